/*
 * Binds the widget_editor_todo_template layout, a LinearLayout root holding an AwesomeCheckBox and
 * an AwesomeEditText, so callers reach both without their own lookups. The inflate methods build
 * the tree and pass it to bind. bind finds checkBox and then paragraph, and returns a binding only
 * when both exist.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.checkbox.AwesomeCheckBox;
import com.quatavel.awesomediary.component.editor.widget.AwesomeEditText;

@SuppressWarnings("all")
public final class WidgetEditorTodoTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AwesomeCheckBox checkBox;

  @NonNull
  public final AwesomeEditText paragraph;

  private WidgetEditorTodoTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull AwesomeCheckBox checkBox, @NonNull AwesomeEditText paragraph) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.paragraph = paragraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorTodoTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorTodoTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the template root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.widget_editor_todo_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorTodoTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If both ids are absent, the exception names checkBox, since it is looked up first.
    missingId: {
      id = R.id.checkBox;
      AwesomeCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.paragraph;
      AwesomeEditText paragraph = rootView.findViewById(id);
      if (paragraph == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups, so another root type fails here
      // with ClassCastException.
      return new WidgetEditorTodoTemplateBinding((LinearLayout) rootView, checkBox, paragraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
