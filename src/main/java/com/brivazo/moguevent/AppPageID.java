package com.brivazo.moguevent;

/**
 * 跳转Id
 */
public class AppPageID {

	/**
	 * Page names after the scheme mix camel case (lastestNews) and all lower case (channelnews),
	 * so each value must be copied exactly rather than derived from its constant name.
	 */
	public static final String MOGU_LASTEST_NEWS = "mogu://lastestNews";

	public static final String MOGU_VIDEO_NEWS = "mogu://videoNews";

	public static final String MOGU_BRAND_STORY = "mogu://brandStory";

	public static final String MOGU_MORE_STORY = "mogu://moreStory";

	public static final String MOGU_INTERACTIVE_DETAIL = "mogu://interactiveDetail";

	public static final String MOGU_MORE_INTERACTIVE = "mogu://moreInteractive";

	/**
	 * Distinct from the next constant even though this value is a prefix of it; exact comparison
	 * keeps the two apart, a prefix test would not.
	 */
	public static final String MOGU_Channel = "mogu://channel";

	public static final String MOGU_ChannelNews = "mogu://channelnews";

	/**
	 * 跳转的H5内容
	 */
	public static final String MOGU_WEB = "mogu://web";

	public static final String MOGU_IMBROWSER = "mogu://imgbrowser";

	public static final String MOGU_MOGU_MESSAGE = "mogu://moguMessage";

	/**
	 * 商品详情页
	 */
	public static final String MOGU_DETAIL_ITEM = "mogu://detailItem";

	// 搜索
	public static final String MOGU_SEARCH = "mogu://search";

	/**
	 * 专辑精选
	 */
	public static final String MOGU_GOOD_MIX = "mogu://goodsCollection";

	/**
	 * fashion note
	 */
	public static final String MOGU_FASHIONNOTE = "mogu://fashionNote";

	/**
	 * 话题详情页
	 */
	public static final String MOGU_TOPIC = "mogu://topic";
	/**
	 * Has its own value, separate from MOGU_TOPIC above it, even though both sit under the same
	 * Javadoc.
	 */
	public static final String MOGU_TOPIC_DETAIL = "mogu://topicDetail";

	/**
	 * 话题历史
	 */
	public static final String MOGU_TopicHistory = "mogu://topichistory";


	/**
	 * 所有话题
	 */
	public static final String MOGU_TOPICLIST="mogu://topicList";

	/**
	 * 附近门店
	 */
	public static final String MOGU_NEARBYSTORE="mogu://nearbyStores";

	public static final String MOGU_EDIT = "mogu://edit";

	public static final String MOGU_SHOW = "mogu://show";

	/**
	 * mogu手记
	 */
	public static final String MOGU_MIX = "mogu://mix";
	/**
	 * 手记分类
	 */
	public static final String MOGU_GUIDE = "mogu://guide";
	/**
	 * 简介
	 */
	public static final String MOGU_INFO = "mogu://information";
	/**
	 * 相关推荐
	 */
	public static final String MOGU_RELATED = "mogu://related";
	/**
	 * 评论
	 */
	public static final String MOGU_COMMENTS = "mogu://comments";

	/**
	 * 评论的回复页面
	 */
	public static final String MOGU_LIKECOMMENT = "mogu://likecomment";

	public static final String MOGU_SHOW_ALBUM = "mogu://showAlbum";

	public static final String MOGU_SETTING = "mogu://setting";

	/**
	 * 首页
	 */
	public static final String MOGU_INDEX = "mogu://index";

	/**
	 * 个人中心
	 */
	public static final String MOGU_MINE = "mogu://mine";

	/**
	 * 登陆页
	 */
	public static final String MOGU_LOGIN = "mogu://login";
	public static final String MOGU_REGISTER_SET = "mogu://registerSet";

	public static final String MOGU_COUNTRY_LIST="mogu://countryList";

	public static final String MOGU_COUNTRY_REGION = "mogu://countryRegion";

