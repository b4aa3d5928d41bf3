/*
 * Binds the widget_simple_tab_bar layout, a RelativeLayout holding an ImageButton, another
 * RelativeLayout and a SimpleTabListContainer. inflate inflates detached, optionally attaches to
 * the parent, and then calls bind. bind looks up the three children by id and returns a binding
 * only when all of them are present.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.simpletabbar.SimpleTabListContainer;

public final class WidgetSimpleTabBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addBtn;

  @NonNull
  public final RelativeLayout btnWrapper;

  /**
   * Typed as SimpleTabListContainer, so any other view class under this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final SimpleTabListContainer tabListContainer;

  private WidgetSimpleTabBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton addBtn,
      @NonNull RelativeLayout btnWrapper,
      @NonNull SimpleTabListContainer tabListContainer) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.btnWrapper = btnWrapper;
    this.tabListContainer = tabListContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSimpleTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSimpleTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the bar's root, not parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_simple_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSimpleTabBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.addBtn;
      ImageButton addBtn = (ImageButton) rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.btnWrapper;
      RelativeLayout btnWrapper = (RelativeLayout) rootView.findViewById(id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.tabListContainer;
      // The cast happens before the null check. A null result casts without error and is then
      // caught by the check below.
      SimpleTabListContainer tabListContainer = (SimpleTabListContainer) rootView.findViewById(id);
      if (tabListContainer == null) {
        break missingId;
      }

      return new WidgetSimpleTabBarBinding((RelativeLayout) rootView, addBtn, btnWrapper,
          tabListContainer);
    }
    // With addBtn missing, for instance, the message ends in id/addBtn, because addBtn is the
    // first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
