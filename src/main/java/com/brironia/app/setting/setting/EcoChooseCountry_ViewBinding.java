/*
 * Connects the six view fields of EcoChooseCountry to views looked up by id under a root view, and
 * sets them back to null on unbind.
 */
package com.brironia.app.setting.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.globalapp.country.SideBar;
import com.brironia.app.setting.R;

public class EcoChooseCountry_ViewBinding implements Unbinder {
  private EcoChooseCountry target;

  @UiThread
  public EcoChooseCountry_ViewBinding(EcoChooseCountry target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoChooseCountry_ViewBinding(EcoChooseCountry target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.ecoActionBar = Utils.findRequiredViewAsType(source, R.id.settingsArea_state_text, "field 'ecoActionBar'", EcoActionBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchView'", SearchView.class);
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoChooseCountry target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecoActionBar = null;
    target.list = null;
    target.sidebar = null;
    target.searchView = null;
    target.tvEmptyHint = null;
    target.llEmpty = null;
  }
}
