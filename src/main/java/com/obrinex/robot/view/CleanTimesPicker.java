/*
 * Shows a round image button that, when tapped, opens a full-width popup below an anchor view with
 * up to three checkable options and a title, and dims the hosting Activity window while the popup
 * is open. The constructor inflates the main layout, builds the popup in initViews, and then
 * applies XML attributes, so the attribute handlers can write into popup views that already exist.
 * Clicks on the image, on the options and on the popup's copy of the image all go to onClick. For
 * an option, onClick checks it, calls the listener the caller registered for it and dismisses the
 * popup; dismissal restores the window alpha. Callers can take over the checking with
 * setChangeBtnDelay and then select an option with setSelectContentBtn or setDefaultChoosed.
 */
package com.obrinex.robot.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.lang.reflect.Field;

/**
 * @Description: 清扫频率弹窗popupWindow
 */
public class CleanTimesPicker extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_PADDING = 15 ;

    /**
     * The option buttons live in the popup's content view, not in this layout, so they are
     * reachable only through these fields.
     */
    protected RadioButton oneButton,twoButton,threeButton;
    private TextView popTitle;
    protected ImageView timesImg;//左侧按钮背景图
    /**
     * Copy of timesImg's drawable inside the popup; it is refreshed on each tap of the image, and
     * clicking it closes the popup.
     */
    private ImageView targetImg;//选中银影
    /**
     * Created once in initViews and reused for every opening; its content view holds all the
     * option, title and image views found in initViews.
     */
    protected PopupWindow popupWindow;
    /**
     * Anchor the popup drops down under; it is null when the main layout has no view with id
     * mock_v, and then showPopup shows nothing.
     */
    protected View mockView ;

    private LinearLayout oneLayout ,twoLayout , threeLayout;
    /**
     * Cached pixel height from getStatusBarHeight; zero means it has not been looked up yet or the
     * lookup failed.
     */
    int statusBarHeight; //状态栏高度
    /**
     * Kept for inflating the popup, reading option texts and the Activity cast in
     * setBackgroundAlpha.
     */
    private Context context;

    public CleanTimesPicker(Context context) {
        this(context,null);
        this.context = context;
    }

    public CleanTimesPicker(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public CleanTimesPicker(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attached to this LinearLayout so that initViews can find times and mock_v through
        // findViewById.
        LayoutInflater.from(context).inflate(getLayoutRes(),this,true);
        initViews();
        // Must come after initViews, because the attribute handlers write into timesImg and into
        // the popup's buttons and title.
        readAttributes(attrs, defStyleAttr);//从属性值,获取View属性值
    }

    /**
     * 从属性值,获取View属性值
     * @param attrs
     * @param defStyleAttr
     */
    private void readAttributes(final AttributeSet attrs, final int defStyleAttr) {
        // get attributes specified in XML
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CleanTimesPickerAttrs, defStyleAttr, 0);
        // Only attributes actually set in XML or in the style are indexed, so unset ones keep the
        // values from initViews, such as the localized title.
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CleanTimesPickerAttrs_srcImg) {
                applyImageDrawable(a, attr);
            } else if (attr == R.styleable.CleanTimesPickerAttrs_oneText) {
                showButtonText(a,attr,oneButton );
            } else if (attr == R.styleable.CleanTimesPickerAttrs_twoText) {
                showButtonText(a,attr,twoButton);
            }else if (attr == R.styleable.CleanTimesPickerAttrs_threeText) {
                showButtonText(a,attr, threeButton);
            } else if (attr == R.styleable.CleanTimesPickerAttrs_popText){
                String text = a.getString(attr);
                popTitle.setText(text);
            }
        }
        // The TypedArray goes back to the pool here and must not be read after this line.
        a.recycle();
    }
    /**
     * A missing or empty string leaves the button untouched, including its visibility; only a
     * non-empty one makes it visible and replaces its localized text.
     */
    private void showButtonText(final TypedArray a, final int attr,RadioButton binderButton ){
        String text = a.getString(attr);
        if(!TextUtils.isEmpty(text)){
            binderButton.setVisibility(VISIBLE);
            binderButton.setText(text);
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(){
        // Looks up the platform's internal dimen class by reflection to get the resource id of the
        // status bar height, then converts that id to pixels through this view's resources. On any
        // exception the stack trace is printed and the field stays zero, so the next call tries
        // again.
        if(statusBarHeight==0){
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
    /**
     * 根据属性值,显示左侧控制按钮图片
     * @param a
     * @param attr
     */
    private void applyImageDrawable(final TypedArray a, final int attr){
        // Bounds are set to the drawable's minimum size, and the image is made visible, which
        // overrides a hidden state from the layout.
        final Drawable drawable = a.getDrawable(attr);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        timesImg.setVisibility(VISIBLE);
        timesImg.setImageDrawable(drawable);
    }

    /**
     * 根据属性值设置字体大小
     * @param a
     * @param attr
     */
    private void applyTextSize(final TypedArray a, final int attr, TextView textView) {
        // A missing dimension falls back to 16sp converted to pixels, for example 32 px at a
        // density scale of 2. The size is then applied in pixels so it is not scaled a second
        // time.
        final int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                16, getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimensionPixelSize(attr, defaultTextSize));
    }

    /**
     * RadioButton互斥效果
     * @param optionId
     */
    private void selectButton(int optionId){
        // Checks the button whose id matches and unchecks the other two, so at most one option
        // shows as chosen; any id other than one, two or three changes nothing.
        if(optionId == R.id.one){
            oneButton.setChecked(true);
            twoButton.setChecked(false);
            threeButton.setChecked(false);
        } else if(optionId == R.id.two){
            twoButton.setChecked(true);
            oneButton.setChecked(false);
            threeButton.setChecked(false);
        } else if(optionId == R.id.three){
            threeButton.setChecked(true);
            twoButton.setChecked(false);
            oneButton.setChecked(false);
        }
    }

    /**
     * When true, onClick skips checking the tapped option and leaves the checked state to the
     * caller's listener.
     */
    private boolean changeBtnDelay;//在父类点击事件中 单选按钮是否变化

    /**
     * Both layout getters run from initViews inside the constructor, so an override must not
     * depend on a subclass's own fields, which are not yet initialized at that point.
     */
    protected int getLayoutRes() {
        return R.layout.clean_frequency_pop;
    }

    protected int getPopupLayoutRes() {
        return R.layout.clean_frequency_popup;
    }

    protected void initViews() {
        timesImg = findViewById(R.id.times);
        mockView = findViewById(R.id.mock_v);
        // Inflated without a parent because it becomes the PopupWindow's content, not a child of
        // this layout.
        View contentView =  LayoutInflater.from(context).inflate(getPopupLayoutRes(),null);
        oneButton = contentView.findViewById(R.id.one);
        twoButton = contentView.findViewById(R.id.two);
        oneButton.setText(MultiLangBuilder.getProvider().getString("once"));
        twoButton.setText(MultiLangBuilder.getProvider().getString("twice"));
        threeButton = contentView.findViewById(R.id.three);
        oneButton.setText(MultiLangBuilder.getProvider().getString("once"));
        twoButton.setText(MultiLangBuilder.getProvider().getString("twice"));
        popTitle = contentView.findViewById(R.id.popTitle);
        targetImg = contentView.findViewById(R.id.targetImg);
        oneLayout = contentView.findViewById(R.id.one_lay);
        twoLayout = contentView.findViewById(R.id.two_lay);
        threeLayout = contentView.findViewById(R.id.three_lay);

        // The subclass hook runs after the option fields are bound and before the PopupWindow
        // wraps the content.
        onPopupCreated(contentView);

        popupWindow = new PopupWindow(CleanTimesPicker.this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Undoes the dimming applied when the popup opened, whichever way it was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);//恢复背景透明度.
            }
        });
        // This view handles all five clicks itself and routes them by view id in onClick.
        timesImg.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        targetImg.setOnClickListener(this);
        popTitle.setText(MultiLangBuilder.getProvider().getString("clean_times"));
    }

    public static interface OnOptionSelectedListener {
        public void onOptionSelected(int position);
    }

    /**
     * Sets the checked option through setDefaultChoosed, then reports the same position; listener
     * must not be null, since it is called directly.
     */
    public void selectAndNotify(int position, OnOptionSelectedListener listener) {
        setDefaultChoosed(position);
        listener.onOptionSelected(position);
    }

    /**
     * Per-option callbacks, called from onClick after the checked state is updated; timesListener
     * is called on each tap of the image.
     */
    private View.OnClickListener oneListener ,twoListener ,threeListener,timesListener;

    /**
     * Each option setter shows the button and its row, stores the callback and returns this so
     * calls can be chained; the Res variant reads the text through getText, which keeps styled
     * text.
     */
    public CleanTimesPicker setOneOptionRes(int res, View.OnClickListener listener) {
        oneButton.setVisibility(VISIBLE);
        oneLayout.setVisibility(VISIBLE);
        oneButton.setText(context.getText(res));
        this.oneListener = listener;
        return this;
    }
    /**
     * Leaves the current text in place, so the localized or XML label stays.
     */
    public CleanTimesPicker setOneListener(final View.OnClickListener listener) {
        oneButton.setVisibility(VISIBLE);
        oneLayout.setVisibility(VISIBLE);
        this.oneListener = listener;
        return this;
    }

    public CleanTimesPicker setOneOption(String text, View.OnClickListener listener) {
        oneButton.setVisibility(VISIBLE);
        oneLayout.setVisibility(VISIBLE);
        oneButton.setText(text);
        this.oneListener = listener;
        return this;
    }

    public CleanTimesPicker setThreeOptionRes(int res, View.OnClickListener listener) {
        threeButton.setVisibility(VISIBLE);
        threeLayout.setVisibility(VISIBLE);
        threeButton.setText(context.getText(res));
        this.threeListener = listener;
        return this;
    }
    public CleanTimesPicker setThreeListener(final View.OnClickListener listener) {
        threeButton.setVisibility(VISIBLE);
        threeLayout.setVisibility(VISIBLE);
        this.threeListener = listener;
        return this;
    }

    public CleanTimesPicker setThreeOption(String text, View.OnClickListener listener) {
        threeButton.setVisibility(VISIBLE);
        threeLayout.setVisibility(VISIBLE);
        threeButton.setText(text);
        this.threeListener = listener;
        return this;
    }

    @Override
    public void onClick(final View v) {
        if(v.getId() == R.id.times){//点击扇形按钮
            // hidePopView stops the popup from opening, but the image listener still runs and
            // targetImg is still updated.
            if (popupWindow != null && !hidePopView) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    int[] loc = new int[2];
                    timesImg.getLocationOnScreen(loc);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    showPopup();
                    // Dims the Activity window to half alpha; onDismiss sets it back to 1.
                    setBackgroundAlpha(0.5f);//设置背景阴影.
                }
            }
            if(timesListener != null){
                timesListener.onClick(v);
            }
            // Copied after timesListener runs, so an image that the listener sets with
            // setTimesBgImg appears in the popup.
            targetImg.setImageDrawable(timesImg.getDrawable());
        } else if(v.getId() == R.id.targetImg){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.one) {
            // For each option the order is: check it unless delayed, notify the listener, then
            // close, which triggers onDismiss and restores the background.
            if(!changeBtnDelay){
                selectButton(v.getId());
            }
            if(oneListener != null){
                oneListener.onClick(v);
            }
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.two) {
            if(!changeBtnDelay){
                selectButton(v.getId());
            }
            if(twoListener != null){
                twoListener.onClick(v);
            }
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.three) {
            if(!changeBtnDelay){
                selectButton(v.getId());
            }
            if(threeListener != null){
                threeListener.onClick(v);
            }
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }
    public CleanTimesPicker setTwoOptionRes(int res, View.OnClickListener listener) {
        twoButton.setVisibility(VISIBLE);
        twoLayout.setVisibility(VISIBLE);
        twoButton.setText(context.getText(res));
        this.twoListener = listener;
        return this;
    }
    public CleanTimesPicker setTwoListener(final View.OnClickListener listener) {
        twoButton.setVisibility(VISIBLE);
        twoLayout.setVisibility(VISIBLE);
        this.twoListener = listener;
        return this;
    }

    public CleanTimesPicker setTwoOption(String text, View.OnClickListener listener) {
        twoButton.setVisibility(VISIBLE);
        twoLayout.setVisibility(VISIBLE);
        twoButton.setText(text);
        this.twoListener = listener;
        return this;
    }

    /**
     * 展示底部弹窗
     */
    protected void showPopup() {
        // showAsDropDown places the popup directly under mockView; without both the popup and the
        // anchor nothing is shown.
        if(popupWindow != null && mockView != null){
            popupWindow.showAsDropDown(mockView);
        }
    }

    /**
     * 弹出时添加透明背景
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Only an Activity context has a window to change; with any other context the call has no
        // effect. For example, 0.5 sets the window alpha to 0.5 and adds FLAG_DIM_BEHIND, while
        // exactly 1 clears the flag. The change takes effect only once the attributes are written
        // back with setAttributes.
        if(context instanceof Activity){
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

    /**
     * 在父类控件点击事件中 更改单选按钮选中效果
     * @param changeBtnDelay
     */
    public void setChangeBtnDelay(boolean changeBtnDelay) {
        this.changeBtnDelay = changeBtnDelay;
    }
    /**
     * Unchecks all three buttons first, then checks one: any value of zero or below picks the
     * first, 1 the second and 2 the third, while a value above 2 leaves none checked. The chosen
     * button and its row are also made visible.
     */
    public void setDefaultChoosed(final int choosed){
        oneButton.setChecked(false);
        twoButton.setChecked(false);
        threeButton.setChecked(false);
        if(choosed<=0) {
            oneLayout.setVisibility(VISIBLE);
            oneButton.setVisibility(VISIBLE);
            oneButton.setChecked(true);
        }else if(choosed ==1){
            twoLayout.setVisibility(VISIBLE);
            twoButton.setVisibility(VISIBLE);
            twoButton.setChecked(true);
        }else if(choosed ==2){
            threeLayout.setVisibility(VISIBLE);
            threeButton.setVisibility(VISIBLE);
            threeButton.setChecked(true);
        }
    }

    /**
     * Read in onClick; when true, the image stays clickable but the popup does not open.
     */
    private boolean hidePopView;//是否需要隐藏底部弹窗

    /**
     * 设置是否隐藏底部弹窗
     * @param hidePopView
     */
    public void setHidePopView(boolean hidePopView) {
        this.hidePopView = hidePopView;
    }

    /**
     * 设置底部弹窗标题
     * @param text
     */
    public void setPopTitle(String text){
        popTitle.setText(text);
    }

    /**
     * 选中RadioButton
     * @param index
     */
    public void setSelectContentBtn(int index) {
        // Unlike setDefaultChoosed, only 0, 1 and 2 have any effect here, visibility is not
        // touched, and -1 changes nothing.
        if(index == 0){
            selectButton(R.id.one);
        } else if(index ==1){
            selectButton(R.id.two);
        }else if(index == 2){
            selectButton(R.id.three);
        }
    }

    /**
     * 设置左侧控制按钮图片
     * @param res
     */
    public void setTimesBgImg(int res) {
        // Only the main image changes; the popup's copy follows on the next tap.
        this.timesImg.setImageResource(res);
    }

    /**
     * 供子类扩展
     * @param contentView popup
     */
    protected void onPopupCreated(View contentView) {

    }

    /**
     * 单击左侧圆形按钮事件设置
     * @param timesListener
     */
    public void setTimesListener(View.OnClickListener timesListener){
        // Called on every tap of the image, after the popup has been toggled.
        this.timesListener = timesListener;
    }
}
