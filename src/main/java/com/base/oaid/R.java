package com.base.oaid;

public final class R {
    public static final class color {
        public static final int tm = 2131034363;
    }
    public static final class id {
        public static final int info = 2131230980;
    }
    public static final class string {
        public static final int app_name = 2131623974;
        public static final int identifier_hiad_str_2 = 2131624396;
        public static final int identifier_hiad_str_3 = 2131624397;
    }
}
