/*
 * Wraps a color item layout whose LinearLayout root holds one ImageView, so callers reach the
 * image without repeated lookups. Both inflate overloads end in bind, which finds the image and
 * builds the holder, or throws if the image is absent.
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

public final class WidgetColorBottomSheetDialogColorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorImageView;

  private WidgetColorBottomSheetDialogColorItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView colorImageView) {
    this.rootView = rootView;
    this.colorImageView = colorImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetColorBottomSheetDialogColorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetColorBottomSheetDialogColorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. addView attaches the root afterwards,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_color_bottom_sheet_dialog_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetColorBottomSheetDialogColorItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id, which
    // the message below uses.
    missingId: {
      id = R.id.colorImageView;
      ImageView colorImageView = rootView.findViewById(id);
      if (colorImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new WidgetColorBottomSheetDialogColorItemBinding((LinearLayout) rootView,
          colorImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
