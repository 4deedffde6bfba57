/*
 * Binds the item_func_foot layout, whose root is a CardView, to a lock icon, a picture, a plain
 * View named shadow and a text view. inflate builds the tree detached unless attachToParent is
 * set, and bind finds the four children by ID, building the binding only if all are present.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

public final class ItemFuncFootBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icLock;

  @NonNull
  public final ImageView pic;

  /**
   * Declared as View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tv;

  private ItemFuncFootBinding(@NonNull CardView rootView, @NonNull ImageView icLock,
      @NonNull ImageView pic, @NonNull View shadow, @NonNull TextView tv) {
    this.rootView = rootView;
    this.icLock = icLock;
    this.pic = pic;
    this.shadow = shadow;
    this.tv = tv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncFootBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the CardView root gets no parent layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_func_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run icLock, pic, shadow, tv in that order; a missing view stops the search and is
      // the only one named in the exception.
      id = R.id.icLock;
      ImageView icLock = rootView.findViewById(id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the root itself to be a CardView.
      return new ItemFuncFootBinding((CardView) rootView, icLock, pic, shadow, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
