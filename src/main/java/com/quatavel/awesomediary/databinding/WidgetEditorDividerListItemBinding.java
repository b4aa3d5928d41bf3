/*
 * Gives typed access to one row of the widget_editor_divider_list_item layout: a ConstraintLayout
 * holding a CornerCutLinearLayout marker, a RelativeLayout container, a divider image and two
 * SimpleLabel views. Both inflate overloads end in bind. bind finds the five views in a fixed
 * order and passes them to the private constructor only when every one is found. Otherwise it
 * reports the first missing ID.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.label.SimpleLabel;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetEditorDividerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CornerCutLinearLayout checkedLabel;

  @NonNull
  public final RelativeLayout dividerContainer;

  @NonNull
  public final ImageView dividerImageView;

  @NonNull
  public final SimpleLabel proLabel;

  @NonNull
  public final SimpleLabel vipLabel;

  private WidgetEditorDividerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerCutLinearLayout checkedLabel, @NonNull RelativeLayout dividerContainer,
      @NonNull ImageView dividerImageView, @NonNull SimpleLabel proLabel,
      @NonNull SimpleLabel vipLabel) {
    this.rootView = rootView;
    this.checkedLabel = checkedLabel;
    this.dividerContainer = dividerContainer;
    this.dividerImageView = dividerImageView;
    this.proLabel = proLabel;
    this.vipLabel = vipLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorDividerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is returned without a parent and therefore without LayoutParams from its XML layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorDividerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_editor_divider_list_item, parent, false);
    // A true flag with a null parent fails here, because attaching is done by this addView rather
    // than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorDividerListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Five lookups run in order and stop at the first miss, so with proLabel and vipLabel both
    // absent the error names proLabel.
    missingId: {
      id = R.id.checkedLabel;
      // The found view is assigned straight to CornerCutLinearLayout, so a view with this ID of
      // another class fails with a ClassCastException rather than a null.
      CornerCutLinearLayout checkedLabel = rootView.findViewById(id);
      if (checkedLabel == null) {
        break missingId;
      }

      id = R.id.dividerContainer;
      RelativeLayout dividerContainer = rootView.findViewById(id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = R.id.dividerImageView;
      ImageView dividerImageView = rootView.findViewById(id);
      if (dividerImageView == null) {
        break missingId;
      }

      id = R.id.proLabel;
      SimpleLabel proLabel = rootView.findViewById(id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.vipLabel;
      SimpleLabel vipLabel = rootView.findViewById(id);
      if (vipLabel == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout.
      return new WidgetEditorDividerListItemBinding((ConstraintLayout) rootView, checkedLabel,
          dividerContainer, dividerImageView, proLabel, vipLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
