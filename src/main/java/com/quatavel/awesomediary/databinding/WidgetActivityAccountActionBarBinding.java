/*
 * Wraps the inflated account action bar layout, a RelativeLayout root with two ImageButtons among
 * its descendants, and exposes those buttons as fields. Both inflate overloads load the layout and
 * pass its root to bind. bind finds each button by ID and builds the holder through the private
 * constructor, so every field is set once an instance exists.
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

public final class WidgetActivityAccountActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton returnBtn;

  @NonNull
  public final ImageButton settingBtn;

  private WidgetActivityAccountActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton returnBtn, @NonNull ImageButton settingBtn) {
    this.rootView = rootView;
    this.returnBtn = returnBtn;
    this.settingBtn = settingBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityAccountActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityAccountActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach here; parent only supplies layout params, and attaching
    // happens by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_activity_account_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityAccountActionBarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it naming the first missing view;
    // lookups run returnBtn first, then settingBtn.
    missingId: {
      id = R.id.returnBtn;
      ImageButton returnBtn = rootView.findViewById(id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageButton settingBtn = rootView.findViewById(id);
      if (settingBtn == null) {
        break missingId;
      }

      return new WidgetActivityAccountActionBarBinding((RelativeLayout) rootView, returnBtn,
          settingBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
