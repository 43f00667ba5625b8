/*
 * Backs the warning list: each item is either an Integer device error code or a String consumable
 * status, and binding picks the row kind with instanceof. Both kinds share one layout with a title
 * and a localized message, and a click first reports an event through RobotEventReporter, then
 * routes to the platform's warning or consumables page. The private helpers turn a code or status
 * into display text or report keys, giving an empty string for anything unrecognized.
 */
package com.obrinex.module.warning_v1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import java.util.ArrayList;

public class WarningListAdapter extends RecyclerView.Adapter<WarningListAdapter.MyViewHold> {

	/**
	 * Holds the caller's list reference as passed; positions index straight into it.
	 */
	private ArrayList<Object> items;
	/**
	 * Replaced by the parent's context in onCreateViewHolder and used for click routing.
	 */
	private Context context;

	public WarningListAdapter(ArrayList<Object> items, Context context) {

        this.items = items;
        this.context = context;
	}


	@Override
	public void onBindViewHolder(MyViewHold holder, int pos) {
		// Items of any other type leave the recycled row's old text and click listener untouched.
		Object obj = items.get(pos);
		if (obj instanceof Integer) {
			bindErrorItem(holder, String.valueOf(obj));
		}else if (obj instanceof String){
			bindConsumableItem(holder, (String) obj);
		}
	}

	@Override
	public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View adapterView = LayoutInflater.from(context).inflate(R.layout.warning_adapter_item_v1,
				parent, false);
		return new MyViewHold(adapterView);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	public class MyViewHold extends RecyclerView.ViewHolder {
		View rootView;
		TextView titleView;
		TextView contentView;

		public MyViewHold(View itemView) {
			super(itemView);
			rootView = itemView;
			titleView = rootView.findViewById(R.id.tv_title);
			contentView = rootView.findViewById(R.id.tv_content);
		}
	}

