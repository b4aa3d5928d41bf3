/*
 * Holds typed handles to the views of the widget_home_action_bar layout: a RelativeLayout root, a
 * TextView, an ImageButton and an ImageView. The inflate overloads build the view tree and return
 * bind's result. bind can also be called on a view that was inflated elsewhere. Instances come
 * only from bind, after all three children were found.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetHomeActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activeMenuName;

  @NonNull
  public final ImageButton menuIcon;

  @NonNull
  public final ImageView strangerAvatarIcon;

  /**
   * Private, so no instance can exist with a null field; bind is the one place that calls it.
   */
  private WidgetHomeActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activeMenuName, @NonNull ImageButton menuIcon,
      @NonNull ImageView strangerAvatarIcon) {
    this.rootView = rootView;
    this.activeMenuName = activeMenuName;
    this.menuIcon = menuIcon;
    this.strangerAvatarIcon = strangerAvatarIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach. If attachToParent is true, parent.addView attaches the
   * root instead, so parent must be non-null in that case.
   */
  @NonNull
  public static WidgetHomeActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_home_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeActionBarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null. If menuIcon and strangerAvatarIcon
    // are both missing, only menuIcon is reported.
    missingId: {
      TextView activeMenuName = rootView.findViewById(R.id.activeMenuName);
      if (activeMenuName == null) {
        id = R.id.activeMenuName;
        break missingId;
      }

      ImageButton menuIcon = rootView.findViewById(R.id.menuIcon);
      if (menuIcon == null) {
        id = R.id.menuIcon;
        break missingId;
      }

      ImageView strangerAvatarIcon = rootView.findViewById(R.id.strangerAvatarIcon);
      if (strangerAvatarIcon == null) {
        id = R.id.strangerAvatarIcon;
        break missingId;
      }

      // The cast is the last step, so a root that is not a RelativeLayout fails only after all
      // three children were found.
      return new WidgetHomeActionBarBinding((RelativeLayout) rootView, activeMenuName, menuIcon,
          strangerAvatarIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
