/*
 * Binds the add-device list item: a background image, a Lottie machine animation, and an
 * add-device row with its label, inside a RelativeLayout root. bind looks up four child views in
 * order and throws on the first one missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.robot.robot_list.R;

/**
 * View binding for devicelist_item_add_brironia. The container and root fields refer to the same
 * RelativeLayout.
 */
public final class DevicelistItemAddBrironiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView addBackground;

  /**
   * The layout's lav_machine must be a LottieAnimationView, or the implicit cast in the lookup
   * fails.
   */
  @NonNull
  public final LottieAnimationView machineAnimation;

  @NonNull
  public final LinearLayout addDevice;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView addDeviceText;

  private DevicelistItemAddBrironiaBinding(@NonNull RelativeLayout root,
      @NonNull ImageView addBackground, @NonNull LottieAnimationView machineAnimation,
      @NonNull LinearLayout addDevice, @NonNull RelativeLayout container,
      @NonNull TextView addDeviceText) {
    this.root = root;
    this.addBackground = addBackground;
    this.machineAnimation = machineAnimation;
    this.addDevice = addDevice;
    this.container = container;
    this.addDeviceText = addDeviceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevicelistItemAddBrironiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicelistItemAddBrironiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.devicelist_item_add_brironia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicelistItemAddBrironiaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add_bg;
      ImageView addBackground = rootView.findViewById(id);
      if (addBackground == null) {
        break missingId;
      }

      id = R.id.lav_machine;
      LottieAnimationView machineAnimation = rootView.findViewById(id);
      if (machineAnimation == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout addDevice = rootView.findViewById(id);
      if (addDevice == null) {
        break missingId;
      }

      // Taken straight from rootView with no lookup or null check, and id is left at
      // ll_add_device. If this cast fails, the ClassCastException comes before the label is
      // searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_add_device;
      TextView addDeviceText = rootView.findViewById(id);
      if (addDeviceText == null) {
        break missingId;
      }

      // root and container receive the same object, so changes made through either field affect
      // one view.
      return new DevicelistItemAddBrironiaBinding((RelativeLayout) rootView, addBackground,
          machineAnimation, addDevice, container, addDeviceText);
    }
    // Only a failed findViewById reaches this line. id then holds the ID of that lookup, for
    // example R.id.tv_add_device when the label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
