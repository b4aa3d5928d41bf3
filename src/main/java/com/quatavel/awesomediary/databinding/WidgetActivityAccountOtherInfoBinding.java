/*
 * Binds a LinearLayout section that holds a single RecyclerView. inflate loads the layout and
 * passes its root to bind, which finds the RecyclerView by ID or throws a NullPointerException
 * naming the missing ID.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class WidgetActivityAccountOtherInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView otherOptionRecyclerView;

  private WidgetActivityAccountOtherInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView otherOptionRecyclerView) {
    this.rootView = rootView;
    this.otherOptionRecyclerView = otherOptionRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityAccountOtherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view without parent layout params; adding it to a hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityAccountOtherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.widget_activity_account_other_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityAccountOtherInfoBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always means otherOptionRecyclerView was absent, and id still
    // holds its ID for the message below.
    missingId: {
      id = R.id.otherOptionRecyclerView;
      RecyclerView otherOptionRecyclerView = rootView.findViewById(id);
      if (otherOptionRecyclerView == null) {
        break missingId;
      }

      return new WidgetActivityAccountOtherInfoBinding((LinearLayout) rootView,
          otherOptionRecyclerView);
    }
    // The exception message gives the resource name, not the raw integer, so the missing view can
    // be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
