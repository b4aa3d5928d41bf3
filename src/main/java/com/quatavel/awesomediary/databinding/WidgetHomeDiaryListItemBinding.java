/*
 * Binds one widget_home_diary_list_item layout to typed fields, plus the LinearLayout root. The
 * fields are a RecyclerView, a SynchronizeTag, two TextViews, an ImageView and a LinearLayout
 * found by the ID wrapper. Inflation always goes through bind, which checks six children by ID in
 * a fixed order. The private constructor runs only when all six were found. memberIntroContainer
 * is filled from the root, not by lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.view.home.SynchronizeTag;

public final class WidgetHomeDiaryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView elementRecyclerView;

  /**
   * Same object as rootView and getRoot(), because bind casts the root into this field.
   */
  @NonNull
  public final LinearLayout memberIntroContainer;

  @NonNull
  public final SynchronizeTag syncTag;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView weatherImageView;

  @NonNull
  public final LinearLayout wrapper;

  private WidgetHomeDiaryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView elementRecyclerView, @NonNull LinearLayout memberIntroContainer,
      @NonNull SynchronizeTag syncTag, @NonNull TextView timeTextView,
      @NonNull TextView titleTextView, @NonNull ImageView weatherImageView,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.elementRecyclerView = elementRecyclerView;
    this.memberIntroContainer = memberIntroContainer;
    this.syncTag = syncTag;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.weatherImageView = weatherImageView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeDiaryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater reads parent but does not attach. When attachToParent is true, addView attaches
   * the root, and parent must then be non-null.
   */
  @NonNull
  public static WidgetHomeDiaryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_home_diary_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeDiaryListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run in this order: elementRecyclerView, syncTag, timeTextView, titleTextView,
    // weatherImageView, wrapper. Example: if only timeTextView and wrapper are absent, the first
    // two lookups succeed, id becomes R.id.timeTextView and the remaining lookups are skipped.
    missingId: {
      RecyclerView elementRecyclerView = rootView.findViewById(R.id.elementRecyclerView);
      if (elementRecyclerView == null) {
        id = R.id.elementRecyclerView;
        break missingId;
      }

      // A cast of the root, so it cannot be missing. A root of another type throws
      // ClassCastException here, after elementRecyclerView was found.
      LinearLayout memberIntroContainer = (LinearLayout) rootView;

      SynchronizeTag syncTag = rootView.findViewById(R.id.syncTag);
      if (syncTag == null) {
        id = R.id.syncTag;
        break missingId;
      }

      TextView timeTextView = rootView.findViewById(R.id.timeTextView);
      if (timeTextView == null) {
        id = R.id.timeTextView;
        break missingId;
      }

      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        id = R.id.titleTextView;
        break missingId;
      }

      ImageView weatherImageView = rootView.findViewById(R.id.weatherImageView);
      if (weatherImageView == null) {
        id = R.id.weatherImageView;
        break missingId;
      }

      LinearLayout wrapper = rootView.findViewById(R.id.wrapper);
      if (wrapper == null) {
        id = R.id.wrapper;
        break missingId;
      }

      return new WidgetHomeDiaryListItemBinding((LinearLayout) rootView, elementRecyclerView,
          memberIntroContainer, syncTag, timeTextView, titleTextView, weatherImageView, wrapper);
    }
    // Runs only after a break, with id holding the first missing child's ID, and ends in a
    // NullPointerException that names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
