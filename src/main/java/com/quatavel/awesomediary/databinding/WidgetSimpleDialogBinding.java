/*
 * Binds the widget_simple_dialog layout: a RelativeLayout root, also exposed as the dialog layer,
 * with an illustration, title and content text, cancel and confirm buttons, and a
 * CornerCutLinearLayout. inflate always inflates detached, optionally attaches to the given
 * parent, and then calls bind. bind resolves the children by id in field order and assigns the
 * root to the layer field without a lookup. It throws NullPointerException naming the first id
 * that is absent.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetSimpleDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView illustrationImageView;

  @NonNull
  public final Button simpleDialogCancelBtn;

  @NonNull
  public final Button simpleDialogConfirmBtn;

  @NonNull
  public final TextView simpleDialogContentTextView;

  /**
   * Same object as the root: bind fills this by casting rootView, so it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout simpleDialogLayer;

  @NonNull
  public final CornerCutLinearLayout simpleDialogLayoutWrapper;

  @NonNull
  public final TextView simpleDialogTitleTextView;

  /**
   * Private; bind is the only caller, so each argument has either passed its null check or is the
   * root itself.
   */
  private WidgetSimpleDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView illustrationImageView, @NonNull Button simpleDialogCancelBtn,
      @NonNull Button simpleDialogConfirmBtn, @NonNull TextView simpleDialogContentTextView,
      @NonNull RelativeLayout simpleDialogLayer,
      @NonNull CornerCutLinearLayout simpleDialogLayoutWrapper,
      @NonNull TextView simpleDialogTitleTextView) {
    this.rootView = rootView;
    this.illustrationImageView = illustrationImageView;
    this.simpleDialogCancelBtn = simpleDialogCancelBtn;
    this.simpleDialogConfirmBtn = simpleDialogConfirmBtn;
    this.simpleDialogContentTextView = simpleDialogContentTextView;
    this.simpleDialogLayer = simpleDialogLayer;
    this.simpleDialogLayoutWrapper = simpleDialogLayoutWrapper;
    this.simpleDialogTitleTextView = simpleDialogTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes have no ViewGroup to build
    // LayoutParams from until the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so the returned View is this layout's root, which bind needs; with
    // true, LayoutInflater would return parent instead. A non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_simple_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSimpleDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      // Cast failures differ from missing views: a view with this id but of another class throws
      // ClassCastException, not the error at the end.
      id = R.id.illustrationImageView;
      ImageView illustrationImageView = (ImageView) rootView.findViewById(id);
      if (illustrationImageView == null) {
        break missingId;
      }

      id = R.id.simpleDialogCancelBtn;
      Button simpleDialogCancelBtn = (Button) rootView.findViewById(id);
      if (simpleDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.simpleDialogConfirmBtn;
      Button simpleDialogConfirmBtn = (Button) rootView.findViewById(id);
      if (simpleDialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.simpleDialogContentTextView;
      TextView simpleDialogContentTextView = (TextView) rootView.findViewById(id);
      if (simpleDialogContentTextView == null) {
        break missingId;
      }

      // No id and no null check: the layer is the root cast to RelativeLayout, the same cast the
      // constructor call below repeats.
      RelativeLayout simpleDialogLayer = (RelativeLayout) rootView;

      id = R.id.simpleDialogLayoutWrapper;
      CornerCutLinearLayout simpleDialogLayoutWrapper =
          (CornerCutLinearLayout) rootView.findViewById(id);
      if (simpleDialogLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.simpleDialogTitleTextView;
      TextView simpleDialogTitleTextView = (TextView) rootView.findViewById(id);
      if (simpleDialogTitleTextView == null) {
        break missingId;
      }

      return new WidgetSimpleDialogBinding((RelativeLayout) rootView, illustrationImageView,
          simpleDialogCancelBtn, simpleDialogConfirmBtn, simpleDialogContentTextView,
          simpleDialogLayer, simpleDialogLayoutWrapper, simpleDialogTitleTextView);
    }
    // id is the value set just before the failing lookup. For example, it is
    // R.id.simpleDialogTitleTextView when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
