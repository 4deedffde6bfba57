/*
 * Gives typed access to the views of the setting_activity layout. inflate builds the layout and
 * passes its root to bind. bind looks up each of the six required views by ID in order and wraps
 * them, or throws with the name of the first one it cannot find. bind casts the root, so it must
 * be a LinearLayout.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

/**
 * Holds the views of the setting_activity layout, rooted at a LinearLayout.
 */
public final class SettingActivityBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnFeedBack;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnUser;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvNameAndVersion;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnFeedBack, @NonNull TextView btnPrivacy, @NonNull TextView btnUser,
      @NonNull ImageView ivLogo, @NonNull TextView tvNameAndVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFeedBack = btnFeedBack;
    this.btnPrivacy = btnPrivacy;
    this.btnUser = btnUser;
    this.ivLogo = ivLogo;
    this.tvNameAndVersion = tvNameAndVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the layout root, not the
    // parent, as bind's input.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Each missing view breaks out of this block to the throw, with id still holding that view's
    // ID.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFeedBack;
      TextView btnFeedBack = rootView.findViewById(id);
      if (btnFeedBack == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnUser;
      TextView btnUser = rootView.findViewById(id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvNameAndVersion;
      TextView tvNameAndVersion = rootView.findViewById(id);
      if (tvNameAndVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new SettingActivityBinding((LinearLayout) rootView, btnBack, btnFeedBack, btnPrivacy,
          btnUser, ivLogo, tvNameAndVersion);
    }
    // The message names the absent view, such as one ending in id/tvNameAndVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
