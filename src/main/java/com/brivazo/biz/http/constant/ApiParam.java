/*
 * Defines the key strings that HTTP requests use to name their parameters: top-level keys for
 * content, login, registration and profile calls, plus the nested Common holder for
 * underscore-prefixed keys and Setting for a report payload key. Every member is a public static
 * final String initialised from a literal, so each is a compile-time constant that callers inline,
 * and no state or call order is involved.
 */
package com.brivazo.biz.http.constant;

/**
 * Final and without a declared constructor, so it cannot be subclassed and only the implicit
 * default constructor exists.
 */
public final class ApiParam {

    public static final String COMMON_PARAM_VCODE = "vCode";

    public static final String COMMON_PARAM_UNAME = "userName";

    /**
     * 公共参数
     */
    static public final class Common {
        /**
         * Keys here start with an underscore, as USER_ID and PARAM_PT do. The prefix is part of
         * the key, so COMMON_PARAM_LOCATION sends "_location" while the top-level PARAM_LOCATION
         * sends "location", and the server sees two distinct fields.
         */
        public static final String COMMON_PARAM_COUNTRY = "_country";

        public static final String COMMON_PARAM_LANG = "_lang";

        public static final String COMMON_PARAM_IP = "_ip";

        public static final String COMMON_PARAM_LOCATION = "_location";

        public static final String COMMON_PARAM_LOCATION_POS = "_locationPos";
    }

    /** 用户id */
    public static final String USER_ID = "_uid";
    /** pt参数 */
    public static final String PARAM_PT = "_pt";
    /* 登录Token */
    public static final String REFRESH_SIGN_TOKEN = "token";

    // 新闻id
    public static final String NEWS_ID = "newsId";

    public static final String TOPIC_ID = "topicId";
    public static final String BLOGGER_ID = "bloggerId";
    /**
     * The value sent is "keywordId", so server fields must be matched on this value and not on the
     * constant's name.
     */
    public static final String TAG_ID = "keywordId";

    public static final String CONTENT = "content";
    public static final String PARENT_ID = "parentId";

    public static final String DAY_TIME = "strDayTime";

    public static final String CHANNEL_ID = "channelId";

    public static final String LOGIN_CAPTCODE = "captcode";
    public static final String LOGIN_CAPTKEY = "captkey";

    public static final String LOGIN_AREA_CODE = "areaCode";
    
    // 注册第一步成功后返回
    public static final String REGISTER_TOKEN = "registerToken";

    // 注册时最后设置的密码
    public static final String REGISTER_PASSWORD = "password";

    // 注册时邮箱接口请求参数
    public static final String EMAIL_REGISTER = "account";

    // 邮箱注册参数校验返回的answer参数
    public static final String LOGIN_VERIFY_PARAM_ANSWER = "answer";

    // 第三方登录的参数
    public static final String SECOND_NAME = "second";

    /**
     * Both keys differ from the plain "password" key that REGISTER_PASSWORD holds, so the three
     * are not interchangeable.
     */
    public static final String SET_PASSWORD_OLD = "oldPassword";
    public static final String SET_PASSWORD_NEW = "newPassword";

    // 评论Id
    public static final String PARAM_COMMENT_ID = "commentId";

    // 型版Id
    public static final String SERIES_ID = "seriesId";

    // 用户搜索关键字
    public static final String KEY_WORD = "keyword";

    // 新闻详情类型
    public static final String NEWS_DETAIL_TYPE = "newsType";

    //型版故事id
    public static final String STORY_ID = "storyId";

    // 品牌故事品牌id
    public static final String BRAND_ID = "brandId";
    
    // 上传地理位置
    public static final String PARAM_LOCATION = "location";
    
    // 产品的id串
    public static final String PRODUCT_IDS = "ids";

    // 对应落地页的id 例如channelHeadLine_id 中的id  
    public static final String OBJECT_ID = "objectId";

    // 城市频道的id
    public static final String CITY_ID = "cityId";

    public static final String PROMOTION = "promotion";
    
    // 对应原型的组件id
    public static final String SPIDER_ID = "spiderId";
    
    public static final String OPTION_ID = "optionId";
    
    public static final String TARGET_UID = "targetUid";
    /**
     * setting's param value
     */
    static public final class Setting
    {
        /**
         * Sends the generic key "data", which is distinct from the top-level CONTENT key
         * "content".
         */
        public static final String REPORT_CONTENT = "data";
    }
}
