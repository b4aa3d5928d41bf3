/*
 * Gives the payment screen typed references to a body wrapper, an error image, a detail card, two
 * RecyclerViews, description and total-price texts and a pay button, all under a
 * SwipeRefreshLayout root. Both inflate overloads build the tree from R.layout.activity_payment
 * and hand it to bind. bind resolves each child by id in a fixed order and throws on the first one
 * that is absent. An instance only holds these references; it adds no listeners and keeps no other
 * state.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * The same object as swiperRefresh; bind passes the root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout bodyWrapper;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final MaterialCardView paymentDetailWrapper;

  @NonNull
  public final TextView productDescTextView;

  /**
   * One of two RecyclerViews; it is found by its own id, separately from spuRecyclerView.
   */
  @NonNull
  public final RecyclerView productRecyclerView;

  @NonNull
  public final RecyclerView spuRecyclerView;

  /**
   * Not looked up by id, because it is the root cast to its type.
   */
  @NonNull
  public final SwipeRefreshLayout swiperRefresh;

  @NonNull
  public final TextView totalPriceTextView;

  /**
   * Reached only through bind, after every child has been found non-null.
   */
  private ActivityPaymentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull
      LinearLayout bodyWrapper, @NonNull ImageView errorImageView, @NonNull Button payBtn,
      @NonNull MaterialCardView paymentDetailWrapper, @NonNull TextView productDescTextView,
      @NonNull RecyclerView productRecyclerView, @NonNull RecyclerView spuRecyclerView,
      @NonNull SwipeRefreshLayout swiperRefresh, @NonNull TextView totalPriceTextView) {
    this.rootView = rootView;
    this.bodyWrapper = bodyWrapper;
    this.errorImageView = errorImageView;
    this.payBtn = payBtn;
    this.paymentDetailWrapper = paymentDetailWrapper;
    this.productDescTextView = productDescTextView;
    this.productRecyclerView = productRecyclerView;
    this.spuRecyclerView = spuRecyclerView;
    this.swiperRefresh = swiperRefresh;
    this.totalPriceTextView = totalPriceTextView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes LayoutParams here; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up eight children with findViewById, which also matches rootView itself, and stops at
   * the first missing one.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.bodyWrapper;
      LinearLayout bodyWrapper = rootView.findViewById(id);
      if (bodyWrapper == null) {
        break missingId;
      }

      id = R.id.errorImageView;
      ImageView errorImageView = rootView.findViewById(id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.payBtn;
      Button payBtn = rootView.findViewById(id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.paymentDetailWrapper;
      MaterialCardView paymentDetailWrapper = rootView.findViewById(id);
      if (paymentDetailWrapper == null) {
        break missingId;
      }

      id = R.id.productDescTextView;
      TextView productDescTextView = rootView.findViewById(id);
      if (productDescTextView == null) {
        break missingId;
      }

      id = R.id.productRecyclerView;
      RecyclerView productRecyclerView = rootView.findViewById(id);
      if (productRecyclerView == null) {
        break missingId;
      }

      id = R.id.spuRecyclerView;
      RecyclerView spuRecyclerView = rootView.findViewById(id);
      if (spuRecyclerView == null) {
        break missingId;
      }

      // The cast comes after seven lookups, so a non-SwipeRefreshLayout root with those seven
      // present throws ClassCastException before totalPriceTextView is checked.
      SwipeRefreshLayout swiperRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.totalPriceTextView;
      TextView totalPriceTextView = rootView.findViewById(id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((SwipeRefreshLayout) rootView, bodyWrapper, errorImageView,
          payBtn, paymentDetailWrapper, productDescTextView, productRecyclerView, spuRecyclerView,
          swiperRefresh, totalPriceTextView);
    }
    // Reached only by a break, with 'id' holding the first absent id; for example, a missing
    // payBtn after bodyWrapper and errorImageView were found gives a name ending in "id/payBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
