/*
 * Collects analytics event IDs as public static final string constants, grouped into the nested
 * classes Common, Vedio, Channel, Login and Register, so callers name an event as
 * AppEventID.Channel.MOGU_BRAND_HAVE instead of repeating its literal. Each ID is a nine-character
 * digit string in one of three series, 000000xxx, 000010xxx and 000022xxx, and across the five
 * classes no value is assigned twice. Every constant is a compile-time constant, so its literal is
 * copied into calling classes when they compile, and changing a value means rebuilding those
 * callers as well.
 */
package com.brivazo.moguevent;

/**
 * Has no fields or methods of its own, and the nested classes are static, so no instance of
 * AppEventID is ever needed. The IDs are strings, not ints, so their leading zeros survive;
 * compare them with equals, because an ID built at runtime is not the same object as the constant.
 * A switch on strings also works with these values. Before adding an event, check the number
 * against all five classes, because one series spans several of them: 000010001 is in Login,
 * 000010002 in Register, 000010006 in Common, and 000010007 and 000010008 in Channel.
 */
public class AppEventID {

    /**
     * 通用事件
     */
    public static class Common {

        /**
         * 启动闪屏页曝光
         */
        public final static String MOGU_START_SPLASH  = "000010041";
        /**
         * 无网络页点击页面其他地方
         */
        public final static String MOGU_USER_GUSET  = "000010040";

        /**
         * 进入详情页面
         */
        public final static String MOGU_NEWS_LIKE_CLICK = "000000021";


        /**
         * 无网络页点击重新加载按钮
         */
        public final static String MOGU_START_BUTTON  = "000010039";


        /**
         * 第三方用户授权
         */
        public final static String MOGU_USER_THIRDGRANT  = "000010003";

        /**
         * 新手导航图点击
         */

        public final static String MOGU_GUIDE_IMG_CLICK  = "000000017";

        /**
         * 新手导航图点击跳过
         */

        public final static String MOGU_GUIDE_IMG_SKIP_CLICK  = "000000018";

        /**
         * 跳过按钮点击
         */

        public final static String   MOGU_SKIP_CLICK  = "000010004";



        /**
         * 下一步按钮点击
         */

        public final static String MOGU_NEXT_STEP  = "000010005";




        /**web跳转页面打开和关闭时上报**/

        public final static String MOGU_DETAIL_NEWS_EXPOSURE = "000000002";

        /** 埋点是否关闭该推荐(新闻)**/

        public final static String   MOGU_DETAIL_CLOSE_MOGU  = "000000003";

        /** 埋点是否打开该推荐(新闻)**/

        public final static String   MOGU_DETAIL_OPEN_MOGU  = "000000004";


        /*** 打开页面**/

        public final static String MOGU_DETAIL_TAG_EXPOSURE = "000000001";

        /** 个人信息埋点（该指定推荐标签。点击就代表感兴趣）**/

        public final static String   MOGU_DETAIL_TAG_CLICK  = "000000013";

        /** 个人信息埋点（对某推荐的头像感兴趣）**/

        public final static String   MOGU_DETAIL_BLOGGER_CLICK  = "000000014";


        /** 个人信息埋点（该指定推荐的商品标签）**/

        public final static String  MOGU_DETAIL_IMG_CLICK  = "000000015";


        /** 个性化推送上报（该指定推荐比较感兴趣)**/

        public final static String  MOGU_ANCHOR_CLICK  = "000000019";


        /**
         *通用:个人信息评论按钮
         */

        public final static String MOGU_SCORE_CLICK    = "000000022";


        /**自定义选择页面**/

        public final static String MOGU_STATION_CHOOSE    = "000010021";

        /**自定义选择页面**/

        public final static String MOGU_FOLLOW_CHOOSE    = "000010006";

        /**添加频道左划**/

        public final static String MOGU_LEFT_SLIDE    = "000010022";

        /**添加频道搜索**/

        public final static String MOGU_RIGHT_SEARCH    = "000010023";

        /**首页feeds流点击**/

        public final static String MOGU_FEEDS_CLICK    = "000010025";

        /**首页feeds流曝光**/

