/*
 * Assembles the absolute endpoint addresses of the app's HTTP API by joining BASE_HOST with a
 * path, grouped into nested classes per feature area such as login, registration, profile,
 * channels, details, brands, users and messages. Every address here derives from BASE_HOST, so
 * changing the host moves them all. Two holders, Init and User, also keep request parameter keys
 * next to their URLs. Some names share a path: Profile.MY_FOLLOWS and Profile.MY_SUBSCRIBE both
 * resolve to "/user/myFollow".
 */
package com.brivazo.biz.http.constant;

/**
 * Final with no declared constructor; it only serves as a namespace for the nested holders.
 */
public final class ApiUrl {

    /**
     * The host carries no trailing slash and each path below begins with one, so BASE_HOST +
     * "/init" yields exactly one separator. A new path written without the leading slash would run
     * straight into the host name.
     */
    public static final String                BASE_HOST                         = "https://api.app.example";
   
    // 登录
    public static final class Login {

        // 登录
        public static final String URL_LOGIN = BASE_HOST + "/login/account";

        // 第三方登录
        public static final String URL_THIRD_LOGIN = BASE_HOST + "/login/v2/third";

        /**
         * Sits under the same "/login/v2" prefix as URL_THIRD_LOGIN, while the other login
         * endpoints use unversioned paths.
         */
        public static final String URL_THIRD_LOGIN_UPDATENAME = BASE_HOST + "/login/v2/updateNameLogin";

        //刷新长session
        public static final String URL_API_REFESH_SIGN = BASE_HOST + "/login/update";

        //退出
        public static final String URL_API_LOGOUT = BASE_HOST + "/login/exit";

    }
    
    // 设置密码
    public static final class SetPassword {

        // 通过手机号重置密码
        public static String URL_SET_PASSWORD_BY_PHONE = BASE_HOST + "/user/password/reset";

        // 通过邮箱重置密码
        public static String URL_SET_PASSWORD_BY_EMAIL = BASE_HOST + "/user/mail/forget";

        //修改密码
        public static String URL_SET_PASSWORD = BASE_HOST + "/user/chgPassword";
    }

    // 注册
    public static final class Register {

        // 获取验证码
        public static final String URL_REGISTER_GET_CODE = BASE_HOST + "/reg/getVcode";

        // 校验验证码
        public static final String URL_REGISTER_CHECK_CODE = BASE_HOST + "/reg/validate";

        // 手机号注册
        public static final String URL_REGISTER_PHONE = BASE_HOST + "/reg/phone";

        // 邮箱注册
        public static final String URL_REGISTER_EMAIL = BASE_HOST + "/reg/email";

        // 第三方登录注册
        public static final String URL_REGISTER_OTHER = BASE_HOST + "/reg/startReg";
    }

    // 用户信息
    public static final class Profile {
        // 我的关注
        public static final String MY_FOLLOWS = BASE_HOST + "/user/myFollow";

        // 我关注的品牌
        public static final String MY_BRAND_LIKE = BASE_HOST + "/user/getFollowBrand";

        // 我拥有的品牌
        public static final String MY_BRAND_OWN = BASE_HOST + "/user/getCollectionBrand";

        // 我的点赞文章列表
        public static final String MY_LIKE_ARTICLES = BASE_HOST + "/user/likeNews";

        // 我的点赞商品列表
        public static final String MY_LIKE_PRODUCTS = BASE_HOST + "/user/likeItems";

        // 我的评论
        public static final String MY_COMMENTS = BASE_HOST + "/user/myComment";

        //个人主页接口
        public static final String MINE_PROFILE = BASE_HOST + "/blogger/detail";

        //我的达人个人动态
        public static final String MINE_MYACTIVE = BASE_HOST + "/user/myActive";

        // 我的订阅
        public static final String MY_SUBSCRIBE = BASE_HOST + "/user/myFollow";
    }

    // 我的最近浏览
    public static final class ViewHistory {

        // 添加最近浏览
        public static final String ADD_PRODUCT_HISTORY = BASE_HOST + "/user/addViewHistory";

        // 我的最近浏览列表
        public static final String PRODUCT_LIST = BASE_HOST + "/user/viewHistory";

        // 删除浏览记录
        public static final String DELETE_PRODUCT = BASE_HOST + "/user/delHistory";
    }

    //搜索
    public static final class Search {
        //获取热词
        public static final String GET_HOT_TOPIC = BASE_HOST + "/hotSearch";

        //搜索
        public static final String SEARCH_BY_KEY_WORD = BASE_HOST + "/v2/search";

        //搜索达人列表
        public static final String SEARCH_BLOGGER_BY_KEY_WORD = BASE_HOST + "/v2/searchBlogger";

