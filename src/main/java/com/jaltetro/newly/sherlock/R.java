package com.jaltetro.newly.sherlock;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int image_dialog_fragment = 2131558602;

        private layout() {
        }
    }

    public static final class id {
        public static final int iv_loading = 2131362458;
        public static final int slv_loading = 2131362818;
        public static final int v_loading_page = 2131363179;

        private id() {
        }
    }
}
