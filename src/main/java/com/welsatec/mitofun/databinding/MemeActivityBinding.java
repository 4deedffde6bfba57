/*
 * Binds the meme_activity layout, a CoordinatorLayout root with an AppBarLayout, a
 * CollapsingToolbarLayout, a Toolbar, a SmartRefreshLayout, two RecyclerViews and a TextView.
 * Either inflate overload inflates the layout without attaching it, adds it to the parent when
 * asked, and hands it to bind. bind searches the tree for the seven IDs in a fixed order and stops
 * at the first one that is absent, so a returned object never holds a null field. The fields are
 * final, so each binding keeps pointing at the views of the tree it was built from.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.mitofun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MemeActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnRefreshTag;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEmo;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private MemeActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView btnRefreshTag, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvEmo, @NonNull RecyclerView rvTag, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnRefreshTag = btnRefreshTag;
    this.refreshLayout = refreshLayout;
    this.rvEmo = rvEmo;
    this.rvTag = rvTag;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control. With attachToParent true, the
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.meme_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemeActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // IDs follow the layout's own names, so app_bar and toolbar_layout map to the camel-case
      // fields appBar and toolbarLayout.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnRefreshTag;
      TextView btnRefreshTag = rootView.findViewById(id);
      if (btnRefreshTag == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvEmo;
      RecyclerView rvEmo = rootView.findViewById(id);
      if (rvEmo == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = rootView.findViewById(id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only after all seven lookups succeed; a root of another
      // type then throws ClassCastException.
      return new MemeActivityBinding((CoordinatorLayout) rootView, appBar, btnRefreshTag,
          refreshLayout, rvEmo, rvTag, toolbar, toolbarLayout);
    }
    // For example, with app_bar through rvTag present and toolbar missing, id is R.id.toolbar and
    // the exception names it without ever checking toolbar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
