package com.fenvabex.sdk.moregame;

public final class R {
    public static final class anim {
        public static final int lbmoregame_dialog_ani_enter = 2131034112;
        public static final int lbmoregame_dialog_ani_exit = 2131034113;
    }
    public static final class attr {
        public static final int pwBarColor = 2130772026;
        public static final int pwBarLength = 2130772034;
        public static final int pwBarWidth = 2130772033;
        public static final int pwCircleColor = 2130772031;
        public static final int pwContourColor = 2130772035;
        public static final int pwContourSize = 2130772036;
        public static final int pwDelayMillis = 2130772030;
        public static final int pwRadius = 2130772032;
        public static final int pwRimColor = 2130772027;
        public static final int pwRimWidth = 2130772028;
        public static final int pwSpinSpeed = 2130772029;
        public static final int pwText = 2130772023;
        public static final int pwTextColor = 2130772024;
        public static final int pwTextSize = 2130772025;
    }
    public static final class drawable {
        public static final int lbmoregame_dialog_divider_v_line = 2130837541;
        public static final int lbmoregame_view_divider_h_line = 2130837542;
        public static final int moregame_defaultbutton = 2130837550;
        public static final int moregame_defaultbutton_text = 2130837551;
        public static final int moregame_defaultbutton_text_black = 2130837552;
        public static final int moregame_dialog_close = 2130837553;
        public static final int moregame_dialog_close2 = 2130837554;
        public static final int moregame_dialog_continue = 2130837555;
        public static final int moregame_dialog_download = 2130837556;
        public static final int moregame_dialog_get = 2130837557;
        public static final int moregame_dialog_install = 2130837558;
        public static final int moregame_dialog_open = 2130837559;
        public static final int moregame_dot_gray = 2130837560;
        public static final int moregame_dot_white = 2130837561;
        public static final int moregame_listitem_blank = 2130837562;
        public static final int test_510887885 = 2130837577;
    }
    public static final class id {
        public static final int lbmoregame_button_image = 2131623975;
        public static final int lbmoregame_button_text_image = 2131623976;
        public static final int lbmoregame_dialog_close_button = 2131623977;
        public static final int lbmoregame_dialog_listview = 2131623983;
        public static final int lbmoregame_dialog_view = 2131623978;
        public static final int lbmoregame_view_app_desc = 2131623982;
        public static final int lbmoregame_view_app_download = 2131623981;
        public static final int lbmoregame_view_app_icon = 2131623979;
        public static final int lbmoregame_view_app_title = 2131623980;
        public static final int lbmoregame_view_banner_scrollview = 2131623984;
    }
    public static final class layout {
        public static final int lbmoregame_button_layout = 2130968579;
        public static final int lbmoregame_dialog_layout = 2130968580;
        public static final int lbmoregame_view_apps_list_col_layout = 2130968581;
        public static final int lbmoregame_view_apps_list_row_layout = 2130968582;
        public static final int lbmoregame_view_layout = 2130968583;
        public static final int lbmoregame_view_top_banner_layout = 2130968584;
    }
    public static final class string {
        public static final int moregame_dialog_later = 2131230791;
        public static final int moregame_dialog_playitnow = 2131230792;
        public static final int moregame_notifi_title = 2131230793;
        public static final int moregame_notifi_title_suffix = 2131230794;
    }
    public static final class style {
        public static final int lbmoregame_dialog_anim = 2131558414;
        public static final int lbmoregame_dialog_style = 2131558415;
    }
    public static final class styleable {
        public static final int ProgressWheel_pwBarColor = 3;
        public static final int ProgressWheel_pwBarLength = 11;
        public static final int ProgressWheel_pwBarWidth = 10;
        public static final int ProgressWheel_pwCircleColor = 8;
        public static final int ProgressWheel_pwContourColor = 12;
        public static final int ProgressWheel_pwContourSize = 13;
        public static final int ProgressWheel_pwDelayMillis = 7;
        public static final int ProgressWheel_pwRadius = 9;
        public static final int ProgressWheel_pwRimColor = 4;
        public static final int ProgressWheel_pwRimWidth = 5;
        public static final int ProgressWheel_pwSpinSpeed = 6;
        public static final int ProgressWheel_pwText = 0;
        public static final int ProgressWheel_pwTextColor = 1;
        public static final int ProgressWheel_pwTextSize = 2;
        public static final int[] ProgressWheel = {
            2130772023, 2130772024, 2130772025, 2130772026,
            2130772027, 2130772028, 2130772029, 2130772030,
            2130772031, 2130772032, 2130772033, 2130772034,
            2130772035, 2130772036
        };
    }
}
