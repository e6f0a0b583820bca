/*
 * Binds the debug list layout: bind looks up 32 required child views by id under a FrameLayout
 * root, one after another, and hands them to the private constructor, which stores them in public
 * final fields. Both inflate overloads end in bind, so every instance, however obtained, has all
 * fields set. The first id that cannot be found stops the lookups, and its resource name is
 * reported in a NullPointerException. Callers read the views straight from the fields, and reach
 * the root only through getRoot.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.brinovel.JoJoSherlock.R;

public final class ActivityDebugListBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btAge;

  @NonNull
  public final AppCompatButton btClearPicbookDb;

  @NonNull
  public final AppCompatButton btCrashTest;

  @NonNull
  public final AppCompatButton btDeleteNewsherlockRes;

  /**
   * The only button typed SherlockButton rather than AppCompatButton; if the layout declares
   * another class under this id, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SherlockButton btDeviceResolutionInfo;

  @NonNull
  public final AppCompatButton btGameDebug;

  @NonNull
  public final AppCompatButton btGetOaid;

  @NonNull
  public final AppCompatButton btGetTodayLearnedCount;

  @NonNull
  public final AppCompatButton btGetVersionJson;

  @NonNull
  public final AppCompatButton btJni;

  @NonNull
  public final AppCompatButton btJojoCenter;

  @NonNull
  public final AppCompatButton btLaunchRestMode;

  @NonNull
  public final AppCompatButton btLoginLogout;

  @NonNull
  public final AppCompatButton btOpenFlutter;

  @NonNull
  public final AppCompatButton btOpenPrivilegeActive;

  @NonNull
  public final AppCompatButton btPutTodayLearnedCount;

  @NonNull
  public final AppCompatButton btRandomAbTag;

  @NonNull
  public final AppCompatButton btRequestDownload;

  @NonNull
  public final AppCompatButton btRequestUnzip;

  @NonNull
  public final AppCompatButton btRequestUpload;

  @NonNull
  public final AppCompatButton btScreenShot;

  @NonNull
  public final AppCompatButton btShowFullLoading;

  @NonNull
  public final AppCompatButton btShowParentVerify;

  @NonNull
  public final AppCompatButton btShowPartLoading;

  @NonNull
  public final AppCompatButton btSpeechRecognize;

  @NonNull
  public final AppCompatButton btTestFileWrite;

  @NonNull
  public final AppCompatButton btUnzipGameResource;

  @NonNull
  public final AppCompatButton btUpgradeFromOld;

  /**
   * These two fields use a btn prefix because their layout ids do, and bind refers to the ids
   * btn_change_db and btn_change_network by those exact names.
   */
  @NonNull
  public final AppCompatButton btnChangeDb;

  @NonNull
  public final AppCompatButton btnChangeNetwork;

  /**
   * ivStage and tvUserInfo are the only bound views that are not buttons, and they are looked up
   * last.
   */
  @NonNull
  public final AppCompatImageView ivStage;

  @NonNull
  public final AppCompatTextView tvUserInfo;

  /**
   * Private, so instances come only from bind after every view has been found. The argument order
   * must match the call at the end of bind: most arguments share the type AppCompatButton, so a
   * swapped pair would still compile and would silently put views in the wrong fields.
   */
  private ActivityDebugListBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btAge,
      @NonNull AppCompatButton btClearPicbookDb, @NonNull AppCompatButton btCrashTest,
      @NonNull AppCompatButton btDeleteNewsherlockRes,
      @NonNull SherlockButton btDeviceResolutionInfo, @NonNull AppCompatButton btGameDebug,
      @NonNull AppCompatButton btGetOaid, @NonNull AppCompatButton btGetTodayLearnedCount,
      @NonNull AppCompatButton btGetVersionJson, @NonNull AppCompatButton btJni,
      @NonNull AppCompatButton btJojoCenter, @NonNull AppCompatButton btLaunchRestMode,
      @NonNull AppCompatButton btLoginLogout, @NonNull AppCompatButton btOpenFlutter,
      @NonNull AppCompatButton btOpenPrivilegeActive,
      @NonNull AppCompatButton btPutTodayLearnedCount, @NonNull AppCompatButton btRandomAbTag,
      @NonNull AppCompatButton btRequestDownload, @NonNull AppCompatButton btRequestUnzip,
      @NonNull AppCompatButton btRequestUpload, @NonNull AppCompatButton btScreenShot,
      @NonNull AppCompatButton btShowFullLoading, @NonNull AppCompatButton btShowParentVerify,
      @NonNull AppCompatButton btShowPartLoading, @NonNull AppCompatButton btSpeechRecognize,
      @NonNull AppCompatButton btTestFileWrite, @NonNull AppCompatButton btUnzipGameResource,
      @NonNull AppCompatButton btUpgradeFromOld, @NonNull AppCompatButton btnChangeDb,
      @NonNull AppCompatButton btnChangeNetwork, @NonNull AppCompatImageView ivStage,
      @NonNull AppCompatTextView tvUserInfo) {
    this.rootView = rootView;
    this.btAge = btAge;
    this.btClearPicbookDb = btClearPicbookDb;
    this.btCrashTest = btCrashTest;
    this.btDeleteNewsherlockRes = btDeleteNewsherlockRes;
    this.btDeviceResolutionInfo = btDeviceResolutionInfo;
    this.btGameDebug = btGameDebug;
    this.btGetOaid = btGetOaid;
    this.btGetTodayLearnedCount = btGetTodayLearnedCount;
    this.btGetVersionJson = btGetVersionJson;
    this.btJni = btJni;
    this.btJojoCenter = btJojoCenter;
    this.btLaunchRestMode = btLaunchRestMode;
    this.btLoginLogout = btLoginLogout;
    this.btOpenFlutter = btOpenFlutter;
    this.btOpenPrivilegeActive = btOpenPrivilegeActive;
    this.btPutTodayLearnedCount = btPutTodayLearnedCount;
    this.btRandomAbTag = btRandomAbTag;
    this.btRequestDownload = btRequestDownload;
    this.btRequestUnzip = btRequestUnzip;
    this.btRequestUpload = btRequestUpload;
    this.btScreenShot = btScreenShot;
    this.btShowFullLoading = btShowFullLoading;
    this.btShowParentVerify = btShowParentVerify;
    this.btShowPartLoading = btShowPartLoading;
    this.btSpeechRecognize = btSpeechRecognize;
    this.btTestFileWrite = btTestFileWrite;
    this.btUnzipGameResource = btUnzipGameResource;
    this.btUpgradeFromOld = btUpgradeFromOld;
    this.btnChangeDb = btnChangeDb;
    this.btnChangeNetwork = btnChangeNetwork;
    this.ivStage = ivStage;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout rather than View, so callers get the root's real type without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityDebugListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is attached to nothing and bind runs on it
    // directly.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachment is always left false here
    // and done by addView below, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_debug_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the error path below with a single break;
    // only a pass in which all 32 lookups succeed reaches the return inside it.
    missingId: {
      // btAge, like btOpenFlutter further down, is a camel-case id among underscore ids; the names
      // here must match the layout ids exactly.
      id = R.id.btAge;
      // findChildViewById returns null when no view with this id exists under rootView. Its
      // generic result is cast to the local's declared type, so a view of another class throws
      // ClassCastException at this assignment instead of yielding null.
      AppCompatButton btAge = ViewBindings.findChildViewById(rootView, id);
      if (btAge == null) {
        // Breaking skips every later lookup and the constructor call; id keeps the value assigned
        // just above.
        break missingId;
      }

      id = R.id.bt_clear_picbook_db;
      AppCompatButton btClearPicbookDb = ViewBindings.findChildViewById(rootView, id);
      if (btClearPicbookDb == null) {
        break missingId;
      }

      id = R.id.bt_crash_test;
      AppCompatButton btCrashTest = ViewBindings.findChildViewById(rootView, id);
      if (btCrashTest == null) {
        break missingId;
      }

      id = R.id.bt_delete_newsherlock_res;
      AppCompatButton btDeleteNewsherlockRes = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteNewsherlockRes == null) {
        break missingId;
      }

      // Declared as SherlockButton to match its field; an AppCompatButton local here would not
      // compile into the constructor call.
      id = R.id.bt_device_resolution_info;
      SherlockButton btDeviceResolutionInfo = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceResolutionInfo == null) {
        break missingId;
      }

      id = R.id.bt_game_debug;
      AppCompatButton btGameDebug = ViewBindings.findChildViewById(rootView, id);
      if (btGameDebug == null) {
        break missingId;
      }

      // Worked case: if this lookup fails, the six before it have succeeded, id holds the value
      // for bt_get_oaid, and the exception message reads "Missing required view with ID:
      // <package>:id/bt_get_oaid". A view missing further down is not reported until this one is
      // present.
      id = R.id.bt_get_oaid;
      AppCompatButton btGetOaid = ViewBindings.findChildViewById(rootView, id);
      if (btGetOaid == null) {
        break missingId;
      }

      id = R.id.bt_get_today_learned_count;
      AppCompatButton btGetTodayLearnedCount = ViewBindings.findChildViewById(rootView, id);
      if (btGetTodayLearnedCount == null) {
        break missingId;
      }

      id = R.id.bt_get_version_json;
      AppCompatButton btGetVersionJson = ViewBindings.findChildViewById(rootView, id);
      if (btGetVersionJson == null) {
        break missingId;
      }

      id = R.id.bt_jni;
      AppCompatButton btJni = ViewBindings.findChildViewById(rootView, id);
      if (btJni == null) {
        break missingId;
      }

      id = R.id.bt_jojo_center;
      AppCompatButton btJojoCenter = ViewBindings.findChildViewById(rootView, id);
      if (btJojoCenter == null) {
        break missingId;
      }

      id = R.id.bt_launch_rest_mode;
      AppCompatButton btLaunchRestMode = ViewBindings.findChildViewById(rootView, id);
      if (btLaunchRestMode == null) {
        break missingId;
      }

      id = R.id.bt_login_logout;
      AppCompatButton btLoginLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLoginLogout == null) {
        break missingId;
      }

      // Camel-case id, unlike its neighbours; renaming it in the layout means changing this
      // reference too.
      id = R.id.btOpenFlutter;
      AppCompatButton btOpenFlutter = ViewBindings.findChildViewById(rootView, id);
      if (btOpenFlutter == null) {
        break missingId;
      }

      id = R.id.bt_open_privilege_active;
      AppCompatButton btOpenPrivilegeActive = ViewBindings.findChildViewById(rootView, id);
      if (btOpenPrivilegeActive == null) {
        break missingId;
      }

      id = R.id.bt_put_today_learned_count;
      AppCompatButton btPutTodayLearnedCount = ViewBindings.findChildViewById(rootView, id);
      if (btPutTodayLearnedCount == null) {
        break missingId;
      }

      id = R.id.bt_random_ab_tag;
      AppCompatButton btRandomAbTag = ViewBindings.findChildViewById(rootView, id);
      if (btRandomAbTag == null) {
        break missingId;
      }

      id = R.id.bt_request_download;
      AppCompatButton btRequestDownload = ViewBindings.findChildViewById(rootView, id);
      if (btRequestDownload == null) {
        break missingId;
      }

      id = R.id.bt_request_unzip;
      AppCompatButton btRequestUnzip = ViewBindings.findChildViewById(rootView, id);
      if (btRequestUnzip == null) {
        break missingId;
      }

      id = R.id.bt_request_upload;
      AppCompatButton btRequestUpload = ViewBindings.findChildViewById(rootView, id);
      if (btRequestUpload == null) {
        break missingId;
      }

      id = R.id.bt_screen_shot;
      AppCompatButton btScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (btScreenShot == null) {
        break missingId;
      }

      id = R.id.bt_show_full_loading;
      AppCompatButton btShowFullLoading = ViewBindings.findChildViewById(rootView, id);
      if (btShowFullLoading == null) {
        break missingId;
      }

      id = R.id.bt_show_parent_verify;
      AppCompatButton btShowParentVerify = ViewBindings.findChildViewById(rootView, id);
      if (btShowParentVerify == null) {
        break missingId;
      }

      id = R.id.bt_show_part_loading;
      AppCompatButton btShowPartLoading = ViewBindings.findChildViewById(rootView, id);
      if (btShowPartLoading == null) {
        break missingId;
      }

      id = R.id.bt_speech_recognize;
      AppCompatButton btSpeechRecognize = ViewBindings.findChildViewById(rootView, id);
      if (btSpeechRecognize == null) {
        break missingId;
      }

      id = R.id.bt_test_file_write;
      AppCompatButton btTestFileWrite = ViewBindings.findChildViewById(rootView, id);
      if (btTestFileWrite == null) {
        break missingId;
      }

      id = R.id.bt_unzip_game_resource;
      AppCompatButton btUnzipGameResource = ViewBindings.findChildViewById(rootView, id);
      if (btUnzipGameResource == null) {
        break missingId;
      }

      id = R.id.bt_upgrade_from_old;
      AppCompatButton btUpgradeFromOld = ViewBindings.findChildViewById(rootView, id);
      if (btUpgradeFromOld == null) {
        break missingId;
      }

      // The btn-prefixed ids are looked up in the same way; their place in this sequence only
      // decides which missing id is reported first.
      id = R.id.btn_change_db;
      AppCompatButton btnChangeDb = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDb == null) {
        break missingId;
      }

      id = R.id.btn_change_network;
      AppCompatButton btnChangeNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNetwork == null) {
        break missingId;
      }

      // The image and text views go through the same typed lookup as the buttons, so the same
      // class check applies.
      id = R.id.iv_stage;
      AppCompatImageView ivStage = ViewBindings.findChildViewById(rootView, id);
      if (ivStage == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      AppCompatTextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // Reached only when none of the 32 locals is null; the cast assumes the layout's root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new ActivityDebugListBinding((FrameLayout) rootView, btAge, btClearPicbookDb,
          btCrashTest, btDeleteNewsherlockRes, btDeviceResolutionInfo, btGameDebug, btGetOaid,
          btGetTodayLearnedCount, btGetVersionJson, btJni, btJojoCenter, btLaunchRestMode,
          btLoginLogout, btOpenFlutter, btOpenPrivilegeActive, btPutTodayLearnedCount,
          btRandomAbTag, btRequestDownload, btRequestUnzip, btRequestUpload, btScreenShot,
          btShowFullLoading, btShowParentVerify, btShowPartLoading, btSpeechRecognize,
          btTestFileWrite, btUnzipGameResource, btUpgradeFromOld, btnChangeDb, btnChangeNetwork,
          ivStage, tvUserInfo);
    }
    // getResourceName turns the integer id into its "package:type/entry" form so the message names
    // the view instead of giving a bare number; it throws Resources.NotFoundException if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // concat builds the message from the name above; the exception is the only signal of which
    // view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
