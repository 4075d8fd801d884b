package com.brivazo.base.ui;

public final class R {
    public static final class color {
        public static final int uibase_assist_text_color = 2131624112;
        public static final int uibase_border_button_black_bg_disable_color = 2131624113;
        public static final int uibase_border_button_black_bg_normal_color = 2131624114;
        public static final int uibase_border_button_black_bg_pressed_color = 2131624115;
        public static final int uibase_border_button_black_stroke_disable_color = 2131624116;
        public static final int uibase_border_button_black_stroke_enable_color = 2131624117;
        public static final int uibase_border_button_black_text_color = 2131624164;
        public static final int uibase_border_button_black_text_disable_color = 2131624118;
        public static final int uibase_border_button_black_text_normal_color = 2131624119;
        public static final int uibase_border_button_black_text_pressed_color = 2131624120;
        public static final int uibase_border_button_white_bg_disable_color = 2131624121;
        public static final int uibase_border_button_white_bg_normal_color = 2131624122;
        public static final int uibase_border_button_white_bg_pressed_color = 2131624123;
        public static final int uibase_border_button_white_stroke_disable_color = 2131624124;
        public static final int uibase_border_button_white_stroke_enable_color = 2131624125;
        public static final int uibase_border_button_white_text_color = 2131624165;
        public static final int uibase_border_button_white_text_disable_color = 2131624126;
        public static final int uibase_border_button_white_text_normal_color = 2131624127;
        public static final int uibase_border_button_white_text_pressed_color = 2131624128;
        public static final int uibase_brand_text_color = 2131624129;
        public static final int uibase_main_body_text_color = 2131624130;
        public static final int uibase_medium_border_button_normal_bg = 2131624131;
        public static final int uibase_medium_border_button_pressed_bg = 2131624132;
        public static final int uibase_medium_border_button_stroke_normal_color = 2131624133;
        public static final int uibase_medium_border_button_stroke_pressed_color = 2131624134;
        public static final int uibase_medium_border_button_text_color = 2131624135;
        public static final int uibase_secondary_body_text_color = 2131624136;
        public static final int uibase_solid_button_normal_color = 2131624137;
        public static final int uibase_solid_button_pressed_color = 2131624138;
        public static final int uibase_solid_button_text_color = 2131624139;
    }

    public static final class dimen {
        public static final int uibase_assist_text_size = 2131230900;
        public static final int uibase_button_border_width = 2131230901;
        public static final int uibase_button_corner_radius = 2131230902;
        public static final int uibase_dynamic_border_button_horizontal_padding = 2131230903;
        public static final int uibase_dynamic_border_button_min_width = 2131230904;
        public static final int uibase_large_border_button_height = 2131230905;
        public static final int uibase_large_border_button_text_size = 2131230906;
        public static final int uibase_large_border_button_width = 2131230907;
        public static final int uibase_large_solid_button_height = 2131230908;
        public static final int uibase_large_solid_button_horizontal_margin = 2131230909;
        public static final int uibase_large_solid_button_text_size = 2131230910;
        public static final int uibase_large_title_text_size = 2131230911;
        public static final int uibase_main_body_text_size = 2131230912;
        public static final int uibase_medium_border_button_height = 2131230913;
        public static final int uibase_medium_border_button_text_size = 2131230914;
        public static final int uibase_medium_border_button_width = 2131230915;
        public static final int uibase_normal_title_text_size = 2131230916;
        public static final int uibase_secondary_body_text_size = 2131230917;
        public static final int uibase_small_border_button_height = 2131230918;
        public static final int uibase_small_border_button_text_size = 2131230919;
        public static final int uibase_small_border_button_width = 2131230920;
        public static final int uibase_solid_button_height = 2131230921;
        public static final int uibase_solid_button_horizontal_padding = 2131230922;
        public static final int uibase_solid_button_text_size = 2131230923;
    }

