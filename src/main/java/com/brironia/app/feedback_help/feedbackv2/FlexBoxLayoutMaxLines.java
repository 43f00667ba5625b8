/*
 * Caps a FlexboxLayout at a maximum number of lines by trimming the computed line list, instead of
 * using the parent's own limit. The constructor copies any max-line value from the attributes into
 * maxLines, because the overridden setMaxLine only stores the value. It then turns the parent's
 * limit off. getFlexLinesInternal later drops the extra lines.
 */
package com.brironia.app.feedback_help.feedbackv2;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class FlexBoxLayoutMaxLines extends FlexboxLayout {
    private int maxLines = -1;

    public FlexBoxLayoutMaxLines(Context context) {
        this(context, null);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLine(super.getMaxLine());
        super.setMaxLine(-1);
    }

    @Override
    @Deprecated
    public int getMaxLine() {
        // Always reports no limit. The real limit is read through getMaxLines.
        return -1;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setMaxLine(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLines = super.getFlexLinesInternal();
        int lineCount = flexLines.size();

        // Zero or negative means unlimited. For example, maxLines 2 with 5 lines clears indices 2
        // to 4, which leaves 2 lines.
        if (maxLines > 0 && lineCount > maxLines) {
            flexLines.subList(maxLines, lineCount).clear();
        }

        return flexLines;
    }
}
