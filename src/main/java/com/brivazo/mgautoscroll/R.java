package com.brivazo.mgautoscroll;

public final class R {
    public static final class attr {
        public static final int cover = 2130772272;
        public static final int AS_indicatorEnable = 2130772069;
        public static final int AS_indicatorDrawable = 2130772070;
        public static final int AS_indicatorLayoutBG = 2130772071;
        public static final int AS_indicatorLayoutHMargin = 2130772072;
        public static final int AS_indicatorLayoutVMargin = 2130772073;
        public static final int AS_indicatorPadding = 2130772074;
        public static final int AS_loopEnable = 2130772075;
        public static final int AS_indicatorGravity = 2130772076;
        public static final int AS_enableAutoScroll = 2130772077;
    }

    public static final class id {
        public static final int as_container_id = 2131558405;
        public static final int center = 2131558444;
        public static final int left = 2131558445;
        public static final int right = 2131558446;
    }

    public static final class layout {
        public static final int view_autoscroll_indicator_layout = 2130968838;
    }

    public static final class string {
        public static final int app_name = 2131165780;
    }

    public static final class styleable {
        public static final int[] WebImageViewWithCover = { 2130772272 };
        public static final int WebImageViewWithCover_cover = 0;
        public static final int[] MGAutoScroll = { 2130772069, 2130772070,
                2130772071, 2130772072, 2130772073, 2130772074, 2130772075,
                2130772076, 2130772077 };
        public static final int MGAutoScroll_AS_indicatorEnable = 0;
        public static final int MGAutoScroll_AS_indicatorDrawable = 1;
        public static final int MGAutoScroll_AS_indicatorLayoutBG = 2;
        public static final int MGAutoScroll_AS_indicatorLayoutHMargin = 3;
        public static final int MGAutoScroll_AS_indicatorLayoutVMargin = 4;
        public static final int MGAutoScroll_AS_indicatorPadding = 5;
        public static final int MGAutoScroll_AS_loopEnable = 6;
        public static final int MGAutoScroll_AS_indicatorGravity = 7;
        public static final int MGAutoScroll_AS_enableAutoScroll = 8;
    }
}
