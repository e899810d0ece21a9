package show.qversionsound;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int my=0x7f040001;
        public static final int zoomin=0x7f040002;
        public static final int zoomout=0x7f040003;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int backgroundTransparent=0x7f010002;
        public static final int selectedColor=0x7f010003;
        public static final int textColor=0x7f010001;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a10=0x7f020001;
        public static final int a11=0x7f020002;
        public static final int a12=0x7f020003;
        public static final int a13=0x7f020004;
        public static final int a14=0x7f020005;
        public static final int a15=0x7f020006;
        public static final int a16=0x7f020007;
        public static final int a17=0x7f020008;
        public static final int a18=0x7f020009;
        public static final int a19=0x7f02000a;
        public static final int a2=0x7f02000b;
        public static final int a20=0x7f02000c;
        public static final int a21=0x7f02000d;
        public static final int a22=0x7f02000e;
        public static final int a23=0x7f02000f;
        public static final int a24=0x7f020010;
        public static final int a3=0x7f020011;
        public static final int a4=0x7f020012;
        public static final int a5=0x7f020013;
        public static final int a6=0x7f020014;
        public static final int a7=0x7f020015;
        public static final int a8=0x7f020016;
        public static final int a9=0x7f020017;
        public static final int adad=0x7f020018;
        public static final int b1=0x7f020019;
        public static final int b2=0x7f02001a;
        public static final int b3=0x7f02001b;
        public static final int b4=0x7f02001c;
        public static final int b5=0x7f02001d;
        public static final int b6=0x7f02001e;
        public static final int b7=0x7f02001f;
        public static final int b8=0x7f020020;
        public static final int coin=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int main=0x7f020023;
        public static final int qback=0x7f020024;
    }
    public static final class id {
        public static final int a1=0x7f070002;
        public static final int a10=0x7f07000e;
        public static final int a11=0x7f07000f;
        public static final int a12=0x7f070010;
        public static final int a13=0x7f070011;
        public static final int a14=0x7f070013;
        public static final int a15=0x7f070014;
        public static final int a16=0x7f070015;
        public static final int a17=0x7f070016;
        public static final int a18=0x7f070018;
        public static final int a19=0x7f070019;
        public static final int a2=0x7f070003;
        public static final int a20=0x7f07001b;
        public static final int a21=0x7f07001c;
        public static final int a22=0x7f07001e;
        public static final int a23=0x7f070020;
        public static final int a24=0x7f070021;
        public static final int a3=0x7f070005;
        public static final int a4=0x7f070006;
        public static final int a5=0x7f070007;
        public static final int a6=0x7f070008;
        public static final int a7=0x7f07000a;
        public static final int a8=0x7f07000b;
        public static final int a9=0x7f07000c;
        public static final int adkView=0x7f07001d;
        public static final int alvelin_layout=0x7f070000;
        public static final int b1=0x7f070004;
        public static final int b2=0x7f070009;
        public static final int b3=0x7f07000d;
        public static final int b4=0x7f070012;
        public static final int b5=0x7f070017;
        public static final int b6=0x7f07001a;
        public static final int b7=0x7f07001f;
        public static final int b8=0x7f070022;
        public static final int main=0x7f070001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int scroll=0x7f030001;
    }
    public static final class raw {
        public static final int a1=0x7f050000;
        public static final int a10=0x7f050001;
        public static final int a11=0x7f050002;
        public static final int a12=0x7f050003;
        public static final int a13=0x7f050004;
        public static final int a14=0x7f050005;
        public static final int a15=0x7f050006;
        public static final int a16=0x7f050007;
        public static final int a17=0x7f050008;
        public static final int a18=0x7f050009;
        public static final int a19=0x7f05000a;
        public static final int a2=0x7f05000b;
        public static final int a20=0x7f05000c;
        public static final int a21=0x7f05000d;
        public static final int a22=0x7f05000e;
        public static final int a23=0x7f05000f;
        public static final int a24=0x7f050010;
        public static final int a3=0x7f050011;
        public static final int a4=0x7f050012;
        public static final int a5=0x7f050013;
        public static final int a6=0x7f050014;
        public static final int a7=0x7f050015;
        public static final int a8=0x7f050016;
        public static final int a9=0x7f050017;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
    public static final class styleable {
        public static final int[] com_lanrivex_adscast_banner_AdkBannerView={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
        public static final int com_lanrivex_adscast_banner_AdkBannerView_backgroundColor=0;
        public static final int com_lanrivex_adscast_banner_AdkBannerView_backgroundTransparent=2;
        public static final int com_lanrivex_adscast_banner_AdkBannerView_selectedColor=3;
        public static final int com_lanrivex_adscast_banner_AdkBannerView_textColor=1;
    }
}
