/*
 * Permission prompt dialog with a title, a list of permission rows, and either one confirm button
 * or a cancel and settings button pair. Its setters return this for chaining. setConfirmButton
 * switches to the single-button layout, while setCancelButton or setGoSettingButton switch to the
 * two-button layout, so the last button setter called decides which mode is visible.
 * setPermissions rebuilds the rows from PermissionItem values. Views are bound in the themed
 * constructor, and onCreate sizes the window.
 */
package com.obrinex.permissions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.permissions.R;
import com.obrinex.permissions.bean.PermissionItem;
import com.obrinex.eco_tools.ScreenUtils;

import java.util.Set;

/**
 * 提示授权的权限的弹窗，提供单按钮和双按钮两种模式
 */
public class PermissionDialog extends Dialog {

  /**
   * Button of the single-button layout; the cancel and settings buttons below belong to the
   * two-button layout.
   */
  private Button confirmButton;
  private TextView titleText;
  private LinearLayout contentLayout;

  /**
   * Containers for the two modes; after any button setter runs, one is VISIBLE and the other GONE.
   */
  private LinearLayout singleLayout;
  private LinearLayout twoLayout;
  private Button cancelButton;
  private Button goSettingButton;

  /**
   * Kept so that setPermissions can inflate one row view per item.
   */
  private LayoutInflater inflater;

  private Context context;

  public PermissionDialog(@NonNull Context context) {
    this(context, R.style.RDialog);
  }

  private void initViews(View view) {
    confirmButton = view.findViewById(R.id.btn_next);
    titleText = view.findViewById(R.id.tv_title);
    contentLayout = view.findViewById(R.id.ll_content);

    singleLayout = view.findViewById(R.id.ll_single);
    twoLayout = view.findViewById(R.id.ll_two);

    goSettingButton = view.findViewById(R.id.btn_two_gosetting);
    cancelButton = view.findViewById(R.id.btn_two_cancel);
  }

  private void showSingleMode() {
    singleLayout.setVisibility(View.VISIBLE);
    twoLayout.setVisibility(View.GONE);
  }

  private void showTwoMode() {
    singleLayout.setVisibility(View.GONE);
    twoLayout.setVisibility(View.VISIBLE);
  }

  public PermissionDialog setDismissible(boolean dismissible) {
    setCancelable(dismissible);
    setCanceledOnTouchOutside(dismissible);
    return this;
  }

  /**
   * Switches to single mode; calling a two-button setter afterwards hides this button again.
   */
  public PermissionDialog setConfirmButton(String content, View.OnClickListener listener) {
    showSingleMode();
    confirmButton.setText(content);
    confirmButton.setOnClickListener(listener);
    return this;
  }

  /**
   * An empty set dismisses the dialog but still clears the rows and adds the divider, while a null
   * set only dismisses and returns.
   */
  public PermissionDialog setPermissions(Set<PermissionItem> permissionSet) {
    if (permissionSet == null || permissionSet.isEmpty()) {
      dismiss();
      if (permissionSet == null) {
        return this;
      }
    }
    // Cleared first so that repeated calls replace the rows instead of appending to them.
    contentLayout.removeAllViews();
    for (PermissionItem permission : permissionSet) {
      // resId -1 marks an item that gets no row. For example, three items with one marked -1 yield
      // two rows plus the divider.
      if (permission.getResId() == -1) {
        continue;
      }
      // Inflated without a parent and attached below at full width with wrapped height.
      View permissionItem = inflater.inflate(R.layout.item_permission, null, false);
      ImageView iconView = permissionItem.findViewById(R.id.iv_icon);
      TextView titleView = permissionItem.findViewById(R.id.tv_title);
      TextView contentView = permissionItem.findViewById(R.id.tv_content);

      iconView.setImageResource(permission.getResId());
      titleView.setText(permission.getTitle());
      contentView.setText(permission.getDescript());

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      contentLayout.addView(permissionItem, params);
    }
    // A one-pixel, full-width divider is added after the rows for any non-null set, even when
    // every item was skipped.
    View line = new View(context);
    line.setBackgroundColor(context.getResources().getColor(R.color.color_line));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    contentLayout.addView(line, params);
    return this;
  }

  public PermissionDialog setTitleText(String content) {
    titleText.setText(content);
    return this;
  }

  /**
   * Either this setter or setGoSettingButton switches to two-button mode; the other button keeps
   * whatever text and listener it already had.
   */
  public PermissionDialog setCancelButton(String content, View.OnClickListener listener) {
    showTwoMode();
    cancelButton.setText(content);
    cancelButton.setOnClickListener(listener);
    return this;
  }

  public PermissionDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    inflater = LayoutInflater.from(context);
    // Views must be bound here, before any setter runs, because every setter writes to these
    // fields.
    View view = inflater.inflate(R.layout.dialog_permission, null);
    initViews(view);
    setContentView(view);
  }

  public PermissionDialog setGoSettingButton(String content,
      View.OnClickListener listener) {
    showTwoMode();
    goSettingButton.setText(content);
    goSettingButton.setOnClickListener(listener);
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    int margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_40);
    // For example, with a 720 px screen and dimen_40 at 80 px, the width is 720 - 160 = 560 px.
    layoutParams.width = ScreenUtils.getScreenWidth(context) - 2 * margin;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
  }

}
