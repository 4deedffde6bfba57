/*
 * Gives typed access to the views of the dialog_backup_ad layout, one of which is a
 * GdtAdContainer. inflate builds the layout and passes its root to bind. bind looks up each of the
 * six required views by ID in order and wraps them, or throws with the name of the first one it
 * cannot find. bind casts the root, so it must be a FrameLayout.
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
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;
import com.welsatec.mitofun.widget.GdtAdContainer;

/**
 * Holds the views of the dialog_backup_ad layout, including the custom GdtAdContainer.
 */
public final class DialogBackupAdBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as GdtAdContainer, so the view with this ID must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GdtAdContainer adContainer;

  @NonNull
  public final ImageView ivAdPic;

  @NonNull
  public final LinearLayout rootClick;

  @NonNull
  public final TextView tvAdDesc;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvLeftTime;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogBackupAdBinding(@NonNull FrameLayout rootView, @NonNull GdtAdContainer adContainer,
      @NonNull ImageView ivAdPic, @NonNull LinearLayout rootClick, @NonNull TextView tvAdDesc,
      @NonNull TextView tvAdTitle, @NonNull TextView tvLeftTime) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivAdPic = ivAdPic;
    this.rootClick = rootClick;
    this.tvAdDesc = tvAdDesc;
    this.tvAdTitle = tvAdTitle;
    this.tvLeftTime = tvLeftTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the layout root, which bind needs, and not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_backup_ad, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupAdBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Each missing view breaks out of this block to the throw below, with id still set to that
    // view.
    missingId: {
      id = R.id.adContainer;
      GdtAdContainer adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivAdPic;
      ImageView ivAdPic = rootView.findViewById(id);
      if (ivAdPic == null) {
        break missingId;
      }

      id = R.id.rootClick;
      LinearLayout rootClick = rootView.findViewById(id);
      if (rootClick == null) {
        break missingId;
      }

      id = R.id.tvAdDesc;
      TextView tvAdDesc = rootView.findViewById(id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvLeftTime;
      TextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new DialogBackupAdBinding((FrameLayout) rootView, adContainer, ivAdPic, rootClick,
          tvAdDesc, tvAdTitle, tvLeftTime);
    }
    // The message carries the resource name of the first absent view, such as one ending in
    // id/tvLeftTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
