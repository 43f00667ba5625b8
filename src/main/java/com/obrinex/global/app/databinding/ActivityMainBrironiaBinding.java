/*
 * Gives code typed access to the views of activity_main_brironia, whose root is a DrawerLayout.
 * inflate turns the layout resource into a view tree, optionally attaches it to a parent, and
 * passes the root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only after every lookup has succeeded. The root is stored twice: as rootView for getRoot
 * and as the public drawerLayout field. No field changes after construction.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.global.app.R;
import com.brironia.app.main.view.SlideMenuItemView;

/**
 * Typed handles for the views of activity_main_brironia. Every field is non-null because bind either
 * finds all eighteen child views or throws, so a half-filled binding never exists.
 */
public final class ActivityMainBrironiaBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Same object as rootView: bind casts the root once and passes it to both constructor
   * parameters, so opening or closing the drawer through this field acts on getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SlideMenuItemView helpItem;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RelativeLayout menuContainer;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final SlideMenuItemView serviceItem;

  @NonNull
  public final SlideMenuItemView settingItem;

  @NonNull
  public final RelativeLayout sidingMenu;

  /**
   * dotView and viewDot come from the separate ids v_dot and view_dot. Both are typed as plain
   * View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View dotView;

  @NonNull
  public final View viewDot;

  /**
   * Private, so bind is the only way to build an instance. The argument order in bind must match
   * this list; several neighbours share a type, so swapping two of them would still compile but
   * bind the wrong views.
   */
  private ActivityMainBrironiaBinding(@NonNull DrawerLayout rootView, @NonNull TextView accountText,
      @NonNull ImageView avatarImage, @NonNull DrawerLayout drawerLayout,
      @NonNull SlideMenuItemView helpItem, @NonNull ImageView editImage,
      @NonNull ImageView menuImage, @NonNull ImageView messageImage, @NonNull ImageView scanImage,
      @NonNull RelativeLayout accountLayout, @NonNull RelativeLayout barLayout,
      @NonNull LinearLayout scanLayout, @NonNull LinearLayout menuLayout,
      @NonNull RelativeLayout menuContainer, @NonNull RelativeLayout messageContainer,
      @NonNull SlideMenuItemView serviceItem, @NonNull SlideMenuItemView settingItem,
      @NonNull RelativeLayout sidingMenu, @NonNull View dotView, @NonNull View viewDot) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.avatarImage = avatarImage;
    this.drawerLayout = drawerLayout;
    this.helpItem = helpItem;
    this.editImage = editImage;
    this.menuImage = menuImage;
    this.messageImage = messageImage;
    this.scanImage = scanImage;
    this.accountLayout = accountLayout;
    this.barLayout = barLayout;
    this.scanLayout = scanLayout;
    this.menuLayout = menuLayout;
    this.menuContainer = menuContainer;
    this.messageContainer = messageContainer;
    this.serviceItem = serviceItem;
    this.settingItem = settingItem;
    this.sidingMenu = sidingMenu;
    this.dotView = dotView;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBrironiaBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is attached to nothing; the caller must pass getRoot() to setContentView
    // or add it to a parent itself before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBrironiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the DrawerLayout root rather than the
    // parent, which bind needs to cast. Attachment is done separately just below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_brironia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the DrawerLayout inflated from activity_main_brironia. Any other root fails with
   * either a ClassCastException or a missing-view exception.
   */
  @NonNull
  public static ActivityMainBrironiaBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the id that failed. Lookups run in the order below, so the first
    // absent view is the one reported even if later ones are absent too.
    missingId: {
      id = R.id.account_tv;
      // findChildViewById is generic, so its result is cast to TextView on assignment. A view that
      // carries this id but has another type throws ClassCastException here and never reaches the
      // null check.
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the drawer. The cast runs only after
      // account_tv and avatar_iv are found, so a wrong root that also lacks those views reports
      // the missing id instead of a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.help_item;
      SlideMenuItemView helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.ll_account;
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      RelativeLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.menu_ll;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.rl_message;
      RelativeLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.service_item;
      SlideMenuItemView serviceItem = ViewBindings.findChildViewById(rootView, id);
      if (serviceItem == null) {
        break missingId;
      }

      id = R.id.setting_item;
      SlideMenuItemView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.siding_menu;
      RelativeLayout sidingMenu = ViewBindings.findChildViewById(rootView, id);
      if (sidingMenu == null) {
        break missingId;
      }

      id = R.id.v_dot;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The root is cast again for the rootView
      // parameter, so rootView and drawerLayout refer to one object.
      return new ActivityMainBrironiaBinding((DrawerLayout) rootView, accountText, avatarImage,
          drawerLayout, helpItem, editImage, menuImage, messageImage, scanImage, accountLayout,
          barLayout, scanLayout, menuLayout, menuContainer, messageContainer, serviceItem,
          settingItem, sidingMenu, dotView, viewDot);
    }
    // getResourceName turns the failing id into its full resource name; for example, a missing
    // iv_scan yields a message ending in id/iv_scan. The failure surfaces as a
    // NullPointerException, so code that wants to catch it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
