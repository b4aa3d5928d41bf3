/*
 * Binds a border dialog whose FrameLayout root holds a CornerCutLinearLayout and a RecyclerView
 * for the border list. bind finds the two children by id and reuses the root as rootContainer. It
 * then returns the holder, or throws naming the missing id.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetEditorBorderDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView borderListRecyclerView;

  @NonNull
  public final CornerCutLinearLayout cornerDialog;

  /**
   * This is the same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private WidgetEditorBorderDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView borderListRecyclerView, @NonNull CornerCutLinearLayout cornerDialog,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.borderListRecyclerView = borderListRecyclerView;
    this.cornerDialog = cornerDialog;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorBorderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorBorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. addView attaches the
    // root afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_editor_border_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorBorderDialogBinding bind(@NonNull View rootView) {
    int id;
    // If borderListRecyclerView is absent, control leaves here before cornerDialog is searched,
    // and id still holds the list's id.
    missingId: {
      id = R.id.borderListRecyclerView;
      RecyclerView borderListRecyclerView = rootView.findViewById(id);
      if (borderListRecyclerView == null) {
        break missingId;
      }

      id = R.id.cornerDialog;
      CornerCutLinearLayout cornerDialog = rootView.findViewById(id);
      if (cornerDialog == null) {
        break missingId;
      }

      // The cast needs no null check because rootView is non-null. A root that is not a
      // FrameLayout throws ClassCastException.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new WidgetEditorBorderDialogBinding((FrameLayout) rootView, borderListRecyclerView,
          cornerDialog, rootContainer);
    }
    // getResourceName gives the missing id's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
