/*
 * Gives typed access to the widget_editor_diary_info_bottom_sheet_dialog layout: a
 * ConstraintLayout with a list, a time text and a weather settings row. Both inflate overloads
 * pass the new tree to bind, which finds the three views in a fixed order. It builds the holder
 * only when all are found. The holder's fields are final, so one instance always refers to the
 * views of the tree it was built from.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetEditorDiaryInfoBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout weatherSettingWrapper;

  private WidgetEditorDiaryInfoBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView timeTextView,
      @NonNull LinearLayout weatherSettingWrapper) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.timeTextView = timeTextView;
    this.weatherSettingWrapper = weatherSettingWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorDiaryInfoBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is returned unattached and without LayoutParams, since no parent exists to derive
    // them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorDiaryInfoBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_editor_diary_info_bottom_sheet_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added here by hand rather
    // than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorDiaryInfoBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup stops at the first absent view, so with recyclerView and weatherSettingWrapper
    // both missing the message names recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.weatherSettingWrapper;
      LinearLayout weatherSettingWrapper = rootView.findViewById(id);
      if (weatherSettingWrapper == null) {
        break missingId;
      }

      // The root itself, not one of its children, must be a ConstraintLayout for this cast to
      // succeed.
      return new WidgetEditorDiaryInfoBottomSheetDialogBinding((ConstraintLayout) rootView,
          recyclerView, timeTextView, weatherSettingWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
