/*
 * A TextView that sizes and draws itself to the tight pixel bounds of its glyphs, not to the
 * font's line box. Both onMeasure and onDraw call measureText, which refreshes the shared
 * textBounds from the current text and text size. onDraw then shifts those bounds to the origin
 * and draws through its own Paint instead of calling the superclass. Only the text size and the
 * current text color carry over from the TextView; padding is not used for size or placement.
 */
package com.obrinex.module.consumables_v1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class NoPaddingTextView extends TextView {

  /**
   * Private Paint, separate from the TextView's own, so any style set only on the TextView (for
   * example typeface) does not reach the drawing.
   */
  private final Paint textPaint = new Paint();
  private final Rect textBounds = new Rect();

  public NoPaddingTextView(Context context) {
    super(context);
  }

  public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Recomputes textBounds from the current text at the current text size and returns that text, so
   * the caller draws exactly the string that was measured.
   */
  private String measureText() {
    String text = getText().toString();
    int textLength = text.length();
    textPaint.setTextSize(this.getTextSize());
    textPaint.getTextBounds(text, 0, textLength, textBounds);

    // Empty text must give a zero width, so right is forced to equal left.
    if (textLength == 0) {
      textBounds.right = textBounds.left;
    }

    return text;
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    String text = measureText();

    // Draw the text aligned to its glyph bounds instead of the font's padded line box.
    int bl = textBounds.left;
    int bb = textBounds.bottom;
    // After this offset the bounds run from (0,0) to (width,height). For example, left=2, top=-30,
    // bottom=8 become 0, 0, 38.
    textBounds.offset(-bl, -textBounds.top);

    textPaint.setAntiAlias(true);
    textPaint.setColor(getCurrentTextColor());
    // Here x=-left and y=newBottom-oldBottom, which equals -top. In the example, x=-2 and y=30, so
    // the glyph top lands on row 0 and its left edge on column 0.
    canvas.drawText(text, -bl, textBounds.bottom - bb, textPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The superclass runs first. Its size is then replaced by the glyph bounds, resolved against
    // the parent's measure specs.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Refreshes textBounds and takes the glyph bounds as the measured size, within what the
    // parent allows.
    measureText();
    setMeasuredDimension(resolveSize(textBounds.width(), widthMeasureSpec), resolveSize(textBounds.height(), heightMeasureSpec));
  }
}
