/*
 * EditText that shows a clear icon in its right compound slot while it has focus and holds text,
 * and clears the text when that icon is tapped. The view registers itself for its own focus and
 * text callbacks to keep the icon in step. Outside code therefore listens through
 * setFocusChangeListener and is called after the icon update. It can also shake sideways.
 */
package com.obrinex.module.rename_v1;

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

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;

    private View.OnFocusChangeListener focusListener;

    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        // Index 2 is the right drawable; one set in XML is reused, and otherwise a default icon is
        // loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(AppResources.drawable.public_com_global_delete_v1);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set once to its
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 创建抖动动画
     */
    public static Animation createShakeAnimation(int counts) {
        // Moves 10 pixels along x; CycleInterpolator repeats the motion counts times within 500
        // ms, so shake's 5 cycles take 100 ms each.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    /**
     * 开始抖动
     */
    public void shake() {
        this.startAnimation(createShakeAnimation(5));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;

        if (hasFocus) {
            // Gaining focus shows the icon only when there is text; losing focus always hides it.
            setClearIconVisible(this.getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (this.focusListener != null) {
            this.focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while unfocused, such as setText from code, leave the icon hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Horizontally, the tap must fall in the right padding area that holds the icon:
                // between width minus total right padding and width minus plain right padding.
                boolean touchable = (int) event.getX() > (getWidth() - getTotalPaddingRight())
                        && ((int) event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    int height = getCompoundDrawables()[2].getBounds().height();
                    // The icon is centred vertically: with a height of 100 and an icon of 40,
                    // paddingY is 30 and y must lie between 30 and 70.
                    int paddingY = (getHeight() - height) / 2;

                    boolean pressEnable = (int) event.getY() > paddingY && (int) event.getY() < paddingY + height;

                    if (pressEnable) {
                        this.setText("");
                    }
                }
            }
        }

        // super still runs, so normal cursor and focus handling happen after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置焦点变化的监听
     */
    public void setFocusChangeListener(View.OnFocusChangeListener l) {
        this.focusListener = l;
    }
}