    public static final class drawable {
        public static final int uibase_black_back_icon = 2130837978;
        public static final int uibase_black_close_icon = 2130837979;
        public static final int uibase_black_comment_icon = 2130837980;
        public static final int uibase_black_share_icon = 2130837981;
        public static final int uibase_black_shop_icon = 2130837982;
        public static final int uibase_border_button_black_bg = 2130837983;
        public static final int uibase_border_button_black_disable_bg = 2130837984;
        public static final int uibase_border_button_black_normal_bg = 2130837985;
        public static final int uibase_border_button_black_pressed_bg = 2130837986;
        public static final int uibase_border_button_white_bg = 2130837987;
        public static final int uibase_border_button_white_disable_bg = 2130837988;
        public static final int uibase_border_button_white_normal_bg = 2130837989;
        public static final int uibase_border_button_white_pressed_bg = 2130837990;
        public static final int uibase_cart_icon = 2130837991;
        public static final int uibase_default_triple_buy_icon = 2130837992;
        public static final int uibase_default_triple_chat_icon = 2130837993;
        public static final int uibase_default_triple_guang_icon = 2130837994;
        public static final int uibase_default_triple_me_icon = 2130837995;
        public static final int uibase_grey_dustbin_icon = 2130837996;
        public static final int uibase_grey_increase_icon = 2130837997;
        public static final int uibase_grey_triple_buy_icon = 2130837998;
        public static final int uibase_grey_triple_chat_icon = 2130837999;
        public static final int uibase_grey_triple_guang_icon = 2130838000;
        public static final int uibase_grey_triple_me_icon = 2130838001;
        public static final int uibase_medium_border_button_bg = 2130838002;
        public static final int uibase_medium_border_button_normal_bg = 2130838003;
        public static final int uibase_medium_border_button_pressed_bg = 2130838004;
        public static final int uibase_more_icon = 2130838005;
        public static final int uibase_new_indicator_icon = 2130838006;
        public static final int uibase_num_count_bg = 2130838007;
        public static final int uibase_num_count_increase_bg = 2130838008;
        public static final int uibase_num_count_minus_bg = 2130838009;
        public static final int uibase_num_count_minus_disable_bg = 2130838010;
        public static final int uibase_num_count_minus_enable_bg = 2130838011;
        public static final int uibase_pink_like_icon = 2130838012;
        public static final int uibase_plus_icon = 2130838013;
        public static final int uibase_private_chat_icon = 2130838014;
        public static final int uibase_recommend_indicator_icon = 2130838015;
        public static final int uibase_red_back_icon = 2130838016;
        public static final int uibase_red_badge_oval_bg = 2130838017;
        public static final int uibase_red_dot = 2130838018;
        public static final int uibase_red_increase_icon = 2130838019;
        public static final int uibase_red_like_icon = 2130838020;
        public static final int uibase_red_triple_buy_icon = 2130838021;
        public static final int uibase_red_triple_chat_icon = 2130838022;
        public static final int uibase_red_triple_guang_icon = 2130838023;
        public static final int uibase_red_triple_me_icon = 2130838024;
        public static final int uibase_solid_button_bg = 2130838025;
        public static final int uibase_solid_button_normal_bg = 2130838026;
        public static final int uibase_solid_button_pressed_bg = 2130838027;
        public static final int uibase_text_tag_bg = 2130838028;
        public static final int uibase_text_tag_normal_bg = 2130838029;
        public static final int uibase_text_tag_pressed_bg = 2130838030;
        public static final int uibase_white_back_icon = 2130838031;
        public static final int uibase_white_broadcast_icon = 2130838032;
        public static final int uibase_white_camera_icon = 2130838033;
        public static final int uibase_white_community_icon = 2130838034;
        public static final int uibase_white_edit_icon = 2130838035;
        public static final int uibase_white_find_friends_icon = 2130838036;
        public static final int uibase_white_like_icon = 2130838037;
        public static final int uibase_white_message_icon = 2130838038;
        public static final int uibase_white_on_sale_icon = 2130838039;
        public static final int uibase_white_out_of_sale_icon = 2130838040;
        public static final int uibase_white_report_icon = 2130838041;
        public static final int uibase_white_scan_icon = 2130838042;
        public static final int uibase_white_share_icon = 2130838043;
        public static final int uibase_xd_add_cart_button_grey_bg = 2130838044;
        public static final int uibase_xd_add_cart_button_grey_normal_bg = 2130838045;
        public static final int uibase_xd_add_cart_button_grey_pressed_bg = 2130838046;
        public static final int uibase_xd_add_cart_button_red_bg = 2130838047;
        public static final int uibase_xd_add_cart_button_red_normal_bg = 2130838048;
        public static final int uibase_xd_add_cart_button_red_pressed_bg = 2130838049;
        public static final int uibase_xd_buy_button_bg = 2130838050;
        public static final int uibase_xd_buy_button_disable_bg = 2130838051;
        public static final int uibase_xd_buy_button_normal_bg = 2130838052;
        public static final int uibase_xd_buy_button_pressed_bg = 2130838053;
    }

    public static final class id {
        public static final int num_count_increase = 2131559188;
        public static final int num_count_minus = 2131559186;
        public static final int num_count_screen = 2131559187;
    }

    public static final class layout {
        public static final int view_num_count = 2130968843;
    }

    public static final class string {
        public static final int uibase_string_add_cart = 2131165831;
        public static final int uibase_string_buy_normal = 2131165832;
        public static final int uibase_string_buy_soldout = 2131165833;
    }

    public static final class style {
        public static final int MGJAssistTextBodyStyle = 2131296474;
        public static final int MGJBorderButtonStyleBase = 2131296475;
        public static final int MGJDynamicBorderButtonStyle = 2131296476;
        public static final int MGJLargeBorderButtonStyle = 2131296477;
        public static final int MGJLargeSolidButtonStyle = 2131296478;
        public static final int MGJLargeTitleStyle = 2131296479;
        public static final int MGJMainTextBodyStyle = 2131296480;
        public static final int MGJMediumBorderButtonStyle = 2131296481;
        public static final int MGJNormalSolidButtonStyle = 2131296482;
        public static final int MGJNormalTitleStyle = 2131296483;
        public static final int MGJSecondaryTextBodyStyle = 2131296484;
        public static final int MGJSmallBorderButtonBlackStyle = 2131296486;
        public static final int MGJSmallBorderButtonStyleBase = 2131296487;
        public static final int MGJSmallBorderButtonWhiteStyle = 2131296488;
        public static final int MGJSolidButtonStyleBase = 2131296489;
        public static final int MGJTextTagStyle = 2131296490;
    }
}