        public final static String MOGU_FEEDS_EXPOSURE    = "000010026";

        /**测试按钮点击**/

        public final static String MOGU_TEST_BUTTON    = "000010042";


        /**
         *地图点击
         */

        public final static String MOGU_MAP_CLICK    = "000010043";

        /**
         *分享按钮点击
         */

        public final static String MOGU_SHARE_CLICK    = "000010044";


        /**
         *分享选择分享渠道
         */

        public final static String MOGU_SHARE_CHANNEL    = "000010045";


        /**
         *添加/取消关注
         */

        public final static String MOGU_FOLLOW_BUTTON    = "000010046";

        /**
         *进站wifi连接PUSH曝光
         */

        public final static String MOGU_PUSH_EXPOSURE    = "000010047";

        /**
         *进站wifi连接PUSH点击
         */

        public final static String MOGU_PUSH_CLICK    = "000010048";

        /**
         *旅程单按钮弹出窗口点击
         */

        public final static String MOGU_MIX_CLICK    = "000010049";

        /**
         *旅程单按钮弹出窗口曝光
         */

        public final static String MOGU_MIX_EXPOSURE   = "000010050";


        /**
         *搜素按钮点击
         */

        public final static String MOGU_SEARCH_CLICK   = "000010051";

        /**
         *日签浏览页曝光
         */

        public final static String MOGU_DAILYREPORT_EXPOSURE   = "000010052";

        /**
         *日签浏览页点击号外
         */

        public  final static String MOGU_DAILYREPORT_CLICK   = "000010053";

        /**
         *个人中心日签曝光
         */

        public  final static String MOGU_MYDAILYREPORT_EXPOSURE   = "000010054";


        /**
         *个人中心日签点击
         */

        public  final static String MOGU_MYDAILYREPORT_CLICK   = "000010055";

        /**
         *详情页阅读量
         */

        public  final static String MOGU_DETAIL_READER_VIEW   = "000010056";

        /**
         *详情页刷新
         */

        public  final static String MOGU_DETAIL_REFRESH   = "000010057";

        /**
         *详情页商品卡片曝光
         */

        public  final static String MOGU_DETAIL_ITEM   = "000010058";

        /**
         *详情页商品卡片喜欢点击
         */
        public  final static String MOGU_DETAIL_LIKE_ITEM   = "000010059";

        /**
         *详情页商品点击
         */
        public  final static String MOGU_LIKE_CLICK   = "000010037";

        /**
         *详情页商品卡片不感兴趣点击
         */
        public  final static String MOGU_UNINTERESTED_CLICK   = "000010038";


        /**
         *详情页商品卡片查看大图点击
         */
        public  final static String MOGU_DETAIL_ITEM_VIEW   = "000010061";


        /**
         *详情页商品卡片曝光
         */
        public  final static String MOGU_DETAIL_ITEM_EXPOSURE   = "000010062";


        /**
         *搜索页内容曝光
         */
        public  final static String MOGU_SEARCH_BLOGGER_EXPOSURE   = "000010063";



        /**
         *评分界面关闭按钮点击
         */
        public  final static String  MOGU_RATE_WINDOW_CLOSE_BUTTON  = "000010064";

        /**
         *评分界面提交按钮点击
         */

        public  final static String  MOGU_RATE_WINDOW_SUGGUESTION_BUTTON  = "000010065";

        /**
         *评分界面评分按钮点击
         */
        public  final static String MOGU_RATE_WINDOW_RATE_BUTTON  = "000010066";
        /**
         * 选择评分店铺界面点击
         */

        public  final static String MOGU_RATE_WINDOW_SELECT_STORE  = "000010067";

        /**
         * 打开评分界面
         */

        public  final static String MOGU_RATE_WINDOW_SHOWN  = "000010068";

        /**
         *品牌点击曝光
         */
        public  final static String MOGU_BRANDDADD_CLICK   = "000010030";

        /**
         *品牌点击曝光
         */

        public  final static String MOGU_BRANDDURL_EXPOSURE   = "000010031";

        /**
         *品牌点击Banner点击
         */

