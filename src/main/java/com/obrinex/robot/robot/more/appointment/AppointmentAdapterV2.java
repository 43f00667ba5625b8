/*
 * Renders a list of Sched records as schedule rows in a RecyclerView. Each row shows the time, a
 * repeat label decoded from a seven-character day mask, and the clean type read from the
 * schedule's JSON content. Spot-area schedules also get a map name and a grid of room icons, and
 * are greyed out and locked when their state is nonzero. setMultiMapInfos records which map is in
 * use, and binding compares each schedule's mid against that map to highlight its map name.
 * Clicks, switch toggles and delete taps are passed to the two listener interfaces by adapter
 * position, and the adapter never changes the list itself.
 */
package com.obrinex.robot.robot.more.appointment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.suke.widget.SwitchButton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentAdapterV2 extends RecyclerView.Adapter<AppointmentAdapterV2.ScheduleViewHolder> {
    static final String TAG = AppointmentAdapterV2.class.getSimpleName();
    protected Context context;
    /**
     * Held by reference and returned as-is by getSchedules, so enable flags written by the switch
     * listener are visible to whoever passed the list in.
     */
    protected List<Sched> schedules;
    /**
     * Receives both delete and enable-toggle events and is called without a null check, so the
     * constructor argument must be non-null for those taps to work.
     */
    protected ItemActionListener deleteListener;
    protected ItemClickListener itemClickListener;
    /**
     * Only when this is non-null and enabled does a spot-area row show its map name.
     */
    protected MultiMapInfos mapInfos;
    /**
     * The first info entry whose using flag is 1, set by setMultiMapInfos; it keeps its earlier
     * value if a later call finds no such entry.
     */
    protected RobotMapInfo currentMapInfo;

    public AppointmentAdapterV2(Context context, List<Sched> schedules, ItemActionListener deleteListener) {
        super();
        this.context = context;
        this.schedules = schedules;
        this.deleteListener = deleteListener;
    }

    /**
     * Builds a square icon sized by the x110 dimension, starting from the default area icon
     * lettered with value. A subtype that parses to an AreaType ordinal swaps in that type's icon,
     * so "3" selects the constant with ordinal 3. Empty, "0", unmatched or non-numeric subtypes
     * keep the lettered icon, and the parse failure is caught below.
     */
    private ImageView createAreaIcon(String value, String subtype) {
        int widthPx = context.getResources().getDimensionPixelSize(R.dimen.x110);
        ImageView room = new ImageView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPx, widthPx);
        room.setLayoutParams(params);
        room.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap icon = AreaListIco.getInstance(context).createIconWithLetter(AreaListIco.AreaType.DEFAULT, AreaListIco.IcoType.DEFAULT, value);
        try {
            if (!TextUtils.isEmpty(subtype) && !"0".equals(subtype)) {
                AreaListIco.AreaType[] areaTypes = AreaListIco.AreaType.values();
                for (AreaListIco.AreaType areaType : areaTypes) {
                    if (areaType.ordinal() == Integer.valueOf(subtype)) {
                        icon = AreaListIco.getInstance(context).createIcon(areaType, AreaListIco.IcoType.DEFAULT);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        room.setImageBitmap(icon);
        return room;
    }

    /**
     * Any nonzero state tints the icon with the same grey that disabled rows use for their text.
     */
    private ImageView createIconView(String id, String subtype, int state) {
        ImageView roomImg = createAreaIcon(id, subtype);
        if (state != 0) {
            roomImg.setImageDrawable(tintDrawableWithColor(roomImg.getDrawable(), Color.parseColor("#bdc0c3")));
        }
        return roomImg;
    }

    /**
     * Copies the drawable through its constant state and then wraps and mutates the copy, so
     * tinting the result does not recolour other drawables built from the same resource.
     */
    private static Drawable mutableWrap(Drawable drawable) {
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            drawable = constantState.newDrawable();
        }
        // could be wrapped
        drawable = DrawableCompat.wrap(drawable);
        // may return wrapped
        drawable = drawable.mutate();
        return drawable;
    }

    public static Drawable tintDrawableWithColor(Drawable base, int color) {
        return tintDrawableWithList(base, ColorStateList.valueOf(color));
    }

    /**
     * Returns a new drawable, which the caller has to set on its view, as createIconView does.
     */
    public static Drawable tintDrawableWithList(Drawable base, ColorStateList tint) {
        Drawable wrapped = mutableWrap(base);
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    public List<Sched> getSchedules() {
        return schedules;
    }

    @Override
    public void onBindViewHolder(@NonNull final ScheduleViewHolder holder, final int position) {
        final Sched sched = schedules.get(position);
        // This holder is never reused for another position, so each bind starts from a freshly
        // inflated row.
        holder.setIsRecyclable(false);
        if (sched != null) {
            // Clears the old listener first, so the setChecked calls during binding do not report
            // a toggle to deleteListener.
            holder.switchButton.setOnCheckedChangeListener(null);
            // Only the minute is zero-padded: hour 8 and minute 5 give "8:05", while the hour is
            // never padded.
            String mnuteTxt = String.valueOf(sched.getMinute());
            if (mnuteTxt.length() < 2) {
                mnuteTxt = "0" + mnuteTxt;
            }
            holder.timeView.setText(String.format("%s:%s", sched.getHour(), mnuteTxt));
            StringBuffer timeBuffer = new StringBuffer();
            // The mask runs Sunday at index 0 to Saturday at index 6, with '1' meaning that day
            // repeats. Known patterns map to a single label. Any other mask lists the matching day
            // names, each followed by a space, so "0101000" gives the Monday and Wednesday texts.
            // An empty or null mask leaves the week text blank.
            String frequency = sched.getRepeat();
            if (!TextUtils.isEmpty(frequency)) {
                if (frequency.equalsIgnoreCase("0000000")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("common_once"));
                } else if (frequency.equalsIgnoreCase("1111111")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("common_everyday"));
                } else if (frequency.equalsIgnoreCase("0111110")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("common_workday"));
                } else if (frequency.equalsIgnoreCase("1000001")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("common_weekend"));
                } else if (frequency.equalsIgnoreCase("1000000")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("every_Sunday"));
                } else if (frequency.equalsIgnoreCase("0100000")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("every_Monday"));
                } else if (frequency.equalsIgnoreCase("0010000")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("every_Tuesday"));
                } else if (frequency.equalsIgnoreCase("0001000")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("every_Wednesday"));
                } else if (frequency.equalsIgnoreCase("0000100")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("every_Thursday"));
                } else if (frequency.equalsIgnoreCase("0000010")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("every_Friday"));
                } else if (frequency.equalsIgnoreCase("0000001")) {
                    timeBuffer.append(MultiLangBuilder.getProvider().getText("every_Saturday"));
                } else {
                    String[] weekAry = MultiLangBuilder.getProvider().getTexts(
                            "common_Sunday",
                            "common_Monday",
                            "common_Tuesday",
                            "common_Wednesday",
                            "common_Thursday",
                            "common_Friday",
                            "common_Saturday"
                    );
                    for (int k = 0; k < frequency.length(); ++k) {
                        if (frequency.charAt(k) == '1') {
                            timeBuffer.append(String.format("%s ", weekAry[Integer.valueOf(k)]));
                        }
                    }
                }
            }
            holder.weekView.setText(timeBuffer.toString());
            // Defaults for every row: only the spot-area branch below shows the map name or
            // disables the switch.
            holder.switchButton.setEnabled(true);
            holder.mapNameView.setVisibility(View.GONE);

            // Only an enable value of 1 counts as on; any other value shows the switch off.
            if (sched.getEnable().intValue() == 1) {
                holder.switchButton.setChecked(true);
            } else {
                holder.switchButton.setChecked(false);
            }

            JSONObject addressJSON = null;
            String type = null;
            String content = null;
            String subtype = null;
            try {
                // The content JSON carries the type, a comma-separated list of room ids and a
                // matching list of room types. optString yields "" for a missing key, and
                // malformed JSON is caught at the end, leaving the row's type and colours unset.
                addressJSON = new JSONObject(sched.getContent().getJsonStr());
                type = addressJSON.optString("type");
                content = addressJSON.optString("content");
                subtype = addressJSON.optString("subtype");

                // Only SPOT_AREA and AUTO change colours or layout here; any other type gets just
                // its label.
                AppointCleanType cleanType = AppointCleanType.findWithProtType(type);
                holder.typeView.setText(AppointmentActivity.getCleanModeHint(cleanType));

                if (cleanType == AppointCleanType.SPOT_AREA) { //指定清扫
                    if (mapInfos != null && mapInfos.isEnable()) {
                        holder.mapNameView.setVisibility(View.VISIBLE);
                        // The map name is blue with the map icon only when this schedule belongs
                        // to the in-use map and its state is 0; otherwise it is grey with no icon.
                        if (this.currentMapInfo != null && this.currentMapInfo.getMid() != null &&
                                this.currentMapInfo.getMid().equals(sched.getMid()) && sched.getState() == 0) {
                            holder.mapNameView.setTextColor(context.getResources().getColor(R.color.blue_1f7ae1));
                            holder.mapNameView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.sched_map),
                                    null, null, null);
                        } else {
                            holder.mapNameView.setTextColor(context.getResources().getColor(R.color.color_a7a9ac));
                            holder.mapNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        // The nickname wins. Otherwise index 2 uses one fixed text, and any other
                        // index appends index+1 to another, so index 0 gives that text followed by
                        // "1". With neither a nickname nor an index, the text is left unchanged.
                        if (!TextUtils.isEmpty(sched.getMapNickName())) {
                            holder.mapNameView.setText(sched.getMapNickName());
                        } else if (sched.getIndex() != null && sched.getIndex() == 2) {
                            holder.mapNameView.setText(MultiLangBuilder.getProvider().getText("robotlanid_10002"));
                        } else if (sched.getIndex() != null) {
                            holder.mapNameView.setText(MultiLangBuilder.getProvider().getText("robotlanid_10003") +
                                    (sched.getIndex() + 1));
                        }
                    }

                    if (content != null) {
                        // "".split(",") returns one empty entry, so empty content still draws one
                        // icon.
                        String[] roomIDAry = content.split(",");
                        String[] roomTypeAry = null;
                        if (subtype != null) {
                            roomTypeAry = subtype.split(",");
                        }

                        if (roomIDAry != null && roomIDAry.length > 0) {
                            holder.areaIconsLayout.removeAllViews(); //先移除所有子view
                            //动态添加子view

                            int widthPx = context.getResources().getDimensionPixelSize(R.dimen.x110);
                            // The width is divided by 5 before multiplying by 4. For a 1080 px
                            // screen with 110 px icons: (1080-110)/5*4 = 776, giving 776/110 = 7
                            // icons per row, and 10 rooms need 10/7 + 1 = 2 rows.
                            int totalWidthPx = (ScreenUtil.getWindowWidth(context) - widthPx) / 5 * 4;
                            //确定每一行可以放进去的房间图标个数
                            int perRowCount = totalWidthPx / widthPx;
                            //算出可以放几行
                            int rowCount = roomIDAry.length / perRowCount + (roomIDAry.length % perRowCount > 0 ? 1 : 0);

                            for (int i = 1; i <= rowCount; i++) {
                                LinearLayout rowLayout = new LinearLayout(context);
                                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                rowLayout.setLayoutParams(params);

                                for (int j = 0; j < perRowCount; j++) {
                                    String id = null;
                                    String preType = null;
                                    // The last row may be partial: with 7 per row and 10 rooms,
                                    // row 2 stops at j=3 because 7+4 = 11 exceeds 10.
                                    if (i == rowCount) {
                                        if (((i - 1) * perRowCount + (j + 1)) <= roomIDAry.length) {
                                            int pos = (i - 1) * perRowCount + j;
                                            id = roomIDAry[pos];
                                            // Room types are used only when their count equals the
                                            // id count; otherwise every icon stays lettered.
                                            if (roomTypeAry != null && roomTypeAry.length == roomIDAry.length) {
                                                preType = roomTypeAry[pos];
                                            }
                                            rowLayout.addView(createIconView(id, preType, sched.getState()));
                                        } else {
                                            break;
                                        }
                                    } else {
                                        int pos = (i - 1) * perRowCount + j;
                                        if (roomTypeAry != null && roomTypeAry.length == roomIDAry.length) {
                                            preType = roomTypeAry[pos];
                                        }
                                        id = roomIDAry[pos];
                                        rowLayout.addView(createIconView(id, preType, sched.getState()));
                                    }
                                }
                                int rowChildCount = rowLayout.getChildCount();
                                EcoLogger.debug(TAG, "rowCount = " + rowChildCount);
                                holder.areaIconsLayout.addView(rowLayout);
                            }
                        }
                    }

                    // State 0 is the normal look. Any other state forces the switch off and
                    // disabled, greys the text and shows a reason: state 2 gets one text, states 1
                    // and 3 get another, and other states keep whatever text was there. The
                    // disabled switch also blocks item clicks below.
                    if (sched.getState() == 0) {
                        holder.itemLayout.setBackgroundColor(Color.WHITE);
                        holder.timeView.setTextColor(Color.parseColor("#36518a"));
                        holder.weekView.setTextColor(Color.parseColor("#36518a"));
                        holder.typeView.setTextColor(Color.parseColor("#36518a"));
                        holder.statusLayout.setVisibility(View.GONE);
                    } else {
                        holder.switchButton.setChecked(false);
                        holder.switchButton.setEnabled(false);
                        holder.timeView.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.weekView.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.typeView.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        if (sched.getState() == 2) {
                            holder.statusReasonView.setText(MultiLangBuilder.getProvider().getText("robotlanid_10436"));
                        } else if (sched.getState() == 1 || sched.getState() == 3) {
                            holder.statusReasonView.setText(MultiLangBuilder.getProvider().getText("robotlanid_10437"));
                        }
                    }

                } else if (cleanType == AppointCleanType.AUTO) {

                    // AUTO rows use the normal look whatever their state.
                    holder.itemLayout.setBackgroundColor(Color.WHITE);
                    holder.timeView.setTextColor(Color.parseColor("#36518a"));
                    holder.weekView.setTextColor(Color.parseColor("#36518a"));
                    holder.typeView.setTextColor(Color.parseColor("#36518a"));
                    holder.statusLayout.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The position is captured at bind time, so the list has to be rebound after inserts or
        // removals for clicks to hit the right item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Rows whose switch was disabled by a nonzero state ignore clicks.
                    if (holder.switchButton.isEnabled()) {
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        });

        // Attached after all setChecked calls, so it only sees user toggles. It writes 1 or 0 into
        // the schedule before notifying the listener.
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (sched == null) {
                    return;
                }
                sched.setEnable(isChecked ? 1 : 0);
                EcoLogger.info(TAG, "=== modify name---->" + sched.getSid());
                deleteListener.onEnabledChanged(position);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter removes nothing itself; the listener must update the list and
                // notify.
                deleteListener.onDeleteClick(position);
            }
        });
        // The divider is hidden only under the last row.
        if (position == this.getItemCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.appointment_listitem_v2, viewGroup, false);
        ScheduleViewHolder holder = new ScheduleViewHolder(view);
        return holder;
    }

    public void setItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * Does not refresh rows, so the caller has to notify the adapter for bound rows to pick up the
     * new map state.
     */
    public void setMultiMapInfos(MultiMapInfos mapInfos) {
        this.mapInfos = mapInfos;
        if (mapInfos != null && mapInfos.getInfo() != null && mapInfos.getInfo().size() > 0) {
            for (int i = 0; i < mapInfos.getInfo().size(); i++) {
                RobotMapInfo item = (RobotMapInfo) mapInfos.getInfo().get(i);
                if (item != null && item.getUsing() != null) {
                    if (1 == item.getUsing()) {
                        this.currentMapInfo = item;
                        break;
                    }
                }
            }
        }
    }

    public interface ItemActionListener {
        void onDeleteClick(int position);

        void onEnabledChanged(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        LinearLayout switcherLayout;
        TextView timeView;
        TextView weekView;
        SwitchButton switchButton;
        TextView typeView;
        TextView deleteView;
        View lineView;
        TextView mapNameView;
        LinearLayout areaIconsLayout;
        LinearLayout statusLayout;
        TextView statusReasonView;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lly);
            switcherLayout = itemView.findViewById(R.id.lly_switcher);
            timeView = itemView.findViewById(R.id.tv_time);
            weekView = itemView.findViewById(R.id.tv_week);
            switchButton = itemView.findViewById(R.id.sb_switcher);
            typeView = itemView.findViewById(R.id.tv_appoint_type);
            deleteView = itemView.findViewById(R.id.tv_appoint_delete);
            deleteView.setText(MultiLangBuilder.getProvider()
                    .getText("robot_share_delete"));

            lineView = itemView.findViewById(R.id.line_space);

            mapNameView = itemView.findViewById(R.id.map_name);
            areaIconsLayout = itemView.findViewById(R.id.area_icons_lay);
            statusLayout = itemView.findViewById(R.id.ll_status);
            statusReasonView = itemView.findViewById(R.id.status_reason);
        }
    }
}
