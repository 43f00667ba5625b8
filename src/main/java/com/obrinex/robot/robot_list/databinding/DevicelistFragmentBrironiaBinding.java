/*
 * Binds the device-list fragment layout. It holds a pull-to-refresh scroll view, a device Gallery,
 * an ad area, a dismissible message bar with bell, time and text, and a fragment container for the
 * robot list. bind checks the nine child views in a fixed order, stops at the first one absent,
 * and otherwise builds the binding around a RelativeLayout root.
 */
package com.obrinex.robot.robot_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.obrinex.robot.robot_list.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * View binding for devicelist_fragment_brironia. All ten views are required, so a layout missing any
 * one of them fails in bind.
 */
public final class DevicelistFragmentBrironiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Looked up under gl_device. Several fields here are named differently from their IDs, such as
   * ad for ll_ad and message for rl_message.
   */
  @NonNull
  public final Gallery gallery;

  @NonNull
  public final ImageView messageBell;

  @NonNull
  public final LinearLayout ad;

  @NonNull
  public final LinearLayout messageClose;

  /**
   * This type comes from the pull-to-refresh library, so the layout must declare this class or a
   * subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final PullToRefreshScrollView pullToRefresh;

  @NonNull
  public final RelativeLayout message;

  /**
   * A FragmentContainerView only hosts a fragment; this binding does nothing with the fragment
   * placed in it.
   */
  @NonNull
  public final FragmentContainerView robotsFragment;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView messageText;

  private DevicelistFragmentBrironiaBinding(@NonNull RelativeLayout root, @NonNull Gallery gallery,
      @NonNull ImageView messageBell, @NonNull LinearLayout ad,
      @NonNull LinearLayout messageClose, @NonNull PullToRefreshScrollView pullToRefresh,
      @NonNull RelativeLayout message, @NonNull FragmentContainerView robotsFragment,
      @NonNull TextView messageTime, @NonNull TextView messageText) {
    this.root = root;
    this.gallery = gallery;
    this.messageBell = messageBell;
    this.ad = ad;
    this.messageClose = messageClose;
    this.pullToRefresh = pullToRefresh;
    this.message = message;
    this.robotsFragment = robotsFragment;
    this.messageTime = messageTime;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevicelistFragmentBrironiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicelistFragmentBrironiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devicelist_fragment_brironia, parent, false);
    // Attaching happens only after a detached inflate, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicelistFragmentBrironiaBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block: any failed lookup breaks out with id set to that view's ID,
    // skipping the constructor and reaching the throw below.
    missingId: {
      id = R.id.gl_device;
      Gallery gallery = rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.iv_message_bell;
      ImageView messageBell = rootView.findViewById(id);
      if (messageBell == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.ll_message_close;
      LinearLayout messageClose = rootView.findViewById(id);
      if (messageClose == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh;
      PullToRefreshScrollView pullToRefresh = rootView.findViewById(id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.rl_message;
      RelativeLayout message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.robotsFragment;
      FragmentContainerView robotsFragment = rootView.findViewById(id);
      if (robotsFragment == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView messageTime = rootView.findViewById(id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.tv_message_txt;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout without a check. Once all lookups have passed, only a
      // root of another type can still fail here.
      return new DevicelistFragmentBrironiaBinding((RelativeLayout) rootView, gallery, messageBell,
          ad, messageClose, pullToRefresh, message, robotsFragment, messageTime, messageText);
    }
    // Example: if pull_to_refresh is absent, the first four lookups succeed, id holds
    // R.id.pull_to_refresh, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
