/*
 * Holds the views of one account option row: a LinearLayout root with an icon, a nested
 * LinearLayout and a label. inflate loads the row layout and passes its root to bind. bind
 * resolves the three children by ID in order and stops at the first one absent, so callers get
 * either a complete holder or an exception.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetActivityAccountActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final TextView optionTextView;

  private WidgetActivityAccountActionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImageView, @NonNull LinearLayout optionContainer,
      @NonNull TextView optionTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.optionContainer = optionContainer;
    this.optionTextView = optionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityAccountActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached row with no parent layout params, which the caller adds to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityAccountActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than through the inflater, so the
    // parent must be non-null whenever it is true.
    View root = inflater.inflate(R.layout.widget_activity_account_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityAccountActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.optionContainer;
      LinearLayout optionContainer = rootView.findViewById(id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.optionTextView;
      TextView optionTextView = rootView.findViewById(id);
      if (optionTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new WidgetActivityAccountActionItemBinding((LinearLayout) rootView, iconImageView,
          optionContainer, optionTextView);
    }
    // getResourceName turns the remembered numeric ID into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