        // 通过标签Id搜索--频道标签
        public static final String SEARCH_BY_LABEL_ID = BASE_HOST + "/news/newsCollect";

        // 品牌错过的新鲜事列表
        public static final String BRAD_NEWS_LIST = BASE_HOST + "/v2/brand/getBrandNews";

        // 话题搜索返回列表
        public static final String TOPIC_NEWS_LIST = BASE_HOST + "/news/topicNews";
    }

    // 启动初始化
    public static final class Init {

        // 启动初始化接口
        public static final String GET_INIT = BASE_HOST + "/init";

        // 更新接口
        public static final String UPDATE_APP = BASE_HOST + "/version/android/update";

        // 保存pushToken
        public static final String SAVEPUSHTOKEN = BASE_HOST + "/push/savePushToken";

        // 获取首次引导页接口
        public static final String GET_GUIDE_BLOCK = BASE_HOST + "/startup/getBlock";

        // 提交首次引导页接口
        public static final String SUBMIT_GUIDE_BLOCK = BASE_HOST + "/startup/addBlock";

        //MQTT 上传点击参数
        public static final String PARAM_IDS = "ids";
        /**
         * PARAM_IDS above is a parameter key, not an address, and holds "ids", the same value as
         * ApiParam.PRODUCT_IDS. Only the constants ending in a path are joined with BASE_HOST.
         */
        public static final String MQTT_PUSH_REPORT = BASE_HOST + "/notification/report";
    }

    // 达人秀页
    public static final class Show {

        // 查看达人秀图片列表及信息
        public static final String URL_SHOW_ALBUM = BASE_HOST + "/v2/news/imgList";

        // 从达人秀进入品牌Look book列表
        public static final String URL_LOOK_BOOK = BASE_HOST + "/v2/brand/lookBook";

    }

    // 开屏数据
    public static final class Splash {

        // 查看开机开屏页广告信息
        public static final String URL_SPLASH = BASE_HOST + "/startup/imgList";

    }

    // 邀请码
    public static final class InviteCode {

        // 查看邀请码列表
        public static final String URL_INVITECODE_GET_CODE_LIST = BASE_HOST + "/startup/inviteCodeList";

        // 校验用户邀请码
        public static final String URL_INVITECODE_CHECK_CODE = BASE_HOST + "/startup/checkInviteCode";

        //查看用户是否已经输入过邀请码
        public static final String URL_INVITECODE_CHECK_USER = BASE_HOST + "/startup/getUserStatus";

    }

    /**
     * PRODUCT_LIST is declared in ViewHistory, Channel and Brand with three different paths, so a
     * static import of one hides the others; qualify it with the holder name. Channel mixes
     * "/news", "/brand", "/startup" and "/v2" prefixes, so membership in Channel says nothing
     * about the server path.
     */
    public static final class Channel {

        // 频道List
        public static final String CHANNEL_LIST = BASE_HOST + "/channelList";

        // 无话题频道资讯列表接口
        public static final String NEWS_LIST = BASE_HOST + "/news/channelNews";

        // 无话题商品列表接口
        public static final String PRODUCT_LIST = BASE_HOST + "/news/channelItemNews";

        // 话题详情
        public static final String TOPIC_LIST = BASE_HOST + "/news/channelTopic";

        // 推荐列表
        public static final String RECOMMEND_LIST = BASE_HOST + "/news/recommend";

        // 帮我挑首页接口
        public static final String TAB_DISCOVER = BASE_HOST + "/v2/topic/discover";

        // 帮我挑首页，往期回顾列表
        public static final String TOPIC_PREVIOUS_LIST = BASE_HOST + "/v2/topic/list";

        // 品牌画报列表
        public static final String BRAND_LIST = BASE_HOST + "/brand/globalBrand";

        // 本地品牌列表接口
        public static final String LOCAL_BRAND_LIST = BASE_HOST + "/brand/localBrand";

        //有趣频道接口
        public static final String MORE_INTERACTIVE_LIST = BASE_HOST + "/brand/interactive";

        // 新闻反馈，不喜欢列表
        public static final String UNINTERESTED_NEWS = BASE_HOST + "/news/delRecNews";

        // 城市列表
        public static final String CITY_LIST = BASE_HOST + "/startup/getCitys";

        //精选列表
        public static final String ELABORATION = BASE_HOST + "/v2/news/selected";

    }

    // 详情页
    public static final class Detail
    {

        // 详情页
        public static final String NEWS_DETAIL = BASE_HOST + "/news/detail";

        // 评论
        public static final String COMMENT = BASE_HOST + "/comment/commentList";

        // 增加评论
        public static final String ADD_COMMENT = BASE_HOST + "/comment/add";

