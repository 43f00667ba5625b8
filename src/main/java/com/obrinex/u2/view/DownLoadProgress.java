/*
 * Download button view that paints a filled bar from the left edge, whose width follows the
 * reported progress, with a centred label on top. setProgress turns progress into a percentage
 * label and bar width, switching to COMPLETE at max; every label change goes through
 * updateTextMetrics so the centring uses current sizes. setOnClickListener wraps the caller's
 * listener in a small state machine that moves between NORMAL, LOADING and PAUSE and reports each
 * state to the LoadingListener. onSizeChanged supplies the padding and content size that onDraw
 * uses to place the label.
 */
package com.obrinex.u2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.core.R;

/**
 * 点击进行加载  自定义控件
 */

public class DownLoadProgress extends View{
    private static final String TAG = DownLoadProgress.class.getSimpleName();

    /**
     * Starts as IDLE, where clicks are only forwarded; setState or setProgress moves it into the
     * other states.
     */
    private ButtonState state = ButtonState.IDLE;//控件当前的状态

    private String text = "";

    private int color = Color.GRAY;

    /**
     * Bar paint; its colour is overwritten in onDraw and setProgress.
     */
    private Paint paint;

    //进度条宽度
    private float progressWidth;

    //进度总数
    private int max = 100;

    //字体的大小
    private float textSize = 14;

    //文本的宽度
    private float textWidth;

    //文本的底部
    private float textBottom;

    private TextPaint textPaint;

    //内容区域宽高
    int contentWidth;

    int contentHeight;


    //上下左右的内边距

    int paddingRight;

    int paddingBottom;

    private String startText;

    private String loadingText;

    private String pauseText;

    private String completeText;

    public DownLoadProgress(Context context){
        super(context);
        initAttributes(null, 0);
    }

    public DownLoadProgress(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    //defstyle用于获取控件内部需要定义到风格和主题，用于默认的风格，theme
    public DownLoadProgress(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }
    //初始化咱们要定义的属性
    private void initAttributes(AttributeSet attrs, int defStyle){
        // getString returns null for a text attribute that is not set; the label falls back to an
        // empty string.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ProgressButton, defStyle, 0);
        //attrs把属性的数据交给TypedArray数组来进行处理
        //defStyle表示主题
        //最后一个参数是默认样式资源
        startText = a.getString(R.styleable.ProgressButton_startText);
        loadingText = a.getString(R.styleable.ProgressButton_loadingText);
        pauseText = a.getString(R.styleable.ProgressButton_pauseText);
        completeText = a.getString(R.styleable.ProgressButton_completeText);
        color = a.getColor(R.styleable.ProgressButton_loadingColor, color);
        textSize = a.getDimension(R.styleable.ProgressButton_textSize, textSize);
        a.recycle();//清空资源

        //创建绘图工具
        paint = new Paint();
        paint.setColor(color);
        //字体画笔
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        text = startText != null ? startText : "";

        //文本宽度
        updateTextMetrics();
    }

    /**
     * Must run after every change of text: it measures the width used for horizontal centring and
     * the font bottom used for the baseline, and turns a null label into an empty one.
     */
    private void updateTextMetrics() {
        if (text == null) {
            text = "";
        }
        //字体宽度
        textPaint.setColor(color);
        // textPaint's colour was just set to the bar colour, which overrides the black set in
        // initAttributes, so the label is drawn in the loading colour.
        textWidth = textPaint.measureText(text);
        textBottom = textPaint.getFontMetrics().bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar colour is reset from resources on every draw until the state is COMPLETE.
        if (state != ButtonState.COMPLETE) {
            paint.setColor(getResources().getColor(R.color.color_0965c6));
        }
        // The bar ignores padding and always starts at x = 0.
        canvas.drawRect(0, 0, progressWidth, getHeight(), paint);

        // For contentWidth 200, textWidth 40 and no padding, x = 80; for contentHeight 60 and
        // textBottom 4, the baseline is at (60 + 4 + 10) / 2 = 37 in integer division.
        canvas.drawText(text, paddingLeft + (contentWidth - textWidth) / 2,
                paddingTop + (contentHeight + textBottom + 10) / 2, textPaint);
    }
    //第一次加载的时候，这函数会被调用
    //初始化宽高之类的东西
    //初始化内边距
    int paddingLeft;

    int paddingTop;
    /**
     * Runs before the first draw at each size, so contentWidth and contentHeight are 0 until the
     * view has been laid out.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //没有padding的值，都是0
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        //内容的宽高
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;
    }

    //当进度条的宽度改变的时候，就说明下载进度改变了
    @SuppressLint("DefaultLocale")
    public void setProgress(int progress){
        // Values up to 0 or above max change neither state nor text, but the view is still redrawn
        // and remeasured.
        if (progress > 0 && progress < max) {
            state = ButtonState.LOADING;
            // Integer division: progress 30 with max 200 gives "15%".
            loadingText = (progress * 100) / max + "%";
            //计算进度条的宽度
            progressWidth = (progress * getWidth()) / max;
            text = loadingText;
        } else if (progress == max) {//加载完成
            // From COMPLETE, onDraw stops resetting the bar colour, so the colour set next is
            // kept.
            state = ButtonState.COMPLETE;
            // Colour 0 is fully transparent, so the full-width bar is not visible once complete.
            paint.setColor(0);
            progressWidth = getWidth();
            // A null completeText is turned into an empty label by updateTextMetrics.
            text = completeText;
        }

        //重绘界面
        //调用ondraw函数
        invalidate();
        // 重新测量字体的宽度和到底部位置
        updateTextMetrics();
    }

    //设置当需要绘制的内容改变的时候
    //需要重置textwidth，避免页面显示错误
    public void setStartText(String startText) {
        // Replaces the shown label at once whatever the current state.
        this.startText = startText;
        // 重新赋值
        text = startText;
        //重绘界面
        invalidate();
        //重新测量文本的尺寸
        updateTextMetrics();
    }

    /**
     * 按钮状态枚举
     */
    public enum ButtonState {
        /**
         * IDLE is the initial state; COMPLETE is reached only through setProgress or setState.
         */
        NORMAL, LOADING, PAUSE, COMPLETE, IDLE
    }

    /**
     * 定义接口
     */
    public interface LoadingListener {
        void onStateChanged(ButtonState state);
    }

    //接口引用
    private LoadingListener loadingListener;

    //给接口注册监听者
    public void setOnLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }


