/*
 * Binds the list item shown when a permission is disabled: an icon, a title and a settings text
 * inside a RelativeLayout root. bind resolves three children in order, treats the root as the
 * container, and throws on the first ID it cannot find.
 */
package com.obrinex.robot.robot_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.robot.robot_list.R;

/**
 * View binding for devicelist_item_permission_disable_brironia. It has the same shape as the
 * net-error binding, and the container field is again the root itself.
 */
public final class DevicelistItemPermissionDisableBrironiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView addDeviceIcon;

  @NonNull
  public final RelativeLayout container;

  /**
   * Bound to tv_permission_set; nothing in this binding attaches a listener to it.
   */
  @NonNull
  public final TextView permissionSet;

  @NonNull
  public final TextView permissionTitle;

  private DevicelistItemPermissionDisableBrironiaBinding(@NonNull RelativeLayout root,
      @NonNull ImageView addDeviceIcon, @NonNull RelativeLayout container,
      @NonNull TextView permissionSet, @NonNull TextView permissionTitle) {
    this.root = root;
    this.addDeviceIcon = addDeviceIcon;
    this.container = container;
    this.permissionSet = permissionSet;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevicelistItemPermissionDisableBrironiaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicelistItemPermissionDisableBrironiaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. parent is used for layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.devicelist_item_permission_disable_brironia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicelistItemPermissionDisableBrironiaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failure here leaves id as R.id.iv_add_device, which the throw below converts to its
      // name.
      id = R.id.iv_add_device;
      ImageView addDeviceIcon = rootView.findViewById(id);
      if (addDeviceIcon == null) {
        break missingId;
      }

      // There is no lookup here: the container is the root itself, so this step cannot break out
      // and can only fail on the cast.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_permission_set;
      TextView permissionSet = rootView.findViewById(id);
      if (permissionSet == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView permissionTitle = rootView.findViewById(id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Passes rootView twice, once as root and once through container, so both fields hold the
      // same layout.
      return new DevicelistItemPermissionDisableBrironiaBinding((RelativeLayout) rootView,
          addDeviceIcon, container, permissionSet, permissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
