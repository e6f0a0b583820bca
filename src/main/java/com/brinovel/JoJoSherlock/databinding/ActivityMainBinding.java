/*
 * Binds the main activity layout: bind finds five required children of a ConstraintLayout root,
 * namely a SherlockButton, a FragmentContainerView, two FrameLayouts and a SherlockIconButton, and
 * passes them to the private constructor. Both inflate overloads end in bind, so every instance
 * has all fields set. The lookups run in a fixed order, and the first id that is absent ends them
 * with a NullPointerException naming that id's resource.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockButton btDebugList;

  /**
   * Found by id like any plain child view; bind only stores the reference, and anything held
   * inside the container is handled elsewhere.
   */
  @NonNull
  public final FragmentContainerView fcContainer;

  @NonNull
  public final FrameLayout flAddTeacher;

  @NonNull
  public final FrameLayout flGame;

  @NonNull
  public final SherlockIconButton ibtAddTeacher;

  /**
   * Private, so only bind creates instances; flAddTeacher and flGame share the type FrameLayout,
   * so swapping them in the call inside bind would still compile.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockButton btDebugList, @NonNull FragmentContainerView fcContainer,
      @NonNull FrameLayout flAddTeacher, @NonNull FrameLayout flGame,
      @NonNull SherlockIconButton ibtAddTeacher) {
    this.rootView = rootView;
    this.btDebugList = btDebugList;
    this.fcContainer = fcContainer;
    this.flAddTeacher = flAddTeacher;
    this.flGame = flGame;
    this.ibtAddTeacher = ibtAddTeacher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attachment is always left false here
    // and done by addView below, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.bt_debug_list;
      SherlockButton btDebugList = ViewBindings.findChildViewById(rootView, id);
      if (btDebugList == null) {
        break missingId;
      }

      id = R.id.fc_container;
      // A null result means no view with this id exists under rootView; a view of another class
      // throws ClassCastException at this typed assignment.
      FragmentContainerView fcContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcContainer == null) {
        break missingId;
      }

      id = R.id.fl_add_teacher;
      FrameLayout flAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (flAddTeacher == null) {
        break missingId;
      }

      id = R.id.fl_game;
      FrameLayout flGame = ViewBindings.findChildViewById(rootView, id);
      if (flGame == null) {
        break missingId;
      }

      id = R.id.ibt_add_teacher;
      SherlockIconButton ibtAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ibtAddTeacher == null) {
        break missingId;
      }

      // Reached only when none of the five locals is null; the cast assumes the root is a
      // ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, btDebugList, fcContainer,
          flAddTeacher, flGame, ibtAddTeacher);
    }
    // getResourceName gives the "package:type/entry" form of the id, so a missing fl_game is
    // reported as "<package>:id/fl_game" rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
