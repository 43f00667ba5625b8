/*
 * An action bar that inflates web_actionbar and, after the parent's inflation step, keeps a close
 * button. setClose reveals that button and wires it up.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrinex.base.R;

public class WebActionBar extends EcoActionBar {

    /**
     * Stays null until onInflated runs, so setClose depends on it having run first.
     */
    private ImageView closeButton;

    /**
     * Runs the parent's version first, then finds actionbar_close in the same inflated view.
     */
    @Override
    protected void onInflated(View view, AttributeSet attrs, int defStationAttrs, int defResId) {
        super.onInflated(view, attrs, defStationAttrs, defResId);
        closeButton = view.findViewById(R.id.actionbar_close);
    }

    public WebActionBar(Context context) {
        super(context);
    }

    public WebActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayout() {
        return R.layout.web_actionbar;
    }

    /**
     * Shows the close button and attaches the listener. It also gives the title left and top
     * margins of R.dimen.x480. titleView's params must be RelativeLayout params, or the cast
     * throws.
     */
    public void setClose(OnClickListener listener) {
        closeButton.setVisibility(VISIBLE);
        closeButton.setOnClickListener(listener);

        // titleView is inherited from the parent class.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.setMargins((int) getResources().getDimension(R.dimen.x480),
                (int) getResources().getDimension(R.dimen.x480), 0, 0);
        // Requires titleView to be attached to a ViewGroup that holds it; the params are then
        // applied through that parent as well.
        titleView.setLayoutParams(params);
        ((ViewGroup)titleView.getParent()).updateViewLayout(titleView, params);
    }
}
