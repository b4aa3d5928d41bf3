/*
 * Gives the profile screen typed references to an action bar, an avatar image, a gender RadioGroup
 * with its two RadioButtons, a phone input wrapper, a user name field and a save button, under a
 * RelativeLayout root. The inflate overloads create the tree from R.layout.activity_profile and
 * route it through bind. bind resolves every child by id in declaration order and builds an
 * instance only if all are present. Otherwise it throws, naming the first id it could not find.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.actionbar.SimpleActionBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleActionBar accountActionBar;

  @NonNull
  public final ImageView avatarImageView;

  /**
   * Found by its own id; the two RadioButtons below are separate lookups, so all three must exist.
   */
  @NonNull
  public final RadioGroup genderRadioGroup;

  /**
   * Only the TextInputLayout is bound here, not an edit text inside it.
   */
  @NonNull
  public final TextInputLayout phoneEditTextWrapper;

  @NonNull
  public final RadioButton radioOfFemale;

  @NonNull
  public final RadioButton radioOfMale;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextInputEditText userNameEditText;

  /**
   * Private; bind is the only caller, and it has already checked each view for null.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleActionBar accountActionBar, @NonNull ImageView avatarImageView,
      @NonNull RadioGroup genderRadioGroup, @NonNull TextInputLayout phoneEditTextWrapper,
      @NonNull RadioButton radioOfFemale, @NonNull RadioButton radioOfMale, @NonNull Button saveBtn,
      @NonNull TextInputEditText userNameEditText) {
    this.rootView = rootView;
    this.accountActionBar = accountActionBar;
    this.avatarImageView = avatarImageView;
    this.genderRadioGroup = genderRadioGroup;
    this.phoneEditTextWrapper = phoneEditTextWrapper;
    this.radioOfFemale = radioOfFemale;
    this.radioOfMale = radioOfMale;
    this.saveBtn = saveBtn;
    this.userNameEditText = userNameEditText;
  }

  /**
   * Returns the root as RelativeLayout rather than the plain View that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes get no LayoutParams from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call returns the inflated root and not the parent; the
    // attach, if asked for, is the addView below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run through findViewById, which checks rootView itself before its descendants,
   * and the first null stops the search.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.accountActionBar;
      SimpleActionBar accountActionBar = rootView.findViewById(id);
      if (accountActionBar == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.genderRadioGroup;
      RadioGroup genderRadioGroup = rootView.findViewById(id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.phoneEditTextWrapper;
      TextInputLayout phoneEditTextWrapper = rootView.findViewById(id);
      if (phoneEditTextWrapper == null) {
        break missingId;
      }

      id = R.id.radioOfFemale;
      RadioButton radioOfFemale = rootView.findViewById(id);
      if (radioOfFemale == null) {
        break missingId;
      }

      id = R.id.radioOfMale;
      RadioButton radioOfMale = rootView.findViewById(id);
      if (radioOfMale == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.userNameEditText;
      TextInputEditText userNameEditText = rootView.findViewById(id);
      if (userNameEditText == null) {
        break missingId;
      }

      // Unlike the screens with a refresh layout root, the root cast happens only after all eight
      // lookups succeed, so a root of the wrong type gives ClassCastException, not a missing-view
      // report.
      return new ActivityProfileBinding((RelativeLayout) rootView, accountActionBar, avatarImageView,
          genderRadioGroup, phoneEditTextWrapper, radioOfFemale, radioOfMale, saveBtn,
          userNameEditText);
    }
    // Reports only the first absent view in lookup order, for example "Missing required view with
    // ID: com.quatavel.awesomediary:id/saveBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
