/*
 * Extends CleanTimesPicker with a help icon and up to three options, each paired with an image.
 * initPicker checks the arrays, stores them with the listener, binds each text to an option slot
 * with the shared click listener, then selects an index and sets the title. A click on an option
 * is matched back to its index by text and passed to the listener. The help icon's view is found
 * only in onPopupCreated, so setHelpEnable depends on that having run.
 */
package com.obrinex.robot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.robot.R;

public class PopPicker extends CleanTimesPicker{
    protected ImageView helpIcon;
    protected RelativeLayout popupLayout;
    protected String[] texts;
    protected int[] images;
    protected int count;

    public PopPicker(Context context) {
        super(context);
    }

    public PopPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set in initPicker. Both callbacks are skipped while it is null.
     */
    protected PopPickerListener listener;

    @Override
    protected void onPopupCreated(View view) {
        // 查找弹窗中的控件
        popupLayout = view.findViewById(R.id.rl_popup);
        // helpIcon is assigned only here.
        helpIcon = view.findViewById(R.id.iv_help);
    }

    @Override
    protected int getPopupLayoutRes() {
        return R.layout.pop_picker_popup;
    }

    public interface PopPickerListener{
        void onItemSelected(int index);

        void onHelpClick();
    }

    public View getPickerView() {
        return timesImg;
    }


    public void setHelpEnable(boolean enable) {
        helpIcon.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            helpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any open popup is closed before the help callback runs.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (listener != null) {
                        listener.onHelpClick();
                    }
                }
            });
        } else {
            helpIcon.setOnClickListener(null);
        }
    }


    public void setPopCancelOutside(boolean isCanceOutside) {
        // Has no effect while popupWindow is null.
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(isCanceOutside);
        }
    }

    public void setSelected(int index) {
        setDefaultChoosed(index);
        // No bounds check is made: index must be a valid position in images.
        setTimesBgImg(images[index]);
    }


    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matching is by text, so two equal texts report every matching index in order.
            if(v instanceof TextView) {
                String txt = ((TextView)v).getText().toString();
                for (int i=0;i<texts.length;i++){
                    if(texts[i].equals(txt)){
                        if (listener != null) {
                            listener.onItemSelected(i);
                        }
                    }
                }
            }
        }
    };

    public void initPicker(String[] texts, int[] images, String title, int index, PopPickerListener listener) {
        // Both arrays must be non-null and of equal length, with at most 3 entries. Empty arrays
        // pass, but setSelected then reads images[0] and throws.
        boolean legal = !(texts == null || images == null || texts.length != images.length || texts.length > 3);


        if (!legal) {
            throw new IllegalArgumentException("initPopPicker 初始化失败");
        }
        this.texts = texts;
        this.images = images;
        this.count = texts.length;
        this.listener = listener;

        // Only indexes that are too high are reset. Example: count 2 with index 5 selects 0.
        if (index >= count) {
            index = 0;
        }
        // The option slot is chosen by position, so texts[0] always goes to the first slot.
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0:
                    setOneOption(texts[i], itemClickListener);
                    break;
                case 1:
                    setTwoOption(texts[i], itemClickListener);
                    break;
                case 2:
                    setThreeOption(texts[i], itemClickListener);
                    break;
            }
        }

        // Selection runs after the options are bound, so the chosen index refers to a bound
        // option.
        setSelected(index);
        setPopTitle(title);
    }


}
