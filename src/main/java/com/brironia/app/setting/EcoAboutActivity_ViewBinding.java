/*
 * ButterKnife binding for EcoAboutActivity: the constructor looks up each bound view in a source
 * view, stores it in the activity's field, and attaches a debouncing click listener that forwards
 * to target.onClick for the six click-bound ids. unbind reverses this: it clears the activity's
 * view fields, detaches every listener and drops its own references, after which the object cannot
 * be used again.
 */
package com.brironia.app.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

public class EcoAboutActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private EcoAboutActivity target;

    /**
     * These view references are kept only so unbind can remove the listeners after the activity's
     * own fields have been set to null.
     */
    private View viewVersionCheck;

    private View viewLicenceInfo;

    private View viewAboutIcon;

    private View viewScore;

    private View viewProtocol;

    private View viewPrivacy;

    @UiThread
    public EcoAboutActivity_ViewBinding(EcoAboutActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoAboutActivity_ViewBinding(final EcoAboutActivity target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the exception message thrown when the id is
        // missing or has the wrong type.
        target.actionbarLeft = Utils.findRequiredViewAsType(source, R.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_version_check, "field 'tvVersionCheck' and method 'onClick'");
        target.tvVersionCheck = Utils.castView(view, R.id.tv_version_check, "field 'tvVersionCheck'", TextView.class);
        viewVersionCheck = view;
        // DebouncingOnClickListener drops rapid repeat clicks; every click-bound view forwards to
        // the same onClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The action bar and version text are only assigned fields; they get no click listener
        // here.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_icon, "field 'aboutIcon' and method 'onClick'");
        target.aboutIcon = Utils.castView(view, R.id.about_icon, "field 'aboutIcon'", ImageView.class);
        viewAboutIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.licence_info, "field 'licenceInfo' and method 'onClick'");
        target.licenceInfo = Utils.castView(view, R.id.licence_info, "field 'licenceInfo'", PersonInfoStrip.class);
        viewLicenceInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onClick'");
        target.protocol = Utils.castView(view, R.id.protocol, "field 'protocol'", PersonInfoStrip.class);
        viewProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
        target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", PersonInfoStrip.class);
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.score, "field 'score' and method 'onClick'");
        target.score = Utils.castView(view, R.id.score, "field 'score'", PersonInfoStrip.class);
        viewScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoAboutActivity target = this.target;
        // Calling unbind a second time fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbarLeft = null;
        target.tvVersionCheck = null;
        target.actionBar = null;
        target.versionName = null;
        target.aboutIcon = null;
        target.licenceInfo = null;
        target.protocol = null;
        target.privacy = null;
        target.score = null;

        // Listeners are removed through the retained references because the activity's fields were
        // nulled just above.
        viewVersionCheck.setOnClickListener(null);
        viewVersionCheck = null;
        viewAboutIcon.setOnClickListener(null);
        viewAboutIcon = null;
        viewLicenceInfo.setOnClickListener(null);
        viewLicenceInfo = null;
        viewProtocol.setOnClickListener(null);
        viewProtocol = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewScore.setOnClickListener(null);
        viewScore = null;
    }
}
