package com.brinovel.JoJoSherlock;

public final class R {

  private R() {}

  public static final class color {

    private color() {}

    public static final int purple_200 = 2131100365;

    public static final int purple_500 = 2131100366;

    public static final int purple_700 = 2131100367;

    public static final int teal_200 = 2131100394;

    public static final int teal_700 = 2131100395;
  }

  public static final class dimen {

    private dimen() {}

    public static final int dist_guide_bottom_ad_height = 2131167487;

    public static final int dist_guide_bottom_ad_image_height = 2131167488;

    public static final int dist_guide_bottom_ad_image_width = 2131167489;
  }

  public static final class drawable {

    private drawable() {}

    public static final int account_wechat_mainly_bg = 2131230841;

    public static final int account_wechat_mainly_header = 2131230842;

    public static final int bg_benefits_center = 2131230862;

    public static final int bg_main_island = 2131230863;

    public static final int bg_main_island_phase_two = 2131230864;

    public static final int bg_main_phase_one = 2131230865;

    public static final int bg_main_phase_one_pad = 2131230866;

    public static final int bg_main_phase_two = 2131230867;

    public static final int bg_main_phase_two_pad = 2131230868;

    public static final int bg_splash_video_cover = 2131230890;

    public static final int bg_stage_select = 2131230891;

    public static final int ic_benefits = 2131231011;

    public static final int ic_benefits_placeholder = 2131231012;

    public static final int ic_benefits_title = 2131231013;

    public static final int ic_building_huiben = 2131231020;

    public static final int ic_building_jojo = 2131231021;

    public static final int ic_building_main = 2131231022;

    public static final int ic_building_parking = 2131231023;

    public static final int ic_distin_distinguish_guide_back = 2131231030;

    public static final int ic_distin_distinguish_guide_p1 = 2131231031;

    public static final int ic_distin_distinguish_guide_p2 = 2131231032;

    public static final int ic_distin_distinguish_guide_p2_1 = 2131231033;

    public static final int ic_distin_distinguish_guide_p3 = 2131231034;

    public static final int ic_distin_distinguish_guide_p4 = 2131231035;

    public static final int ic_distinguish_match = 2131231036;

    public static final int ic_distinguish_point = 2131231037;

    public static final int ic_distinguish_result_ad = 2131231038;

    public static final int ic_distinguish_result_bg = 2131231039;

    public static final int ic_distinguish_result_l1 = 2131231040;

    public static final int ic_distinguish_result_l2 = 2131231041;

    public static final int ic_distinguish_result_r1 = 2131231042;

    public static final int ic_distinguish_result_r2 = 2131231043;

    public static final int ic_distinguish_test_bg = 2131231044;

    public static final int ic_distinguish_test_content_bg = 2131231045;

    public static final int ic_distinguish_test_content_bg2 = 2131231046;

    public static final int ic_distinguish_test_enter = 2131231047;

    public static final int ic_distinguish_test_enter_disable = 2131231048;

    public static final int ic_distinguish_test_tip1 = 2131231049;

    public static final int ic_distinguish_test_tip2 = 2131231050;

    public static final int ic_distinguish_test_title = 2131231051;

    public static final int ic_distinguish_your = 2131231052;

    public static final int ic_launcher = 2131231090;

    public static final int ic_main_add_teacher = 2131231094;

    public static final int ic_market = 2131231095;

    public static final int ic_parent_center = 2131231102;

    public static final int ic_park_unlock_qr_bg = 2131231103;

    public static final int ic_phase_one_left = 2131231132;

    public static final int ic_phase_one_right = 2131231133;

    public static final int ic_phase_select_one = 2131231134;

    public static final int ic_phase_select_three = 2131231135;

    public static final int ic_phase_select_two = 2131231136;

    public static final int ic_phase_three_left = 2131231137;

    public static final int ic_phase_three_right = 2131231138;

    public static final int ic_phase_two_left = 2131231139;

    public static final int ic_phase_two_right = 2131231140;

    public static final int ic_sherlock_entrance = 2131231198;

    public static final int ic_stage_jojo = 2131231204;

    public static final int ic_stage_jojo_hand = 2131231205;

    public static final int ic_words_lib = 2131231226;

    public static final int layer_ad_popup_placeholder = 2131231237;

    public static final int layer_benefits_placeholder = 2131231238;

    public static final int layer_splash = 2131231242;

    public static final int shape_benefits_placeholder = 2131231326;

    public static final int shape_distinguish_checked = 2131231332;

    public static final int shape_distinguish_normal = 2131231333;

    public static final int shape_distinguish_power = 2131231334;

    public static final int svg_distinguish_down = 2131231363;

