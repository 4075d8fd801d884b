/*
 * Holds shared values for the app, grouped into nested classes by feature: request method names,
 * preference and extra keys, text length bounds, page addresses, file paths and layout ratios.
 * Nearly all of them are compile-time constants read by other classes. A few public static fields
 * are not final and act as process-wide flags that any code can change. NewsFlashItemView reads
 * NEWS_FLASH_RATE from here to size its cover image.
 */
package com.brivazo.biz.constant;

import android.os.Environment;

public class GDConstants {

    /**
     * Writable by any class and shared across the process; it starts as false each time the class
     * is loaded.
     */
    public static boolean sShowPesonalDialog = false;

    /**
     * Method names are plain lower-case strings, so comparing them against other spellings needs
     * matching case.
     */
    public static final String GET = "get";
    public static final String POST = "post";
    public static final String PKGNAME = "com.brivazo.global";
    public static final String DEVICE_TYPE = "android";

    /**
     * Keys and bounds used around login. LOGINACT_IS_RUNNING is a writable static flag, not a
     * constant, so its value lives only as long as the process.
     */
    public static class Login {
        // true:表示loginAct正在显示 false:表示loginAct没有显示或者已经被关闭了
        public static boolean LOGINACT_IS_RUNNING = false;
        // 判断当前 的站点是否有用户信息
        public static final String LOGIN_KEY_IS_CHINA_USER = "login_key_is_china_user";
        // 判断当前用户是否有sim卡号
        public static final String LOGIN_KEY_SIM_SERIAL_NUMBER = "login_key_sim_serial_number";
        // 判断当前用户是否有其他站点的注册信息
        public static final String LOGIN_KEY_OTHER_REGISTER_UID = "login_key_other_register_uid";
        // 是否隐藏跳过按钮的key
        public static final String LOGIN_KEY_SIKP = "hideSkip";

        /**
         * Length bounds come in pairs: a name from 1 to 20 and a password from 6 to 20.
         */
        public static final int NAME_MIN_LENGTH = 1;
        public static final int NAME_MAX_LENGTH = 20;
        public static final int PASSWORD_MIN_LENGTH = 6;
        public static final int PASSWORD_MAX_LENGTH = 20;

        public static final String LOGIN_PERSONAL_DIALOG_COUNT = "login_personal_dialog_count";
    }

    public static class Profile {
        public static final String KEY_GENDER = "key_gender";
        public static final String KEY_BIRTHDAY = "key_birthday";
    }


    public static class Search {
        public static final String KEY_CITY_ID = "cityId";
        public static final String KEY_CITY_NAME = "cityName";
        public static final int SEARCH_HISTORY = 0;
        public static final int SEARCH_ALL = 1;
        public static final String SEARCH_TYPE = "search_type";
        public static final String SEARCH_BLOGGER_MORE_KEYWORD = "search_keyword";
    }

    // 默认语言文字
    private static final int DEFAULT_FONT = 4;
    /**
     * The language codes are plain strings; KEY_ZH_CN has an underscore, so it never equals
     * KEY_CHINAESE by exact comparison.
     */
    public static class NewsLauguageFont {
        public static final String KEY_FONT = "key_font";
        public static final String KEY_CHINAESE = "zh";
        public static final String KEY_ENGLISH = "en";
        public static final String KEY_ZH_CN = "zh_cn";
    }

    // 即刻点咨每一个item的类型
    public static int COMMENT_ITEM_TYPE_TREDNDING = 1;
    /**
     * These item type codes are public static but not final, so they are not compile-time
     * constants: they cannot serve as switch case labels, and any code may overwrite them.
     */
    public static int COMMENT_ITEM_TYPE_INFO = 2;
    public static int COMMENT_ITEM_TYPE_LATEST = 3;

    public static class ImageDetail {
        public static final String LOCAL_RES_ID = "local_res_id";
    }

    public static class Channel {
        public static final String CHANNEL_AGGRE_ID = "objectId";
        public static final String CHANNEL_TITIE = "mixTitle";
        public static final String NEWS_FLASH_SHARE_IMG = "news_flash_share_img";
        public static final String NEWS_FLASH_IMG = "news_flash_img";
        public static final String TOPIC_IMG = "topic_img";
        public static final String TOPIC_TXT = "topic_tex";
        public static final String CHANNEL_FUNCTION = "function";
        /**
         * FUNCTION_TOPIC and FUNCTION_AGGRE are the strings "0" and "1", so they must be compared
         * with equals, not as numbers.
         */
        public static final String FUNCTION_TOPIC = "0";
        public static final String FUNCTION_AGGRE = "1";
        public static final String RCM = "rcm";
        public static final String OBJECT_ID = "object_id";
    }

