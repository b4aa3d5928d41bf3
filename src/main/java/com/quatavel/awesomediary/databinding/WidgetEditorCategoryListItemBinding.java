/*
 * Gives typed access to one row of the widget_editor_category_list_item layout: a LinearLayout
 * root with a name text, a check image and a delete button. The inflate overloads inflate the row
 * and pass it to bind. bind finds the three children by ID and builds the holder only when all are
 * present, so a caller can use each field without a null check.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetEditorCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryNameTextView;

  @NonNull
  public final ImageView checkedLabel;

  @NonNull
  public final ImageButton deleteBtn;

  private WidgetEditorCategoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryNameTextView, @NonNull ImageView checkedLabel,
      @NonNull ImageButton deleteBtn) {
    this.rootView = rootView;
    this.categoryNameTextView = categoryNameTextView;
    this.checkedLabel = checkedLabel;
    this.deleteBtn = deleteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without LayoutParams from its XML, so a container that adds
    // it later supplies the sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_editor_category_list_item, parent, false);
    // The inflater never attaches the row itself, and a true flag with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorCategoryListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // When several views are absent only the first in this order is reported, for example
    // categoryNameTextView ahead of deleteBtn.
    missingId: {
      id = R.id.categoryNameTextView;
      TextView categoryNameTextView = rootView.findViewById(id);
      if (categoryNameTextView == null) {
        break missingId;
      }

      id = R.id.checkedLabel;
      ImageView checkedLabel = rootView.findViewById(id);
      if (checkedLabel == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageButton deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new WidgetEditorCategoryListItemBinding((LinearLayout) rootView, categoryNameTextView,
          checkedLabel, deleteBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
