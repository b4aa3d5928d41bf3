/*
 * Gives typed, non-null access to the views of the widget_editor_floating_operation_bar layout,
 * whose root must be a FrameLayout. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated root to bind, and both routes end in bind. bind finds
 * twenty-six child views by id in a fixed order and hands them, with the root, to the private
 * constructor. The resulting object holds only final references, so it reflects the view tree as
 * it was at bind time and never looks views up again. If any id is absent, no binding is created
 * and bind throws.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

/**
 * Instances exist only through bind, because the constructor is private. Every public field is
 * assigned once there and is non-null when bind returns, since each lookup result is checked
 * before construction.
 */
@SuppressWarnings("all")
public final class WidgetEditorFloatingOperationBarBinding implements ViewBinding {
  /**
   * The inflated or supplied root view, kept private and exposed through getRoot; it is the same
   * object as rootContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton alignBtn;

  @NonNull
  public final ImageButton boldBtn;

  @NonNull
  public final ImageButton borderBtn;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ImageButton editBtn;

  /**
   * Typed as ImageView rather than ImageButton, unlike most of the controls around it, so only the
   * ImageView API is available on it without a cast.
   */
  @NonNull
  public final ImageView fontColorBtn;

  @NonNull
  public final LinearLayout imageGroupWrapper;

  @NonNull
  public final ImageButton italicBtn;

  @NonNull
  public final ImageButton lineSpacingBtn;

  @NonNull
  public final Slider lineSpacingSlider;

  @NonNull
  public final LinearLayout lineSpacingSliderWrapper;

  @NonNull
  public final ImageButton marginBottomBtn;

  @NonNull
  public final ImageButton marginBtn;

  @NonNull
  public final LinearLayout marginGroupWrapper;

  @NonNull
  public final Slider marginSlider;

  @NonNull
  public final ImageButton marginTopBtn;

  @NonNull
  public final LinearLayout operationBar;

  @NonNull
  public final CornerCutLinearLayout operationBarContainer;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to FrameLayout, so it and
   * getRoot always refer to the same view.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final LinearLayout sliderWrapper;

  @NonNull
  public final ImageButton strikethroughBtn;

  @NonNull
  public final FloatingActionButton switcherIcon;

  @NonNull
  public final LinearLayout textOperationGroupWrapper;

  @NonNull
  public final ImageButton textStyleBtn;

  @NonNull
  public final LinearLayout textStyleGroupWrapper;

  @NonNull
  public final ImageButton underlineBtn;

