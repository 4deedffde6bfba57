/*
 * Gives typed access to the single image view of the emo_img_item layout, whose root must be a
 * ConstraintLayout. inflate builds the tree, detached from any parent unless asked, then bind
 * looks up the view by ID and throws a NullPointerException naming the ID if it is absent.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;
import com.welsatec.mitofun.widget.rc.RCImageView;

public final class EmoImgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCImageView img;

  private EmoImgItemBinding(@NonNull ConstraintLayout rootView, @NonNull RCImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.emo_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoImgItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      RCImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root of any other type.
      return new EmoImgItemBinding((ConstraintLayout) rootView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
