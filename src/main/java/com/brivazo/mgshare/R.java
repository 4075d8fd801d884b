package com.brivazo.mgshare;

public final class R {
    public static final class drawable {
        public static final int toast_bg = 2130837976;
    }

    public static final class mipmap {
    }

    public static final class string {
        public static final int app_name = 2131165780;
        public static final int no_such_app_for_now = 2131165818;
        public static final int share_no_sdcard = 2131165824;
        public static final int share_no_wb = 2131165825;
        public static final int share_no_wechat = 2131165826;
        public static final int share_low_wechat = 2131165821;
        public static final int share_no_qq = 2131165822;
        public static final int share_no_qq_zone = 2131165823;
        public static final int share_save_success = 2131165828;
        public static final int share_save_fail = 2131165827;
        public static final int weibo_not_support = 2131165835;
    }

    public static final class style {
        public static final int NoDisplay = 2131296508;
    }

    public static final class attr {
        public static final int cover = 2130772272;
    }



    public static final class styleable {
        public static final int WebImageViewWithCover_cover = 0;
        public static final int[] WebImageViewWithCover = {
            R.attr.cover
        };
    }
}
