/*
 * Caps the held text at maxLength chars by trimming each insertion to the room left. On every edit
 * it tells the listener true if the insertion was dropped entirely, or false if it was kept whole
 * or in part.
 */
package com.obrinex.base.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthLimitFilter implements InputFilter
{
    private final int maxLength;
    private InputLimitListener callback;

    public interface InputLimitListener
    {
        void onInputChecked(boolean secondLengthNotEnough);
    }

    public LengthLimitFilter(int maxLength, InputLimitListener callback)
    {
        this.maxLength = maxLength;
        this.callback = callback;
    }

    public int getMaxLength()
    {
        return this.maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Room left is the cap minus the chars that stay once the replaced range is removed: cap
        // 10, 8 chars held, 2 replaced gives 4.
        int keep = this.maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0)
        {
            callback.onInputChecked(true);
            return "";
        }

        if (keep >= end - start)
        {
            callback.onInputChecked(false);
            return null;
        }

        // Turns keep into an end index in source, and backs off one char rather than split a
        // surrogate pair.
        keep += start;
        if (Character.isHighSurrogate(source.charAt(keep - 1)))
        {
            --keep;
            if (keep == start)
            {
                callback.onInputChecked(true);
                return "";
            }
        }

        callback.onInputChecked(false);
        return source.subSequence(start, keep);
    }
}
