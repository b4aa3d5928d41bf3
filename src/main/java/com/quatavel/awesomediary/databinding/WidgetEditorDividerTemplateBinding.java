/*
 * Gives typed access to the widget_editor_divider_template layout, a LinearLayout root with one
 * divider image. bind looks up only the image by ID and uses the root itself as rootContainer. As
 * a result getRoot and rootContainer refer to the same LinearLayout object.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetEditorDividerTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dividerImageView;

  @NonNull
  public final LinearLayout rootContainer;

  private WidgetEditorDividerTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dividerImageView, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.dividerImageView = dividerImageView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorDividerTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorDividerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_editor_divider_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorDividerTemplateBinding bind(@NonNull View rootView) {
    int id;
    // dividerImageView is the only child checked, so it is the only ID that can appear in the
    // missing-view error.
    missingId: {
      id = R.id.dividerImageView;
      ImageView dividerImageView = rootView.findViewById(id);
      if (dividerImageView == null) {
        break missingId;
      }

      // No lookup is made because rootContainer is the root itself; a root of another type throws
      // a ClassCastException here instead of the missing-view error.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new WidgetEditorDividerTemplateBinding((LinearLayout) rootView, dividerImageView,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