    /**
     * Page addresses come in English and Chinese pairs, with the suffix naming the language;
     * PAGE_STYLE_NOTE_ZH has no English partner.
     */
    public static class WebUrl {
        public static final String PAGE_FEEDBACK_EN = "http://app.example/h5/feedback_english.html";
        public static final String PAGE_FEEDBACK_ZH = "http://app.example/h5/feedback_chinese.html";
        public static final String PAGE_RECOMMEND_EN = "http://app.example/h5/recommend_english.html";
        public static final String PAGE_RECOMMEND_ZH = "http://app.example/h5/recommend_chinese.html";
        public static final String PAGE_ABOUT_MOGU_EN = "http://app.example/h5/about_english.html";
        public static final String PAGE_ABOUT_MOGU_ZH = "http://app.example/h5/about_chinese.html";
        public static final String PAGE_SERVICE_EN = "http://app.example/h5/term_of_service_english.html";
        public static final String PAGE_SERVICE_ZN = "http://app.example/h5/term_of_service_chinese.html";
        public static final String PAGE_GUIDE_EN = "http://app.example/h5/user_guide_english.html";
        public static final String PAGE_GUIDE_ZH = "http://app.example/h5/user_guide_chinese.html";
        public static final String PAGE_PRIVACY_EN = "http://app.example/h5/privacy_statement_english.html";
        public static final String PAGE_PRIVACY_ZN = "http://app.example/h5/privacy_statement_chinese.html";
        public static final String PAGE_STYLE_NOTE_ZH = "http://app.example/h5/view.html";
    }

    public static final class Host {
        /**
         * Only CONTENT is public. The two base addresses are package-private, and CONTENT is a
         * compile-time alias of TOP_APP, so classes compiled against it carry the inlined string.
         */
        static final String TOP_APP = "http://app.example";
        static final String TEST_TOP_MOGU = "http://test.example";
        public static final String CONTENT = TOP_APP;
    }

    public static class Guide {
        /**
         * Built from Environment.getExternalStorageDirectory() when Guide is first initialised,
         * not when GDConstants is, and fixed from then on for the rest of the process.
         */
        public static final String SPLASH_IMAGE_FILE_NAME = Environment.getExternalStorageDirectory() + "/mogu/splash_image";
        /**
         * Collect states are consecutive ints from 0 to 2.
         */
        public static final int COLLECT_STATE_NONE = 0;
        public static final int COLLECT_STATE_FIRST = 1;
        public static final int COLLECT_STATE_DONE = 2;
        public static final String PREFERENCE_COLLECT_INFO = "COLLECT_INFO";
        public static final String PREFERENCE_GUIDE = "GUIDE_2_0";
        public static final String PREFS_KEY_VERSION_CODE = "versionCode";
    }

    public static class Init {
        public static final int INIT_PUSH_MQTT = 1;
        public static final int INIT_PUSH_OTHER = 2;
        /**
         * Also evaluated once, on first use of Init. It ends with a separator, so a file name can
         * be appended directly.
         */
        public static final String UPDATE_APK_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
        public static final String INIT_SPLASH_LINK = "init_splash_link";
        public static final String INIT_SPLASH_FILE = "init_splash_file";
        public static final String INIT_SPLASH_IMAGE = "init_splash_view";
        public static final String INIT_SPLASH = "init_splash";
        public static final String INIT_APP_SWITCH = "init_app_switch";
        public static final String INIT_APP_SWITCH_VER = "init_app_switch_ver";
        public static final String INIT_APP_IS_ABROAD = "init_app_is_abroad";
        public static final String INIT_USER_FRESCO = "init_user_fresco";
        public static final String INIT_DETAIL_SOURCE = "init_detail_source";
        /**
         * Begins with a slash, so appending it to a directory path that has no trailing separator
         * still gives a child path.
         */
        public static final String INIT_DETAIL_SOURCE_FILE_NAME = "/mogu.source";
        public static final String INIT_NEEDLOGINVIEWSHOW = "init_needloginviewshow";
        public static final String INIT_NEEDLOGINCOUNTER = "init_needlogincounter";
        public static final String INIT_NEEDINVITECODEFUNCTION = "init_needInviteCodeFunction";
        public static final String INIT_PUSH_TYPE = "init_push_type";
        public static final String INIT_APP_ACT_URL = "actContentSource";
    }

    // 新闻图片宽高比例
    public static final float NEWS_FLASH_RATE = 4f / 3f;
    /**
     * NEWS_FLASH_RATE is width over height, about 1.3333: dividing a width by it gives the height,
     * so 1080 / 1.3333 = 810.
     */
    public static final float NEWS_FLASH_DETAIL_RATE = 1.5493333F;
    /**
     * Defined as NEWS_FLASH_RATE, so changing the news ratio changes this one too.
     */
    public static final float SHOW_WIDTH_HEIGHT_RATE = NEWS_FLASH_RATE;
    public static final float WIDTH_HEIGHT_RATE = 1.12f;

    public static final String KEY_COMMNET_COUNT = "key_comment_count";
    public static final String KEY_COMMNET_LIST_FLAG = "key_comment_list_flag";
    public static final String KEY_HAS_CITY_SET = "key_has_city_set";

    public static class Rate {
        public static final String KEY_APP_ACTIVATION_COUNT = "app_activation_count";
        public static final String KEY_APP_ACTIVATION_DATE = "app_activation_date";
        public static final String KEY_LAST_RATE_VERSION = "last_rate_version";
        public static final String KEY_DEVICEFLAG = "deviceFlag";
        public static final String KEY_UUID = "uuid";
    }

    // 邀请码
    public static final String INVITE_CODE = "inviteCode";
    public static final String CHOOSE_SITE = "init.choose_site";
    // 打点的站点信息
    public static final String CITY_ID_BEIJING = "13a";
    /**
     * Site ids are short strings, so they are compared with equals.
     */
    public static final String CITY_ID_NEWYORK = "23c";
    // 当前用户最后使用的站点
    public final static String DAILY_LAST_CITY = "dailyLastCity";
    // 当前站点用户上一次拉取精选列表的时间点
    public final static String DAILY_TIME = "dailyTime";

}
