/*
 * Binds the views of one device list row. The inflate methods build the row from its layout and
 * pass the root to bind, which looks up each required child by ID and hands them all to the
 * private constructor. bind can also be called on its own for a row that was inflated elsewhere.
 * The resulting object only holds final references, so it keeps no other state and needs no call
 * order beyond being created through inflate or bind.
 */
package com.obrinex.robot.robot_list.databinding;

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

import com.obrinex.robot.robot_list.R;

/**
 * Holds direct references to every view of the devicelist_item_brironia layout, so callers avoid
 * repeated findViewById lookups. Each field is non-null once bind returns. A layout lacking any of
 * these views fails inside bind and never yields a partly filled binding.
 */
public final class DevicelistItemBrironiaBinding implements ViewBinding {
  /**
   * Same object that getRoot returns and that rootItem points to; typed as RelativeLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAutoClean;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivDeviceMore;

  @NonNull
  public final ImageView ivGoCharge;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llAutoClean;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llGoCharge;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final LinearLayout llToRobot;

  @NonNull
  public final RelativeLayout rlDeviceBattery;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so rootItem and getRoot() give
   * one and the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootItem;

  @NonNull
  public final TextView tvAutoClean;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvGoCharge;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvShareFrom;

  @NonNull
  public final TextView tvToRobot;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * it just stores the references.
   */
  private DevicelistItemBrironiaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAutoClean,
      @NonNull ImageView ivBattery, @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivDeviceMore,
      @NonNull ImageView ivGoCharge, @NonNull ImageView ivLine, @NonNull LinearLayout llAutoClean,
      @NonNull LinearLayout llDeviceName, @NonNull LinearLayout llGoCharge,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llOnline, @NonNull LinearLayout llToRobot,
      @NonNull RelativeLayout rlDeviceBattery, @NonNull RelativeLayout rootItem,
      @NonNull TextView tvAutoClean, @NonNull TextView tvDeviceBattery, @NonNull TextView tvDeviceName,
      @NonNull TextView tvGoCharge, @NonNull TextView tvOnline, @NonNull TextView tvShareFrom,
      @NonNull TextView tvToRobot) {
    this.rootView = rootView;
    this.ivAutoClean = ivAutoClean;
    this.ivBattery = ivBattery;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceMore = ivDeviceMore;
    this.ivGoCharge = ivGoCharge;
    this.ivLine = ivLine;
    this.llAutoClean = llAutoClean;
    this.llDeviceName = llDeviceName;
    this.llGoCharge = llGoCharge;
    this.llMore = llMore;
    this.llOnline = llOnline;
    this.llToRobot = llToRobot;
    this.rlDeviceBattery = rlDeviceBattery;
    this.rootItem = rootItem;
    this.tvAutoClean = tvAutoClean;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvGoCharge = tvGoCharge;
    this.tvOnline = tvOnline;
    this.tvShareFrom = tvShareFrom;
    this.tvToRobot = tvToRobot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  /**
   * Shortcut for inflating a detached row with no parent, so no layout parameters from a container
   * are applied to the root.
   */
  @NonNull
  public static DevicelistItemBrironiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicelistItemBrironiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. That way the
    // returned view stays the row itself rather than the parent, which is what bind must receive;
    // the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.devicelist_item_brironia, parent, false);
    // Adding needs a parent: passing attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicelistItemBrironiaBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is set before each findViewById so that, when the
    // block is left early, it names the view that was missing.
    int id;
    // Lookups run in field-name order and the block is left at the first miss; for example, if
    // iv_battery and tv_online are both absent, only iv_battery is reported and nothing is
    // constructed.
    missingId: {
      id = R.id.iv_auto_clean;
      // findViewById checks the root and then all of its descendants, so a view nested at any
      // depth under the row is found.
      ImageView ivAutoClean = rootView.findViewById(id);
      if (ivAutoClean == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = rootView.findViewById(id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_more;
      ImageView ivDeviceMore = rootView.findViewById(id);
      if (ivDeviceMore == null) {
        break missingId;
      }

      id = R.id.iv_go_charge;
      ImageView ivGoCharge = rootView.findViewById(id);
      if (ivGoCharge == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_auto_clean;
      LinearLayout llAutoClean = rootView.findViewById(id);
      if (llAutoClean == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = rootView.findViewById(id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_go_charge;
      LinearLayout llGoCharge = rootView.findViewById(id);
      if (llGoCharge == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_online;
      LinearLayout llOnline = rootView.findViewById(id);
      if (llOnline == null) {
        break missingId;
      }

      id = R.id.ll_to_robot;
      LinearLayout llToRobot = rootView.findViewById(id);
      if (llToRobot == null) {
        break missingId;
      }

      id = R.id.rl_device_battery;
      RelativeLayout rlDeviceBattery = rootView.findViewById(id);
      if (rlDeviceBattery == null) {
        break missingId;
      }

      // The root is used directly instead of searched for; a root that is not a RelativeLayout
      // throws ClassCastException here, but only after the thirteen lookups above have succeeded.
      RelativeLayout rootItem = (RelativeLayout) rootView;

      id = R.id.tv_auto_clean;
      TextView tvAutoClean = rootView.findViewById(id);
      if (tvAutoClean == null) {
        break missingId;
      }

      id = R.id.tv_device_battery;
      TextView tvDeviceBattery = rootView.findViewById(id);
      if (tvDeviceBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_go_charge;
      TextView tvGoCharge = rootView.findViewById(id);
      if (tvGoCharge == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_share_from;
      TextView tvShareFrom = rootView.findViewById(id);
      if (tvShareFrom == null) {
        break missingId;
      }

      id = R.id.tv_to_robot;
      TextView tvToRobot = rootView.findViewById(id);
      if (tvToRobot == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; this cast cannot fail once the rootItem
      // cast above has passed.
      return new DevicelistItemBrironiaBinding((RelativeLayout) rootView, ivAutoClean, ivBattery,
          ivDeviceIcon, ivDeviceMore, ivGoCharge, ivLine, llAutoClean, llDeviceName, llGoCharge,
          llMore, llOnline, llToRobot, rlDeviceBattery, rootItem, tvAutoClean, tvDeviceBattery,
          tvDeviceName, tvGoCharge, tvOnline, tvShareFrom, tvToRobot);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name in
    // the form package:id/entry, so the message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
