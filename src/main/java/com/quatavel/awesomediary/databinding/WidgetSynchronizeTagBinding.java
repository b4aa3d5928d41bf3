/*
 * Binds the widget_synchronize_tag layout, a FrameLayout root holding one ImageView. inflate hands
 * the new root to bind, which requires the ImageView by id and throws with its resource name if it
 * is absent.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetSynchronizeTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  private WidgetSynchronizeTagBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSynchronizeTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSynchronizeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned View is the tag root, not parent. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.widget_synchronize_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSynchronizeTagBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only after
      // the icon has been found.
      return new WidgetSynchronizeTagBinding((FrameLayout) rootView, iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
