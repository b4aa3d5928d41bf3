/*
 * Binds the widget_simple_action_bar layout, a RelativeLayout holding two ImageButtons and a title
 * TextView. Both inflate overloads end in bind. bind finds each child by id and either returns a
 * binding with every field set or throws with the resource name of the first missing child.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetSimpleActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionBtn;

  @NonNull
  public final ImageButton returnBtn;

  @NonNull
  public final TextView titleTextView;

  private WidgetSimpleActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionBtn, @NonNull ImageButton returnBtn,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.returnBtn = returnBtn;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSimpleActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The returned root is detached and must be added to a
    // view tree by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSimpleActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent. An
    // attachToParent of true with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.widget_simple_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSimpleActionBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.actionBtn;
      // A view with this id that is not an ImageButton throws ClassCastException instead of
      // reaching the missing-view error.
      ImageButton actionBtn = (ImageButton) rootView.findViewById(id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.returnBtn;
      ImageButton returnBtn = (ImageButton) rootView.findViewById(id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // All three children were checked non-null above, so every public field of the result is
      // set.
      return new WidgetSimpleActionBarBinding((RelativeLayout) rootView, actionBtn, returnBtn,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