        public  final static String MOGU_BRANDDBANNER_CLICK   = "000010032";

        /**
         *品牌点击Banner曝光
         */

        public  final static String MOGU_BRANDDBANNER_EXPOSURE   = "000010033";

        /**
         *品牌点击GoodsList点击
         */

        public  final static String MOGU_BRANDDGOODSLIST_CLICK   = "000010034";

        /**
         *品牌点击GoodsList曝光
         */

        public  final static String MOGU_BRANDDGOODSLIST_EXPOSURE   = "000010035";


        /**************************************************************************************************
         * 跳转到评论末页
         */
        public  final static String MOGU_COMMENT  = "000022001";

        /**
         * 点击评论列表中的喜欢(必须是第一次喜欢)
         */
        public  final static String MOGU_COMMENT_FAV   = "000022002";

        /**
         * 在评论列表中回复评论(包括回复评论和楼主发的)
         */
        public  final static String MOGU_COMMENT_REP   = "000022004";

        /**
         * 在评论列表中回复评论(裸的Button提交，不包括输入框中其他点击)
         */
        public  final static String MOGU_COMMENT_REP_SEND   = "000022005";

        /**
         * 在评论列表中回复评论(裸的Button取消，不包括输入框中其他点击)
         */
        public  final static String MOGU_COMMENT_REP_CANCLE   = "000022006";

        /**
         * 点击评论列表中的全部评论(即只看楼主)
         */
        public  final static String MOGU_COMMENT_ALL    = "000022007";

        /***********************************************************************************
          *举报按钮点击
         */
        public  final static String MOGU_COMMENT_REPORT    = "000022008";
    }
    /**************************************************************************************************************
     * 视频流埋点
     */
    public static class Vedio {

        /**
         * 播放按钮点击播放
         */
        public final static String MOGU_VEDIO_PLAY = "000000005";
        /**
         * 暂停
         */
        public final static String MOGU_VEDIO_PAUSE = "000000006";

        /**
         * 下拉
         */

        public final static String MOGU_VEDIO_PULL = "000000007";

        /**
         * 全屏
         */

        public final static String MOGU_VEDIO_FULL_SCREEN = "000000008";

        /**
         * 退出全屏
         */

        public final static String MOGU_VEDIO_EXIT_SCREEN = "000000009";

        /**
         * 非wifi环境，下载全部视频点击
         */

        public final static String MOGU_VEDIO_ALL = "000000010";
        /**
         * 非wifi环境，继续下载
         */

        public final static String MOGU_VEDIO_NOWIFI_CONTINUE = "000000011";

        /**
         * 非wifi环境，退出
         */

        public final static String MOGU_VEDIO_NOWIFI_EXIT = "000000012";

    }

    /*************************************************************************************************
     *栏目埋点
     */
    public static class Channel {

        /***************************************************页面统计**********************************************/

        /**
         * 频道页面停留
         */

        public final static String MOGU_PROFILE_CLICK    = "000000064";

        /**
         * 频道页内容点击
         */

        public final static String MOGU_TABLE_CLICK  = "000010016";

        /**
         * 品牌频道页面停留
         */

        public final static String MOGU_BANNER_EXPOSURE  = "000010008";

        /**
         * 品牌频道banner点击
         */

        public final static String MOGU_BANNER_CLICK  = "000010007";

        /**
         * 品牌频道故事曝光
         */

        public final static String MOGU_BRAND_STORY_EXPOSURE  = "000000039";

        /**
         * 品牌频道故事点击
         */

        public final static String MOGU_BRAND_STORY_CLICK  = "000000040";

        /**
         * 品牌频道故事更多点击
         */

        public final static String MOGU_BRAND_STORY_MORE  = "000000041";

        /**
         * 品牌频道lookbook曝光
         */

        public final static String MOGU_BRAND_LOOKBOOK_EXPOSURE  = "000000042";

        /**
         * 品牌频道lookbook点击
         */

        public final static String MOGU_BRAND_LOOKBOOK_CLICK  = "000000043";

        /**
         * 品牌频道lookbook更多点击
         */

