/*
 * Holds typed references to the views of the widget_payment_spu_item layout, whose root is a
 * MaterialCardView. Both inflate overloads end in bind, and callers with an existing root can call
 * bind directly. bind looks up each child by id in field order. It returns a binding only when
 * every child is found, and otherwise throws naming the first id it could not find.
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

import com.quatavel.awesomediary.R;
import com.google.android.material.card.MaterialCardView;

public final class WidgetPaymentSpuItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final LinearLayout borderContainer;

  /**
   * Same object as the root: bind fills this by casting rootView itself rather than looking up a
   * child, so container and getRoot() refer to one card.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final TextView spuIntro;

  @NonNull
  public final TextView spuName;

  @NonNull
  public final TextView spuPrice;

  /**
   * Private, so every instance comes out of bind, which has already checked that each looked-up
   * child exists.
   */
  private WidgetPaymentSpuItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull LinearLayout borderContainer,
      @NonNull MaterialCardView container, @NonNull RelativeLayout contentContainer,
      @NonNull TextView spuIntro, @NonNull TextView spuName, @NonNull TextView spuPrice) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.borderContainer = borderContainer;
    this.container = container;
    this.contentContainer = contentContainer;
    this.spuIntro = spuIntro;
    this.spuName = spuName;
    this.spuPrice = spuPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no ViewGroup to build
   * LayoutParams from until the caller adds the view somewhere.
   */
  @NonNull
  public static WidgetPaymentSpuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPaymentSpuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. With attachToRoot true, LayoutInflater would return parent
    // instead of the card, and bind needs the card. Passing parent still lets the root's
    // LayoutParams be built for that parent's type.
    View root = inflater.inflate(R.layout.widget_payment_spu_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPaymentSpuItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.backgroundContainer;
      // findViewById also matches the root itself. A view of a different class under this id
      // throws ClassCastException rather than taking the missing-view path.
      LinearLayout backgroundContainer = (LinearLayout) rootView.findViewById(id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.borderContainer;
      LinearLayout borderContainer = (LinearLayout) rootView.findViewById(id);
      if (borderContainer == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the container is the root. A root that is
      // not a MaterialCardView fails at this cast, after both earlier lookups have passed.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.contentContainer;
      RelativeLayout contentContainer = (RelativeLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.spuIntro;
      TextView spuIntro = (TextView) rootView.findViewById(id);
      if (spuIntro == null) {
        break missingId;
      }

      id = R.id.spuName;
      TextView spuName = (TextView) rootView.findViewById(id);
      if (spuName == null) {
        break missingId;
      }

      id = R.id.spuPrice;
      TextView spuPrice = (TextView) rootView.findViewById(id);
      if (spuPrice == null) {
        break missingId;
      }

      return new WidgetPaymentSpuItemBinding((MaterialCardView) rootView, backgroundContainer,
          borderContainer, container, contentContainer, spuIntro, spuName, spuPrice);
    }
    // Lookups run in field order, so only the first missing id is reported. The message then reads
    // like "Missing required view with ID: com.quatavel.awesomediary:id/spuName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
