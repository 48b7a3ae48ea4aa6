package com.rd.buildeducationteacher;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int icon = 2131165394;
        public static int splash = 2131165445;
        public static int splash_for_android11 = 2131165446;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131689500;
        public static int dcloud_permission_read_phone_state_message = 2131689748;
        public static int dcloud_privacy_prompt_accept_button_text = 2131689767;
        public static int dcloud_privacy_prompt_message = 2131689769;
        public static int dcloud_privacy_prompt_refuse_button_text = 2131689770;
        public static int dcloud_privacy_prompt_title = 2131689771;
    }

    public static final class style {
        private style() {
        }

        public static int DCloudActivityTheme = 2131755173;
        public static int DCloudActivityWithSPlashTheme = 2131755174;
        public static int DCloudSplashTheme = 2131755175;
        public static int DCloudTranslucentTheme = 2131755178;
    }
}
