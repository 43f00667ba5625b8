/*
 * Wraps the inflated fragment_brironia_main tree and four of its views in one object. Both inflate
 * overloads end in bind, which resolves iv_message, iv_scan_menu, msg_dot and rl_message_menu in
 * that order. It calls the private constructor only when all four were found; otherwise it throws
 * a NullPointerException. A bound view that is not a LinearLayout fails with a ClassCastException
 * instead.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.global.app.R;

/**
 * Holds the views of R.layout.fragment_brironia_main, looked up once in bind so callers read fields
 * instead of searching the tree again.
 */
public final class FragmentBrironiaMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivScanMenu;

  @NonNull
  public final View msgDot;

  @NonNull
  public final RelativeLayout rlMessageMenu;

  /**
   * Private, so every instance comes from bind with all four views already checked against null.
   */
  private FragmentBrironiaMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMessage,
      @NonNull ImageView ivScanMenu, @NonNull View msgDot, @NonNull RelativeLayout rlMessageMenu) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.ivScanMenu = ivScanMenu;
    this.msgDot = msgDot;
    this.rlMessageMenu = rlMessageMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrironiaMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false so parent only supplies layout parameters, then adds the
   * root itself when asked; passing true with a null parent throws a NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static FragmentBrironiaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_brironia_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrironiaMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_scan_menu;
      ImageView ivScanMenu = rootView.findViewById(id);
      if (ivScanMenu == null) {
        break missingId;
      }

      id = R.id.msg_dot;
      View msgDot = rootView.findViewById(id);
      if (msgDot == null) {
        break missingId;
      }

      id = R.id.rl_message_menu;
      RelativeLayout rlMessageMenu = rootView.findViewById(id);
      if (rlMessageMenu == null) {
        break missingId;
      }

      return new FragmentBrironiaMainBinding((LinearLayout) rootView, ivMessage, ivScanMenu, msgDot,
          rlMessageMenu);
    }
    // Example: with only rl_message_menu absent, the first three lookups pass, the break leaves id
    // at R.id.rl_message_menu, and getResourceName gives a name of the form
    // package:id/rl_message_menu for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
