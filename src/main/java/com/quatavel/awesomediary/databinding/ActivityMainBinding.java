/*
 * Binds the main layout, which exposes only its FrameLayout root and no child views. inflate
 * builds the tree and passes it to bind, which needs no lookups.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityMainBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The layout declares no child views to look up, so the only check is on the argument itself.
    // The cast below then requires a FrameLayout root and throws ClassCastException for any other
    // type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMainBinding((FrameLayout) rootView);
  }
}
