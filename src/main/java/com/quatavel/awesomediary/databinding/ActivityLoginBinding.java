/*
 * Binds the login layout: a LinearLayout root holding phone and password inputs with their
 * wrappers, a Lottie animation view, a custom check box, a protocol row with two text views, and
 * login, sign-up, forgot-password and return buttons. inflate builds the tree and hands it to
 * bind. bind resolves all thirteen children by id in field order and returns a binding only when
 * each one is found; otherwise it throws naming the first missing id.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.checkbox.AwesomeCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom check box type. findViewById assigns whatever view carries this id to the declared
   * type, so a view of another class here fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final AwesomeCheckBox checkBox;

  @NonNull
  public final Button forgotPwdBtn;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LottieAnimationView lottieContainer;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneEditTextWrapper;

  @NonNull
  public final TextView privacyPolicyTextView;

  /**
   * protocolContainer is looked up by its own id, separately from the two text views bound beside
   * it. A layout that drops the container while keeping its text views still fails bind.
   */
  @NonNull
  public final LinearLayout protocolContainer;

  @NonNull
  public final TextInputEditText pwdEditText;

  @NonNull
  public final TextInputLayout pwdEditTextWrapper;

  @NonNull
  public final ImageButton returnBtn;

  @NonNull
  public final TextView serviceProtocolTextView;

  @NonNull
  public final Button signUpBtn;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull AwesomeCheckBox checkBox,
      @NonNull Button forgotPwdBtn, @NonNull Button loginBtn,
      @NonNull LottieAnimationView lottieContainer, @NonNull TextInputEditText phoneEditText,
      @NonNull TextInputLayout phoneEditTextWrapper, @NonNull TextView privacyPolicyTextView,
      @NonNull LinearLayout protocolContainer, @NonNull TextInputEditText pwdEditText,
      @NonNull TextInputLayout pwdEditTextWrapper, @NonNull ImageButton returnBtn,
      @NonNull TextView serviceProtocolTextView, @NonNull Button signUpBtn) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.forgotPwdBtn = forgotPwdBtn;
    this.loginBtn = loginBtn;
    this.lottieContainer = lottieContainer;
    this.phoneEditText = phoneEditText;
    this.phoneEditTextWrapper = phoneEditTextWrapper;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.protocolContainer = protocolContainer;
    this.pwdEditText = pwdEditText;
    this.pwdEditTextWrapper = pwdEditTextWrapper;
    this.returnBtn = returnBtn;
    this.serviceProtocolTextView = serviceProtocolTextView;
    this.signUpBtn = signUpBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters during inflation. The view
    // is added to parent afterwards, and only when attachToParent is true; if that flag is true
    // and parent is null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, with id set before each one, so a break reports the first
    // missing view. For example, with checkBox through lottieContainer present but phoneEditText
    // absent, the exception names phoneEditText and the remaining eight lookups never run.
    missingId: {
      id = R.id.checkBox;
      AwesomeCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.forgotPwdBtn;
      Button forgotPwdBtn = rootView.findViewById(id);
      if (forgotPwdBtn == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.lottieContainer;
      LottieAnimationView lottieContainer = rootView.findViewById(id);
      if (lottieContainer == null) {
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

      id = R.id.privacyPolicyTextView;
      TextView privacyPolicyTextView = rootView.findViewById(id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.protocolContainer;
      LinearLayout protocolContainer = rootView.findViewById(id);
      if (protocolContainer == null) {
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

      id = R.id.returnBtn;
      ImageButton returnBtn = rootView.findViewById(id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.serviceProtocolTextView;
      TextView serviceProtocolTextView = rootView.findViewById(id);
      if (serviceProtocolTextView == null) {
        break missingId;
      }

      id = R.id.signUpBtn;
      Button signUpBtn = rootView.findViewById(id);
      if (signUpBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type throws ClassCastException here
      // even though every child lookup succeeded.
      return new ActivityLoginBinding((LinearLayout) rootView, checkBox, forgotPwdBtn, loginBtn,
          lottieContainer, phoneEditText, phoneEditTextWrapper, privacyPolicyTextView,
          protocolContainer, pwdEditText, pwdEditTextWrapper, returnBtn, serviceProtocolTextView,
          signUpBtn);
    }
    // getResourceName converts the integer id into its package:type/entry form. The message thus
    // names the view, for example something ending in id/signUpBtn, rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
