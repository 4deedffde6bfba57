/*
 * Maps the food_activity layout onto ten typed fields: three image views, a save text view, two
 * containers, an options list and three text views. Callers inflate through one of the two inflate
 * methods or hand an existing tree to bind. bind checks every view in turn and builds the binding
 * only when all ten exist, and the first missing one aborts with an exception naming its resource
 * ID. The root must be a LinearLayout or the final cast fails.
 */
package com.welsatec.mitofun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welsatec.mitofun.R;

public final class FoodActivityBinding implements ViewBinding {
  /**
   * Top of the tree; getRoot returns it with its LinearLayout type so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnForEmpty;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView ivFood;

  @NonNull
  public final LinearLayout layoutFoodInfo;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvTitle;

  private FoodActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnForEmpty, @NonNull TextView btnSave, @NonNull ImageView ivFood,
      @NonNull LinearLayout layoutFoodInfo, @NonNull FrameLayout layoutPreview,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvCalorie, @NonNull TextView tvCategory,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnForEmpty = btnForEmpty;
    this.btnSave = btnSave;
    this.ivFood = ivFood;
    this.layoutFoodInfo = layoutFoodInfo;
    this.layoutPreview = layoutPreview;
    this.rvOptions = rvOptions;
    this.tvCalorie = tvCalorie;
    this.tvCategory = tvCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without parent layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.food_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the labeled block is left by break, it names
    // exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnForEmpty;
      ImageView btnForEmpty = rootView.findViewById(id);
      if (btnForEmpty == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivFood;
      ImageView ivFood = rootView.findViewById(id);
      if (ivFood == null) {
        break missingId;
      }

      id = R.id.layoutFoodInfo;
      LinearLayout layoutFoodInfo = rootView.findViewById(id);
      if (layoutFoodInfo == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      FrameLayout layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      // If the layout has no view with this ID, bind throws rather than leaving the field null.
      RecyclerView rvOptions = rootView.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvCalorie;
      TextView tvCalorie = rootView.findViewById(id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the cast to LinearLayout throws
      // ClassCastException if bind was given a different root type.
      return new FoodActivityBinding((LinearLayout) rootView, btnBack, btnForEmpty, btnSave, ivFood,
          layoutFoodInfo, layoutPreview, rvOptions, tvCalorie, tvCategory, tvTitle);
    }
    // For example, a missing tvCategory yields a message ending in its resource name, and tvTitle
    // is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
