/*
 * Gives typed access to the dialog_network_loading2 layout, which has no views with IDs, so only
 * its FrameLayout root is kept. inflate passes that root to bind, which checks it for null and
 * wraps it.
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

/**
 * Holds the root of the dialog_network_loading2 layout, which has no views with IDs.
 */
public final class DialogNetworkLoading2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so bind is the only way to build one.
   */
  private DialogNetworkLoading2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkLoading2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkLoading2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_network_loading2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkLoading2Binding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast fails unless the root is a FrameLayout.
    return new DialogNetworkLoading2Binding((FrameLayout) rootView);
  }
}
