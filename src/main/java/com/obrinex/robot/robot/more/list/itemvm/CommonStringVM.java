/*
 * Base view model for one row of a robot settings list. It holds the robot looked up by model, the
 * row's tag, a display state and a data payload, and paints them into a bound View. Callers
 * construct it, attach a row with setView, then set state and data before calling render or
 * refresh. Each of these skips its work when the bound View's tag doesn't match this item's tag,
 * so a recycled row showing another item isn't overwritten. Subclasses mostly override getSubtitle
 * to turn the payload or the robot's cache into a label, and render wires a click that routes to
 * the robot screen named by the row's tag.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import logging.Logger;

import analytics.Analytics;
import analytics.ErrorTracker;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.route.router.Router;

public class CommonStringVM {
    private static final String TAG = "CommonStringVM";
    /**
     * Resolved once in the constructor from RobotManager2 by robotModel; subclasses test its
     * concrete type to choose where their status comes from.
     */
    protected RobotManager device;
    protected View itemView;
    protected String titleKey;
    protected String appLogicId;
    protected String robotModel;
    /**
     * Identifies this item; compared case-insensitively with the bound View's tag before any
     * update.
     */
    protected String tag;
    /**
     * One of the ItemState constants: LOADING and DISABLED_LOADING show the spinner, while
     * DISABLED and DISABLED_LOADING grey the row and drop its click.
     */
    protected int state = ItemState.DEFAULT;
    /**
     * Payload stored by setData; subclasses check its type with instanceof before reading it.
     */
    protected Object data;

    @Keep
    public CommonStringVM(String appLogicId, String robotModel, String titleKey, String tag) {
        this.titleKey = titleKey;
        this.appLogicId = appLogicId;
        this.robotModel = robotModel;
        this.tag = tag;
        device = RobotManager2.getInstance().getRobot(robotModel);
    }

    public Object getData() {
        return data;
    }

    /**
     * Falls back to the raw key when the loader returns null or empty text, so a missing
     * translation still shows something.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(MultiLangBuilder.getLoader().getString(titleKey)))
            return titleKey;
        return MultiLangBuilder.getLoader().getString(titleKey);
    }

    public String getSubtitle() {
        return "";
    }

    public View getView() {
        return itemView;
    }

    public int getState() {
        return state;
    }

    /**
     * Lighter than render: only the title text and the click listener are updated, and the
     * subtitle, colours and spinner stay as they were. The bound View must carry a non-null tag.
     */
    public void refresh() {
        if (itemView == null)
            return;
        //不为当前item跳过
        if (!tag.equalsIgnoreCase(itemView.getTag().toString()))
            return;
        TextView title = itemView.findViewById(AppResources.id.title);
        title.setText(getTitle());

        if (getState() == ItemState.DISABLED)
            ;

        bindClick();
    }

    public void render() {
        if (itemView == null)
            return;
        //不为当前item跳过
        if (!tag.equalsIgnoreCase(itemView.getTag().toString()))
            return;
        // Any exception, such as a row layout missing one of these views, is caught and logged,
        // which can leave the row partly updated.
        try {
            final TextView title = itemView.findViewById(AppResources.id.title);
            final TextView msg = itemView.findViewById(AppResources.id.msg);
            final ProgressBar progress = itemView.findViewById(AppResources.id.progress);
            ImageView redDot = itemView.findViewById(AppResources.id.red_dot);
            if (redDot != null)
                redDot.setVisibility(View.GONE);
            title.setText(getTitle());
            progress.setVisibility(getState() == ItemState.LOADING || getState() == ItemState.DISABLED_LOADING ? View.VISIBLE : View.GONE);
            // While loading, the subtitle is blanked instead of calling getSubtitle, so subclasses
            // are not asked for a label until the state moves on.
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
            Logger.e(TAG, "render error for tag " + tag + ": " + e);
        }
    }

    /**
     * Maps a row function name to an analytics event, for example "worklog" tracks
     * ROBOT_CLEAN_LOG. An unknown name is only logged.
     */
    public void sendBigData(String itemFunction) {
        Logger.e(TAG, "=== sendRobotBigData: itemFunction " + itemFunction + " ===");
        if ("remote_controller".equals(itemFunction)) {
            Analytics.getInstance().trackEvent("ROBOT_MOVE_CONTROL");
        } else if ("worklog".equals(itemFunction)) {
            Analytics.getInstance().trackEvent("ROBOT_CLEAN_LOG");
        } else if ("findme".equals(itemFunction)) {
            Analytics.getInstance().trackEvent("ROBOT_FIND_DEVICE");
        } else if ("consumables".equals(itemFunction)) {
            Analytics.getInstance().trackEvent("ROBOT_SUPPLY_INFO");
        } else if ("robot_info".equals(itemFunction)) {
            Analytics.getInstance().trackEvent("ROBOT_DEVICE_INFO");
        } else if ("user_menu".equals(itemFunction)) {
            Analytics.getInstance().trackEvent("ROBOT_HELP");
        }
    }

    public void setData(Object data) {
        this.data = data;
    }


    public void setView(View itemView) {
        this.itemView = itemView;
    }

    /**
     * The tag check applies only when a tagged View is bound; with no View or no tag the state is
     * stored unconditionally.
     */
    public void setState(int state) {
        if (itemView != null && itemView.getTag() != null) {
            //@attention 非当前tag跳过
            if (!tag.equalsIgnoreCase(itemView.getTag().toString()))
                return;
        }
        this.state = state;
    }

    /**
     * Requires itemView to be set; render and refresh call this only after their null check.
     */
    public void bindClick() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route path comes from the clicked View's tag, not from the tag field, so the
                // row's tag must name the target function.
                Router.INSTANCE
                        .build(v.getContext(), "robot")
                        .withString("robot_function_path", v.getTag().toString())
                        .withString("robotModel", robotModel)
                        .withString("appLogicId", appLogicId)
                        .navigate();
                ErrorTracker.record(tag);
            }
        });
    }
}
