/*
 * Wraps a LinearLayout layout with no child views exposed, so the holder carries only its root.
 * The inflate overloads load the layout, and bind checks the root for null and casts it without
 * any ID lookups.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetActivityAccountSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView afterwards means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // A null root is the only failure checked, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new WidgetActivityAccountSettingsBinding((LinearLayout) rootView);
  }
}
