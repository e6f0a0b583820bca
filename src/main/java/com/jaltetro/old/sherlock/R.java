package com.jaltetro.old.sherlock;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_old_sherlock_game = 2131558484;

        private layout() {
        }
    }

    public static final class id {
        public static final int fl_game = 2131362237;
        public static final int fl_root = 2131362239;
        public static final int iv_loading = 2131362458;
        public static final int slv_loading = 2131362818;
        public static final int v_loading_page = 2131363179;

        private id() {
        }
    }

    public static final class style {
        public static final int authsdk_activity_dialog = 2131952765;

        private style() {
        }
    }
}
