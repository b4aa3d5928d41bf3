/*
 * Binds the editor layout: a FrameLayout root holding a ScrollView, an element container, a
 * character count TextView and its wrapper, a FloatingOperationBar, an invisible layout, a
 * FloatingActionsMenu and five FloatingActionButtons. The inflate overloads create the layout and
 * pass it to bind, which resolves each child by id in a fixed order and throws on the first one
 * missing. The root is exposed both through getRoot() and as rootContainer.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.editor.widget.FloatingOperationBar;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class WidgetEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is typed as the menu rather than a single button; the add buttons below are
   * separate fields, each found on its own.
   */
  @NonNull
  public final FloatingActionsMenu addElementBtn;

  @NonNull
  public final FloatingActionButton addImageBtn;

  @NonNull
  public final FloatingActionButton addQuoteBtn;

  @NonNull
  public final FloatingActionButton addSeparatorBtn;

  @NonNull
  public final FloatingActionButton addTextBtn;

  @NonNull
  public final FloatingActionButton addTodoBtn;

  @NonNull
  public final TextView characterNum;

  @NonNull
  public final LinearLayout characterWrapper;

  @NonNull
  public final LinearLayout elementContainer;

  @NonNull
  public final FloatingOperationBar floatingOperationBar;

  @NonNull
  public final LinearLayout invisibleLayout;

  /**
   * This is the same object as rootView: the root cast to FrameLayout, not a looked-up child.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ScrollView scrollView;

  private WidgetEditorBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionsMenu addElementBtn, @NonNull FloatingActionButton addImageBtn,
      @NonNull FloatingActionButton addQuoteBtn, @NonNull FloatingActionButton addSeparatorBtn,
      @NonNull FloatingActionButton addTextBtn, @NonNull FloatingActionButton addTodoBtn,
      @NonNull TextView characterNum, @NonNull LinearLayout characterWrapper,
      @NonNull LinearLayout elementContainer, @NonNull FloatingOperationBar floatingOperationBar,
      @NonNull LinearLayout invisibleLayout, @NonNull FrameLayout rootContainer,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.addElementBtn = addElementBtn;
    this.addImageBtn = addImageBtn;
    this.addQuoteBtn = addQuoteBtn;
    this.addSeparatorBtn = addSeparatorBtn;
    this.addTextBtn = addTextBtn;
    this.addTodoBtn = addTodoBtn;
    this.characterNum = characterNum;
    this.characterWrapper = characterWrapper;
    this.elementContainer = elementContainer;
    this.floatingOperationBar = floatingOperationBar;
    this.invisibleLayout = invisibleLayout;
    this.rootContainer = rootContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only contributes layout params. addView attaches the
    // root when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById, so breaking out of this block leaves the failed id
    // for the error path. For example, if characterNum is missing, the six earlier lookups have
    // passed and id holds the characterNum id. characterWrapper and the views after it are never
    // searched.
    missingId: {
      id = R.id.addElementBtn;
      FloatingActionsMenu addElementBtn = rootView.findViewById(id);
      if (addElementBtn == null) {
        break missingId;
      }

      id = R.id.addImageBtn;
      FloatingActionButton addImageBtn = rootView.findViewById(id);
      if (addImageBtn == null) {
        break missingId;
      }

      id = R.id.addQuoteBtn;
      FloatingActionButton addQuoteBtn = rootView.findViewById(id);
      if (addQuoteBtn == null) {
        break missingId;
      }

      id = R.id.addSeparatorBtn;
      FloatingActionButton addSeparatorBtn = rootView.findViewById(id);
      if (addSeparatorBtn == null) {
        break missingId;
      }

      id = R.id.addTextBtn;
      FloatingActionButton addTextBtn = rootView.findViewById(id);
      if (addTextBtn == null) {
        break missingId;
      }

      id = R.id.addTodoBtn;
      FloatingActionButton addTodoBtn = rootView.findViewById(id);
      if (addTodoBtn == null) {
        break missingId;
      }

      id = R.id.characterNum;
      TextView characterNum = rootView.findViewById(id);
      if (characterNum == null) {
        break missingId;
      }

      id = R.id.characterWrapper;
      LinearLayout characterWrapper = rootView.findViewById(id);
      if (characterWrapper == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      LinearLayout elementContainer = rootView.findViewById(id);
      if (elementContainer == null) {
        break missingId;
      }

      id = R.id.floatingOperationBar;
      FloatingOperationBar floatingOperationBar = rootView.findViewById(id);
      if (floatingOperationBar == null) {
        break missingId;
      }

      id = R.id.invisibleLayout;
      LinearLayout invisibleLayout = rootView.findViewById(id);
      if (invisibleLayout == null) {
        break missingId;
      }

      // rootContainer comes from casting the root, between the invisibleLayout and scrollView
      // lookups. It cannot be null here, and a root that is not a FrameLayout throws
      // ClassCastException at this point, after the earlier lookups have run.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups succeeded and the cast passed. The root is
      // passed twice, as rootView and as rootContainer.
      return new WidgetEditorBinding((FrameLayout) rootView, addElementBtn, addImageBtn, addQuoteBtn,
          addSeparatorBtn, addTextBtn, addTodoBtn, characterNum, characterWrapper, elementContainer,
          floatingOperationBar, invisibleLayout, rootContainer, scrollView);
    }
    // Turns the failing id into its resource name, so the NullPointerException names the view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
