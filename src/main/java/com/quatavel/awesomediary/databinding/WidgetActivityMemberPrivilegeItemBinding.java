/*
 * Holds the views of a member privilege row: a LinearLayout root with an ImageView and two
 * TextViews. The inflate overloads load the row layout and delegate to bind, which finds the three
 * children by ID and throws on the first one missing, so a returned holder always has every field
 * set.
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

public final class WidgetActivityMemberPrivilegeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView introTextView;

  @NonNull
  public final TextView nameTextView;

  private WidgetActivityMemberPrivilegeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImageView, @NonNull TextView introTextView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.introTextView = introTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityMemberPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a row with no parent layout params, not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityMemberPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here instead of by the inflater, so attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_activity_member_privilege_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityMemberPrivilegeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, intro, then name; id is overwritten before each one, so at a break it
    // names the first view not found, which the message below reports by resource name.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.introTextView;
      TextView introTextView = rootView.findViewById(id);
      if (introTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // The root cast assumes the row's top element is a LinearLayout; any other type throws
      // ClassCastException after all lookups succeed.
      return new WidgetActivityMemberPrivilegeItemBinding((LinearLayout) rootView, iconImageView,
          introTextView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
