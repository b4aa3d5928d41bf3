/*
 * Binds a bottom sheet dialog layout: a ConstraintLayout root with a LinearLayout header and a
 * RecyclerView. inflate loads the layout and hands its root to bind, which looks up both children
 * by ID, header first, and builds the holder only when both are found.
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

public final class WidgetColorBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetColorBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetColorBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetColorBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is applied after inflation with addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_color_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetColorBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // If dialogHeader is present but recyclerView is null, id is R.id.recyclerView at the break,
    // and the exception message gives that ID's resource name.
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

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // succeed.
      return new WidgetColorBottomSheetDialogBinding((ConstraintLayout) rootView, dialogHeader,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
