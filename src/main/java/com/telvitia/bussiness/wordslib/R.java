package com.telvitia.bussiness.wordslib;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * 描边色值
     */
    public static final int borderColor=2130968851;

    /**
     * 描边宽度
     */
    public static final int borderWidth=2130968854;

    /**
     * 卡片描边颜色
     */
    public static final int cardBgBorderColor=2130968906;

    /**
     * 卡片内阴影颜色
     */
    public static final int cardInShadowColor=2130968910;

    /**
     * 卡片内阴影偏移
     */
    public static final int cardInShadowOffset=2130968911;

    /**
     * 卡片外阴影颜色
     */
    public static final int cardOutShadowColor=2130968913;

    /**
     * 卡片外阴影偏移
     */
    public static final int cardOutShadowOffset=2130968914;

    /**
     * 间距
     */
    public static final int progressMargin=2130969662;

    /**
     * 背景色
     */
    public static final int rpBgColor=2130969696;

    /**
     * 总值
     */
    public static final int rpMax=2130969697;

    /**
     * 当前进度值
     */
    public static final int rpProgress=2130969698;

    /**
     * 进度背景色
     */
    public static final int rpProgressBgColor=2130969699;

    /**
     * 进度色值
     */
    public static final int rpProgressColor=2130969700;

    /**
     * 文字颜色
     */
    public static final int rpTextColor=2130969701;

    /**
     * 文字尺寸
     */
    public static final int rpTextSize=2130969702;

    /**
     * 文字
     */
    public static final int words=2130970101;

    /**
     * 卡片颜色
     */
    public static final int wordsCardColor=2130970102;

    /**
     * 卡片间距
     */
    public static final int wordsCardMargin=2130970103;

    /**
     * 卡片圆角
     */
    public static final int wordsCardRadius=2130970104;

    /**
     * 卡片尺寸
     */
    public static final int wordsCardSize=2130970105;

    /**
     * 文字色值
     */
    public static final int wordsColor=2130970106;

    /**
     * 虚线
     */
    public static final int wordsDashLine=2130970107;

    /**
     * 文字拼音
     */
    public static final int wordsPinyin=2130970108;

    /**
     * 文字拼音开关
     */
    public static final int wordsPinyinEnable=2130970109;

    /**
     * 文字阴影
     */
    public static final int wordsShadow=2130970110;

    /**
     * 文字尺寸
     */
    public static final int wordsSize=2130970111;

    private attr() {}
  }

  public static final class color {
    /**
     * 已学字词描边色值
     */
    public static final int learned_border_color=2131099862;

    /**
     * 卡片描边颜色
     */
    public static final int learned_card_bg_border_color=2131099863;

    /**
     * 卡片内阴影颜色
     */
    public static final int learned_card_in_shadow_color=2131099864;

    /**
     * 卡片外阴影颜色
     */
    public static final int learned_card_out_shadow_color=2131099865;

    /**
     * 卡片颜色
     */
    public static final int learned_word_card_color=2131099866;

    /**
     * 已学字词色值
     */
    public static final int learned_words_color=2131099867;

    /**
     * 未学字词描边色值
     */
    public static final int not_learn_border_color=2131100337;

    /**
     * 卡片描边颜色
     */
    public static final int not_learn_card_bg_border_color=2131100338;

    /**
     * 卡片内阴影颜色
     */
    public static final int not_learn_card_in_shadow_color=2131100339;

    /**
     * 卡片外阴影颜色
     */
    public static final int not_learn_card_out_shadow_color=2131100340;

    /**
     * 卡片颜色
     */
    public static final int not_learn_word_card_color=2131100341;

    /**
     * 未学字词色值
     */
    public static final int not_learn_words_color=2131100342;

    public static final int color_skip_words_selected=2131099786;

    /**
     * 跳过字词列表描边色值
     */
    public static final int skip_border_color=2131100380;

    /**
     * 卡片描边颜色
     */
    public static final int skip_card_bg_border_color=2131100381;

    /**
     * 卡片内阴影颜色
     */
    public static final int skip_card_in_shadow_color=2131100382;

    /**
     * 卡片外阴影颜色
     */
    public static final int skip_card_out_shadow_color=2131100383;

    /**
     * 卡片颜色
     */
    public static final int skip_word_card_color=2131100384;

    /**
     * 跳过字词列表色值
     */
    public static final int skip_words_color=2131100385;

    public static final int words_lib_bg_47aecb=2131100454;

    public static final int words_lib_bg_bottom_container=2131100455;

    public static final int words_lib_bg_search_container=2131100456;

    public static final int words_lib_bg_title_container=2131100457;

    public static final int words_lib_color_82d4eb=2131100458;

    public static final int words_lib_text_selected=2131100459;

    public static final int words_lib_text_un_select=2131100460;

    private color() {}
  }

  public static final class drawable {
    public static final int anim_words_audio_play=2131230846;

    public static final int bg_review_option=2131230885;

    public static final int bg_review_settle=2131230886;

    public static final int bg_review_words=2131230887;

    public static final int bg_review_words_pad=2131230888;

    public static final int bg_review_words_settle=2131230889;

    public static final int bg_word_skip=2131230892;

    public static final int bg_word_unskip=2131230893;

    public static final int bg_words_lib=2131230894;

    public static final int ic_filter_all_off=2131231071;

    public static final int ic_filter_all_on=2131231072;

    public static final int ic_filter_grasp_off=2131231073;

    public static final int ic_filter_grasp_on=2131231074;

    public static final int ic_filter_skip_off=2131231075;

    public static final int ic_filter_skip_on=2131231076;

    public static final int ic_filter_study_off=2131231077;

    public static final int ic_filter_study_on=2131231078;

    public static final int ic_filter_un_study_off=2131231079;

    public static final int ic_filter_un_study_on=2131231080;

    public static final int ic_review_flower_off=2131231174;

    public static final int ic_review_flower_on=2131231175;

    public static final int ic_review_option_tips=2131231176;

    public static final int ic_review_option_title=2131231177;

    public static final int ic_review_recognize=2131231178;

    public static final int ic_review_restart=2131231179;

    public static final int ic_review_settle_complete=2131231180;

    public static final int ic_review_settle_share=2131231181;

    public static final int ic_review_settle_title=2131231182;

    public static final int ic_review_settle_word=2131231183;

    public static final int ic_review_share_num=2131231184;

    public static final int ic_review_share_panel=2131231185;

    public static final int ic_review_share_title=2131231186;

    public static final int ic_review_start_review=2131231187;

    public static final int ic_review_start_vip=2131231188;

    public static final int ic_review_un_recognize=2131231189;

    public static final int ic_review_use_now=2131231190;

    public static final int ic_review_word_bg=2131231191;

    /**
     * 认识
     */
    public static final int ic_review_word_recognize=2131231192;

    /**
     * 不认识
     */
    public static final int ic_review_word_un_recognize=2131231193;

    public static final int ic_review_words_option_vip=2131231194;

    public static final int ic_review_words_select=2131231195;

    public static final int ic_review_words_un_select=2131231196;

    public static final int ic_skip_tab_1_off=2131231199;

    public static final int ic_skip_tab_1_on=2131231200;

    public static final int ic_skip_tab_2_off=2131231201;

    public static final int ic_skip_tab_2_on=2131231202;

    public static final int ic_skip_tips=2131231203;

    public static final int ic_tab_words_1_off=2131231210;

    public static final int ic_tab_words_1_on=2131231211;

    public static final int ic_tab_words_2_off=2131231212;

    public static final int ic_tab_words_2_on=2131231213;

    public static final int ic_tab_words_4_off=2131231214;

    public static final int ic_tab_words_4_on=2131231215;

    public static final int ic_word_dash_line=2131231218;

    public static final int ic_word_filter=2131231219;

    public static final int ic_word_review_tag=2131231220;

    public static final int ic_words_audio_1=2131231221;

    public static final int ic_words_audio_2=2131231222;

    public static final int ic_words_audio_3=2131231223;

    public static final int ic_words_audio_default=2131231224;

    public static final int ic_words_dash_line=2131231225;

    public static final int ic_words_lib_dash_line=2131231227;

    public static final int ic_words_search=2131231228;

    public static final int ic_words_un_download=2131231229;

    public static final int img_review_share_bg=2131231234;

    public static final int img_review_share_border=2131231235;

    public static final int img_review_share_bottom=2131231236;

    public static final int selector_filter_all=2131231311;

    public static final int selector_filter_grasp=2131231312;

    public static final int selector_filter_skip=2131231313;

    public static final int selector_filter_study=2131231314;

    public static final int selector_filter_un_study=2131231315;

    public static final int selector_review_option=2131231319;

    public static final int selector_review_settle_flower=2131231320;

    public static final int selector_skip_words_tab_1=2131231321;

    public static final int selector_skip_words_tab_2=2131231322;

    public static final int selector_tab_words_1=2131231323;

    public static final int selector_tab_words_2=2131231324;

    public static final int selector_tab_words_4=2131231325;

    public static final int shape_rect_download_stroke=2131231345;

    public static final int shape_rect_review_settle_dash_line=2131231348;

    public static final int shape_rect_review_settle_num_bg=2131231349;

    public static final int shape_rect_review_share_value=2131231350;

    public static final int shape_rect_skip_words_selected=2131231352;

    public static final int shape_rect_skip_words_un_select=2131231353;

    public static final int shape_rect_words_tab_bg=2131231358;

    public static final int skip_word_bg=2131231359;

    public static final int skip_word_bg_layer=2131231360;

    public static final int word_ic_skip_words=2131231419;

    public static final int word_skip_open_vip_dialog_bg=2131231420;

    private drawable() {}
  }

  public static final class id {
    public static final int bt_confirm=2131361940;

    public static final int bt_go_right_now=2131361957;

    public static final int bt_recognize=2131361981;

    public static final int bt_write=2131361998;

    public static final int cl_root=2131362056;

    public static final int et_search=2131362154;

    public static final int fcContainerFloat=2131362210;

    public static final int fc_container=2131362211;

    public static final int group_review_button=2131362263;

    public static final int group_review_start=2131362264;

    public static final int guide_1=2131362267;

    public static final int guide_2=2131362268;

    public static final int guide_bottom=2131362269;

    public static final int guide_bottom_line=2131362270;

    public static final int guide_button=2131362271;

    public static final int guide_center=2131362272;

    public static final int guide_end=2131362277;

    public static final int guide_panel=2131362283;

    public static final int guide_review_pinyin=2131362284;

    public static final int guide_settle_flower=2131362285;

    public static final int guide_skip_tab=2131362286;

    public static final int guide_top=2131362289;

    public static final int guide_top_line=2131362290;

    public static final int guide_word_end=2131362296;

    public static final int guide_word_top=2131362297;

    public static final int ibt_all=2131362326;

    public static final int ibt_back=2131362327;

    public static final int ibt_close=2131362331;

    public static final int ibt_confirm_close=2131362332;

    public static final int ibt_recognize=2131362342;

    public static final int ibt_reset=2131362343;

    public static final int ibt_restart=2131362344;

    public static final int ibt_review_complete=2131362345;

    public static final int ibt_review_share=2131362346;

    public static final int ibt_review_user_now=2131362347;

    public static final int ibt_skip=2131362348;

    public static final int ibt_start_review=2131362350;

    public static final int ibt_study=2131362351;

    public static final int ibt_tab_1=2131362352;

    public static final int ibt_tab_2=2131362353;

    public static final int ibt_tab_4=2131362354;

    public static final int ibt_un_recognize=2131362357;

    public static final int ibt_un_study=2131362358;

    public static final int ivWordsUnDownloadFloat=2131362408;

    public static final int iv_bg=2131362419;

    public static final int iv_bg_jojo=2131362421;

    public static final int iv_bg_panel=2131362422;

    public static final int iv_container=2131362432;

    public static final int iv_flower_1=2131362451;

    public static final int iv_flower_2=2131362452;

    public static final int iv_flower_3=2131362453;

    public static final int iv_flower_4=2131362454;

    public static final int iv_flower_5=2131362455;

    public static final int iv_panel_container=2131362463;

    public static final int iv_review_degree_container=2131362478;

    public static final int iv_review_settle_title=2131362479;

    public static final int iv_review_share_title=2131362480;

    public static final int iv_review_status=2131362481;

    public static final int iv_review_use_vip=2131362482;

    public static final int iv_review_words_title=2131362483;

    public static final int iv_skip_words=2131362489;

    public static final int iv_skip_words_filter=2131362490;

    public static final int iv_value_container=2131362499;

    public static final int iv_words_un_download=2131362501;

    public static final int rv_review_settle=2131362749;

    public static final int rv_section=2131362750;

    public static final int rv_skip_words=2131362754;

    public static final int rv_words_list=2131362755;

    public static final int tv_card_pinyin=2131362995;

    public static final int tv_collection_way_bottom=2131362999;

    public static final int tv_collection_way_top=2131363000;

    public static final int tv_pinyin=2131363035;

    public static final int tv_random_all=2131363058;

    public static final int tv_random_learned=2131363059;

    public static final int tv_random_un_recognize=2131363060;

    public static final int tv_review_degree_percent=2131363064;

    public static final int tv_review_degree_tips=2131363065;

    public static final int tv_review_num_12=2131363066;

    public static final int tv_review_num_20=2131363067;

    public static final int tv_review_num_6=2131363068;

    public static final int tv_review_settle_recognize=2131363069;

    public static final int tv_review_settle_recognize_title=2131363070;

    public static final int tv_review_settle_total=2131363071;

    public static final int tv_review_settle_total_title=2131363072;

    public static final int tv_review_settle_un_recognize=2131363073;

    public static final int tv_review_settle_un_recognize_title=2131363074;

    public static final int tv_review_share_name=2131363075;

    public static final int tv_review_share_over=2131363076;

    public static final int tv_review_share_recognize=2131363077;

    public static final int tv_review_share_score=2131363078;

    public static final int tv_review_share_total=2131363079;

    public static final int tv_review_tips=2131363080;

    public static final int tv_review_words=2131363081;

    public static final int tv_section=2131363082;

    public static final int tv_sherlock_content=2131363087;

    public static final int tv_sherlock_title=2131363093;

    public static final int tv_unit_name=2131363102;

    public static final int vWordsFloat=2131363137;

    public static final int v_bg=2131363141;

    public static final int v_bottom_container=2131363146;

    public static final int v_dash_line=2131363160;

    public static final int v_method_container=2131363181;

    public static final int v_number_container=2131363184;

    public static final int v_option_container=2131363186;

    public static final int v_review_bell=2131363200;

    public static final int v_review_bell_wait=2131363201;

    public static final int v_review_card=2131363202;

    public static final int v_review_progress=2131363203;

    public static final int v_review_settle_flower=2131363204;

    public static final int v_review_share_flower=2131363205;

    public static final int v_review_words=2131363206;

    public static final int v_review_words_cover=2131363207;

    public static final int v_sherlock_container=2131363211;

    public static final int v_skip_words_tab=2131363215;

    public static final int v_title_container=2131363220;

    public static final int v_word=2131363223;

    public static final int v_word_detail=2131363224;

    public static final int v_words=2131363225;

    public static final int v_words_audio_play=2131363226;

    public static final int v_words_detail=2131363227;

    public static final int v_words_detail_temp=2131363228;

    public static final int v_words_filter=2131363229;

    public static final int v_words_group_1=2131363230;

    public static final int v_words_group_2=2131363231;

    public static final int v_words_group_3=2131363232;

    public static final int v_words_progress=2131363233;

    public static final int v_words_tab=2131363234;

    private id() {}
  }

  public static final class layout {
    public static final int activity_review_settle=2131558494;

    public static final int activity_review_words=2131558495;

    public static final int activity_skip_words=2131558496;

    public static final int activity_words_lib=2131558501;

    public static final int dialog_fragment_open_vip=2131558555;

    public static final int dialog_fragment_review_option=2131558561;

    public static final int fragment_words_lib_list=2131558600;

    public static final int item_review_settle_word=2131558630;

    public static final int item_skip_words_phase_1=2131558631;

    public static final int item_skip_words_phase_2=2131558632;

    public static final int item_skip_words_phase_2_review=2131558633;

    public static final int item_skip_words_unit=2131558634;

    public static final int item_word=2131558635;

    public static final int item_words=2131558636;

    public static final int item_words_section=2131558637;

    public static final int view_review_settle_share=2131558748;

    public static final int widget_review_settle_flower_view=2131558762;

    public static final int widget_skip_words_tab_view=2131558763;

    public static final int widget_word_detail_view=2131558765;

    public static final int widget_words_detail_view=2131558766;

    public static final int widget_words_filter_view=2131558767;

    public static final int widget_words_tab_view=2131558768;

    private layout() {}
  }

  public static final class raw {
    public static final int review_settle_flower_1=2131820551;

    public static final int review_settle_flower_2=2131820552;

    public static final int review_settle_flower_3=2131820553;

    public static final int review_settle_flower_4=2131820554;

    public static final int review_settle_flower_5=2131820555;

    public static final int review_words_bell_in=2131820556;

    public static final int review_words_bell_right=2131820557;

    public static final int review_words_bell_wrong=2131820558;

    public static final int word_ck=2131820563;

    public static final int word_hzjj=2131820564;

    public static final int word_hzqm=2131820565;

    public static final int word_searchnull=2131820566;

    public static final int word_undownload=2131820567;

    public static final int word_unlearned=2131820568;

    private raw() {}
  }

  public static final class string {
    public static final int exit=2131886457;

    public static final int open_shop_page=2131886636;

    public static final int page_skip_words=2131886640;

    public static final int review_settle_num_words=2131886860;

    public static final int review_settle_percent=2131886861;

    public static final int review_settle_recognize=2131886862;

    public static final int review_settle_tips_1=2131886863;

    public static final int review_settle_tips_2=2131886864;

    public static final int review_settle_title=2131886865;

    public static final int review_settle_total=2131886866;

    public static final int review_settle_un_recognize=2131886867;

    public static final int review_words_desc=2131886868;

    public static final int review_words_exit=2131886869;

    public static final int review_words_from=2131886870;

    public static final int review_words_method_all=2131886871;

    public static final int review_words_method_all_key=2131886872;

    public static final int review_words_method_learned=2131886873;

    public static final int review_words_method_learned_key=2131886874;

    public static final int review_words_method_recognize=2131886875;

    public static final int review_words_method_recognize_key=2131886876;

    public static final int review_words_num_12=2131886877;

    public static final int review_words_num_20=2131886878;

    public static final int review_words_num_6=2131886879;

    public static final int review_words_option_learn_tips=2131886880;

    public static final int review_words_option_un_recognize_tips=2131886881;

    public static final int review_words_request_error=2131886882;

    public static final int review_words_request_save_error=2131886883;

    public static final int review_words_restart=2131886884;

    public static final int save_error=2131886885;

    public static final int save_error_content=2131886886;

    public static final int skip_words_setting_reset=2131886985;

    public static final int skip_words_setting_tips=2131886986;

    public static final int tip_network_retry=2131887004;

    public static final int words_lib_collection_way=2131887070;

    public static final int words_lib_goto_right_now=2131887071;

    public static final int words_lib_making_tips=2131887072;

    public static final int words_lib_recognize=2131887073;

    public static final int words_lib_search=2131887074;

    public static final int words_lib_write=2131887075;

    public static final int words_tip_no_record_source=2131887076;

    private string() {}
  }

  public static final class style {
    public static final int WordsLearned=2131952760;

    public static final int WordsNotLearned=2131952761;

    public static final int WordsSkip=2131952762;

    private style() {}
  }

  public static final class styleable {
    /**
     * 间距
     */
    public static final int ReviewProgressView_progressMargin=0;

    /**
     * 背景色
     */
    public static final int ReviewProgressView_rpBgColor=1;

    /**
     * 总值
     */
    public static final int ReviewProgressView_rpMax=2;

    /**
     * 当前进度值
     */
    public static final int ReviewProgressView_rpProgress=3;

    /**
     * 进度背景色
     */
    public static final int ReviewProgressView_rpProgressBgColor=4;

    /**
     * 进度色值
     */
    public static final int ReviewProgressView_rpProgressColor=5;

    /**
     * 文字颜色
     */
    public static final int ReviewProgressView_rpTextColor=6;

    /**
     * 文字尺寸
     */
    public static final int ReviewProgressView_rpTextSize=7;

    public static final int[] ReviewProgressView=new int[]{
        2130969662, 2130969696, 2130969697, 2130969698,
        2130969699, 2130969700, 2130969701, 2130969702
    };

    /**
     * 描边颜色
     */
    public static final int WordsCardView_borderColor=0;

    /**
     * 描边宽度
     */
    public static final int WordsCardView_borderWidth=1;

    /**
     * 卡片描边颜色
     */
    public static final int WordsCardView_cardBgBorderColor=2;

    /**
     * 卡片内阴影颜色
     */
    public static final int WordsCardView_cardInShadowColor=3;

    /**
     * 卡片内阴影偏移
     */
    public static final int WordsCardView_cardInShadowOffset=4;

    /**
     * 卡片外阴影颜色
     */
    public static final int WordsCardView_cardOutShadowColor=5;

    /**
     * 卡片外阴影偏移
     */
    public static final int WordsCardView_cardOutShadowOffset=6;

    /**
     * 字词
     */
    public static final int WordsCardView_words=7;

    /**
     * 卡片颜色
     */
    public static final int WordsCardView_wordsCardColor=8;

    /**
     * 卡片间距
     */
    public static final int WordsCardView_wordsCardMargin=9;

    /**
     * 卡片圆角
     */
    public static final int WordsCardView_wordsCardRadius=10;

    /**
     * 卡片尺寸
     */
    public static final int WordsCardView_wordsCardSize=11;

    /**
     * 字词颜色
     */
    public static final int WordsCardView_wordsColor=12;

    /**
     * 虚线
     */
    public static final int WordsCardView_wordsDashLine=13;

    /**
     * 字词拼音
     */
    public static final int WordsCardView_wordsPinyin=14;

    /**
     * 字词拼音开关
     */
    public static final int WordsCardView_wordsPinyinEnable=15;

    /**
     * 字词阴影
     */
    public static final int WordsCardView_wordsShadow=16;

    /**
     * 字词尺寸
     */
    public static final int WordsCardView_wordsSize=17;

    public static final int[] WordsCardView=new int[]{
        2130968851, 2130968854, 2130968906, 2130968910,
        2130968911, 2130968913, 2130968914, 2130970101,
        2130970102, 2130970103, 2130970104, 2130970105,
        2130970106, 2130970107, 2130970108, 2130970109,
        2130970110, 2130970111
    };

    private styleable() {}
  }
}
