/*
 * Gives the sign-up screen typed references to its phone, password, repeated-password and
 * verification-code fields, each with its TextInputLayout wrapper, plus confirm, send-code and
 * return buttons, under a LinearLayout root. Both inflate overloads build the tree from
 * R.layout.activity_sign_up and pass it to bind. bind resolves all eleven children by id in a
 * fixed order and creates the binding only if every one is present. An instance holds only these
 * final references.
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

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  /**
   * Each edit text and its wrapper are separate fields with separate ids, so both of each pair
   * must exist.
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

  /**
   * An ImageButton, unlike the two Buttons, so its id must point at a view of that type.
   */
  @NonNull
  public final ImageButton returnBtn;

  @NonNull
  public final Button sendCodeBtn;

  @NonNull
  public final TextInputEditText verifyCodeEditText;

  @NonNull
  public final TextInputLayout verifyCodeEditTextWrapper;

  /**
   * Private; bind checks each argument for null before calling it.
   */
  private ActivitySignUpBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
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

  /**
   * Gives callers the root as a LinearLayout, with no cast needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-based LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root itself while still giving
    // it LayoutParams suited to parent.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches rootView itself; the eleven lookups follow the order of the
   * constructor arguments.
   */
  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.confirmBtn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The edit text is looked up before its wrapper, so if both are missing, phoneEditText is
      // the one named.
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

      // The root cast happens only after all eleven lookups, so a non-LinearLayout root throws
      // ClassCastException, not the missing-view exception.
      return new ActivitySignUpBinding((LinearLayout) rootView, confirmBtn, phoneEditText,
          phoneEditTextWrapper, pwdEditText, pwdEditTextWrapper, repeatPwdEditText,
          repeatPwdEditTextWrapper, returnBtn, sendCodeBtn, verifyCodeEditText,
          verifyCodeEditTextWrapper);
    }
    // Only the first missing id in lookup order is reported, for example "Missing required view
    // with ID: com.quatavel.awesomediary:id/confirmBtn"; views after it are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
