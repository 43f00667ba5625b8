/*
 * A settings row that shows a name, a value, an arrow, a loading spinner and a red dot, and
 * reports taps through OnItemClickListener. The constructor inflates the children first and then
 * applies the XML attributes to them. No click handling is set up at construction. setRightText
 * and showRedPoint decide later whether taps are forwarded from the whole row (through onClick) or
 * only from the value text (through onTouch). setLoading switches between the spinner and the
 * value text, which starts invisible.
 */
package com.obrinex.k750.ui.k750.more_setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.k750.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class MoreItemView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Kept for initViews, which runs inside the constructor and builds its inflater from this
     * field instead of taking a parameter.
     */
    private Context context;
    private View contentView;

    public interface OnItemClickListener {
        void OnItemClick(View view);
    }

    /**
     * Time in milliseconds of the last ACTION_DOWN on the value text, and -1 before any press. If
     * an ACTION_UP arrives with -1, the difference is the whole current epoch time, so no click
     * fires.
     */
    private long lastTouchTime = -1;

    private OnItemClickListener itemClickListener;

    private RelativeLayout clickLayout;
    private TextView nameText;
    private TextView valueText;

    private ImageView arrowView;
    private ProgressBar loadingBar;

    private boolean loadingVisible = true;

    /**
     * Iterates only the attributes actually set in XML (getIndexCount/getIndex), so any absent
     * attribute leaves the inflated layout's default in place. It writes straight into the
     * children, so initViews must have run first.
     */
    private void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MoreItemView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        int index;
        for (int i = 0; i < indexCount; i++) {
            index = typedArray.getIndex(i);
            if (index == R.styleable.MoreItemView_itemName) {
                nameText.setText(typedArray.getString(index));
            }
            if (index == R.styleable.MoreItemView_itemValue) {
                valueText.setText(typedArray.getString(index));
            }
            if (index == R.styleable.MoreItemView_showMore) {
                arrowView.setVisibility(typedArray.getBoolean(index, true) ? VISIBLE : GONE);
            }
            if (index == R.styleable.MoreItemView_showLoading) {
                loadingVisible = typedArray.getBoolean(index, true);
                loadingBar.setVisibility(loadingVisible ? VISIBLE : GONE);
            }

        }
        // Returns the TypedArray to the framework. It must come after the last read from it.
        typedArray.recycle();
    }

    private ImageView redPointView;

    private void initViews() {
        // Inflated with no root, so attachToRoot has no effect. The layout's own root params are
        // replaced by the MATCH_PARENT width and WRAP_CONTENT height given to addView.
        contentView = LayoutInflater.from(context).inflate(R.layout.more_item_view, null, true);
        this.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // findViewById on this searches the contentView just added, so these lookups must follow
        // addView.
        nameText = findViewById(R.id.dv3ss_tv_more_item_name);
        valueText = findViewById(R.id.dv3ss_tv_more_item_value);

        clickLayout = findViewById(R.id.dv3ss_layout_more_item_view);
        arrowView = findViewById(R.id.dv3ss_img_more_item_arr);
        loadingBar = findViewById(R.id.dv3ss_img_more_item_arr_progress);
        redPointView = findViewById(R.id.dv3ss_img_more_item_red_point);
        // The value text stays hidden until setLoading(false) or setRightText's caller makes it
        // visible, and showRedPoint hides it again.
        valueText.setVisibility(INVISIBLE);
    }

    /**
     * The spinner and value text are shown alternately. INVISIBLE keeps the value's space, so the
     * row width does not jump when loading ends.
     */
    public void setLoading(boolean show) {
        loadingBar.setVisibility(show ? VISIBLE : GONE);
        valueText.setVisibility(show ? INVISIBLE : VISIBLE);
    }

    /**
     * Showing the dot hides the value and makes the whole row clickable through onClick.
     */
    public void showRedPoint() {
        redPointView.setVisibility(VISIBLE);
        valueText.setVisibility(INVISIBLE);
        clickLayout.setOnClickListener(this);
    }

    /**
     * Passes this item view rather than the tapped child, so a listener shared by several rows can
     * tell which row was hit.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.dv3ss_layout_more_item_view){
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(this);
            }
        }
    }

    /**
     * Touches on the value text count as a click only for a quick press: with a 500 ms long-press
     * timeout, a 300 ms press fires and a 700 ms press does not. Any other view fires on ACTION_UP
     * or ACTION_CANCEL. The return value comes from this layout's own onTouchEvent for the same
     * event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == com.obrinex.k750.R.id.dv3ss_tv_more_item_value) {
            // a release within the long-press timeout counts as a click
            if (event.getAction() == MotionEvent.ACTION_UP) {
                long longPressTimeOut = ViewConfiguration.getLongPressTimeout();
                long currentSpace = System.currentTimeMillis() - lastTouchTime;
                if (currentSpace <= longPressTimeOut) {
                    if (itemClickListener != null)
                        itemClickListener.OnItemClick(this);
                }
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Recorded on press so that the matching ACTION_UP above can measure how long the
                // press lasted.
                lastTouchTime = System.currentTimeMillis();
            }
        } else {
            if (itemClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                itemClickListener.OnItemClick(this);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                itemClickListener.OnItemClick(this);
            }
        }

        return super.onTouchEvent(event);
    }

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before parseAttributes, because the attributes are written into the
     * inflated children.
     */
    public MoreItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        parseAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Non-empty text is passed through MultiLangBuilder.getText before display. Null or empty
     * input clears the label.
     */
    public void setLeftText(@Nullable String s) {
        nameText.setText(TextUtils.isEmpty(s) ? "" : MultiLangBuilder.getInstance().getText(s));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Unlike the left text, this is shown as given. An empty value makes the whole row clickable.
     * A non-empty one attaches the touch handler to the value text instead. Earlier registrations
     * are not removed, so calling this with both kinds of value leaves both paths active.
     */
    public void setRightText(@Nullable String s) {
        valueText.setText(TextUtils.isEmpty(s) ? "" : s);
        if (TextUtils.isEmpty(s)) {
            clickLayout.setOnClickListener(this);
        } else {
            valueText.setOnTouchListener(this);
        }
    }
}
