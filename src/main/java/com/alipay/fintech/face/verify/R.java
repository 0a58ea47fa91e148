package com.alipay.fintech.face.verify;

public final class R {


    public static final class string {
        private string() {
        }

        public static final int bad_brightness = 2131689547;
        public static final int bad_eye_openness = 2131689548;
        public static final int bad_pitch = 2131689549;
        public static final int bad_quality = 2131689550;
        public static final int bad_yaw = 2131689551;
        public static final int blink_openness = 2131689563;
        public static final int distance_too_close = 2131689622;
        public static final int distance_too_far = 2131689623;
        public static final int face_comm_tips_text = 2131689636;
        public static final int face_guide_url = 2131689637;
        public static final int face_init_text = 2131689638;
        public static final int face_not_in_center = 2131689639;
        public static final int is_blur = 2131689715;
        public static final int is_moving = 2131689716;
        public static final int left_yaw_guide = 2131689731;
        public static final int message_box_btn_cancel_tip = 2131689752;
        public static final int message_box_btn_confirm = 2131689753;
        public static final int message_box_btn_exit = 2131689754;
        public static final int message_box_btn_i_know = 2131689755;
        public static final int message_box_btn_ok_tip = 2131689756;
        public static final int message_box_btn_retry = 2131689757;
        public static final int message_box_btn_retry_exit = 2131689758;
        public static final int message_box_btn_retry_ok = 2131689759;
        public static final int message_box_message_btn_retry_ok_time_out = 2131689760;
        public static final int message_box_message_exit_tip = 2131689761;
        public static final int message_box_message_network = 2131689762;
        public static final int message_box_message_not_support = 2131689763;
        public static final int message_box_message_operation_fail = 2131689764;
        public static final int message_box_message_operation_time_out = 2131689765;
        public static final int message_box_message_retry_face_scan = 2131689766;
        public static final int message_box_message_retry_face_scan_time_out = 2131689767;
        public static final int message_box_message_sys_error = 2131689768;
        public static final int message_box_message_verify = 2131689769;
        public static final int message_box_title_exit_tip = 2131689770;
        public static final int message_box_title_network = 2131689771;
        public static final int message_box_title_not_support = 2131689772;
        public static final int message_box_title_operation_fail = 2131689773;
        public static final int message_box_title_operation_time_out = 2131689774;
        public static final int message_box_title_retry_face_scan = 2131689775;
        public static final int message_box_title_retry_face_scan_time_out = 2131689776;
        public static final int message_box_title_sys_error = 2131689777;
        public static final int message_box_title_verify = 2131689778;
        public static final int no_face = 2131690092;
        public static final int right_yaw_guide = 2131690190;
        public static final int stack_time = 2131690241;
        public static final int static_message_left_yaw_liveness = 2131690242;
        public static final int static_message_right_yaw_liveness = 2131690243;
        public static final int tantan_top_tip_text = 2131690275;
        public static final int topText_do_photinus = 2131690301;
        public static final int wish_dlg_exit = 2131690382;
        public static final int wish_dlg_exit_cancel = 2131690383;
        public static final int wish_dlg_exit_msg = 2131690384;
        public static final int wish_dlg_exit_title = 2131690385;
        public static final int wish_message_box_message_permission_not_granted = 2131690396;
        public static final int wish_message_box_message_screen_not_support = 2131690397;
        public static final int wish_message_box_message_space_not_enough = 2131690398;
        public static final int wish_message_box_message_system_not_support = 2131690399;
        public static final int wish_message_box_title_failed = 2131690400;
        public static final int wish_message_box_title_sys_not_support = 2131690401;
        public static final int zface_processing = 2131690416;

        public static final int aliyun_face_name = 2131689527;
        public static final int action_next_step = 2131689522;
    }

    public static final class style {
        private style() {
        }

        public static final int ToygerAppTheme = 2131755338;
        public static final int ToygerLoadingAppTheme = 2131755339;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int face_black_close = 2131558628;
        public static final int face_nothing = 2131558630;
    }


    public static final class layout {
        private layout() {
        }

        public static final int layout_loading = 2131427886;
        public static final int activity_toyger = 2131427483;
        public static final int activity_face_loading = 2131427416;
        public static final int comm_alert_layout = 2131427535;
    }

    public static final class id {
        private id() {
        }

