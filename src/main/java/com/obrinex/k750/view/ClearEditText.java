/*
 * Extends EditText with a clear icon in the right compound-drawable slot. The icon shows only
 * while the field has focus and holds text, and releasing a touch on it empties the field. The
 * view listens to its own focus and text changes to toggle the icon, and it also offers a
 * horizontal shake animation.
 */
package com.obrinex.k750.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.obrinex.k750.R;

@SuppressLint(value={"AppCompatCustomView"})
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearDrawable;
    // Called after the icon update, because the view registers itself as the platform focus
    // listener; calling setOnFocusChangeListener on this view would replace that and stop the icon
    // from following focus.
    private OnFocusChangeListener focusChangeListener;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 16842862);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initClearIcon();
    }

    // A right drawable given in XML is kept; otherwise a default resource is used. Bounds are set
    // explicitly because setCompoundDrawables draws with each drawable's existing bounds.
    private void initClearIcon() {
        this.clearDrawable = this.getCompoundDrawables()[2];
        if (this.clearDrawable == null) {
            this.clearDrawable = this.getResources().getDrawable(R.drawable.public_com_global_delete_v1);
        }
        this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        this.setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    // Moves from 0 to 10 pixels on x, and CycleInterpolator turns that into a sine swing from -10
    // to +10 pixels, repeated shakeTimes times over 500 ms; shake passes 5, giving one cycle every
    // 100 ms.
    public static Animation createShakeAnimation(int shakeTimes) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new CycleInterpolator((float)shakeTimes));
        translateAnimation.setDuration(500L);
        return translateAnimation;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            boolean hasText = this.getText().length() > 0;
            this.setClearIconVisible(hasText);
        } else {
            this.setClearIconVisible(false);
        }
        if (this.focusChangeListener != null) {
            this.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    // Updates the icon only while focused, so text set in code on an unfocused field leaves the
    // icon hidden.
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.hasFocus) {
            this.setClearIconVisible(s.length() > 0);
        }
    }

    // Clears the text when the touch is released on the clear icon.
    public boolean onTouchEvent(MotionEvent event) {
        // When the icon is hidden, the right drawable is null, so taps in
        // that area do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && this.getCompoundDrawables()[2] != null) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            int bitmapHeight = this.getCompoundDrawables()[2].getBounds().height();
            int fromTop = (this.getHeight() - bitmapHeight) / 2;
            // The hit box runs horizontally across the right padding area that holds the icon, up
            // to the plain padding. Vertically it covers the icon's height centred in the view;
            // e.g. a 100-pixel view with a 40-pixel icon accepts y strictly between 30 and 70.
            boolean isInnerWidth = x > this.getWidth() - this.getTotalPaddingRight() && x < this.getWidth() - this.getPaddingRight();
            boolean isInnerHeight = y > fromTop && y < fromTop + bitmapHeight;
            if (isInnerWidth && isInnerHeight) {
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable clear = visible ? this.clearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], clear, this.getCompoundDrawables()[3]);
    }

    public void setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void shake() {
        // startAnimation also invalidates the view, so the shake starts on the next frame.
        this.startAnimation(ClearEditText.createShakeAnimation(5));
    }
}
