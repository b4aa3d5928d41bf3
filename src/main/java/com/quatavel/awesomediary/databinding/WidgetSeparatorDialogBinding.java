/*
 * Binds the widget_separator_dialog layout: a FrameLayout root holding a corner-cut dialog, its
 * body container and a RecyclerView. Both inflate overloads route through bind, which resolves the
 * children by id in a fixed order and throws on the first one that is absent. As a result, any
 * binding that is returned has every field set.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class WidgetSeparatorDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CornerCutLinearLayout cornerDialog;

  @NonNull
  public final LinearLayout cornerDialogBodyContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a child: bind assigns the root itself here, so rootContainer and getRoot() are one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private WidgetSeparatorDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CornerCutLinearLayout cornerDialog,
      @NonNull LinearLayout cornerDialogBodyContainer, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.cornerDialog = cornerDialog;
    this.cornerDialogBodyContainer = cornerDialogBodyContainer;
    this.recyclerView = recyclerView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSeparatorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent to build LayoutParams from
    // until the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSeparatorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the layout root, not parent; attaching, when
    // asked for, happens on the next line. Calling with attachToParent true but a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.widget_separator_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSeparatorDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.cornerDialog;
      CornerCutLinearLayout cornerDialog = (CornerCutLinearLayout) rootView.findViewById(id);
      if (cornerDialog == null) {
        break missingId;
      }

      id = R.id.cornerDialogBodyContainer;
      LinearLayout cornerDialogBodyContainer = (LinearLayout) rootView.findViewById(id);
      if (cornerDialogBodyContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root doubles as rootContainer. A root of another type throws ClassCastException here,
      // after the three lookups have already succeeded.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new WidgetSeparatorDialogBinding((FrameLayout) rootView, cornerDialog,
          cornerDialogBodyContainer, recyclerView, rootContainer);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
