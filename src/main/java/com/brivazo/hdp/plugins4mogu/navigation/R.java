package com.brivazo.hdp.plugins4mogu.navigation;

/**
 * 自动生成的R文件，修改无效
 */
public final class R {
	public static final class attr {
		/** used for 高端字体 */
		public static final int text_typeface = 0x7f010057;
	}
	public static final class dimen {
		/**
		 * title bar 高度
		 */
		public static final int base_title_bar_height = 0x7f080056;
		/**
		 * 列表部分左边距
		 */
		public static final int left_margin = 0x7f08008c;
		/**
		 * -------------------------列表部分-------------------------<br/>
		 * 列表部分右边距
		 */
		public static final int right_margin = 0x7f0800aa;
		/**
		 * -------------------------字体大小-------------------------<br/>
		 * -------------------------按钮-------------------------<br/>
		 * 顶部bar上按钮 字体大小(px)
		 */
		public static final int text_size_bar_btn = 0x7f0800ac;
		/**
		 * 超大字体 字体大小(px)
		 */
		public static final int text_size_huge = 0x7f0800ad;
	}
	public static final class color {
		/**
		 * 活动title字体颜色
		 */
		public static final int activity_title_color = 0x7f0e0006;
		/**
		 * ---------------------线------------------<br/>
		 * 通用分割线颜色
		 */
		public static final int base_divider_color = 0x7f0e000c;
		/**
		 * 阴影颜色
		 */
		public static final int base_shadow_color = 0x7f0e000e;
		/**
		 * --------------------标准字体颜色，都用用这些颜色值----------------<br/>
		 * 标准字体颜色，常规字体
		 */
		public static final int base_text_color_normal = 0x7f0e0011;
	}
	public static final class drawable {
		/**
		 * base 标题隐藏，左上角返回按钮
		 */
		public static final int base_icon_left_back = 0x7f020045;
		public static final int btn_web_title_share = 0x7f020070;
		public static final int common_bg_login_tip_fblogin_btn = 0x7f0200a0;
		public static final int common_bg_login_tip_login_btn = 0x7f0200a1;
		public static final int common_bg_style_note_bg = 0x7f0200a2;
		public static final int common_icon_collect = 0x7f0200ba;
		public static final int common_icon_comment = 0x7f0200bb;
		public static final int common_icon_fb = 0x7f0200bd;
		public static final int common_icon_have_brand = 0x7f0200be;
		public static final int common_icon_like = 0x7f0200bf;
		public static final int common_icon_like_brand = 0x7f0200c0;
		public static final int common_icon_personalise = 0x7f0200c1;
		public static final int common_icon_share_facebook = 0x7f0200c2;
		public static final int common_icon_share_pinterest = 0x7f0200c3;
		public static final int common_icon_share_qq = 0x7f0200c4;
		public static final int common_icon_share_twitter = 0x7f0200c5;
		public static final int common_icon_share_weibo = 0x7f0200c6;
		public static final int common_icon_share_weixin = 0x7f0200c7;
		public static final int common_icon_share_weixinquan = 0x7f0200c8;
		public static final int common_icon_subscribe = 0x7f0200c9;
		public static final int common_icon_vote = 0x7f0200ca;
		public static final int common_login_tip_bg = 0x7f0200cf;
		public static final int common_pulltorefresh_header_g = 0x7f0200ec;
		public static final int common_pulltorefresh_header_m = 0x7f0200ed;
		public static final int common_pulltorefresh_header_o = 0x7f0200ee;
		public static final int common_pulltorefresh_header_u = 0x7f0200ef;
		public static final int common_share_copy_btn = 0x7f0200f0;
		public static final int icon_empty_comment = 0x7f020155;
		public static final int icon_empty_daily = 0x7f020156;
		public static final int icon_empty_goods = 0x7f020157;
		public static final int icon_empty_join = 0x7f020158;
		public static final int icon_empty_like = 0x7f020159;
		public static final int icon_empty_mybrand = 0x7f02015a;
		public static final int icon_empty_net_error = 0x7f02015b;
		public static final int icon_empty_notes = 0x7f02015c;
		public static final int icon_empty_seach = 0x7f02015d;
		public static final int icon_empty_subscribe = 0x7f02015e;
	}
	public static final class id {
		public static final int base_divider = 0x7f0d0080;
		public static final int base_layout_title = 0x7f0d007f;
		public static final int base_ly_act_layout = 0x7f0d007e;
		/**
		 * 用于各个activity的内容区
		 */
		public static final int body = 0x7f0d0081;
		public static final int common_login_pop_btn_login = 0x7f0d0152;
		public static final int common_login_pop_btn_register = 0x7f0d0153;
		public static final int common_login_pop_iv_close = 0x7f0d0159;
		public static final int common_login_pop_iv_icon = 0x7f0d0150;
		public static final int common_login_pop_ll_china = 0x7f0d0154;
		public static final int common_login_pop_ll_fb = 0x7f0d0158;
		public static final int common_login_pop_tv_text = 0x7f0d0151;
		public static final int dialog = 0x7f0d0123;
		public static final int input_note_name = 0x7f0d015e;
		public static final int iv_close = 0x7f0d015d;
		public static final int iv_login_qq = 0x7f0d0155;
		public static final int iv_login_weibo = 0x7f0d0157;
		public static final int iv_login_weixin = 0x7f0d0156;
		/**
		 * -------------------------标题 左部-------------------------<br/>
		 * 标题左部显示按钮<br/><br/>
		 * normal为正常状态，click为点击状态
		 */
		public static final int left_btn = 0x7f0d0083;
		/**
		 * 标题左部显示TV
		 */
		public static final int left_tv = 0x7f0d0084;
		/**
		 * -------------------------标题 中部-------------------------<br/>
		 * 中部文字显示，只显示文字
		 */
		public static final int middle_text = 0x7f0d0085;
		public static final int multi_check_box = 0x7f0d000e;
		/**
		 * ------------------------标题 右部-------------------------<br/>
		 * 标题右侧图标
		 */
		public static final int right_btn = 0x7f0d0087;
		public static final int right_image_btn = 0x7f0d0086;
		public static final int save_note = 0x7f0d015f;
	}
	public static final class layout {
		public static final int base_activity = 0x7f04001d;
		public static final int base_title_layout = 0x7f04001f;
		public static final int common_login_tip_popupwindow = 0x7f04005c;
		public static final int common_note_save_tip_popupwindow = 0x7f04005e;
	}
	public static final class string {
		public static final int app_name = 0x7f070254;
		public static final int common_login_tip_collect = 0x7f0700b3;
		public static final int common_login_tip_comment = 0x7f0700b4;
		public static final int common_login_tip_dialog_auth_failed = 0x7f0700b5;
		public static final int common_login_tip_dialog_facebooklogin = 0x7f0700b6;
		public static final int common_login_tip_dialog_login = 0x7f0700b7;
		public static final int common_login_tip_dialog_regist = 0x7f0700b9;
		public static final int common_login_tip_have_brand = 0x7f0700ba;
		public static final int common_login_tip_like = 0x7f0700bb;
		public static final int common_login_tip_like_brand = 0x7f0700bc;
		public static final int common_login_tip_personalise = 0x7f0700bd;
		public static final int common_login_tip_subscribe = 0x7f0700be;
		public static final int common_login_tip_vote = 0x7f0700bf;
		public static final int common_net_err = 0x7f0700c0;
		public static final int common_subscribe_canceled = 0x7f0700d1;
		public static final int common_subscribe_success = 0x7f0700d2;
		public static final int list_empty_brand_like = 0x7f070139;
		public static final int list_empty_brand_own = 0x7f07013a;
		public static final int list_empty_comment = 0x7f07013b;
		public static final int list_empty_daily = 0x7f07013c;
		public static final int list_empty_goods_history = 0x7f07013d;
		public static final int list_empty_join = 0x7f07013e;
		public static final int list_empty_like_article = 0x7f07013f;
		public static final int list_empty_like_goods = 0x7f070140;
		public static final int list_empty_net_error = 0x7f070141;
		public static final int list_empty_net_error_btn_text = 0x7f070142;
		public static final int list_empty_notes = 0x7f070143;
		public static final int list_empty_search = 0x7f070144;
		public static final int list_empty_subscribe = 0x7f070145;
		public static final int mine_input_note_name = 0x7f070169;
		public static final int mine_note_name = 0x7f070181;
		public static final int mine_save = 0x7f070184;
		public static final int mine_save_note = 0x7f070185;
		public static final int share_note_title = 0x7f07022e;
	}
	public static final class style {
	}
	public static final class styleable {
		public static final int[] GDTextView = { 0x7f010057, 0x7f010058,
				0x7f010059 };
		public static final int GDTextView_text_typeface = 0;
	}
	public static final class xml {
		public static final int config = 0x7f060000;
	}
}
