package com.brivazo.collectionpipe;

public final class R {
    public static final class attr {
        public static final int mgjToastStyle = 0x7f01006f;
    }

    public static final class drawable {
        public static final int toast_bg = 0x7f0201d8;
    }

    public static final class style {
        public static final int MGJToastStyleDefault = 0x7f0900eb;
        public static final int MGJToastThemeDefault = 0x7f0900ec;
    }

    public static final class styleable {
        public static final int[] MGJToastStyle = new int[]{
                0x01010002, 0x01010095,
                0x01010098, 0x010100d4
        };
        public static final int[] MGJToastTheme = new int[]{
                0x7f01006f
        };
        public static final int MGJToastStyle_android_background = 3;
        public static final int MGJToastStyle_android_textColor = 2;
        public static final int MGJToastTheme_mgjToastStyle = 0;
    }
}
