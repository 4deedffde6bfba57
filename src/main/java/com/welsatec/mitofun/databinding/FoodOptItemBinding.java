/*
 * Binds the food_opt_item layout: a FrameLayout root holding a plain View named face and an
 * RCImageView named pic. Both are required, and bind returns a binding only when both IDs resolve
 * under the root.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;
import com.welsatec.mitofun.widget.rc.RCImageView;

public final class FoodOptItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View face;

  @NonNull
  public final RCImageView pic;

  private FoodOptItemBinding(@NonNull FrameLayout rootView, @NonNull View face,
      @NonNull RCImageView pic) {
    this.rootView = rootView;
    this.face = face;
    this.pic = pic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodOptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodOptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, then adds it to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.food_opt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodOptItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // face is checked before pic, so if both are missing the exception names face.
      id = R.id.face;
      View face = rootView.findViewById(id);
      if (face == null) {
        break missingId;
      }

      id = R.id.pic;
      RCImageView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      return new FoodOptItemBinding((FrameLayout) rootView, face, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
