/*
 * Shows one on/off switch for a robot setting and acts as the view for MagneticVWallPresenter.
 * onCreate builds the views, creates the presenter, attaches itself to it and asks it to load the
 * setting. The presenter then calls onRequestStarted, onDataLoaded, onLoadFailed, onEnableChanged
 * or onSetFailed, which show or hide the loading dialog and move the switch. Turning the switch on
 * sends the change at once, while turning it off first asks for confirmation. Each switch change
 * made by code goes through setToggleSilently, so that it does not fire the listener and send
 * another request.
 */
package com.obrinex.module.magneticvwall_v1;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

import app.toast.ToastUtils;

/**
 *  名称：无线磁条
 * */
public class MagneticVWallActivity extends BaseModuleActivity implements MagneticVWallView {
    protected MagneticVWallPresenter presenter;
    protected SwitchButton toggleButton;
    protected LoadingDialog2 loadingDialog;
    /**
     * The listener only reacts to taps, since setToggleSilently detaches it during code changes.
     * When the user turns the switch off, it already shows off while the confirm dialog is open;
     * cancel turns it back on and OK sends the disable request.
     */
    protected SwitchButton.OnCheckedChangeListener toggleListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            // 处理确定关闭的逻辑
            if (!isChecked) {
                MagneticVWallActivity.this.showConfirmDialog();
            } else {
                MagneticVWallActivity.this.presenter.setEnabled(isChecked);
            }

        }
    };

    /**
     * 提示框
     * @return ConfirmDialog
     */
    protected ConfirmDialog showTimeoutDialog() {
        // Returns null while finishing, so callers cannot count on getting a dialog back.
        if (isFinishing()) {
            return null;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setHtmlContent(MultiLangBuilder.getProvider().getText("hint_timeout_request"), Gravity.CENTER);
        confirmDialog.setCancelAction(MultiLangBuilder.getProvider().getText("common_known"), new ConfirmDialog.ActionCallback() {
            @Override
            public void onAction() {
                // The dialog's only action closes the screen, because without loaded data there is
                // nothing to show.
                MagneticVWallActivity.this.finish();
            }
        });
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * 显示加载Loading
     */
    protected void showLoading() {
        if (this.isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this);
        }
        // The back key can dismiss the loading dialog, but a touch outside it cannot.
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        // One dialog is reused across requests, and this check keeps overlapping requests from
        // showing it twice.
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    /**
     * 隐藏加载Loading
     */
    protected void hideLoading() {
        if (this.isFinishing()) {
            return;
        }
        // The dialog is created on the first showLoading, so hiding before any request has started
        // does nothing.
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * 初始化控件
     */
    protected void initViews(){
        this.toggleButton = (SwitchButton)this.findViewById(R.id.toggle_btn);
        TilteBarView tbv_title = findViewById(R.id.tbv_title);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_hint = findViewById(R.id.tv_hint);
        LottieAnimationView lav_guide = findViewById(R.id.lav_guide);

        // The same text key is used for both the title bar and the switch label.
        tbv_title.setTitle(MultiLangBuilder.getProvider().getText("lang_200525_162403_y4xV"));
        tv_name.setText(MultiLangBuilder.getProvider().getText("lang_200525_162403_y4xV"));
        tv_hint.setText(MultiLangBuilder.getProvider().getText("lang_200422_155958_twb9"));
        // Lottie loads the images referenced by the guide animation from this assets folder.
        lav_guide.setImageAssetsFolder("magneticvwall/images/");
    }

    /**
     * 手动设置开关状态，完成后监听器会重新生效
     * @param isChecked
     */
    protected void setToggleSilently(boolean isChecked) {
        // Without removing the listener, setChecked would call onCheckedChanged and either send a
        // new request or open the confirm dialog. It is attached again right after.
        this.toggleButton.setOnCheckedChangeListener(null);
        this.toggleButton.setChecked(isChecked);
        this.toggleButton.setOnCheckedChangeListener(this.toggleListener);
    }

    /**
     * 显示确认框
     * @return ConfirmDialog
     */
    protected ConfirmDialog showConfirmDialog() {
        if (this.isFinishing()) {
            return null;
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setHtmlContent(MultiLangBuilder.getProvider().getText("lang_200527_090719_Ou8d"), Gravity.CENTER);
            confirmDialog.setCancelAction(MultiLangBuilder.getProvider().getText("common_cancel"), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // Cancel puts the switch back on, as it was before the tap, and sends nothing.
                    MagneticVWallActivity.this.setToggleSilently(true);
                }
            });
            confirmDialog.setPositiveAction(MultiLangBuilder.getProvider().getText("common_ok"), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // Only this positive action sends the disable request.
                    MagneticVWallActivity.this.presenter.setEnabled(false);
                }
            });
            confirmDialog.show();
            return confirmDialog;
        }
    }

    @Override
    public void onLoadFailed() {
        this.hideLoading();
        this.showTimeoutDialog();
    }

    @Override
    public void onRequestStarted() {
        this.showLoading();
    }

    @Override
    public void onDataLoaded(MagneticVW state) {
        this.hideLoading();
        // The content, intro and animation are made visible only once a state with a non-null
        // enable value arrives. An enable of 1 sets the switch on, and any other number sets it
        // off.
        if (state != null && state.getEnable() != null) {
             this.findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_introduce).setVisibility(View.VISIBLE);
            this.findViewById(R.id.lav_guide).setVisibility(View.VISIBLE);
            this.setToggleSilently(state.getEnable() == 1);
        }
    }

    @Override
    public void onEnableChanged(boolean enable) {
        this.hideLoading();
        this.setToggleSilently(enable);
    }

    @Override
    public void onSetFailed(boolean isEnable) {
        this.hideLoading();
        this.setToggleSilently(isEnable);
        ToastUtils.showTextLong(this, MultiLangBuilder.getProvider().getText("hint_timeout_upload"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_magnetic_vwall_v1);
        this.initViews();
        // The presenter's constructor registers it as the data receiver of the shared launcher, so
        // pushed updates also reach this screen.
        this.presenter = new MagneticVWallPresenter();
        this.presenter.setView(this);
        // loadSettings calls onRequestStarted right away, so the loading dialog appears before any
        // reply.
        this.presenter.loadSettings();
    }

    /**
     * Closes the screen; it takes a View so it can serve as a click handler.
     */
    public void title_left(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the guide animation if it is still running before the activity is torn down.
        LottieAnimationView lav_guide = findViewById(R.id.lav_guide);
        if (lav_guide != null && lav_guide.isAnimating()){
            lav_guide.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        // This is the same singleton the presenter sends its requests through.
        return ModuleLauncher.getInstance();
    }


}
