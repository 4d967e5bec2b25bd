package com.example.ruhun_verify;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int in_activity = 0x7f01001a;
        public static int out_activity = 0x7f01001b;
        public static int umcsdk_anim_shake = 0x7f01001f;
        public static int umcsdk_anim_shake_interpolator = 0x7f010020;
    }

    public static final class color {
        private color() {}

        public static int red_600 = 0x7f060074;
    }

    public static final class drawable {
        private drawable() {}

        public static int app_logo_daji = 0x7f08004f;
        public static int bg_button2_rounded = 0x7f080050;
        public static int bg_button_rounded = 0x7f080051;
        public static int bg_dialog_rounded = 0x7f080052;
        public static int selector_login_button = 0x7f0800b9;
    }

    public static final class id {
        private id() {}

        public static int app_name_text = 0x7f090048;
        public static int btn_agree = 0x7f09005b;
        public static int btn_disagree = 0x7f09005d;
        public static int cmcc_ouath_image_logo = 0x7f09006b;
        public static int cmcc_ouath_navi_container = 0x7f09006c;
        public static int cmcc_ouath_navi_return = 0x7f09006d;
        public static int cmcc_ouath_navi_title = 0x7f09006e;
        public static int cmcc_ouath_state_text = 0x7f09006f;
        public static int et_code = 0x7f09009d;
        public static int iv_code = 0x7f0900c4;
        public static int returnId = 0x7f090105;
        public static int tips = 0x7f090151;
        public static int toolbar = 0x7f090156;
        public static int tv_content = 0x7f090161;
        public static int tv_title = 0x7f090162;
        public static int webView = 0x7f090170;
    }

    public static final class layout {
        private layout() {}

        public static int activity_privacy = 0x7f0b0020;
        public static int dialog_operator_agreement = 0x7f0b0029;
        public static int oauth_root_view2 = 0x7f0b0045;
        public static int title_layout = 0x7f0b005a;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int bg_login = 0x7f0d0000;
        public static int bg_login_button = 0x7f0d0001;
        public static int bg_login_input_code = 0x7f0d0002;
        public static int ic_login_close = 0x7f0d0019;
        public static int ic_login_code = 0x7f0d001a;
        public static int ic_login_logo = 0x7f0d001b;
        public static int logo_daji = 0x7f0d0020;
        public static int umcsdk_return_nowbg = 0x7f0d002e;
    }

    public static final class style {
        private style() {}

        public static int loginDialog = 0x7f0f018d;
    }
}