  /**
   * Only stores references and does no validation of its own; it relies on bind having
   * null-checked every argument.
   */
  private WidgetEditorFloatingOperationBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton alignBtn, @NonNull ImageButton boldBtn, @NonNull ImageButton borderBtn,
      @NonNull ImageButton closeBtn, @NonNull ImageButton deleteBtn, @NonNull ImageButton editBtn,
      @NonNull ImageView fontColorBtn, @NonNull LinearLayout imageGroupWrapper,
      @NonNull ImageButton italicBtn, @NonNull ImageButton lineSpacingBtn,
      @NonNull Slider lineSpacingSlider, @NonNull LinearLayout lineSpacingSliderWrapper,
      @NonNull ImageButton marginBottomBtn, @NonNull ImageButton marginBtn,
      @NonNull LinearLayout marginGroupWrapper, @NonNull Slider marginSlider,
      @NonNull ImageButton marginTopBtn, @NonNull LinearLayout operationBar,
      @NonNull CornerCutLinearLayout operationBarContainer, @NonNull FrameLayout rootContainer,
      @NonNull LinearLayout sliderWrapper, @NonNull ImageButton strikethroughBtn,
      @NonNull FloatingActionButton switcherIcon, @NonNull LinearLayout textOperationGroupWrapper,
      @NonNull ImageButton textStyleBtn, @NonNull LinearLayout textStyleGroupWrapper,
      @NonNull ImageButton underlineBtn) {
    this.rootView = rootView;
    this.alignBtn = alignBtn;
    this.boldBtn = boldBtn;
    this.borderBtn = borderBtn;
    this.closeBtn = closeBtn;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.fontColorBtn = fontColorBtn;
    this.imageGroupWrapper = imageGroupWrapper;
    this.italicBtn = italicBtn;
    this.lineSpacingBtn = lineSpacingBtn;
    this.lineSpacingSlider = lineSpacingSlider;
    this.lineSpacingSliderWrapper = lineSpacingSliderWrapper;
    this.marginBottomBtn = marginBottomBtn;
    this.marginBtn = marginBtn;
    this.marginGroupWrapper = marginGroupWrapper;
    this.marginSlider = marginSlider;
    this.marginTopBtn = marginTopBtn;
    this.operationBar = operationBar;
    this.operationBarContainer = operationBarContainer;
    this.rootContainer = rootContainer;
    this.sliderWrapper = sliderWrapper;
    this.strikethroughBtn = strikethroughBtn;
    this.switcherIcon = switcherIcon;
    this.textOperationGroupWrapper = textOperationGroupWrapper;
    this.textStyleBtn = textStyleBtn;
    this.textStyleGroupWrapper = textStyleGroupWrapper;
    this.underlineBtn = underlineBtn;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers get the
   * layout's root type without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the returned root is not part of any view
   * hierarchy until the caller adds it.
   */
  @NonNull
  public static WidgetEditorFloatingOperationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorFloatingOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent without adding the view. With true, the inflater would return parent instead of the
    // inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.widget_editor_floating_operation_bar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view is reported only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, such as a root inflated elsewhere;
   * findViewById also matches rootView itself. A view of the wrong class under a correct id fails
   * differently, with a ClassCastException at its assignment rather than the missing-view
   * exception.
   */
  @NonNull
  public static WidgetEditorFloatingOperationBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Success returns from inside this block. Every break lands just after it, where id still
    // holds the id that failed. For example, if the layout lacks boldBtn, alignBtn is found, id
    // becomes R.id.boldBtn, findViewById returns null, and the exception names boldBtn's resource.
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

      id = R.id.closeBtn;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageButton deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageButton editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.fontColorBtn;
      ImageView fontColorBtn = rootView.findViewById(id);
      if (fontColorBtn == null) {
        break missingId;
      }

      id = R.id.imageGroupWrapper;
      LinearLayout imageGroupWrapper = rootView.findViewById(id);
      if (imageGroupWrapper == null) {
        break missingId;
      }

      id = R.id.italicBtn;
      ImageButton italicBtn = rootView.findViewById(id);
      if (italicBtn == null) {
        break missingId;
      }

      id = R.id.lineSpacingBtn;
      ImageButton lineSpacingBtn = rootView.findViewById(id);
      if (lineSpacingBtn == null) {
        break missingId;
      }

      id = R.id.lineSpacingSlider;
      Slider lineSpacingSlider = rootView.findViewById(id);
      if (lineSpacingSlider == null) {
        break missingId;
      }

      id = R.id.lineSpacingSliderWrapper;
      LinearLayout lineSpacingSliderWrapper = rootView.findViewById(id);
      if (lineSpacingSliderWrapper == null) {
        break missingId;
      }

      id = R.id.marginBottomBtn;
      ImageButton marginBottomBtn = rootView.findViewById(id);
      if (marginBottomBtn == null) {
        break missingId;
      }

      id = R.id.marginBtn;
      ImageButton marginBtn = rootView.findViewById(id);
      if (marginBtn == null) {
        break missingId;
      }

      id = R.id.marginGroupWrapper;
      LinearLayout marginGroupWrapper = rootView.findViewById(id);
      if (marginGroupWrapper == null) {
        break missingId;
      }

      id = R.id.marginSlider;
      Slider marginSlider = rootView.findViewById(id);
      if (marginSlider == null) {
        break missingId;
      }

      id = R.id.marginTopBtn;
      ImageButton marginTopBtn = rootView.findViewById(id);
      if (marginTopBtn == null) {
        break missingId;
      }

      id = R.id.operationBar;
      LinearLayout operationBar = rootView.findViewById(id);
      if (operationBar == null) {
        break missingId;
      }

      id = R.id.operationBarContainer;
      CornerCutLinearLayout operationBarContainer = rootView.findViewById(id);
      if (operationBarContainer == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. A root that is not a FrameLayout
      // therefore gets through the first nineteen lookups when they succeed, then throws
      // ClassCastException before sliderWrapper is checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.sliderWrapper;
      LinearLayout sliderWrapper = rootView.findViewById(id);
      if (sliderWrapper == null) {
        break missingId;
      }

      id = R.id.strikethroughBtn;
      ImageButton strikethroughBtn = rootView.findViewById(id);
      if (strikethroughBtn == null) {
        break missingId;
      }

      id = R.id.switcherIcon;
      FloatingActionButton switcherIcon = rootView.findViewById(id);
      if (switcherIcon == null) {
        break missingId;
      }

      id = R.id.textOperationGroupWrapper;
      LinearLayout textOperationGroupWrapper = rootView.findViewById(id);
      if (textOperationGroupWrapper == null) {
        break missingId;
      }

      id = R.id.textStyleBtn;
      ImageButton textStyleBtn = rootView.findViewById(id);
      if (textStyleBtn == null) {
        break missingId;
      }

      id = R.id.textStyleGroupWrapper;
      LinearLayout textStyleGroupWrapper = rootView.findViewById(id);
      if (textStyleGroupWrapper == null) {
        break missingId;
      }

      id = R.id.underlineBtn;
      ImageButton underlineBtn = rootView.findViewById(id);
      if (underlineBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The root is passed twice, once as
      // rootView and once as rootContainer.
      return new WidgetEditorFloatingOperationBarBinding((FrameLayout) rootView, alignBtn, boldBtn,
          borderBtn, closeBtn, deleteBtn, editBtn, fontColorBtn, imageGroupWrapper, italicBtn,
          lineSpacingBtn, lineSpacingSlider, lineSpacingSliderWrapper, marginBottomBtn, marginBtn,
          marginGroupWrapper, marginSlider, marginTopBtn, operationBar, operationBarContainer,
          rootContainer, sliderWrapper, strikethroughBtn, switcherIcon, textOperationGroupWrapper,
          textStyleBtn, textStyleGroupWrapper, underlineBtn);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
