/*
 * Binds a product item whose root is a MaterialCardView with a RelativeLayout, two ImageViews and
 * a TextView among its descendants. inflate loads the layout and passes the root to bind. bind
 * takes the card from the root itself and finds the other four children by ID in order, throwing
 * with the missing ID's resource name if any is absent. The card field and getRoot therefore
 * return the same object.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.google.android.material.card.MaterialCardView;

public final class WidgetActivityPaymentProductItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Always the same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final ImageView checkedIconImageView;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextView productNameTextView;

  private WidgetActivityPaymentProductItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull ImageView cardImageView,
      @NonNull ImageView checkedIconImageView, @NonNull RelativeLayout layoutContainer,
      @NonNull TextView productNameTextView) {
    this.rootView = rootView;
    this.card = card;
    this.cardImageView = cardImageView;
    this.checkedIconImageView = checkedIconImageView;
    this.layoutContainer = layoutContainer;
    this.productNameTextView = productNameTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand after inflation, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_activity_payment_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityPaymentProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root cast, not a lookup, so it cannot take the missing-ID path; a root
      // that is not a MaterialCardView throws ClassCastException before any child is searched.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.cardImageView;
      ImageView cardImageView = rootView.findViewById(id);
      if (cardImageView == null) {
        break missingId;
      }

      // The lookups that follow search the root and its descendants, so these views may sit at any
      // depth inside the card.
      id = R.id.checkedIconImageView;
      ImageView checkedIconImageView = rootView.findViewById(id);
      if (checkedIconImageView == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      RelativeLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.productNameTextView;
      TextView productNameTextView = rootView.findViewById(id);
      if (productNameTextView == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; this cannot fail once the cast at the top of
      // the block has succeeded.
      return new WidgetActivityPaymentProductItemBinding((MaterialCardView) rootView, card,
          cardImageView, checkedIconImageView, layoutContainer, productNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
