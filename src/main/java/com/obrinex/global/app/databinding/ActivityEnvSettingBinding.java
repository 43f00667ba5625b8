/*
 * Holds typed references to the views of the activity_env_setting layout: an action bar, four
 * check boxes and two RelativeLayout rows. The inflate methods build the layout and always end in
 * bind. bind looks up the seven children by id in a fixed order and returns the binding only if
 * every one is found; otherwise it throws, naming the first missing id. The root must be a
 * LinearLayout, because bind casts it.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.global.app.R;

public final class ActivityEnvSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoActionBar actionBar;

    /**
     * Bound to the id cb_locatlog, whose spelling differs from the field name.
     */
    @NonNull
    public final CheckBox cbLocalLog;

    @NonNull
    public final CheckBox cbRelease;

    @NonNull
    public final CheckBox cbSmartLog;

    @NonNull
    public final CheckBox cbTest;

    /**
     * Bound to the id rl_loacatlog, whose spelling differs from the field name.
     */
    @NonNull
    public final RelativeLayout rlLocalLog;

    @NonNull
    public final RelativeLayout rlSmartLog;

    private ActivityEnvSettingBinding(@NonNull LinearLayout rootView,
            @NonNull EcoActionBar actionBar, @NonNull CheckBox cbLocalLog,
            @NonNull CheckBox cbRelease, @NonNull CheckBox cbSmartLog, @NonNull CheckBox cbTest,
            @NonNull RelativeLayout rlLocalLog, @NonNull RelativeLayout rlSmartLog) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.cbLocalLog = cbLocalLog;
        this.cbRelease = cbRelease;
        this.cbSmartLog = cbSmartLog;
        this.cbTest = cbTest;
        this.rlLocalLog = rlLocalLog;
        this.rlSmartLog = rlSmartLog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEnvSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEnvSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the parent only supplies layout params; with
        // attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.activity_env_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEnvSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id holding the failed id. For example, if
        // the first four lookups succeed and cb_test is missing, the exception names cb_test and
        // the later rows are never looked up.
        missingId: {
            id = R.id.actionbar;
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // Lookups use the ids as they are spelled in the layout, so renaming cb_locatlog or
            // rl_loacatlog there requires the same change here.
            id = R.id.cb_locatlog;
            CheckBox cbLocalLog = ViewBindings.findChildViewById(rootView, id);
            if (cbLocalLog == null) {
                break missingId;
            }

            id = R.id.cb_release;
            CheckBox cbRelease = ViewBindings.findChildViewById(rootView, id);
            if (cbRelease == null) {
                break missingId;
            }

            id = R.id.cb_smartlog;
            CheckBox cbSmartLog = ViewBindings.findChildViewById(rootView, id);
            if (cbSmartLog == null) {
                break missingId;
            }

            id = R.id.cb_test;
            CheckBox cbTest = ViewBindings.findChildViewById(rootView, id);
            if (cbTest == null) {
                break missingId;
            }

            id = R.id.rl_loacatlog;
            RelativeLayout rlLocalLog = ViewBindings.findChildViewById(rootView, id);
            if (rlLocalLog == null) {
                break missingId;
            }

            id = R.id.rl_smartlog;
            RelativeLayout rlSmartLog = ViewBindings.findChildViewById(rootView, id);
            if (rlSmartLog == null) {
                break missingId;
            }

            // This line runs only after all seven lookups have succeeded; the cast fails if the
            // layout root is not a LinearLayout.
            return new ActivityEnvSettingBinding((LinearLayout) rootView, actionBar, cbLocalLog,
                    cbRelease, cbSmartLog, cbTest, rlLocalLog, rlSmartLog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
