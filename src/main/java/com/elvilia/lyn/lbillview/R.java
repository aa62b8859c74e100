package com.elvilia.lyn.lbillview;

public final class R {
    public static final class drawable {
        public static final int cancel=0x7f020024;
        public static final int lingqu=0x7f02003e;
        public static final int pay_bg_111=0x7f020056;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f080000;
        public static final int btnBuy=0x7f080001;
        public static final int btnCancel=0x7f080002;
        public static final int desc=0x7f080003;
    }
    public static final class layout {
        public static final int bill=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
