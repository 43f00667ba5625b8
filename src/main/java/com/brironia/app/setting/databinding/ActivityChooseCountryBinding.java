/*
 * Binds the country chooser layout's list, empty-state views, search box, action bar and side bar
 * into typed fields. Both inflate overloads end in bind. bind finds six child views by id in order
 * and returns an instance only when all exist; otherwise it throws with the first missing id's
 * name. The private constructor means every field of a returned instance is non-null.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.globalapp.country.SideBar;
import com.brironia.app.setting.AppResources;

public final class ActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SearchView searchBox;

  /**
   * Holds the view found under the settingsArea_state_text id, cast to EcoActionBar.
   */
  @NonNull
  public final EcoActionBar settingsAreaStateText;

  @NonNull
  public final SideBar sidebar;

  @NonNull
  public final TextView tvEmptyHint;

  /**
   * Only bind calls this, after each of the six views has passed its null check.
   */
  private ActivityChooseCountryBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull LinearLayout llEmpty, @NonNull SearchView searchBox,
      @NonNull EcoActionBar settingsAreaStateText, @NonNull SideBar sidebar,
      @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.list = list;
    this.llEmpty = llEmpty;
    this.searchBox = searchBox;
    this.settingsAreaStateText = settingsAreaStateText;
    this.sidebar = sidebar;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call, so parent only shapes layout params. The
    // root is added separately when requested, before binding.
    View root = inflater.inflate(AppResources.layout.activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, with id still
    // holding that lookup's id. For example, a missing search_box stops the scan after list and
    // ll_empty succeed.
    missingId: {
      id = AppResources.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = AppResources.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = AppResources.id.search_box;
      // The cast is to the AppCompat SearchView class imported above, not the framework one.
      SearchView searchBox = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = AppResources.id.settingsArea_state_text;
      EcoActionBar settingsAreaStateText = (EcoActionBar) ViewBindings.findChildViewById(rootView, id);
      if (settingsAreaStateText == null) {
        break missingId;
      }

      id = AppResources.id.sidebar;
      SideBar sidebar = (SideBar) ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = AppResources.id.tv_empty_hint;
      TextView tvEmptyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // All six views were found, so the @NonNull fields hold. The root is cast to LinearLayout to
      // match getRoot.
      return new ActivityChooseCountryBinding((LinearLayout) rootView, list, llEmpty, searchBox,
          settingsAreaStateText, sidebar, tvEmptyHint);
    }
    // Looks up the resource name of whichever id was last assigned, so the message names the first
    // absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
