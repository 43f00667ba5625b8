/*
 * Button-like view that draws a progress strip along its bottom 10 px and centred text, moving
 * through the ButtonState values. setProgress drives the strip width and the percentage text.
 * Clicks go through handleClick, which toggles loading and pause and notifies the LoadingListener.
 * onSizeChanged caches the padding and content size that onDraw uses for centring.
 */
package com.obrinex.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.base.R;

@SuppressWarnings("unused")
public class ProgressButton extends View {

    private static final String TAG = "ProgressButton";

    public enum ButtonState {
        NORMAL,
        LOADING,
        PAUSE,
        COMPLETE,
        IDLE
    }

    public interface LoadingListener {
        void onStateChanged(ButtonState newState);
    }

    /**
     * Starts at IDLE, where a click only reaches the click listener; setState(NORMAL) enables the
     * loading cycle.
     */
    private ButtonState state = ButtonState.IDLE;
    private String text = "";
    private String startText;
    private String loadingText;
    private String pauseText;
    private String completeText;
    private int color = Color.GRAY;
    private int max = 100;
    /**
     * In pixels, and used only when the textSize attribute is missing.
     */
    private float textSize = 15;

    private Paint paint;
    private TextPaint textPaint;

    /**
     * Pixel width of the bottom strip, set only by setProgress and 0 until then.
     */
    private float progressWidth;
    private float textWidth;
    /**
     * Font-metrics bottom; onDraw uses it to place the baseline for vertical centring.
     */
    private float textBottom;
    private LoadingListener loadingListener;
    /**
     * Cached by onSizeChanged together with the content size; all are 0 until the first layout.
     */
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int contentWidth;
    int contentHeight;

    public ProgressButton(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }


    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.ProgressButton, defStyle, 0);

        startText = attributes.getString(R.styleable.ProgressButton_startText);
        loadingText = attributes.getString(R.styleable.ProgressButton_loadingText);
        pauseText = attributes.getString(R.styleable.ProgressButton_pauseText);
        completeText = attributes.getString(R.styleable.ProgressButton_completeText);
        color = attributes.getColor(R.styleable.ProgressButton_loadingColor, color);
        textSize = attributes.getDimension(R.styleable.ProgressButton_textSize, textSize);

        attributes.recycle();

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

    /**
     * Must run after each text change so onDraw centres the new text; a null text, such as from a
     * missing pauseText attribute, becomes empty. It also sets the text colour to the loading
     * colour, replacing the black set at creation.
     */
    private void updateTextMetrics() {
        if (text == null) {
            text = "";
        }
        textPaint.setColor(color);
        textWidth = textPaint.measureText(text);
        textBottom = (textPaint.getFontMetrics().bottom);
    }

    private void handleClick(OnClickListener clickListener, View v) {
        // LOADING goes to PAUSE, PAUSE back to LOADING, NORMAL to LOADING plus the click callback,
        // COMPLETE only re-notifies, and IDLE only forwards the click; outside IDLE a
        // LoadingListener must already be set.
        switch (state) {
            case LOADING:
                state = ButtonState.PAUSE;
                loadingListener.onStateChanged(state);
                text = pauseText;
                break;
            case PAUSE:
                state = ButtonState.LOADING;
                loadingListener.onStateChanged(state);
                text = loadingText;
                break;
            case COMPLETE:
                loadingListener.onStateChanged(state);
                break;
            case NORMAL:
                state = ButtonState.LOADING;
                loadingListener.onStateChanged(state);
                clickListener.onClick(this);
                text = loadingText;
                break;
            case IDLE:
                clickListener.onClick(this);
                break;
        }
        updateTextMetrics();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The strip is 10 px tall at the bottom edge, as wide as progressWidth.
        canvas.drawRect(0, getHeight() - 10, progressWidth, getHeight(), paint);
        // The text is centred in the padded content box; with contentHeight 100 and textBottom 4,
        // the baseline sits at 52 plus paddingTop.
        canvas.drawText(text, (contentWidth - textWidth) / 2 + paddingLeft,
                (contentHeight + textBottom) / 2 + paddingTop, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Each click is routed through handleClick with the caller's listener; null removes click
        // handling.
        super.setOnClickListener(l == null ? null : v -> handleClick(l, v));
    }

    public void setOnLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        // Progress strictly between 0 and max means loading and max means complete; 0, negative or
        // above-max values change nothing but still redraw. With max 200, progress 37 gives
        // 3700/200 = 18 in integer maths, so the text shows 18%.
        if (progress > 0 && progress < max) {
            state = ButtonState.LOADING;
            paint.setColor(color);
            loadingText = progress * 100 / max + "%";
            // Integer maths: progress times width is worked out before dividing, so the width is
            // truncated to whole pixels.
            progressWidth = progress * getWidth() / max;
            text = loadingText;
        } else if (progress == max) {
            state = ButtonState.COMPLETE;
            // On completion the strip spans the full width but is drawn transparent, so only
            // completeText stays visible.
            paint.setColor(Color.TRANSPARENT);
            progressWidth = getWidth();
            text = completeText;
        }
        invalidate();
        updateTextMetrics();
    }

    public void setStartText(String startText) {
        this.startText = startText;
        this.text = startText;
        invalidate();
        updateTextMetrics();
    }

    public void setState(ButtonState state) {
        // Only the state changes; text and strip stay until the next click or setProgress.
        this.state = state;
    }
}
