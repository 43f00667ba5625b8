/*
 * Binds the activity_permission_detail layout to its action bar and a TextView, inflating through
 * either overload and then passing the root to bind. bind looks up actionbar before tv_content and
 * throws a NullPointerException naming the first id it cannot find. The root has to be a
 * LinearLayout for the cast before the constructor call to succeed.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.AppResources;

public final class ActivityPermissionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final TextView tvContent;

  private ActivityPermissionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_permission_detail, parent, false);
    if (attachToParent) {
      // addView on a null parent fails, so attachToParent true is valid only with a parent; the
      // parent given to inflate above is used just for layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResources.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityPermissionDetailBinding((LinearLayout) rootView, actionbar, tvContent);
    }
    // Reached only through a break, with id still set to the lookup that returned null, such as
    // AppResources.id.tv_content when only the action bar exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
