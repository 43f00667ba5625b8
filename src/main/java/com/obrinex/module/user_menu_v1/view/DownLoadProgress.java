/*
 * Custom view that paints progress as a rectangle filled from the left edge, with a status text
 * centred over it. initAttrs reads the texts, colour and text size from the ProgressButton
 * attributes. setProgress moves the state to LOADING or COMPLETE and sets the bar width and text.
 * The click wrapper in setOnClickListener steps through ButtonState and reports each step to the
 * StateChangeListener. onSizeChanged caches the padding and content size that onDraw uses to
 * centre the text.
 */
package com.obrinex.module.user_menu_v1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.module.user_menu_v1.ResourceIds;

public class DownLoadProgress extends View {

    private static final String TAG = "DownLoadProgress";

    public enum ButtonState {
        NORMAL, LOADING, PAUSE, COMPLETE, IDLE
    }

    public interface StateChangeListener {
        void onStateChanged(ButtonState state);
    }

    /**
     * Starts IDLE, where clicks only reach the click listener. Only setState or setProgress move
     * it away from IDLE.
     */
    private ButtonState state = ButtonState.IDLE;
    private String displayText = "";
    private StateChangeListener listener;
    private String startText;
    private String loadingText;
    private String pauseText;
    private String completeText;
    private int loadingColor = Color.GRAY;
    private int max = 100;
    /**
     * Default used when the attribute is absent. It reaches setTextSize as pixels.
     */
    private float textSize = 14; // 字体大小
    private Paint paint;
    private TextPaint textPaint;
    private float textWidth; // 文字的宽
    private float textBottom; // 文字的底部
    private float progressWidth; // 进度条的宽度


    public DownLoadProgress(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public DownLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public DownLoadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    //初始化属性方法
    private void initAttrs(AttributeSet attrs, int defStyle) {
        // attrs is null for the code-only constructor, so the colour and size defaults above stay
        // and the texts come back null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.ProgressButton, defStyle, 0);
        startText = a.getString(ResourceIds.styleable.ProgressButton_startText);
        loadingText = a.getString(ResourceIds.styleable.ProgressButton_loadingText);
        pauseText = a.getString(ResourceIds.styleable.ProgressButton_pauseText);
        completeText = a.getString(ResourceIds.styleable.ProgressButton_completeText);
        loadingColor = a.getColor(ResourceIds.styleable.ProgressButton_loadingColor, loadingColor);
        textSize = a.getDimension(ResourceIds.styleable.ProgressButton_textSize, textSize);


        a.recycle();

        // 画笔
        paint = new Paint();
        paint.setColor(loadingColor);


        // 画笔
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // updateTextMetrics later replaces this with loadingColor.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);

        displayText = startText == null ? "" : startText;
        updateTextMetrics();


    }

    /**
     * Must run after every change to displayText, because onDraw centres the text using the cached
     * width and places it vertically with the font bottom.
     */
    private void updateTextMetrics() {
        if (displayText == null) {
            displayText = "";
        }
        textPaint.setColor(loadingColor);
        textWidth = textPaint.measureText(displayText);
        textBottom = textPaint.getFontMetrics().bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar colour comes from the colour resource on every draw until the state is
        // COMPLETE.
        if (state != ButtonState.COMPLETE) {
            // While COMPLETE, setProgress has set the paint transparent, and skipping this keeps
            // it so, so the full-width bar does not show.
            paint.setColor(getResources().getColor(ResourceIds.color.color_0965c6));
        }
        //绘制进度条
        canvas.drawRect(0, 0, progressWidth, getHeight(), paint);
        // 绘制文字
        canvas.drawText(displayText, paddingLeft + (contentWidth - textWidth) / 2f, paddingTop + (contentHeight + textBottom + 10) / 2f, textPaint);
    }

    /**
     * Filled by onSizeChanged and zero before the first layout, so text drawn earlier sits near
     * the top-left.
     */
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int contentWidth;
    int contentHeight;

    /**
     * @param w    w当前大小
     * @param h    h当前大小
     * @param oldw oldw旧大小
     * @param oldh oldh旧大小
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // Here getWidth and getHeight equal w and h.
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;
    }

    // 给外部调用
    public void setCompleteText(String completeText) {
        this.completeText = completeText;
    }

    // 给外部调用
    public void setMax(int max) {
        // Used as the divisor in setProgress, so it must be positive.
        this.max = max;
    }

    // 给外部调用
    @Override
    public void setOnClickListener(final OnClickListener clickListener) {
        // null removes the click handling entirely, including the state steps below.
        if (clickListener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state listener is called without a null check in NORMAL, LOADING, PAUSE and
                // COMPLETE, so setOnLoadingListener must come first.
                switch (state) {
                    case IDLE:
                        clickListener.onClick(DownLoadProgress.this);
                        break;
                    // The state is already LOADING when the click listener runs, so the listener
                    // sees the new state.
                    case NORMAL:
                        // 监听器
                        state = ButtonState.LOADING;
                        listener.onStateChanged(state);
                        // 点击事件
                        clickListener.onClick(DownLoadProgress.this);
                        displayText = loadingText;
                        updateTextMetrics();
                        invalidate();
                        break;
                    case LOADING:
                        // LOADING and PAUSE only toggle the state and notify. The displayed text
                        // is left as it is, and pauseText is never shown.
                        state = ButtonState.PAUSE;
                        listener.onStateChanged(state);
                        break;
                    case PAUSE:
                        state = ButtonState.LOADING;
                        listener.onStateChanged(state);
                        break;
                    case COMPLETE:
                        // 点击了完成
                        listener.onStateChanged(state);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 给外部调用
    public void setOnLoadingListener(StateChangeListener listener) {
        this.listener = listener;
    }

    // 给外部调用
    public void setPauseText(String pauseText) {
        this.pauseText = pauseText;
    }


    // 给外部调用
    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        // 加载中
        if (progress > 0 && progress < max) {
            state = ButtonState.LOADING;
            // 显示的文字
            loadingText = (progress * 100 / max) + "%";
            progressWidth = progress * getWidth() / max;
            displayText = loadingText;
        }
        else if (progress == max) {
            state = ButtonState.COMPLETE;
            // 进度条样式修改了
            paint.setColor(Color.TRANSPARENT);
            progressWidth = getWidth();
            displayText = completeText;
        }

        // invalidate only schedules a draw, so metrics updated afterwards still reach the next
        // onDraw.
        invalidate();
        updateTextMetrics();
    }

    // 给外部调用
    public void setStartText(String startText) {
        this.startText = startText;
        // Shown at once, whatever the current state.
        displayText = startText;
        invalidate();
        updateTextMetrics();
    }

    // 给外部调用
    public void setState(ButtonState state) {
        // Only the field changes: there is no redraw, no text change and no listener call. Setting
        // NORMAL is what lets the next click start loading.
        this.state = state;
    }

}
