/*
 * Gives the diary workspace screen typed references to its editor action bar and an Editor view
 * under a FrameLayout root. The inflate overloads create the tree from R.layout.activity_workspace
 * and pass it to bind. bind finds both views by id, builds the binding when both exist, and
 * otherwise throws with the first missing id.
 */
package com.quatavel.awesomediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatavel.awesomediary.R;
import com.quatavel.awesomediary.component.editor.Editor;
import com.quatavel.awesomediary.view.workspace.DiaryEditorActionBar;

public final class ActivityWorkspaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiaryEditorActionBar diaryEditorActionBar;

  @NonNull
  public final Editor editor;

  /**
   * Only bind calls this, once both views are non-null.
   */
  private ActivityWorkspaceBinding(@NonNull FrameLayout rootView,
      @NonNull DiaryEditorActionBar diaryEditorActionBar, @NonNull Editor editor) {
    this.rootView = rootView;
    this.diaryEditorActionBar = diaryEditorActionBar;
    this.editor = editor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies LayoutParams only; attachToRoot false leaves the attach to the
    // branch below.
    View root = inflater.inflate(R.layout.activity_workspace, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkspaceBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in 'id'.
    int id;
    // If both views are absent, diaryEditorActionBar is reported, since it is looked up first.
    missingId: {
      id = R.id.diaryEditorActionBar;
      DiaryEditorActionBar diaryEditorActionBar = rootView.findViewById(id);
      if (diaryEditorActionBar == null) {
        break missingId;
      }

      id = R.id.editor;
      Editor editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      // The FrameLayout cast runs after both lookups, so a wrong root type surfaces as
      // ClassCastException.
      return new ActivityWorkspaceBinding((FrameLayout) rootView, diaryEditorActionBar, editor);
    }
    // For example, a missing editor gives a message ending in "id/editor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
