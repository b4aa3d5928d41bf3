/*
 * Binds the widget_simple_tab_list_container layout: a RelativeLayout root with a
 * CustomHorizontalScrollView, a LinearLayout and a plain View. Both inflate overloads end in bind.
 * bind resolves the three children by id in field order and throws naming the first missing id, so
 * a binding is returned only when all three are present.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.simpletabbar.CustomHorizontalScrollView;

public final class WidgetSimpleTabListContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomHorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout layoutItemContainer;

  /**
   * Kept as a plain View, so bind needs no cast for it and accepts any view class under this id.
   */
  @NonNull
  public final View viewIndicator;

  private WidgetSimpleTabListContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout layoutItemContainer, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.layoutItemContainer = layoutItemContainer;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSimpleTabListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams built for a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSimpleTabListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is this layout's root rather than parent. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_simple_tab_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSimpleTabListContainerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.horizontalScrollView;
      // A view of any class other than CustomHorizontalScrollView under this id throws
      // ClassCastException here instead of reaching the missing-view error.
      CustomHorizontalScrollView horizontalScrollView =
          (CustomHorizontalScrollView) rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.layoutItemContainer;
      LinearLayout layoutItemContainer = (LinearLayout) rootView.findViewById(id);
      if (layoutItemContainer == null) {
        break missingId;
      }

      id = R.id.viewIndicator;
      // No cast, so the only way this step can fail is a missing id.
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      return new WidgetSimpleTabListContainerBinding((RelativeLayout) rootView,
          horizontalScrollView, layoutItemContainer, viewIndicator);
    }
    // Because lookups run in field order, a layout missing both the container and the indicator
    // reports layoutItemContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
