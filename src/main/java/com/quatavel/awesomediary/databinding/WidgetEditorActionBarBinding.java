/*
 * Holds typed references to an editor action bar whose RelativeLayout root contains seven
 * ImageButtons, a weather ImageView and three tool containers. The inflate overloads create the
 * view and pass it to bind. bind looks up every child by id and either returns a filled holder or
 * throws, naming the first id it could not find. The holder only stores references; reading or
 * changing the views is left to callers.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetEditorActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backgroundBtn;

  @NonNull
  public final ImageButton categoryBtn;

  @NonNull
  public final ImageButton collectBtn;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final ImageButton moreBtn;

  @NonNull
  public final ImageButton navigationBtn;

  @NonNull
  public final LinearLayout readerToolsContainer;

  @NonNull
  public final ImageButton saveBtn;

  @NonNull
  public final FrameLayout toolsContainer;

  @NonNull
  public final ImageView weatherImageView;

  @NonNull
  public final LinearLayout writerToolsContainer;

  private WidgetEditorActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backgroundBtn, @NonNull ImageButton categoryBtn,
      @NonNull ImageButton collectBtn, @NonNull ImageButton infoBtn,
      @NonNull ImageButton moreBtn, @NonNull ImageButton navigationBtn,
      @NonNull LinearLayout readerToolsContainer, @NonNull ImageButton saveBtn,
      @NonNull FrameLayout toolsContainer, @NonNull ImageView weatherImageView,
      @NonNull LinearLayout writerToolsContainer) {
    this.rootView = rootView;
    this.backgroundBtn = backgroundBtn;
    this.categoryBtn = categoryBtn;
    this.collectBtn = collectBtn;
    this.infoBtn = infoBtn;
    this.moreBtn = moreBtn;
    this.navigationBtn = navigationBtn;
    this.readerToolsContainer = readerToolsContainer;
    this.saveBtn = saveBtn;
    this.toolsContainer = toolsContainer;
    this.weatherImageView = weatherImageView;
    this.writerToolsContainer = writerToolsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This form takes no parent, so the inflated root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static WidgetEditorActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent's type without adding the view. The explicit addView below then attaches it, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_editor_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before calling findViewById, so on a break the error path
    // reports exactly the view that was missing. Lookups run in a fixed order and stop at the
    // first failure. For example, if backgroundBtn is found but categoryBtn is not, id still holds
    // the categoryBtn id and no later view is searched.
    missingId: {
      id = R.id.backgroundBtn;
      ImageButton backgroundBtn = rootView.findViewById(id);
      if (backgroundBtn == null) {
        break missingId;
      }

      id = R.id.categoryBtn;
      ImageButton categoryBtn = rootView.findViewById(id);
      if (categoryBtn == null) {
        break missingId;
      }

      id = R.id.collectBtn;
      ImageButton collectBtn = rootView.findViewById(id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageButton infoBtn = rootView.findViewById(id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageButton moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.navigationBtn;
      ImageButton navigationBtn = rootView.findViewById(id);
      if (navigationBtn == null) {
        break missingId;
      }

      id = R.id.readerToolsContainer;
      LinearLayout readerToolsContainer = rootView.findViewById(id);
      if (readerToolsContainer == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      ImageButton saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.toolsContainer;
      FrameLayout toolsContainer = rootView.findViewById(id);
      if (toolsContainer == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = rootView.findViewById(id);
      if (weatherImageView == null) {
        break missingId;
      }

      id = R.id.writerToolsContainer;
      LinearLayout writerToolsContainer = rootView.findViewById(id);
      if (writerToolsContainer == null) {
        break missingId;
      }

      // This point is reached only when all eleven lookups succeeded. The cast of rootView to
      // RelativeLayout throws ClassCastException if bind is handed a root of another type.
      return new WidgetEditorActionBarBinding((RelativeLayout) rootView, backgroundBtn, categoryBtn,
          collectBtn, infoBtn, moreBtn, navigationBtn, readerToolsContainer, saveBtn, toolsContainer,
          weatherImageView, writerToolsContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message. The throw
    // reports the layout mismatch as a NullPointerException rather than returning a partly filled
    // holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
