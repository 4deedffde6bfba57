/*
 * Binds the pic_merge_activity layout: a FrameLayout root holding two ImageViews, two TextViews
 * and a StickerViewLayout. inflate inflates without attaching, optionally adds the view to the
 * parent, and delegates to bind. bind fetches each child by ID in declaration order and throws on
 * the first missing one. A successful bind always yields five non-null children plus the root.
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
import com.welsatec.mitofun.widget.StickerViewLayout;

public final class PicMergeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSave;

  /**
   * findViewById's result is cast to StickerViewLayout on assignment in bind, so a view with this
   * ID of another class fails there with ClassCastException.
   */
  @NonNull
  public final StickerViewLayout layoutPhoto;

  @NonNull
  public final ImageView picBg;

  @NonNull
  public final TextView tvTitle;

  private PicMergeActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnSave, @NonNull StickerViewLayout layoutPhoto,
      @NonNull ImageView picBg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.layoutPhoto = layoutPhoto;
    this.picBg = picBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicMergeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicMergeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. It must be non-null when attachToParent is true, or
    // addView below throws.
    View root = inflater.inflate(R.layout.pic_merge_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicMergeActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layoutPhoto;
      StickerViewLayout layoutPhoto = rootView.findViewById(id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.picBg;
      ImageView picBg = rootView.findViewById(id);
      if (picBg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all five lookups, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new PicMergeActivityBinding((FrameLayout) rootView, btnBack, btnSave, layoutPhoto,
          picBg, tvTitle);
    }
    // For example, if btnBack and btnSave are found but layoutPhoto is not, id holds
    // R.id.layoutPhoto and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
