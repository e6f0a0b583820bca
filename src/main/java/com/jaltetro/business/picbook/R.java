package com.jaltetro.business.picbook;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int book_shelf_height = 0x7f0708bc;
        public static final int book_shelf_marge_top = 0x7f0708bd;
        public static final int book_shelf_width = 0x7f0708be;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_picbook = 0x7f080098;
        public static final int bg_picbook_album_cover = 0x7f080099;
        public static final int bg_picbook_settle = 0x7f08009a;
        public static final int bg_picbook_settle_pad = 0x7f08009b;
        public static final int ic_picbook_album_tag = 0x7f0801a5;
        public static final int ic_picbook_album_title = 0x7f0801a6;
        public static final int ic_picbook_book_content = 0x7f0801a7;
        public static final int ic_picbook_book_cover = 0x7f0801a8;
        public static final int ic_picbook_book_vip = 0x7f0801a9;
        public static final int ic_picbook_bookshelf = 0x7f0801aa;
        public static final int ic_picbook_introduction = 0x7f0801ab;
        public static final int ic_picbook_settle_dash_line = 0x7f0801ac;
        public static final int ic_picbook_settle_fireworks = 0x7f0801ad;
        public static final int ic_picbook_settle_panel = 0x7f0801ae;
        public static final int ic_picbook_settle_review = 0x7f0801af;
        public static final int ic_picbook_settle_review_words = 0x7f0801b0;
        public static final int ic_picbook_settle_title = 0x7f0801b1;
        public static final int ic_picbook_settle_words_bg = 0x7f0801b2;
        public static final int ic_picbook_shelf = 0x7f0801b3;
        public static final int ic_picbook_shelf_1 = 0x7f0801b4;
        public static final int ic_picbook_shelf_2 = 0x7f0801b5;
        public static final int ic_picbook_shelf_3 = 0x7f0801b6;
        public static final int ic_picbook_shelf_4 = 0x7f0801b7;
        public static final int ic_picbook_shelf_5 = 0x7f0801b8;
        public static final int ic_picbook_shelf_6 = 0x7f0801b9;
        public static final int ic_picbook_shelf_7 = 0x7f0801ba;
        public static final int ic_picbook_shelf_8 = 0x7f0801bb;
        public static final int ic_picbook_shelf_9 = 0x7f0801bc;
        public static final int ic_picbook_shelf_placeholder_jojo = 0x7f0801bd;
        public static final int ic_picbook_shelf_placeholder_text = 0x7f0801be;
        public static final int ic_picbook_shelf_shadow = 0x7f0801bf;
        public static final int ic_picbook_title = 0x7f0801c0;
        public static final int ic_picbook_word_bg_line = 0x7f0801c1;
        public static final int shape_rect_album_number = 0x7f080269;
        public static final int shape_rect_bg_shelf_readed_number = 0x7f08026d;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cl_root = 0x7f0a0108;
        public static final int group_placeholder = 0x7f0a01d6;
        public static final int guide_title = 0x7f0a01f0;
        public static final int ibt_back = 0x7f0a0217;
        public static final int ibt_book_introduction = 0x7f0a0219;
        public static final int ibt_bookshelf = 0x7f0a021a;
        public static final int ibt_try_again = 0x7f0a0234;
        public static final int iv_album_cover = 0x7f0a026b;
        public static final int iv_album_tag = 0x7f0a026c;
        public static final int iv_book_content = 0x7f0a0278;
        public static final int iv_book_cover = 0x7f0a0279;
        public static final int iv_book_vip = 0x7f0a027a;
        public static final int iv_books_title_bg = 0x7f0a027b;
        public static final int iv_pic = 0x7f0a02a0;
        public static final int iv_picbook_shelf = 0x7f0a02a1;
        public static final int iv_picbook_shelf_bottom_center = 0x7f0a02a2;
        public static final int iv_picbook_shelf_shadow = 0x7f0a02a3;
        public static final int iv_placeholder = 0x7f0a02a4;
        public static final int iv_placeholder_img = 0x7f0a02a5;
        public static final int iv_placeholder_text = 0x7f0a02a6;
        public static final int iv_settle_container = 0x7f0a02b5;
        public static final int iv_settle_cover = 0x7f0a02b6;
        public static final int iv_settle_review_words_title = 0x7f0a02b7;
        public static final int iv_shelf_title_bg = 0x7f0a02b8;
        public static final int pag_finger = 0x7f0a0377;
        public static final int progress = 0x7f0a0399;
        public static final int rv_album = 0x7f0a03b6;
        public static final int rv_books = 0x7f0a03b9;
        public static final int rv_settle_review_words = 0x7f0a03bf;
        public static final int rv_shelf = 0x7f0a03c0;
        public static final int rv_shelf_bg = 0x7f0a03c1;
        public static final int tv_album_name = 0x7f0a049e;
        public static final int tv_album_number = 0x7f0a049f;
        public static final int tv_album_tag = 0x7f0a04a0;
        public static final int tv_book_tag_content = 0x7f0a04aa;
        public static final int tv_book_tag_title = 0x7f0a04ab;
        public static final int tv_books_title = 0x7f0a04ac;
        public static final int tv_settle_number = 0x7f0a050b;
        public static final int tv_settle_word = 0x7f0a050c;
        public static final int tv_shelf_already_read = 0x7f0a050d;
        public static final int tv_shelf_title = 0x7f0a050e;
        public static final int v_book_tag_word = 0x7f0a0549;
        public static final int v_ella_event_promotion = 0x7f0a055b;
        public static final int v_settle_bottom = 0x7f0a0588;
        public static final int v_settle_divider = 0x7f0a0589;
        public static final int v_settle_top = 0x7f0a058a;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_picbook_album = 0x7f0d0059;
        public static final int activity_picbook_books = 0x7f0d005a;
        public static final int activity_picbook_shelf = 0x7f0d005b;
        public static final int dialog_fragment_ella_event_promotion = 0x7f0d008c;
        public static final int dialog_fragment_full_book_introduce = 0x7f0d0092;
        public static final int fragment_picbook_settle = 0x7f0d00c6;
        public static final int fragment_picbook_settle_words = 0x7f0d00c7;
        public static final int item_picbook_album = 0x7f0d00d8;
        public static final int item_picbook_book_title = 0x7f0d00d9;
        public static final int item_picbook_book_words = 0x7f0d00da;
        public static final int item_picbook_settle_words = 0x7f0d00db;
        public static final int item_picbook_shelf = 0x7f0d00dc;
        public static final int item_picbook_shelf_1 = 0x7f0d00dd;
        public static final int item_picbook_shelf_2 = 0x7f0d00de;
        public static final int item_picbook_shelf_3 = 0x7f0d00df;
        public static final int item_picbook_shelf_4 = 0x7f0d00e0;
        public static final int item_picbook_shelf_5 = 0x7f0d00e1;
        public static final int item_picbook_shelf_6 = 0x7f0d00e2;
        public static final int item_picbook_shelf_7 = 0x7f0d00e3;
        public static final int item_picbook_shelf_8 = 0x7f0d00e4;
        public static final int item_picbook_shelf_9 = 0x7f0d00e5;

        private layout() {
        }
    }

    public static final class raw {
        public static final int ella_event_promotion = 0x7f110003;

        private raw() {
        }
    }

    public static final class string {
        public static final int picbook_already_download = 0x7f1202cc;
        public static final int picbook_my_shelf = 0x7f1202cd;
        public static final int picbook_settle_already_read = 0x7f1202ce;
        public static final int success_qrcode = 0x7f120391;
        public static final int success_scar_qrcode = 0x7f120392;

        private string() {
        }
    }
}
