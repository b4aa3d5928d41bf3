/*
 * Wraps the about-us screen layout so callers reach its root FrameLayout and three child views
 * through typed final fields instead of repeated lookups. Callers either inflate the layout,
 * optionally adding it to a parent, or pass an already inflated tree to bind. inflate ends by
 * calling bind, so both routes share one lookup sequence and one failure path.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout privacyBtn;

  @NonNull
  public final LinearLayout serviceBtn;

  @NonNull
  public final TextView versionCodeTextView;

  private ActivityAboutUsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout privacyBtn,
      @NonNull LinearLayout serviceBtn, @NonNull TextView versionCodeTextView) {
    this.rootView = rootView;
    this.privacyBtn = privacyBtn;
    this.serviceBtn = serviceBtn;
    this.versionCodeTextView = versionCodeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view. Adding happens in the next step only when asked, and a true flag
    // with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in id before testing, so a break leaves id naming the
    // first missing view. For example, if privacyBtn is found but serviceBtn is not, the exception
    // names serviceBtn.
    missingId: {
      id = R.id.privacyBtn;
      LinearLayout privacyBtn = rootView.findViewById(id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.serviceBtn;
      LinearLayout serviceBtn = rootView.findViewById(id);
      if (serviceBtn == null) {
        break missingId;
      }

      id = R.id.versionCodeTextView;
      TextView versionCodeTextView = rootView.findViewById(id);
      if (versionCodeTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityAboutUsBinding((FrameLayout) rootView, privacyBtn, serviceBtn,
          versionCodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
