/*
 * Shows a tappable value (R.id.times) inline and, on tap, a drop-down popup offering up to three
 * radio options. The constructor inflates the inline layout into this view, then initViews looks
 * up every child, builds the PopupWindow around a separately inflated popup layout and routes all
 * clicks to onClick; XML attributes are applied only after that. onClick dispatches by view id:
 * the value toggles the popup and dims the activity window, and each option updates the checked
 * radio, calls its stored listener and closes the popup. The dismiss listener restores full window
 * opacity, whichever way the popup closes.
 */
package com.obrinex.u2.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;

import java.lang.reflect.Field;

public class CleanTimesPicker extends LinearLayout implements View.OnClickListener {
    protected PopupWindow popupWindow;
    private Context context;
    protected RadioButton oneButton, twoButton, threeButton;
    private View.OnClickListener oneListener, twoListener, threeListener,timesListener;
    /**
     * View the popup drops down below; looked up as R.id.mock_v in the inline layout, so showPopup
     * does nothing if that layout lacks it.
     */
    protected View anchorView;
    protected TextView timesText;
    private ImageView targetImage;
    private LinearLayout oneLayout, twoLayout, threeLayout;
    private TextView popTitle;
    private final static int DEFAULT_TIMES = 15;

    /**
     * When true, tapping an option does not check it; the caller is expected to check it later
     * with setSelectContentBtn or setDefaultChoosed.
     */
    private boolean changeBtnDelay;

    /**
     * When true, tapping the value never opens the popup, but timesListener is still called.
     */
    private boolean hidePopView;



    public CleanTimesPicker(Context context) {
        this(context, null);
        this.context = context;
    }

