/*
 * Shows a list of cleaning schedules in a RecyclerView, one row per Sched: the time, a repeat
 * label built from the seven-character repeat string, the clean type, and for area schedules a
 * grid of area icons plus the map name and status. onBindViewHolder reads each Sched and its JSON
 * content, then styles the row from the schedule's enable flag and state. The active map comes
 * from setMultiMap and should be set before binding so map names and the working highlight show.
 * Toggling the switch writes the new enable value into the shared Sched and reports its position
 * to the ScheduleListener. Delete taps go to the same listener, and row taps go to the optional
 * ClickClosure.
 */
package com.obrinex.module.appointment_v2;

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

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.appointment_v2.bean.MultiMap;
import com.obrinex.module.appointment_v2.bean.RobotMap;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {
    static final String TAG = AppointmentAdapter.class.getSimpleName();
    protected Context context = null;
    /**
     * The caller's list reference is stored as is, so writes such as setEnable in the switch
     * listener are seen by whoever owns the list.
     */
    protected List<Sched> scheds = null;
    protected ScheduleListener scheduleListener = null;
    protected ClickClosure clickClosure = null;
    /**
     * Set through setMultiMap; when it is present and enabled, area schedules show a map name
     * line.
     */
    protected MultiMap multiMap;
    /**
     * The first map in multiMap whose using flag is 1, matched against each Sched's mid to mark
     * the schedule on the active map.
     */
    protected RobotMap robotMap;

    public AppointmentAdapter(Context context, List<Sched> scheds, ScheduleListener listener) {
        this.context = context;
        this.scheds = scheds;
        this.scheduleListener = listener;
    }

    /**
     * Starts from the bitmap chosen by the area label. If type is a number other than "0", it
     * swaps in the bitmap of the AreaType whose ordinal equals that number; for example, "3" picks
     * the fourth enum constant. A non-numeric type makes Integer.valueOf throw, which is caught,
     * so the label bitmap is kept. A number with no matching ordinal also keeps it.
     */
    private ImageView createAreaIcon(String areaName, String type) {
        int icon_size = context.getResources().getDimensionPixelSize(AppResources.dimen.x110);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(icon_size, icon_size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap areaBitmap = AreaListIco.getOrCreate(context).getBitmapByLabel(AreaListIco.AreaType.DEFAULT, AreaListIco.IcoType.SINGLE, areaName);
        try {
            if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                AreaListIco.AreaType[] values = AreaListIco.AreaType.values();
                for (AreaListIco.AreaType area : values) {
                    if (area.ordinal() == Integer.valueOf(type)) {
                        areaBitmap = AreaListIco.getOrCreate(context).getBitmap(area, AreaListIco.IcoType.SINGLE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.ErrorLogger.log(e);
        }
        imageView.setImageBitmap(areaBitmap);
        return imageView;
    }

    private ImageView createIconView(String iconName, String type, Sched sched) {
        ImageView imageView = createAreaIcon(iconName, type);
        // Icons are greyed when the schedule has a non-zero state or is disabled, matching the
        // grey text used for such rows.
        if (sched != null && (sched.getState() != 0 || sched.getEnable() == 0)) {
            imageView.setImageDrawable(tintWithColor(imageView.getDrawable(), Color.parseColor("#bdc0c3")));
        }
        return imageView;
    }

    /**
     * Copies the drawable through its ConstantState when one exists, then wraps and mutates it.
     * Tinting the result therefore does not change other drawables that share the same state, such
     * as bitmaps reused by AreaListIco.
     */
    private static Drawable wrapMutable(Drawable source) {
        Drawable.ConstantState constantState = source.getConstantState();
        Drawable sourceCopy = constantState != null ? constantState.newDrawable() : source;
        source = DrawableCompat.wrap(sourceCopy);
        source = source.mutate();
        return source;
    }

    public static Drawable tintWithColor(Drawable source, int color) {
        return tintWithList(source, ColorStateList.valueOf(color));
    }

    /**
     * Returns a tinted copy; the source drawable is left unchanged.
     */
    public static Drawable tintWithList(Drawable source, ColorStateList colors) {
        Drawable copy = AppointmentAdapter.wrapMutable(source);
        DrawableCompat.setTintList(copy, colors);
        return copy;
    }

    @Override
    public int getItemCount() {
        return scheds.size();
    }

    public List<Sched> getSchedules() {
        return scheds != null ? scheds : null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Sched sched = scheds.get(position);
        // The holder is never returned to the recycled pool, so each row's dynamically added icon
        // rows stay with the holder created for it.
        holder.setIsRecyclable(false);
        if (sched != null) {
            // Zero-padded 24-hour style, for example hour 7 and minute 5 give "07:05".
            holder.timeText.setText(
                    String.format("%02d", sched.getHour()) + ":" + String.format("%02d", sched.getMinute()));
            StringBuffer weekStr = new StringBuffer();
            // The repeat string holds one character per day, index 0 Sunday through index 6
            // Saturday, which is the order of the days array below. Whole patterns with a
            // dedicated label are matched first. Any other pattern lists each day marked '1', for
            // example "0101000" gives the Monday and Wednesday strings, each followed by a space.
            // An empty or null string leaves the week text empty.
            String checkStr = sched.getRepeat();
            boolean isWorking = false;
            if (!TextUtils.isEmpty(checkStr)) {
                if (checkStr.equalsIgnoreCase("0000000")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_once"));
                } else if (checkStr.equalsIgnoreCase("1111111")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_everyday"));
                } else if (checkStr.equalsIgnoreCase("0111110")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("lang_200325_143628_ur17"));
                } else if (checkStr.equalsIgnoreCase("1000001")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_weekend"));
                } else if (checkStr.equalsIgnoreCase("1000000")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_Sunday"));
                } else if (checkStr.equalsIgnoreCase("0100000")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_Monday"));
                } else if (checkStr.equalsIgnoreCase("0010000")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_Tuesday"));
                } else if (checkStr.equalsIgnoreCase("0001000")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_Wednesday"));
                } else if (checkStr.equalsIgnoreCase("0000100")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_Thursday"));
                } else if (checkStr.equalsIgnoreCase("0000010")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_Friday"));
                } else if (checkStr.equalsIgnoreCase("0000001")) {
                    weekStr.append(MultiLangBuilder.getLoader().getString("common_Saturday"));
                } else {
                    String[] days = MultiLangBuilder.getLoader()
                            .getStrings("common_Sunday", "common_Monday", "common_Tuesday", "common_Wednesday", "common_Thursday",
                                    "common_Friday", "common_Saturday");
                    for (int i = 0; i < checkStr.length(); ++i) {
                        if (checkStr.charAt(i) != '1') continue;
                        weekStr.append(days[i] + " ");
                    }
                }
            }
            holder.weekText.setText(weekStr.toString());
            // Re-enabled on every bind; only the non-zero-state area branch below disables it, and
            // that flag also gates row taps.
            holder.switchButton.setEnabled(true);
            holder.mapNameText.setVisibility(View.GONE);
            if (sched.getEnable() == 1) {
                holder.switchButton.setChecked(true);
            } else {
                holder.switchButton.setChecked(false);
            }
            try {
                // The content holds "type" (the protocol clean type), "content" (comma-separated
                // area labels) and "subtype" (comma-separated area types that parallel the
                // labels). A parse failure is caught below, leaving the type, icons and colours as
                // they were before it.
                JSONObject json = new JSONObject(sched.getContent().getJsonStr());
                String protTypeString = json.optString("type");
                // optString gives "" rather than null for a missing key, so the splits below
                // always yield at least one element.
                String areaString = json.optString("content");
                String typeString = json.optString("subtype");
                String[] typeArray = null;
                AppointCleanType modeType = AppointCleanType.findWithProtType(protTypeString);
                holder.typeText.setText(AppointBaseActivity.getCleanTypeHint(modeType));

                if (modeType == AppointCleanType.SPOT_AREA) {
                    if (multiMap != null && multiMap.isEnable()) {
                        holder.mapNameText.setVisibility(View.VISIBLE);
                        // A schedule counts as working only when it belongs to the active map and
                        // its state is 0; that row gets the blue text and the map drawable.
                        if (robotMap != null && robotMap.getMid() != null && robotMap.getMid().equals(sched.getMid()) && sched.getState() == 0) {
                            isWorking = true;
                        }
                        if (isWorking) {
                            holder.mapNameText.setTextColor(context.getResources().getColor(AppResources.color.blue_1f7ae1));
                            Drawable drawable = context.getResources().getDrawable(AppResources.drawable.public_sched_map_v1);
                            holder.mapNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        } else {
                            holder.mapNameText.setTextColor(context.getResources().getColor(AppResources.color.color_a7a9ac));
                            holder.mapNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        // The nickname wins. Without one, index 2 uses its own label, and any
                        // other index uses a label followed by index plus one, so index 0 shows
                        // that label with "1".
                        if (!TextUtils.isEmpty(sched.getMapNickName())) {
                            holder.mapNameText.setText(sched.getMapNickName());
                        } else if (sched.getIndex() != null) {
                            if (sched.getIndex() == 2) {
                                holder.mapNameText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10002"));
                            } else {
                                holder.mapNameText
                                        .setText(MultiLangBuilder.getLoader().getString("robotlanid_10003") + (sched.getIndex() + 1));
                            }
                        }
                    }
                    String[] areaCodes = null;
                    if (areaString != null) {
                        areaCodes = areaString.split(",");
                    }
                    if (typeString != null) {
                        typeArray = typeString.split(",");
                    }
                    // Icons are laid out in rows of maxRowLen. For example, on a 1080 px screen
                    // with 110 px icons, (1080 - 110) / 5 * 4 / 110 = 7 by integer division, so 10
                    // areas need 10 / 7 + 1 = 2 rows. The last row stops after 3 icons.
                    if (areaCodes != null && areaCodes.length > 0) {
                        // The old icon rows are cleared first, so rebinding the same holder does
                        // not stack a second copy of the grid.
                        holder.areaIconsLayout.removeAllViews();
                        int iconSize = context.getResources().getDimensionPixelSize(AppResources.dimen.x110);
                        int maxRowLen = (ScreenUtils.getScreenWidth(context) - iconSize) / 5 * 4 / iconSize;
                        int maxRowCount = areaCodes.length / maxRowLen + (areaCodes.length % maxRowLen > 0 ? 1 : 0);
                        for (int i = 1; i <= maxRowCount; ++i) {
                            LinearLayout linearLayout = new LinearLayout(context);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setLayoutParams(
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            for (int k = 0; k < maxRowLen; ++k) {
                                // the last row stops once all area codes are placed
                                if (i == maxRowCount && (i - 1) * maxRowLen + k + 1 > areaCodes.length) break;
                                int index = (i - 1) * maxRowLen + k;
                                // Area types are used only when there is exactly one per label.
                                // Otherwise each icon falls back to its label bitmap.
                                ImageView iconView = createIconView(areaCodes[index], typeArray != null && typeArray.length == areaCodes.length ? typeArray[index] : null, sched);
                                linearLayout.addView(iconView);
                            }
                            int rowCount = linearLayout.getChildCount();
                            LogUtil.Logger.debug(TAG, "rowCount = " + rowCount);
                            holder.areaIconsLayout.addView(linearLayout);
                        }
                    }
                    // State 0 with enable 1 gets a white background (-1 is opaque white) and dark
                    // text. State 0 with enable 0 gets grey text. The status line is hidden in
                    // both cases.
                    if (sched.getState() == 0) {
                        if (sched.getEnable() == 1) {
                            holder.layout.setBackgroundColor(-1);
                            holder.timeText.setTextColor(Color.parseColor("#253746"));
                            holder.weekText.setTextColor(Color.parseColor("#253746"));
                            holder.typeText.setTextColor(Color.parseColor("#253746"));
                            holder.statusLayout.setVisibility(View.GONE);
                        } else {
                            holder.timeText.setTextColor(Color.parseColor("#bdc0c3"));
                            holder.weekText.setTextColor(Color.parseColor("#bdc0c3"));
                            holder.typeText.setTextColor(Color.parseColor("#bdc0c3"));
                            holder.statusLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.switchButton.setChecked(false);
                        holder.switchButton.setEnabled(false);
                        holder.timeText.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.weekText.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.typeText.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        if (sched.getState() == 2) {
                            holder.statusReasonText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10436"));
                        } else if (sched.getState() == 1 || sched.getState() == 3) {
                            holder.statusReasonText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10437"));
                        }
                    }
                } else if (modeType == AppointCleanType.AUTO) {
                    holder.layout.setBackgroundColor(-1);
                    if (sched.getEnable() == 1) {
                        holder.layout.setBackgroundColor(-1);
                        holder.timeText.setTextColor(Color.parseColor("#253746"));
                        holder.weekText.setTextColor(Color.parseColor("#253746"));
                        holder.typeText.setTextColor(Color.parseColor("#253746"));
                        holder.statusLayout.setVisibility(View.GONE);
                    } else {
                        holder.timeText.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.weekText.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.typeText.setTextColor(Color.parseColor("#bdc0c3"));
                        holder.statusLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                LogUtil.ErrorLogger.log(e);
            }
        }
        // Listeners are replaced on each bind and capture this bind's position and Sched.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows whose switch the bind disabled, meaning area schedules with a non-zero
                // state, ignore taps.
                if (clickClosure != null && holder.switchButton.isEnabled()) {
                    clickClosure.onClick(position);
                }
            }
        });
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (sched == null) {
                    return;
                }
                // The enable flag is updated in the shared Sched before the listener is told, so
                // onEnableChanged can read the new value from the list.
                sched.setEnable(isChecked ? 1 : 0);
                LogUtil.Logger.e(TAG, "=== modify name---->" + sched.getSid());
                scheduleListener.onEnableChanged(position);
            }
        });
        holder.deleteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scheduleListener.onDelete(position);
            }
        });
        // The divider is hidden only under the last row.
        if (position == getItemCount() - 1) {
            holder.spaceLine.setVisibility(View.GONE);
        } else {
            holder.spaceLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.appointment_listitem_v3, parent, false);
        return new ViewHolder(view);
    }

    public void setClickClosure(ClickClosure closure) {
        this.clickClosure = closure;
    }

    /**
     * Picks the first map entry with using equal to 1. If none qualifies, or the info list is null
     * or empty, the previously chosen robotMap is kept. Callers must rebind the rows for the
     * change to show.
     */
    public void setMultiMap(MultiMap multiMap) {
        this.multiMap = multiMap;
        if (multiMap != null && multiMap.getInfo() != null && multiMap.getInfo().size() > 0) {
            for (int i = 0; i < multiMap.getInfo().size(); i++) {
                RobotMap robotMap = multiMap.getInfo().get(i);
                if (robotMap != null && robotMap.getUsing() != null && 1 == robotMap.getUsing()) {
                    this.robotMap = robotMap;
                    break;
                }
            }
        }
    }

    /**
     * Looks up each row view once. It also sets the localized delete label here, so binding does
     * not have to.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;

        LinearLayout switcherLayout;

        TextView timeText;

        TextView weekText;

        SwitchButton switchButton;

        TextView typeText;

        TextView deleteText;

        View spaceLine;

        TextView mapNameText;

        LinearLayout areaIconsLayout;

        LinearLayout statusLayout;

        TextView statusReasonText;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(AppResources.id.lly);
            switcherLayout = view.findViewById(AppResources.id.lly_switcher);
            timeText = view.findViewById(AppResources.id.tv_time);
            weekText = view.findViewById(AppResources.id.tv_week);
            switchButton = view.findViewById(AppResources.id.sb_switcher);
            typeText = view.findViewById(AppResources.id.tv_appoint_type);
            deleteText = view.findViewById(AppResources.id.tv_appoint_delete);
            deleteText.setText(MultiLangBuilder.getLoader().getString("robot_share_delete"));
            spaceLine = view.findViewById(AppResources.id.line_space);
            mapNameText = view.findViewById(AppResources.id.map_name);
            areaIconsLayout = view.findViewById(AppResources.id.area_icons_lay);
            statusLayout = view.findViewById(AppResources.id.ll_status);
            statusReasonText = view.findViewById(AppResources.id.status_reason);
        }
    }

    /**
     * Both callbacks receive the adapter position captured when the row was last bound.
     */
    public interface ScheduleListener {

        /**
         * 日常 Item开启关闭标记进行通知
         *
         * @param position
         */
        void onEnableChanged(int position);

        /**
         * 列表Order删除点击事件触发
         *
         * @param position
         */
        void onDelete(int position);
    }

    /**
     * Invoked on a row tap only while that row's switch is enabled.
     */
    public interface ClickClosure {

        void onClick(int position);
    }
}
