/*
 * Binds the item_studio_func layout, a RelativeLayout root with a plain View, an ImageView, a
 * LinearLayout and a TextView inside it. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, then pass it to bind. bind finds the four
 * children in a fixed order and fails on the first one that is absent, so a returned object always
 * has all four fields set.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

public final class ItemStudioFuncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view class in the layout with this ID is accepted.
   */
  @NonNull
  public final View icIndicator;

  @NonNull
  public final ImageView icLock;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final TextView tvName;

  private ItemStudioFuncBinding(@NonNull RelativeLayout rootView, @NonNull View icIndicator,
      @NonNull ImageView icLock, @NonNull LinearLayout layoutName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icIndicator = icIndicator;
    this.icLock = icLock;
    this.layoutName = layoutName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudioFuncBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudioFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only takes layout params from parent. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_studio_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudioFuncBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.icIndicator;
      View icIndicator = rootView.findViewById(id);
      if (icIndicator == null) {
        break missingId;
      }

      id = R.id.icLock;
      ImageView icLock = rootView.findViewById(id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.layoutName;
      LinearLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked last, so a wrong root type surfaces only once all four
      // children exist.
      return new ItemStudioFuncBinding((RelativeLayout) rootView, icIndicator, icLock, layoutName,
          tvName);
    }
    // For example, if icIndicator and icLock are found but layoutName is not, id still holds
    // R.id.layoutName and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
