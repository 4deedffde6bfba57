/*
 * Binds the permission_notice layout, a FrameLayout root holding nine required children: six
 * TextViews, two ImageViews and a ConstraintLayout. Each inflate overload inflates the layout
 * detached, attaches it only on request, and ends in bind. bind resolves the children once, in the
 * order the fields are declared, and throws a NullPointerException naming the first absent ID. A
 * returned binding therefore has every field non-null, and callers can use them without checks.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

public final class PermissionNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAccept;

  /**
   * Typed as ConstraintLayout, so the view with this ID must be that class or a subclass; any
   * other class fails with ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout btnPermissionP1;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final ImageView checkP1;

  @NonNull
  public final ImageView icP1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentP1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleP1;

  private PermissionNoticeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAccept,
      @NonNull ConstraintLayout btnPermissionP1, @NonNull TextView btnReject,
      @NonNull ImageView checkP1, @NonNull ImageView icP1, @NonNull TextView tvContent,
      @NonNull TextView tvContentP1, @NonNull TextView tvTitle, @NonNull TextView tvTitleP1) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnPermissionP1 = btnPermissionP1;
    this.btnReject = btnReject;
    this.checkP1 = checkP1;
    this.icP1 = icP1;
    this.tvContent = tvContent;
    this.tvContentP1 = tvContentP1;
    this.tvTitle = tvTitle;
    this.tvTitleP1 = tvTitleP1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout params. Attaching is done below
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.permission_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups follow field declaration order, which decides which ID is reported when several
      // are missing.
      id = R.id.btnAccept;
      TextView btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnPermissionP1;
      ConstraintLayout btnPermissionP1 = rootView.findViewById(id);
      if (btnPermissionP1 == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.checkP1;
      ImageView checkP1 = rootView.findViewById(id);
      if (checkP1 == null) {
        break missingId;
      }

      id = R.id.icP1;
      ImageView icP1 = rootView.findViewById(id);
      if (icP1 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentP1;
      TextView tvContentP1 = rootView.findViewById(id);
      if (tvContentP1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleP1;
      TextView tvTitleP1 = rootView.findViewById(id);
      if (tvTitleP1 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all nine children are found, so a wrong root
      // type shows up as ClassCastException at this point.
      return new PermissionNoticeBinding((FrameLayout) rootView, btnAccept, btnPermissionP1,
          btnReject, checkP1, icP1, tvContent, tvContentP1, tvTitle, tvTitleP1);
    }
    // For example, if only tvContent and tvTitle are missing, tvContent is checked first, so it
    // alone is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
