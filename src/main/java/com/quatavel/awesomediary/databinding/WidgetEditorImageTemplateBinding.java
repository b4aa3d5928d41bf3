/*
 * Binds the widget_editor_image_template layout, whose root must be a LinearLayout, to typed
 * references to its deleteBtn ImageView and its RoundedImageView. Both inflate methods end in
 * bind, which looks up deleteBtn and then imageView. It either builds the binding or throws,
 * naming the first id it could not find.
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
import com.quatavel.awesomediary.component.editor.widget.RoundedImageView;

@SuppressWarnings("all")
public final class WidgetEditorImageTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final RoundedImageView imageView;

  private WidgetEditorImageTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteBtn, @NonNull RoundedImageView imageView) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorImageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorImageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachment is requested, so bind receives the
    // template's own root rather than parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.widget_editor_image_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorImageTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // deleteBtn is checked before imageView, so if both ids are missing, the exception names
    // deleteBtn.
    missingId: {
      id = R.id.deleteBtn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      RoundedImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new WidgetEditorImageTemplateBinding((LinearLayout) rootView, deleteBtn, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
