package com.jaltetro.support.account;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int accountPrimary = 2131099675;
        public static final int account_btn_get_code_text_color_selector = 2131099681;
        public static final int account_colorPrimary = 2131099684;
        public static final int account_divider_line_color = 2131099692;
        public static final int account_et_hint_color = 2131099694;
        public static final int account_get_code_disable_text_color = 2131099695;
        public static final int account_get_code_enable_text_color = 2131099696;
        public static final int account_login_privacy_agreement_text_link_color = 2131099699;
        public static final int colorOnPrimary = 2131099741;

        private color() {
        }
    }

    public static final class drawable {
        public static final int account_ic_login_checkbox_checked = 2131230822;
        public static final int account_ic_login_checkbox_unchecked = 2131230823;
        public static final int account_login_ic_checkbox_selector = 2131230836;
        public static final int bg_account_login = 2131230861;
        public static final int bg_privilege = 2131230877;
        public static final int ic_account_login_logo = 2131231002;
        public static final int shape_bg_edit_text = 2131231327;
        public static final int shape_oval_border_gray = 2131231336;
        public static final int svg_privilege_active_success = 2131231375;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_active = 2131361931;
        public static final int bt_exchange = 2131361947;
        public static final int bt_later = 2131361960;
        public static final int bt_privilege_card_action = 2131361975;
        public static final int bt_privilege_card_action2 = 2131361976;
        public static final int et_exchange_content = 2131362151;
        public static final int guide_bottom = 2131362269;
        public static final int guide_end = 2131362277;
        public static final int guide_top = 2131362289;
        public static final int ibt_back = 2131362327;
        public static final int ibt_exchange_close = 2131362336;
        public static final int ivAd = 2131362399;
        public static final int ivAdPag = 2131362400;
        public static final int iv_container = 2131362432;
        public static final int iv_privilege_card_title_icon = 2131362474;
        public static final int tv_active_redemption_code = 2131362973;
        public static final int tv_button = 2131362989;
        public static final int tv_exchange_error = 2131363014;
        public static final int tv_exchange_title = 2131363015;
        public static final int tv_message = 2131363026;
        public static final int tv_privilege_card_content = 2131363048;
        public static final int tv_privilege_card_title = 2131363049;
        public static final int tv_privilege_content = 2131363050;
        public static final int tv_privilege_expired = 2131363051;
        public static final int tv_privilege_title = 2131363052;
        public static final int tv_title = 2131363100;
        public static final int v_sherlock_container = 2131363211;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_privilege_active = 2131558492;
        public static final int dialog_account_notice = 2131558527;
        public static final int dialog_fragment_activation_code_exchange = 2131558534;
        public static final int dialog_fragment_active_privilege_notice = 2131558535;

        private layout() {
        }
    }

    public static final class string {
        public static final int account_privacy_children_privacy = 2131886196;
        public static final int account_privacy_children_privacy_name = 2131886197;
        public static final int account_privacy_content = 2131886198;
        public static final int account_privacy_personal_info_collect_inventory = 2131886200;
        public static final int account_privacy_personal_info_collect_inventory_name = 2131886201;
        public static final int account_privacy_personal_permission_inventory = 2131886202;
        public static final int account_privacy_personal_permission_inventory_name = 2131886203;
        public static final int account_privacy_third_sdk = 2131886204;
        public static final int account_privacy_third_sdk_name = 2131886205;
        public static final int account_privacy_ui_content = 2131886206;
        public static final int account_privacy_user_privacy = 2131886207;
        public static final int account_privacy_user_privacy_name = 2131886208;
        public static final int account_privacy_user_privacy_summary = 2131886209;
        public static final int account_privacy_user_privacy_summary_name = 2131886210;
        public static final int account_privacy_user_server = 2131886211;
        public static final int account_privacy_user_server_name = 2131886212;
        public static final int privilege_active = 2131886831;
        public static final int privilege_active_back_home = 2131886832;
        public static final int privilege_active_effective_date = 2131886833;
        public static final int privilege_active_expired_date_tips = 2131886834;
        public static final int privilege_active_forever = 2131886835;
        public static final int privilege_active_info_error = 2131886836;
        public static final int privilege_active_notice_content = 2131886837;
        public static final int privilege_active_notice_tips = 2131886838;
        public static final int privilege_active_notice_title = 2131886839;
        public static final int privilege_active_pending = 2131886840;
        public static final int privilege_active_quickly = 2131886841;
        public static final int privilege_active_redeem_code = 2131886842;
        public static final int privilege_active_redeem_code_button = 2131886843;
        public static final int privilege_active_redeem_code_format_error = 2131886844;
        public static final int privilege_active_redeem_code_hint = 2131886845;
        public static final int privilege_active_redeem_code_title = 2131886846;
        public static final int privilege_active_redeem_success = 2131886847;
        public static final int privilege_active_right_now = 2131886848;
        public static final int privilege_active_success = 2131886849;
        public static final int privilege_after_later = 2131886850;

        private string() {
        }
    }

    public static final class style {
        public static final int SherlockAccount = 2131952041;
        public static final int TextAppearance_Account_BaseButton = 2131952063;
        public static final int TextAppearance_Account_BaseOutlineButton = 2131952064;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_provider_paths = 2132082688;

        private xml() {
        }
    }
}
