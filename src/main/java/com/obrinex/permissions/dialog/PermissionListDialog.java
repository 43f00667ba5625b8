/*
 * Shows a list of permission rows under a title, with either one button or a cancel and go-setting
 * pair. The layout is inflated in the constructor so the chained setters work before show.
 * setSingleButton reveals the single-button bar and hides the pair, while setCancelButton and
 * setGosettingButton do the reverse, so the last setter called decides which bar is visible.
 * onCreate sizes the window to the screen width less a margin on each side.
 */
package com.obrinex.permissions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

public class PermissionListDialog extends Dialog {

    private TextView titleView;
    private LinearLayout itemContainer;
    private LinearLayout singleLayout;
    private Button nextButton;
    private LinearLayout twoLayout;
    private Button cancelButton;
    private Button gosettingButton;
    private Context context;
    private LayoutInflater inflater;

    public PermissionListDialog(@NonNull Context context) {
        this(context, R.style.RDialog);
    }

    public PermissionListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Keeps the context for divider creation and window sizing.
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_permission, null);
        bindViews(view);
        setContentView(view);
    }

    private void bindViews(View view) {
        this.nextButton = view.findViewById(R.id.btn_next);
        this.titleView = view.findViewById(R.id.tv_title);
        this.itemContainer = view.findViewById(R.id.ll_content);
        this.singleLayout = view.findViewById(R.id.ll_single);
        this.twoLayout = view.findViewById(R.id.ll_two);
        this.gosettingButton = view.findViewById(R.id.btn_two_gosetting);
        this.cancelButton = view.findViewById(R.id.btn_two_cancel);
    }

    private void showSingleButton() {
        singleLayout.setVisibility(View.VISIBLE);
        twoLayout.setVisibility(View.GONE);
    }

    private void showTwoButtons() {
        singleLayout.setVisibility(View.GONE);
        twoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * One flag governs both the back key and touches outside the window.
     */
    public PermissionListDialog setDismissable(boolean dismissable) {
        setCancelable(dismissable);
        setCanceledOnTouchOutside(dismissable);
        return this;
    }

    /**
     * Only the single-button bar is visible afterwards; a pair set earlier is hidden but keeps its
     * listeners.
     */
    public PermissionListDialog setSingleButton(String text, View.OnClickListener listener) {
        showSingleButton();
        nextButton.setText(text);
        nextButton.setOnClickListener(listener);
        return this;
    }

    public PermissionListDialog setItems(Set<PermissionItem> items) {
        // Empty input dismisses the dialog, but the container is still cleared and the divider
        // still added. A null set stops after the dismiss.
        if (items == null || items.isEmpty()) {
            dismiss();
            if (items == null) {
                return this;
            }
        }
        // Rebuilds from scratch, so calling setItems again replaces the rows rather than
        // appending.
        this.itemContainer.removeAllViews();
        for (PermissionItem item : items) {
            // Rows with resId -1, the placeholder from permissionItemFor for an unmapped
            // permission, are left out; a set of only placeholders leaves just the divider.
            if (item.getResId() == -1) {
                continue;
            }
            // Inflated without a parent; the MATCH_PARENT width and WRAP_CONTENT height come from
            // the LayoutParams passed to addView.
            View view = this.inflater.inflate(R.layout.item_permission, null, false);
            ImageView iconView = view.findViewById(R.id.iv_icon);
            TextView titleView = view.findViewById(R.id.tv_title);
            TextView contentView = view.findViewById(R.id.tv_content);
            iconView.setImageResource(item.getResId());
            titleView.setText(item.getTitle());
            contentView.setText(item.getDescript());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.itemContainer.addView(view, lp);
        }
        // A 1 px divider in color_line follows the last row.
        View lineView = new View(this.context);
        lineView.setBackgroundColor(this.context.getResources().getColor(R.color.color_line));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.itemContainer.addView(lineView, lp1);
        return this;
    }

    public PermissionListDialog setTitleText(String text) {
        this.titleView.setText(text);
        return this;
    }

    /**
     * Each pair setter shows the two-button bar, so setting either one is enough to hide the
     * single button.
     */
    public PermissionListDialog setCancelButton(String text, View.OnClickListener listener) {
        showTwoButtons();
        this.cancelButton.setText(text);
        this.cancelButton.setOnClickListener(listener);
        return this;
    }

    public PermissionListDialog setGosettingButton(String text, View.OnClickListener listener) {
        showTwoButtons();
        this.gosettingButton.setText(text);
        this.gosettingButton.setOnClickListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();        //获得dialog的window窗口
        WindowManager.LayoutParams params = dialogWindow.getAttributes();//获得window窗口的属性
        int marginHorizonal = context.getResources().getDimensionPixelSize(R.dimen.dimen_40);
        // With a 1080 px screen and dimen_40 resolving to 120 px, the width is 1080 - 240 = 840
        // px; height wraps the content.
        params.width = ScreenUtils.getScreenWidth(context) - marginHorizonal * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }
}
