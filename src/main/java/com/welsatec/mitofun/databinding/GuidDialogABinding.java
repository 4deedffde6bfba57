/*
 * Binds the guid_dialog_a layout, rooted in a FrameLayout, to two image views, picMagic and
 * picOrigin. inflate creates the tree and delegates to bind, which looks both views up by ID and
 * throws, naming the first that is absent.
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

public final class GuidDialogABinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView picMagic;

  @NonNull
  public final ImageView picOrigin;

  /**
   * Fields are final and set once here, only from bind after both lookups succeeded.
   */
  private GuidDialogABinding(@NonNull FrameLayout rootView, @NonNull ImageView picMagic,
      @NonNull ImageView picOrigin) {
    this.rootView = rootView;
    this.picMagic = picMagic;
    this.picOrigin = picOrigin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidDialogABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidDialogABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload reaches this with parent null and attachToParent false, so
    // addView is skipped.
    View root = inflater.inflate(R.layout.guid_dialog_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidDialogABinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.picMagic;
      ImageView picMagic = rootView.findViewById(id);
      if (picMagic == null) {
        break missingId;
      }

      id = R.id.picOrigin;
      ImageView picOrigin = rootView.findViewById(id);
      if (picOrigin == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, after both
      // children were already found.
      return new GuidDialogABinding((FrameLayout) rootView, picMagic, picOrigin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
