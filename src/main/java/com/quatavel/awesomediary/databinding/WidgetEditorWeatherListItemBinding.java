/*
 * Keeps typed references to the views of one widget_editor_weather_list_item layout. Both inflate
 * overloads create the view tree and pass it to bind. bind finds the required children and builds
 * the object through the private constructor, so an instance never holds a null view.
 * backgroundView is the root itself, not a separate child.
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

public final class WidgetEditorWeatherListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, because bind fills it by casting the root instead of looking it
   * up by ID.
   */
  @NonNull
  public final LinearLayout backgroundView;

  @NonNull
  public final LinearLayout weatherImageContainer;

  @NonNull
  public final ImageView weatherImageView;

  private WidgetEditorWeatherListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundView, @NonNull LinearLayout weatherImageContainer,
      @NonNull ImageView weatherImageView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.weatherImageContainer = weatherImageContainer;
    this.weatherImageView = weatherImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorWeatherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorWeatherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout parameters. The addView
    // call below attaches the root instead, and parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.widget_editor_weather_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorWeatherListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    LinearLayout backgroundView = (LinearLayout) rootView;

    int id;
    // A break out of this labeled block skips the return, so the lines after the block run only on
    // a failed lookup. Example: if weatherImageContainer is found but weatherImageView is not, id
    // ends as R.id.weatherImageView and the message names that entry.
    missingId: {
      LinearLayout weatherImageContainer = rootView.findViewById(R.id.weatherImageContainer);
      if (weatherImageContainer == null) {
        id = R.id.weatherImageContainer;
        break missingId;
      }

      ImageView weatherImageView = rootView.findViewById(R.id.weatherImageView);
      if (weatherImageView == null) {
        id = R.id.weatherImageView;
        break missingId;
      }

      return new WidgetEditorWeatherListItemBinding((LinearLayout) rootView, backgroundView,
          weatherImageContainer, weatherImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
