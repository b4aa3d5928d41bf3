/*
 * Binds the widget_editor_paragraph_template layout, a LinearLayout root holding one
 * AwesomeEditText with id paragraph. inflate creates the view tree and hands it to bind, which can
 * also be used on a tree inflated elsewhere. bind either returns a binding holding both references
 * or throws, naming the missing id.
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
import com.quatavel.awesomediary.component.editor.widget.AwesomeEditText;

@SuppressWarnings("all")
public final class WidgetEditorParagraphTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AwesomeEditText paragraph;

  private WidgetEditorParagraphTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull AwesomeEditText paragraph) {
    this.rootView = rootView;
    this.paragraph = paragraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorParagraphTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorParagraphTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the template root as the returned view even when a
    // parent is given. Attaching is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_editor_paragraph_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorParagraphTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paragraph;
      AwesomeEditText paragraph = rootView.findViewById(id);
      if (paragraph == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a LinearLayout passes the paragraph
      // check and then fails with ClassCastException.
      return new WidgetEditorParagraphTemplateBinding((LinearLayout) rootView, paragraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