	private void bindErrorItem(MyViewHold holder, final String code) {
		holder.titleView.setText(MultiLangBuilder.getInstance().getString("alarm"));
		String text = getErrorText(code);
		holder.contentView.setText(text);
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The report gets null and the code; the route then carries the code under the
			    // same string as WarningDetailFragment.EXTRA_DEVICE_ERROR.
			    RobotEventReporter.reportFaultFromCenter(null, code);
				Router.INSTANCE.build(context, "platform")
						.withString("route_name", "warning")
						.withString("intent_device_error", code).navigate();
			}
		});
	}

	/**
	 * Maps side brush, HEPA and roll statuses to the report's status value: each EXPIRED gives
	 * "0", each DUE gives "5", and anything else, WBHEPA statuses included, gives an empty string.
	 */
	private String getStatusCode(String status) {
		if (TextUtils.isEmpty(status)) {
			return "";
		}
		switch (status){
			case "SIDEBRUSH_EXPIRED":
			case "HEPA_EXPIRED":
			case "ROLL_EXPIRED":
				return "0";
			case "SIDEBRUSH_DUE":
			case "HEPA_DUE":
			case "ROLL_DUE":
				return "5";
			default:
				return "";

		}
	}

	/**
	 * Maps the same statuses to the report's component key, e.g. "HEPA_DUE" gives "HEPA" and
	 * "ROLL_EXPIRED" gives "ROLLING_BUSH"; unknown or empty input gives an empty string.
	 */
	private String getComponentKey(String status){
		if (TextUtils.isEmpty(status)) {
			return "";
		}
		switch (status){
			case "SIDEBRUSH_EXPIRED":
			case "SIDEBRUSH_DUE":
				return  "SIDE_BRUSH" ;
			case "HEPA_DUE":
			case "HEPA_EXPIRED":
				return "HEPA";
			case "ROLL_DUE":
			case "ROLL_EXPIRED":
				return "ROLLING_BUSH";
			default:
				return "";
		}

	}

	private void bindConsumableItem(MyViewHold holder, final String status) {
		holder.titleView.setText(MultiLangBuilder.getInstance().getString("warnlist_consumable_title"));
		String text = getConsumableText(status);
		holder.contentView.setText(text);
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Both keys are computed from the status at click time, e.g. "SIDEBRUSH_DUE"
			    // reports ("SIDE_BRUSH", "5"); the route is always the plain consumables page.
			    RobotEventReporter.reportConsumablesError(getComponentKey(status), getStatusCode(status));
				Router.INSTANCE.build(context, "platform")
						.withString("route_name", "consumables")
						.navigate();
			}
		});
	}

	/**
	 * Both HEPA types share one text; AIRFILTER, ION_STERILIZE and null yield an empty string.
	 */
	private String getExpiredText(ComponentType type) {
		String text = "";
		if (type == ComponentType.SIDEBRUSH) {
			text = MultiLangBuilder.getInstance().getString("consumable_sidebrush_expired");
		} else if (type == ComponentType.BRUSH) {
			text = MultiLangBuilder.getInstance().getString("consumable_mainbrush_expired");
		} else if (type == ComponentType.DUSTCASEHEAP) {
			text = MultiLangBuilder.getInstance().getString("consumable_hepa_expired");
		} else if (type == ComponentType.WBHEAP) {
			text = MultiLangBuilder.getInstance().getString("consumable_hepa_expired");
		}
		return text;
	}

    /**
     * Mirrors getExpiredText with the expiring-soon keys, with the same empty result for other
     * types.
     */
    private String getDueText(ComponentType type) {
        String text = "";
        if (type == ComponentType.SIDEBRUSH) {
            text = MultiLangBuilder.getInstance().getString("side_brush_expiring");
        } else if (type == ComponentType.BRUSH) {
            text = MultiLangBuilder.getInstance().getString("roll_brush_expiring");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            text = MultiLangBuilder.getInstance().getString("filter_expiring");
        } else if (type == ComponentType.WBHEAP) {
            text = MultiLangBuilder.getInstance().getString("filter_expiring");
        }
        return text;
    }

	
	/**
	 * Splits each status into a component and a due or expired state, e.g. "WBHEPA_DUE" resolves
	 * to WBHEAP and the due text; empty or unknown statuses give an empty string.
	 */
	private String getConsumableText(String status) {
		String text = "";
		if(TextUtils.isEmpty(status)) {
			return text;
		} else if(status.equals("ROLL_DUE")) { 
			text = getDueText(ComponentType.BRUSH);
		} else if(status.equals("ROLL_EXPIRED")) {
			text = getExpiredText(ComponentType.BRUSH);
		} else if(status.equals("SIDEBRUSH_DUE")) {
			text = getDueText(ComponentType.SIDEBRUSH);
		} else if(status.equals("SIDEBRUSH_EXPIRED")) {
			text = getExpiredText(ComponentType.SIDEBRUSH);
		} else if(status.equals("HEPA_DUE")) {
			text = getDueText(ComponentType.DUSTCASEHEAP);
		} else if(status.equals("HEPA_EXPIRED")) {
			text = getExpiredText(ComponentType.DUSTCASEHEAP);
		} else if(status.equals("WBHEPA_DUE")) {
			text = getDueText(ComponentType.WBHEAP);
		} else if(status.equals("WBHEPA_EXPIRED")) {
			text = getExpiredText(ComponentType.WBHEAP);
		}
		return text;
	}
	

	/**
	 * Compares the code's text form with each DeviceErr value in turn and returns the first
	 * matching localized message; a code matching none gives an empty string, leaving the row's
	 * content blank.
	 */
	private String getErrorText(String code) {
		String error = "";
		if (DeviceErr.HOST_HANG.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_robot_hang");
		} else if (DeviceErr.WHEEL_ABNORMAL.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_drive_wheel");
		} else if (DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_down_sensor");
		} else if (DeviceErr.STUCK.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_trapped");
		} else if (DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_side_brush");
		} else if (DeviceErr.ROLL_ABNORMAL.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_roll_brush");
		} else if (DeviceErr.NO_DUST_BOX.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_dust_case");
		} else if (DeviceErr.LDS.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_lds_stoped");
		} else if (DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_front_collision_sensor_clear");
		} else if (DeviceErr.BUMP_ABNORMAL.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_collision_plate_lock");
		} else if (DeviceErr.WHEEL_HANG.getValue().equals(code)) {
			error = MultiLangBuilder.getInstance().getString("error_drive_wheel_hang");
		} 
		return error;
	}

}
