/*
 * Binds the network-error list item: an icon, a title and an info text inside a RelativeLayout
 * root. bind finds three children by ID, reuses the root as the container, and throws naming the
 * first missing ID.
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
 * View binding for devicelist_item_net_error_brironia. The container field is the root view, not a
 * separate child.
 */
public final class DevicelistItemNetErrorBrironiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView addDeviceIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView errorInfo;

  @NonNull
  public final TextView errorTitle;

  private DevicelistItemNetErrorBrironiaBinding(@NonNull RelativeLayout root,
      @NonNull ImageView addDeviceIcon, @NonNull RelativeLayout container,
      @NonNull TextView errorInfo, @NonNull TextView errorTitle) {
    this.root = root;
    this.addDeviceIcon = addDeviceIcon;
    this.container = container;
    this.errorInfo = errorInfo;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevicelistItemNetErrorBrironiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicelistItemNetErrorBrironiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the attach step calls
    // parent.addView.
    View root = inflater.inflate(R.layout.devicelist_item_net_error_brironia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicelistItemNetErrorBrironiaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon uses the ID name iv_add_device, the same one used in the permission-disabled item
      // layout. Each bind searches only within its own inflated tree.
      id = R.id.iv_add_device;
      ImageView addDeviceIcon = rootView.findViewById(id);
      if (addDeviceIcon == null) {
        break missingId;
      }

      // The root cast happens before the text lookups, so a root that is not a RelativeLayout
      // fails with a ClassCastException even if both text views exist.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_error_info;
      TextView errorInfo = rootView.findViewById(id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      return new DevicelistItemNetErrorBrironiaBinding((RelativeLayout) rootView, addDeviceIcon,
          container, errorInfo, errorTitle);
    }
    // Reached only through a break above; the numeric id is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
