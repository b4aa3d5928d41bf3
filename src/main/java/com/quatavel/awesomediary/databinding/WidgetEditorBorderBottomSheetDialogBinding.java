/*
 * Binds a border bottom sheet dialog whose ConstraintLayout root holds a header LinearLayout and a
 * RecyclerView. The inflate overloads create the view and call bind, which looks up both children
 * and throws if either is absent.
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

public final class WidgetEditorBorderBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetEditorBorderBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetEditorBorderBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorBorderBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout params during inflation. Attaching happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_editor_border_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorBorderBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // The header is looked up first, then the list; a break leaves id on whichever of the two was
    // not found.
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

      // The cast to ConstraintLayout throws ClassCastException for a root of another type.
      return new WidgetEditorBorderBottomSheetDialogBinding((ConstraintLayout) rootView, dialogHeader,
          recyclerView);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
