/*
 * An EcoActionBar variant that inflates the device_actionbar layout and adds an optional QR image
 * button. The base constructor calls getLayout and then onInflated while it builds the bar, so
 * qrImage is looked up during super construction. The field therefore has no initializer, because
 * one would reset it to null after the super constructor returns.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.base.R;

public class DeviceActionBar extends EcoActionBar {
  private ImageView qrImage;

  public DeviceActionBar(Context context) {
    super(context);
  }

  public DeviceActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DeviceActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public DeviceActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /** Makes the bar's own layout transparent, so the background set on the bar shows. */
  public void clearTitleBackground() {
    // Child 0 is the inflated root that the base class added in initView.
    getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
  }

  /**
   * Reveals the QR image and replaces its click listener. It relies on onInflated having found
   * actionbar_qr in the layout.
   */
  public void setQrButton(int res, View.OnClickListener listener) {
    qrImage.setImageResource(res);
    qrImage.setVisibility(View.VISIBLE);
    qrImage.setOnClickListener(listener);
  }

  @Override
  protected int getLayout() {
    return R.layout.device_actionbar;
  }

  @Override
  protected void onInflated(View inflated, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super.onInflated(inflated, attrs, defStyleAttr, defStyleRes);
    qrImage = inflated.findViewById(R.id.actionbar_qr);
  }
}
