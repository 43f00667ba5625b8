/*
 * Draws a download button as a bar that fills from the left edge, with one line of centred text
 * over it, and tracks a ButtonState. setProgress turns a count against max into the bar width and
 * a percentage label, and switches to COMPLETE when the count equals max. The click wrapper
 * installed by setOnClickListener moves between states and reports each change to the
 * LoadingListener, so both listeners need to be set before clicks arrive. Every text change goes
 * through updateMetrics, which re-measures the string that onDraw centres.
 */
package com.obrinex.k750.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.k750.R;

public class DownLoadProgress extends View {

	private static final String TAG = DownLoadProgress.class.getSimpleName();
	
	public enum ButtonState {

		NORMAL, LOADING, PAUSE, COMPLETE, IDLE
	}
	/**
	 * Starts as IDLE, where a click only reaches the caller's listener; NORMAL is reached only
	 * through setState.
	 */
	private ButtonState state = ButtonState.IDLE;

	private String completeText;
	private String loadingText;
	private String pauseText;
	private String startText;
	/**
	 * Read from the loadingColor attribute; updateMetrics applies it to the text, and it is the
	 * bar colour only until onDraw replaces it.
	 */
	private int textColor = Color.GRAY;
	/**
	 * Used as a divisor in setProgress, so a zero value makes that method throw
	 * ArithmeticException.
	 */
	private int max = 100;

	private String text = "";
	private float textSize = 14;
	private Paint progressPaint;
	private TextPaint textPaint;
	private float progressWidth;

	private float textWidth;
	/**
	 * These padding and content sizes are copied in onSizeChanged and stay 0 until the first
	 * layout.
	 */
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;
	int contentWidth;
	int contentHeight;
	/**
	 * The font's bottom metric, measured downward from the baseline, which onDraw uses for
	 * vertical placement.
	 */
	private float textBottom;
	private LoadingListener loadingListener;

	public DownLoadProgress(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		// Attributes that are absent leave the four strings null and keep the field defaults for
		// colour and size.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyle, 0);
		startText = a.getString(R.styleable.ProgressButton_startText);
		loadingText = a.getString(R.styleable.ProgressButton_loadingText);
		pauseText = a.getString(R.styleable.ProgressButton_pauseText);
		completeText = a.getString(R.styleable.ProgressButton_completeText);
		textColor = a.getColor(R.styleable.ProgressButton_loadingColor, textColor);
		textSize = a.getDimension(R.styleable.ProgressButton_textSize, textSize);
		a.recycle();

		progressPaint = new Paint();
		progressPaint.setColor(textColor);

		textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(textSize);
		// A missing startText shows as an empty label instead of null.
		text = startText == null ? "" : startText;

		updateMetrics();
	}

	private void updateMetrics() {
		if (text == null) {
			text = "";
		}
		textPaint.setColor(textColor);
		// onDraw centres the text with this width, so it must be refreshed after every text change
		// or the label is placed using the old width.
		textWidth = textPaint.measureText(text);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		textBottom = fm.bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// In COMPLETE the colour set by setProgress is kept, so the full-width rectangle is drawn
		// transparent.
		if (state != ButtonState.COMPLETE) {
			progressPaint.setColor(getResources().getColor(R.color.color_0965c6));
		}
		canvas.drawRect(0, 0, progressWidth, getHeight(), progressPaint);
		// Example: contentWidth 300, textWidth 60 and paddingLeft 0 give x 120; contentHeight 100,
		// textBottom 4 and paddingTop 0 give a baseline at (100 + 4 + 10) / 2 = 57.
		canvas.drawText(text, paddingLeft + (contentWidth - textWidth) / 2, paddingTop + (contentHeight + textBottom + 10) / 2, textPaint);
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

	public void setCompleteText(String completeText) {
		this.completeText = completeText;
	}

	public void setMax(int max) {
		this.max = max;
	}

	@Override
	public void setOnClickListener(final OnClickListener l) {
		if (l == null) {
			super.setOnClickListener(null);
			return;
		}
		// The wrapper picks what runs from the current state: IDLE only forwards the click,
		// COMPLETE reports the unchanged state, LOADING and PAUSE swap with each other, and NORMAL
		// moves to LOADING.
		super.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (state) {
					case IDLE:
						l.onClick(DownLoadProgress.this);
						break;
					case COMPLETE:
						// loadingListener is used without a null check, so setOnLoadingListener
						// must have been called before a click in any state other than IDLE.
						loadingListener.onStateChanged(state);
						break;
					case LOADING:
						state = ButtonState.PAUSE;
						loadingListener.onStateChanged(state);
						break;
					case PAUSE:
						state = ButtonState.LOADING;
						loadingListener.onStateChanged(state);
						break;
					case NORMAL:
						state = ButtonState.LOADING;
						loadingListener.onStateChanged(state);
						// The caller's listener runs with state already LOADING; the label
						// switches to loadingText only after it returns.
						l.onClick(DownLoadProgress.this);
						text = loadingText;
						updateMetrics();
						invalidate();
						break;
				}
			}
		});
	}

	public void setOnLoadingListener(LoadingListener l) {
		this.loadingListener = l;
	}

	public interface LoadingListener {
		void onStateChanged(ButtonState state);
	}

	public void setPauseText(String pauseText) {
		this.pauseText = pauseText;
	}

	@SuppressLint("DefaultLocale") 
	public void setProgress(int progress) {
		if (progress > 0 && progress < max) {
			state = ButtonState.LOADING;
			// Integer arithmetic truncates: progress 37 with max 200 gives "18%" (3700 / 200), and
			// on a 300 px wide view a bar 37 * 300 / 200 = 55 px wide.
			loadingText = progress * 100 / max + "%";
			progressWidth = progress * getWidth() / max;
			text = loadingText;
		} else if (progress == max) {
			state = ButtonState.COMPLETE;
			progressPaint.setColor(Color.TRANSPARENT);
			progressWidth = getWidth();
			text = completeText;
		}
		// invalidate only schedules a draw, so the metrics refreshed on the next line are in place
		// when onDraw runs.
		invalidate();

		updateMetrics();
	}

	public void setStartText(String startText) {
		this.startText = startText;
		// A null startText is turned into an empty string by updateMetrics.
		text = startText;
		invalidate();

		updateMetrics();
	}

	public void setState(ButtonState state) {
		// Neither redraws nor notifies the listener; it only changes what the next click or
		// setProgress call does.
		this.state = state;
	}

	public DownLoadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public DownLoadProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}
}
