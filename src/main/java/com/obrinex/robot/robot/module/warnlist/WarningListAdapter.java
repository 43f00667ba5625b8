/*
 * Binds the warning list's mixed items to rows and opens the matching screen when a row is tapped.
 * DeviceErr objects and Integer codes become alarm rows that open WarningDetailActivity with the
 * error. Strings are consumable codes whose rows show an expiry message from the ErrorManager and
 * open LifeSpanActivity. The list is the activity's own instance, so after the activity refills
 * it, refresh redraws every row. Taps are reported to ErrorTracker before navigating.
 */
package com.obrinex.robot.robot.module.warnlist;

import analytics.ErrorTracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.error.ErrorManager;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import java.util.ArrayList;

public class WarningListAdapter extends RecyclerView.Adapter<WarningListAdapter.MyViewHold> {

    /**
     * Not copied; changes made by the owner show up at the next refresh.
     */
    private ArrayList<Object> items;
    /**
     * Replaced in onCreateViewHolder by the parent's context, which is then used to start
     * activities.
     */
    private Context context;
    private ErrorManager errorManager;
    private String robotModel;
    private String appLogicId;

    public WarningListAdapter(ArrayList<Object> items, Context context, ErrorManager errorManager, String robotModel, String appLogicId) {
        this.items = items;
        this.context = context;
        this.errorManager = errorManager;
        this.robotModel = robotModel;
        this.appLogicId = appLogicId;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    /**
     * Maps the six known consumable codes to a message: *_DUE asks for the expiring text and
     * *_EXPIRED for the expired text of the same component, e.g. HEPA_DUE gives
     * getExpiringMessage(DUSTCASEHEAP). Empty or unknown codes give an empty string.
     */
    public String getConsumableText(String error) {

        if (TextUtils.isEmpty(error)) {
            return "";
        }

        String ret = "";
        if (error.equals("ROLL_DUE")) {
            ret = errorManager.getExpiringMessage(ComponentType.BRUSH);
        } else if (error.equals("ROLL_EXPIRED")) {
            ret = errorManager.getExpiredMessage(ComponentType.BRUSH);
        } else if (error.equals("SIDEBRUSH_DUE")) {
            ret = errorManager.getExpiringMessage(ComponentType.SIDEBRUSH);
        } else if (error.equals("SIDEBRUSH_EXPIRED")) {
            ret = errorManager.getExpiredMessage(ComponentType.SIDEBRUSH);
        } else if (error.equals("HEPA_DUE")) {
            ret = errorManager.getExpiringMessage(ComponentType.DUSTCASEHEAP);
        } else if (error.equals("HEPA_EXPIRED")) {
            ret = errorManager.getExpiredMessage(ComponentType.DUSTCASEHEAP);
        }

        return ret;
    }

    /**
     * Same code-to-component mapping as getConsumableText, but returns the component itself; the
     * DUE and EXPIRED codes of a part both map to it, and empty or unknown codes give null.
     */
    public ComponentType getComponentType(String error) {

        if (TextUtils.isEmpty(error)) {
            return null;
        }

        ComponentType ret = null;

        if (error.equals("ROLL_DUE")) {
            ret = ComponentType.BRUSH;
        } else if (error.equals("ROLL_EXPIRED")) {
            ret = ComponentType.BRUSH;
        } else if (error.equals("SIDEBRUSH_DUE")) {
            ret = ComponentType.SIDEBRUSH;
        } else if (error.equals("SIDEBRUSH_EXPIRED")) {
            ret = ComponentType.SIDEBRUSH;
        } else if (error.equals("HEPA_DUE")) {
            ret = ComponentType.DUSTCASEHEAP;
        } else if (error.equals("HEPA_EXPIRED")) {
            ret = ComponentType.DUSTCASEHEAP;
        }

        return ret;
    }

    /**
     * Reported with consumable taps: each *_DUE code gives 5 and each *_EXPIRED code gives 0;
     * anything else gives an empty string.
     */
    private String getConsumableCode(String error) {

        if (TextUtils.isEmpty(error)) {
            return "";
        }

        String ret = "";
        switch (error) {
            case "ROLL_DUE":
            case "SIDEBRUSH_DUE":
            case "HEPA_DUE":
                ret = "5";
                break;
            case "HEPA_EXPIRED":
            case "SIDEBRUSH_EXPIRED":
            case "ROLL_EXPIRED":
                ret = "0";
                break;
        }

        return ret;
    }

    /**
     * Groups the DUE and EXPIRED codes of each part under one tracking name, e.g. ROLL_EXPIRED
     * gives ROLLING_BUSH.
     */
    private String getConsumableName(String error) {

        if (TextUtils.isEmpty(error)) {
            return "";
        }

        String ret = "";
        switch (error) {
            case "ROLL_DUE":
            case "ROLL_EXPIRED":
                ret = "ROLLING_BUSH";
                break;
            case "SIDEBRUSH_DUE":
            case "SIDEBRUSH_EXPIRED":
                ret = "SIDE_BRUSH";
                break;
            case "HEPA_EXPIRED":
            case "HEPA_DUE":
                ret = "HEPA";
                break;
        }

        return ret;
    }

    @Override
    public void onBindViewHolder(MyViewHold holder, int position) {
        Object object = items.get(position);
        // Holders are recycled, so the text and click listener are cleared first; otherwise a row
        // that binds nothing below would keep the previous item's content and tap action.
        holder.titleView.setText("");
        holder.contentView.setText("");
        holder.rootView.setOnClickListener(null);
        if (object instanceof DeviceErr || object instanceof Integer) {
            DeviceErr deviceErr;
            // An Integer is looked up by its decimal string, e.g. 102 becomes getEnum("102").
            if (object instanceof Integer) {
                deviceErr = DeviceErr.getEnum(String.valueOf(object));
            } else {
                deviceErr = (DeviceErr) object;
            }
            // If no DeviceErr is found, the row stays blank and cannot be clicked.
            if (null != deviceErr){
                holder.titleView.setText(MultiLangBuilder.getLoader().getString("alarm"));
                holder.contentView.setText(errorManager.getErrorMessage(deviceErr.getValue()));
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The error value is passed as both tracking arguments.
                        ErrorTracker.trackErrorClick(deviceErr.getValue(), deviceErr.getValue());
                        Intent intent = new Intent(context, WarningDetailActivity.class);
                        intent.putExtra("robotModel", robotModel);
                        intent.putExtra("appLogicId", appLogicId);
                        // Only the DeviceErr is sent here, unlike the single-item path in
                        // WarningListActivity, which also sends the raw code as a string.
                        intent.putExtra(WarningDetailActivity.EXTRA_DEVICE_ERROR, deviceErr);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (object instanceof String) {
            // Any string is treated as a consumable code; an unknown one shows the title with
            // empty text but can still be clicked.
            final String consumable = (String) object;
            holder.titleView.setText(MultiLangBuilder.getLoader().getString("warnlist_consumable_title"));
            holder.contentView.setText(getConsumableText(consumable));

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and code come from the mapping helpers above, e.g. SIDEBRUSH_DUE is
                    // tracked as SIDE_BRUSH with code 5.
                    ErrorTracker.trackConsumableClick(getConsumableName(consumable), getConsumableCode(consumable));
                    Intent intent = new Intent(context, LifeSpanActivity.class);
                    intent.putExtra("robotModel", robotModel);
                    intent.putExtra("appLogicId", appLogicId);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without attaching, as RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.warning_adapter_item, parent, false);
        MyViewHold hold = new MyViewHold(view);
        return hold;
    }

    public void refresh() {
        // Redraws every row with no per-item diffing, matching the activity's clear-and-refill
        // update.
        this.notifyDataSetChanged();
    }

    /**
     * Caches the row's root and its two text views so binding does not look them up each time.
     */
    public class MyViewHold extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        TextView contentView;

        public MyViewHold(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
