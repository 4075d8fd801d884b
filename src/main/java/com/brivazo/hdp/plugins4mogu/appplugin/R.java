package com.brivazo.hdp.plugins4mogu.appplugin;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int activity_fade_in=0x7f05000a;
        public static final int activity_fade_out=0x7f05000b;
    }
    public static final class attr {
        public static final int mgjToastStyle=0x7f01006f;
        public static final int text_typeface=0x7f010057;
    }
    public static final class color {
        public static final int activity_title_color=0x7f0e0006;
        public static final int base_divider_color=0x7f0e000c;
        public static final int base_shadow_color=0x7f0e000e;
        public static final int base_text_color_normal=0x7f0e0011;
    }
    public static final class dimen {
        public static final int base_title_bar_height=0x7f080056;
        public static final int left_margin=0x7f08008c;
        public static final int right_margin=0x7f0800aa;
        public static final int text_size_bar_btn=0x7f0800ac;
        public static final int text_size_huge=0x7f0800ad;
    }
    public static final class drawable {
        public static final int base_icon_left_back=0x7f020045;
        public static final int common_bg_login_tip_fblogin_btn=0x7f0200a0;
        public static final int common_bg_login_tip_login_btn=0x7f0200a1;
        public static final int common_bg_style_note_bg=0x7f0200a2;
        public static final int common_icon_collect=0x7f0200ba;
        public static final int common_icon_fb=0x7f0200bd;
        public static final int common_icon_like=0x7f0200bf;
        public static final int common_icon_personalise=0x7f0200c1;
        public static final int common_icon_share_facebook=0x7f0200c2;
        public static final int common_icon_share_pinterest=0x7f0200c3;
        public static final int common_icon_share_qq=0x7f0200c4;
        public static final int common_icon_share_twitter=0x7f0200c5;
        public static final int common_icon_share_weibo=0x7f0200c6;
        public static final int common_icon_share_weixin=0x7f0200c7;
        public static final int common_icon_share_weixinquan=0x7f0200c8;
        public static final int common_icon_subscribe=0x7f0200c9;
        public static final int common_login_tip_bg=0x7f0200cf;
        public static final int common_pulltorefresh_header_g=0x7f0200ec;
        public static final int common_pulltorefresh_header_m=0x7f0200ed;
        public static final int common_pulltorefresh_header_o=0x7f0200ee;
        public static final int common_pulltorefresh_header_u=0x7f0200ef;
        public static final int common_share_copy_btn=0x7f0200f0;
        public static final int icon_empty_daily=0x7f020156;
        public static final int icon_empty_goods=0x7f020157;
        public static final int icon_empty_like=0x7f020159;
        public static final int icon_empty_net_error=0x7f02015b;
        public static final int icon_empty_notes=0x7f02015c;
        public static final int icon_empty_seach=0x7f02015d;
        public static final int icon_empty_subscribe=0x7f02015e;
        public static final int toast_bg=0x7f0201d8;
    }
    public static final class id {
        public static final int base_divider=0x7f0d0080;
        public static final int base_layout_title=0x7f0d007f;
        public static final int base_ly_act_layout=0x7f0d007e;
        public static final int body=0x7f0d0081;
        public static final int common_login_pop_btn_login=0x7f0d0152;
        public static final int common_login_pop_btn_register=0x7f0d0153;
        public static final int common_login_pop_iv_close=0x7f0d0159;
        public static final int common_login_pop_iv_icon=0x7f0d0150;
        public static final int common_login_pop_ll_china=0x7f0d0154;
        public static final int common_login_pop_ll_fb=0x7f0d0158;
        public static final int common_login_pop_tv_text=0x7f0d0151;
        public static final int common_share_button_ly=0x7f0d0160;
        public static final int dialog=0x7f0d0123;
        public static final int input_note_name=0x7f0d015e;
        public static final int iv_close=0x7f0d015d;
        public static final int iv_login_qq=0x7f0d0155;
        public static final int iv_login_weibo=0x7f0d0157;
        public static final int iv_login_weixin=0x7f0d0156;
        public static final int left_btn=0x7f0d0083;
        public static final int left_tv=0x7f0d0084;
        public static final int middle_text=0x7f0d0085;
        public static final int multi_check_box=0x7f0d000e;
        public static final int right_btn=0x7f0d0087;
        public static final int right_image_btn=0x7f0d0086;
        public static final int save_note=0x7f0d015f;
    }
    public static final class layout {
        public static final int base_activity=0x7f04001d;
        public static final int base_title_layout=0x7f04001f;
        public static final int common_login_tip_popupwindow=0x7f04005c;
        public static final int common_note_save_tip_popupwindow=0x7f04005e;
        public static final int common_share_layout=0x7f04005f;
    }
    public static final class string {
        public static final int app_name=0x7f070254;
        public static final int comment_msg_h=0x7f0700a7;
        public static final int comment_msg_m=0x7f0700a9;
        public static final int common_data_format_default=0x7f070260;
        public static final int common_data_format_default_split_by_line=0x7f070261;
        public static final int common_data_format_en_fr_it=0x7f070262;
        public static final int common_data_format_en_fr_it_split_by_line=0x7f070263;
        public static final int common_data_format_us=0x7f070264;
        public static final int common_data_format_us_split_by_line=0x7f070265;
        public static final int common_login_tip_collect=0x7f0700b3;
        public static final int common_login_tip_dialog_auth_failed=0x7f0700b5;
        public static final int common_login_tip_dialog_facebooklogin=0x7f0700b6;
        public static final int common_login_tip_dialog_login=0x7f0700b7;
        public static final int common_login_tip_dialog_regist=0x7f0700b9;
        public static final int common_login_tip_like=0x7f0700bb;
        public static final int common_login_tip_personalise=0x7f0700bd;
        public static final int common_login_tip_subscribe=0x7f0700be;
        public static final int common_net_err=0x7f0700c0;
        public static final int common_share_copy_text=0x7f0700c7;
        public static final int common_share_facebook_text=0x7f0700c8;
        public static final int common_share_pinterest_text=0x7f0700ca;
        public static final int common_share_qq_text=0x7f0700cb;
        public static final int common_share_twitter_text=0x7f0700cd;
        public static final int common_share_weibo_text=0x7f0700ce;
        public static final int common_share_weixin_text=0x7f0700cf;
        public static final int common_share_weixinquan_text=0x7f0700d0;
        public static final int common_subscribe_canceled=0x7f0700d1;
        public static final int common_subscribe_success=0x7f0700d2;
        public static final int list_empty_daily=0x7f07013c;
        public static final int list_empty_goods_history=0x7f07013d;
        public static final int list_empty_like_article=0x7f07013f;
        public static final int list_empty_like_goods=0x7f070140;
        public static final int list_empty_net_error=0x7f070141;
        public static final int list_empty_net_error_btn_text=0x7f070142;
        public static final int list_empty_notes=0x7f070143;
        public static final int list_empty_search=0x7f070144;
        public static final int list_empty_subscribe=0x7f070145;
        public static final int mine_input_note_name=0x7f070169;
        public static final int mine_note_name=0x7f070181;
        public static final int mine_save=0x7f070184;
        public static final int mine_save_note=0x7f070185;
        public static final int net_err=0x7f070278;
        public static final int net_err_xd=0x7f070279;
        public static final int server_err=0x7f07027b;
        public static final int share_note_title=0x7f07022e;
        public static final int token_err=0x7f070286;
    }
    public static final class style {
        public static final int MGJToastStyleDefault=0x7f0900eb;
        public static final int MGJToastThemeDefault=0x7f0900ec;
    }
    public static final class styleable {
        public static final int[] GDTextView={
            0x7f010057, 0x7f010058, 0x7f010059
        };
        public static final int GDTextView_text_typeface=0;
        public static final int[] MGJToastStyle={
            0x01010002, 0x01010095, 0x01010098, 0x010100d4
        };
        public static final int MGJToastStyle_android_textColor=2;
        public static final int MGJToastStyle_android_background=3;
        public static final int[] MGJToastTheme={
            0x7f01006f
        };
        public static final int MGJToastTheme_mgjToastStyle=0;
    }
    public static final class xml {
        public static final int config=0x7f060000;
    }
}