    public CleanTimesPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * initViews must run before parseAttributes, because the attributes write into the buttons and
     * title it looks up; this order also lets a popText attribute override the default title set
     * in initViews.
     */
    public CleanTimesPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with this as parent and attached, so the inline layout becomes this view's
        // children and findViewById on this finds R.id.times.
        LayoutInflater.from(context).inflate(getPopLayout(), this, true);
        initViews();
        parseAttributes(attrs, defStyleAttr);
    }

    /**
     * Inline layout resource; subclasses can override it, but it must still contain R.id.times.
     */
    protected int getPopLayout() {
        return R.layout.clean_frequency_pop_u2;
    }


    /**
     * Popup content layout; an override must keep the ids one, two, three, popTitle, targetImg and
     * the three row layouts, since initViews dereferences them without null checks.
     */
    protected int getPopupLayout() {
        return R.layout.clean_frequency_popup_u2;
    }

    /**
     * Checks the option at index as setDefaultChoosed does, then reports the same index; listener
     * must not be null, and the option's own click listener is not called.
     */
    public void selectAndNotify(int index, SelectListener listener) {
        setDefaultChoosed(index);
        listener.onSelect(index);
    }

    public interface SelectListener {
        void onSelect(int index);
    }

    /**
     * getIndexCount covers only the attributes actually set in XML or style, so unset ones leave
     * the defaults from initViews untouched; the TypedArray is recycled once every index has been
     * read.
     */
    private void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CleanTimesPickerAttrs, defStyleAttr, 0);
        int count = ta.getIndexCount();
        for (int j = 0; j < count; j++) {
            int attr = ta.getIndex(j);
            if (attr == R.styleable.CleanTimesPickerAttrs_srcImg) {
                applySrcImage(ta, attr);
            } else if (attr == R.styleable.CleanTimesPickerAttrs_oneText) {
                applyButtonText(ta, attr, oneButton);
            } else if (attr == R.styleable.CleanTimesPickerAttrs_twoText) {
                applyButtonText(ta, attr, twoButton);
            } else if (attr == R.styleable.CleanTimesPickerAttrs_threeText) {
                applyButtonText(ta, attr, threeButton);
            } else if (attr == R.styleable.CleanTimesPickerAttrs_popText) {
                String txt = ta.getString(attr);
                popTitle.setText(txt);
            }
        }
        ta.recycle();
    }

    /**
     * A null or empty string leaves the button's visibility and text unchanged; a non-empty one
     * shows the button but not its surrounding row layout.
     */
    private void applyButtonText(TypedArray ta, int attr, RadioButton button) {
        String txt = ta.getString(attr);
        if (!TextUtils.isEmpty(txt)) {
            button.setVisibility(View.VISIBLE);
            button.setText(txt);
        }
    }

    /**
     * Hook for subclasses, called with the inflated popup view after the standard lookups and
     * before the PopupWindow exists.
     */
    protected void onPopupInflated(View view) {

    }

    protected void initViews() {
        timesText = findViewById(R.id.times);
        anchorView = findViewById(R.id.mock_v);

        // Inflated with no parent, so the popup root's own layout params are ignored and the width
        // and height set on the PopupWindow below decide its size.
        View popView = LayoutInflater.from(context).inflate(getPopupLayout(), null);

        oneButton = popView.findViewById(R.id.one);
        twoButton = popView.findViewById(R.id.two);
        oneButton.setText(MultiLangBuilder.getProvider().getString("once"));
        twoButton.setText(MultiLangBuilder.getProvider().getString("twice"));
        threeButton = popView.findViewById(R.id.three);
        oneButton.setText(MultiLangBuilder.getProvider().getString("once"));
        twoButton.setText(MultiLangBuilder.getProvider().getString("twice"));

        popTitle = popView.findViewById(R.id.popTitle);
        targetImage = popView.findViewById(R.id.targetImg);
        oneLayout = popView.findViewById(R.id.one_lay);
        twoLayout = popView.findViewById(R.id.two_lay);
        threeLayout = popView.findViewById(R.id.three_lay);

        onPopupInflated(popView);
        // The window is built with this view and then given popView as its content, so popView is
        // what appears.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(false);
        // Focusable lets the popup take key input, so the back key can close it; that path also
        // runs the dismiss listener.
        popupWindow.setFocusable(true);
        // Pairs with setBackgroundAlpha(0.5f) in onClick: every dismissal, whether by option,
        // image or back key, brings the window back to alpha 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // This view is the single click listener for the value, the three options and the image;
        // onClick tells them apart by id.
        timesText.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        targetImage.setOnClickListener(this);
        popTitle.setText(MultiLangBuilder.getProvider().getString("clean_times"));
    }

    /**
     * Applies the srcImg attribute as the value's background and makes the value visible.
     */
    private void applySrcImage(TypedArray ta, int attr) {
        Drawable backDrawable = ta.getDrawable(attr);
        // Bounds taken from the drawable's minimum size, for example a 48x24 minimum gives (0, 0,
        // 48, 24).
        backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
        timesText.setVisibility(View.VISIBLE);
        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            timesText.setBackground(backDrawable);
        } else {
            timesText.setBackgroundDrawable(backDrawable);
        }
    }

    private void applyTextSize(TypedArray ta, int attr, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                        getResources().getDisplayMetrics())));
    }

    /**
     * Shows the first option and its row, sets its label from a string resource and stores the
     * listener, replacing any earlier one; returns this so the three setXOption calls can be
     * chained.
     */
    public CleanTimesPicker setOneOption(int ids, View.OnClickListener oneListener) {
        oneButton.setVisibility(View.VISIBLE);
        oneLayout.setVisibility(View.VISIBLE);
        oneButton.setText(context.getText(ids));
        this.oneListener = oneListener;
        return this;
    }

    /**
     * Same as the resource overload but with a literal label.
     */
    public CleanTimesPicker setOneOption(String txt, View.OnClickListener oneListener) {
        oneButton.setVisibility(View.VISIBLE);
        oneLayout.setVisibility(View.VISIBLE);
        oneButton.setText(txt);
        this.oneListener = oneListener;
        return this;
    }

    /**
     * Shows the first option with whatever label it already has and stores the listener.
     */
    public CleanTimesPicker setOneOption(View.OnClickListener oneListener) {
        oneButton.setVisibility(View.VISIBLE);
        oneLayout.setVisibility(View.VISIBLE);
        this.oneListener = oneListener;
        return this;
    }

    /**
     * Keeps exactly one of the three radios checked by clearing the other two by hand; an id other
     * than one, two or three changes nothing.
     */
    private void checkRadio(int id) {
        if (id == R.id.one) {
            oneButton.setChecked(true);
            twoButton.setChecked(false);
            threeButton.setChecked(false);
        } else if (id == R.id.two) {
            twoButton.setChecked(true);
            oneButton.setChecked(false);
            threeButton.setChecked(false);
        } else if (id == R.id.three) {
            threeButton.setChecked(true);
            twoButton.setChecked(false);
            oneButton.setChecked(false);
        }
    }

    /**
     * Third-option counterpart of setOneOption with a resource label.
     */
    public CleanTimesPicker setThreeOption(int ids, View.OnClickListener threeListener) {
        threeButton.setVisibility(View.VISIBLE);
        threeLayout.setVisibility(View.VISIBLE);
        threeButton.setText(context.getText(ids));
        this.threeListener = threeListener;
        return this;
    }

    /**
     * Third-option counterpart of setOneOption with a literal label.
     */
    public CleanTimesPicker setThreeOption(String txt, View.OnClickListener threeListener) {
        threeButton.setVisibility(View.VISIBLE);
        threeLayout.setVisibility(View.VISIBLE);
        threeButton.setText(txt);
        this.threeListener = threeListener;
        return this;
    }

    /**
     * Shows the third option and its row, keeps its current label and stores the listener.
     */
    public CleanTimesPicker setThreeOption(View.OnClickListener threeListener) {
        threeButton.setVisibility(View.VISIBLE);
        threeLayout.setVisibility(View.VISIBLE);
        this.threeListener = threeListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.times) {
            // Tapping the value toggles the popup: an open popup is closed, a closed one is given
            // an empty background drawable, shown below anchorView and the window dimmed to half
            // opacity.
            if (popupWindow != null && !hidePopView) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    timesText.getLocationOnScreen(location);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    showPopup();
                    setBackgroundAlpha(0.5f);
                }
            }
            // Runs after the popup toggle and whether or not the popup was shown.
            if (timesListener != null) {
                timesListener.onClick(v);
            }
            // Copies the value's current background into the popup image via its ConstantState, so
            // the image gets its own drawable instance instead of sharing one object between two
            // views; with no background or no constant state the image is cleared.
            Drawable bg = timesText.getBackground();
            Drawable.ConstantState bgState = bg != null ? bg.getConstantState() : null;
            targetImage.setImageDrawable(bgState != null ? bgState.newDrawable(getResources()) : null);
        } else if (id == R.id.targetImg) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.one) {
            // Check first, then the caller's listener, then close; with changeBtnDelay set the
            // checked radio stays as it was.
            if (!changeBtnDelay) {
                checkRadio(id);
            }
            if (oneListener != null) {
                oneListener.onClick(v);
            }
            // The isShowing guard makes this a no-op if the listener already closed the popup.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.two) {
            if (!changeBtnDelay) {
                checkRadio(id);
            }
            if (twoListener != null) {
                twoListener.onClick(v);
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.three) {
            if (!changeBtnDelay) {
                checkRadio(id);
            }
            if (threeListener != null) {
                threeListener.onClick(v);
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public CleanTimesPicker setTwoOption(int ids, View.OnClickListener twoListener) {
        twoButton.setVisibility(View.VISIBLE);
        twoLayout.setVisibility(View.VISIBLE);
        twoButton.setText(context.getText(ids));
        this.twoListener = twoListener;
        return this;
    }

    public CleanTimesPicker setTwoOption(String txt, View.OnClickListener twoListener) {
        twoButton.setVisibility(View.VISIBLE);
        twoLayout.setVisibility(View.VISIBLE);
        twoButton.setText(txt);
        this.twoListener = twoListener;
        return this;
    }

    public CleanTimesPicker setTwoOption(View.OnClickListener twoListener) {
        twoButton.setVisibility(View.VISIBLE);
        twoLayout.setVisibility(View.VISIBLE);
        this.twoListener = twoListener;
        return this;
    }

    /**
     * Protected so subclasses can position the popup differently; it is placed directly below
     * anchorView.
     */
    protected void showPopup() {
        if (popupWindow != null && anchorView != null) {
            popupWindow.showAsDropDown(anchorView);
        }
    }


    int statusBarHeight;

    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Changes the opacity of the whole hosting activity window; alpha exactly 1 clears
     * FLAG_DIM_BEHIND, any other value sets it, and a non-Activity context makes the call a no-op.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = bgAlpha;
            if (bgAlpha == 1) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            ((Activity) context).getWindow().setAttributes(lp);
        }

    }

    public void setChangeBtnDelay(boolean changeBtnDelay) {
        this.changeBtnDelay = changeBtnDelay;
    }

    /**
     * Clears all three radios, then checks one and makes it and its row visible: any index up to 0
     * picks the first, 1 the second, 2 the third, and anything above 2 leaves all unchecked. No
     * listener is called.
     */
    public void setDefaultChoosed(int index) {
        oneButton.setChecked(false);
        twoButton.setChecked(false);
        threeButton.setChecked(false);
        if (index <= 0) {
            oneLayout.setVisibility(View.VISIBLE);
            oneButton.setVisibility(View.VISIBLE);
            oneButton.setChecked(true);
        } else if (index == 1) {
            twoLayout.setVisibility(View.VISIBLE);
            twoButton.setVisibility(View.VISIBLE);
            twoButton.setChecked(true);
        } else if (index == 2) {
            threeLayout.setVisibility(View.VISIBLE);
            threeButton.setVisibility(View.VISIBLE);
            threeButton.setChecked(true);
        }
    }

    public void setHidePopView(boolean hidePopView) {
        this.hidePopView = hidePopView;
    }

    public void setPopTitle(String title){
        popTitle.setText(title);
    }

    /**
     * Unlike setDefaultChoosed, only 0, 1 and 2 act, visibility is untouched and other values
     * leave the current check as it is.
     */
    public void setSelectContentBtn(int index) {
        if (index == 0) {
            checkRadio(R.id.one);
        } else if (index == 1) {
            checkRadio(R.id.two);
        } else if (index == 2) {
            checkRadio(R.id.three);
        }
    }

    /**
     * The background set here is what onClick copies into the popup image on the next tap.
     */
    public void setTimesBgImg(int resourceId) {
        timesText.setBackgroundResource(resourceId);
    }

    /**
     * Called on every tap of the value, after the popup toggle.
     */
    public void setTimesListener(View.OnClickListener listener){
        timesListener = listener;
    }
}