    public static final int svg_success = 2131231378;
  }

  public static final class id {

    private id() {}

    public static final int appCompatImageView3 = 2131361886;

    public static final int btAge = 2131361926;

    public static final int btOpenFlutter = 2131361928;

    public static final int bt_clear_picbook_db = 2131361938;

    public static final int bt_confirm = 2131361940;

    public static final int bt_crash_test = 2131361943;

    public static final int bt_debug_list = 2131361944;

    public static final int bt_delete_newsherlock_res = 2131361945;

    public static final int bt_device_resolution_info = 2131361946;

    public static final int bt_game_debug = 2131361951;

    public static final int bt_get_oaid = 2131361954;

    public static final int bt_get_today_learned_count = 2131361955;

    public static final int bt_get_version_json = 2131361956;

    public static final int bt_jni = 2131361958;

    public static final int bt_jojo_center = 2131361959;

    public static final int bt_launch_rest_mode = 2131361961;

    public static final int bt_login_logout = 2131361963;

    public static final int bt_open_privilege_active = 2131361967;

    public static final int bt_phase_left = 2131361972;

    public static final int bt_phase_right = 2131361973;

    public static final int bt_put_today_learned_count = 2131361977;

    public static final int bt_random_ab_tag = 2131361978;

    public static final int bt_request_download = 2131361982;

    public static final int bt_request_unzip = 2131361983;

    public static final int bt_request_upload = 2131361984;

    public static final int bt_screen_shot = 2131361986;

    public static final int bt_show_full_loading = 2131361987;

    public static final int bt_show_parent_verify = 2131361988;

    public static final int bt_show_part_loading = 2131361989;

    public static final int bt_speech_recognize = 2131361991;

    public static final int bt_test_file_write = 2131361993;

    public static final int bt_unzip_game_resource = 2131361994;

    public static final int bt_upgrade_from_old = 2131361995;

    public static final int btn_change_db = 2131362005;

    public static final int btn_change_network = 2131362006;

    public static final int dcgGrade = 2131362093;

    public static final int env_dev = 2131362147;

    public static final int env_fat = 2131362148;

    public static final int env_release = 2131362149;

    public static final int env_uat = 2131362150;

    public static final int fc_container = 2131362211;

    public static final int fl_add_teacher = 2131362229;

    public static final int fl_bottom = 2131362230;

    public static final int fl_container = 2131362231;

    public static final int fl_game = 2131362237;

    public static final int fl_root = 2131362239;

    public static final int guide_bottom = 2131362269;

    public static final int guide_course_effect_bottom = 2131362273;

    public static final int guide_course_effect_top = 2131362274;

    public static final int guide_course_gift_end = 2131362275;

    public static final int guide_course_gift_start = 2131362276;

    public static final int guide_end = 2131362277;

    public static final int guide_horizontal_1 = 2131362278;

    public static final int guide_horizontal_huiben = 2131362279;

    public static final int guide_horizontal_jojo = 2131362280;

    public static final int guide_horizontal_parking = 2131362281;

    public static final int guide_top = 2131362289;

    public static final int guide_vertical_1 = 2131362291;

    public static final int guide_vertical_huiben = 2131362292;

    public static final int guide_vertical_jojo = 2131362293;

    public static final int guide_vertical_parking = 2131362294;

    public static final int ibtEnter = 2131362323;

    public static final int ibt_add_teacher = 2131362324;

    public static final int ibt_age_match = 2131362325;

    public static final int ibt_back = 2131362327;

    public static final int ibt_benefits = 2131362328;

    public static final int ibt_close = 2131362331;

    public static final int ibt_confirm_close = 2131362332;

    public static final int ibt_give_up = 2131362337;

    public static final int ibt_parent_center = 2131362338;

    public static final int ibt_qr_code_close = 2131362341;

    public static final int ibt_stage_select = 2131362349;

    public static final int ibt_words_lib = 2131362359;

    public static final int ibv_back = 2131362360;

    public static final int ivAdPag = 2131362400;

    public static final int ivAdPic = 2131362401;

    public static final int ivBack = 2131362403;

    public static final int ivLevel = 2131362405;

    public static final int ivResult = 2131362406;

    public static final int iv_ad_cover = 2131362409;

    public static final int iv_ad_pag = 2131362410;

    public static final int iv_background = 2131362416;

    public static final int iv_benefits_cover = 2131362418;

    public static final int iv_bg = 2131362419;

    public static final int iv_bg_island = 2131362420;

    public static final int iv_bottom_ad_pag = 2131362428;

    public static final int iv_bottom_ad_png = 2131362429;

    public static final int iv_content = 2131362433;

    public static final int iv_cover_end = 2131362434;

