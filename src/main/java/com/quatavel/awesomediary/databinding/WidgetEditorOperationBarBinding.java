/*
 * Binds the widget_editor_operation_bar layout, whose root must be a LinearLayout, to fourteen
 * typed child views: thirteen controls and two LinearLayout containers, less the ImageView counted
 * among them. Both inflate methods pass their inflated root to bind, which finds each child by id
 * in a fixed order. It constructs the binding only when all fourteen are present; otherwise it
 * throws with the name of the first missing id. References are final and taken once, so views
 * added or replaced later are not reflected.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and every field it
 * fills has already been null-checked.
 */
@SuppressWarnings("all")
public final class WidgetEditorOperationBarBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton alignBtn;

  @NonNull
  public final ImageButton boldBtn;

  @NonNull
  public final ImageButton borderBtn;

  @NonNull
  public final ImageButton emphasisBtn;

  /**
   * Typed as ImageView, unlike the ImageButton fields around it.
   */
  @NonNull
  public final ImageView fontColorBtn;

  @NonNull
  public final ImageButton italicBtn;

  @NonNull
  public final LinearLayout leftBtnWrapper;

  @NonNull
  public final ImageButton marginBottomBtn;

  @NonNull
  public final ImageButton marginTopBtn;

  @NonNull
  public final ImageButton minusBtn;

  @NonNull
  public final ImageButton plusBtn;

  @NonNull
  public final ImageButton strikethroughBtn;

  @NonNull
  public final LinearLayout textStyleBtnContainer;

  @NonNull
  public final ImageButton underlineBtn;

  private WidgetEditorOperationBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton alignBtn, @NonNull ImageButton boldBtn, @NonNull ImageButton borderBtn,
      @NonNull ImageButton emphasisBtn, @NonNull ImageView fontColorBtn,
      @NonNull ImageButton italicBtn, @NonNull LinearLayout leftBtnWrapper,
      @NonNull ImageButton marginBottomBtn, @NonNull ImageButton marginTopBtn,
      @NonNull ImageButton minusBtn, @NonNull ImageButton plusBtn,
      @NonNull ImageButton strikethroughBtn, @NonNull LinearLayout textStyleBtnContainer,
      @NonNull ImageButton underlineBtn) {
    this.rootView = rootView;
    this.alignBtn = alignBtn;
    this.boldBtn = boldBtn;
    this.borderBtn = borderBtn;
    this.emphasisBtn = emphasisBtn;
    this.fontColorBtn = fontColorBtn;
    this.italicBtn = italicBtn;
    this.leftBtnWrapper = leftBtnWrapper;
    this.marginBottomBtn = marginBottomBtn;
    this.marginTopBtn = marginTopBtn;
    this.minusBtn = minusBtn;
    this.plusBtn = plusBtn;
    this.strikethroughBtn = strikethroughBtn;
    this.textStyleBtnContainer = textStyleBtnContainer;
    this.underlineBtn = underlineBtn;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the root detached for the caller to
   * place.
   */
  @NonNull
  public static WidgetEditorOperationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, the inflater would return parent instead of
    // the inflated root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.widget_editor_operation_bar, parent, false);
    // A true attachToParent with a null parent fails at addView, after inflation has already
    // happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains the fourteen ids; findViewById also matches rootView
   * itself. A view of another class under one of these ids raises ClassCastException at its
   * assignment rather than the missing-view exception.
   */
  @NonNull
  public static WidgetEditorOperationBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Example: if only minusBtn is absent, the first nine lookups succeed, id is set to
    // R.id.minusBtn, and the break exits here. The message then names minusBtn's resource.
    missingId: {
      id = R.id.alignBtn;
      ImageButton alignBtn = rootView.findViewById(id);
      if (alignBtn == null) {
        break missingId;
      }

      id = R.id.boldBtn;
      ImageButton boldBtn = rootView.findViewById(id);
      if (boldBtn == null) {
        break missingId;
      }

      id = R.id.borderBtn;
      ImageButton borderBtn = rootView.findViewById(id);
      if (borderBtn == null) {
        break missingId;
      }

      id = R.id.emphasisBtn;
      ImageButton emphasisBtn = rootView.findViewById(id);
      if (emphasisBtn == null) {
        break missingId;
      }

      id = R.id.fontColorBtn;
      ImageView fontColorBtn = rootView.findViewById(id);
      if (fontColorBtn == null) {
        break missingId;
      }

      id = R.id.italicBtn;
      ImageButton italicBtn = rootView.findViewById(id);
      if (italicBtn == null) {
        break missingId;
      }

      id = R.id.leftBtnWrapper;
      LinearLayout leftBtnWrapper = rootView.findViewById(id);
      if (leftBtnWrapper == null) {
        break missingId;
      }

      id = R.id.marginBottomBtn;
      ImageButton marginBottomBtn = rootView.findViewById(id);
      if (marginBottomBtn == null) {
        break missingId;
      }

      id = R.id.marginTopBtn;
      ImageButton marginTopBtn = rootView.findViewById(id);
      if (marginTopBtn == null) {
        break missingId;
      }

      id = R.id.minusBtn;
      ImageButton minusBtn = rootView.findViewById(id);
      if (minusBtn == null) {
        break missingId;
      }

      id = R.id.plusBtn;
      ImageButton plusBtn = rootView.findViewById(id);
      if (plusBtn == null) {
        break missingId;
      }

      id = R.id.strikethroughBtn;
      ImageButton strikethroughBtn = rootView.findViewById(id);
      if (strikethroughBtn == null) {
        break missingId;
      }

      id = R.id.textStyleBtnContainer;
      LinearLayout textStyleBtnContainer = rootView.findViewById(id);
      if (textStyleBtnContainer == null) {
        break missingId;
      }

      id = R.id.underlineBtn;
      ImageButton underlineBtn = rootView.findViewById(id);
      if (underlineBtn == null) {
        break missingId;
      }

      // The root cast happens last, after all fourteen lookups, so a root that is not a
      // LinearLayout is only detected once every child was found.
      return new WidgetEditorOperationBarBinding((LinearLayout) rootView, alignBtn, boldBtn,
          borderBtn, emphasisBtn, fontColorBtn, italicBtn, leftBtnWrapper, marginBottomBtn,
          marginTopBtn, minusBtn, plusBtn, strikethroughBtn, textStyleBtnContainer, underlineBtn);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
