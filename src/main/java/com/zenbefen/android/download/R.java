package com.zenbefen.android.download;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int AppBaseDialogTheme = 2131623968;
        public static final int CustomdialogAnimation = 2131624222;
        public static final int MyDialogStyle = 2131624264;

        private style() {
        }
    }

    public static final class string {
        public static final int add_my_download_file = 2131361832;
        public static final int app_cancel = 2131361839;
        public static final int app_continue = 2131361841;
        public static final int download_failure = 2131361969;
        public static final int download_finish = 2131361970;
        public static final int no_remind = 2131362212;
        public static final int no_wifi_cache_video = 2131362217;
        public static final int progress = 2131362255;
        public static final int stop = 2131362525;

        private string() {
        }
    }

    public static final class layout {
        public static final int cache_dialog_layout = 2130968766;
        public static final int notification_item = 2130969461;

        private layout() {
        }
    }

    public static final class id {

        public static final int radio_btn = 2131821676;
        public static final int cancle_label = 2131821677;
        public static final int ok_label = 2131821678;
        public static final int notification_item_image = 2131824442;
        public static final int notification_item_name = 2131824443;
        public static final int notification_item_progress = 2131824444;
        public static final int notification_item_state = 2131824445;
        public static final int tv_title = 2131820634;


        private id() {
        }
    }

    public static final class drawable {
        public static final int appcrash_dialog_bg = 2130837798;

        private drawable() {
        }
    }

    public static final class anim {
        public static final int dialog_in = 2131034164;
        public static final int dialog_out = 2131034165;

        private anim() {
        }
    }
}
