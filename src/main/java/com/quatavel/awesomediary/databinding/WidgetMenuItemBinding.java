/*
 * Binds the widget_menu_item layout to typed fields: its LinearLayout root, an ImageView and a
 * TextView. Inflation ends in bind, which checks the two children by ID and builds the object
 * through the private constructor. rootContainer is the root itself, reached through a cast rather
 * than a lookup.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView textView;

  private WidgetMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImageView, @NonNull LinearLayout rootContainer,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.rootContainer = rootContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is asked not to attach, and addView attaches when attachToParent is true. So
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static WidgetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMenuItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ImageView iconImageView = rootView.findViewById(R.id.iconImageView);
      if (iconImageView == null) {
        id = R.id.iconImageView;
        break missingId;
      }

      // This cast cannot yield null, but it throws ClassCastException for a root that is not a
      // LinearLayout. It runs after iconImageView was found.
      LinearLayout rootContainer = (LinearLayout) rootView;

      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      return new WidgetMenuItemBinding((LinearLayout) rootView, iconImageView, rootContainer,
          textView);
    }
    // Reached only by a break, so id is set. The message carries the full resource name of the
    // first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
