/*
 * Draws a bar from the left edge whose width follows the progress value, with one centred label
 * that shows a start text, a percentage or a completion text. setProgress updates the state, bar
 * width and label together, and onDraw paints bar and label from these cached fields. The click
 * wrapper installed by setOnClickListener runs a small state machine, from NORMAL to LOADING and
 * between LOADING and PAUSE, and reports each step to the OnLoadingStateListener. That listener
 * must be set before any click in a state other than IDLE. The state starts as IDLE, where a click
 * only calls the outer listener.
 */
package com.obrinex.robot.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.robot.common.R;

/**
 * @Description: 下载进度条（带百分比）
 */
public class DownLoadProgress extends View {
    private static final String TAG = DownLoadProgress.class.getSimpleName();
    private ButtonState state = ButtonState.IDLE;

    /**
     * 进度条的宽度
     */
    private float progressWidth;
    /**
     * 文本显示的内容
     */
    private String text = "";
    /**
     * 进度条的颜色
     */
    private int color = Color.GRAY;
    /**
     * 总共的进度
     */
    private int max = 100;
    /**
     * 进度条的画笔
     */
    private Paint paint;
    private TextPaint textPaint;
    private OnLoadingStateListener loadingListener;
    /**
     * Cached by onSizeChanged; all stay zero until the first size change.
     */
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int contentWidth;
    int contentHeight;
    //文本的宽度
    private float textWidth;
    /**
     * Bottom metric of the font, used to place the baseline in onDraw.
     */
    private float textBottom;
    /**
     * 字体的大小
     */
    private float textSize =14;

    public DownLoadProgress(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public DownLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public DownLoadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyle, 0);

        // Missing texts come back null; updateTextMetrics turns a null label into an empty string.
        startText = a.getString(R.styleable.ProgressButton_startText);
        loadingText = a.getString(R.styleable.ProgressButton_loadingText);
        pauseText = a.getString(R.styleable.ProgressButton_pauseText);
        completeText = a.getString(R.styleable.ProgressButton_completeText);
        // Without XML values, the bar is gray and the text is 14 px.
        color = a.getColor(R.styleable.ProgressButton_loadingColor, color);
        textSize = a.getDimension(R.styleable.ProgressButton_textSize, textSize);
        a.recycle();
        paint = new Paint();
        paint.setColor(color);

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        text = startText == null ? "" : startText;
        updateTextMetrics();
    }

    private String startText, loadingText, pauseText, completeText;

    private void updateTextMetrics() {
        // Any null label, for example loadingText before the first setProgress, becomes empty so
        // that measureText and drawText always get a string.
        if (text == null) {
            text = "";
        }
        // The label uses the configured bar color, replacing the black set at creation.
        textPaint.setColor(color);
        textWidth = textPaint.measureText(text);
        textBottom = textPaint.getFontMetrics().bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制进度条
        if (state != ButtonState.COMPLETE) {
            // Before completion the bar is repainted with color_0965c6 on every draw; at COMPLETE
            // the paint keeps the transparent color set by setProgress, so only the label shows.
            int colorBg = this.getResources().getColor(R.color.color_0965c6);
            paint.setColor(colorBg);
        }
        // The bar fills the full height up to progressWidth. The label is then centred
        // horizontally in the content area, with its baseline at paddingTop plus half the sum of
        // content height, font bottom and 10; for example, a content height of 40 and a bottom of
        // 4 give paddingTop + 27.
        canvas.drawRect(0, 0, progressWidth, getHeight(), paint);
        // 绘制文字
        canvas.drawText(text, paddingLeft + (contentWidth - textWidth) / 2, paddingTop + (contentHeight + textBottom + 10) / 2, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Content size excludes padding and is used only to centre the label.
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;
    }

    public void setCompleteText(String completeText) {
        this.completeText = completeText;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 点击时按当前状态切换并通知监听器
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Null removes the wrapper, so clicks no longer drive the state machine.
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // COMPLETE only reports the state, and LOADING and PAUSE toggle into each other.
                // NORMAL starts loading, calls the outer listener and switches the label to
                // loadingText. IDLE only calls the outer listener and leaves the state unchanged.
                switch (state) {
                    case COMPLETE:
                        loadingListener.onStateChange(state);
                        break;
                    case LOADING:
                        state = ButtonState.PAUSE;
                        loadingListener.onStateChange(state);
                        break;
                    case PAUSE:
                        state = ButtonState.LOADING;
                        loadingListener.onStateChange(state);
                        break;
                    case NORMAL:
                        state = ButtonState.LOADING;
                        loadingListener.onStateChange(state);
                        listener.onClick(DownLoadProgress.this);
                        text = loadingText;
                        updateTextMetrics();
                        invalidate();
                        break;
                    case IDLE:
                        listener.onClick(DownLoadProgress.this);
                    default:
                        break;
                }
            }
        });

    }

    public void setOnLoadingListener(OnLoadingStateListener listener) {
        this.loadingListener = listener;
    }

    public void setPauseText(String pauseText) {
        this.pauseText = pauseText;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    @SuppressLint("DefaultLocale")
	public void setProgress(int progress) {

        // Example: max 100, progress 37 and width 300 give the label 37% and a bar of 111 px, both
        // by integer division. A progress of zero or less, or above max, changes nothing but the
        // redraw.
        if (progress > 0 && progress < max) {
            state = ButtonState.LOADING;
            loadingText = progress * 100 / max + "%";
            progressWidth = (progress * this.getWidth()) / max;
            text = loadingText;
        } else if (progress == max) {
            // A progress equal to max fills the width and shows completeText, which becomes empty
            // if it was never set.
            state = ButtonState.COMPLETE;
            paint.setColor(Color.TRANSPARENT);
            progressWidth = this.getWidth();
            text = completeText;
        }
        // invalidate only schedules a draw, so the metrics updated on the next line are ready when
        // onDraw runs.
        invalidate();
        updateTextMetrics();
    }

    public void setStartText(String startText) {
        this.startText = startText;
        // Replaces the label right away, whatever the current state.
        text = startText;
        invalidate();
        updateTextMetrics();
    }

    public enum ButtonState {
        NORMAL, LOADING, PAUSE, COMPLETE, IDLE
    }

    /**
     * Changes only the state, not the label or the bar; the new state decides what the next click
     * does.
     */
    public void setState(ButtonState state) {
        this.state = state;
    }

    public interface OnLoadingStateListener {
        public void onStateChange(ButtonState state);
    }


}