        public static final int ZFACE_FILL = 2131296292;
        public static final int ZFACE_STROKE = 2131296293;
        public static final int close_toyger_btn = 2131296493;
        public static final int close_toyger_icon = 2131296494;
        public static final int comm_alert_button_1 = 2131296504;
        public static final int comm_alert_button_2 = 2131296505;
        public static final int comm_alert_cancel = 2131296506;
        public static final int comm_alert_confirm = 2131296507;
        public static final int comm_alert_confirm1 = 2131296508;
        public static final int comm_alert_message_text = 2131296509;
        public static final int comm_alert_title_text = 2131296510;
        public static final int face_common_tips = 2131296647;
        public static final int guid_web_page = 2131296734;
        public static final int iOSLoadingView = 2131296758;
        public static final int messageCode = 2131297369;
        public static final int message_box_overlay = 2131297370;
        public static final int scan_progress = 2131297878;
        public static final int screen_main_frame = 2131297880;
        public static final int toger_main_scan_frame = 2131298068;
        public static final int toyger_camera_container = 2131298081;
        public static final int toyger_face_circle_hole_view = 2131298082;
        public static final int toyger_face_eye_loading_page = 2131298083;
        public static final int toyger_main_page = 2131298084;
        public static final int toyger_photinus_container = 2131298085;
        public static final int ocr_take_photo_require_page = 2131297429;
        public static final int simple_process_text=2131297936;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int alert_round_shape = 2131231217;
        public static final int text_cursor_shape = 2131232136;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int comm_action_bar_height = 2131165264;
        public static final int comm_normal_font_size = 2131165265;
        public static final int comm_normal_mid_font_size = 2131165266;
        public static final int comm_normal_small2_font_size = 2131165267;
        public static final int comm_normal_small_font_size = 2131165268;
        public static final int comm_title_font_size = 2131165269;
        public static final int fab_height = 2131165344;
        public static final int fab_margin = 2131165345;
        public static final int fab_width = 2131165346;
        public static final int margin_size_60 = 2131165373;
        public static final int toyger_circle_surfaceview_height = 2131165404;
        public static final int toyger_circle_surfaceview_width = 2131165405;
        public static final int toyger_circle_tips_margin_top = 2131165406;
        public static final int toyger_loading_padding_top = 2131165407;
        public static final int toyger_toger_main_scan_frame_margin_top = 2131165408;
        public static final int zoloz_back_progress_height = 2131165428;
        public static final int zoloz_back_progress_width = 2131165429;
        public static final int zoloz_container_height = 2131165430;
        public static final int zoloz_container_margin_top = 2131165431;
        public static final int zoloz_container_width = 2131165432;
    }

    public static final class color {
        private color() {
        }

        public static final int toyger_circle_background = 2131099995;
        public static final int toyger_circle_gradient_color_end = 2131099996;
        public static final int toyger_circle_gradient_color_start = 2131099997;
        public static final int toyger_circle_pattern_border = 2131099998;
        public static final int toyger_circle_progress_background = 2131099999;
        public static final int toyger_circle_progress_foreground = 2131100000;
        public static final int toyger_circle_top_tip = 2131100001;
        public static final int toyger_message_box_color_black = 2131100002;
        public static final int toyger_message_box_color_blue = 2131100003;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int CircleHoleView_holeHCenter = 0;
        public static final int CircleHoleView_holeHeight = 1;
        public static final int CircleHoleView_holeLeft = 2;
        public static final int CircleHoleView_holeTop = 3;
        public static final int CircleHoleView_holeVCenter = 4;
        public static final int CircleHoleView_holeWidth = 5;
        public static final int[] CircleHoleView = {R.attr.holeHCenter, R.attr.holeHeight, R.attr.holeLeft, R.attr.holeTop, R.attr.holeVCenter, R.attr.holeWidth};
        public static final int zface_round_progressBar_zface_background_color = 0;
        public static final int zface_round_progressBar_zface_color_bg_width = 1;
        public static final int zface_round_progressBar_zface_end_angle = 2;
        public static final int zface_round_progressBar_zface_gradient_color_end = 3;
        public static final int zface_round_progressBar_zface_gradient_color_start = 4;
        public static final int zface_round_progressBar_zface_max = 5;
        public static final int zface_round_progressBar_zface_progress_shader = 6;
        public static final int zface_round_progressBar_zface_round_color = 7;
        public static final int zface_round_progressBar_zface_round_progress_color = 8;
        public static final int zface_round_progressBar_zface_round_width = 9;
        public static final int zface_round_progressBar_zface_start_angle = 10;
        public static final int zface_round_progressBar_zface_style = 11;
        public static final int zface_round_progressBar_zface_text_color = 12;
        public static final int zface_round_progressBar_zface_text_is_displayable = 13;
        public static final int zface_round_progressBar_zface_text_size = 14;
        public static final int[] zface_round_progressBar = {R.attr.zface_background_color, R.attr.zface_color_bg_width, R.attr.zface_end_angle, R.attr.zface_gradient_color_end,
                R.attr.zface_gradient_color_start, R.attr.zface_max, R.attr.zface_progress_shader, R.attr.zface_round_color, R.attr.zface_round_progress_color,
                R.attr.zface_round_width, R.attr.zface_start_angle, R.attr.zface_style, R.attr.zface_text_color, R.attr.zface_text_is_displayable, R.attr.zface_text_size};
    }

    public static final class attr {
        private attr() {
        }

        public static final int holeHCenter = 2130969123;
        public static final int holeHeight = 2130969124;
        public static final int holeLeft = 2130969125;
        public static final int holeTop = 2130969126;
        public static final int holeVCenter = 2130969127;
        public static final int holeWidth = 2130969128;

        public static final int zface_background_color = 2130969704;
        public static final int zface_color_bg_width = 2130969705;
        public static final int zface_end_angle = 2130969706;
        public static final int zface_gradient_color_end = 2130969707;
        public static final int zface_gradient_color_start = 2130969708;
        public static final int zface_max = 2130969709;
        public static final int zface_progress_shader = 2130969710;
        public static final int zface_round_color = 2130969711;
        public static final int zface_round_progress_color = 2130969712;
        public static final int zface_round_width = 2130969713;
        public static final int zface_start_angle = 2130969714;
        public static final int zface_style = 2130969715;
        public static final int zface_text_color = 2130969716;
        public static final int zface_text_is_displayable = 2130969717;
        public static final int zface_text_size = 2130969718;
    }
}
