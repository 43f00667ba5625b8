/*
 * Builds a frequency picker: a trigger view that opens a popup of up to three radio options below
 * an anchor view and dims the host activity window. The constructor inflates the trigger layout
 * into this view. initViews builds the popup content and routes every clickable view to onClick,
 * and parseAttributes then applies XML overrides for the trigger background, the option labels and
 * the popup title. selectButton and setDefaultChoosed keep the three radio buttons mutually
 * exclusive, and each option tap calls its own listener before the popup closes. Subclasses can
 * swap either layout and reach into the popup content through onPopViewCreated.
 */
package com.obrinex.k750.view;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.k750.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class CleanTimesPicker extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_VALUE = 15;
    private Context context;
    /**
     * When true, tapping the trigger neither opens nor closes the popup; timesListener is still
     * called.
     */
    private boolean hidePopView;
    int statusBarHeight;
    protected TextView timesView;
    protected View mockView;
    private TextView popTitleView;
    protected PopupWindow popupWindow;
    protected RadioButton oneButton;
    protected RadioButton twoButton;
    protected RadioButton threeButton;
    private ImageView targetImage;
    /**
     * When true, an option tap leaves every checked state unchanged, although its listener still
     * runs and the popup still closes; the selection can then be applied through
     * setSelectContentBtn or setDefaultChoosed.
     */
    private boolean changeBtnDelay;
    private OnClickListener timesListener;
    private OnClickListener oneListener;
    private OnClickListener twoListener;
    private OnClickListener threeListener;
    private LinearLayout oneLayout;
    private LinearLayout twoLayout;
    private LinearLayout threeLayout;

    public CleanTimesPicker(Context context) {
        this(context, null);
        this.context = context;
    }

    public CleanTimesPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Runs after initViews, so a popText attribute replaces the localized title set there, and
     * option text attributes replace the default labels; any other attribute falls through the
     * continue checks.
     */
    private void parseAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.CleanTimesPickerAttrs, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CleanTimesPickerAttrs_srcImg) {
                this.applyBackground(a, attr);
                continue;
            }
            if (attr == R.styleable.CleanTimesPickerAttrs_oneText) {
                this.applyRadioText(a, attr, this.oneButton);
                continue;
            }
            if (attr == R.styleable.CleanTimesPickerAttrs_twoText) {
                this.applyRadioText(a, attr, this.twoButton);
                continue;
            }
            if (attr == R.styleable.CleanTimesPickerAttrs_threeText) {
                this.applyRadioText(a, attr, this.threeButton);
                continue;
            }
            if (attr != R.styleable.CleanTimesPickerAttrs_popText) continue;
            String popText = a.getString(attr);
            this.popTitleView.setText(popText);
        }
        a.recycle();
    }

    /**
     * Empty or missing text leaves the button's label and visibility as they were; non-empty text
     * also shows the button, but not its surrounding row layout.
     */
    private void applyRadioText(TypedArray a, int attr, RadioButton button) {
        String text = a.getString(attr);
        if (!TextUtils.isEmpty(text)) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
        }
    }

    // Reads the internal status bar height dimension via reflection and caches it.
    private int getStatusBarHeight() {
        if (this.statusBarHeight == 0) {
            try {
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                Object obj = cls.newInstance();
                int temp = (Integer) cls.getField("status_bar_height").get(obj);
                this.statusBarHeight = this.getResources().getDimensionPixelSize(temp);
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return this.statusBarHeight;
    }

    private void applyBackground(TypedArray a, int attr) {
        Drawable background = a.getDrawable(attr);
        background.setBounds(0, 0, background.getMinimumWidth(), background.getMinimumHeight());
        this.timesView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 16) {
            this.timesView.setBackground(background);
        } else {
            this.timesView.setBackgroundDrawable(background);
        }
    }

    private void applyTextSize(TypedArray a, int attr, TextView textView) {
        int size = a.getDimensionPixelSize(attr, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, this.getResources().getDisplayMetrics()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Checks the button with the given id and unchecks the other two; any other id leaves all
     * three unchanged.
     */
    private void selectButton(int id) {
        if (id == R.id.one) {
            this.oneButton.setChecked(true);
            this.twoButton.setChecked(false);
            this.threeButton.setChecked(false);
        } else if (id == R.id.two) {
            this.twoButton.setChecked(true);
            this.oneButton.setChecked(false);
            this.threeButton.setChecked(false);
        } else if (id == R.id.three) {
            this.threeButton.setChecked(true);
            this.twoButton.setChecked(false);
            this.oneButton.setChecked(false);
        }
    }

    /**
     * timesView and mockView come from the layout already inflated into this view, so this must
     * run after that inflation; the popup content is inflated with no parent and becomes the
     * PopupWindow content.
     */
    protected void initViews() {
        this.timesView = (TextView)this.findViewById(R.id.times);
        this.mockView = this.findViewById(R.id.mock_v);
        View view = LayoutInflater.from(this.context).inflate(this.getPopupLayoutId(), null);
        this.oneButton = (RadioButton)view.findViewById(R.id.one);
        this.twoButton = (RadioButton)view.findViewById(R.id.two);
        this.threeButton = (RadioButton)view.findViewById(R.id.three);
        // Only the first two options get localized default labels; the third keeps whatever text
        // the popup layout gives it.
        this.oneButton.setText(MultiLangBuilder.getProvider().getString("once"));
        this.twoButton.setText(MultiLangBuilder.getProvider().getString("twice"));
        this.popTitleView = (TextView)view.findViewById(R.id.popTitle);
        this.targetImage = (ImageView)view.findViewById(R.id.targetImg);
        this.oneLayout = (LinearLayout)view.findViewById(R.id.one_lay);
        this.twoLayout = (LinearLayout)view.findViewById(R.id.two_lay);
        this.threeLayout = (LinearLayout)view.findViewById(R.id.three_lay);
        // Called after the popup's views are found but before the PopupWindow is created, so an
        // override can look up extra views in the content or change the ones already found.
        this.onPopViewCreated(view);
        this.popupWindow = new PopupWindow(this);
        this.popupWindow.setWidth(-1);
        this.popupWindow.setHeight(-2);
        this.popupWindow.setContentView(view);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                CleanTimesPicker.this.setBackgroundAlpha(1.0f);
            }
        });
        this.timesView.setOnClickListener(this);
        this.oneButton.setOnClickListener(this);
        this.twoButton.setOnClickListener(this);
        this.threeButton.setOnClickListener(this);
        this.targetImage.setOnClickListener(this);
        // Set last here, so at construction only parseAttributes, which runs afterwards, can
        // replace this title.
        this.popTitleView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143617_cMwE"));
    }

    /**
     * Layout inflated into this view by the constructor; it must contain the trigger with id
     * times. Because the constructor calls this method, an override runs before the subclass's own
     * field initializers.
     */
    protected int getPopLayoutId() {
        return R.layout.clean_frequency_pop_dv3ss;
    }

    /**
     * Layout for the popup content; it must provide the three radio buttons, the title, the target
     * image and the three option rows, because initViews calls methods on several of them
     * directly.
     */
    protected int getPopupLayoutId() {
        return R.layout.clean_frequency_popup_dv3ss;
    }

    /**
     * Applies the same index mapping as setDefaultChoosed and then reports it, e.g. 1 checks the
     * second button and passes 1 to the callback; a null callback throws a NullPointerException
     * after the selection is already applied.
     */
    public void chooseDefault(int defaultOption, TimesChosenCallback timesCallback) {
        this.setDefaultChoosed(defaultOption);
        timesCallback.onTimesChosen(defaultOption);
    }

    protected void onPopViewCreated(View view) {
    }

    /**
     * The int is a string resource id resolved through the context. Like the other option setters,
     * this shows both the button and its row, replaces the previous listener and returns this for
     * chaining.
     */
    public CleanTimesPicker setOneOption(int text, OnClickListener listener) {
        this.oneButton.setVisibility(View.VISIBLE);
        this.oneLayout.setVisibility(View.VISIBLE);
        this.oneButton.setText(this.context.getText(text));
        this.oneListener = listener;
        return this;
    }

    /**
     * Keeps the current label and only shows the option and replaces its listener.
     */
    public CleanTimesPicker setOneClickListener(OnClickListener oneListener) {
        this.oneButton.setVisibility(View.VISIBLE);
        this.oneLayout.setVisibility(View.VISIBLE);
        this.oneListener = oneListener;
        return this;
    }

    public CleanTimesPicker setOneOptionText(String text, OnClickListener listener) {
        this.oneButton.setVisibility(View.VISIBLE);
        this.oneLayout.setVisibility(View.VISIBLE);
        this.oneButton.setText(text);
        this.oneListener = listener;
        return this;
    }

    public CleanTimesPicker setThreeOption(int text, OnClickListener listener) {
        this.threeButton.setVisibility(View.VISIBLE);
        this.threeLayout.setVisibility(View.VISIBLE);
        this.threeButton.setText(this.context.getText(text));
        this.threeListener = listener;
        return this;
    }

    public CleanTimesPicker setThreeClickListener(OnClickListener threeListener) {
        this.threeButton.setVisibility(View.VISIBLE);
        this.threeLayout.setVisibility(View.VISIBLE);
        this.threeListener = threeListener;
        return this;
    }

    public CleanTimesPicker setThreeOptionText(String text, OnClickListener listener) {
        this.threeButton.setVisibility(View.VISIBLE);
        this.threeLayout.setVisibility(View.VISIBLE);
        this.threeButton.setText(text);
        this.threeListener = listener;
        return this;
    }

    /**
     * The trigger toggles the popup unless hidePopView is set, then calls timesListener. The
     * target image only closes the popup. Each option tap updates the checked state unless
     * changeBtnDelay is set, calls its listener, and then closes the popup; closing also restores
     * the window alpha through the dismiss listener.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.times) {
            if (this.popupWindow != null && !this.hidePopView) {
                if (this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    this.timesView.getLocationOnScreen(location);
                    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    this.showPopup();
                    this.setBackgroundAlpha(0.5f);
                }
            }
            if (this.timesListener != null) {
                this.timesListener.onClick(view);
            }
            // Copies the trigger's background through its constant state, so the target image gets
            // its own drawable instance instead of sharing the trigger's. A null background, or
            // one without a constant state, clears the image. This runs on every trigger tap,
            // including taps that close the popup.
            Drawable bg = this.timesView.getBackground();
            Drawable.ConstantState bgState = bg != null ? bg.getConstantState() : null;
            this.targetImage.setImageDrawable(bgState != null ? bgState.newDrawable(this.getResources()) : null);
        } else if (id == R.id.targetImg) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        } else if (id == R.id.one) {
            if (!this.changeBtnDelay) {
                this.selectButton(id);
            }
            if (this.oneListener != null) {
                this.oneListener.onClick(view);
            }
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        } else if (id == R.id.two) {
            if (!this.changeBtnDelay) {
                this.selectButton(id);
            }
            if (this.twoListener != null) {
                this.twoListener.onClick(view);
            }
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        } else if (id == R.id.three) {
            if (!this.changeBtnDelay) {
                this.selectButton(id);
            }
            if (this.threeListener != null) {
                this.threeListener.onClick(view);
            }
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        }
    }

    public CleanTimesPicker setTwoOption(int text, OnClickListener listener) {
        this.twoButton.setVisibility(View.VISIBLE);
        this.twoLayout.setVisibility(View.VISIBLE);
        this.twoButton.setText(this.context.getText(text));
        this.twoListener = listener;
        return this;
    }

    public CleanTimesPicker setTwoClickListener(OnClickListener twoListener) {
        this.twoButton.setVisibility(View.VISIBLE);
        this.twoLayout.setVisibility(View.VISIBLE);
        this.twoListener = twoListener;
        return this;
    }

    public CleanTimesPicker setTwoOptionText(String text, OnClickListener listener) {
        this.twoButton.setVisibility(View.VISIBLE);
        this.twoLayout.setVisibility(View.VISIBLE);
        this.twoButton.setText(text);
        this.twoListener = listener;
        return this;
    }

    /**
     * Anchors the popup directly below mockView with no offset; when the trigger layout has no
     * mock_v view, nothing is shown.
     */
    protected void showPopup() {
        if (this.popupWindow != null && this.mockView != null) {
            this.popupWindow.showAsDropDown(this.mockView);
        }
    }

    /**
     * A non-Activity context leaves the window untouched. Only exactly 1.0 clears FLAG_DIM_BEHIND;
     * the 0.5 passed from onClick sets that flag along with the alpha.
     */
    public void setBackgroundAlpha(float alpha) {
        if (this.context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity)this.context).getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha == 1.0f) {
                ((Activity)this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity)this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity)this.context).getWindow().setAttributes(lp);
        }
    }

    public void setChangeBtnDelay(boolean changeBtnDelay) {
        this.changeBtnDelay = changeBtnDelay;
    }

    /**
     * Unchecks all three buttons first and then maps the value: 0 or below checks the first
     * option, 1 the second and 2 the third, each shown along with its row. Any value above 2
     * leaves all three unchecked and visibility unchanged.
     */
    public void setDefaultChoosed(int selected) {
        this.oneButton.setChecked(false);
        this.twoButton.setChecked(false);
        this.threeButton.setChecked(false);
        if (selected > 0) {
            if (selected == 1) {
                this.twoLayout.setVisibility(View.VISIBLE);
                this.twoButton.setVisibility(View.VISIBLE);
                this.twoButton.setChecked(true);
            } else if (selected == 2) {
                this.threeLayout.setVisibility(View.VISIBLE);
                this.threeButton.setVisibility(View.VISIBLE);
                this.threeButton.setChecked(true);
            }
        } else {
            this.oneLayout.setVisibility(View.VISIBLE);
            this.oneButton.setVisibility(View.VISIBLE);
            this.oneButton.setChecked(true);
        }
    }

    public void setHidePopView(boolean hidePopView) {
        this.hidePopView = hidePopView;
    }

    public void setPopTitle(String title) {
        this.popTitleView.setText(title);
    }

    /**
     * Uses the same 0, 1, 2 mapping as setDefaultChoosed, but through selectButton, so visibility
     * is never touched, and any other value, negatives included, leaves the checked state as it
     * was.
     */
    public void setSelectContentBtn(int type) {
        if (type == 0) {
            this.selectButton(R.id.one);
        } else if (type == 1) {
            this.selectButton(R.id.two);
        } else if (type == 2) {
            this.selectButton(R.id.three);
        }
    }

    public void setTimesBgImg(int res) {
        this.timesView.setBackgroundResource(res);
    }

    public void setTimesListener(OnClickListener timesListener) {
        this.timesListener = timesListener;
    }

    public CleanTimesPicker(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(this.getPopLayoutId(), this, true);
        this.initViews();
        this.parseAttributes(attrs, defStyle);
    }

    public static interface TimesChosenCallback {
        public void onTimesChosen(int times);
    }

}
