package com.jaltetro.biz.market;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int MarketTheme = 2131951947;
        private style() {
        }
    }

    public static final class layout {
        public static final int activity_market = 2131558479;
        private layout() {
        }
    }

    public static final class id {
        public static final int fl_root = 2131362239;
        private id() {
        }
    }


}
