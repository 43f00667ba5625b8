/*
 * Binds the dialog_loading layout to typed fields. inflate builds the view tree, and the private
 * constructor looks each child up by id once, so callers use the final fields instead of repeated
 * lookups. getRoot returns the root, cast to LinearLayout.
 */
package com.obrinex.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.base.ui.ShadowButton;
import com.obrinex.update.R;

/**
 * Binding for dialog_loading: status, progress, percent and tip texts, an action button and a
 * close image.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ShadowButton btnAction;

  private DialogLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnClose = rootView.findViewById(R.id.btn_close);
    this.tvStatus = rootView.findViewById(R.id.tv_status);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.tvProgress = rootView.findViewById(R.id.tv_progress);
    this.tvTip = rootView.findViewById(R.id.tv_tip);
    this.btnAction = rootView.findViewById(R.id.btn_action);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added afterwards, so the returned
    // root stays the layout's own LinearLayout. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DialogLoadingBinding((LinearLayout) root);
  }
}
