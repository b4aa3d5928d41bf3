/*
 * Binds a background setting dialog laid out as a LinearLayout root that holds a Slider, a
 * RecyclerView and a FixedTabBar. bind first aliases the root as container, then resolves those
 * three views by id. The inflate overloads create the layout and hand it to bind.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.fixedtabbar.FixedTabBar;
import com.google.android.material.slider.Slider;

public final class WidgetEditorBackgroundSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the root view itself, the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Slider paddingSlider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FixedTabBar tabBar;

  private WidgetEditorBackgroundSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull Slider paddingSlider,
      @NonNull RecyclerView recyclerView, @NonNull FixedTabBar tabBar) {
    this.rootView = rootView;
    this.container = container;
    this.paddingSlider = paddingSlider;
    this.recyclerView = recyclerView;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is inflated detached and without parent-derived layout params.
   */
  @NonNull
  public static WidgetEditorBackgroundSettingDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorBackgroundSettingDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows the parent for layout params. When
    // attachToParent is true, addView attaches the root, and parent must not be null.
    View root = inflater.inflate(R.layout.widget_editor_background_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorBackgroundSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is taken from the root before any lookup, so a root that is not a LinearLayout
      // fails with ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.paddingSlider;
      Slider paddingSlider = rootView.findViewById(id);
      if (paddingSlider == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabBar;
      FixedTabBar tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      return new WidgetEditorBackgroundSettingDialogBinding((LinearLayout) rootView, container,
          paddingSlider, recyclerView, tabBar);
    }
    // This is reached only through a break, when id holds the first of paddingSlider, recyclerView
    // or tabBar that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
