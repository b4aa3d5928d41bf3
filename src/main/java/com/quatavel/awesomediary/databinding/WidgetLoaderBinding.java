/*
 * Binds the widget_loader layout to typed fields: a RelativeLayout root, three LottieAnimationView
 * instances, a LinearLayout and a TextView. Both inflate overloads hand the new root to bind. bind
 * checks five children by ID and then calls the private constructor, so a returned object has all
 * its fields set. container is the root itself.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quatavel.awesomediary.R;

public final class WidgetLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind sets it to the cast root, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LottieAnimationView errorAnimationView;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final LottieAnimationView successAnimationView;

  private WidgetLoaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull LottieAnimationView errorAnimationView,
      @NonNull LottieAnimationView loadingAnimationView,
      @NonNull LinearLayout loadingContainer, @NonNull TextView loadingTextView,
      @NonNull LottieAnimationView successAnimationView) {
    this.rootView = rootView;
    this.container = container;
    this.errorAnimationView = errorAnimationView;
    this.loadingAnimationView = loadingAnimationView;
    this.loadingContainer = loadingContainer;
    this.loadingTextView = loadingTextView;
    this.successAnimationView = successAnimationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root comes back unattached.
   */
  @NonNull
  public static WidgetLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches here. addView does, and only when attachToParent is true, which
   * needs parent to be non-null.
   */
  @NonNull
  public static WidgetLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLoaderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    // The root is cast above, before this block, so a root that is not a RelativeLayout fails with
    // ClassCastException ahead of any lookup. Inside, lookups go error, loading, loadingContainer,
    // loadingTextView, success, and a break at the first null skips the return.
    missingId: {
      LottieAnimationView errorAnimationView = rootView.findViewById(R.id.errorAnimationView);
      if (errorAnimationView == null) {
        id = R.id.errorAnimationView;
        break missingId;
      }

      LottieAnimationView loadingAnimationView = rootView.findViewById(R.id.loadingAnimationView);
      if (loadingAnimationView == null) {
        id = R.id.loadingAnimationView;
        break missingId;
      }

      LinearLayout loadingContainer = rootView.findViewById(R.id.loadingContainer);
      if (loadingContainer == null) {
        id = R.id.loadingContainer;
        break missingId;
      }

      TextView loadingTextView = rootView.findViewById(R.id.loadingTextView);
      if (loadingTextView == null) {
        id = R.id.loadingTextView;
        break missingId;
      }

      LottieAnimationView successAnimationView = rootView.findViewById(R.id.successAnimationView);
      if (successAnimationView == null) {
        id = R.id.successAnimationView;
        break missingId;
      }

      return new WidgetLoaderBinding((RelativeLayout) rootView, container, errorAnimationView,
          loadingAnimationView, loadingContainer, loadingTextView, successAnimationView);
    }
    // Example: if every view is present except successAnimationView, all four earlier checks pass,
    // id is R.id.successAnimationView and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
