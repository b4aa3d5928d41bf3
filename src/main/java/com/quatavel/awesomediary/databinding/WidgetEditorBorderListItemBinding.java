/*
 * Binds a border list item whose ConstraintLayout root holds a CornerCutLinearLayout, a TextView
 * and two SimpleLabel views. Both inflate overloads end in bind, which resolves the four children
 * in order. It either builds the holder or throws for the first child that is absent.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.label.SimpleLabel;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetEditorBorderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CornerCutLinearLayout checkedLabel;

  @NonNull
  public final TextView exampleTextView;

  @NonNull
  public final SimpleLabel proLabel;

  @NonNull
  public final SimpleLabel vipLabel;

  private WidgetEditorBorderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerCutLinearLayout checkedLabel, @NonNull TextView exampleTextView,
      @NonNull SimpleLabel proLabel, @NonNull SimpleLabel vipLabel) {
    this.rootView = rootView;
    this.checkedLabel = checkedLabel;
    this.exampleTextView = exampleTextView;
    this.proLabel = proLabel;
    this.vipLabel = vipLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This form takes no parent, so the root is inflated detached and without parent-derived layout
   * params.
   */
  @NonNull
  public static WidgetEditorBorderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorBorderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without attaching the
    // view. addView then attaches the root when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.widget_editor_border_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorBorderListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that view's id. For example, if only
    // vipLabel is missing, the first three lookups succeed and the message names vipLabel's id.
    missingId: {
      id = R.id.checkedLabel;
      CornerCutLinearLayout checkedLabel = rootView.findViewById(id);
      if (checkedLabel == null) {
        break missingId;
      }

      id = R.id.exampleTextView;
      TextView exampleTextView = rootView.findViewById(id);
      if (exampleTextView == null) {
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

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new WidgetEditorBorderListItemBinding((ConstraintLayout) rootView, checkedLabel,
          exampleTextView, proLabel, vipLabel);
    }
    // Reports the absence as a NullPointerException that carries the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
