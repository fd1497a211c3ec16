package com.zalbetia.togetherad.ks;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int circleColor = 2130968775;

        public static final int ksad_clipBackground = 2130969129;

        public static final int ksad_radius = 2130969130;

        public static final int ksad_ratio = 2130969131;

        public static final int ksad_textDrawable = 2130969132;

        public static final int ksad_textIsSelected = 2130969133;

        public static final int ksad_textLeftBottomRadius = 2130969134;

        public static final int ksad_textLeftTopRadius = 2130969135;

        public static final int ksad_textNoBottomStroke = 2130969136;

        public static final int ksad_textNoLeftStroke = 2130969137;

        public static final int ksad_textNoRightStroke = 2130969138;

        public static final int ksad_textNoTopStroke = 2130969139;

        public static final int ksad_textNormalSolidColor = 2130969140;

        public static final int ksad_textNormalTextColor = 2130969141;

        public static final int ksad_textPressedSolidColor = 2130969142;

        public static final int ksad_textRadius = 2130969143;

        public static final int ksad_textRightBottomRadius = 2130969144;

        public static final int ksad_textRightTopRadius = 2130969145;

        public static final int ksad_textSelectedTextColor = 2130969146;

        public static final int ksad_textStrokeColor = 2130969147;

        public static final int ksad_textStrokeWidth = 2130969148;

        public static final int radius = 2130969465;

        public static final int ringBgColor = 2130969487;

        public static final int ringColor = 2130969488;

        public static final int strokeWidth = 2130969636;

        private attr() {
        }
    }

    public static final class color {
        public static final int ksad_black_alpha20 = 2131099873;

        public static final int ksad_black_alpha50 = 2131099874;

        public static final int ksad_default_bg_color = 2131099875;

        public static final int ksad_default_img_bg_color = 2131099876;

        public static final int ksad_default_img_color = 2131099877;

        public static final int ksad_feed_covert_finish = 2131099878;

        public static final int ksad_hale_page_loading_error_title_dark_color = 2131099879;

        public static final int ksad_hale_page_loading_error_title_light_color = 2131099880;

        public static final int ksad_page_loading_error_container_dark_color = 2131099881;

        public static final int ksad_page_loading_error_container_light_color = 2131099882;

        public static final int ksad_page_loading_error_retry_dark_color = 2131099883;

        public static final int ksad_page_loading_error_retry_light_color = 2131099884;

        public static final int ksad_page_loading_error_sub_title_dark_color = 2131099885;

        public static final int ksad_page_loading_error_sub_title_light_color = 2131099886;

        public static final int ksad_page_loading_error_title_dark_color = 2131099887;

        public static final int ksad_page_loading_error_title_light_color = 2131099888;

        public static final int ksad_photo_hot_enter_bg = 2131099889;

        public static final int ksad_photo_hot_enter_text = 2131099890;

        public static final int ksad_profile_home_bg = 2131099891;

        public static final int ksad_translucent = 2131099892;

        public static final int ksad_tube_activity_bg = 2131099893;

        public static final int ksad_tube_detail_description_text = 2131099894;

        public static final int ksad_tube_detail_name_text = 2131099895;

        public static final int ksad_tube_detail_no_more_text = 2131099896;

        public static final int ksad_tube_enter_bg = 2131099897;

        public static final int ksad_tube_enter_text = 2131099898;

        public static final int ksad_tube_episode_photo_bg = 2131099899;

        public static final int ksad_tube_episode_title = 2131099900;

        public static final int ksad_tube_net_error_text = 2131099901;

        public static final int ksad_tube_profile_no_more_text = 2131099902;

        public static final int ksad_tube_trend_item_divider = 2131099903;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ksad_fastscroll_default_thickness = 2131165759;

        public static final int ksad_fastscroll_margin = 2131165760;

        public static final int ksad_fastscroll_minimum_range = 2131165761;

        public static final int ksad_install_tips_card_elevation = 2131165762;

        public static final int ksad_install_tips_card_height = 2131165763;

        public static final int ksad_install_tips_card_margin = 2131165764;

        public static final int ksad_install_tips_card_padding_left = 2131165765;

        public static final int ksad_install_tips_card_padding_right = 2131165766;

        public static final int ksad_item_touch_helper_max_drag_scroll_per_frame = 2131165767;

        public static final int ksad_item_touch_helper_swipe_escape_max_velocity = 2131165768;

        public static final int ksad_item_touch_helper_swipe_escape_velocity = 2131165769;

        public static final int ksad_reward_middle_end_card_logo_view_height = 2131165770;

        public static final int ksad_reward_middle_end_card_logo_view_margin_bottom = 2131165771;

        public static final int ksad_skip_view_divider_height = 2131165772;

        public static final int ksad_skip_view_divider_margin_horizontal = 2131165773;

        public static final int ksad_skip_view_divider_margin_left = 2131165774;

        public static final int ksad_skip_view_divider_margin_vertical = 2131165775;

        public static final int ksad_skip_view_divider_width = 2131165776;

        public static final int ksad_skip_view_height = 2131165777;

        public static final int ksad_skip_view_padding_horizontal = 2131165778;

        public static final int ksad_skip_view_radius = 2131165779;

        public static final int ksad_skip_view_text_size = 2131165780;

        public static final int ksad_skip_view_width = 2131165781;

        public static final int ksad_slide_play_center_like_view_size = 2131165782;

        public static final int ksad_title_bar_height = 2131165783;

        public static final int ksad_tube_enter_text_size = 2131165784;

        public static final int ksad_tube_title_bar_change_range = 2131165785;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ksad_ad_dislike_bottom = 2131230959;

        public static final int ksad_ad_dislike_gray = 2131230960;

        public static final int ksad_ad_dislike_white = 2131230961;

        public static final int ksad_app_score_gray = 2131230962;

        public static final int ksad_app_score_half = 2131230963;

        public static final int ksad_app_score_yellow = 2131230964;

        public static final int ksad_arrow_left = 2131230965;

        public static final int ksad_content_logo_bg = 2131230966;

        public static final int ksad_default_app_icon = 2131230967;

        public static final int ksad_download_progress_mask_bg = 2131230968;

        public static final int ksad_draw_bottom_bg = 2131230969;

        public static final int ksad_draw_card_close = 2131230970;

        public static final int ksad_draw_card_white_bg = 2131230971;

        public static final int ksad_draw_concert_light_bg = 2131230972;

        public static final int ksad_draw_convert_light_press = 2131230973;

        public static final int ksad_draw_convert_light_unpress = 2131230974;

        public static final int ksad_draw_convert_normal_bg = 2131230975;

        public static final int ksad_draw_download_progress = 2131230976;

        public static final int ksad_draw_float_white_bg = 2131230977;

        public static final int ksad_feed_app_download_before_bg = 2131230978;

        public static final int ksad_feed_download_progress = 2131230979;

        public static final int ksad_feed_immerse_image_bg = 2131230980;

        public static final int ksad_install_tips_bg = 2131230981;

        public static final int ksad_install_tips_btn_install_bg = 2131230982;

        public static final int ksad_install_tips_ic_close = 2131230983;

        public static final int ksad_interstitial_mute = 2131230984;

        public static final int ksad_interstitial_play = 2131230985;

        public static final int ksad_interstitial_unmute = 2131230986;

        public static final int ksad_loading_entry = 2131230987;

        public static final int ksad_logo_gray = 2131230988;

        public static final int ksad_logo_white = 2131230989;

        public static final int ksad_message_toast_2_bg = 2131230990;

        public static final int ksad_message_toast_bg = 2131230991;

        public static final int ksad_native_video_duration_bg = 2131230992;

        public static final int ksad_navi_back_selector = 2131230993;

        public static final int ksad_navi_close_selector = 2131230994;

        public static final int ksad_navigation_back = 2131230995;

        public static final int ksad_navigation_back_pressed = 2131230996;

        public static final int ksad_navigation_close = 2131230997;

        public static final int ksad_navigation_close_pressed = 2131230998;

        public static final int ksad_notification_control_btn_bg_checked = 2131230999;

        public static final int ksad_notification_control_btn_bg_unchecked = 2131231000;

        public static final int ksad_notification_default_icon = 2131231001;

        public static final int ksad_notification_install_bg = 2131231002;

        public static final int ksad_notification_progress = 2131231003;

        public static final int ksad_notification_small_icon = 2131231004;

        public static final int ksad_page_close = 2131231005;

        public static final int ksad_photo_default_author_icon = 2131231006;

        public static final int ksad_realted_video_cover_bg = 2131231007;

        public static final int ksad_reward_call_bg = 2131231008;

        public static final int ksad_reward_icon_detail = 2131231009;

        public static final int ksad_reward_icon_end = 2131231010;

        public static final int ksad_sdk_logo = 2131231011;

        public static final int ksad_skip_view_bg = 2131231012;

        public static final int ksad_splash_logo = 2131231013;

        public static final int ksad_splash_logo_bg = 2131231014;

        public static final int ksad_splash_mute = 2131231015;

        public static final int ksad_splash_mute_pressed = 2131231016;

        public static final int ksad_splash_preload = 2131231017;

        public static final int ksad_splash_sound_selector = 2131231018;

        public static final int ksad_splash_unmute = 2131231019;

        public static final int ksad_splash_unmute_pressed = 2131231020;

        public static final int ksad_splash_vplus_close = 2131231021;

        public static final int ksad_toast_text = 2131231022;

        public static final int ksad_trend_panel_item_cover_bg = 2131231023;

        public static final int ksad_tube_episode_cover_bg = 2131231024;

        public static final int ksad_video_actionbar_app_progress = 2131231025;

        public static final int ksad_video_actionbar_cover_bg = 2131231026;

        public static final int ksad_video_actionbar_cover_normal = 2131231027;

        public static final int ksad_video_actionbar_cover_pressed = 2131231028;

        public static final int ksad_video_actionbar_h5_bg = 2131231029;

        public static final int ksad_video_app_12_bg = 2131231030;

        public static final int ksad_video_app_16_bg = 2131231031;

        public static final int ksad_video_app_20_bg = 2131231032;

        public static final int ksad_video_btn_bg = 2131231033;

        public static final int ksad_video_closedialog_bg = 2131231034;

        public static final int ksad_video_install_bg = 2131231035;

        public static final int ksad_video_play = 2131231036;

        public static final int ksad_video_player_back_btn = 2131231037;

        public static final int ksad_video_player_exit_fullscreen_btn = 2131231038;

        public static final int ksad_video_player_fullscreen_btn = 2131231039;

        public static final int ksad_video_player_pause_btn = 2131231040;

        public static final int ksad_video_player_pause_center = 2131231041;

        public static final int ksad_video_player_play_btn = 2131231042;

        public static final int ksad_video_player_play_center = 2131231043;

        public static final int ksad_video_progress = 2131231044;

        public static final int ksad_video_progress_normal = 2131231045;

        public static final int ksad_video_reward_icon = 2131231046;

        public static final int ksad_video_skip_icon = 2131231047;

        public static final int ksad_video_sound_close = 2131231048;

        public static final int ksad_video_sound_open = 2131231049;

        public static final int ksad_video_sound_selector = 2131231050;

        public static final int ksad_web_exit_intercept_dialog_bg = 2131231051;

        public static final int ksad_web_exit_intercept_negative_btn_bg = 2131231052;

        public static final int ksad_web_exit_intercept_positive_btn_bg = 2131231053;

        public static final int ksad_web_tip_bar_close_button = 2131231054;

        public static final int shape_pre_movie_time = 2131231260;

        public static final int shape_splash_skip_view_custom_bg = 2131231266;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ksad_actionbar_black_style_h5 = 2131296950;

        public static final int ksad_actionbar_landscape_vertical = 2131296951;

        public static final int ksad_actionbar_logo = 2131296952;

        public static final int ksad_actionbar_portrait_horizontal = 2131296953;

        public static final int ksad_ad_desc = 2131296954;

        public static final int ksad_ad_dislike = 2131296955;

        public static final int ksad_ad_dislike_logo = 2131296956;

        public static final int ksad_ad_download_container = 2131296957;

        public static final int ksad_ad_h5_container = 2131296958;

        public static final int ksad_ad_image = 2131296959;

        public static final int ksad_ad_image_left = 2131296960;

        public static final int ksad_ad_image_mid = 2131296961;

        public static final int ksad_ad_image_right = 2131296962;

        public static final int ksad_ad_interstitial_logo = 2131296963;

        public static final int ksad_ad_label_play_bar = 2131296964;

        public static final int ksad_ad_light_convert_btn = 2131296965;

        public static final int ksad_ad_normal_container = 2131296966;

        public static final int ksad_ad_normal_convert_btn = 2131296967;

        public static final int ksad_ad_normal_des = 2131296968;

        public static final int ksad_ad_normal_logo = 2131296969;

        public static final int ksad_ad_normal_title = 2131296970;

        public static final int ksad_aggregate_web_ad_icon = 2131296971;

        public static final int ksad_aggregate_web_navi_back = 2131296972;

        public static final int ksad_aggregate_web_root = 2131296973;

        public static final int ksad_aggregate_web_titlebar = 2131296974;

        public static final int ksad_aggregate_webview = 2131296975;

        public static final int ksad_app_ad_desc = 2131296976;

        public static final int ksad_app_container = 2131296977;

        public static final int ksad_app_desc = 2131296978;

        public static final int ksad_app_download = 2131296979;

        public static final int ksad_app_download_btn = 2131296980;

        public static final int ksad_app_download_btn_cover = 2131296981;

        public static final int ksad_app_download_count = 2131296982;

        public static final int ksad_app_icon = 2131296983;

        public static final int ksad_app_introduce = 2131296984;

        public static final int ksad_app_name = 2131296985;

        public static final int ksad_app_score = 2131296986;

        public static final int ksad_app_title = 2131296987;

        public static final int ksad_blur_video_cover = 2131296988;

        public static final int ksad_bottom_container = 2131296989;

        public static final int ksad_card_ad_desc = 2131296990;

        public static final int ksad_card_app_close = 2131296991;

        public static final int ksad_card_app_container = 2131296992;

        public static final int ksad_card_app_desc = 2131296993;

        public static final int ksad_card_app_download_btn = 2131296994;

        public static final int ksad_card_app_download_count = 2131296995;

        public static final int ksad_card_app_icon = 2131296996;

        public static final int ksad_card_app_name = 2131296997;

        public static final int ksad_card_app_score = 2131296998;

        public static final int ksad_card_app_score_container = 2131296999;

        public static final int ksad_card_close = 2131297000;

        public static final int ksad_card_h5_container = 2131297001;

        public static final int ksad_card_h5_open_btn = 2131297002;

        public static final int ksad_card_logo = 2131297003;

        public static final int ksad_click_mask = 2131297004;

        public static final int ksad_close_btn = 2131297005;

        public static final int ksad_container = 2131297006;

        public static final int ksad_continue_btn = 2131297007;

        public static final int ksad_data_flow_container = 2131297008;

        public static final int ksad_data_flow_play_btn = 2131297009;

        public static final int ksad_data_flow_play_tip = 2131297010;

        public static final int ksad_detail_call_btn = 2131297011;

        public static final int ksad_detail_close_btn = 2131297012;

        public static final int ksad_detail_reward_icon = 2131297013;

        public static final int ksad_detail_reward_icon_new = 2131297014;

        public static final int ksad_detail_reward_tip_new = 2131297015;

        public static final int ksad_download_bar = 2131297016;

        public static final int ksad_download_bar_cover = 2131297017;

        public static final int ksad_download_container = 2131297018;

        public static final int ksad_download_control_bg_image = 2131297019;

        public static final int ksad_download_control_btn = 2131297020;

        public static final int ksad_download_control_view = 2131297021;

        public static final int ksad_download_icon = 2131297022;

        public static final int ksad_download_install = 2131297023;

        public static final int ksad_download_name = 2131297024;

        public static final int ksad_download_percent_num = 2131297025;

        public static final int ksad_download_progress = 2131297026;

        public static final int ksad_download_progress_cover = 2131297027;

        public static final int ksad_download_size = 2131297028;

        public static final int ksad_download_status = 2131297029;

        public static final int ksad_download_tips_web_card_webView = 2131297030;

        public static final int ksad_download_title_view = 2131297031;

        public static final int ksad_draw_h5_logo = 2131297032;

        public static final int ksad_draw_tailframe_logo = 2131297033;

        public static final int ksad_end_close_btn = 2131297034;

        public static final int ksad_end_left_call_btn = 2131297035;

        public static final int ksad_end_reward_icon = 2131297036;

        public static final int ksad_end_reward_icon_layout = 2131297037;

        public static final int ksad_end_reward_icon_new_left = 2131297038;

        public static final int ksad_end_reward_icon_new_right = 2131297039;

        public static final int ksad_end_right_call_btn = 2131297040;

        public static final int ksad_exit_intercept_content_layout = 2131297041;

        public static final int ksad_exit_intercept_dialog_layout = 2131297042;

        public static final int ksad_feed_logo = 2131297043;

        public static final int ksad_feed_video_container = 2131297044;

        public static final int ksad_foreground_cover = 2131297045;

        public static final int ksad_h5_ad_desc = 2131297046;

        public static final int ksad_h5_container = 2131297047;

        public static final int ksad_h5_desc = 2131297048;

        public static final int ksad_h5_open = 2131297049;

        public static final int ksad_h5_open_btn = 2131297050;

        public static final int ksad_h5_open_cover = 2131297051;

        public static final int ksad_image_container = 2131297052;

        public static final int ksad_install_tips_close = 2131297053;

        public static final int ksad_install_tips_content = 2131297054;

        public static final int ksad_install_tips_icon = 2131297055;

        public static final int ksad_install_tips_install = 2131297056;

        public static final int ksad_interactive_landing_page_container = 2131297057;

        public static final int ksad_interstitial_close = 2131297058;

        public static final int ksad_interstitial_count_down = 2131297059;

        public static final int ksad_interstitial_desc = 2131297060;

        public static final int ksad_interstitial_download_btn = 2131297061;

        public static final int ksad_interstitial_logo = 2131297062;

        public static final int ksad_interstitial_mute = 2131297063;

        public static final int ksad_interstitial_native = 2131297064;

        public static final int ksad_interstitial_play = 2131297065;

        public static final int ksad_interstitial_play_end = 2131297066;

        public static final int ksad_interstitial_playing = 2131297067;

        public static final int ksad_item_touch_helper_previous_elevation = 2131297068;

        public static final int ksad_js_bottom = 2131297069;

        public static final int ksad_js_slide_black = 2131297070;

        public static final int ksad_js_top = 2131297071;

        public static final int ksad_kwad_titlebar_title = 2131297072;

        public static final int ksad_kwad_web_navi_back = 2131297073;

        public static final int ksad_kwad_web_navi_close = 2131297074;

        public static final int ksad_kwad_web_title_bar = 2131297075;

        public static final int ksad_kwad_web_titlebar = 2131297076;

        public static final int ksad_landing_page_container = 2131297077;

        public static final int ksad_landing_page_root = 2131297078;

        public static final int ksad_logo_container = 2131297079;

        public static final int ksad_logo_icon = 2131297080;

        public static final int ksad_logo_text = 2131297081;

        public static final int ksad_message_toast_txt = 2131297082;

        public static final int ksad_middle_end_card = 2131297083;

        public static final int ksad_middle_end_card_native = 2131297084;

        public static final int ksad_middle_end_card_webview_container = 2131297085;

        public static final int ksad_mini_web_card_container = 2131297086;

        public static final int ksad_mini_web_card_webView = 2131297087;

        public static final int ksad_normal_text = 2131297088;

        public static final int ksad_play_detail_top_toolbar = 2131297089;

        public static final int ksad_play_end_top_toolbar = 2131297090;

        public static final int ksad_play_end_web_card_container = 2131297091;

        public static final int ksad_play_web_card_webView = 2131297092;

        public static final int ksad_playable_webview = 2131297093;

        public static final int ksad_preload_container = 2131297094;

        public static final int ksad_product_name = 2131297095;

        public static final int ksad_progress_bar = 2131297096;

        public static final int ksad_progress_bg = 2131297097;

        public static final int ksad_recycler_container = 2131297098;

        public static final int ksad_recycler_view = 2131297099;

        public static final int ksad_reward_container_new = 2131297100;

        public static final int ksad_reward_mini_card_close = 2131297101;

        public static final int ksad_reward_preview_skip_time = 2131297102;

        public static final int ksad_root_container = 2131297103;

        public static final int ksad_score_fifth = 2131297104;

        public static final int ksad_score_fourth = 2131297105;

        public static final int ksad_skip_icon = 2131297106;

        public static final int ksad_skip_view_divider = 2131297107;

        public static final int ksad_skip_view_skip = 2131297108;

        public static final int ksad_skip_view_timer = 2131297109;

        public static final int ksad_splash_background = 2131297110;

        public static final int ksad_splash_close_btn = 2131297111;

        public static final int ksad_splash_foreground = 2131297112;

        public static final int ksad_splash_frame = 2131297113;

        public static final int ksad_splash_logo_container = 2131297114;

        public static final int ksad_splash_preload_tips = 2131297115;

        public static final int ksad_splash_root_container = 2131297116;

        public static final int ksad_splash_skip_view = 2131297117;

        public static final int ksad_splash_sound = 2131297118;

        public static final int ksad_splash_texture = 2131297119;

        public static final int ksad_splash_v_plus = 2131297120;

        public static final int ksad_splash_video_player = 2131297121;

        public static final int ksad_splash_web_card_webView = 2131297122;

        public static final int ksad_status_tv = 2131297123;

        public static final int ksad_tf_h5_ad_desc = 2131297124;

        public static final int ksad_tf_h5_open_btn = 2131297125;

        public static final int ksad_title = 2131297126;

        public static final int ksad_top_container = 2131297127;

        public static final int ksad_top_container_product = 2131297128;

        public static final int ksad_top_outer = 2131297129;

        public static final int ksad_top_toolbar_close_tip = 2131297130;

        public static final int ksad_video_app_tail_frame = 2131297131;

        public static final int ksad_video_complete_app_container = 2131297132;

        public static final int ksad_video_complete_app_icon = 2131297133;

        public static final int ksad_video_complete_h5_container = 2131297134;

        public static final int ksad_video_container = 2131297135;

        public static final int ksad_video_control_container = 2131297136;

        public static final int ksad_video_control_fullscreen = 2131297137;

        public static final int ksad_video_control_fullscreen_container = 2131297138;

        public static final int ksad_video_control_fullscreen_title = 2131297139;

        public static final int ksad_video_control_play_button = 2131297140;

        public static final int ksad_video_control_play_duration = 2131297141;

        public static final int ksad_video_control_play_status = 2131297142;

        public static final int ksad_video_control_play_total = 2131297143;

        public static final int ksad_video_count_down = 2131297144;

        public static final int ksad_video_count_down_new = 2131297145;

        public static final int ksad_video_cover = 2131297146;

        public static final int ksad_video_cover_image = 2131297147;

        public static final int ksad_video_error_container = 2131297148;

        public static final int ksad_video_fail_tip = 2131297149;

        public static final int ksad_video_first_frame = 2131297150;

        public static final int ksad_video_first_frame_container = 2131297151;

        public static final int ksad_video_h5_tail_frame = 2131297152;

        public static final int ksad_video_landscape_horizontal = 2131297153;

        public static final int ksad_video_landscape_vertical = 2131297154;

        public static final int ksad_video_network_unavailable = 2131297155;

        public static final int ksad_video_place_holder = 2131297156;

        public static final int ksad_video_play_bar_app_landscape = 2131297157;

        public static final int ksad_video_play_bar_app_portrait = 2131297158;

        public static final int ksad_video_play_bar_h5 = 2131297159;

        public static final int ksad_video_player = 2131297160;

        public static final int ksad_video_portrait_horizontal = 2131297161;

        public static final int ksad_video_portrait_vertical = 2131297162;

        public static final int ksad_video_progress = 2131297163;

        public static final int ksad_video_root_container = 2131297164;

        public static final int ksad_video_sound_switch = 2131297165;

        public static final int ksad_video_tail_frame = 2131297166;

        public static final int ksad_video_tail_frame_container = 2131297167;

        public static final int ksad_video_text_below = 2131297168;

        public static final int ksad_video_tf_logo = 2131297169;

        public static final int ksad_video_thumb_container = 2131297170;

        public static final int ksad_video_thumb_image = 2131297171;

        public static final int ksad_video_thumb_img = 2131297172;

        public static final int ksad_video_thumb_left = 2131297173;

        public static final int ksad_video_thumb_mid = 2131297174;

        public static final int ksad_video_thumb_right = 2131297175;

        public static final int ksad_video_webView = 2131297176;

        public static final int ksad_video_webview = 2131297177;

        public static final int ksad_web_card_container = 2131297178;

        public static final int ksad_web_card_frame = 2131297179;

        public static final int ksad_web_card_webView = 2131297180;

        public static final int ksad_web_close_btn = 2131297181;

        public static final int ksad_web_download_container = 2131297182;

        public static final int ksad_web_download_progress = 2131297183;

        public static final int ksad_web_exit_intercept_negative_btn = 2131297184;

        public static final int ksad_web_exit_intercept_positive_btn = 2131297185;

        public static final int ksad_web_tip_bar = 2131297186;

        public static final int ksad_web_tip_bar_textview = 2131297187;

        public static final int ksad_web_tip_close_btn = 2131297188;

        public static final int ksad_web_video_seek_bar = 2131297189;

        public static final int root = 2131297538;

        public static final int text_count_down = 2131297670;

        public static final int time = 2131297685;

        private id() {
        }
    }

    public static final class layout {
        public static final int ksad_activity_ad_video_webview = 2131493014;

        public static final int ksad_activity_ad_webview = 2131493015;

        public static final int ksad_activity_feed_download = 2131493016;

        public static final int ksad_activity_fullscreen_video = 2131493017;

        public static final int ksad_activity_reward_preview = 2131493018;

        public static final int ksad_activity_reward_video = 2131493019;

        public static final int ksad_ad_landingpage_layout = 2131493020;

        public static final int ksad_ad_web_card_layout = 2131493021;

        public static final int ksad_aggregate_ad_webview_activity = 2131493022;

        public static final int ksad_app_score = 2131493023;

        public static final int ksad_content_alliance_toast = 2131493024;

        public static final int ksad_content_alliance_toast_2 = 2131493025;

        public static final int ksad_content_alliance_toast_light = 2131493026;

        public static final int ksad_datail_webview_container = 2131493027;

        public static final int ksad_detail_webview = 2131493028;

        public static final int ksad_download_dialog_layout = 2131493029;

        public static final int ksad_download_progress_bar = 2131493030;

        public static final int ksad_download_progress_layout = 2131493031;

        public static final int ksad_draw_card_app = 2131493032;

        public static final int ksad_draw_card_h5 = 2131493033;

        public static final int ksad_draw_download_bar = 2131493034;

        public static final int ksad_draw_layout = 2131493035;

        public static final int ksad_draw_video_tailframe = 2131493036;

        public static final int ksad_feed_app_download = 2131493037;

        public static final int ksad_feed_label_dislike = 2131493038;

        public static final int ksad_feed_label_dislike_bottom = 2131493039;

        public static final int ksad_feed_open_h5 = 2131493040;

        public static final int ksad_feed_text_above_group_image = 2131493041;

        public static final int ksad_feed_text_above_image = 2131493042;

        public static final int ksad_feed_text_above_video = 2131493043;

        public static final int ksad_feed_text_below_image = 2131493044;

        public static final int ksad_feed_text_below_video = 2131493045;

        public static final int ksad_feed_text_immerse_image = 2131493046;

        public static final int ksad_feed_text_left_image = 2131493047;

        public static final int ksad_feed_text_right_image = 2131493048;

        public static final int ksad_feed_video = 2131493049;

        public static final int ksad_feed_video_palyer_controller = 2131493050;

        public static final int ksad_feed_webview = 2131493051;

        public static final int ksad_fullscreen_detail_top_toolbar = 2131493052;

        public static final int ksad_fullscreen_end_top_toolbar = 2131493053;

        public static final int ksad_install_tips = 2131493054;

        public static final int ksad_interstitial_download = 2131493055;

        public static final int ksad_interstitial_native = 2131493056;

        public static final int ksad_interstitial_webview = 2131493057;

        public static final int ksad_logo_layout = 2131493058;

        public static final int ksad_native_video_layout = 2131493059;

        public static final int ksad_notification_download_completed = 2131493060;

        public static final int ksad_notification_download_progress_with_control = 2131493061;

        public static final int ksad_notification_download_progress_without_control = 2131493062;

        public static final int ksad_reward_detail_top_toolbar = 2131493063;

        public static final int ksad_reward_end_top_toolbar = 2131493064;

        public static final int ksad_skip_view = 2131493065;

        public static final int ksad_splash_screen = 2131493066;

        public static final int ksad_splash_vplush = 2131493067;

        public static final int ksad_video_actionbar_app_landscape = 2131493068;

        public static final int ksad_video_actionbar_app_portrait = 2131493069;

        public static final int ksad_video_actionbar_h5 = 2131493070;

        public static final int ksad_video_actionbar_landscape_vertical = 2131493071;

        public static final int ksad_video_actionbar_portrait_horizontal = 2131493072;

        public static final int ksad_video_close_dialog = 2131493073;

        public static final int ksad_video_tf_bar_app_landscape = 2131493074;

        public static final int ksad_video_tf_bar_app_portrait_horizontal = 2131493075;

        public static final int ksad_video_tf_bar_app_portrait_vertical = 2131493076;

        public static final int ksad_video_tf_bar_h5_landscape = 2131493077;

        public static final int ksad_video_tf_bar_h5_portrait_horizontal = 2131493078;

        public static final int ksad_video_tf_bar_h5_portrait_vertical = 2131493079;

        public static final int ksad_video_tf_view_landscape_horizontal = 2131493080;

        public static final int ksad_video_tf_view_landscape_vertical = 2131493081;

        public static final int ksad_video_tf_view_portrait_horizontal = 2131493082;

        public static final int ksad_video_tf_view_portrait_vertical = 2131493083;

        public static final int ksad_web_exit_intercept_content_layout = 2131493084;

        public static final int layout_splash_skip_view_simple1 = 2131493096;

        public static final int layout_splash_skip_view_simple2 = 2131493097;

        public static final int layout_splash_skip_view_simple3 = 2131493098;

        private layout() {
        }
    }

    public static final class raw {
        public static final int ksad_detail_loading_amin_new = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static final int all_ad_error = 2131820596;

        public static final int app_name = 2131820597;

        public static final int clicked = 2131820621;

        public static final int dislike = 2131820640;

        public static final int dismiss = 2131820641;

        public static final int exposure = 2131820657;

        public static final int ks_ad_null = 2131820675;

        public static final int ks_can_not = 2131820676;

        public static final int ks_init_failed = 2131820677;

        public static final int ksad_ad_default_adDescription_normal = 2131820678;

        public static final int ksad_ad_default_author = 2131820679;

        public static final int ksad_ad_default_username = 2131820680;

        public static final int ksad_ad_default_username_normal = 2131820681;

        public static final int ksad_ad_function_disable = 2131820682;

        public static final int ksad_click_to_next_video = 2131820683;

        public static final int ksad_data_error_toast = 2131820684;

        public static final int ksad_default_no_more_tip_or_toast_txt = 2131820685;

        public static final int ksad_entry_tab_like_format = 2131820686;

        public static final int ksad_half_page_loading_error_tip = 2131820687;

        public static final int ksad_half_page_loading_no_comment_tip = 2131820688;

        public static final int ksad_half_page_loading_no_related_tip = 2131820689;

        public static final int ksad_install_tips = 2131820690;

        public static final int ksad_launch_tips = 2131820691;

        public static final int ksad_look_related_button = 2131820692;

        public static final int ksad_look_related_title = 2131820693;

        public static final int ksad_network_dataFlow_tip = 2131820694;

        public static final int ksad_network_error_toast = 2131820695;

        public static final int ksad_page_load_more_tip = 2131820696;

        public static final int ksad_page_load_no_more_tip = 2131820697;

        public static final int ksad_page_loading_data_error_sub_title = 2131820698;

        public static final int ksad_page_loading_data_error_title = 2131820699;

        public static final int ksad_page_loading_data_limit_error_title = 2131820700;

        public static final int ksad_page_loading_error_retry = 2131820701;

        public static final int ksad_page_loading_network_error_sub_title = 2131820702;

        public static final int ksad_page_loading_network_error_title = 2131820703;

        public static final int ksad_photo_hot_enter_label_text = 2131820704;

        public static final int ksad_photo_hot_enter_watch_count_format = 2131820705;

        public static final int ksad_photo_hot_scroll_more_hot_label = 2131820706;

        public static final int ksad_reward_default_tip = 2131820707;

        public static final int ksad_reward_success_tip = 2131820708;

        public static final int ksad_slide_left_tips = 2131820709;

        public static final int ksad_slide_up_tips = 2131820710;

        public static final int ksad_text_placeholder = 2131820711;

        public static final int ksad_trend_is_no_valid = 2131820712;

        public static final int ksad_trend_list_item_photo_count_format = 2131820713;

        public static final int ksad_trend_list_panel_title = 2131820714;

        public static final int ksad_trend_title_info_format = 2131820715;

        public static final int ksad_tube_author_name_label_text = 2131820716;

        public static final int ksad_tube_enter_paly_count = 2131820717;

        public static final int ksad_tube_episode_index = 2131820718;

        public static final int ksad_tube_hot_list_label_string = 2131820719;

        public static final int ksad_tube_more_episode = 2131820720;

        public static final int ksad_tube_update_default = 2131820721;

        public static final int ksad_tube_update_finished_format_text = 2131820722;

        public static final int ksad_tube_update_unfinished_format_text = 2131820723;

        public static final int ksad_video_no_found = 2131820724;

        public static final int ksad_watch_next_video = 2131820725;

        public static final int no_dispatch = 2131820846;

        public static final int no_init = 2131820847;

        public static final int prepared = 2131820925;

        public static final int show = 2131820943;

        public static final int timeout = 2131820977;

        private string() {
        }
    }

    public static final class styleable {
        public static final int TasksCompletedView_circleColor = 0;

        public static final int TasksCompletedView_radius = 1;

        public static final int TasksCompletedView_ringBgColor = 2;

        public static final int TasksCompletedView_ringColor = 3;

        public static final int TasksCompletedView_strokeWidth = 4;

        public static final int[] TasksCompletedView = new int[]{R.attr.circleColor, R.attr.radius, R.attr.ringBgColor, R.attr.ringColor, R.attr.strokeWidth};

        public static final int ksad_KSLayout_ksad_clipBackground = 0;

        public static final int ksad_KSLayout_ksad_radius = 1;

        public static final int ksad_KSLayout_ksad_ratio = 2;

        public static final int[] ksad_KSLayout = new int[]{R.attr.ksad_clipBackground, R.attr.ksad_radius, R.attr.ksad_ratio};

        public static final int ksad_KsRadiusStrokeTextView_ksad_textDrawable = 0;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textIsSelected = 1;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textLeftBottomRadius = 2;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textLeftTopRadius = 3;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textNoBottomStroke = 4;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textNoLeftStroke = 5;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textNoRightStroke = 6;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textNoTopStroke = 7;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textNormalSolidColor = 8;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textNormalTextColor = 9;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textPressedSolidColor = 10;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textRadius = 11;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textRightBottomRadius = 12;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textRightTopRadius = 13;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textSelectedTextColor = 14;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textStrokeColor = 15;

        public static final int ksad_KsRadiusStrokeTextView_ksad_textStrokeWidth = 16;

        public static final int[] ksad_KsRadiusStrokeTextView = new int[]{R.attr.ksad_textDrawable, R.attr.ksad_textIsSelected, R.attr.ksad_textLeftBottomRadius, R.attr.ksad_textLeftTopRadius, R.attr.ksad_textNoBottomStroke, R.attr.ksad_textNoLeftStroke, R.attr.ksad_textNoRightStroke, R.attr.ksad_textNoTopStroke, R.attr.ksad_textNormalSolidColor, R.attr.ksad_textNormalTextColor, R.attr.ksad_textPressedSolidColor, R.attr.ksad_textRadius, R.attr.ksad_textRightBottomRadius, R.attr.ksad_textRightTopRadius, R.attr.ksad_textSelectedTextColor, R.attr.ksad_textStrokeColor, R.attr.ksad_textStrokeWidth};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int ksad_file_paths = 2132017159;

        private xml() {
        }
    }
}
