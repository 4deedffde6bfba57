/*
 * Wraps the emo_detail_activity layout so callers reach its nine child views through typed fields
 * instead of repeated lookups. Either inflate overload creates the view tree and hands it to bind,
 * which finds every child by ID, checks that each one exists, and passes them all to the private
 * constructor. The root of the layout must be a ConstraintLayout.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;
import com.welsatec.mitofun.widget.rc.RCImageView;

public final class EmoDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adContainerOutlet;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout btnDownload;

  @NonNull
  public final ImageView btnDownloadIcon;

  @NonNull
  public final RCImageView ivPreview;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned a non-null view.
   */
  private EmoDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout adContainerOutlet,
      @NonNull ImageView btnBack, @NonNull TextView btnCancel, @NonNull LinearLayout btnDownload,
      @NonNull ImageView btnDownloadIcon, @NonNull RCImageView ivPreview,
      @NonNull LinearLayout layoutHead, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adContainerOutlet = adContainerOutlet;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnDownload = btnDownload;
    this.btnDownloadIcon = btnDownloadIcon;
    this.ivPreview = ivPreview;
    this.layoutHead = layoutHead;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() itself, for example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than parent,
    // and parent only supplies layout params; attachToParent must be true only when parent is
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.emo_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoDetailActivityBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails, the labeled block is left with id still
    // set to that ID, and the code after the block turns it into the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if adContainer is found but
      // adContainerOutlet is absent, id stays R.id.adContainerOutlet and the later seven views are
      // never searched.
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adContainerOutlet;
      FrameLayout adContainerOutlet = rootView.findViewById(id);
      if (adContainerOutlet == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      LinearLayout btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnDownloadIcon;
      ImageView btnDownloadIcon = rootView.findViewById(id);
      if (btnDownloadIcon == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      RCImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layoutHead;
      LinearLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all nine children were found.
      return new EmoDetailActivityBinding((ConstraintLayout) rootView, adContainer,
          adContainerOutlet, btnBack, btnCancel, btnDownload, btnDownloadIcon, ivPreview, layoutHead,
          tvTitle);
    }
    // Reached only through break; getResourceName returns a string of the form package:type/entry,
    // so the message ends with something like id/btnBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
