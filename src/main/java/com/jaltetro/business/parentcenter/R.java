package com.jaltetro.business.parentcenter;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int expandContentText = 2130969186;
        public static final int expandTitleText = 2130969187;
        public static final int fc_anchor_height = 2130969217;
        public static final int fc_anchor_width = 2130969219;
        public static final int fc_gear_count = 2130969220;
        public static final int fc_gear_current = 2130969221;
        public static final int fc_label_content = 2130969222;
        public static final int fc_label_title = 2130969223;
        public static final int fc_rect_height_percent = 2130969224;
        public static final int sherlockTitleIcon = 2130969733;
        public static final int sherlockTitleText = 2130969734;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int pc_icon_btn_padding = 2131167948;
        public static final int pc_panel_margin_top = 2131167949;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_parent_center = 2131230869;
        public static final int bg_pc_panel = 2131230870;
        public static final int bg_pc_user_center_item = 2131230871;
        public static final int bg_popup_function_config_help = 2131230876;
        public static final int bg_rest_mode = 2131230884;
        public static final int ic_fc_help_tips = 2131231069;
        public static final int ic_fc_privacy_tips = 2131231070;
        public static final int ic_function_anchor_default;
        public static final int ic_pc_avatar_1;
        public static final int ic_pc_avatar_2;
        public static final int ic_pc_avatar_3;
        public static final int ic_pc_avatar_4;
        public static final int ic_pc_avatar_5;
        public static final int ic_pc_avatar_6;
        public static final int ic_pc_camera = 2131231110;
        public static final int ic_pc_function_config_off = 2131231112;
        public static final int ic_pc_function_config_on = 2131231113;
        public static final int ic_pc_help_center_off = 2131231114;
        public static final int ic_pc_help_center_on = 2131231115;
        public static final int ic_pc_name_edit = 2131231116;
        public static final int ic_pc_online_server = 2131231117;
        public static final int ic_pc_permission_camera = 2131231118;
        public static final int ic_pc_permission_gallery = 2131231119;
        public static final int ic_pc_permission_microphone = 2131231120;
        public static final int ic_pc_permission_notify = 2131231121;
        public static final int ic_pc_refresh = 2131231122;
        public static final int ic_pc_upload_log = 2131231123;
        public static final int ic_pc_user_center_off = 2131231124;
        public static final int ic_pc_user_center_on = 2131231125;
        public static final int ic_pc_vip_off;
        public static final int ic_pc_vip_on;
        public static final int ic_progress_jojo = 2131231170;
        public static final int ic_rest_mode_tips = 2131231173;
        public static final int ic_wechat_qr_code;
        public static final int selector_parent_center_function_config = 2131231316;
        public static final int selector_parent_center_help_center = 2131231317;
        public static final int selector_parent_center_user_center = 2131231318;
        public static final int shape_oval_avatar_border = 2131231335;
        public static final int shape_rect_contact_us = 2131231344;
        public static final int shape_rect_sheet_background_radius_12 = 2131231351;
        public static final int shape_rect_white_top_radius_20 = 2131231357;
        public static final int svg_pc_activation_code = 2131231367;
        public static final int svg_pc_clear_cache = 2131231368;
        public static final int svg_pc_invoice_application = 2131231369;
        public static final int svg_pc_name_edit = 2131231370;
        public static final int svg_pc_network_check = 2131231371;
        public static final int svg_pc_order_logistics = 2131231372;
        public static final int svg_pc_subscribe_manager = 2131231373;
        public static final int svg_pc_upload_log = 2131231374;

        static {
            ic_function_anchor_default = 2131231083;
            ic_pc_avatar_1 = 2131231104;
            ic_pc_avatar_2 = 2131231105;
            ic_pc_avatar_3 = 2131231106;
            ic_pc_avatar_4 = 2131231107;
            ic_pc_avatar_5 = 2131231108;
            ic_pc_avatar_6 = 2131231109;
            ic_pc_vip_off = 2131231126;
            ic_pc_vip_on = 2131231127;
            ic_wechat_qr_code = 2131231217;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_account_manager = 2131361930;
        public static final int bt_avatar_camera = 2131361933;
        public static final int bt_avatar_default = 2131361934;
        public static final int bt_avatar_gallery = 2131361935;
        public static final int bt_cancel = 2131361936;
        public static final int bt_clear_account = 2131361937;
        public static final int bt_complaints = 2131361939;
        public static final int bt_contact_now = 2131361941;
        public static final int bt_copy = 2131361942;
        public static final int bt_fc_clear_cache = 2131361948;
        public static final int bt_fc_network_check = 2131361949;
        public static final int bt_fc_upload_log = 2131361950;
        public static final int bt_gender_boy = 2131361952;
        public static final int bt_gender_girl = 2131361953;
        public static final int bt_learn_report = 2131361962;
        public static final int bt_logout = 2131361964;
        public static final int bt_pc_activation_code_redemption = 2131361968;
        public static final int bt_pc_order_logistics = 2131361969;
        public static final int bt_pc_subscribe_manage = 2131361970;
        public static final int bt_permission_manager = 2131361971;
        public static final int bt_privilege_active = 2131361974;
        public static final int bt_save = 2131361985;
        public static final int bt_skip_word = 2131361990;
        public static final int bt_upload_log = 2131361996;
        public static final int bt_withdraw_authorization = 2131361997;
        public static final int compose_view = 2131362068;
        public static final int et_nickname = 2131362152;
        public static final int fbl_privacy = 2131362209;
        public static final int fcv_panel = 2131362212;
        public static final int gender_boy = 2131362249;
        public static final int gender_girl = 2131362250;
        public static final int gender_none = 2131362251;
        public static final int guide_menu = 2131362282;
        public static final int guide_tab = 2131362287;
        public static final int guide_vip = 2131362295;
        public static final int ibv_bgm_help = 2131362361;
        public static final int ibv_close = 2131362362;
        public static final int ibv_eye_protection_help = 2131362363;
        public static final int ibv_sherlock_speed_help = 2131362364;
        public static final int ibv_skip_word_help = 2131362365;
        public static final int ibv_version_help = 2131362366;
        public static final int iv_arrow = 2131362414;
        public static final int iv_avatar = 2131362415;
        public static final int iv_online_server_img = 2131362461;
        public static final int iv_privilege_active_notice = 2131362473;
        public static final int iv_reset_mode_tips = 2131362477;
        public static final int iv_upload_log = 2131362495;
        public static final int iv_user_avatar = 2131362496;
        public static final int iv_user_name_edit = 2131362497;
        public static final int iv_user_vip = 2131362498;
        public static final int iv_wechat_qr_code = 2131362500;
        public static final int ivb_back = 2131362502;
        public static final int ivb_back_home = 2131362503;
        public static final int ivb_function_config = 2131362504;
        public static final int ivb_help_center = 2131362505;
        public static final int ivb_login = 2131362506;
        public static final int ivb_refresh = 2131362507;
        public static final int ivb_user_center = 2131362509;
        public static final int ll_expand_container = 2131362540;
        public static final int rv_detection = 2131362746;
        public static final int tvCaseNumber = 2131362946;
        public static final int tv_account = 2131362971;
        public static final int tv_account_title = 2131362972;
        public static final int tv_avatar_checking = 2131362981;
        public static final int tv_bgm_switcher_text = 2131362982;
        public static final int tv_bgm_title = 2131362983;
        public static final int tv_birthday = 2131362984;
        public static final int tv_birthday_title = 2131362985;
        public static final int tv_cancel = 2131362994;
        public static final int tv_child_privacy = 2131362998;
        public static final int tv_common_problem_title = 2131363001;
        public static final int tv_contact_phone_number = 2131363002;
        public static final int tv_contact_phone_title = 2131363003;
        public static final int tv_contact_title = 2131363004;
        public static final int tv_custom_server_title = 2131363007;
        public static final int tv_date_picker_title = 2131363008;
        public static final int tv_eye_protection_text = 2131363016;
        public static final int tv_eye_protection_title = 2131363017;
        public static final int tv_gender = 2131363018;
        public static final int tv_gender_title = 2131363019;
        public static final int tv_help_content = 2131363020;
        public static final int tv_label_content = 2131363021;
        public static final int tv_label_title = 2131363022;
        public static final int tv_legal_privacy_title = 2131363023;
        public static final int tv_login_tips = 2131363025;
        public static final int tv_network_check_tips = 2131363027;
        public static final int tv_nickname = 2131363028;
        public static final int tv_nickname_title = 2131363029;
        public static final int tv_online_server_title = 2131363031;
        public static final int tv_privacy_children_privacy = 2131363037;
        public static final int tv_privacy_personal_info = 2131363039;
        public static final int tv_privacy_personal_permission = 2131363040;
        public static final int tv_privacy_third_sdk = 2131363042;
        public static final int tv_privacy_user_privacy = 2131363044;
        public static final int tv_privacy_user_privacy_summary = 2131363045;
        public static final int tv_privacy_user_server = 2131363046;
        public static final int tv_privilege = 2131363047;
        public static final int tv_privilege_title = 2131363052;
        public static final int tv_rest_time = 2131363063;
        public static final int tv_sherlock_report = 2131363088;
        public static final int tv_sherlock_report_desc = 2131363089;
        public static final int tv_sherlock_report_title = 2131363090;
        public static final int tv_sherlock_speed_text = 2131363091;
        public static final int tv_sherlock_speed_title = 2131363092;
        public static final int tv_skip_word_title = 2131363095;
        public static final int tv_sure = 2131363098;
        public static final int tv_system_config_title = 2131363099;
        public static final int tv_title = 2131363100;
        public static final int tv_upload_log = 2131363103;
        public static final int tv_user_name = 2131363105;
        public static final int tv_version_text = 2131363107;
        public static final int tv_version_title = 2131363108;
        public static final int tv_wechat_title = 2131363112;
        public static final int tv_work_time = 2131363113;
        public static final int v_account_container = 2131363138;
        public static final int v_avatar_container = 2131363139;
        public static final int v_bgm_container = 2131363142;
        public static final int v_bgm_switcher = 2131363143;
        public static final int v_birthday_container = 2131363144;
        public static final int v_common_problem_container = 2131363151;
        public static final int v_config_eye_protection = 2131363152;
        public static final int v_config_sherlock_speed = 2131363153;
        public static final int v_contact_container = 2131363154;
        public static final int v_contact_phone_container = 2131363155;
        public static final int v_custom_server_container = 2131363159;
        public static final int v_date_picker = 2131363161;
        public static final int v_expand_content = 2131363170;
        public static final int v_expand_title = 2131363171;
        public static final int v_eye_protection_container = 2131363172;
        public static final int v_gender_container = 2131363174;
        public static final int v_help_center_contact = 2131363177;
        public static final int v_legal_privacy_container = 2131363178;
        public static final int v_network_detection = 2131363182;
        public static final int v_nickname_container = 2131363183;
        public static final int v_online_server_container = 2131363185;
        public static final int v_parent_center_tab = 2131363193;
        public static final int v_placeholder = 2131363197;
        public static final int v_privilege_container = 2131363198;
        public static final int v_rest_mode_pag = 2131363199;
        public static final int v_sherlock_report_container = 2131363212;
        public static final int v_sherlock_speed_container = 2131363213;
        public static final int v_skip_word_container = 2131363214;
        public static final int v_system_config_container = 2131363218;
        public static final int v_title = 2131363219;
        public static final int v_version_container = 2131363221;
        public static final int v_wechat_container = 2131363222;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_modify_data = 2131558481;
        public static final int activity_network_check = 2131558482;
        public static final int activity_parent_center = 2131558485;
        public static final int activity_rest_mode = 2131558493;
        public static final int activity_upload_log = 2131558499;
        public static final int dialog_fragment_avatar_pick = 2131558536;
        public static final int dialog_fragment_date_choice = 2131558538;
        public static final int dialog_fragment_input_nickname = 2131558548;
        public static final int dialog_fragment_modify_avatar = 2131558553;
        public static final int dialog_fragment_modify_gender = 2131558554;
        public static final int fragment_pc_function_config = 2131558594;
        public static final int fragment_pc_help_center = 2131558595;
        public static final int fragment_pc_user_center = 2131558596;
        public static final int fragment_pc_user_center_login = 2131558597;
        public static final int item_avatar_pick = 2131558603;
        public static final int item_network_detection = 2131558614;
        public static final int popup_function_config_help = 2131558707;
        public static final int widgets_function_config_label_view = 2131558770;
        public static final int widgets_help_center_contact_layout = 2131558771;
        public static final int widgets_help_center_expand_view = 2131558772;
        public static final int widgets_parent_center_tab_view = 2131558773;
        public static final int widgets_parent_center_title_view = 2131558774;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_gender_choice = 2131623937;

        private menu() {
        }
    }

    public static final class raw {
        public static final int rest_mode_bgm = 2131820550;

        private raw() {
        }
    }

    public static final class string {
        public static final int parent_center_account_id = 2131886642;
        public static final int parent_center_login_tips = 2131886643;
        public static final int parent_center_logout = 2131886644;
        public static final int parent_center_logout_tips = 2131886645;
        public static final int parent_center_sherlock_report = 2131886646;
        public static final int parent_center_sherlock_report_attention = 2131886647;
        public static final int parent_center_sherlock_report_tips_bind_info = 2131886648;
        public static final int parent_center_sherlock_report_tips_bind_title = 2131886649;
        public static final int parent_center_sherlock_report_tips_unbind = 2131886650;
        public static final int parent_center_vip_privilege = 2131886651;
        public static final int parent_center_vip_privilege_active = 2131886652;
        public static final int parent_center_vip_privilege_expired = 2131886653;
        public static final int parent_center_vip_privilege_nonactive = 2131886654;
        public static final int parent_center_vip_privilege_permanent = 2131886655;
        public static final int parent_center_vip_privilege_tobe_active = 2131886656;
        public static final int pc_activation_code_redemption = 2131886665;
        public static final int pc_activation_code_redemption_old = 2131886666;
        public static final int pc_avatar_camera = 2131886667;
        public static final int pc_avatar_checking = 2131886668;
        public static final int pc_avatar_default = 2131886669;
        public static final int pc_avatar_gallery = 2131886670;
        public static final int pc_avatar_setting = 2131886671;
        public static final int pc_baby_birthday = 2131886672;
        public static final int pc_baby_birthday_picker = 2131886673;
        public static final int pc_baby_gender = 2131886674;
        public static final int pc_baby_gender_boy = 2131886675;
        public static final int pc_baby_gender_choice = 2131886676;
        public static final int pc_baby_gender_girl = 2131886677;
        public static final int pc_baby_gender_none = 2131886678;
        public static final int pc_baby_nickname = 2131886679;
        public static final int pc_baby_nickname_input_error_tips = 2131886680;
        public static final int pc_baby_nickname_input_hint = 2131886681;
        public static final int pc_bgm = 2131886682;
        public static final int pc_bgm_off = 2131886683;
        public static final int pc_bgm_on = 2131886684;
        public static final int pc_cancel = 2131886685;
        public static final int pc_clear_account = 2131886686;
        public static final int pc_clear_cache = 2131886687;
        public static final int pc_clear_cache_cancel = 2131886688;
        public static final int pc_clear_cache_content = 2131886689;
        public static final int pc_clear_cache_operate_success = 2131886690;
        public static final int pc_clear_cache_sure = 2131886691;
        public static final int pc_click_to_view = 2131886692;
        public static final int pc_common_problem = 2131886693;
        public static final int pc_common_problem_1_answer = 2131886694;
        public static final int pc_common_problem_1_question = 2131886695;
        public static final int pc_common_problem_2_answer = 2131886696;
        public static final int pc_common_problem_2_question = 2131886697;
        public static final int pc_common_problem_3_answer = 2131886698;
        public static final int pc_common_problem_3_question = 2131886699;
        public static final int pc_common_problem_4_answer = 2131886700;
        public static final int pc_common_problem_4_question = 2131886701;
        public static final int pc_common_problem_5_answer = 2131886702;
        public static final int pc_common_problem_5_question = 2131886703;
        public static final int pc_common_problem_6_answer = 2131886704;
        public static final int pc_common_problem_6_question = 2131886705;
        public static final int pc_common_problem_7_answer = 2131886706;
        public static final int pc_common_problem_7_question = 2131886707;
        public static final int pc_common_problem_8_answer = 2131886708;
        public static final int pc_common_problem_8_question = 2131886709;
        public static final int pc_contact_phone = 2131886710;
        public static final int pc_contact_phone_number = 2131886711;
        public static final int pc_contact_right_complaints = 2131886712;
        public static final int pc_contact_right_now = 2131886713;
        public static final int pc_contact_us = 2131886714;
        public static final int pc_contact_work_time = 2131886715;
        public static final int pc_custom_server = 2131886716;
        public static final int pc_eye_protection_mode = 2131886717;
        public static final int pc_eye_protection_mode_minutes = 2131886718;
        public static final int pc_go_to_setting = 2131886719;
        public static final int pc_legal_privacy_center = 2131886720;
        public static final int pc_modify_back_cancel = 2131886721;
        public static final int pc_modify_back_sure = 2131886722;
        public static final int pc_modify_cancel = 2131886723;
        public static final int pc_modify_cancel_tips = 2131886724;
        public static final int pc_modify_child_privacy = 2131886725;
        public static final int pc_modify_data = 2131886726;
        public static final int pc_modify_data_save_success = 2131886727;
        public static final int pc_modify_save = 2131886728;
        public static final int pc_network_check = 2131886729;
        public static final int pc_network_check_copy = 2131886730;
        public static final int pc_network_check_ip = 2131886731;
        public static final int pc_network_check_local_dns = 2131886732;
        public static final int pc_network_check_ping_bd = 2131886733;
        public static final int pc_network_check_ping_oss = 2131886734;
        public static final int pc_network_check_ping_ralneza_api = 2131886735;
        public static final int pc_network_check_tips = 2131886736;
        public static final int pc_network_check_user_id = 2131886737;
        public static final int pc_network_checking = 2131886738;
        public static final int pc_order_logistics = 2131886739;
        public static final int pc_permission_manager = 2131886740;
        public static final int pc_permission_tips_title = 2131886741;
        public static final int pc_server_online = 2131886742;
        public static final int pc_sherlock_speed = 2131886743;
        public static final int pc_sherlock_speed_no_limit = 2131886744;
        public static final int pc_sherlock_speed_peer_day = 2131886745;
        public static final int pc_skip_word_config = 2131886746;
        public static final int pc_subscribe_manage = 2131886747;
        public static final int pc_sure = 2131886748;
        public static final int pc_system_config = 2131886749;
        public static final int pc_tips_title = 2131886750;
        public static final int pc_upload_log = 2131886751;
        public static final int pc_upload_log_tips = 2131886752;
        public static final int pc_upload_log_use_tips = 2131886753;
        public static final int pc_version = 2131886754;
        public static final int pc_version_info = 2131886755;
        public static final int pc_wechat_common_account = 2131886756;
        public static final int pc_withdraw_case_number = 2131886757;
        public static final int pc_withdraw_privacy_authorization = 2131886758;
        public static final int pc_withdraw_privacy_authorization_content = 2131886759;
        public static final int pc_withdraw_privacy_authorization_major = 2131886760;
        public static final int pc_withdraw_privacy_authorization_minor = 2131886761;
        public static final int pc_withdraw_privacy_authorization_title = 2131886762;

        private string() {
        }
    }

    public static final class style {
        public static final int FunctionPrivacyText = 2131951945;
        public static final int ParentCenterLabelContent = 2131951968;
        public static final int ParentCenterLabelTitle = 2131951969;
        public static final int Theme_Jojosherlock3android = 2131952227;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FunctionConfigLabelView = {2130969222, 2130969223};
        public static final int[] FunctionConfigView = {2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969224};
        public static final int FunctionConfigLabelView_fc_label_content = 0;
        public static final int FunctionConfigLabelView_fc_label_title = 1;
        public static final int FunctionConfigView_fc_anchor_height = 0;
        public static final int FunctionConfigView_fc_anchor_icon = 1;
        public static final int FunctionConfigView_fc_anchor_width = 2;
        public static final int FunctionConfigView_fc_gear_count = 3;
        public static final int FunctionConfigView_fc_gear_current = 4;
        public static final int FunctionConfigView_fc_rect_height_percent = 5;
        public static final int HelpCenterExpandView_expandContentText = 0;
        public static final int HelpCenterExpandView_expandTitleText = 1;
        public static final int[] HelpCenterExpandView = {2130969186, 2130969187};
        public static final int ParentCenterTitleView_sherlockTitleIcon = 0;
        public static final int ParentCenterTitleView_sherlockTitleText = 1;
        public static final int[] ParentCenterTitleView = {2130969733, 2130969734};

        private styleable() {
        }
    }
}
