/*
 * Input field that shows a clear icon at the right end while it has focus and holds text, and
 * empties the field when a tap ends on that icon. The view registers itself as its own focus and
 * text listener: focus changes and text edits both recompute the icon's visibility, and a touch-up
 * inside the icon's area calls setText(""), which through onTextChanged hides the icon again. It
 * also offers a horizontal shake animation.
 */
package com.obrinex.u2.view;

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

import com.obrinex.core.R;

/**
 * 带有删除按钮的输入框控件
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    //成员变量，清除按钮
    private Drawable clearIcon;
    /**
     * Last focus state from onFocusChange; onTextChanged updates the icon only while it is true.
     */
    private boolean hasFocus;
    //输入框焦点监听
    private OnFocusChangeListener focusChangeListener;

    //查看此构造函数的调用，
    //也就是this()要调用的函数
    public ClearEditText(Context context){
        this(context, null);
    }

    /**
     * Uses the right compound drawable from XML if one was given, otherwise the default icon.
     */
    private void initClearIcon(){
        //对应getCompoundDrawables[X]的X取值，
        // 0 1 2 3分别代表左上右下，也就是说这个是获取右边的那个删除图标
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null){ // 没有删除图标就使用默认图标
            clearIcon = getResources().getDrawable(R.drawable.public_com_global_delete_v1);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would draw with empty bounds.
        clearIcon.setBounds(0, 0,
                clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //设置为不可见,有字就显示
        setClearIconVisible(false);
        //设置焦点监听
        setOnFocusChangeListener(this);
        //添加输入框监听
        addTextChangedListener(this);
    }

    /**
     * CycleInterpolator maps progress onto a sine of the given number of cycles, so the view
     * swings between -10 and +10 px; with 5 cycles over 500 ms each cycle takes 100 ms.
     */
    public static Animation createShakeAnimation(int counts) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    public void startShake() {
        setAnimation(createShakeAnimation(5));
    }

    //构造函数直通车
    public ClearEditText(Context context, AttributeSet set){
        this(context, set, android.R.attr.editTextStyle);
    }
    public ClearEditText(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initClearIcon();
    }

    // 重写touch事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //手指抬起
        if (event.getAction() == MotionEvent.ACTION_UP){
            // The right drawable is removed while the icon is hidden, so taps clear the text only
            // while it is shown.
            if (getCompoundDrawables()[2] != null) {
                //获取坐标
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                //bounds图标的矩形描述区域，可以分别表示左上右下的坐标
                int drawableY = getCompoundDrawables()[2].getBounds().height();
                // Icon assumed vertically centred: for a 100 px high view and a 40 px icon, the
                // hit band runs from 30 to 70.
                int clearHeight = (getHeight() - drawableY) / 2;
                // Horizontal band between the start of the right compound area and the right
                // padding, which covers the icon and its drawable padding.
                boolean isInnerWidth = (touchX > (getWidth() - getTotalPaddingRight()))
                        && (touchX < (getWidth() - getPaddingRight()));
                boolean isInnerHeight = (touchY > clearHeight)
                        && touchY < clearHeight + drawableY;
                //如果鼠标坐标正好落在删除按钮的附近，就清空内容
                if (isInnerWidth && isInnerHeight) {
                    // The touch is still passed to the superclass afterwards, so normal cursor and
                    // focus handling also happen.
                    this.setText("");
                }
            }
        }
        //交给父类继续处理触摸事件
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so onTextChanged knows whether to show the icon.
        this.hasFocus = hasFocus;
        if (hasFocus) {//获取焦点，有字才显示
            setClearIconVisible(getText().length() > 0);
        } else {//失去焦点,不显示
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Replaces only the right drawable, keeping the left, top and bottom ones already set.
     */
    protected void setClearIconVisible(boolean visible){
        //设置复合图片:left/top/right/bottom
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                visible?clearIcon:null,
                getCompoundDrawables()[3]);
    }

    /**
     * Outside code registers here because the view is its own OnFocusChangeListener; calling
     * setOnFocusChangeListener from outside would replace it and stop the icon from tracking
     * focus.
     */
    public void setFocusChangeListener(OnFocusChangeListener listener){
        focusChangeListener = listener;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start,
                              int before, int count) {
        // Without focus the icon stays hidden whatever the text.
        if (hasFocus) {//判断是否获取焦点
            setClearIconVisible(charSequence.length() > 0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
