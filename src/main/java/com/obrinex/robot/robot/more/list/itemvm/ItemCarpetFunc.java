/*
 * Row for the carpet pressure switch that labels it open, closed or "--" and paints its title on
 * one ellipsized line of fixed width. getSubtitle resolves the switch to type -1, 0 or 1 from a
 * payload or from the robot's cached switch map, except in DEFAULT state, which shows closed
 * directly. render repeats the base painting but sets the title's width first, and logs failures
 * through ErrorLogger.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import logging.ErrorLogger;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class ItemCarpetFunc extends CommonStringVM {

    @Keep
    public ItemCarpetFunc(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {
        String enableStr = MultiLangBuilder.getLoader().getString("common_open");
        String disableStr = MultiLangBuilder.getLoader().getString("common_closed");
        String subTitle = "";
        // DEFAULT short-circuits to the closed label without touching the payload or the robot's
        // cache.
        if (state == ItemState.DEFAULT) {
            subTitle = disableStr;
            return subTitle;
        }
        // -1 means nothing was found and ends as "--"; 0 and 1 map to closed and open.
        int type = -1;
        // RobotDeviceBase and AliCollectionApi read a CarpertPressure payload, where enable 1 means on.
        // Other robots use the CARPET_STRONG entry of the cached "SwitchOnOff" map.
        if (device instanceof RobotDeviceBase || device instanceof AliCollectionApi) {
            if (getData() != null && getData() instanceof CarpertPressure) {
                int enable = ((CarpertPressure) getData()).getEnable();
                type = enable == 1 ? 1 : 0;
            }
        } else {
            HashMap<String, Boolean> switchOnOffMap = (HashMap<String, Boolean>) device.getDataCache().get("SwitchOnOff");
            if (switchOnOffMap != null) {
                for (String switchKey : switchOnOffMap.keySet()) {
                    // Example: CARPET_STRONG mapped to true sets type to 1 and shows the open
                    // label.
                    if (switchKey.equals(SwitchType.CARPET_STRONG.getValue())) {
                        type = switchOnOffMap.get(switchKey) ? 1 : 0;
                    }
                }
            }
        }

        if (type == -1) {
            subTitle = "--";
        } else {
            boolean enable = (type == 1) ? true : false;
            subTitle = enable ? enableStr : disableStr;
        }
        return subTitle;
    }

    @Override
    public void refresh() {
        render();
    }

    /**
     * Overrides the base render so long titles fit. The title is held to one line, ended with an
     * ellipsis and given a fixed width before the usual text, spinner, colour and click updates.
     */
    @Override
    public void render() {
        if (itemView == null)
            return;
        //不为当前item跳过
        if (!tag.equalsIgnoreCase(itemView.getTag().toString()))
            return;
        try {
            final TextView title = itemView.findViewById(AppResources.id.title);
            final TextView msg = itemView.findViewById(AppResources.id.msg);
            final ProgressBar progress = itemView.findViewById(AppResources.id.progress);
            ImageView redDot = itemView.findViewById(AppResources.id.red_dot);
            if (redDot != null)
                redDot.setVisibility(View.GONE);

            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)title.getLayoutParams();
            // The width is three quarters of the screen width minus 80, with integer division
            // first: a 1080-pixel screen gives 1080 / 4 = 270, times 3 = 810, minus 80 = 730. The
            // cast needs the title to sit in a RelativeLayout; any other parent throws here and
            // the catch logs it.
            params.width = ScreenUtils.getScreenWidth(itemView.getContext()) / 4 * 3 - 80;
            title.setLayoutParams(params);

            title.setText(getTitle());
            // Same state rules as the base render: loading states show the spinner and blank the
            // subtitle, and disabled states grey the text and clear the click listener.
            progress.setVisibility(getState() == ItemState.LOADING || getState() == ItemState.DISABLED_LOADING ? View.VISIBLE : View.GONE);
            msg.setText(getState() == ItemState.LOADING || getState() == ItemState.DISABLED_LOADING ? "" : getSubtitle());
            if (getState() == ItemState.DISABLED || getState() == ItemState.DISABLED_LOADING) {
                title.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.color.color_999999));
                msg.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.color.color_999999));
                itemView.setOnClickListener(null);
            } else {
                title.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.color.color_253746));
                msg.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.color.color_a7a9ac));
                bindClick();
            }
        } catch (Exception e) {
            // Failures are logged with the exception only, without the item tag.
            ErrorLogger.logException(e);
        }
    }
}
