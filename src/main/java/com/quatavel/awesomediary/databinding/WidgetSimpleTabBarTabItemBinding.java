/*
 * Binds the widget_simple_tab_bar_tab_item layout, a LinearLayout root with a single TextView.
 * inflate passes the inflated root to bind, which requires that TextView by id and throws naming
 * its id if it is absent.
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

public final class WidgetSimpleTabBarTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabTextView;

  private WidgetSimpleTabBarTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent-derived LayoutParams; callers add it themselves.
   */
  @NonNull
  public static WidgetSimpleTabBarTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSimpleTabBarTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the value is the item root rather than parent. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_simple_tab_bar_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSimpleTabBarTabItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.tabTextView;
      TextView tabTextView = (TextView) rootView.findViewById(id);
      if (tabTextView == null) {
        break missingId;
      }

      // rootView is cast only here, after the lookup. A non-LinearLayout root therefore throws
      // ClassCastException rather than the missing-view error.
      return new WidgetSimpleTabBarTabItemBinding((LinearLayout) rootView, tabTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
