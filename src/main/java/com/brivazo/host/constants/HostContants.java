package com.brivazo.host.constants;

/**
 * 用来描述 不同客户端 不同的站点 不同的不同.
 */
public class HostContants {
    /** 保存相关数据 */
    public static final String KEY_SITE = "site";
    /** 北京的站点 */
    public static final String BEIJING_SITE = "1";
    /** 伦敦的 */
    public static final String LONDON_SITE = "2";
    /** 米兰的 */
    public static final String MILAN_SITE = "3";

    /** 第几个Tab */
    public static final int INDEX_TAB = 0;
    /**
     * These indexes are positions in TAB_TAG.
     */
    public static final int DISCOVER_TAB = 1;
    public static final int BRAND_TAB = 2;
    public static final int PRODUCT_TAB = 3;

    /** Tab 标识代码 */
    public static final String SELECT_TAG = "index";
    public static final String DISCOVER_TAG = "discover";
    public static final String BRAND_TAG = "brand";
    public static final String PRODUCT_TAG = "product";
    /**
     * The order must match the *_TAB indexes; for example, TAB_TAG[BRAND_TAB] is "brand".
     */
    public static final String[] TAB_TAG = { SELECT_TAG, DISCOVER_TAG, BRAND_TAG, PRODUCT_TAG };
}
