package com.telvitia.lib.privacy;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int layer_nested_scroll = 0x7f080208;

    public static final int layer_nested_scroll_bg = 0x7f080209;

    private drawable() {
    }
  }

  public static final class id {
    public static final int bt_cancel = 0x7f0a0090;

    public static final int bt_sure = 0x7f0a00c8;

    public static final int nsv_privacy_desc = 0x7f0a0360;

    public static final int space = 0x7f0a0409;

    public static final int tv_privacy_desc = 0x7f0a04de;

    public static final int tv_privacy_summary = 0x7f0a04e1;

    public static final int tv_privacy_title = 0x7f0a04e3;

    public static final int view = 0x7f0a05aa;

    private id() {
    }
  }

  public static final class layout {
    public static final int dialog_fragment_privacy = 0x7f0d00a0;

    private layout() {
    }
  }

  public static final class string {
    public static final int privacy_agree = 0x7f1202cf;

    public static final int privacy_children_privacy = 0x7f1202db;

    public static final int privacy_content = 0x7f1202dd;

    public static final int privacy_content_summary = 0x7f1202de;

    public static final int privacy_disagree_exit = 0x7f1202df;

    public static final int privacy_personal_information_collect = 0x7f1202e3;

    public static final int privacy_personal_permission = 0x7f1202e4;

    public static final int privacy_third_share_info = 0x7f1202e7;

    public static final int privacy_title = 0x7f1202e9;

    public static final int privacy_title_upgrade = 0x7f1202ea;

    public static final int privacy_user_privacy = 0x7f1202eb;

    public static final int privacy_user_privacy_summary = 0x7f1202ec;

    public static final int privacy_user_server = 0x7f1202ed;

    private string() {
    }
  }

  public static final class style {
    public static final int NestedScrollStyle = 0x7f13015f;

    public static final int SherlockPrivacyAgreement = 0x7f1301b0;

    private style() {
    }
  }
}
