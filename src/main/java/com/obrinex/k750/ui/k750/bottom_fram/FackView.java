/*
 * Plain View for layout use; the code-only constructor sets it non-clickable, while the inflation
 * constructors leave clickability to XML attributes.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class FackView extends View {
    public FackView(Context context) {
        super(context);
        setClickable(false);
    }

    public FackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
