/*
 * Holds typed references to the activity_main layout: a DrawerLayout root, a sliding menu with
 * four menu items, account and avatar views, an add-robot entry, a device action bar and an ad
 * container. inflate builds the layout and calls bind. bind looks up 13 children by id in a fixed
 * order and takes the drawer from the root itself. It returns the binding only when every lookup
 * succeeds; otherwise it throws, naming the first missing id.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.DeviceActionBar;
import com.obrinex.global.app.R;
import com.brironia.app.main.view.SlideMenuItemView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * aboutItem, contactItem, robotShareItem and settingItem all have the same custom item type
     * and differ only in their ids.
     */
    @NonNull
    public final SlideMenuItemView aboutItem;

    @NonNull
    public final TextView accountTv;

    /**
     * This is a DeviceActionBar, unlike the EcoActionBar in the other bindings, although it is
     * found by the same actionbar id.
     */
    @NonNull
    public final DeviceActionBar actionBar;

    @NonNull
    public final FrameLayout adHorizontal;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final SlideMenuItemView contactItem;

    /**
     * The same object as rootView, exposed under its own name; it is not a separate child.
     */
    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final RelativeLayout llAccount;

    @NonNull
    public final LinearLayout llAddRobot;

    @NonNull
    public final LinearLayout menuLl;

    @NonNull
    public final SlideMenuItemView robotShareItem;

    @NonNull
    public final SlideMenuItemView settingItem;

    @NonNull
    public final RelativeLayout sidingMenu;

    @NonNull
    public final TextView tvAddRobot;

    private ActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull SlideMenuItemView aboutItem, @NonNull TextView accountTv,
            @NonNull DeviceActionBar actionBar, @NonNull FrameLayout adHorizontal,
            @NonNull ImageView avatarIv, @NonNull SlideMenuItemView contactItem,
            @NonNull DrawerLayout drawer, @NonNull RelativeLayout llAccount,
            @NonNull LinearLayout llAddRobot, @NonNull LinearLayout menuLl,
            @NonNull SlideMenuItemView robotShareItem, @NonNull SlideMenuItemView settingItem,
            @NonNull RelativeLayout sidingMenu, @NonNull TextView tvAddRobot) {
        this.rootView = rootView;
        this.aboutItem = aboutItem;
        this.accountTv = accountTv;
        this.actionBar = actionBar;
        this.adHorizontal = adHorizontal;
        this.avatarIv = avatarIv;
        this.contactItem = contactItem;
        this.drawer = drawer;
        this.llAccount = llAccount;
        this.llAddRobot = llAddRobot;
        this.menuLl = menuLl;
        this.robotShareItem = robotShareItem;
        this.settingItem = settingItem;
        this.sidingMenu = sidingMenu;
        this.tvAddRobot = tvAddRobot;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the parent only supplies layout params;
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id still set to the failed view. For
        // example, if the six lookups before the drawer succeed and ll_account is missing, the
        // exception names ll_account and no later lookups run.
        missingId: {
            id = R.id.about_item;
            SlideMenuItemView aboutItem = ViewBindings.findChildViewById(rootView, id);
            if (aboutItem == null) {
                break missingId;
            }

            id = R.id.account_tv;
            TextView accountTv = ViewBindings.findChildViewById(rootView, id);
            if (accountTv == null) {
                break missingId;
            }

            id = R.id.actionbar;
            DeviceActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.ad_horizontal;
            FrameLayout adHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (adHorizontal == null) {
                break missingId;
            }

            id = R.id.avatar_iv;
            ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.contact_item;
            SlideMenuItemView contactItem = ViewBindings.findChildViewById(rootView, id);
            if (contactItem == null) {
                break missingId;
            }

            // The drawer is taken from the root rather than looked up by id, so it can't be
            // missing and id keeps its last value; the cast throws if the layout root is not a
            // DrawerLayout.
            DrawerLayout drawer = (DrawerLayout) rootView;

            id = R.id.ll_account;
            RelativeLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_add_robot;
            LinearLayout llAddRobot = ViewBindings.findChildViewById(rootView, id);
            if (llAddRobot == null) {
                break missingId;
            }

            id = R.id.menu_ll;
            LinearLayout menuLl = ViewBindings.findChildViewById(rootView, id);
            if (menuLl == null) {
                break missingId;
            }

            id = R.id.robot_share_item;
            SlideMenuItemView robotShareItem = ViewBindings.findChildViewById(rootView, id);
            if (robotShareItem == null) {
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

            id = R.id.tv_add_robot;
            TextView tvAddRobot = ViewBindings.findChildViewById(rootView, id);
            if (tvAddRobot == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as drawer, so both fields refer
            // to the same view.
            return new ActivityMainBinding((DrawerLayout) rootView, aboutItem, accountTv, actionBar,
                    adHorizontal, avatarIv, contactItem, drawer, llAccount, llAddRobot, menuLl,
                    robotShareItem, settingItem, sidingMenu, tvAddRobot);
        }
        // Reached only through a break, so id always holds the lookup that failed; getResourceName
        // turns it into a package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
