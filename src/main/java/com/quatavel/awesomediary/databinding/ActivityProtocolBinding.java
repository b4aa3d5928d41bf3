/*
 * Gives the protocol screen typed references to an action bar and a WebView under a FrameLayout
 * root. The inflate overloads build the tree from R.layout.activity_protocol and pass it to bind,
 * which finds both views by id or throws, naming the first one missing.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.actionbar.SimpleActionBar;

public final class ActivityProtocolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleActionBar accountActionBar;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after both views are found.
   */
  private ActivityProtocolBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleActionBar accountActionBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.accountActionBar = accountActionBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; the attach is left to the addView below.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in 'id'.
    int id;
    // The two lookups run in order, so when both views are missing, accountActionBar is the one
    // reported.
    missingId: {
      id = R.id.accountActionBar;
      SimpleActionBar accountActionBar = rootView.findViewById(id);
      if (accountActionBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ActivityProtocolBinding((FrameLayout) rootView, accountActionBar, webView);
    }
    // For example, a missing webView gives a message ending in "id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