	/**
	 * 手机注册
	 */
	public static final String MOGU_PHONE_REGISTER = "mogu://phoneRegister";

	/**
	 * 邮箱注册
	 */
	public static final String MOGU_EMAIL_REGISTER = "mogu://emailregister";

	/**
	 * 修改密码
	 */
	public static final String MOGU_EDITPWD = "mogu://editPwd";


	/**
	 * 找回密码页1
	 */
	public static final String MOGU_VERIFY_PWD = "mogu://pwdVerify";
	/**
	 * 找回密码页2
	 */
	public static final String MOGU_FIND_PWD_PHONE = "mogu://findPwdByPhone";
	public static final String MOGU_FING_PWD_EMAIL = "mogu://findByEmail";

	// 邀请
	public static final String MOGU_INVITE = "mogu://invite";
	public static final String MOGU_INVITE_SPLASH = "mogu://inviteSplash";

	/**
	 * 选择国家
	 */
	public static final String MOGU_SelectSite = "mogu://selectsite";
	public static final String MOGU_SELECT_COUNTRY = "mogu://selectCountry";

	/**
	 * The ids from here to MOGU_MoguBrands all have lower-case values, even where the constant
	 * names use mixed case.
	 */
	public static final String MOGU_MoguHome = "mogu://moguhome";
	public static final String MOGU_MoguChoose = "mogu://moguchoose";
	public static final String MOGU_MoguDiscovery = "mogu://mogudiscovery";
	public static final String MOGU_MoguOnly = "mogu://moguonly";
	public static final String MOGU_DAILY = "mogu://daily";
	public static final String MOGU_MoguBrands = "mogu://mogubrands";

	/**
	 * 品牌图鉴
	 */
	public static final String MOGU_BRANDSDISCOVER= "mogu://brandsDiscover";

	public static final String MOGU_BRANDLIBRARY="mogu://brandLibrary";

	/**
	 * 品牌博物馆
	 */
	public static final String MOGU_BRANDMUSEUM = "mogu://brandMuseum";

	/**
	 * 地图模式
	 */
	public static final String MOGU_MAP = "mogu://map";
	
	/**
	 * 兴趣页面
	 */
	public static final String MOGU_INTEREST = "mogu://interest";
	
	/**
	 * 三方登录，绑定MOGU账号
	 */
	public static final String MOGU_ACCOUNT = "mogu://account";
	public static final String MOGU_ACCOUNT_THIRD = "mogu://accountThird";

    public static final String MOGU_EDIT_BIRTHDAY = "mogu://editbirthday";

    public static final String MOGU_UserRename = "mogu://userrename";

	public static final String MOGU_BLOGGER = "mogu://blogger";
	/**
	 * A value of its own, distinct from MOGU_SEARCH and MOGU_BLOGGER rather than built from them.
	 */
	public static final String MOGU_SEARCH_BLOGGER = "mogu://searchBlogger";
	//热卖清单
	public static final String MOGU_HOT_PRODUCT_LIST = "mogu://hotproductlist";
	//我喜欢的
	public static final String MOGU_MYLIKES = "mogu://mylikes";
	//我的关注
	public static final String MOGU_MYFOLLOWING = "mogu://myfollowing";
	//我的历史
	public static final String MOGU_HISTORY = "mogu://history";
	//我参加的活动
	public static final String MOGU_MY_ACTIVITY = "mogu://myActivity";

    public static final String MOGU_REPORT = "mogu://reprot";

    public static final String MOGU_REPLYCOMMENT = "mogu://replycomment";
    public static final String MOGU_MY_COMMENT = "mogu://mycomment";
	public static final String MOGU_NICEGOODS = "mogu://nicegoods";

	public static final String MOGU_GOODS = "mogu://goods";

	public static final String MOGU_MY_NOTICE = "mogu://myNotice";

	public static final String MOGU_MY_BRAND = "mogu://myBrand";
	public static final String MOGU_HOME = "mogu://home";
	public static final String MOGU_HOME_WEB_DETAIL = "mogu://homeWebDetail";
}
