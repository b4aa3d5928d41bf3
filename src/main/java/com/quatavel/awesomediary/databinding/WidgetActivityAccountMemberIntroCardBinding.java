/*
 * Wraps a layout whose root is a CornerCutLinearLayout from an external library and that has no
 * child views to look up. bind checks only for null and casts, so the root and
 * memberIntroContainer are the same object.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetActivityAccountMemberIntroCardBinding implements ViewBinding {
  @NonNull
  private final CornerCutLinearLayout rootView;

  @NonNull
  public final CornerCutLinearLayout memberIntroContainer;

  private WidgetActivityAccountMemberIntroCardBinding(@NonNull CornerCutLinearLayout rootView,
      @NonNull CornerCutLinearLayout memberIntroContainer) {
    this.rootView = rootView;
    this.memberIntroContainer = memberIntroContainer;
  }

  @Override
  @NonNull
  public CornerCutLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityAccountMemberIntroCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityAccountMemberIntroCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the parent only supplies layout params, so attaching
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_activity_account_member_intro_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityAccountMemberIntroCardBinding bind(@NonNull View rootView) {
    // With no child lookups, there is no missing-ID path; a null root is the only failure reported
    // here, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root view itself, taken by a cast rather than a search; a root of any other
    // type throws ClassCastException.
    CornerCutLinearLayout memberIntroContainer = (CornerCutLinearLayout) rootView;

    return new WidgetActivityAccountMemberIntroCardBinding((CornerCutLinearLayout) rootView,
        memberIntroContainer);
  }
}
