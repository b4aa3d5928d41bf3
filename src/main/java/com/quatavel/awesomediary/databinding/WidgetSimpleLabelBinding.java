/*
 * Binds the widget_simple_label layout, whose CornerCutLinearLayout root is also exposed as
 * labelContainer and holds a RelativeLayout and a TextView. Creation runs through inflate into
 * bind. bind casts the root first, then requires both children by id and throws on the first one
 * missing.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetSimpleLabelBinding implements ViewBinding {
  @NonNull
  private final CornerCutLinearLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final CornerCutLinearLayout labelContainer;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final RelativeLayout labelWrapper;

  private WidgetSimpleLabelBinding(@NonNull CornerCutLinearLayout rootView,
      @NonNull CornerCutLinearLayout labelContainer, @NonNull TextView labelTextView,
      @NonNull RelativeLayout labelWrapper) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.labelTextView = labelTextView;
    this.labelWrapper = labelWrapper;
  }

  @Override
  @NonNull
  public CornerCutLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSimpleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSimpleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the label root rather than parent.
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.widget_simple_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSimpleLabelBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root of the wrong type throws ClassCastException before
    // any child lookup, and no id is reported.
    CornerCutLinearLayout labelContainer = (CornerCutLinearLayout) rootView;

    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      // labelTextView is checked first, so if both children are missing the error names its id.
      id = R.id.labelTextView;
      TextView labelTextView = (TextView) rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.labelWrapper;
      RelativeLayout labelWrapper = (RelativeLayout) rootView.findViewById(id);
      if (labelWrapper == null) {
        break missingId;
      }

      return new WidgetSimpleLabelBinding((CornerCutLinearLayout) rootView, labelContainer,
          labelTextView, labelWrapper);
    }
    // Reached only through a break, so id here is either labelTextView or labelWrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
