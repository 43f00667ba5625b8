/*
 * Text field that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when that icon is tapped. It registers itself as its own focus and text listener,
 * switches the icon from those callbacks, and passes focus changes on to a listener set through
 * setFocusChangeListener. It also provides a short sideways shake animation.
 */
package com.obrinex.robot.view;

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

import com.obrinex.robot.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    /**
     * 焦点改变监听
     */
    private OnFocusChangeListener focusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the standard EditText look when the view is
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right compound drawable, so an icon given in XML wins over the default
        // one.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.com_global_delete);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set to
        // the intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        // Because this view is its own focus listener, outside code should use
        // setFocusChangeListener; calling setOnFocusChangeListener would replace this listener and
        // the icon would stop switching.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 文本框长度监听
     */
    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    /**
     * Moves the view between 0 and 10 px sideways; CycleInterpolator repeats the sine motion
     * counts times within the 500 ms duration, so shake's 5 cycles take about 100 ms each.
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }
    public void shake() {
        startAnimation(createShakeAnimation(5));
    }

    /**
     * 焦点改变回调
     */
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon follows the current text; on losing focus it is hidden.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if(focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays hidden; the setText("") in the touch handler ends up here
        // with length 0 and hides it.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 is non-null only while the icon is shown, so a hidden icon cannot be
                // hit.
                if (getCompoundDrawables()[2] != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int height = getCompoundDrawables()[2].getBounds().height();
                    int top = (getHeight() - height) / 2;
                    // Hit box: x must lie between the start of the right padding area, which
                    // includes the icon, and the inner padding edge, and y must lie within the
                    // icon's height, centred vertically. Example: width 300, paddingRight 10,
                    // totalPaddingRight 50, height 60 and icon 20 give x in 251..289 and y in
                    // 21..39.
                    boolean touchable = x > (getWidth() - getTotalPaddingRight())
                            && (x < ((getWidth() - getPaddingRight())));
                    boolean touchable1 = y > top
                            && y < top + height;
                    if (touchable&&touchable1) {
                        this.setText("");
                    }
                }
                break;
            default:break;
        }
        // The event still goes to EditText, so cursor and keyboard handling happen even after
        // clearing.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept as they are.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 外界需要监听焦点改变时可以设置监听
     * @param l
     */
    public void setFocusChangeListener(OnFocusChangeListener l) {
        this.focusListener = l;
    }

}
