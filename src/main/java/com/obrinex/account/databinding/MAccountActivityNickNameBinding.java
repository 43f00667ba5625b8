/*
 * Binds the nickname editing layout, whose root is a LinearLayout, to three required children: an
 * action bar, a length prompt text and the nickname input. Both inflate methods build the tree
 * from the layout resource and delegate to bind. bind finds the three by ID and either constructs
 * the object or throws an exception naming the first missing ID.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;

public final class MAccountActivityNickNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoActionBar actionBar;

    @NonNull
    public final TextView lengthPromptTv;

    @NonNull
    public final ClearEditText nickEt;

    /**
     * Private, so every instance comes from bind with all three views already found.
     */
    private MAccountActivityNickNameBinding(@NonNull LinearLayout rootView,
            @NonNull EcoActionBar actionBar, @NonNull TextView lengthPromptTv,
            @NonNull ClearEditText nickEt) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.lengthPromptTv = lengthPromptTv;
        this.nickEt = nickEt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MAccountActivityNickNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MAccountActivityNickNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; the parent only supplies layout parameters, and attaching
        // happens below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(AccountResources.layout.m_account_activity_nick_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MAccountActivityNickNameBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out to the error code after this block; success returns from inside
        // it.
        missingId: {
            id = AccountResources.id.actionBar;
            // The search covers rootView's children only; a child with this ID but a different
            // class throws ClassCastException at this assignment.
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AccountResources.id.lengthPromptTv;
            TextView lengthPromptTv = ViewBindings.findChildViewById(rootView, id);
            if (lengthPromptTv == null) {
                break missingId;
            }

            id = AccountResources.id.nickEt;
            ClearEditText nickEt = ViewBindings.findChildViewById(rootView, id);
            if (nickEt == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all three lookups, so a missing ID
            // is reported before a wrong root type would be detected.
            return new MAccountActivityNickNameBinding((LinearLayout) rootView, actionBar,
                    lengthPromptTv, nickEt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID in the order actionBar, lengthPromptTv, nickEt is named in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
