/*
 * Binds the feedback form layout: a FrameLayout root holding two editable fields, a text view for
 * each, and a confirm button. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an existing tree to bind. bind resolves all five children by id or throws, so a
 * returned binding never has a missing field.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText contactEditText;

  @NonNull
  public final TextView contactLimitTextView;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final TextView feedbackLimitTextView;

  private ActivityFeedbackBinding(@NonNull FrameLayout rootView, @NonNull Button confirmBtn,
      @NonNull EditText contactEditText, @NonNull TextView contactLimitTextView,
      @NonNull EditText feedbackEditText, @NonNull TextView feedbackLimitTextView) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.contactEditText = contactEditText;
    this.contactLimitTextView = contactLimitTextView;
    this.feedbackEditText = feedbackEditText;
    this.feedbackLimitTextView = feedbackLimitTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so parent supplies layout parameters only. The explicit
    // addView below attaches the view when requested, and it fails with a NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is updated before each one. If confirmBtn and
    // contactEditText are found but contactLimitTextView is not, id still holds
    // R.id.contactLimitTextView when the block is left, and that name goes into the exception.
    missingId: {
      id = R.id.confirmBtn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.contactEditText;
      EditText contactEditText = rootView.findViewById(id);
      if (contactEditText == null) {
        break missingId;
      }

      id = R.id.contactLimitTextView;
      TextView contactLimitTextView = rootView.findViewById(id);
      if (contactLimitTextView == null) {
        break missingId;
      }

      id = R.id.feedbackEditText;
      EditText feedbackEditText = rootView.findViewById(id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.feedbackLimitTextView;
      TextView feedbackLimitTextView = rootView.findViewById(id);
      if (feedbackLimitTextView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes every lookup but throws ClassCastException at this
      // cast.
      return new ActivityFeedbackBinding((FrameLayout) rootView, confirmBtn, contactEditText,
          contactLimitTextView, feedbackEditText, feedbackLimitTextView);
    }
    // Reached only through a break, so id is always the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
