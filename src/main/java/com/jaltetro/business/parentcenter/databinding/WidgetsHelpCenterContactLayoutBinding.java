/*
 * Gives typed, non-null access to the views of the help-center contact layout. A caller either
 * calls inflate, which adds the layout under a supplied parent and then binds that parent, or
 * calls bind on a view that already holds the layout. bind looks up fourteen child views by id and
 * builds an immutable holder from them. If any lookup fails, no holder is created and a
 * NullPointerException names the first missing id, so a layout edit that renames or removes one of
 * these ids shows up at bind time rather than as a later null.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockTextView;
import com.jaltetro.business.parentcenter.R;

public final class WidgetsHelpCenterContactLayoutBinding implements ViewBinding {
  /**
   * Holds the view that bind was called with; after inflate this is the caller's parent, not a
   * view created from the layout, so getRoot hands back that parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as a text view despite its name; bind casts whatever view carries bt_complaints to this
   * type, so changing that widget in the layout to an incompatible class makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btComplaints;

  @NonNull
  public final SherlockButton btContactNow;

  @NonNull
  public final AppCompatImageView ivOnlineServerImg;

  @NonNull
  public final AppCompatImageView ivWechatQrCode;

  @NonNull
  public final AppCompatTextView tvContactPhoneNumber;

  @NonNull
  public final SherlockTextView tvContactPhoneTitle;

  @NonNull
  public final AppCompatTextView tvContactTitle;

  @NonNull
  public final SherlockTextView tvOnlineServerTitle;

  @NonNull
  public final SherlockTextView tvWechatTitle;

  @NonNull
  public final AppCompatTextView tvWorkTime;

  /**
   * The four container fields are plain View, so any widget class can carry these ids without
   * breaking the casts in bind.
   */
  @NonNull
  public final View vContactContainer;

  @NonNull
  public final View vContactPhoneContainer;

  @NonNull
  public final View vOnlineServerContainer;

  @NonNull
  public final View vWechatContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private WidgetsHelpCenterContactLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView btComplaints, @NonNull SherlockButton btContactNow,
      @NonNull AppCompatImageView ivOnlineServerImg, @NonNull AppCompatImageView ivWechatQrCode,
      @NonNull AppCompatTextView tvContactPhoneNumber,
      @NonNull SherlockTextView tvContactPhoneTitle, @NonNull AppCompatTextView tvContactTitle,
      @NonNull SherlockTextView tvOnlineServerTitle, @NonNull SherlockTextView tvWechatTitle,
      @NonNull AppCompatTextView tvWorkTime, @NonNull View vContactContainer,
      @NonNull View vContactPhoneContainer, @NonNull View vOnlineServerContainer,
      @NonNull View vWechatContainer) {
    this.rootView = rootView;
    this.btComplaints = btComplaints;
    this.btContactNow = btContactNow;
    this.ivOnlineServerImg = ivOnlineServerImg;
    this.ivWechatQrCode = ivWechatQrCode;
    this.tvContactPhoneNumber = tvContactPhoneNumber;
    this.tvContactPhoneTitle = tvContactPhoneTitle;
    this.tvContactTitle = tvContactTitle;
    this.tvOnlineServerTitle = tvOnlineServerTitle;
    this.tvWechatTitle = tvWechatTitle;
    this.tvWorkTime = tvWorkTime;
    this.vContactContainer = vContactContainer;
    this.vContactPhoneContainer = vContactPhoneContainer;
    this.vOnlineServerContainer = vOnlineServerContainer;
    this.vWechatContainer = vWechatContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsHelpCenterContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is only annotated non-null, so this explicit check makes a null from Java
    // callers fail here with the message "parent" instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this LayoutInflater overload attaches the inflated views to parent, so
    // each repeated call on the same parent adds another copy.
    inflater.inflate(R.layout.widgets_help_center_contact_layout, parent);
    // Binding the parent rather than a returned view lets the lookups search everything now under
    // parent.
    return bind(parent);
  }

  @NonNull
  public static WidgetsHelpCenterContactLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The labeled block stands in for nested ifs: a break skips the return and reaches the error
    // path with id still holding the id that failed. Lookups run in field order, so if
    // bt_contact_now and tv_work_time are both missing, only bt_contact_now is reported.
    missingId: {
      id = R.id.bt_complaints;
      AppCompatTextView btComplaints = ViewBindings.findChildViewById(rootView, id);
      if (btComplaints == null) {
        break missingId;
      }

      id = R.id.bt_contact_now;
      SherlockButton btContactNow = ViewBindings.findChildViewById(rootView, id);
      if (btContactNow == null) {
        break missingId;
      }

      id = R.id.iv_online_server_img;
      AppCompatImageView ivOnlineServerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineServerImg == null) {
        break missingId;
      }

      id = R.id.iv_wechat_qr_code;
      AppCompatImageView ivWechatQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatQrCode == null) {
        break missingId;
      }

      id = R.id.tv_contact_phone_number;
      AppCompatTextView tvContactPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_contact_phone_title;
      SherlockTextView tvContactPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      AppCompatTextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_online_server_title;
      SherlockTextView tvOnlineServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineServerTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat_title;
      SherlockTextView tvWechatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatTitle == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      AppCompatTextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      id = R.id.v_contact_container;
      View vContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContactContainer == null) {
        break missingId;
      }

      id = R.id.v_contact_phone_container;
      View vContactPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContactPhoneContainer == null) {
        break missingId;
      }

      id = R.id.v_online_server_container;
      View vOnlineServerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vOnlineServerContainer == null) {
        break missingId;
      }

      id = R.id.v_wechat_container;
      View vWechatContainer = ViewBindings.findChildViewById(rootView, id);
      if (vWechatContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new WidgetsHelpCenterContactLayoutBinding(rootView, btComplaints, btContactNow,
          ivOnlineServerImg, ivWechatQrCode, tvContactPhoneNumber, tvContactPhoneTitle,
          tvContactTitle, tvOnlineServerTitle, tvWechatTitle, tvWorkTime, vContactContainer,
          vContactPhoneContainer, vOnlineServerContainer, vWechatContainer);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_work_time yields a
    // message ending in ":id/tv_work_time" after the app's package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
