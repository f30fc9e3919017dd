package com.example.dramerel;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background   = 2131034182;
        public static int gradient_start           = 2131034179;
        public static int gradient_end             = 2131034178;
        private color() {}
    }

    public static final class drawable {
        public static int launch_background        = 2131165300;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher              = 2131492864;
        public static int ic_launcher_foreground   = 2131492865;
        public static int ic_launcher_round        = 2131492866;
        private mipmap() {}
    }

    public static final class string {
        public static int project_id               = 2131624013;
        public static int gcm_defaultSenderId      = 2131623997;
        public static int google_api_key           = 2131623998;
        public static int google_app_id            = 2131623999;
        public static int google_crash_reporting_api_key = 2131624000;
        public static int google_storage_bucket    = 2131624001;
        private string() {}
    }

    public static final class style {
        public static int NormalTheme              = 2131689635;
        public static int LaunchTheme              = 2131689634;
        private style() {}
    }
}
