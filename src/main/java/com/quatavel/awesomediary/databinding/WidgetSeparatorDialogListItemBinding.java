/*
 * Wraps one list row of the separator dialog: a CornerCutLinearLayout root holding a
 * RelativeLayout container and an ImageView. Rows come from either inflate overload, both ending
 * in bind, or from bind called on an existing root. Either way, both children must exist or bind
 * throws.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetSeparatorDialogListItemBinding implements ViewBinding {
  @NonNull
  private final CornerCutLinearLayout rootView;

  @NonNull
  public final RelativeLayout separatorContainer;

  @NonNull
  public final ImageView separatorImageView;

  /**
   * Private: instances come only from bind, after both children have been found.
   */
  private WidgetSeparatorDialogListItemBinding(@NonNull CornerCutLinearLayout rootView,
      @NonNull RelativeLayout separatorContainer, @NonNull ImageView separatorImageView) {
    this.rootView = rootView;
    this.separatorContainer = separatorContainer;
    this.separatorImageView = separatorImageView;
  }

  @Override
  @NonNull
  public CornerCutLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSeparatorDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSeparatorDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching at this step keeps the return value the row
    // root. The addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_separator_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSeparatorDialogListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      // Lookup order decides which id the error names when both children are missing;
      // separatorContainer is checked first.
      id = R.id.separatorContainer;
      RelativeLayout separatorContainer = (RelativeLayout) rootView.findViewById(id);
      if (separatorContainer == null) {
        break missingId;
      }

      id = R.id.separatorImageView;
      ImageView separatorImageView = (ImageView) rootView.findViewById(id);
      if (separatorImageView == null) {
        break missingId;
      }

      // This cast is the only type check on rootView. A root that is not a CornerCutLinearLayout
      // throws ClassCastException after both lookups succeed.
      return new WidgetSeparatorDialogListItemBinding((CornerCutLinearLayout) rootView,
          separatorContainer, separatorImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