    public static final int iv_distinguish_age_test_bg = 2131362435;

    public static final int iv_image = 2131362457;

    public static final int iv_pag = 2131362462;

    public static final int iv_point1 = 2131362471;

    public static final int iv_point2 = 2131362472;

    public static final int iv_privilege_active_notice = 2131362473;

    public static final int iv_qr_code = 2131362476;

    public static final int iv_stage = 2131362491;

    public static final int iv_stage_bg = 2131362492;

    public static final int iv_tag = 2131362493;

    public static final int ivb_sherlock_entrance = 2131362508;

    public static final int line = 2131362521;

    public static final int pag_airplane = 2131362675;

    public static final int pag_boat_1 = 2131362676;

    public static final int pag_boat_2 = 2131362677;

    public static final int pag_ella_market = 2131362678;

    public static final int pag_fish_1 = 2131362680;

    public static final int pag_fish_2 = 2131362681;

    public static final int pag_market = 2131362682;

    public static final int rv_benefits = 2131362744;

    public static final int rv_image = 2131362747;

    public static final int t1 = 2131362860;

    public static final int t2 = 2131362861;

    public static final int t3 = 2131362862;

    public static final int t4 = 2131362863;

    public static final int t5 = 2131362864;

    public static final int t6 = 2131362865;

    public static final int tv1 = 2131362938;

    public static final int tv2 = 2131362939;

    public static final int tv3 = 2131362940;

    public static final int tv4 = 2131362941;

    public static final int tv5 = 2131362942;

    public static final int tvLevel = 2131362955;

    public static final int tvSkip = 2131362965;

    public static final int tv_qr_code_desc = 2131363055;

    public static final int tv_qr_code_status = 2131363056;

    public static final int tv_qr_code_title = 2131363057;

    public static final int tv_sherlock_title = 2131363093;

    public static final int tv_title = 2131363100;

    public static final int tv_user_info = 2131363104;

    public static final int tv_version_info = 2131363106;

    public static final int v_courses_effect = 2131363156;

    public static final int v_courses_gift = 2131363157;

    public static final int v_courses_icon = 2131363158;

    public static final int v_exo_player = 2131363169;

    public static final int v_guide_close = 2131363175;

    public static final int v_guide_video = 2131363176;

    public static final int v_pag_1 = 2131363187;

    public static final int v_pag_2 = 2131363188;

    public static final int v_pag_3 = 2131363189;

    public static final int v_pag_4 = 2131363190;

    public static final int v_pag_ella_newest = 2131363191;

    public static final int v_pag_finger = 2131363192;

    public static final int v_sherlock_container = 2131363211;

    public static final int v_stage_1 = 2131363216;

    public static final int v_stage_2 = 2131363217;
  }

  public static final class layout {

    private layout() {}

    public static final int activity_benefits_center = 2131558472;

    public static final int activity_debug_list = 2131558474;

    public static final int activity_dist_guide = 2131558475;

    public static final int activity_main = 2131558478;

    public static final int activity_splash_screen = 2131558497;

    public static final int activity_welcome = 2131558500;

    public static final int dialog_fragment_courses_gift = 2131558537;

    public static final int dialog_fragment_full_advertisement = 2131558544;

    public static final int dialog_fragment_full_advertisement_pag = 2131558545;

    public static final int dialog_fragment_mini_program_qr_code = 2131558550;

    public static final int dialog_fragment_mini_program_qr_code_learn_repost = 2131558551;

    public static final int dialog_fragment_mini_program_qr_code_park_unlock = 2131558552;

    public static final int dialog_fragment_park_qw_unlock_notify = 2131558557;

    public static final int dialog_fragment_popup_advertisement = 2131558558;

    public static final int dialog_fragment_popup_advertisement_pag = 2131558559;

    public static final int dialog_fragment_select_stage = 2131558562;

    public static final int dist_guide_item_image = 2131558569;

    public static final int dist_guide_item_pag = 2131558570;

    public static final int distinguish_check_group = 2131558571;

    public static final int distinguish_check_view = 2131558572;

    public static final int fragment_distinguish_age_result = 2131558589;

    public static final int fragment_distinguish_age_test = 2131558590;

    public static final int fragment_main = 2131558591;

    public static final int fragment_main_phase_one = 2131558592;

    public static final int fragment_main_phase_two = 2131558593;

    public static final int item_benefits = 2131558606;

    public static final int pop_window_dis_power = 2131558706;
  }

  public static final class menu {

    private menu() {}

    public static final int menu_env_switch = 2131623936;
  }

  public static final class raw {

    private raw() {}

    public static final int add_teacher_sound_effects = 2131820544;

    public static final int add_teacher_tips_voice = 2131820545;