    /**
     * Only stores the state: no redraw and no listener call.
     */
    public void setState(ButtonState state) {
        this.state = state;
    }

    /**
     * The caller's listener is never registered directly; every click goes through this switch on
     * the current state.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // 判断当前状态
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Except for IDLE, each branch calls loadingListener, so one must be set before
                // clicks in those states.
                switch (state) {
                    // Only the NORMAL to LOADING step calls the caller's listener and swaps the
                    // label to loadingText.
                    case NORMAL:
                        // 内部修改状态
                        state = ButtonState.LOADING;
                        // 触发接口回调
                        loadingListener.onStateChanged(state);
                        // 点击事件回调
                        listener.onClick(DownLoadProgress.this);
                        text = loadingText;
                        updateTextMetrics();
                        invalidate();
                        break;
                    // LOADING and PAUSE toggle back and forth, notifying the listener but leaving
                    // the label and the bar as they are.
                    case LOADING:
                        state = ButtonState.PAUSE;
                        loadingListener.onStateChanged(state);
                        break;
                    case PAUSE:
                        state = ButtonState.LOADING;
                        loadingListener.onStateChanged(state);
                        break;
                    // COMPLETE reports the unchanged state again on each click.
                    case COMPLETE:
                        loadingListener.onStateChanged(state);
                        break;
                    // IDLE forwards the click without changing state or notifying the loading
                    // listener.
                    case IDLE:
                        // 点击事件回调
                        listener.onClick(DownLoadProgress.this);
                        break;
                }

            }
        });
    }

    /**
     * Takes effect at the next setProgress; nothing is redrawn here.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Stored only; no draw or state branch reads pauseText.
     */
    public void setPauseText(String pauseText) {
        this.pauseText = pauseText;
    }

    public void setCompleteText(String completeText) {
        this.completeText = completeText;
    }

}
