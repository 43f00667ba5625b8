package com.brironia.app.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brironia.app.R;

/**
 * Binds clicks on btn_enter to EcoGuideActivity.onClick. unbind releases the listener and may be
 * called only once.
 */
public class EcoGuideActivity_ViewBinding implements Unbinder {
  private EcoGuideActivity activity;

  private View enterButton;

  @UiThread
  public EcoGuideActivity_ViewBinding(EcoGuideActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EcoGuideActivity_ViewBinding(final EcoGuideActivity activity, View source) {
    this.activity = activity;

    View view;
    // Throws if the layout has no btn_enter. The text is used in that error.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    enterButton = view;
    // Debouncing drops rapid repeat taps, so onClick, which finishes the activity, does not run
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoGuideActivity target = activity;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    enterButton.setOnClickListener(null);
    enterButton = null;
  }
}
