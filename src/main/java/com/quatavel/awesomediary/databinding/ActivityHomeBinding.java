/*
 * Binds the home screen layout: a FrameLayout root with a custom action bar, a floating create
 * button, a tab bar, a top container and a ViewPager2. inflate builds the view tree and calls
 * bind. bind resolves the five children by id in field order and either returns a fully populated
 * binding or throws, naming the first id that is not found.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.simpletabbar.SimpleTabBar;
import com.quatavel.awesomediary.view.home.HomeActionBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeActionBar actionBar;

  @NonNull
  public final FloatingActionButton createBtn;

  @NonNull
  public final SimpleTabBar simpleTabBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull HomeActionBar actionBar,
      @NonNull FloatingActionButton createBtn, @NonNull SimpleTabBar simpleTabBar,
      @NonNull LinearLayout topContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.createBtn = createBtn;
    this.simpleTabBar = simpleTabBar;
    this.topContainer = topContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that parent contributes layout parameters
    // only. The following addView attaches it when attachToParent is true; with a null parent that
    // call throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each findViewById, so a break leaves it on the view that was null. For
    // instance, if actionBar and createBtn are found but simpleTabBar is not, the exception names
    // simpleTabBar and the topContainer and viewPager lookups are skipped.
    missingId: {
      id = R.id.actionBar;
      HomeActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.createBtn;
      FloatingActionButton createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.simpleTabBar;
      SimpleTabBar simpleTabBar = rootView.findViewById(id);
      if (simpleTabBar == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // all lookups succeed.
      return new ActivityHomeBinding((FrameLayout) rootView, actionBar, createBtn, simpleTabBar,
          topContainer, viewPager);
    }
    // Reached only by a break from the block above, so id holds the missing view's id, turned into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
