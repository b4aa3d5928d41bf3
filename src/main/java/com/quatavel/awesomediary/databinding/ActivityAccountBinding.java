/*
 * Binds the account screen layout, whose root is a SwipeRefreshLayout, and exposes an action bar
 * plus four nested bindings for included sections. inflate builds the view tree and passes it to
 * bind. bind finds each section container by id and hands it to that section's own bind, so the
 * outer binding holds ready-made inner bindings. The swiperRefresh field and the root refer to the
 * same object.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.actionbar.SimpleActionBar;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SimpleActionBar accountActionBar;

  @NonNull
  public final WidgetActivityAccountOtherInfoBinding otherInfoWrapper;

  @NonNull
  public final WidgetActivityAccountBasicProfileBinding simpleProfileContainer;

  /**
   * Holds the same instance as rootView, because bind assigns it from a cast of the root rather
   * than from an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swiperRefresh;

  @NonNull
  public final WidgetActivityAccountVipCloudStorageCardBinding vipCloudStorageInfoWrapper;

  @NonNull
  public final WidgetActivityAccountMemberIntroCardBinding vipIntroCardWrapper;

  private ActivityAccountBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SimpleActionBar accountActionBar,
      @NonNull WidgetActivityAccountOtherInfoBinding otherInfoWrapper,
      @NonNull WidgetActivityAccountBasicProfileBinding simpleProfileContainer,
      @NonNull SwipeRefreshLayout swiperRefresh,
      @NonNull WidgetActivityAccountVipCloudStorageCardBinding vipCloudStorageInfoWrapper,
      @NonNull WidgetActivityAccountMemberIntroCardBinding vipIntroCardWrapper) {
    this.rootView = rootView;
    this.accountActionBar = accountActionBar;
    this.otherInfoWrapper = otherInfoWrapper;
    this.simpleProfileContainer = simpleProfileContainer;
    this.swiperRefresh = swiperRefresh;
    this.vipCloudStorageInfoWrapper = vipCloudStorageInfoWrapper;
    this.vipIntroCardWrapper = vipIntroCardWrapper;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters, because attachToRoot is false. The view
    // is added to parent afterwards, and only when attachToParent is true; passing true with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it names the container that was null.
    // Lookups run in field order, so only the first missing id is reported, even when several are
    // absent.
    missingId: {
      id = R.id.accountActionBar;
      SimpleActionBar accountActionBar = rootView.findViewById(id);
      if (accountActionBar == null) {
        break missingId;
      }

      id = R.id.otherInfoWrapper;
      View otherInfoWrapper = rootView.findViewById(id);
      if (otherInfoWrapper == null) {
        break missingId;
      }
      // The container view found above is bound as its own layout. Any exception from this nested
      // bind leaves the method before the later containers are looked up.
      WidgetActivityAccountOtherInfoBinding binding_otherInfoWrapper = WidgetActivityAccountOtherInfoBinding.bind(otherInfoWrapper);

      id = R.id.simpleProfileContainer;
      View simpleProfileContainer = rootView.findViewById(id);
      if (simpleProfileContainer == null) {
        break missingId;
      }
      WidgetActivityAccountBasicProfileBinding binding_simpleProfileContainer = WidgetActivityAccountBasicProfileBinding.bind(simpleProfileContainer);

      // The root itself serves as the refresh layout, so no id is searched for it and it can never
      // take the missing-view path. A root of another type throws ClassCastException at this cast.
      SwipeRefreshLayout swiperRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.vipCloudStorageInfoWrapper;
      View vipCloudStorageInfoWrapper = rootView.findViewById(id);
      if (vipCloudStorageInfoWrapper == null) {
        break missingId;
      }
      WidgetActivityAccountVipCloudStorageCardBinding binding_vipCloudStorageInfoWrapper = WidgetActivityAccountVipCloudStorageCardBinding.bind(vipCloudStorageInfoWrapper);

      id = R.id.vipIntroCardWrapper;
      View vipIntroCardWrapper = rootView.findViewById(id);
      if (vipIntroCardWrapper == null) {
        break missingId;
      }
      WidgetActivityAccountMemberIntroCardBinding binding_vipIntroCardWrapper = WidgetActivityAccountMemberIntroCardBinding.bind(vipIntroCardWrapper);

      return new ActivityAccountBinding((SwipeRefreshLayout) rootView, accountActionBar,
          binding_otherInfoWrapper, binding_simpleProfileContainer, swiperRefresh,
          binding_vipCloudStorageInfoWrapper, binding_vipIntroCardWrapper);
    }
    // getResourceName turns the numeric id into its package:type/entry form. The message therefore
    // ends in something like id/vipIntroCardWrapper rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
