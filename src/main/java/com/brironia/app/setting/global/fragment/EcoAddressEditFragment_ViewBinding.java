/*
 * Wires the fragment's view fields by id and sends clicks on the receiver, mobile and area strips
 * and the delete text to its onClick; unbind undoes both. The constructor looks up each required
 * view, assigns it to the fragment's package-visible fields, and keeps the four clickable views so
 * their listeners can be removed later. unbind may run once per binding; a second call throws
 * because target has already been cleared.
 */
package com.brironia.app.setting.global.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.suke.widget.SwitchButton;
import com.brironia.app.setting.R;

public class EcoAddressEditFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null marks the binding as released.
   */
  private EcoAddressEditFragment target;

  /**
   * Kept apart from the target's fields so unbind can detach listeners after those fields are
   * nulled.
   */
  private View receiverStripView;

  private View mobileStripView;

  private View areaStripView;

  private View deleteAddressTvView;

  @UiThread
  public EcoAddressEditFragment_ViewBinding(final EcoAddressEditFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has another type, naming the field in the
    // message.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", EcoActionBar.class);
    view = Utils.findRequiredView(source, R.id.receiverStrip, "field 'receiverStrip' and method 'onClick'");
    target.receiverStrip = Utils.castView(view, R.id.receiverStrip, "field 'receiverStrip'", PersonInfoStrip.class);
    receiverStripView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a repeat click that
    // arrives too soon after one it just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileStrip, "field 'mobileStrip' and method 'onClick'");
    target.mobileStrip = Utils.castView(view, R.id.mobileStrip, "field 'mobileStrip'", PersonInfoStrip.class);
    mobileStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaStrip, "field 'areaStrip' and method 'onClick'");
    target.areaStrip = Utils.castView(view, R.id.areaStrip, "field 'areaStrip'", PersonInfoStrip.class);
    areaStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressDetailLabelTv = Utils.findRequiredViewAsType(source, R.id.addressDetailLabelTv, "field 'addressDetailLabelTv'", TextView.class);
    target.addressDetailEt = Utils.findRequiredViewAsType(source, R.id.addressDetailEt, "field 'addressDetailEt'", EditText.class);
    target.defaultTv = Utils.findRequiredViewAsType(source, R.id.defaultTv, "field 'defaultTv'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.deleteAddressTv, "field 'deleteAddressTv' and method 'onClick'");
    target.deleteAddressTv = Utils.castView(view, R.id.deleteAddressTv, "field 'deleteAddressTv'", TextView.class);
    deleteAddressTvView = view;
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
    EcoAddressEditFragment target = this.target;
    // Guards against a second unbind, which would otherwise touch views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.receiverStrip = null;
    target.mobileStrip = null;
    target.areaStrip = null;
    target.addressDetailLabelTv = null;
    target.addressDetailEt = null;
    target.defaultTv = null;
    target.switchButton = null;
    target.deleteAddressTv = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it
    // reachable after unbind.
    receiverStripView.setOnClickListener(null);
    receiverStripView = null;
    mobileStripView.setOnClickListener(null);
    mobileStripView = null;
    areaStripView.setOnClickListener(null);
    areaStripView = null;
    deleteAddressTvView.setOnClickListener(null);
    deleteAddressTvView = null;
  }
}
