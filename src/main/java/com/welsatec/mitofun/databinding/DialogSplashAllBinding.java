/*
 * Gives typed access to the views of the dialog_splash_all layout. inflate builds the layout and
 * passes its root to bind. bind finds each required view by ID in order, or throws with the name
 * of the first one it cannot find. Each of the two included layouts is found as a plain View and
 * then bound as a nested LayoutSplashStyleTwoBinding. bind casts the root, so it must be a
 * FrameLayout.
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

/**
 * Holds the views of the dialog_splash_all layout; vNa1 and vNa2 are its two included
 * layout_splash_style_two layouts.
 */
public final class DialogSplashAllBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView picSplash;

  @NonNull
  public final TextView skipView;

  /**
   * A nested binding, so its views are reached through vNa1 and not through fields here.
   */
  @NonNull
  public final LayoutSplashStyleTwoBinding vNa1;

  @NonNull
  public final LayoutSplashStyleTwoBinding vNa2;

  @NonNull
  public final FrameLayout vSp;

  /**
   * Private, so instances come only from bind.
   */
  private DialogSplashAllBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView picSplash, @NonNull TextView skipView,
      @NonNull LayoutSplashStyleTwoBinding vNa1, @NonNull LayoutSplashStyleTwoBinding vNa2,
      @NonNull FrameLayout vSp) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.picSplash = picSplash;
    this.skipView = skipView;
    this.vNa1 = vNa1;
    this.vNa2 = vNa2;
    this.vSp = vSp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_splash_all, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashAllBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Each missing view leaves this block, with id still set to it, and control goes to the throw
    // below.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.picSplash;
      ImageView picSplash = rootView.findViewById(id);
      if (picSplash == null) {
        break missingId;
      }

      // The field is skipView, but the layout ID is skip_view.
      id = R.id.skip_view;
      TextView skipView = rootView.findViewById(id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.vNa1;
      View vNa1 = rootView.findViewById(id);
      if (vNa1 == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside vNa1, so a view missing there fails in that
      // call and not in the throw below.
      LayoutSplashStyleTwoBinding binding_vNa1 = LayoutSplashStyleTwoBinding.bind(vNa1);

      id = R.id.vNa2;
      View vNa2 = rootView.findViewById(id);
      if (vNa2 == null) {
        break missingId;
      }
      LayoutSplashStyleTwoBinding binding_vNa2 = LayoutSplashStyleTwoBinding.bind(vNa2);

      id = R.id.vSp;
      FrameLayout vSp = rootView.findViewById(id);
      if (vSp == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new DialogSplashAllBinding((FrameLayout) rootView, adContainer, picSplash, skipView,
          binding_vNa1, binding_vNa2, vSp);
    }
    // The message names the first absent ID, such as one ending in id/vSp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
