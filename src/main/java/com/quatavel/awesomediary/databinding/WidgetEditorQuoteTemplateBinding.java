/*
 * Binds the widget_editor_quote_template layout, whose root must be a FrameLayout, to three
 * children: a plain View with id leadingLine, the AwesomeEditText paragraph and the ImageButton
 * quoteIcon. Both inflate methods funnel into bind, which checks the ids in that order and throws
 * for the first one missing. The returned binding therefore always holds all three.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.editor.widget.AwesomeEditText;

@SuppressWarnings("all")
public final class WidgetEditorQuoteTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held only as View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View leadingLine;

  @NonNull
  public final AwesomeEditText paragraph;

  @NonNull
  public final ImageButton quoteIcon;

  private WidgetEditorQuoteTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull View leadingLine, @NonNull AwesomeEditText paragraph,
      @NonNull ImageButton quoteIcon) {
    this.rootView = rootView;
    this.leadingLine = leadingLine;
    this.paragraph = paragraph;
    this.quoteIcon = quoteIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorQuoteTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorQuoteTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, goes to bind. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.widget_editor_quote_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorQuoteTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.leadingLine;
      View leadingLine = rootView.findViewById(id);
      if (leadingLine == null) {
        break missingId;
      }

      id = R.id.paragraph;
      AwesomeEditText paragraph = rootView.findViewById(id);
      if (paragraph == null) {
        break missingId;
      }

      id = R.id.quoteIcon;
      ImageButton quoteIcon = rootView.findViewById(id);
      if (quoteIcon == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all three lookups, so a wrongly typed root surfaces as
      // ClassCastException only once every child was found.
      return new WidgetEditorQuoteTemplateBinding((FrameLayout) rootView, leadingLine, paragraph,
          quoteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
