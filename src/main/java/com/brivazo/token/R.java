package com.brivazo.token;

public final class R {
    public static final class string {
        public static final int app_name = 2131165780;
    }
    public static final class style {
    }
}
