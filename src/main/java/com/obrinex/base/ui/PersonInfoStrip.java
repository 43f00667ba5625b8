/*
 * A labelled row for showing and editing one value: a label, a read-only content text, an
 * EditText, and on the right an arrow, arrow text or a switch. initView reads the XML attributes,
 * sets the starting visibility and then wires the EditText listeners. setEditing swaps the content
 * text for the EditText and shows or hides the soft keyboard; commitEditing copies the edited text
 * back into the content. A bottom divider inset 16dp on each side is drawn in onDraw, and
 * clear-button clicks pass through an AspectJ around-advice before the text is cleared.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.R;
import com.obrinex.eco_tools.ScreenUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonInfoStrip extends LinearLayout {

    /**
     * Static join-point descriptor, built once by the static initializer and passed to the aspect
     * with each clear-button click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private CharSequence labelText;
    /**
     * Last committed content; getContent returns this, not the text being typed in the EditText.
     */
    private CharSequence contentText;
    /**
     * A negative value, the default -1, means no length filter is installed.
     */
    private int maxLength;
    private int imeOptions;
    private int inputType;
    private int labelMaxLines = 1;
    private boolean showNextArrow;
    private boolean showArrowText;
    private boolean showSwitchButton;
    private boolean showDivider = true;
    private boolean showContentBelow;
    /**
     * Read from XML with default 1, and only a value other than 1 replaces the label container's
     * layout weight.
     */
    private int labelWeight=0;

    private TextView labelTv;
    private TextView tipTv;
    private TextView contentTv;
    private TextView contentBelowTv;
    private ImageView arrowIv;
    private EditText contentEt;
    private ImageView cleanIv;
    private TextView arrowTextTv;
    private CheckBox switchCheckBox;
    /**
     * Optional outside focus listener, called after the clear icon's visibility has been updated.
     */
    private View.OnFocusChangeListener editFocusListener;

    /**
     * Stays null until initDividerPaint runs; onDraw uses it whenever showDivider is true.
     */
    private Paint paint;
    private float strokeWidth;

    /**
     * Reports only changes between empty and non-empty, not every edit.
     */
    public interface EmptyTextListener {
        void onEmptyChanged(boolean isEmpty);
    }

    public PersonInfoStrip(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public PersonInfoStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public PersonInfoStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * contentEt has to be found before the attributes are read, because imeOptions and inputType
     * fall back to the values the EditText got from the layout.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {

        LayoutInflater.from(context).inflate(R.layout.persion_info_strip, this, true);
        labelTv = findViewById(R.id.label_tv);
        contentTv = findViewById(R.id.content_tv);
        arrowIv = findViewById(R.id.arraw_next_iv);
        contentEt = findViewById(R.id.content_et);
        cleanIv = findViewById(R.id.clean_iv);
        arrowTextTv = findViewById(R.id.arrow_text);
        switchCheckBox = findViewById(R.id.switch_check);
        contentBelowTv = findViewById(R.id.content_below);
        tipTv = findViewById(R.id.tv_tip);

        // With null attrs, as from the one-argument constructor, every attribute comes back at its
        // default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PersonInfoStrip,
                defStyle, 0);

        labelText = a.getString(R.styleable.PersonInfoStrip_label);
        contentText = a.getString(R.styleable.PersonInfoStrip_android_text);
        showNextArrow = a.getBoolean(R.styleable.PersonInfoStrip_showNextArrow, true);
        showArrowText = a.getBoolean(R.styleable.PersonInfoStrip_showArrowText, false);
        showSwitchButton = a.getBoolean(R.styleable.PersonInfoStrip_showSwitchButton, false);
        showDivider = a.getBoolean(R.styleable.PersonInfoStrip_pis_showDivider, true);
        showContentBelow = a.getBoolean(R.styleable.PersonInfoStrip_showContentBelow, false);
        maxLength = a.getInt(R.styleable.PersonInfoStrip_android_maxLength, -1);
        imeOptions = a.getInt(R.styleable.PersonInfoStrip_android_imeOptions, contentEt.getImeOptions());
        inputType = a.getInt(R.styleable.PersonInfoStrip_android_inputType, contentEt.getInputType());
        labelMaxLines = a.getInt(R.styleable.PersonInfoStrip_labelMaxLines, 1);
        labelWeight = a.getInt(R.styleable.PersonInfoStrip_labelWeight, 1);

        // The TypedArray is returned to the pool here and must not be read after this.
        a.recycle();

        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.y160));
        // In the layout preview only sample text is shown; attribute text, visibility rules, the
        // divider and listeners are skipped.
        if (isInEditMode()) {
            labelTv.setText("SampleLabel");
            contentTv.setText("Content");
            return;
        }

        labelTv.setText(labelText);
        labelTv.setMaxLines(labelMaxLines);
        labelTv.setEllipsize(TextUtils.TruncateAt.END);
        labelTv.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.x880));
        if (labelWeight!=1){
            LinearLayout ll_label = findViewById(R.id.ll_label);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_label.getLayoutParams();
            layoutParams.weight = labelWeight;
            ll_label.setLayoutParams(layoutParams);
        }
        contentTv.setText(contentText);
        // The arrow shows only when neither arrow text nor the switch takes its place;
        // showNextArrow true with showSwitchButton true still hides it.
        arrowIv.setVisibility(showNextArrow && !showArrowText && !showSwitchButton ?
                View.VISIBLE : View.GONE);
        arrowTextTv.setVisibility(showArrowText ? View.VISIBLE : View.GONE);
        switchCheckBox.setVisibility(showSwitchButton ? View.VISIBLE : View.GONE);
        // The content TextView starts hidden even if XML set text; setContent or setEditing(false)
        // makes it visible.
        contentTv.setVisibility(GONE);
        contentBelowTv.setVisibility(showContentBelow ? VISIBLE : GONE);
        if (showDivider) {
            // A LinearLayout skips onDraw unless this is cleared, and the divider is drawn there.
            // paint and strokeWidth are set here when the attribute enabled the divider, otherwise
            // when setShowDivider first enables it.
            initDividerPaint();
        }

        initListeners();
    }

    /**
     * The filter, IME options and input type are set before the listeners are attached; an empty
     * filter array removes any filters the layout had installed.
     */
    private void initListeners() {
        if (maxLength >= 0) {
            contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            contentEt.setFilters(new InputFilter[]{});
        }
        contentEt.setImeOptions(imeOptions);
        contentEt.setInputType(inputType);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the EditText is visible and has text, and
                // hidden otherwise.
                if (s.length() > 0 && isEditTextVisible()) {
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    cleanIv.setVisibility(View.GONE);
                }
            }
        });
        this.contentEt.setOnFocusChangeListener((v, hasFocus) -> {

            onEditFocusChanged(v, hasFocus);
        });
        this.cleanIv.setOnClickListener(this::onClearClicked);
        // Handles the Done action; setOnEditorActionListener replaces this handler and so drops
        // the automatic commit.
        this.contentEt.setOnEditorActionListener(this::onEditorAction);
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        // Gaining focus shows the clear icon if there is text; losing focus always hides it.
        if (contentEt.length() > 0 && hasFocus) {
            cleanIv.setVisibility(View.VISIBLE);
        } else {
            cleanIv.setVisibility(View.GONE);
        }
        if (editFocusListener != null) {
            editFocusListener.onFocusChange(v, hasFocus);
        }
    }

    // The click is woven through the AOP aspect, which then runs clearEditText.
    private void onClearClicked(View view) {
        try {
            // The strip is both this and target, with the clicked view as the argument; the
            // closure carries the same values so the click can go on after the aspect lets it
            // proceed.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundViewClick(new PersonInfoStripAjcClosure1(args).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown as it is, so the handler
            // need not declare it.
            throw rethrow(throwable);
        }
    }

    /**
     * Clears the Editable in place, so the registered TextWatchers fire and the clear icon hides.
     */
    static final void clearEditText(PersonInfoStrip ajc$this, View v, JoinPoint joinPoint) {
        ajc$this.contentEt.getText().clear();
    }


    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed; other actions return false so default handling goes
        // on.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitEditing();
            return true;
        }
        return false;
    }

    /**
     * 添加编辑栏输入改变监听
     *
     * @param watcher TextWatcher
     */
    public void addEditTextWatcher(TextWatcher watcher) {
        contentEt.addTextChangedListener(watcher);
    }

    /**
     * May be null until content is set from XML or code.
     */
    public CharSequence getContent() {
        return contentText;
    }

    public TextView getContentBelow() {
        return contentBelowTv;
    }

    /**
     * Returns null rather than "null" when no content has been set.
     */
    public String getContentStr() {
        return contentText == null ? null : contentText.toString();
    }

    /**
     * 获得编辑框中正在编辑的文字
     *
     * @return Editable
     */
    @SuppressWarnings("unused")
    public Editable getEditingText() {
        return contentEt.getText();
    }

    /**
     * 获得标题栏TextView
     *
     * @return TextView
     */
    @SuppressWarnings("unused")
    public TextView getLabelTv() {
        return labelTv;
    }

    public CheckBox getSwitchButton() {
        return switchCheckBox;
    }

    /**
     * 提交编辑框
     */
    public void commitEditing() {
        // The typed text becomes the content first, then the content view comes back and the
        // keyboard is hidden.
        setContent(getEditingText().toString());
        setEditing(false);
    }

    /**
     * 提交编辑框，当编辑框为空时使用另一个文字
     *
     * @param otherText
     */
    public void commitEditingOr(String otherText) {
        Editable editable = getEditingText();
        // An empty or null edit is replaced by otherText; typing nothing with otherText set to a
        // placeholder commits the placeholder.
        setContent(TextUtils.isEmpty(editable) ? otherText : editable.toString());
        setEditing(false);
    }

    /**
     * @return true 编辑框显示中
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isEditTextVisible() {
        return contentEt.getVisibility() == VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // Raising the line by its stroke width keeps it inside the view's bottom edge.
            float height = getHeight() - strokeWidth;
            // Both ends are inset 16dp, so the divider does not run to the row's edges.
            float start = ScreenUtils.dp2px(getContext(), 16);
            float end = getWidth() - ScreenUtils.dp2px(getContext(), 16);
            canvas.drawLine(start, height, end, height, paint);
        }
    }

    public void setTipText(CharSequence s, OnClickListener listener) {
        // Empty text is ignored; the tip stays as it was, including any earlier listener.
        if (TextUtils.isEmpty(s)) return;
        tipTv.setText(s);
        tipTv.setVisibility(VISIBLE);
        tipTv.setOnClickListener(listener);
    }

    /**
     * @param resId 右箭头图片资源
     */
    public void setArrowSrc(@DrawableRes int resId) {
        arrowIv.setImageResource(resId);
    }

    /**
     * @param text 代码设置箭头文字
     */
    public void setArrowText(String text) {
        arrowTextTv.setText(text);
    }

    /**
     * @param text 同时设置内容文字和编辑文字
     */
    public void setContentAndEditingText(CharSequence text) {
        setContent(text);
        setEditingText(text);
    }

    /**
     * @param text 设置内容文字
     */
    public void setContent(CharSequence text) {
        // The content TextView is always made visible, even while the EditText is showing.
        contentText = text;
        contentTv.setText(text);
        contentTv.setVisibility(VISIBLE);
    }

    /**
     * @param text 设置内容底部提示文字
     */
    public void setContentBelow(CharSequence text) {
        // Empty text leaves the below text and its visibility as they were.
        if (TextUtils.isEmpty(text)) return;
        contentBelowTv.setText(text);
        contentBelowTv.setVisibility(VISIBLE);
    }

    /**
     * @param lines 设置内容最大行数
     */
    public void setContentMaxLines(int lines) {
        // contentTv is found in initView, so the null check only matters if the layout has no such
        // view.
        if (contentTv != null) contentTv.setMaxLines(lines);
    }

    /**
     * 设置编辑文字框焦点改变事件回调
     *
     * @param editFocusListener OnFocusChangeListener
     */
    @SuppressWarnings("unused")
    public void setEditTextOnFocusChangeListener(View.OnFocusChangeListener editFocusListener) {
        this.editFocusListener = editFocusListener;
    }

    /**
     * @param editing true 显示编辑栏，false，显示内容
     */
    public void setEditing(boolean editing) {
        // Entering edit mode hides the content and arrow, puts the cursor at the end of the text,
        // takes focus and asks for the soft keyboard.
        if (editing) {
            contentTv.setVisibility(GONE);
            arrowIv.setVisibility(GONE);
            contentEt.setVisibility(VISIBLE);
            contentEt.setSelection(contentEt.length());
            contentEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(contentEt, 0);
        } else {
            contentTv.setVisibility(VISIBLE);
            // Brings back the arrow under the same rule initView uses, not simply showNextArrow.
            arrowIv.setVisibility(showNextArrow && !showArrowText && !showSwitchButton ?
                    View.VISIBLE : View.GONE);
            contentEt.setVisibility(GONE);

            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the EditText's window token, so the call only has an
            // effect while the view is attached.
            if (imm != null) imm.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
        }
    }

    public void setEditingText(CharSequence text) {
        contentEt.setText(text);
    }

    /**
     * Each call adds another watcher, and earlier listeners stay registered.
     */
    public void setEmptyListener(final EmptyTextListener listener) {
        contentEt.addTextChangedListener(new TextWatcher() {
            // Taken when the watcher is registered, so the first callback only fires on a real
            // change; from empty, typing "a" reports false.
            boolean wasEmpty = contentEt.length() == 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is called only when emptiness flips, not on every edit.
                boolean isEmpty = s.length() == 0;
                if (wasEmpty != isEmpty) {
                    wasEmpty = isEmpty;
                    listener.onEmptyChanged(isEmpty);
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public void setLabel(String text) {
        labelText = text;
        labelTv.setText(text);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        contentEt.setOnEditorActionListener(listener);
    }

    /**
     * Replaces any earlier switch listener; a null listener makes changes silently ignored.
     */
    public void setOnSwitchChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        switchCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                notifySwitchChanged(listener, buttonView, isChecked));
    }

    /**
     * @param showDivider true，显示分隔线
     *                    default  true
     */
    public void setShowDivider(boolean showDivider) {
        // paint and strokeWidth are created on first enable if the view was built without them.
        this.showDivider = showDivider;
        // Turning the divider off keeps the paint; onDraw simply stops drawing the line.
        if (showDivider && paint == null) {
            initDividerPaint();
        }
    }

    private void initDividerPaint() {
        setWillNotDraw(false);
        paint = new Paint();
        // strokeWidth is kept in a field because onDraw raises the line by it.
        strokeWidth = getResources().getDimension(R.dimen.y1);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee));
    }

    /**
     * Works out arrow visibility again with the new switch flag, using the same rule as initView.
     */
    public void setShowSwitch(boolean showSwitch) {
        this.showSwitchButton = showSwitch;
        arrowIv.setVisibility(showNextArrow && !showArrowText && !showSwitch ?
                View.VISIBLE : View.GONE);
        arrowTextTv.setVisibility(showArrowText ? View.VISIBLE : View.GONE);
        switchCheckBox.setVisibility(showSwitchButton ? View.VISIBLE : View.GONE);
    }

    /**
     * @param showNextArrow true，显示右箭头
     */
    public void setShowNextArrow(boolean showNextArrow) {
        this.showNextArrow = showNextArrow;
        // Unlike setShowSwitch, this shows the arrow whenever the flag is true, whatever the arrow
        // text or switch settings.
        arrowIv.setVisibility(showNextArrow ? View.VISIBLE : View.GONE);
    }

    private static void notifySwitchChanged(CompoundButton.OnCheckedChangeListener listener,
                                            CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * Builds the method-execution descriptor for the clear-click join point; only the static
     * initializer calls it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PersonInfoStrip.java", PersonInfoStrip.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initContentEt$1", "com.obrinex.base.ui.PersonInfoStrip", "android.view.View", "v", "", "void"), 224);
    }

    /**
     * The unchecked cast lets a checked Throwable leave a method that declares none; the return
     * type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();

    }

}