        //每条评论点赞
        public static final String LIKE_COMMENT = BASE_HOST + "/comment/likeComment";
        
        // 举报评论
        public static final String REPORT_COMMENT = BASE_HOST + "/comment/reportComment";

        //获取评论总量
        public static final String COMMENT_COUNT = BASE_HOST + "/news/getCommentCount";
    }

    /**
     * The "/v2" segment belongs to each path, not to BASE_HOST, so Brand holds versioned and
     * unversioned endpoints side by side. Moving one endpoint to another version means editing
     * only that constant.
     */
    public static final class Brand {

        // 品牌详细信息接口
        public static final String BRAND_DETAIL = BASE_HOST + "/v2/brand/detail";

        // 品牌商品列表
        public static final String PRODUCT_LIST = BASE_HOST + "/brand/itemList";

        // 品牌库品牌列表
        public static final String BRAND_LIBRARY = BASE_HOST + "/brand/allBrand";

        // 品牌Tab故事列表
        public static final String STORY_LIST = BASE_HOST + "/v2/brand/brandStory";

        // 品牌在售的商品
        public static final String BRAND_HOT_ITEM = BASE_HOST + "/v2/brand/moreItem";

        // 品牌"发现"Tab
        public static final String BRAND_DISCOVER = BASE_HOST + "/v2/brand/discover";
    }

    /**
     * Holds a single versioned endpoint under "/v2/news".
     */
    public static final class MoguOnly {

        // 独家列表页
        public static final String MOGU_ONLY = BASE_HOST + "/v2/news/moguSole";
    }

    /**
     * Not to be confused with ApiParam.Setting: this holder keeps endpoint addresses, while that
     * one keeps a request parameter key.
     */
    public static final class Settings {

        // 链接转短链
        public static final String URL_CONVERT_URL_SHORT = BASE_HOST + "/link/shorten";

        // 举报
        public static final String URL_REPORT = BASE_HOST + "/user/report";
    }

    /**
     * The only constant in Image; no parameter keys for the upload are declared alongside it.
     */
    public static final class Image {
        public static final String POST_URL = BASE_HOST + "/util/uploadImg";
    }

    /**
     * Besides endpoints, User keeps the field keys for profile updates, and their values differ
     * from similarly named keys in ApiParam. PARAM_NAME sends "username" where
     * ApiParam.COMMON_PARAM_UNAME sends "userName", and PARAM_LOCATION sends "address" where
     * ApiParam.PARAM_LOCATION sends "location", so the two classes' keys are not interchangeable.
     */
    public static final class User {

        // 按id查看当前用户信息
        public static final String URL_GET_USER_INFO = BASE_HOST + "/user/info";

        // 更新用户信息
        public static final String URL_UPDATE_USER_INFO = BASE_HOST + "/user/update";

        // 补全用户信息
        public static final String URL_ADD_USER_INFO = BASE_HOST + "/user/addUserInfo";

        //每日精选
        public static final String URL_DAILY_NEWS = BASE_HOST + "/news/dailyNews";

        /**
         * Shares the "/news/dailyNews" stem with URL_DAILY_NEWS and adds a History suffix, so it
         * is a separate path rather than a parameter on the same endpoint.
         */
        public static final String URL_DAILY_NEWS_HISTORY = BASE_HOST + "/news/dailyNewsHistory";

        //投票 user/vote
        public static final String URL_USER_VOTE = BASE_HOST + "/user/vote";

        // update name
        public static final String PARAM_NAME = "username";

        // set location
        public static final String PARAM_LOCATION = "address";

        // set occupation
        public static final String PARAM_OCCUPATION = "occupation";

        // set constellation
        public static final String PARAM_CONSTELLATION = "constellation";

        // set gender
        public static final String PARAM_GENDER = "gender";

        // set email
        public static final String PARAM_EMAIL = "email";

        // set birthday
        public static final String PARAM_BIRTHDAY = "birthday";

        // set avatar
        public static final String PARAM_AVATAR = "avatar";

        //set secondName
        public static final String PARAM_SECOND_NAME = "secondName";
    }

    //push消息
    public static final class Push {
        //push 消息更新
        public static final String MESSEGE_COUNTS = BASE_HOST + "/notify/getPushMsg";
    }

    //消息接口(评论)
    public static final class Message {
        //点赞数
        public static final String MESSAGE_GOOD = BASE_HOST + "/notify/likeComments";
        //评论数
        public static final String MESSAGE_COMMENT = BASE_HOST + "/notify/comments";

        //评论列表
        public static final String MESSAGE_COMMENTINFO = BASE_HOST + "/notify/commentInfo";

        //通知消息列表
        public static final String MESSAGE_NOTICE = BASE_HOST + "/notify/notice";
    }

}
