/*
 * Wraps the fragment_mine layout and gives callers its RelativeLayout root and eight child views
 * as final fields, so each view is looked up only once. Both inflate overloads inflate the layout
 * and pass the root to bind. bind can also be called on a tree inflated elsewhere. It finds every
 * child by id and builds the object through the private constructor, or it throws if any child is
 * missing, so a partial binding is never returned.
 */
package com.obrinex.global.app.databinding;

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

import com.obrinex.global.app.R;
import com.brironia.app.main.view.MineMenuItemView;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountLl;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final MineMenuItemView helpItem;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final LinearLayout menuLl;

  @NonNull
  public final ImageView settingIv;

  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout accountLl,
      @NonNull TextView accountTv, @NonNull ImageView avatarIv, @NonNull ImageView editIv,
      @NonNull MineMenuItemView helpItem, @NonNull TextView idTv, @NonNull LinearLayout menuLl,
      @NonNull ImageView settingIv) {
    this.rootView = rootView;
    this.accountLl = accountLl;
    this.accountTv = accountTv;
    this.avatarIv = avatarIv;
    this.editIv = editIv;
    this.helpItem = helpItem;
    this.idTv = idTv;
    this.menuLl = menuLl;
    this.settingIv = settingIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachRoot false, so the returned view is the layout root
    // itself and the parent only supplies layout params. Attaching is done by hand below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup records its id and breaks out of this block, and only the return leaves
    // it normally. For example, if edit_iv is absent, the first three lookups succeed, id becomes
    // R.id.edit_iv, and the later views are never looked up.
    missingId: {
      LinearLayout accountLl = rootView.findViewById(R.id.account_ll);
      if (accountLl == null) {
        id = R.id.account_ll;
        break missingId;
      }
      TextView accountTv = rootView.findViewById(R.id.account_tv);
      if (accountTv == null) {
        id = R.id.account_tv;
        break missingId;
      }
      ImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        id = R.id.avatar_iv;
        break missingId;
      }
      ImageView editIv = rootView.findViewById(R.id.edit_iv);
      if (editIv == null) {
        id = R.id.edit_iv;
        break missingId;
      }
      MineMenuItemView helpItem = rootView.findViewById(R.id.help_item);
      if (helpItem == null) {
        id = R.id.help_item;
        break missingId;
      }
      TextView idTv = rootView.findViewById(R.id.id_tv);
      if (idTv == null) {
        id = R.id.id_tv;
        break missingId;
      }
      LinearLayout menuLl = rootView.findViewById(R.id.menu_ll);
      if (menuLl == null) {
        id = R.id.menu_ll;
        break missingId;
      }
      ImageView settingIv = rootView.findViewById(R.id.setting_iv);
      if (settingIv == null) {
        id = R.id.setting_iv;
        break missingId;
      }
      // The cast assumes the bound tree's top view is a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentMineBinding((RelativeLayout) rootView, accountLl, accountTv, avatarIv,
          editIv, helpItem, idTv, menuLl, settingIv);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
