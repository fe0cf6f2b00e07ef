package com.brirarix.api;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int appwidget_error_color=0x7f050004;
        public static final int black=0x7f050008;
        public static final int bubble_dark_background=0x7f050002;
        public static final int color_desc=0x7f050009;
        public static final int delete_color_filter=0x7f050003;
        public static final int gesture_color=0x7f050006;
        public static final int grid_dark_background=0x7f050001;
        public static final int snag_callout_color=0x7f050005;
        public static final int uncertain_gesture_color=0x7f050007;
        public static final int window_background=0x7f050000;
    }
    public static final class drawable {
        public static final int about_app=0x7f020000;
        public static final int divider=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int softupdatebackground=0x7f020003;
    }
    public static final class id {
        public static final int ImageViewLogo=0x7f060007;
        public static final int TextViewTitle=0x7f060008;
        public static final int btnCancel=0x7f060005;
        public static final int btnDownload=0x7f060004;
        public static final int btn_cancel=0x7f06000b;
        public static final int btn_update=0x7f06000a;
        public static final int chkboxNotRemind=0x7f060003;
        public static final int down_tv=0x7f060000;
        public static final int pb=0x7f060001;
        public static final int s_desc=0x7f060009;
        public static final int soft_update_lt=0x7f060006;
        public static final int webview=0x7f060002;
    }
    public static final class layout {
        public static final int download_nofity=0x7f030000;
        public static final int main=0x7f030001;
        public static final int recommend=0x7f030002;
        public static final int update_soft=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f07000a;
        public static final int btn_cancel=0x7f070007;
        public static final int btn_download=0x7f070006;
        public static final int dialog_exit_cancel=0x7f070014;
        public static final int dialog_exit_content=0x7f070012;
        public static final int dialog_exit_enter=0x7f070013;
        public static final int dialog_exit_title=0x7f070011;
        public static final int download_title=0x7f070004;
        public static final int downloading=0x7f070005;
        public static final int hello=0x7f070009;
        public static final int menu_about=0x7f070010;
        public static final int menu_main_menu=0x7f07000b;
        public static final int menu_sensor_off=0x7f07000d;
        public static final int menu_sensor_on=0x7f07000c;
        public static final int menu_sound_off=0x7f07000f;
        public static final int menu_sound_on=0x7f07000e;
        public static final int not_remind=0x7f070008;
        public static final int soft_bar=0x7f070003;
        public static final int soft_cancel=0x7f070002;
        public static final int soft_title=0x7f070000;
        public static final int soft_update=0x7f070001;
    }
}
