/*
 * Binds the widget_menu_bottom_sheet_dialog layout to typed fields for its ConstraintLayout root,
 * a LinearLayout with ID dialogHeader and a RecyclerView. The inflate overloads create the tree
 * and return what bind builds from it. bind checks the two children and only then runs the private
 * constructor.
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

public final class WidgetMenuBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetMenuBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Same as inflate(inflater, null, false): no parent, and the root is returned detached.
   */
  @NonNull
  public static WidgetMenuBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMenuBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_menu_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMenuBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Both lookups must succeed to reach the return. Example: with dialogHeader present and
    // recyclerView absent, id is R.id.recyclerView when the block is left.
    missingId: {
      LinearLayout dialogHeader = rootView.findViewById(R.id.dialogHeader);
      if (dialogHeader == null) {
        id = R.id.dialogHeader;
        break missingId;
      }

      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after both children were found.
      return new WidgetMenuBottomSheetDialogBinding((ConstraintLayout) rootView, dialogHeader,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
