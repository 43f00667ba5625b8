/*
 * Draws the robot-info row directly instead of using a subtitle: it sets the title, clears the
 * message, hides the progress bar and shows a red dot driven by the update flag from the device's
 * data hub. Disabled states grey out the texts and remove the click listener. Other states use the
 * normal colours and attach the click handler.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.obrinex.robot.R;

public class ItemRobotInfo extends CommonStringVM {
    @Keep
    public ItemRobotInfo(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public void refresh() {
        if (itemView == null) {
            return;
        }
        // The view may have been recycled for another item, so drawing happens only when its tag
        // still matches this item's tag, compared ignoring case.
        if (!tag.equalsIgnoreCase(itemView.getTag().toString())) {
            return;
        }
        try {
            TextView tvTitle = itemView.findViewById(R.id.title);
            TextView tvMsg = itemView.findViewById(R.id.msg);
            ImageView redDot = itemView.findViewById(R.id.red_dot);
            ProgressBar progress = itemView.findViewById(R.id.progress);
            tvTitle.setText(getTitle());
            progress.setVisibility(View.GONE);
            tvMsg.setText("");
            redDot.setVisibility(hasUpdate() ? View.VISIBLE : View.GONE);
            if (getState() == ItemState.DISABLED || getState() == ItemState.DISABLED_LOADING) {
                tvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                tvMsg.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                itemView.setOnClickListener(null);
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_253746));
                tvMsg.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_a7a9ac));
                bindClick();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getState() != ItemState.DISABLED && getState() != ItemState.DISABLED_LOADING) {
            bindClick();
        }
    }

    /**
     * Returns true only when the data hub holds a Boolean true under "generated_has_update". A
     * missing value gives false, and so does a value that is not a Boolean, because the failed
     * cast is caught.
     */
    public boolean hasUpdate() {
        Object value = device.getDataHub().get("generated_has_update");
        if (value != null) {
            try {
                return (Boolean) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