        public final static String MOGU_BRAND_LOOKBOOK_MORE  = "000000044";

        /**
         * 品牌频道互动曝光
         */

        public final static String MOGU_BRAND_INTERACTIVE_EXPOSURE  = "000000045";

        /**
         * 品牌频道互动点击
         */

        public final static String MOGU_BRAND_INTERACTIVE_CLICK  = "000000046";

        /**
         * 品牌频道互动投票点击
         */

        public final static String MOGU_BRAND_INTERACTIVE_VOTE_CLICK  = "000000047";

        /**
         * 品牌频道互动更多点击
         */

        public final static String MOGU_BRAND_INTERACTIVE_MORE  = "000000048";

        /**
         * 品牌频道必买品曝光
         */

        public final static String MOGU_BRAND_ITEM_EXPOSURE  = "000000049";

        /**
         * 品牌频道必买品点击
         */

        public final static String MOGU_BRAND_ITEM_CLICK  = "000000050";

        /**
         * 品牌频道必买品更多点击
         */

        public final static String MOGU_BRAND_ITEM_MORE_CLICK  = "000000051";

        /**
         * 品牌频道A To Z 点击
         */

        public final static String MOGU_BRAND_ATOZ_CLICK  = "000000052";

        /**
         * 品牌频道生存分享点击
         */

        public final static String MOGU_BRAND_SHOW_CLICK  = "000000056";

        /**
         * 品牌频道关注点击
         */

        public final static String MOGU_BRAND_FOLLOW  = "000000057";

        /**
         * 品牌频道附近挖店点击
         */

        public final static String MOGU_BRAND_NEARBY_SHOP  = "000000058";

        /**
         * 品牌频道相似品牌点击
         */

        public final static String MOGU_BRAND_SIMBRAND_CLICK  = "000000059";

        /**
         * 品牌过季新品频道点击
         */

        public final static String MOGU_BRAND_ALLNEWS_CLICK  = "000000060";

        /**
         * 品牌频道必买品择优投票点击
         */

        public final static String MOGU_BRAND_ITEM_CHOICE_VOTE_CLICK  = "000000061";

        /**
         * 品牌频道互动PK投票点击
         */

        public final static String MOGU_BRAND_INTERACTIVE_VOTE_PK_CLICK  = "000000062";

        /**
         * Has no description of its own. Its value, 000000063, follows the interactive PK vote at
         * 000000062, and the next number, 000000064, belongs to MOGU_PROFILE_CLICK at the top of
         * this class.
         */
        public final static String MOGU_BRAND_HAVE  = "000000063";

        /**
         * 着陆页面页面停留
         */

        public final static String MOGU_LAND_TABLE_CLICK  = "000000065";

        /**
         * 着陆页面mg看货点击
         */

        public final static String MOGU_MOGU_EXCLUSIVE_CLICK  = "000000066";

        /**
         * 着陆页面新闻曝光
         */

        public final static String MOGU_MOGU_EXCLUSIVE_NEWS_EXPOSURE  = "000000067";

        /**
         * 着陆页新闻点击
         */

        public final static String MOGU_MOGU_EXCLUSIVE_NEWS_CLICK  = "000000068";

        /**
         * 品牌频道中文版页面停留
         */

        public final static String MOGU_NEWS_CHANGE_CLICK  = "000000073";

        /**
         * 频道更多点击
         */

        public final static String MOGU_FEEDS_MORE_CLICK  = "000000071";

        /**
         * 频道返回首页点击
         */

        public final static String MOGU_CHANNEL_CLICK  = "000000072";

        /**
         * 品牌频道品牌汇页曝光
         */

        public final static String MOGU_BRANDLIST_EXPOSURE  = "000010013";

        /**
         * 品牌频道品牌汇点击
         */

        public final static String MOGU_BRANDLIST_CLICK  = "000010012";

        /**
         * 品牌频道品牌汇banner曝光
         */

        public final static String MOGU_BRANDBANNERLIST_EXPOSURE  = "000010011";

        /**
         * 品牌频道品牌汇banner点击
         */

        public final static String MOGU_BRANDBANNERLIST_CLICK  = "000010010";

