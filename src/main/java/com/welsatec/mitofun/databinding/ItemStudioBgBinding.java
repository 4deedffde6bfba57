/*
 * Binds the item_studio_bg layout, whose FrameLayout root holds one ImageView that bind must find.
 * The root is exposed twice, through getRoot and through the public vRoot field, and both point to
 * the same object. Either inflate overload inflates the layout and then passes it to bind.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

public final class ItemStudioBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Same instance as rootView; there is no separate lookup for it, so it can never be reported
   * missing.
   */
  @NonNull
  public final FrameLayout vRoot;

  private ItemStudioBgBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview,
      @NonNull FrameLayout vRoot) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudioBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudioBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment happens below and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_studio_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudioBgBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      // If rootView is not a FrameLayout, this cast throws ClassCastException rather than the
      // missing-view error.
      FrameLayout vRoot = (FrameLayout) rootView;

      return new ItemStudioBgBinding((FrameLayout) rootView, ivPreview, vRoot);
    }
    // Only the ivPreview check can break to this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
