/*
 * Binds the item_studio_option layout: a FrameLayout root holding an ImageView, a plain View and a
 * TextView. The root is reachable through getRoot and through vRoot, which hold the same instance.
 * Inflation through either overload ends in bind, which checks the three children in declaration
 * order and throws on the first missing one.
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
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

public final class ItemStudioOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Declared as View, so the layout may use any view type for this ID.
   */
  @NonNull
  public final View ivSelected;

  @NonNull
  public final TextView tvName;

  /**
   * An alias of rootView obtained by a cast, not by a lookup.
   */
  @NonNull
  public final FrameLayout vRoot;

  private ItemStudioOptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview,
      @NonNull View ivSelected, @NonNull TextView tvName, @NonNull FrameLayout vRoot) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudioOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_studio_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudioOptionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      View ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the three children
      // have been found.
      FrameLayout vRoot = (FrameLayout) rootView;

      return new ItemStudioOptionBinding((FrameLayout) rootView, ivPreview, ivSelected, tvName,
          vRoot);
    }
    // The ID named is the first absent one in lookup order. With ivPreview present and ivSelected
    // absent, ivSelected is reported even if tvName is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
