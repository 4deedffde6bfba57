/*
 * Binds the item_func_hot layout, rooted in a FrameLayout, to a lock icon ImageView and an
 * RCImageView named pic. bind is the single path to an instance; it either returns both views
 * non-null or throws, naming the first ID not found.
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
import com.welsatec.mitofun.widget.rc.RCImageView;

public final class ItemFuncHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icLock;

  /**
   * Declared as RCImageView, so the view found under R.id.pic must be of that type or the
   * assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final RCImageView pic;

  private ItemFuncHotBinding(@NonNull FrameLayout rootView, @NonNull ImageView icLock,
      @NonNull RCImageView pic) {
    this.rootView = rootView;
    this.icLock = icLock;
    this.pic = pic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_func_hot, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attaching calls addView on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncHotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icLock;
      ImageView icLock = rootView.findViewById(id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.pic;
      RCImageView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      return new ItemFuncHotBinding((FrameLayout) rootView, icLock, pic);
    }
    // Reached by break with id still naming the missing view, such as R.id.icLock when the lock
    // icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
