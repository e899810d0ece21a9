/*
 * Public mutable box around a single listener. The no-argument constructor is private, so callers
 * must pass a listener, which may still be null.
 */
package com.lanrivex.adscast;

/**
 * Holds a reference to an AdsListener.
 */
public class ReferenceHolder{
    public com.lanrivex.adscast.utils.AdsListener reference = null;
    public ReferenceHolder(com.lanrivex.adscast.utils.AdsListener o){
        reference = o;
    }
    private ReferenceHolder(){

    }

    public com.lanrivex.adscast.utils.AdsListener getReference(){
        return reference;
    }
}
