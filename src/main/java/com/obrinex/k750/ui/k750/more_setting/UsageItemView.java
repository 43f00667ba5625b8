/*
 * A consumable-usage row showing an icon, a name, a percentage label and a progress bar, set from
 * XML attributes or from setters. The constructor inflates the layout and looks up the children
 * before parsing attributes, which write into them. initViews fixes the bar's range at 0–100, so
 * setUsageProgress uses one number for both the label and the bar.
 */
package com.obrinex.k750.ui.k750.more_setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.k750.R;

public class UsageItemView extends LinearLayout {
    /**
     * Read by initViews for the inflater, so it is assigned before initViews is called.
     */
    private Context context;
    private View contentView;

    private ImageView iconView;
    private TextView nameText;
    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * Only attributes present in XML are visited. The progress attribute falls back to 0 when it
     * has no integer value.
     */
    private void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UsageItemView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        int index;
        for (int i = 0; i < indexCount; i++) {
            index = typedArray.getIndex(i);
            if (index == R.styleable.UsageItemView_icon) {
                iconView.setImageDrawable(typedArray.getDrawable(index));
            }
            if (index == R.styleable.UsageItemView_name) {
                nameText.setText(typedArray.getString(index));
            }
            if (index == R.styleable.UsageItemView_progressStr) {
                progressText.setText(typedArray.getString(index));
            }
            if (index == R.styleable.UsageItemView_progress) {
                // Applied after initViews set the maximum to 100, so the value is on a 0–100
                // scale. ProgressBar clamps values outside its range.
                progressBar.setProgress(typedArray.getInt(index, 0));
            }
        }
        typedArray.recycle();
    }

    private void initViews() {
        // No root is given, so the layout's own root params are dropped and replaced by
        // MATCH_PARENT in both directions on addView.
        contentView = LayoutInflater.from(context).inflate(R.layout.dv3ss_recy_item_consumables_usage, null, true);
        this.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        iconView = contentView.findViewById(R.id.dv3ss_item_usage_icon);
        nameText = contentView.findViewById(R.id.dv3ss_item_usage_name);
        progressText = contentView.findViewById(R.id.dv3ss_item_usage_progress);
        progressBar = contentView.findViewById(R.id.dv3ss_item_usage_progressbar);
        // A maximum of 100 matches the percent label written by setUsageProgress.
        progressBar.setMax(100);
    }

    /**
     * Replaces the drawable the bar uses to draw its track and fill.
     */
    public void setProgressBarBg(Drawable drawable){
        progressBar.setProgressDrawable(drawable);
    }

    public void setUsageName(String name){
        nameText.setText(name);
    }

    /**
     * For example, usage 42 shows "42%" and fills the bar to 42 of 100.
     */
    public void setUsageProgress(int usage){
        progressText.setText(usage + "%");
        progressBar.setProgress(usage);
    }

    public UsageItemView(Context context) {
        this(context, null);
    }

    public UsageItemView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsageItemView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        parseAttributes(context, attrs, defStyleAttr);
    }
}
