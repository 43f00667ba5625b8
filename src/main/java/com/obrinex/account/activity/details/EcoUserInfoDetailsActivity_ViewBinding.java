/*
 * Binds the views of the user-info details screen into EcoUserInfoDetailsActivity's fields and
 * wires click listeners on its seven info strips, using ButterKnife's Utils lookups. The
 * constructor fills the target's fields and keeps a reference to each clickable strip. unbind
 * later reverses both steps: it nulls the fields, then detaches the listeners. The name strip
 * calls onNameStripClick and the email strip calls onEmailStripClick. The other five strips all
 * call the shared onClick, which receives the clicked view and so can tell them apart.
 */
package com.obrinex.account.activity.details;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

/**
 * One instance serves one activity and can be unbound only once. After unbind, target is null and
 * a second call throws.
 */
public class EcoUserInfoDetailsActivity_ViewBinding implements Unbinder {
    private EcoUserInfoDetailsActivity target;
    /**
     * The views that own click listeners are kept so unbind can detach them. Views bound without a
     * listener need no reference here.
     */
    private View nameStripView;
    private View birthdayStripView;
    private View genderStripView;
    private View locationStripView;
    private View acreageStripView;
    private View houseTypeStripView;
    private View emailStripView;

    @UiThread
    public EcoUserInfoDetailsActivity_ViewBinding(EcoUserInfoDetailsActivity activity) {
        // Looks the views up under the window's decor view, so every id below must be in the
        // layout that is currently set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EcoUserInfoDetailsActivity_ViewBinding(final EcoUserInfoDetailsActivity target, View source) {
        this.target = target;
        target.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionBar, "field 'actionBar'", EcoActionBar.class);
        target.promptTv = Utils.findRequiredViewAsType(source, AccountResources.id.promptTv, "field 'promptTv'", TextView.class);
        View view = Utils.findRequiredView(source, AccountResources.id.nameStrip, "field 'nameStrip' and method 'onNameStripClick'");
        target.nameStrip = Utils.castView(view, AccountResources.id.nameStrip, "field 'nameStrip'", PersonInfoStrip.class);
        this.nameStripView = view;
        // DebouncingOnClickListener drops a click that comes too soon after an earlier one. A fast
        // double tap therefore reaches onNameStripClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onNameStripClick(p0);
            }
        });
        // Gender, birthday, location, acreage and house type share onClick, so that method must
        // branch on the id of the view it is given.
        View view2 = Utils.findRequiredView(source, AccountResources.id.genderStrip, "field 'genderStrip' and method 'onClick'");
        target.genderStrip = Utils.castView(view2, AccountResources.id.genderStrip, "field 'genderStrip'", PersonInfoStrip.class);
        this.genderStripView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, AccountResources.id.birthdayStrip, "field 'birthdayStrip' and method 'onClick'");
        target.birthdayStrip = Utils.castView(view3, AccountResources.id.birthdayStrip, "field 'birthdayStrip'", PersonInfoStrip.class);
        this.birthdayStripView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, AccountResources.id.locationStrip, "field 'locationStrip' and method 'onClick'");
        target.locationStrip = Utils.castView(view4, AccountResources.id.locationStrip, "field 'locationStrip'", PersonInfoStrip.class);
        this.locationStripView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The email strip has its own handler, like the name strip.
        View view5 = Utils.findRequiredView(source, AccountResources.id.emailStrip, "field 'emailStrip' and method 'onEmailStripClick'");
        target.emailStrip = Utils.castView(view5, AccountResources.id.emailStrip, "field 'emailStrip'", PersonInfoStrip.class);
        this.emailStripView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onEmailStripClick(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, AccountResources.id.acreageStrip, "field 'acreageStrip' and method 'onClick'");
        target.acreageStrip = Utils.castView(view6, AccountResources.id.acreageStrip, "field 'acreageStrip'", PersonInfoStrip.class);
        this.acreageStripView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, AccountResources.id.houseTypeStrip, "field 'houseTypeStrip' and method 'onClick'");
        target.houseTypeStrip = Utils.castView(view7, AccountResources.id.houseTypeStrip, "field 'houseTypeStrip'", PersonInfoStrip.class);
        this.houseTypeStripView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.familyMembersTv = Utils.findRequiredViewAsType(source, AccountResources.id.familyMembersTv, "field 'familyMembersTv'", TextView.class);
        target.familyMembersGl = Utils.findRequiredViewAsType(source, AccountResources.id.familyMembersGl, "field 'familyMembersGl'", GridLayout.class);
        // hobbiesTv is filled from the interestTv id, so the field name and the layout id differ
        // here.
        target.hobbiesTv = Utils.findRequiredViewAsType(source, AccountResources.id.interestTv, "field 'hobbiesTv'", TextView.class);
        target.hobbiesGl = Utils.findRequiredViewAsType(source, AccountResources.id.hobbiesGl, "field 'hobbiesGl'", GridLayout.class);
        target.otherLabelTv = Utils.findRequiredViewAsType(source, AccountResources.id.otherLabelTv, "field 'otherLabelTv'", TextView.class);
        target.otherEt = Utils.findRequiredViewAsType(source, AccountResources.id.otherEt, "field 'otherEt'", EditText.class);
    }

    /**
     * Marked CallSuper, so an override must call this method to clear these bindings.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        EcoUserInfoDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so any later call reaches the "already
        // cleared" check.
        this.target = null;
        target.actionBar = null;
        target.promptTv = null;
        target.nameStrip = null;
        target.genderStrip = null;
        target.birthdayStrip = null;
        target.locationStrip = null;
        target.emailStrip = null;
        target.acreageStrip = null;
        target.houseTypeStrip = null;
        target.familyMembersTv = null;
        target.familyMembersGl = null;
        target.hobbiesTv = null;
        target.hobbiesGl = null;
        target.otherLabelTv = null;
        target.otherEt = null;
        // Each listener is an anonymous class that holds the activity. Removing it keeps a view
        // that outlives this screen from keeping the activity in memory.
        this.nameStripView.setOnClickListener(null);
        this.nameStripView = null;
        this.genderStripView.setOnClickListener(null);
        this.genderStripView = null;
        this.birthdayStripView.setOnClickListener(null);
        this.birthdayStripView = null;
        this.locationStripView.setOnClickListener(null);
        this.locationStripView = null;
        this.emailStripView.setOnClickListener(null);
        this.emailStripView = null;
        this.acreageStripView.setOnClickListener(null);
        this.acreageStripView = null;
        this.houseTypeStripView.setOnClickListener(null);
        this.houseTypeStripView = null;
    }
}
