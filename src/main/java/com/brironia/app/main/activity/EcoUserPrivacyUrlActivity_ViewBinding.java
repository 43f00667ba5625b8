/*
 * Fills EcoUserPrivacyUrlActivity's webView, titleView and actionBar fields by looking up required
 * views under a root view, and unbind nulls them again.
 */
package com.brironia.app.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ProgressWebView;
import com.brironia.app.main.R;

public class EcoUserPrivacyUrlActivity_ViewBinding implements Unbinder {
  private EcoUserPrivacyUrlActivity target;

  @UiThread
  public EcoUserPrivacyUrlActivity_ViewBinding(EcoUserPrivacyUrlActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoUserPrivacyUrlActivity_ViewBinding(EcoUserPrivacyUrlActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // breaks binding immediately.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'titleView'", TextView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoUserPrivacyUrlActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleView = null;
    target.actionBar = null;
  }
}