    public static final int distinguish_welcome = 2131820546;

    public static final int sherlock_launch_video = 2131820561;
  }

  public static final class string {

    private string() {}

    public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886240;

    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886241;

    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886242;

    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886243;

    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886244;

    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886245;

    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886246;

    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886247;

    public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886248;

    public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886249;

    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886250;

    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886251;

    public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886252;

    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886253;

    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886254;

    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886255;

    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886256;

    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886257;

    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886258;

    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886259;

    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886260;

    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886261;

    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886262;

    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886263;

    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886264;

    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886265;

    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886266;

    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886267;

    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886268;

    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886269;

    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886270;

    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886271;

    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886272;

    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886273;

    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886274;

    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886275;

    public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886276;

    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886277;

    public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886278;

    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886279;

    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886280;

    public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886281;

    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886282;

    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886283;

    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886284;

    public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886285;

    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886286;

    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886287;

    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886288;

    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886289;

    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886290;

    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886291;

    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886292;

    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886293;

    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886294;

    public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886295;

    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886296;

    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886297;

    public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886298;

    public static final int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886299;

    public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886300;

    public static final int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886301;

    public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886302;

    public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886303;

    public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886304;

    public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131886305;

    public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886306;

    public static final int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886307;

    public static final int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886308;

    public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886309;

    public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886310;

    public static final int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886311;

    public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886312;

    public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886313;

    public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886314;

    public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886315;

    public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886316;

    public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886317;

    public static final int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886318;

    public static final int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886319;

    public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886320;

    public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886321;

    public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886322;

    public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886323;

    public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886324;

    public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886325;

    public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886326;

    public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886327;

    public static final int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886328;

    public static final int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886329;

    public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886330;

    public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886331;

    public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886332;

    public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886333;

    public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886334;

    public static final int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886335;

    public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886336;

    public static final int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886337;

    public static final int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886338;

    public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886339;

    public static final int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886340;

    public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886341;

    public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886342;

    public static final int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886343;

    public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886344;

    public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886345;

    public static final int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886346;

    public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886347;

    public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886348;

    public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886349;

    public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131886350;

    public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886351;

    public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886352;

    public static final int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886353;

    public static final int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886354;

    public static final int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886355;

    public static final int app_cancel = 2131886384;

    public static final int app_confirm = 2131886385;

    public static final int app_define = 2131886386;

    public static final int app_name = 2131886387;

    public static final int app_tip = 2131886388;

    public static final int auto_login_fail_desc = 2131886392;

    public static final int backpress_content = 2131886393;

    public static final int backpress_title = 2131886394;

    public static final int distinguish_grade = 2131886437;

    public static final int distinguish_power = 2131886438;

    public static final int entrance_debug_test = 2131886451;

    public static final int env_dev = 2131886452;

    public static final int env_fat = 2131886453;

    public static final int env_release = 2131886454;

    public static final int env_uat = 2131886455;

    public static final int game_view_content_description = 2131886515;

    public static final int go_sherlock = 2131886516;

    public static final int login_fail = 2131886542;

    public static final int no = 2131886630;

    public static final int non_paying_users = 2131886631;

    public static final int non_sherlock_upgrade_user = 2131886632;

    public static final int operate_ad_show_page = 2131886637;

    public static final int pad = 2131886639;

    public static final int paid_users = 2131886641;

    public static final int park_qw_unlock_notify_confirm = 2131886658;

    public static final int park_qw_unlock_notify_title = 2131886659;

    public static final int permissions_notify_button_left = 2131886789;

    public static final int permissions_notify_button_right = 2131886790;

    public static final int permissions_notify_msg = 2131886791;

    public static final int permissions_notify_title = 2131886792;

    public static final int phase_making_tips = 2131886793;

    public static final int phone = 2131886794;

    public static final int qr_scan_tips = 2131886856;

    public static final int qr_scan_title = 2131886857;

    public static final int sherlock_upgrade_user = 2131886984;

    public static final int splash_version_info = 2131886987;

    public static final int stage_select_page = 2131886988;

    public static final int token_expired_invalid = 2131887007;

    public static final int unchecked = 2131887016;

    public static final int welcome_unzip_game_resource = 2131887068;

    public static final int yes = 2131887077;
  }

  public static final class style {

    private style() {}

    public static final int ActivityTranslucent_App = 2131951617;

    public static final int AnimatorActivityTheme = 2131951626;

    public static final int NestedScrollStyle = 2131951967;

    public static final int SplashTheme = 2131952051;

    public static final int Theme_Sherlock = 2131952303;
  }

  public static final class xml {

    private xml() {}

    public static final int network_security_config = 2132082690;
  }
}
