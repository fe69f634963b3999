package com.ys;

public final class R {
    private R(){}

    public static final class color {
        private color(){}
        public static final int tool_sdk_tv_normal_bg = 0x7f0500d6;
        public static final int tool_sdk_tv_pressed_bg = 0x7f0500d7;
    }

    public static final class drawable {
        private drawable(){}
        public static final int download_icon = 0x7f0700bf;
        public static final int tool_sdk_tv_click_bg = 0x7f07016a;
        public static final int tool_sdk_webview_close_btn = 0x7f07016b;
    }

    public static final class style {
        private style(){}
        public static final int AppTheme_Transparent = 0x7f0f0007;
    }

    public static final class id {
        private id(){}
        public static final int imgClose = 0x7f0800f7;
        public static final int layChoose = 0x7f080128;
        public static final int mLayout = 0x7f08015c;
        public static final int myWeb = 0x7f080160;
        public static final int tvAlbum = 0x7f0801cf;
        public static final int tvCamera = 0x7f0801d0;
        public static final int tvCancel = 0x7f0801d1;
        public static final int tvDialogTip = 0x7f0801d2;
    }

    public static final class layout {
        private layout(){}
        public static final int loading_layout = 0x7f0b00bd;
        public static final int ys_utils_webview = 0x7f0b00c9;
    }

    public  static final class string{
        private string(){}
        public static final int notification_channel_name = 0x7f0e0188;
        public static final int ys4fun_download_complete = 0x7f0e01a0;
        public static final int ys4fun_download_failure = 0x7f0e01a1;
        public static final int ys4fun_download_title = 0x7f0e01a2;
    }

    public static final class xml {
        private xml(){}
        public static final int tools_sdk_fileprovider_paths = 0x7f110000;
    }
}
