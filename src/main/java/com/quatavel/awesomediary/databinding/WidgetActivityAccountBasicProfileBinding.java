/*
 * Binds the basic profile section of the account screen: a LinearLayout root with an avatar
 * ImageView, five TextViews, two SimpleLabel views and two nested LinearLayouts. inflate loads the
 * layout and delegates to bind, which looks up all nine children by ID in a fixed order. The
 * private constructor only stores what bind found, so every public field is final, non-null and
 * set exactly once. A missing child ends the lookup early with a NullPointerException that names
 * its resource ID.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.label.SimpleLabel;

public final class WidgetActivityAccountBasicProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView memberNameTextView;

  /**
   * findViewById is generic, so if the view under R.id.proLabel is not a SimpleLabel, the
   * assignment in bind throws ClassCastException instead of taking the missing-ID path; the same
   * holds for vipLabel.
   */
  @NonNull
  public final SimpleLabel proLabel;

  @NonNull
  public final LinearLayout simplifyAnalysisContainer;

  @NonNull
  public final TextView totalDiaryNumTextView;

  @NonNull
  public final TextView totalRecordDayTextView;

  @NonNull
  public final TextView totalTextNumTextView;

  @NonNull
  public final LinearLayout userInfoWrapper;

  @NonNull
  public final SimpleLabel vipLabel;

  private WidgetActivityAccountBasicProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView memberNameTextView,
      @NonNull SimpleLabel proLabel, @NonNull LinearLayout simplifyAnalysisContainer,
      @NonNull TextView totalDiaryNumTextView, @NonNull TextView totalRecordDayTextView,
      @NonNull TextView totalTextNumTextView, @NonNull LinearLayout userInfoWrapper,
      @NonNull SimpleLabel vipLabel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.memberNameTextView = memberNameTextView;
    this.proLabel = proLabel;
    this.simplifyAnalysisContainer = simplifyAnalysisContainer;
    this.totalDiaryNumTextView = totalDiaryNumTextView;
    this.totalRecordDayTextView = totalRecordDayTextView;
    this.totalTextNumTextView = totalTextNumTextView;
    this.userInfoWrapper = userInfoWrapper;
    this.vipLabel = vipLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityAccountBasicProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityAccountBasicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; the parent only shapes layout params, and the addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_activity_account_basic_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityAccountBasicProfileBinding bind(@NonNull View rootView) {
    int id;
    // Suppose avatar and memberNameTextView are found but proLabel is not: id still holds
    // R.id.proLabel at the break, the exception message names that ID, and the remaining six
    // lookups never run.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.memberNameTextView;
      TextView memberNameTextView = rootView.findViewById(id);
      if (memberNameTextView == null) {
        break missingId;
      }

      id = R.id.proLabel;
      SimpleLabel proLabel = rootView.findViewById(id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.simplifyAnalysisContainer;
      LinearLayout simplifyAnalysisContainer = rootView.findViewById(id);
      if (simplifyAnalysisContainer == null) {
        break missingId;
      }

      id = R.id.totalDiaryNumTextView;
      TextView totalDiaryNumTextView = rootView.findViewById(id);
      if (totalDiaryNumTextView == null) {
        break missingId;
      }

      id = R.id.totalRecordDayTextView;
      TextView totalRecordDayTextView = rootView.findViewById(id);
      if (totalRecordDayTextView == null) {
        break missingId;
      }

      id = R.id.totalTextNumTextView;
      TextView totalTextNumTextView = rootView.findViewById(id);
      if (totalTextNumTextView == null) {
        break missingId;
      }

      id = R.id.userInfoWrapper;
      LinearLayout userInfoWrapper = rootView.findViewById(id);
      if (userInfoWrapper == null) {
        break missingId;
      }

      id = R.id.vipLabel;
      SimpleLabel vipLabel = rootView.findViewById(id);
      if (vipLabel == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups above, which is also the order
      // of the fields.
      return new WidgetActivityAccountBasicProfileBinding((LinearLayout) rootView, avatar,
          memberNameTextView, proLabel, simplifyAnalysisContainer, totalDiaryNumTextView,
          totalRecordDayTextView, totalTextNumTextView, userInfoWrapper, vipLabel);
    }
    // This line is reached only through a break, so id is always the ID of a view that
    // findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
