package com.duapps.ad;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int banner_enter_bottom = 2130771978;
        public static final int banner_leave_top = 2130771979;
        public static final int duapps_ad_offer_wall_indeterminate_rotate = 2130771980;
    }

    public static final class attr {
        private attr() {}

        public static final int ArcColor = 2130903040;
        public static final int ArcLevel = 2130903041;
        public static final int dap_angle = 2130903161;
        public static final int dap_auto_start = 2130903162;
        public static final int dap_base_alpha = 2130903163;
        public static final int dap_dropoff = 2130903164;
        public static final int dap_duration = 2130903165;
        public static final int dap_fixed_height = 2130903166;
        public static final int dap_fixed_width = 2130903167;
        public static final int dap_intensity = 2130903168;
        public static final int dap_relative_height = 2130903169;
        public static final int dap_relative_width = 2130903170;
        public static final int dap_repeat_count = 2130903171;
        public static final int dap_repeat_delay = 2130903172;
        public static final int dap_repeat_mode = 2130903173;
        public static final int dap_shape = 2130903174;
        public static final int dap_tilt = 2130903175;
    }

    public static final class color {
        private color() {}

        public static final int banner_desc_text_color = 2131034142;
        public static final int banner_press_blue_color = 2131034143;
        public static final int banner_press_green_color = 2131034144;
        public static final int default_style_color_black = 2131034194;
        public static final int default_style_color_blue = 2131034195;
        public static final int default_style_color_white = 2131034196;
        public static final int duapps_ad_offer_wall2_bg_color = 2131034204;
        public static final int duapps_ad_offer_wall2_item_btn_text_color = 2131034205;
        public static final int duapps_ad_offer_wall2_item_desc_text_color = 2131034206;
        public static final int duapps_ad_offer_wall2_item_divider_color = 2131034207;
        public static final int duapps_ad_offer_wall2_item_title_text_color = 2131034208;
        public static final int duapps_ad_offer_wall2_topic_text_color = 2131034209;
        public static final int duapps_ad_offer_wall_bg_color = 2131034210;
        public static final int duapps_ad_offer_wall_loading_tip_text_color = 2131034211;
        public static final int interstitial_content_translucent_bg = 2131034226;
        public static final int interstitial_port_screen_bg = 2131034227;
        public static final int interstitial_text_color_black = 2131034228;
        public static final int interstitial_text_color_grey = 2131034229;
        public static final int interstitial_text_color_white = 2131034230;
        public static final int interstitial_translucent_bg = 2131034231;
    }

    public static final class dimen {
        private dimen() {}

        public static final int banner_ad_btn_height = 2131099715;
        public static final int banner_ad_btn_maring_right = 2131099716;
        public static final int banner_ad_btn_maring_top_bottom = 2131099717;
        public static final int banner_ad_btn_text_size = 2131099718;
        public static final int banner_ad_btn_width = 2131099719;
        public static final int banner_ad_card_width = 2131099720;
        public static final int banner_ad_close_margin_bottom = 2131099721;
        public static final int banner_ad_close_margin_right = 2131099722;
        public static final int banner_ad_close_margin_top = 2131099723;
        public static final int banner_ad_desc_margin_bottom = 2131099724;
        public static final int banner_ad_desc_margin_top = 2131099725;
        public static final int banner_ad_desc_text_size = 2131099726;
        public static final int banner_ad_has_close_height = 2131099727;
        public static final int banner_ad_height = 2131099728;
        public static final int banner_ad_icon_margin_left_right = 2131099729;
        public static final int banner_ad_icon_margin_top_bottom = 2131099730;
        public static final int banner_ad_icon_width_height = 2131099731;
        public static final int banner_ad_layout_title_desc_margin_right = 2131099732;
        public static final int banner_ad_loading_desc_margin_top = 2131099733;
        public static final int banner_ad_loading_height = 2131099734;
        public static final int banner_ad_loading_icon_margin_top = 2131099735;
        public static final int banner_ad_loading_margin_bottom = 2131099736;
        public static final int banner_ad_loading_padding_left_right = 2131099737;
        public static final int banner_ad_loading_text_size = 2131099738;
        public static final int banner_ad_loading_width = 2131099739;
        public static final int banner_ad_title_margin_top = 2131099740;
        public static final int banner_ad_title_text_size = 2131099741;
        public static final int duapps_ad_offer_wall2_header_height = 2131099752;
        public static final int duapps_ad_offer_wall2_item_btn_text_size = 2131099753;
        public static final int duapps_ad_offer_wall2_item_desc_text_size = 2131099754;
        public static final int duapps_ad_offer_wall2_item_title_text_size = 2131099755;
        public static final int duapps_ad_offer_wall2_tab_height = 2131099756;
        public static final int duapps_ad_offer_wall2_tab_text_size = 2131099757;
        public static final int duapps_ad_offer_wall2_title_text_size = 2131099758;
        public static final int duapps_ad_offer_wall2_topic_4_item_icon_margin = 2131099759;
        public static final int duapps_ad_offer_wall2_topic_4_item_margin = 2131099760;
        public static final int duapps_ad_offer_wall2_topic_4_item_title_height = 2131099761;
        public static final int duapps_ad_offer_wall2_topic_4_padding = 2131099762;
        public static final int duapps_ad_offer_wall2_topic_6_item_icon_margin = 2131099763;
        public static final int duapps_ad_offer_wall2_topic_6_item_margin = 2131099764;
        public static final int duapps_ad_offer_wall2_topic_6_item_title_height = 2131099765;
        public static final int duapps_ad_offer_wall2_topic_6_padding = 2131099766;
        public static final int duapps_ad_offer_wall2_topic_banner_height = 2131099767;
        public static final int duapps_ad_offer_wall2_topic_banner_img_height = 2131099768;
        public static final int duapps_ad_offer_wall2_topic_banner_padding = 2131099769;
        public static final int duapps_ad_offer_wall2_topic_list_item_icon_margin = 2131099770;
        public static final int duapps_ad_offer_wall2_topic_list_item_icon_size = 2131099771;
        public static final int duapps_ad_offer_wall2_topic_list_item_margin = 2131099772;
        public static final int duapps_ad_offer_wall2_topic_list_padding = 2131099773;
        public static final int duapps_ad_offer_wall2_topic_text_size = 2131099774;
        public static final int duapps_ad_offer_wall_item_des_line_spacing_extra = 2131099775;
        public static final int duapps_ad_offer_wall_item_icon_height = 2131099776;
        public static final int duapps_ad_offer_wall_item_icon_width = 2131099777;
        public static final int duapps_ad_offer_wall_loading_height = 2131099778;
        public static final int duapps_ad_offer_wall_loading_pb_size = 2131099779;
        public static final int duapps_ad_offer_wall_loading_tip_margin_bottom = 2131099780;
        public static final int duapps_ad_offer_wall_loading_tip_margin_top = 2131099781;
        public static final int duapps_ad_offer_wall_loading_tip_text_size = 2131099782;
        public static final int duapps_ad_offer_wall_more_footer_right_margin = 2131099783;
        public static final int duapps_ad_offer_wall_more_footer_text_size = 2131099784;
        public static final int interstitial_action_height_big = 2131099792;
        public static final int interstitial_action_height_normal = 2131099793;
        public static final int interstitial_close_size = 2131099794;
        public static final int interstitial_land_media_content_height = 2131099795;
        public static final int interstitial_normal_card_x_line_length = 2131099796;
        public static final int interstitial_normal_land_card_btn_margin = 2131099797;
        public static final int interstitial_normal_land_card_btn_max_width = 2131099798;
        public static final int interstitial_normal_land_card_content_height = 2131099799;
        public static final int interstitial_normal_land_card_land_margin = 2131099800;
        public static final int interstitial_normal_land_card_land_margin_negative = 2131099801;
        public static final int interstitial_normal_land_card_min_width = 2131099802;
        public static final int interstitial_normal_land_card_port_margin = 2131099803;
        public static final int interstitial_normal_land_card_x_line_margin_top = 2131099804;
        public static final int interstitial_normal_land_card_x_margin_top = 2131099805;
        public static final int interstitial_normal_port_card_content_margin = 2131099806;
        public static final int interstitial_normal_port_card_icon_size = 2131099807;
        public static final int interstitial_normal_port_card_margin = 2131099808;
        public static final int interstitial_normal_port_card_padding = 2131099809;
        public static final int interstitial_normal_port_card_x_line_margin_end = 2131099810;
        public static final int interstitial_normal_port_card_x_margin_end = 2131099811;
        public static final int interstitial_screen_land_btn_max_width = 2131099812;
        public static final int interstitial_screen_land_btn_padding = 2131099813;
        public static final int interstitial_screen_land_close_margin = 2131099814;
        public static final int interstitial_screen_land_content_height = 2131099815;
        public static final int interstitial_screen_land_content_padding = 2131099816;
        public static final int interstitial_screen_land_icon_margin = 2131099817;
        public static final int interstitial_screen_land_icon_size = 2131099818;
        public static final int interstitial_screen_port_close_margin = 2131099819;
        public static final int interstitial_screen_port_content_margin = 2131099820;
        public static final int interstitial_screen_port_icon_size = 2131099821;
        public static final int interstitial_screen_port_star_margin = 2131099822;
        public static final int interstitial_screen_port_star_size = 2131099823;
        public static final int interstitial_text_size_btn = 2131099824;
        public static final int interstitial_text_size_desc = 2131099825;
        public static final int interstitial_text_size_title = 2131099826;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ad = 2131165259;
        public static final int ad_icon_bg = 2131165260;
        public static final int ad_image_bg = 2131165261;
        public static final int banner_ad_bg = 2131165270;
        public static final int banner_ad_bg_selector = 2131165271;
        public static final int banner_ad_btn_bg = 2131165272;
        public static final int banner_ad_close = 2131165273;
        public static final int banner_ad_green_bg = 2131165274;
        public static final int banner_ad_green_bg_selector = 2131165275;
        public static final int banner_ad_loading_bg = 2131165276;
        public static final int close_dark = 2131165285;
        public static final int close_light = 2131165287;
        public static final int duapps_ad_offer_wall_back_dark = 2131165315;
        public static final int duapps_ad_offer_wall_back_light = 2131165316;
        public static final int duapps_ad_offer_wall_banner_indicator_bg_normal = 2131165317;
        public static final int duapps_ad_offer_wall_banner_indicator_bg_selected = 2131165318;
        public static final int duapps_ad_offer_wall_indeterminate_loading = 2131165319;
        public static final int duapps_ad_offer_wall_indeterminate_loading_footer = 2131165320;
        public static final int duapps_ad_offer_wall_item_ad_righ_badge = 2131165321;
        public static final int duapps_ad_offer_wall_item_bg = 2131165322;
        public static final int duapps_ad_offer_wall_loading_retry = 2131165323;
        public static final int interstitial_ad_callaction_bg = 2131165345;
        public static final int interstitial_ad_callaction_normal_bg = 2131165346;
        public static final int interstitial_ad_callaction_pressed_bg = 2131165347;
        public static final int interstitial_ad_callaction_rect_bg = 2131165348;
        public static final int interstitial_ad_callaction_rect_normal_bg = 2131165349;
        public static final int interstitial_ad_callaction_rect_pressed_bg = 2131165350;
        public static final int interstitial_ad_container_bg = 2131165351;
        public static final int interstitial_ad_icon_bg = 2131165352;
        public static final int interstitial_ad_image_bg = 2131165353;
        public static final int item_bg_normal = 2131165355;
        public static final int item_bg_pressed = 2131165356;
        public static final int shadow = 2131165472;
        public static final int star_empty = 2131165476;
        public static final int star_full = 2131165477;
        public static final int star_half = 2131165478;
    }

    public static final class id {
        private id() {}

        public static final int ad_corner_image = 2131230749;
        public static final int banner_blur = 2131230768;
        public static final int banner_btn = 2131230769;
        public static final int banner_close_bottom_iv = 2131230770;
        public static final int banner_close_top_iv = 2131230771;
        public static final int banner_desc = 2131230772;
        public static final int banner_desc_ts = 2131230773;
        public static final int banner_fb_adchoices_view = 2131230774;
        public static final int banner_icon = 2131230775;
        public static final int banner_img = 2131230776;
        public static final int banner_loading = 2131230777;
        public static final int banner_loading_desc = 2131230778;
        public static final int banner_loading_icon = 2131230779;
        public static final int banner_loading_title = 2131230780;
        public static final int banner_rl = 2131230781;
        public static final int banner_shimmer = 2131230782;
        public static final int banner_title = 2131230783;
        public static final int blur_bg = 2131230786;
        public static final int btn = 2131230796;
        public static final int button = 2131230799;
        public static final int close = 2131230822;
        public static final int container = 2131230830;
        public static final int content_layout = 2131230833;
        public static final int dap_cw_0 = 2131230837;
        public static final int dap_cw_180 = 2131230838;
        public static final int dap_cw_270 = 2131230839;
        public static final int dap_cw_90 = 2131230840;
        public static final int dap_linear = 2131230841;
        public static final int dap_radial = 2131230842;
        public static final int dap_restart = 2131230843;
        public static final int dap_reverse = 2131230844;
        public static final int desc = 2131230848;
        public static final int duapps_ad_offer_wall_header_back_iv = 2131230851;
        public static final int duapps_ad_offer_wall_header_container = 2131230852;
        public static final int duapps_ad_offer_wall_header_title_tv = 2131230853;
        public static final int duapps_ad_offer_wall_loading = 2131230854;
        public static final int duapps_ad_offer_wall_loading_iv = 2131230855;
        public static final int duapps_ad_offer_wall_loading_tip_tv = 2131230856;
        public static final int duapps_ad_offer_wall_lv = 2131230857;
        public static final int duapps_ad_offer_wall_more_footer_pb = 2131230858;
        public static final int duapps_ad_offer_wall_more_footer_tip = 2131230859;
        public static final int icon = 2131230878;
        public static final int image = 2131230883;
        public static final int indicator = 2131230887;
        public static final int item1 = 2131230890;
        public static final int item1_btn = 2131230891;
        public static final int item1_iv = 2131230893;
        public static final int item1_tv = 2131230896;
        public static final int item2 = 2131230897;
        public static final int item2_btn = 2131230898;
        public static final int item2_iv = 2131230900;
        public static final int item2_tv = 2131230903;
        public static final int item3 = 2131230904;
        public static final int item3_btn = 2131230905;
        public static final int item3_iv = 2131230907;
        public static final int item3_tv = 2131230910;
        public static final int item4 = 2131230911;
        public static final int item4_btn = 2131230912;
        public static final int item4_iv = 2131230913;
        public static final int item4_tv = 2131230914;
        public static final int item5 = 2131230915;
        public static final int item5_btn = 2131230916;
        public static final int item5_iv = 2131230917;
        public static final int item5_tv = 2131230918;
        public static final int item6 = 2131230919;
        public static final int item6_btn = 2131230920;
        public static final int item6_iv = 2131230921;
        public static final int item6_tv = 2131230922;
        public static final int media_layout = 2131230952;
        public static final int media_view = 2131230953;
        public static final int pager_sliding_tab = 2131231069;
        public static final int star1 = 2131231117;
        public static final int star2 = 2131231118;
        public static final int star3 = 2131231119;
        public static final int star4 = 2131231120;
        public static final int star5 = 2131231121;
        public static final int star_layout = 2131231122;
        public static final int tab_view_pager = 2131231133;
        public static final int title = 2131231146;
        public static final int view_bootom = 2131231168;
        public static final int viewpager = 2131231169;
        public static final int x_line = 2131231179;
    }

    public static final class layout {
        private layout() {}

        public static final int duapps_ad_banner_loading_layout = 2131361835;
        public static final int duapps_ad_banner_item = 2131361833;
        public static final int duapps_ad_banner_layout = 2131361834;
        public static final int duapps_ad_offer_wall_apps_layout = 2131361836;
        public static final int duapps_ad_offer_wall_fragment_header_container = 2131361837;
        public static final int duapps_ad_offer_wall_games_layout = 2131361838;
        public static final int duapps_ad_offer_wall_layout2 = 2131361839;
        public static final int duapps_ad_offer_wall_load_more_footer = 2131361840;
        public static final int duapps_ad_offer_wall_recommend_layout = 2131361841;
        public static final int duapps_ad_offer_wall_slidetab_text = 2131361842;
        public static final int duapps_ad_offer_wall_topic_4 = 2131361843;
        public static final int duapps_ad_offer_wall_topic_6 = 2131361844;
        public static final int duapps_ad_offer_wall_topic_banner = 2131361845;
        public static final int duapps_ad_offer_wall_topic_banner_indicator = 2131361846;
        public static final int duapps_ad_offer_wall_topic_banner_item = 2131361847;
        public static final int duapps_ad_offer_wall_topic_list_item = 2131361848;
        public static final int duapps_ad_offer_wall_topic_list_title = 2131361849;
        public static final int interstitial_normal = 2131361854;
        public static final int interstitial_screen = 2131361855;
    }

    public static final class string {
        private string() {}

        public static final int duapps_ad_loading_switch_google_play_des = 2131492922;
        public static final int duapps_ad_offer_wall_footer_end = 2131492923;
        public static final int duapps_ad_offer_wall_footer_loading = 2131492924;
        public static final int duapps_ad_offer_wall_loading = 2131492925;
        public static final int duapps_ad_offer_wall_pull_refresh = 2131492926;
        public static final int duapps_ad_offer_wall_retry = 2131492927;
        public static final int duapps_ad_offer_wall_tab_apps = 2131492928;
        public static final int duapps_ad_offer_wall_tab_games = 2131492929;
        public static final int duapps_ad_offer_wall_tab_recommend = 2131492930;
        public static final int duapps_ad_offer_wall_tab_topic_popular = 2131492931;
        public static final int duapps_ad_offer_wall_tab_topic_recommendation = 2131492932;
        public static final int duapps_ad_offer_wall_tab_topic_trending = 2131492933;
        public static final int duapps_ad_offer_wall_title_v2 = 2131492934;
        public static final int loading = 2131492956;
    }

    public static final class styleable {
        public static final int Arc_ArcColor = 0;
        public static final int Arc_ArcLevel = 1;
        public static final int[] Arc = new int[]{2130903040, 2130903041};
        public static final int ShimmerLJYFrameLayout_dap_angle = 0;
        public static final int ShimmerLJYFrameLayout_dap_auto_start = 1;
        public static final int ShimmerLJYFrameLayout_dap_base_alpha = 2;
        public static final int ShimmerLJYFrameLayout_dap_dropoff = 3;
        public static final int ShimmerLJYFrameLayout_dap_duration = 4;
        public static final int ShimmerLJYFrameLayout_dap_fixed_height = 5;
        public static final int ShimmerLJYFrameLayout_dap_fixed_width = 6;
        public static final int ShimmerLJYFrameLayout_dap_intensity = 7;
        public static final int ShimmerLJYFrameLayout_dap_relative_height = 8;
        public static final int ShimmerLJYFrameLayout_dap_relative_width = 9;
        public static final int ShimmerLJYFrameLayout_dap_repeat_count = 10;
        public static final int ShimmerLJYFrameLayout_dap_repeat_delay = 11;
        public static final int ShimmerLJYFrameLayout_dap_repeat_mode = 12;
        public static final int ShimmerLJYFrameLayout_dap_shape = 13;
        public static final int ShimmerLJYFrameLayout_dap_tilt = 14;
        public static final int[] ShimmerLJYFrameLayout = new int[]{2130903161, 2130903162, 2130903163, 2130903164,
                2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172,
                2130903173, 2130903174, 2130903175};

        private styleable() {}
    }
}
