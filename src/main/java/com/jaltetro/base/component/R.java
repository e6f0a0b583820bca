package com.jaltetro.base.component;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int bgColor = 0x7f040111;

    public static final int centerColor = 0x7f040160;

    public static final int circleColor = 0x7f040183;

    public static final int endColor = 0x7f040246;

    public static final int height = 0x7f0402c4;

    public static final int minRadio = 0x7f0403c8;

    public static final int radius = 0x7f040447;

    public static final int sherlockBtnOutlineColor = 0x7f040481;

    public static final int sherlockBtnOutlineWidth = 0x7f040482;

    public static final int sherlockTextOutlineColor = 0x7f040483;

    public static final int sherlockTextOutlineWidth = 0x7f040484;

    public static final int startColor = 0x7f0404be;

    public static final int textColor = 0x7f040530;

    public static final int textSize = 0x7f040542;

    public static final int textTop = 0x7f040544;

    public static final int top = 0x7f040575;

    public static final int verify_circle_stroke = 0x7f0405a9;

    private attr() {
    }
  }

  public static final class color {
    public static final int transparent = 0x7f0602f8;

    private color() {
    }
  }

  public static final class drawable {
    public static final int common_placeholder = 0x7f0800bd;

    public static final int ic_common_placeholder = 0x7f080135;

    public static final int ic_full_loading_popup = 0x7f08016a;

    public static final int ic_switch_off = 0x7f0801e8;

    public static final int ic_switch_on = 0x7f0801e9;

    public static final int ic_verify_anchor_default = 0x7f0801f0;

    public static final int public_toast_bg = 0x7f080246;

    public static final int public_toast_cancel = 0x7f080247;

    public static final int public_toast_error = 0x7f080248;

    public static final int public_toast_loading = 0x7f080249;

    public static final int public_toast_success = 0x7f08024a;

    private drawable() {
    }
  }

  public static final class id {
    public static final int bt_confirm = 0x7f0a0094;

    public static final int bt_major = 0x7f0a00ad;

    public static final int bt_minor = 0x7f0a00ae;

    public static final int compose_view = 0x7f0a0114;

    public static final int fl_part_loading = 0x7f0a01be;

    public static final int group_choice_btn = 0x7f0a01d4;

    public static final int guide_bottom = 0x7f0a01dd;

    public static final int guide_end = 0x7f0a01e5;

    public static final int guide_top = 0x7f0a01f1;

    public static final int ibt_confirm_close = 0x7f0a021c;

    public static final int ibt_parent_verify_close = 0x7f0a0223;

    public static final int iv_loading_percent = 0x7f0a029b;

    public static final int toast_icon = 0x7f0a0468;

    public static final int toast_root = 0x7f0a0469;

    public static final int toast_text = 0x7f0a046a;

    public static final int tv_loading_progress = 0x7f0a04d0;

    public static final int tv_parent_verify_tips = 0x7f0a04d9;

    public static final int tv_parent_verify_title = 0x7f0a04da;

    public static final int tv_sherlock_content = 0x7f0a050f;

    public static final int tv_sherlock_title = 0x7f0a0515;

    public static final int v_full_loading = 0x7f0a0565;

    public static final int v_loading_page = 0x7f0a056b;

    public static final int v_parent_verify_container = 0x7f0a057a;

    public static final int v_part_loading = 0x7f0a057b;

    public static final int v_part_point = 0x7f0a057c;

    public static final int v_sherlock_container = 0x7f0a058b;

    private id() {
    }
  }

  public static final class layout {
    public static final int compose_view = 0x7f0d006e;

    public static final int dialog_fragment_full_loading = 0x7f0d0093;

    public static final int dialog_fragment_parent_verify = 0x7f0d009c;

    public static final int dialog_fragment_sherlock = 0x7f0d00a3;

    public static final int public_toast_layout = 0x7f0d0137;

    public static final int widgets_full_loading_view = 0x7f0d0171;

    public static final int widgets_sherlock_loading_view = 0x7f0d0177;

    public static final int widgets_sherlock_point_view = 0x7f0d0178;

    private layout() {
    }
  }

  public static final class raw {
    public static final int sherlock_button_click = 0x7f110010;

    public static final int vo_error_tip = 0x7f110012;

    private raw() {
    }
  }

  public static final class string {
    public static final int component_allow = 0x7f12014d;

    public static final int component_base_goto_message = 0x7f12014e;

    public static final int component_permission_camera_desc = 0x7f12014f;

    public static final int component_permission_camera_detail_desc = 0x7f120150;

    public static final int component_permission_camera_name = 0x7f120151;

    public static final int component_permission_camera_scene_feedback_desc = 0x7f120152;

    public static final int component_permission_camera_scene_feedback_name = 0x7f120153;

    public static final int component_permission_camera_scene_profile_photo_desc = 0x7f120154;

    public static final int component_permission_camera_scene_profile_photo_name = 0x7f120155;

    public static final int component_permission_camera_setting_desc = 0x7f120156;

    public static final int component_permission_microphone_desc = 0x7f120157;

    public static final int component_permission_microphone_detail_desc = 0x7f120158;

    public static final int component_permission_microphone_name = 0x7f120159;

    public static final int component_permission_microphone_scene_follow_desc = 0x7f12015a;

    public static final int component_permission_microphone_scene_follow_name = 0x7f12015b;

    public static final int component_permission_microphone_setting_desc = 0x7f12015c;

    public static final int component_wechat_goto_message = 0x7f12015d;

    public static final int parent_verify_tip = 0x7f120241;

    public static final int phase_making_tips = 0x7f1202c9;

    public static final int str_cancel = 0x7f12038e;

    public static final int str_sure = 0x7f12038f;

    public static final int str_to_setting = 0x7f120390;

    public static final int system_permission_restart = 0x7f120394;

    public static final int system_title = 0x7f120395;

    public static final int tip_network_copy_info = 0x7f120398;

    public static final int tip_network_copy_success = 0x7f120399;

    public static final int tip_network_error_content = 0x7f12039a;

    public static final int tip_network_loading_error = 0x7f12039b;

    public static final int tip_network_retry = 0x7f12039c;

    public static final int tip_network_unknown = 0x7f12039d;

    private string() {
    }
  }

  public static final class style {
    public static final int BaseDialogTheme = 0x7f130114;

    public static final int FullLoadingDialogTheme = 0x7f130147;

    public static final int FullScreenDialogTheme = 0x7f130148;

    public static final int PermissionDescDialogNegativeButton = 0x7f130162;

    public static final int PermissionDescDialogPanel = 0x7f130163;

    public static final int PermissionDescDialogPositiveButton = 0x7f130164;

    public static final int PermissionTheme = 0x7f130166;

    private style() {
    }
  }

  public static final class styleable {
    public static final int BaseBar_bgColor = 0;

    public static final int BaseBar_centerColor = 1;

    public static final int BaseBar_circleColor = 2;

    public static final int BaseBar_endColor = 3;

    public static final int BaseBar_height = 4;

    public static final int BaseBar_minRadio = 5;

    public static final int BaseBar_radius = 6;

    public static final int BaseBar_startColor = 7;

    public static final int BaseBar_textColor = 8;

    public static final int BaseBar_textSize = 9;

    public static final int BaseBar_textTop = 10;

    public static final int BaseBar_top = 11;

    public static final int SherlockButton_sherlockBtnOutlineColor = 0;

    public static final int SherlockButton_sherlockBtnOutlineWidth = 1;

    public static final int SherlockTextView_sherlockTextOutlineColor = 0;

    public static final int SherlockTextView_sherlockTextOutlineWidth = 1;

    public static final int VerifyCircleView_verify_circle_stroke = 0;

    public static final int[] BaseBar = new int[] {
      0x7f040111, 0x7f040160, 0x7f040183, 0x7f040246,
      0x7f0402c4, 0x7f0403c8, 0x7f040447, 0x7f0404be,
      0x7f040530, 0x7f040542, 0x7f040544, 0x7f040575
    };

    public static final int[] SherlockButton = new int[] {
      0x7f040481, 0x7f040482
    };

    public static final int[] SherlockTextView = new int[] {
      0x7f040483, 0x7f040484
    };

    public static final int[] VerifyCircleView = new int[] {
      0x7f0405a9
    };

    private styleable() {
    }
  }
}
