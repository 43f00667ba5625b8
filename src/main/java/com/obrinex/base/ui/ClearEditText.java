/*
 * An edit text that shows a clear icon at its right end only while it has focus and holds text,
 * and empties itself when that icon is tapped. init registers the view as its own focus listener
 * and text watcher. Those callbacks keep the hasFocus field and the icon in step by swapping the
 * right compound drawable. Pressing back while the keyboard is up clears focus, which also hides
 * the icon. A horizontal shake animation is available as well.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrinex.base.R;

/**
 *  带有删除图标的 EditText
 *
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
  /**
   * 删除图标
   */
  private Drawable clearIcon;

  /**
   * 控件是否有焦点
   */
  private boolean hasFocus;

  public ClearEditText(Context context) {
    this(context, null);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * 初始化
   */
  private void init() {
    // 获取EditText的DrawableRight
    clearIcon = getCompoundDrawables()[2];
    // Falls back to the bundled delete_selector when the layout set no right drawable.
    if (clearIcon == null) {
      clearIcon = getResources().getDrawable(R.drawable.delete_selector);
    }
    // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set once
    // here to the icon's intrinsic size.
    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
    // 默认设置隐藏图标
    setClearIconVisible(false);
    // 设置焦点改变的监听
    setOnFocusChangeListener(this);
    // 设置输入框里面内容发生改变的监听
    addTextChangedListener(this);
  }

  /**
   * Moves the view from 0 to 10 px along x. The cycle interpolator repeats a sine wave counts
   * times within the 1000 ms duration, so the offset swings between about -10 and +10 px. For
   * example, counts 5 gives five back-and-forth swings in one second.
   */
  public static Animation createShakeAnimation(final int counts) {
    Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
    translateAnimation.setInterpolator(new CycleInterpolator(counts));
    translateAnimation.setDuration(1000);
    return translateAnimation;
  }

  public void shake() {
    Animation shakeAnimation = createShakeAnimation(5);
    startAnimation(shakeAnimation);
  }

  /**
   * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Cached so onTextChanged can tell whether the icon may be shown; text changes while unfocused
    // leave the icon hidden.
    this.hasFocus = hasFocus;
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }

  /**
   * 点击返回键时，收起键盘时取消焦点
   */
  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Only the key-down half clears focus, and the event still goes to super so the default back
    // handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      clearFocus();
    }
    return super.onKeyPreIme(keyCode, event);
  }

  /**
   * 当输入框里面内容发生变化的时候回调的方法
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (hasFocus) {
      setClearIconVisible(s.length() > 0);
    }
  }

  /**
   * 点击出现删除按钮后，点击删除。
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The right drawable is non-null only while setClearIconVisible(true) is in effect, so taps
      // clear the text only when the icon is visible.
      if (getCompoundDrawables()[2] != null) {
        float eventX = event.getX();
        // The hit band lies between the start of the right drawable area and the inner edge of the
        // right padding. Example: width 300, total right padding 60 and right padding 10 give a
        // tap band of 240 < x < 290.
        boolean isInnerWidth = (eventX > (getWidth() - getTotalPaddingRight())) &&
                (eventX < (getWidth() - getPaddingRight()));
        if (isInnerWidth) {
          // Clearing the text fires onTextChanged with an empty string, which hides the icon
          // again.
          setText("");
        }
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * 设置清除图标的显示与隐藏，调用 setCompoundDrawables 为 EditText 绘制上去
   */
  protected void setClearIconVisible(boolean visible) {
    // Keeps the left, top and bottom drawables as they are and replaces only the right one.
    Drawable right = visible ? clearIcon : null;
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
  }

  /**
   * TextWatcher requires these two callbacks; only onTextChanged does any work.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override
  public void afterTextChanged(Editable s) { }
}
