package com.jaltetro.business.jojocenter;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int jojo_center_entrance_height = 0x7f070937;
        public static final int jojo_center_entrance_width = 0x7f070938;

        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_jojo_app_temp = 0x7f08016c;
        public static final int ic_jojo_center_app_go = 0x7f08016d;
        public static final int ic_jojo_center_entrance = 0x7f08016e;
        public static final int ic_jojo_center_experience_card = 0x7f08016f;
        public static final int ic_jojo_center_experience_package = 0x7f080170;
        public static final int shape_rect_banner_top_radius_20 = 0x7f08026c;
    }

    public static final class id {
        public static final int bt_app_link = 0x7f0a008c;
        public static final int fl_container = 0x7f0a01b7;
        public static final int fl_entrance_1 = 0x7f0a01b9;
        public static final int fl_entrance_2 = 0x7f0a01ba;
        public static final int fl_entrance_3 = 0x7f0a01bb;
        public static final int fl_entrance_4 = 0x7f0a01bc;
        public static final int guide_bottom = 0x7f0a01dd;
        public static final int guide_top = 0x7f0a01f1;
        public static final int ibt_qr_code_close = 0x7f0a0225;
        public static final int iv_app_icon = 0x7f0a026d;
        public static final int iv_banner = 0x7f0a0271;
        public static final int iv_card_cover = 0x7f0a027e;
        public static final int iv_entrance_1 = 0x7f0a028f;
        public static final int iv_entrance_2 = 0x7f0a0290;
        public static final int iv_entrance_3 = 0x7f0a0291;
        public static final int iv_entrance_4 = 0x7f0a0292;
        public static final int iv_qr_code = 0x7f0a02ac;
        public static final int iv_title_icon = 0x7f0a02be;
        public static final int ivb_back = 0x7f0a02c6;
        public static final int rv_jojo_center = 0x7f0a03bc;
        public static final int tv_app_desc = 0x7f0a04a1;
        public static final int tv_app_name = 0x7f0a04a2;
        public static final int tv_card_sub_title = 0x7f0a04b4;
        public static final int tv_card_title = 0x7f0a04b5;
        public static final int tv_qr_code_desc = 0x7f0a04ef;
        public static final int tv_qr_code_status = 0x7f0a04f0;
        public static final int tv_qr_code_title = 0x7f0a04f1;
        public static final int tv_title = 0x7f0a051c;
        public static final int v_banner = 0x7f0a0544;
        public static final int v_card_first = 0x7f0a054b;
        public static final int v_card_fourth = 0x7f0a054c;
        public static final int v_card_second = 0x7f0a054d;
        public static final int v_card_third = 0x7f0a054e;
        public static final int v_entrance_1 = 0x7f0a055d;
        public static final int v_entrance_2 = 0x7f0a055e;
        public static final int v_entrance_3 = 0x7f0a055f;
        public static final int v_entrance_4 = 0x7f0a0560;
        public static final int v_sherlock_container = 0x7f0a058b;
        public static final int vp_banner = 0x7f0a05b7;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_jojo_center = 0x7f0d004d;
        public static final int dialog_fragment_jojo_center_mini_program_qr_code = 0x7f0d0095;
        public static final int item_banner_image = 0x7f0d00cc;
        public static final int item_banner_pag = 0x7f0d00cd;
        public static final int item_jojo_center_app_link = 0x7f0d00cf;
        public static final int item_jojo_center_app_link_temp = 0x7f0d00d0;
        public static final int item_jojo_center_banner = 0x7f0d00d1;
        public static final int item_jojo_center_card_2 = 0x7f0d00d2;
        public static final int item_jojo_center_card_3 = 0x7f0d00d3;
        public static final int item_jojo_center_card_4 = 0x7f0d00d4;
        public static final int item_jojo_center_entrance = 0x7f0d00d5;
        public static final int widget_jojo_center_card = 0x7f0d0163;
        public static final int widget_jojo_center_rect = 0x7f0d0164;

        private layout() {
        }
    }
}
