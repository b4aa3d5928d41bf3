/*
 * Binds the workspace option bottom sheet layout to typed fields for its delete and edit buttons.
 * The inflate overloads build the view tree from the layout resource and hand the root to bind,
 * which looks up each button by ID once and wraps them with the ConstraintLayout root. Callers
 * that already hold an inflated root can call bind directly.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetWorkspaceOptionBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout deleteBtn;

  @NonNull
  public final LinearLayout editBtn;

  private WidgetWorkspaceOptionBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deleteBtn, @NonNull LinearLayout editBtn) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWorkspaceOptionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWorkspaceOptionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false so the view is only added below, when attachToParent is
    // true; parent still supplies layout params, but must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.widget_workspace_option_bottom_sheet_dialog, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWorkspaceOptionBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.deleteBtn;
      LinearLayout deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      LinearLayout editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new WidgetWorkspaceOptionBottomSheetDialogBinding((ConstraintLayout) rootView,
          deleteBtn, editBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
