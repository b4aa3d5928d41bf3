/*
 * Binds a background list item laid out as a CornerCutLinearLayout root with an ImageView and two
 * SimpleLabel views. Inflation goes through bind, which resolves the image and labels by id. The
 * root is exposed twice, through getRoot() and as itemContainer.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.label.SimpleLabel;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetEditorBackgroundListItemBinding implements ViewBinding {
  @NonNull
  private final CornerCutLinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the same object that getRoot() returns; it is not looked up by id.
   */
  @NonNull
  public final CornerCutLinearLayout itemContainer;

  @NonNull
  public final SimpleLabel proLabel;

  @NonNull
  public final SimpleLabel vipLabel;

  private WidgetEditorBackgroundListItemBinding(@NonNull CornerCutLinearLayout rootView,
      @NonNull ImageView imageView, @NonNull CornerCutLinearLayout itemContainer,
      @NonNull SimpleLabel proLabel, @NonNull SimpleLabel vipLabel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemContainer = itemContainer;
    this.proLabel = proLabel;
    this.vipLabel = vipLabel;
  }

  @Override
  @NonNull
  public CornerCutLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditorBackgroundListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditorBackgroundListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. addView attaches the root
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_editor_background_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditorBackgroundListItemBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control breaks out of this block with id left on the missing view's id,
    // and the code after the block throws.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself serves as itemContainer, so no lookup or null check is needed. The cast
      // throws ClassCastException if the root is another type.
      CornerCutLinearLayout itemContainer = (CornerCutLinearLayout) rootView;

      id = R.id.proLabel;
      SimpleLabel proLabel = rootView.findViewById(id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.vipLabel;
      SimpleLabel vipLabel = rootView.findViewById(id);
      if (vipLabel == null) {
        break missingId;
      }

      return new WidgetEditorBackgroundListItemBinding((CornerCutLinearLayout) rootView, imageView,
          itemContainer, proLabel, vipLabel);
    }
    // The message carries the resource name of the missing id; for example, it names proLabel when
    // the image was found but proLabel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
