/*
 * Gives typed access to the widget_editor_divider_bottom_sheet_dialog layout, a ConstraintLayout
 * with a header row and a list. inflate builds the tree and bind fetches both views by ID,
 * building the holder only when both exist. getRoot returns the same root view that bind received.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetEditorDividerBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetEditorDividerBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogHeader, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dialogHeader = dialogHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorDividerBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from its XML, so the caller's container
    // decides its size when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorDividerBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for LayoutParams and never attaches; the addView below
    // does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_editor_divider_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorDividerBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // dialogHeader is checked first, so when both views are absent the error names dialogHeader.
    missingId: {
      id = R.id.dialogHeader;
      LinearLayout dialogHeader = rootView.findViewById(id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Even with both children found, a root that is not a ConstraintLayout throws a
      // ClassCastException at this cast.
      return new WidgetEditorDividerBottomSheetDialogBinding((ConstraintLayout) rootView,
          dialogHeader, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