        /**
         * 品牌频道品牌趣谈曝光
         */

        public final static String MOGU_BRANDNEWSLIST_EXPOSURE  = "000010015";

        /**
         * 品牌频道品牌趣谈点击
         */

        public final static String MOGU_BRANDNEWSLIST_CLICK  = "000010014";

        /**
         * 品牌频道单品的Banner曝光
         */

        public final static String MOGU_SINGLEPRDUCTBANNER_EXPOSURE  = "000010018";

        /**
         * 品牌频道品牌单品的Banner点击
         */

        public final static String  MOGU_SINGLEPRDUCTBANNER_CLICK  = "000010017";

        /**
         * 品牌频道品牌单品的曝光
         */

        public final static String MOGU_SINGLEPRDUCT_EXPOSURE  = "000010020";

        /**
         * 品牌频道品牌单品的点击
         */

        public final static String MOGU_SINGLEPRDUCT_CLICK  = "000010019";

        /**品牌A-Z More点击**/



        public final static String MOGU_BRANDLIST_MORE_CLICK  = "000000074";

        /**
         * This constant and the undocumented ones after it continue the 000000xxx series from
         * 000000075 to 000000085. No constant anywhere in AppEventID takes 000000080.
         */
        public final static String MOGU_BRANDSTROY_MORE_CLICK  = "000000075";

        /**
         * 000000076 sits between the more-click at 000000075 and the click at 000000077. These are
         * separate values from the documented brand-story trio at 000000039 to 000000041, so the
         * two sets report as distinct events.
         */
        public final static String MOGU_BRANDSTROY_EXPOSURE  = "000000076";

        /**
         * Callers look events up by constant name, so the order of declarations here has no effect
         * on the value sent.
         */
        public final static String MOGU_BRANDSTROY_CLICK  = "000000077";

        /**
         * Declared before MOGU_BEAUTY_TOP_CLICK but numbered one higher, 000000079 against
         * 000000078, so source order does not follow numeric order in this block; search by value,
         * not by position, before picking a new number.
         */
        public final static String MOGU_BRAND_TAB_CLICK  = "000000079";

        /**
         * 000000078 falls between MOGU_BRANDSTROY_CLICK at 000000077 and MOGU_BRAND_TAB_CLICK at
         * 000000079.
         */
        public final static String MOGU_BEAUTY_TOP_CLICK  = "000000078";

        /**
         * Skips 000000080 and takes 000000081.
         */
        public final static String MOGU_BRANDLIST_ABC_CLICK  = "000000081";

        /**
         * 000000082 is its own event and differs from Common.MOGU_FEEDS_CLICK, which is 000010025
         * in the other series, despite the shared FEEDS prefix.
         */
        public  final static String MOGU_FEEDS_CHANNEL_CLICK  = "000000082";

        /**
         * 000000083 is likewise distinct from both Common.MOGU_FEEDS_CLICK and
         * MOGU_FEEDS_CHANNEL_CLICK above.
         */
        public  final static String MOGU_FEEDS_BRAND_CLICK  = "000000083";

        /**
         * 000000084 comes right before MOGU_SUBJECT_MORE_CLICK; the two names differ only by the
         * OLD prefix, so check which one a caller needs.
         */
        public  final static String MOGU_OLDSUBJECT_MORE_CLICK  = "000000084";

        /**
         * 000000085 is the highest 000000xxx value in all five classes. The comment-list back
         * event declared just below takes 000022003, in the same series as the comment events in
         * Common, so code handling those events reads from both Common and Channel.
         */
        public  final static String MOGU_SUBJECT_MORE_CLICK  = "000000085";

        /**
         * 点击评论列表中的回退按钮
         */
        public  final static String MOGU_COMMENT_BACK   = "000022003";

    }


    /**
     * 登录埋点
     */
    public static class Login {

        /**
         * 自己登录模块
         */

        public final static String MOGU_USER_LOGIN  = "000010001";

    }

    /**
     * 注册埋点
     */
    public static class Register {

        /**
         * 注册模块
         */

        public final static String MOGU_USER_REGISTER  = "000010002";

    }
}
