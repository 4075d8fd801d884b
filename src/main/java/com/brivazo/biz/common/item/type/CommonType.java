package com.brivazo.biz.common.item.type;

/**
 * Jump targets and item view types reuse the same small numbers. A value only has meaning once you
 * know which group it belongs to.
 */
public class CommonType {

    // 跳转页面

    /** 资讯详情页 */
    public static final int JUMP_NEWS_DETAIL = 1;

    /** 单图单文页 */
    public static final int JUMP_NEWS_IMAGE = 2;

    /** 品牌故事页 */
    public static final int JUMP_BRAND_STORY = 3;

    /** 蘑潮页 */
    public static final int JUMP_SHOW = 4;

    /** 优惠券活动 话题/投票页 */
    public static final int JUMP_ACTIVE_TOPIC = 5;
    /**
     * Shares value 5 with JUMP_ACTIVE_TOPIC. A 5 therefore cannot tell topic from vote, and a
     * switch cannot list both as separate cases.
     */
    public static final int JUMP_ACTIVE_VOTE = 5;

    /** 24小时页 */
    public static final int JUMP_NEWS_FLASH = 7;

    /** 社区话题页 */
    public static final int JUMP_TOPIC = 8;

    /** 适合头部涌动 */
    public static final int JUMP_DAILY = 9;

    /** H5页 */
    public static final int JUMP_H5_PAGE = 10;

    /** 展示专辑 */
    public static final int JUMP_SHOW_ALBUM = 11;

    // item 类型

    /** itemViewHolder 大图文 */
    public static final int NEWS_BIG_IMAGE = 1;

    /** itemViewHolder 小图文 */
    public static final int NEWS_SMALL_IMAGE = 2;

    /** itemViewHolder 视频 */
    public static final int NEWS_VIDEO = 3;

    /** itemViewHolder 24小时 */
    public static final int NEWS_FLASH = 4;

    /** itemViewHolder 24小时(自动滚动) */
    public static final int NEWS_FLASH_AUTO_SCROLL = 1003;

    /** itemViewHolder 活动话题 */
    public static final int NEWS_INTERACTIVE_TOPIC = 5;

    /** itemViewHolder 投票话题 */
    public static final int NEWS_INTERACTIVE_VOTE = 6;

    /** itemViewHolder PK话题 */
    public static final int NEWS_INTERACTIVE_PK = 7;
    
    /** itemViewHolder 蘑话题 */
    public static final int NEWS_TOPIC = 8;

    /** itemViewHolder 适合头部涌动 */
    public static final int NEWS_DAILY = 9;

    /** itemViewHolder 轮播图 */
    public static final int NEWS_BANNER = 10;

    /** itemViewHolder 独家单品 */
    public static final int NEWS_EXCLUSIVES = 11;

    /** itemViewHolder 美妆技巧 */
    public static final int NEWS_BEAUTY_TIPS = 12;

    /** itemViewHolder 小轮播图 */
    public static final int NEWS_SMALL_BANNER = 13;

    /** itemViewHolder	Instagram 广告 */
    public static final int NEWS_INSTAGRAM = 17;

    /** NewsElaboration Type 今日精选 */
    public static final int NEWS_ELABORATION_DATE = 20;

    /** NewsElaboration Type 精选推荐 */
    public static final int NEWS_ELABORATION_TIPS = 21;
    
    //============= Mine 消息 ===============
    public static final int MINE_MESSAGE_COMMENT = 1004;
    public static final int MINE_MESSAGE_GOOD = 1005;
    public static final int MINE_MESSAGE_NOTIFICATION = 1006;
    public static final int MINE_MESSAGE_COMMENT_INFO = 1007;

    /**
     * Banner and daily item types use the 1000 range. NEWS_FLASH_AUTO_SCROLL is 1003 and the Mine
     * message types are 1004 to 1007.
     */
    public static final int BANNER = 1001;
    public static final int DAILYITEM = 1002;
}
