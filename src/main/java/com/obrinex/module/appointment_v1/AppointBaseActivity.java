/*
 * Base activity for the appointment screens that bundles shared UI helpers. They cover
 * language-keyed texts and title bars, a lazily created loading dialog, a timeout dialog that
 * closes the screen, and a two-button confirm dialog. Every dialog helper does nothing, or returns
 * null, once the activity is finishing.
 */
package com.obrinex.module.appointment_v1;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class AppointBaseActivity extends FragmentActivity {
    /**
     * Created by the first showLoadingDialog call and reused afterwards.
     */
    public LoadingDialog2 loadingDialog;

    /**
     * The checks call equals on the constant, so a null or unmatched type falls to the last
     * branch. For example, null returns the current_state_cleaning text instead of throwing.
     */
    public static String getCleanTypeHint(AppointCleanType type) {
        if (AppointCleanType.AUTO.equals(type)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_auto");
        } else if (AppointCleanType.BORDER.equals(type)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_border");
        } else if (AppointCleanType.SPOT.equals(type)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_spot");
        } else if (AppointCleanType.SPOT_AREA.equals(type)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_area");
        } else if (AppointCleanType.CUSTOM_AREA.equals(type)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_custom");
        } else {
            return MultiLangBuilder.getLoader().getString("current_state_cleaning");
        }
    }

    public void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // A null dialog means showLoadingDialog never ran.
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog.isShowing() && !isFinishing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Looks up langKey as a language key and silently skips ids that are not present in the
     * current layout.
     */
    public void setTextById(int viewId, String langKey) {
        TextView tv = this.findViewById(viewId);
        if (tv != null) {
            tv.setText(MultiLangBuilder.getLoader().getString(langKey));
        }
    }

    /**
     * title, left and right are all language keys, not display text. A missing title bar leaves
     * the screen unchanged.
     */
    public void setTitleBar(int tbvHead, String title, String left, String right) {
        TilteBarView tbv_head = this.findViewById(tbvHead);
        if (tbv_head == null) return;
        tbv_head.setTitle(MultiLangBuilder.getLoader().getString(title));
        tbv_head.setLeftText(MultiLangBuilder.getLoader().getString(left));
        tbv_head.setRightText(MultiLangBuilder.getLoader().getString(right));
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this);
        }
        // The back key can close the dialog but a touch outside cannot, and an already showing
        // dialog is not shown again.
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (!this.loadingDialog.isShowing() && !isFinishing()) {
            this.loadingDialog.show();
        }
    }

    /**
     * Returns null when finishing, so callers must allow for that. Otherwise the only button
     * finishes this activity.
     */
    public CommonDialog showTimeoutDialog() {
        if (isFinishing()) {
            return null;
        }
        if (isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
        dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_known"), new ConfirmListener() {
            @Override
            public void onConfirm() {
                AppointBaseActivity.this.finish();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * msg, right and left are shown as given, with no language lookup. Each listener is wrapped
     * only when it is not null, and the right button also gets a fixed width and color from
     * resources. A touch outside does not close this dialog.
     */
    public CommonDialog showConfirmDialog(String msg, String right, ConfirmListener rightListener,
                                          String left, ConfirmListener leftListener) {
        if (isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(msg, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        if (leftListener != null) {
            dialog.setLeftButton(left, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    leftListener.onConfirm();
                }
            });
        } else {
            dialog.setLeftButton(left, null);
        }
        int color = getResources().getColor(R.color.color_005eb8);
        float w = getResources().getDimension(R.dimen.x46);

        if (rightListener != null) {
            dialog.setRightButton(right, w, color, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    rightListener.onConfirm();
                }
            });
        } else {
            dialog.setRightButton(right, w, color, null);
        }

        dialog.show();

        return dialog;
    }

}
