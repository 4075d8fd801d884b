/*
 * Holds shared key strings, flags and fixed values for the app, grouped into nested classes by
 * feature such as login, channels, guide, search and init. Most members are compile-time String or
 * int constants, which Java copies into the code that reads them, so changing a value means
 * recompiling those users. A few static fields are not final and act as process-wide mutable
 * state. Two storage paths are built from the external storage directory when their nested class
 * first loads.
 */
package com.brivazo.common;

import android.os.Environment;

public class GDConstants{
    public static final String CITY_CUSTOM_CITY_ID = "init.custom_city_id";

    public static final String DAILY_LAST_CITY = "dailyLastCity";
    public static final String DAILY_TIME = "dailyTime";
    public static final float NEWS_FLASH_RATE = 0.64102566f;
    public static final float WIDTH_HEIGHT_RATE = 0.6666667f;
    public final static String PKGNAME = "com.brivazo.global";
    public static final String CITY_SP = "mogu.init.sp";
    public static final String CITY_ID_NEWYORK = "23c";
    public static final String CITY_ID_BEIJING = "13a";
    public final static String CITY_DATA_CACHED = "init.city_data_cached";
    public static final String DEVICE_TYPE = "android";
    /**
     * Not final: a process-wide flag that starts false and is not persisted, so every new process
     * sees false again.
     */
    public static boolean sShowPesonalDialog=false;
    /**
     * These three item types are plain static ints, not final, so they are not compile-time
     * constants: readers get whatever value is current, and they cannot be used as switch case
     * labels.
     */
    public static int COMMENT_ITEM_TYPE_TREDNDING = 1;
    public static int COMMENT_ITEM_TYPE_INFO = 2;
    public static int COMMENT_ITEM_TYPE_LATEST = 3;
    public static final String KEY_COMMNET_LIST_FLAG = "key_comment_list_flag";
    public static final String KEY_COMMNET_COUNT = "key_comment_count";
    public static final String INVITE_CODE = "inviteCode";
    public static final String GET = "get";
    public static final String POST = "post";
    private static final int DEFAULT_FONT=4;


    /**
     * KEY_FONT names a key, while the other three are language codes; "zh_cn" and "zh" are
     * distinct strings, so String.equals against one never matches the other.
     */
    public static class NewsLauguageFont{
        public static final String KEY_FONT="key_font";
        public static final String KEY_ZH_CN="zh_cn";
        public static final String KEY_CHINAESE="zh";
        public static final String KEY_ENGLISH="en";
    }

    /**
     * Only CONTENT is public, and it is bound to TOP_APP at compile time, so switching to the
     * other base means editing its initializer and recompiling the code that reads it.
     */
    public static final class Host{

        static final String TOP_APP = "http://content.example";

        static final String TEST_TOP_MOGU = "http://staging.example";

        public static final String CONTENT = TOP_APP;
    }

    /**
     * Chinese pages use both ZH and ZN suffixes, so searching for one suffix misses some of them;
     * every page has an English pair except PAGE_STYLE_NOTE_ZH.
     */
    public static class WebUrl {
        public final static String PAGE_GUIDE_ZH = "http://content.example/h5/user_guide_chinese.html";
        public final static String PAGE_SERVICE_ZN = "http://content.example/h5/term_of_service_chinese.html";
        public final static String PAGE_SERVICE_EN = "http://content.example/h5/term_of_service_english.html";
        public final static String PAGE_PRIVACY_ZN = "http://content.example/h5/privacy_statement_chinese.html";
        public final static String PAGE_PRIVACY_EN = "http://content.example/h5/privacy_statement_english.html";
        public final static String PAGE_FEEDBACK_ZH = "http://content.example/h5/feedback_chinese.html";
        public final static String PAGE_FEEDBACK_EN = "http://content.example/h5/feedback_english.html";
        public static final String PAGE_ABOUT_MOGU_ZH = "http://content.example/h5/about_chinese.html";
        public static final String PAGE_ABOUT_MOGU_EN = "http://content.example/h5/about_english.html";
        public final static String PAGE_RECOMMEND_ZH = "http://content.example/h5/recommend_chinese.html";
        public final static String PAGE_RECOMMEND_EN = "http://content.example/h5/recommend_english.html";
        public final static String PAGE_GUIDE_EN = "http://content.example/h5/user_guide_english.html";
        public final static String PAGE_STYLE_NOTE_ZH = "http://content.example/h5/view.html";
    }

    public static class ImageDetail {
        public final static String LOCAL_RES_ID = "local_res_id";
    }

    public static class Login {
        /**
         * Mutable flag that starts false and is held only in memory, so it resets to false
         * whenever the process restarts.
         */
        public static boolean LOGINACT_IS_RUNNING = false;
        public final static String LOGIN_KEY_SIKP = "hideSkip";
        // 是否来自于中国用户
        public final static String LOGIN_KEY_IS_CHINA_USER = "login_key_is_china_user";
        public final static String LOGIN_KEY_SIM_SERIAL_NUMBER = "login_key_sim_serial_number";
        public static final String LOGIN_PERSONAL_DIALOG_COUNT = "login_personal_dialog_count";
        public final static String LOGIN_KEY_OTHER_REGISTER_UID="login_key_other_register_uid";
    }

