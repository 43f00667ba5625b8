/*
 * Binds the card bag layout, exposing its action bar and card list for direct use. inflate builds
 * the layout and passes its root to bind, which looks up both children by id and throws if either
 * is absent, so a returned binding always holds non-null views. The layout root must be a
 * ConstraintLayout.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.AppResources;

public final class FragmentCardBagBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final RecyclerView cardsRv;

  private FragmentCardBagBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EcoActionBar actionBar, @NonNull RecyclerView cardsRv) {
    this.rootLayout = rootLayout;
    this.actionBar = actionBar;
    this.cardsRv = cardsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCardBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true the view is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_card_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The action bar is looked up under the id actionbar, so the layout must use that id;
      // keeping it in id lets a break report it.
      id = AppResources.id.actionbar;
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResources.id.cardsRv;
      RecyclerView cardsRv = ViewBindings.findChildViewById(rootView, id);
      if (cardsRv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast fails if the layout root is not a
      // ConstraintLayout.
      return new FragmentCardBagBinding((ConstraintLayout) rootView, actionBar, cardsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
