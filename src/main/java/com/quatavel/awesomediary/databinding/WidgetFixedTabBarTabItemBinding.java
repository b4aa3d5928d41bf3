/*
 * Binds one widget_fixed_tab_bar_tab_item layout to typed fields: a CornerCutLinearLayout root, a
 * LinearLayout found by the ID container, and a TextView. inflate creates the views and defers to
 * bind, which checks the children before the private constructor runs. rootContainer and rootView
 * refer to the same root object.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetFixedTabBarTabItemBinding implements ViewBinding {
  @NonNull
  private final CornerCutLinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Not looked up by ID. bind casts the root to fill it, so it is the same object getRoot returns.
   */
  @NonNull
  public final CornerCutLinearLayout rootContainer;

  @NonNull
  public final TextView textView;

  private WidgetFixedTabBarTabItemBinding(@NonNull CornerCutLinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CornerCutLinearLayout rootContainer,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.rootContainer = rootContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CornerCutLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is not attached to any view group.
   */
  @NonNull
  public static WidgetFixedTabBarTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFixedTabBarTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_fixed_tab_bar_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFixedTabBarTabItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CornerCutLinearLayout. It
      // comes after the container check, so a missing container is reported first.
      CornerCutLinearLayout rootContainer = (CornerCutLinearLayout) rootView;

      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      return new WidgetFixedTabBarTabItemBinding((CornerCutLinearLayout) rootView, container,
          rootContainer, textView);
    }
    // Reached only after a break. For a missing textView the message is the fixed prefix plus a
    // name of the form package:id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
