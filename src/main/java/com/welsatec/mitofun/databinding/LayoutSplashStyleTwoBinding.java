/*
 * Binds the layout_splash_style_two layout, whose FrameLayout root contains a ConstraintLayout, a
 * GdtAdContainer, two ImageViews and a TextView. The root appears both as rootView, returned by
 * getRoot, and as the public root field. inflate inflates the layout detached, attaches it on
 * request, then calls bind. bind looks the children up in order and throws with the name of the
 * first one it cannot find. Because the root is cast midway through the lookups, a wrong root type
 * can be reported before a missing skip_view.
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
import com.welsatec.mitofun.widget.GdtAdContainer;

public final class LayoutSplashStyleTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adsParentLayout;

  /**
   * findViewById's result is cast to GdtAdContainer on assignment in bind, so a view with this ID
   * of another class fails there with ClassCastException.
   */
  @NonNull
  public final GdtAdContainer gdtContainer;

  @NonNull
  public final ImageView imageAdsCover;

  @NonNull
  public final ImageView imageAdsLogo;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView skipView;

  private LayoutSplashStyleTwoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adsParentLayout, @NonNull GdtAdContainer gdtContainer,
      @NonNull ImageView imageAdsCover, @NonNull ImageView imageAdsLogo,
      @NonNull FrameLayout root, @NonNull TextView skipView) {
    this.rootView = rootView;
    this.adsParentLayout = adsParentLayout;
    this.gdtContainer = gdtContainer;
    this.imageAdsCover = imageAdsCover;
    this.imageAdsLogo = imageAdsLogo;
    this.root = root;
    this.skipView = skipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view is added at most once. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_splash_style_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ads_parent_layout;
      ConstraintLayout adsParentLayout = rootView.findViewById(id);
      if (adsParentLayout == null) {
        break missingId;
      }

      id = R.id.gdt_container;
      GdtAdContainer gdtContainer = rootView.findViewById(id);
      if (gdtContainer == null) {
        break missingId;
      }

      id = R.id.image_ads_cover;
      ImageView imageAdsCover = rootView.findViewById(id);
      if (imageAdsCover == null) {
        break missingId;
      }

      id = R.id.image_ads_logo;
      ImageView imageAdsLogo = rootView.findViewById(id);
      if (imageAdsLogo == null) {
        break missingId;
      }

      // This cast sits between the image_ads_logo and skip_view lookups, so a non-FrameLayout root
      // throws ClassCastException even when skip_view is also missing.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.skip_view;
      TextView skipView = rootView.findViewById(id);
      if (skipView == null) {
        break missingId;
      }

      return new LayoutSplashStyleTwoBinding((FrameLayout) rootView, adsParentLayout, gdtContainer,
          imageAdsCover, imageAdsLogo, root, skipView);
    }
    // If every child except skip_view exists, id is R.id.skip_view here and the message carries
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
