/*
 * Binds the password-reset layout: a LinearLayout root with phone, code, password and
 * repeat-password inputs, each paired with its TextInputLayout wrapper, plus send-code, confirm
 * and return buttons. inflate creates the view tree and delegates to bind. bind resolves eleven
 * children by id in field order and builds the binding only when every one is present; otherwise
 * it throws naming the first absent id.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  /**
   * Each edit text and its wrapper are looked up separately by their own ids rather than one being
   * reached through the other. Both ids must therefore exist in the layout, or bind fails.
   */
  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneEditTextWrapper;

  @NonNull
  public final TextInputEditText pwdEditText;

  @NonNull
  public final TextInputLayout pwdEditTextWrapper;

  @NonNull
  public final TextInputEditText repeatPwdEditText;

  @NonNull
  public final TextInputLayout repeatPwdEditTextWrapper;

  @NonNull
  public final ImageButton returnBtn;

  @NonNull
  public final Button sendCodeBtn;

  @NonNull
  public final TextInputEditText verifyCodeEditText;

  @NonNull
  public final TextInputLayout verifyCodeEditTextWrapper;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
      @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneEditTextWrapper,
      @NonNull TextInputEditText pwdEditText, @NonNull TextInputLayout pwdEditTextWrapper,
      @NonNull TextInputEditText repeatPwdEditText,
      @NonNull TextInputLayout repeatPwdEditTextWrapper, @NonNull ImageButton returnBtn,
      @NonNull Button sendCodeBtn, @NonNull TextInputEditText verifyCodeEditText,
      @NonNull TextInputLayout verifyCodeEditTextWrapper) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.phoneEditText = phoneEditText;
    this.phoneEditTextWrapper = phoneEditTextWrapper;
    this.pwdEditText = pwdEditText;
    this.pwdEditTextWrapper = pwdEditTextWrapper;
    this.repeatPwdEditText = repeatPwdEditText;
    this.repeatPwdEditTextWrapper = repeatPwdEditTextWrapper;
    this.returnBtn = returnBtn;
    this.sendCodeBtn = sendCodeBtn;
    this.verifyCodeEditText = verifyCodeEditText;
    this.verifyCodeEditTextWrapper = verifyCodeEditTextWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only informs layout parameters here. Attachment is
    // done by the addView below, and only when attachToParent is true; a true flag with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the failed id. For example, with the phone and password views present but
    // repeatPwdEditText absent, the loop of checks stops there, and the later returnBtn,
    // sendCodeBtn and verify-code lookups are never run.
    missingId: {
      id = R.id.confirmBtn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phoneEditTextWrapper;
      TextInputLayout phoneEditTextWrapper = rootView.findViewById(id);
      if (phoneEditTextWrapper == null) {
        break missingId;
      }

      id = R.id.pwdEditText;
      TextInputEditText pwdEditText = rootView.findViewById(id);
      if (pwdEditText == null) {
        break missingId;
      }

      id = R.id.pwdEditTextWrapper;
      TextInputLayout pwdEditTextWrapper = rootView.findViewById(id);
      if (pwdEditTextWrapper == null) {
        break missingId;
      }

      id = R.id.repeatPwdEditText;
      TextInputEditText repeatPwdEditText = rootView.findViewById(id);
      if (repeatPwdEditText == null) {
        break missingId;
      }

      id = R.id.repeatPwdEditTextWrapper;
      TextInputLayout repeatPwdEditTextWrapper = rootView.findViewById(id);
      if (repeatPwdEditTextWrapper == null) {
        break missingId;
      }

      id = R.id.returnBtn;
      ImageButton returnBtn = rootView.findViewById(id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.sendCodeBtn;
      Button sendCodeBtn = rootView.findViewById(id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.verifyCodeEditText;
      TextInputEditText verifyCodeEditText = rootView.findViewById(id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.verifyCodeEditTextWrapper;
      TextInputLayout verifyCodeEditTextWrapper = rootView.findViewById(id);
      if (verifyCodeEditTextWrapper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException here after all eleven lookups have succeeded.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, confirmBtn, phoneEditText,
          phoneEditTextWrapper, pwdEditText, pwdEditTextWrapper, repeatPwdEditText,
          repeatPwdEditTextWrapper, returnBtn, sendCodeBtn, verifyCodeEditText,
          verifyCodeEditTextWrapper);
    }
    // getResourceName resolves the integer id to its package:type/entry name. The error therefore
    // reads as a readable id such as one ending in id/verifyCodeEditTextWrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
