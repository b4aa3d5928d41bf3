/*
 * Binds the widget_home_diary_element_todo_item layout to typed fields for its LinearLayout root,
 * an AwesomeCheckBox and a TextView. The inflate overloads create the views and hand the root to
 * bind. bind checks both children in order and only then calls the private constructor, so no
 * field is ever null.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.checkbox.AwesomeCheckBox;

public final class WidgetHomeDiaryElementTodoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AwesomeCheckBox checkBox;

  @NonNull
  public final TextView textView;

  private WidgetHomeDiaryElementTodoItemBinding(@NonNull LinearLayout rootView,
      @NonNull AwesomeCheckBox checkBox, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeDiaryElementTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because LayoutInflater is passed false and addView is called afterwards, a null parent works
   * only when attachToParent is false.
   */
  @NonNull
  public static WidgetHomeDiaryElementTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_home_diary_element_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeDiaryElementTodoItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Order decides what is reported. With both children absent, id is set to R.id.checkBox and
    // the TextView lookup never runs.
    missingId: {
      AwesomeCheckBox checkBox = rootView.findViewById(R.id.checkBox);
      if (checkBox == null) {
        id = R.id.checkBox;
        break missingId;
      }

      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      return new WidgetHomeDiaryElementTodoItemBinding((LinearLayout) rootView, checkBox, textView);
    }
    // getResourceName turns the int ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
