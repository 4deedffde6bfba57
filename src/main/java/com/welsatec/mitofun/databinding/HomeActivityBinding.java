/*
 * Binds the home_activity layout to seven typed views: three image views, a title container and
 * three RecyclerViews named rvFoot, rvHot and rvMain. Instances come only from bind, reached
 * directly or through inflate, so every field is non-null once a binding exists. bind resolves the
 * IDs in a fixed order and stops at the first one not found, turning it into an exception message.
 * The root view must be a FrameLayout.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final RecyclerView rvFoot;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvMain;

  private HomeActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSetting, @NonNull ImageView ivTitle, @NonNull FrameLayout layoutTitle,
      @NonNull RecyclerView rvFoot, @NonNull RecyclerView rvHot, @NonNull RecyclerView rvMain) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.ivTitle = ivTitle;
    this.layoutTitle = layoutTitle;
    this.rvFoot = rvFoot;
    this.rvHot = rvHot;
    this.rvMain = rvMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's root rather than parent;
    // the manual addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks on null; with rvHot missing, id is R.id.rvHot and
    // rvMain is never searched.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      FrameLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvFoot;
      RecyclerView rvFoot = rootView.findViewById(id);
      if (rvFoot == null) {
        break missingId;
      }

      id = R.id.rvHot;
      RecyclerView rvHot = rootView.findViewById(id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = rootView.findViewById(id);
      if (rvMain == null) {
        break missingId;
      }

      // Only reached when all seven views were found; the FrameLayout cast fails for any other
      // root type.
      return new HomeActivityBinding((FrameLayout) rootView, btnBack, btnSetting, ivTitle,
          layoutTitle, rvFoot, rvHot, rvMain);
    }
    // getResourceName yields a string of the form package:type/entry, so the message ends with id/
    // plus the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