    /**
     * profile页使用的字段， 要和profile页定义的一致
     *
     */
    public static class Profile {
        public static final String KEY_GENDER = "key_gender";
        public static final String KEY_BIRTHDAY = "key_birthday";
    }

    public static class Rate {
        public static final String KEY_DEVICEFLAG = "deviceFlag";
        public static final String KEY_UUID = "uuid";
        public static final String KEY_APP_ACTIVATION_COUNT = "app_activation_count";
        public static final String KEY_APP_ACTIVATION_DATE = "app_activation_date";
        public static final String KEY_LAST_RATE_VERSION = "last_rate_version";
    }

    public static class Channel{
        public static final String CHANNEL_TITIE = "mixTitle";
        public static final String CHANNEL_AGGRE_ID = "objectId";

        //专辑标志
        public static final String FUNCTION_AGGRE = "1";
        /**
         * Both function flags are Strings, not ints, so a flag read as a number must be turned
         * into text before it is compared with them.
         */
        public static final String FUNCTION_TOPIC = "0";
        public static final String CHANNEL_FUNCTION = "function";

        public static final String OBJECT_ID = "object_id";

        public static final String NEWS_FLASH_IMG = "news_flash_img";
        public static final String NEWS_FLASH_SHARE_IMG = "news_flash_share_img";

        public static final String TOPIC_IMG = "topic_img";
        /**
         * The value is "topic_tex", not "topic_txt", so code should refer to this constant rather
         * than retype the text.
         */
        public static final String TOPIC_TXT = "topic_tex";

        public static final String RCM = "rcm";
    }

    public static class Guide {
        public static final String PREFERENCE_GUIDE = "GUIDE_2_0";
        public static final String PREFERENCE_COLLECT_INFO = "COLLECT_INFO";

        /**
         * The collect states run 0, 1, 2 in order; NONE equals 0, the same value an int field
         * holds before it is ever assigned.
         */
        public static final int COLLECT_STATE_NONE = 0;
        public static final int COLLECT_STATE_FIRST = 1;
        public static final int COLLECT_STATE_DONE = 2;

        public final static String PREFS_KEY_VERSION_CODE = "versionCode";

        /**
         * Not a compile-time constant: it is computed once, when Guide first initializes, by
         * joining the external storage directory's path with the file name, so later changes to
         * that location are not picked up.
         */
        public static final String SPLASH_IMAGE_FILE_NAME = Environment.getExternalStorageDirectory()
            + "/mogu/splash_image";
    }

    public static class Search {
        public static final String KEY_CITY_ID = "cityId";
        public static final String KEY_CITY_NAME = "cityName";
        public final static String SEARCH_BLOGGER_MORE_KEYWORD = "search_keyword";
        public final static String SEARCH_TYPE = "search_type";

        /**
         * Search types are 0 for history and 1 for all; any other int matches neither.
         */
        public static final int SEARCH_HISTORY = 0;
        public static final int SEARCH_ALL = 1;
    }

    public static class Init {
        public static final String INIT_APP_SWITCH = "init_app_switch";
        public static final String INIT_APP_SWITCH_VER = "init_app_switch_ver";
        //切换app的搜索页、关注页、我的页、老页面的标记
        public static final String INIT_NEEDINVITECODEFUNCTION = "init_needInviteCodeFunction";
        //输入邀请码页面标记
        public static final String INIT_SPLASH_FILE = "init_splash_file";
        //启动页图片
        public static final String INIT_SPLASH = "init_splash";
        //是否显示启动页
        public static final String INIT_SPLASH_IMAGE = "init_splash_view";
        //启动页图片的存用
        public static final String INIT_SPLASH_LINK = "init_splash_link";
        //启动页图片链接的存用
        public static final String INIT_NEEDLOGINVIEWSHOW = "init_needloginviewshow";
        //是否显示个人登录的提示
        public static final String INIT_NEEDLOGINCOUNTER = "init_needlogincounter";
        //个人登录提示出现次数
        public final static String UPDATE_APK_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
        //更新软件包的存储位置

        public static final int INIT_PUSH_MQTT = 1;
        public static final int INIT_PUSH_OTHER = 2;
        public static final String INIT_PUSH_TYPE = "init_push_type";
        public static final String INIT_USER_FRESCO = "init_user_fresco";

        public static final String INIT_DETAIL_SOURCE = "init_detail_source";
        /**
         * Begins with a separator, so it joins cleanly onto a directory path that has no trailing
         * one; appended to UPDATE_APK_FILE_PATH, which already ends in "/", it would give "//".
         */
        public static final String INIT_DETAIL_SOURCE_FILE_NAME = "/mogu.source";
    }

}
