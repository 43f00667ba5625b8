/*
 * Binds and releases the views of an OccupyFragment. The constructor looks up each required view
 * in the given root by its resource id, casts it to the field's type and stores it directly in the
 * fragment's fields; a missing or mistyped view fails with the field's name in the message. unbind
 * clears the held fragment first and then nulls every bound field, so a second call throws.
 */
package com.obrinex.module.wifi_config_v1.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.wifi_config.AppResources;

public class OccupyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound; it becomes null after unbind, which marks the bindings as
     * released.
     */
    private OccupyFragment target;

    @UiThread
    public OccupyFragment_ViewBinding(OccupyFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, AppResources.id.title_bar, "field 'titleBar'", TilteBarView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvGuideTips1 = Utils.findRequiredViewAsType(source, AppResources.id.tv_guide_tips1, "field 'tvGuideTips1'", TextView.class);
        target.tvGuideTips2 = Utils.findRequiredViewAsType(source, AppResources.id.tv_guide_tips2, "field 'tvGuideTips2'", TextView.class);
        target.lottieAnimation = Utils.findRequiredViewAsType(source, AppResources.id.lottie_animation, "field 'lottieAnimation'", LottieAnimationView.class);
        target.btnReplay = Utils.findRequiredViewAsType(source, AppResources.id.btn_replay, "field 'btnReplay'", ImageView.class);
        target.llLottie = Utils.findRequiredViewAsType(source, AppResources.id.ll_lottie, "field 'llLottie'", RelativeLayout.class);
        target.configSwitch = Utils.findRequiredViewAsType(source, AppResources.id.config_switch, "field 'configSwitch'", CheckBox.class);
        target.btnNext = Utils.findRequiredViewAsType(source, AppResources.id.btn_next, "field 'btnNext'", ShadowButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OccupyFragment target = this.target;
        // The reference was copied to a local and the field is cleared next, so any repeated
        // unbind fails this check instead of nulling views twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.tvTitle = null;
        target.tvGuideTips1 = null;
        target.tvGuideTips2 = null;
        target.lottieAnimation = null;
        target.btnReplay = null;
        target.llLottie = null;
        target.configSwitch = null;
        target.btnNext = null;
    }
}
