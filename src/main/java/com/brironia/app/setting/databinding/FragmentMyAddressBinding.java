/*
 * Binds the my address layout, giving direct access to its action bar and pull-to-refresh list.
 * inflate builds the views and hands the root to bind, which finds the action bar and then the
 * refresh list by id, stopping at the first one not found. A caller therefore receives either a
 * binding whose two views are present or an exception naming the missing one.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.main.view.PullToRefreshRecyclerView;
import com.brironia.app.setting.AppResources;

public final class FragmentMyAddressBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final PullToRefreshRecyclerView refreshLayout;

  private FragmentMyAddressBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EcoActionBar actionBar, @NonNull PullToRefreshRecyclerView refreshLayout) {
    this.rootLayout = rootLayout;
    this.actionBar = actionBar;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout params are not applied until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.fragment_my_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in order, so when both views are missing the error names the action bar id, not
      // the refresh list.
      id = AppResources.id.actionbar;
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResources.id.refreshLayout;
      PullToRefreshRecyclerView refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentMyAddressBinding((ConstraintLayout) rootView, actionBar, refreshLayout);
    }
    // Reached only after a break; id still holds the id of the lookup that returned null, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
