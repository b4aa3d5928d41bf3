/*
 * Gives typed access to the widget_editor_diary_info layout, a RelativeLayout with a time text and
 * a weather image. Inflation always ends in bind, which looks up both children and calls the
 * private constructor only when both exist. Otherwise it throws with the resource name of the
 * missing one.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetEditorDiaryInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ImageView weatherImageView;

  private WidgetEditorDiaryInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView timeTextView, @NonNull ImageView weatherImageView) {
    this.rootView = rootView;
    this.timeTextView = timeTextView;
    this.weatherImageView = weatherImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorDiaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorDiaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from its layout_ attributes, while
    // attaching is left to the addView that follows.
    View root = inflater.inflate(R.layout.widget_editor_diary_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorDiaryInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // timeTextView is checked before weatherImageView, so if both are missing the error names
    // timeTextView.
    missingId: {
      id = R.id.timeTextView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = rootView.findViewById(id);
      if (weatherImageView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with a ClassCastException.
      return new WidgetEditorDiaryInfoBinding((RelativeLayout) rootView, timeTextView,
          weatherImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
