/*
 * Defines the parameter names used for statistics events, with top-level keys for common fields
 * and nested classes per feature such as daily digest, feed, comments, tags, rating, login and
 * registration. Values are plain strings compiled into each caller. Several names share one value,
 * for example LOCATION and KEY_LOCATION both hold "location", so such pairs are interchangeable.
 */
package com.brivazo.common;

/**
 * Vegeta系统使用的Parameters
 */

public class GDVegetaGlassConstants {
    public static final String LOCATION = "location";

    public static final String KEY_LOCATION = "location";
    public static final String KEY_INDEX = "index";
    /**
     * Lower-case "newsid", the spelling shared by Common and Daily; Comment and Tag use "newsId",
     * which is a different string, so events built from those classes carry different keys.
     */
    public static final String KEY_NEWS_ID = "newsid";
    public static final String KEY_ENTITY_ID = "entityId";
    public static final String KEY_NEWS_TYPE = "newsType";
    public static final String KEY_CITY_ID="cityid";
    public static final String KEY_BRAND_ID="brandid";
    public static final String KEY_ITEM_ID="itemid";
    public static final String KEY_RCM="rcm";
    public static final String KEY_SOURCE="source";
    public static final String KEY_URL="url";
    public static final String KEY_TABLE_ID="tableid";

    public static final class Common{
        public static final String COMMON_NEWS_ID="newsid"; // 新闻ID常用
        public static final String COMMON_ITEM_ID="itemid"; // 商品ID常用
        public static final String COMMON_BRAND_ID="brandid"; // 品牌ID常用
        public static final String COMMON_NOTE_ID="noteid"; // 集合ID常用
        /**
         * Same text as ThirdLogin.QUDAO.
         */
        public static final String COMMON_QUDAO="qudao";
    }

    public static final class PRODUCT {
        public final static String CODE = "code";
    }

    public static final class Init {
        /**
         * Holds "url", the same text as KEY_URL and Rate.RATE_URL.
         */
        public final static String INIT_URL = "url";
    }

    /**
     * 每日快报统计关键字
     *
     */
    public static final class Daily {
        public static final String DAILY_STATION = "station";
        public static final String DAILY_NEWSID = "newsid";
    }

    /**
     * Feed流统计统计参数
     *
     */
    public static final class Feed {
        /**
         * Tag repeats these "img" and "home" values, so a source taken from either class reads the
         * same.
         */
        public static final String SOURCE_IMG = "img";
        public static final String SOURCE_HOME = "home";
    }

    /**
     * 评论相关统计参数
     *
     */
    public static final class Comment {
        public static final String COMMENT_NEWSID = "newsId";
        public static final String COMMENT_COMMENTID = "commentId";
    }

    /**
     * 每日搜索相关统计参数
     *
     */
    public static final class Tag {
        public static final String KEY_TAG_NAME = "tagName";
        /**
         * Within Tag this field hides the outer KEY_INDEX; both hold "index", so either reference
         * yields the same key.
         */
        public static final String KEY_INDEX = "index";
        public static final String KEY_NEWSID = "newsId";
        public static final String KEY_SOURCE_SEARCH ="search";
        public static final String KEY_SOURCE_HOME = "home";
        public static final String KEY_SOURCE_IMG = "img";
    }

    /**
     * rate相关
     *
     */
    public static final class Rate {
        public static final String RATE_OS_ID="osId";
        public static final String RATE_REFER="refer";
        public static final String RATE_URL="url";
        public static final String RATE_APP_VERSION="version";
        public static final String RATE_STORE_ID="storeId";
    }

    public static class ThirdLogin {
        public final static String LOGIN="login";
        public final static String REGISTER="register";
        public final static String QUDAO="qudao";
        /**
         * String.equals on these names is case-sensitive, and only "weibo" is written all in lower
         * case.
         */
        public static final String FACEBOOK = "Facebook";
        public static final String QQ = "QQ";
        public static final String WECHAT = "Wechat";
        public static final String WEIBO = "weibo";
    }

    public static class Register {
        public final static String STYLE_REGISTER="style_register";
        public final static String COMMENT_REGISTER="comment_register";
        public final static String READ_REGISTER="read_register";
        public final static String LIKE_REGISTER="like_register";
        public final static String SUBSCRIBE_REGISTER="subscribe_register";
        /**
         * LOGIN_REGISTER ("login_register") and Login.REGISTER_LOGIN ("register_login") are
         * different strings; each value ends with the name of its own class.
         */
        public final static String LOGIN_REGISTER="login_register";
    }

    public static class Login {
        public final static String STYLE_LOGIN="style_login";
        public final static String COMMENT_LOGIN="comment_login";
        public final static String READ_LOGIN="read_login";
        public final static String LIKE_LOGIN="like_login";
        public final static String REGISTER_LOGIN="register_login";
        public final static String SUBSCRIBE_LOGIN="subscribe_login";
        /**
         * Unlike the other Login values, the last three start with "user_" and do not end in
         * "_login".
         */
        public final static String USER_COME="user_come";
        public final static String USER_IMAGE="user_image";
        public final static String USER_SET = "user_set";
    }

}
