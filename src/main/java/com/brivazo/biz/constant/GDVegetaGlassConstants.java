/*
 * Names the keys and fixed values that go into analytics event parameter maps. NewsFlashItemView,
 * for example, fills a map with KEY_CITY_ID, KEY_TABLE_ID, KEY_ID, KEY_TYPE and KEY_INDEX before
 * sending its event. Top-level keys are shared, and nested classes group keys and values by
 * screen. Several names hold the same string, so they fill the same parameter when used in one
 * map.
 */
package com.brivazo.biz.constant;

public class GDVegetaGlassConstants {
    /**
     * KEY_NEWS_ID, Common.COMMON_NEWS_ID and Daily.DAILY_NEWSID are all "newsid", while
     * Comment.COMMENT_NEWSID and Tag.KEY_NEWSID are "newsId". String keys compare case by case, so
     * the two spellings are separate parameters.
     */
    public static final String KEY_NEWS_ID = "newsid";
    public static final String KEY_BRAND_ID = "brandid";
    public static final String KEY_CHANNEL_ID = "channelid";
    public static final String KEY_CITY_ID = "cityid";
    public static final String KEY_TABLE_ID = "tableid";
    public static final String KEY_ID = "id";
    /**
     * Same string as Brand.KEY_TYPE, so both write the same parameter.
     */
    public static final String KEY_TYPE = "type";
    /**
     * Same string as Tag.KEY_INDEX.
     */
    public static final String KEY_INDEX = "index";
    public static final String KEY_SHOW_ID = "showid";
    public static final String KEY_ITEM_ID = "itemid";
    public static final String KEY_STORY_ID = "storyid";
    public static final String KEY_ABC = "abc";
    public static final String KEY_NEWS_TYPE = "newsType";
    public static final String KEY_RCM = "rcm";
    /**
     * KEY_LOCATION and LOCATION hold the same string and are interchangeable.
     */
    public static final String KEY_LOCATION = "location";
    public static final String KEY_ENTITY_ID = "entityId";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_URL = "url";
    public static final String LOCATION = "location";
    /**
     * Same value as RecyclerViewVg.EVENT_ID.
     */
    public static final String EVENT_ID = "event_id";

    public static final class Common {
        public static final String COMMON_NEWS_ID = "newsid";
        public static final String COMMON_BRAND_ID = "brandid";
    }

    public static final class Daily{
        public static final String DAILY_STATION = "station";
        public static final String DAILY_NEWSID = "newsid";
    }

    public static final class Init {
        public static final String INIT_URL = "url";
    }

    public static final class Feed {
        /**
         * These source values are the same strings as Tag.KEY_SOURCE_HOME and Tag.KEY_SOURCE_IMG.
         */
        public static final String SOURCE_HOME = "home";
        public static final String SOURCE_IMG = "img";
    }

    public static final class Rate {
        public static final String RATE_APP_VERSION = "version";
        public static final String RATE_OS_ID = "osId";
        public static final String RATE_URL = "url";
        public static final String RATE_REFER = "refer";
    }

    public static final class Comment {
        public static final String COMMENT_NEWSID = "newsId";
        public static final String COMMENT_COMMENTID = "commentId";
    }

    public static final class Tag {
        public static final String KEY_SOURCE_HOME = "home";
        public static final String KEY_SOURCE_IMG = "img";
        public static final String KEY_SOURCE_SEARCH = "search";
        public static final String KEY_NEWSID = "newsId";
        public static final String KEY_TAG_NAME = "tagName";
        public static final String KEY_INDEX = "index";
    }

    public static final class Brand {
        public static final String KEY_TYPE = "type";
        public static final String TYPE_BRAND_LIST = "typeList";
        public static final String TYPE_BRAND_ATOZ = "typeAToZ";
    }

    public final static class RecyclerViewVg{
        /**
         * Same string as the top-level KEY_ID.
         */
        public final static String KEY_ID = "id";
        public final static String ITEM_FIRST = "is_first_item";
        public final static String ITEM_LAST = "is_last_item";
        public final static String EVENT_ID = "event_id";
    }

    public static class Login {
        public final static String LIKE_LOGIN = "like_login";
        public final static String SUBSCRIBE_LOGIN = "subscribe_login";
        // 图片评论登录
        public final static String USER_IMAGE = "user_image";
        // 品牌登录
        public final static String BRAND_LOGIN = "brand_login";
    }

    public static class Register {
        // 注册，并登录
        public final static String LOGIN_REGISTER = "login_register";
    }

    public static class ThirdLogin {
        /**
         * REGISTER and LOGIN differ from Register.LOGIN_REGISTER, which is "login_register".
         */
        public final static String REGISTER = "register";
        public final static String LOGIN = "login";
        public final static String WEIBO = "weibo";
        /**
         * These values mix letter case ("QQ", "Wechat", "Facebook" beside lowercase "weibo"), so
         * any code comparing them must match them exactly.
         */
        public final static String QQ = "QQ";
        public final static String WECHAT = "Wechat";
        public final static String FACEBOOK = "Facebook";
        public final static String QUDAO = "qudao";
    }
}
