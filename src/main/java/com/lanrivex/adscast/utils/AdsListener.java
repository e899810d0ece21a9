package com.lanrivex.adscast.utils;

/**
 * The listener an app hands to the ads session.
 */
public interface AdsListener {
}
