/*
 * Gives the member screen typed references to its card, images, name, role and end-time texts,
 * privilege list, purchase button and the SwipeRefreshLayout at its root. Both inflate overloads
 * build the tree from R.layout.activity_member and pass it to bind. bind looks up each required
 * child by id in a fixed order, then either returns a new instance holding all of them or throws.
 * The fields are final and set once in the private constructor, so a binding stays tied to the
 * view tree it was built from and keeps no other state.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class ActivityMemberBinding implements ViewBinding {
  /**
   * Holds the same object as swiperRefresh, because bind passes the root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CornerCutLinearLayout card;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final FrameLayout memberCard;

  @NonNull
  public final TextView memberNameTextView;

  @NonNull
  public final RecyclerView privilegeRecyclerView;

  @NonNull
  public final Button purchaseBtn;

  @NonNull
  public final TextView roleNameTextView;

  @NonNull
  public final TextView serviceEndTime;

  @NonNull
  public final CornerCutLinearLayout spaceUsedLine;

  /**
   * This is the root itself rather than a child found by id, so it can never be the view named in
   * the missing-view exception.
   */
  @NonNull
  public final SwipeRefreshLayout swiperRefresh;

  @NonNull
  public final FrameLayout userCard;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ActivityMemberBinding(@NonNull SwipeRefreshLayout rootView, @NonNull
      CornerCutLinearLayout card, @NonNull ImageView cardImageView, @NonNull FrameLayout memberCard,
      @NonNull TextView memberNameTextView, @NonNull RecyclerView privilegeRecyclerView,
      @NonNull Button purchaseBtn, @NonNull TextView roleNameTextView,
      @NonNull TextView serviceEndTime, @NonNull CornerCutLinearLayout spaceUsedLine,
      @NonNull SwipeRefreshLayout swiperRefresh, @NonNull FrameLayout userCard) {
    this.rootView = rootView;
    this.card = card;
    this.cardImageView = cardImageView;
    this.memberCard = memberCard;
    this.memberNameTextView = memberNameTextView;
    this.privilegeRecyclerView = privilegeRecyclerView;
    this.purchaseBtn = purchaseBtn;
    this.roleNameTextView = roleNameTextView;
    this.serviceEndTime = serviceEndTime;
    this.spaceUsedLine = spaceUsedLine;
    this.swiperRefresh = swiperRefresh;
    this.userCard = userCard;
  }

  /**
   * Narrows the View return type declared by ViewBinding to SwipeRefreshLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's layout
   * attributes are dropped and the view is left unattached.
   */
  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams that match the
    // parent's type, while the attach is left to the explicit addView below, so the inflated root
    // is what gets bound.
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView itself as well as its descendants, and the ten child lookups
   * stop at the first null; rootView must also be a SwipeRefreshLayout.
   */
  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.card;
      CornerCutLinearLayout card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardImageView;
      ImageView cardImageView = rootView.findViewById(id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.memberCard;
      FrameLayout memberCard = rootView.findViewById(id);
      if (memberCard == null) {
        break missingId;
      }

      id = R.id.memberNameTextView;
      TextView memberNameTextView = rootView.findViewById(id);
      if (memberNameTextView == null) {
        break missingId;
      }

      id = R.id.privilegeRecyclerView;
      RecyclerView privilegeRecyclerView = rootView.findViewById(id);
      if (privilegeRecyclerView == null) {
        break missingId;
      }

      id = R.id.purchaseBtn;
      Button purchaseBtn = rootView.findViewById(id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.roleNameTextView;
      TextView roleNameTextView = rootView.findViewById(id);
      if (roleNameTextView == null) {
        break missingId;
      }

      id = R.id.serviceEndTime;
      TextView serviceEndTime = rootView.findViewById(id);
      if (serviceEndTime == null) {
        break missingId;
      }

      id = R.id.spaceUsedLine;
      CornerCutLinearLayout spaceUsedLine = rootView.findViewById(id);
      if (spaceUsedLine == null) {
        break missingId;
      }

      // The cast comes after the ninth lookup, so a root of another type with those nine children
      // present throws ClassCastException here, not the missing-view exception; userCard is not
      // checked in that case.
      SwipeRefreshLayout swiperRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.userCard;
      FrameLayout userCard = rootView.findViewById(id);
      if (userCard == null) {
        break missingId;
      }

      return new ActivityMemberBinding((SwipeRefreshLayout) rootView, card, cardImageView,
          memberCard, memberNameTextView, privilegeRecyclerView, purchaseBtn, roleNameTextView,
          serviceEndTime, spaceUsedLine, swiperRefresh, userCard);
    }
    // Only the first missing view in the order above is reported, for example "Missing required
    // view with ID: com.quatavel.awesomediary:id/card".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull result true, since it never returns null;
    // getResourceName turns the int id into its package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
