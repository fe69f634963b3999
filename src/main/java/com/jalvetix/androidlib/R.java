package com.jalvetix.androidlib;

public final class R {
    private R(){}

    public static final class drawable {
        private drawable(){}
        public static final int ys_icon_notification = 0x7f07016e;
    }
}
