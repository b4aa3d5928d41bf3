/*
 * Binds a storage card: a LinearLayout root with three TextViews and a CornerCutLinearLayout from
 * an external library among its descendants. inflate loads the layout and hands the root to bind,
 * which resolves the four children by ID in a fixed order and builds the holder only if all are
 * present. Fields are final and set once in the private constructor, so callers can read them
 * without null checks.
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

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetActivityAccountVipCloudStorageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableSizeTextView;

  @NonNull
  public final TextView imagePercentageTextView;

  /**
   * Only this child uses the corner-cut layout type; if the view under its ID has a different
   * class, the assignment in bind throws ClassCastException instead of taking the missing-ID path.
   */
  @NonNull
  public final CornerCutLinearLayout spaceUsedLine;

  @NonNull
  public final TextView textPercentageTextView;

  private WidgetActivityAccountVipCloudStorageCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableSizeTextView, @NonNull TextView imagePercentageTextView,
      @NonNull CornerCutLinearLayout spaceUsedLine, @NonNull TextView textPercentageTextView) {
    this.rootView = rootView;
    this.availableSizeTextView = availableSizeTextView;
    this.imagePercentageTextView = imagePercentageTextView;
    this.spaceUsedLine = spaceUsedLine;
    this.textPercentageTextView = textPercentageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityAccountVipCloudStorageCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, giving a detached card without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityAccountVipCloudStorageCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only shapes layout params, and the
    // manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_activity_account_vip_cloud_storage_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityAccountVipCloudStorageCardBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress: if availableSizeTextView and imagePercentageTextView
    // resolve but spaceUsedLine is null, id equals R.id.spaceUsedLine at the break, and
    // textPercentageTextView is never looked up.
    missingId: {
      id = R.id.availableSizeTextView;
      TextView availableSizeTextView = rootView.findViewById(id);
      if (availableSizeTextView == null) {
        break missingId;
      }

      id = R.id.imagePercentageTextView;
      TextView imagePercentageTextView = rootView.findViewById(id);
      if (imagePercentageTextView == null) {
        break missingId;
      }

      id = R.id.spaceUsedLine;
      CornerCutLinearLayout spaceUsedLine = rootView.findViewById(id);
      if (spaceUsedLine == null) {
        break missingId;
      }

      id = R.id.textPercentageTextView;
      TextView textPercentageTextView = rootView.findViewById(id);
      if (textPercentageTextView == null) {
        break missingId;
      }

      return new WidgetActivityAccountVipCloudStorageCardBinding((LinearLayout) rootView,
          availableSizeTextView, imagePercentageTextView, spaceUsedLine, textPercentageTextView);
    }
    // Reached only through a break, so the message always names the first of the four IDs that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
