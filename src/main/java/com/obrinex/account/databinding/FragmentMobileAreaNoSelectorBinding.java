/*
 * Binds a ConstraintLayout-rooted layout that holds an EcoActionBar, a RecyclerView and a
 * LinearLayout. inflate produces the tree, and bind resolves the three children by id in order.
 * bind constructs the binding only when all three are found; otherwise it throws with the resource
 * name of the first missing id.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public final class FragmentMobileAreaNoSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final RecyclerView codesRv;

  @NonNull
  public final LinearLayout navLl;

  private FragmentMobileAreaNoSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull RecyclerView codesRv, @NonNull LinearLayout navLl) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.codesRv = codesRv;
    this.navLl = navLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAreaNoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAreaNoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params suited to parent
    // while bind still receives the ConstraintLayout itself.
    View root = inflater.inflate(AccountResources.layout.fragment_mobile_area_no_selector, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileAreaNoSelectorBinding bind(@NonNull View rootView) {
    // Left holding the id of the lookup that failed when control breaks out of the block.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.codesRv;
      // Example: if actionbar is found but codesRv is not, control leaves here with id equal to
      // codesRv's id, and navLl is never looked up.
      RecyclerView codesRv = ViewBindings.findChildViewById(rootView, id);
      if (codesRv == null) {
        break missingId;
      }

      id = AccountResources.id.navLl;
      LinearLayout navLl = ViewBindings.findChildViewById(rootView, id);
      if (navLl == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null.
      return new FragmentMobileAreaNoSelectorBinding((ConstraintLayout) rootView, actionbar,
          codesRv, navLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
