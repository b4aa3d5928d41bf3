/*
 * Gives typed access to the views of the widget_editor_category_bottom_sheet_dialog layout: a
 * ConstraintLayout root holding an image button, a text field, a header row and a list. Both
 * inflate overloads build the view tree and hand it to bind, which finds each view by ID and
 * passes them all to the private constructor. An instance therefore exists only once every view
 * was found. Its final fields keep pointing at that one tree.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetEditorCategoryBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addCategoryBtn;

  @NonNull
  public final EditText categoryNameEditText;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetEditorCategoryBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addCategoryBtn, @NonNull EditText categoryNameEditText,
      @NonNull LinearLayout dialogHeader, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addCategoryBtn = addCategoryBtn;
    this.categoryNameEditText = categoryNameEditText;
    this.dialogHeader = dialogHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorCategoryBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's XML layout_
    // attributes, so whoever later adds the root to a container decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorCategoryBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams, and the attach
    // flag is always false here. Attaching happens through the explicit addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_editor_category_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorCategoryBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Views are checked in this order and the first one not found leaves the block, so if both
    // addCategoryBtn and recyclerView are absent the error names addCategoryBtn.
    missingId: {
      id = R.id.addCategoryBtn;
      ImageButton addCategoryBtn = rootView.findViewById(id);
      if (addCategoryBtn == null) {
        break missingId;
      }

      id = R.id.categoryNameEditText;
      EditText categoryNameEditText = rootView.findViewById(id);
      if (categoryNameEditText == null) {
        break missingId;
      }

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

      // The cast needs the root itself to be a ConstraintLayout, otherwise a ClassCastException is
      // thrown even when all four views exist.
      return new WidgetEditorCategoryBottomSheetDialogBinding((ConstraintLayout) rootView,
          addCategoryBtn, categoryNameEditText, dialogHeader, recyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
