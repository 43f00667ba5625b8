/*
 * Renders each schedule as one RecyclerView row with its time, a repeat label, the clean type, an
 * on/off switch and a delete button. For spot-area schedules the row also shows the map name and a
 * grid of area icons. onBindViewHolder reads the Sched at its position, parses the Sched's content
 * JSON to pick the clean type, and builds icon rows through createTintedIcon, which greys the
 * icons when the schedule's state is not 0. setMultiMap supplies the map data that bind reads, so
 * it must run before rows bind for map names to show. Row taps, switch toggles and deletes are
 * reported back by row position.
 */
package com.obrinex.module.appointment_v1;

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

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.appointment_v1.bean.MultiMap;
import com.obrinex.module.appointment_v1.bean.RobotMap;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorReporter;
import logging.Logger;

public class AppointmentAdapterV2 extends RecyclerView.Adapter<AppointmentAdapterV2.ScheduleViewHolder> {
    static final String TAG = AppointmentAdapterV2.class.getSimpleName();
    protected Context context;
    protected ItemClickListener itemClickListener;
    /**
     * The list passed to the constructor is stored as is, so the switch listener's setEnable
     * writes land in the caller's Sched objects and getSchedules returns that same list.
     */
    protected List<Sched> scheds;
    protected ScheduleActionListener actionListener;
    /**
     * Both are set only through setMultiMap; robotMap is the map whose using flag is 1 and decides
     * whether a map name is drawn highlighted.
     */
    protected MultiMap multiMap;
    protected RobotMap robotMap;

    public AppointmentAdapterV2(Context context, List<Sched> scheds, ScheduleActionListener scheduleActionListener) {
        super();
        this.context = context;
        this.scheds = scheds;
        this.actionListener = scheduleActionListener;
    }

    /**
     * Builds one square icon whose side is the x110 dimension. It starts from a named default icon
     * that carries the icon text, and swaps it for a typed icon when type holds the ordinal of an
     * AreaListIco.AreaType.
     */
    private ImageView createAreaIcon(String icon, String type) {
        int width = (context.getResources().getDimensionPixelSize(R.dimen.x110));

        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Bitmap bitmap = AreaListIco.getInstance(context).buildNamedIcon(AreaListIco.AreaType.DEFAULT, AreaListIco.IcoType.DEFAULT, icon);

        try {
            // A null, empty or "0" type keeps the named default. Otherwise type is read as an
            // ordinal, so "3" selects the AreaType whose ordinal is 3. A type matching no ordinal
            // also keeps the default.
            if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                for (AreaListIco.AreaType areaType : AreaListIco.AreaType.values()) {
                    if (areaType.ordinal() == Integer.valueOf(type)) {
                        bitmap = AreaListIco.peekInstance().buildIcon(
                                areaType, AreaListIco.IcoType.DEFAULT);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        iv.setImageBitmap(bitmap);
        return iv;
    }

    /**
     * Any nonzero state gets the grey tint; state 0 keeps the icon's own colours.
     */
    private ImageView createTintedIcon(String icon, String type, int state) {
        ImageView iv = createAreaIcon(icon, type);
        if (state != 0) {
            iv.setImageDrawable(tintDrawable(iv.getDrawable(), Color.parseColor("#bdc0c3")));
        }
        return iv;
    }

    /**
     * Tinting a drawable shared through its ConstantState would recolour every user of that state,
     * so a new instance is made from the state and then mutated to give it its own state. With no
     * constant state the drawable itself is wrapped.
     */
    private static Drawable makeMutableCopy(Drawable drawable) {
        Drawable.ConstantState cs = drawable.getConstantState();
        Drawable copy = cs != null ? cs.newDrawable() : drawable;
        Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(copy);

        return wrapped.mutate();
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawableWith(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tintDrawableWith(Drawable drawable, ColorStateList color) {
        Drawable mutableCopy = makeMutableCopy(drawable);
        androidx.core.graphics.drawable.DrawableCompat.setTintList(mutableCopy, color);
        return mutableCopy;
    }

    public int getItemCount() {
        return scheds.size();
    }

    public List<Sched> getSchedules() {
        return scheds;
    }

    @Override
    public void onBindViewHolder(final ScheduleViewHolder holder, final int position) {
        // Binds data first, then listeners, then the divider. position is captured by the
        // listeners below, so they report the position at bind time.
        final Sched sched = scheds.get(position);
        // The holder is kept out of recycling, so it is not handed to another position.
        holder.setIsRecyclable(false);
        if (sched != null) {
            String minute = String.valueOf(sched.getMinute());
            // Only the minute is zero-padded: hour 9 and minute 5 give "9:05", and hour 14 with
            // minute 30 gives "14:30".
            minute = minute.length() < 2 ? "0" + minute : minute;
            holder.tvTime.setText(sched.getHour() + ":" + minute);
            StringBuffer stringBuffer = new StringBuffer();
            String repeat = sched.getRepeat();
            // repeat is seven 0/1 flags in the order Sunday through Saturday, so "1000000" is
            // Sunday only and "0111110" is Monday to Friday. Known patterns map to one phrase. Any
            // other pattern lists the day names that are set. A null or empty repeat leaves the
            // week text blank.
            if (!TextUtils.isEmpty(repeat)) {
                if (repeat.equalsIgnoreCase("0000000")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("common_once"));
                } else if (repeat.equalsIgnoreCase("1111111")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("common_everyday"));
                } else if (repeat.equalsIgnoreCase("0111110")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("common_workday"));
                } else if (repeat.equalsIgnoreCase("1000001")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("common_weekend"));
                } else if (repeat.equalsIgnoreCase("1000000")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("every_Sunday"));
                } else if (repeat.equalsIgnoreCase("0100000")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("every_Monday"));
                } else if (repeat.equalsIgnoreCase("0010000")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("every_Tuesday"));
                } else if (repeat.equalsIgnoreCase("0001000")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("every_Wednesday"));
                } else if (repeat.equalsIgnoreCase("0000100")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("every_Thursday"));
                } else if (repeat.equalsIgnoreCase("0000010")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("every_Friday"));
                } else if (repeat.equalsIgnoreCase("0000001")) {
                    stringBuffer.append(MultiLangBuilder.getLoader().getString("every_Saturday"));
                } else {
                    String[] weeksArr = MultiLangBuilder.getLoader().getStrings(
                            "common_Sunday",
                            "common_Monday",
                            "common_Tuesday",
                            "common_Wednesday",
                            "common_Thursday",
                            "common_Friday",
                            "common_Saturday");
                    // "0101000" matches no preset, so this appends the Monday and Wednesday names,
                    // each followed by a space, leaving a trailing space.
                    for (int i = 0; i < repeat.length(); i++) {
                        if (repeat.charAt(i) == '1') {
                            stringBuffer.append(weeksArr[i] + " ");
                        }
                    }
                }
            }
            holder.tvWeek.setText(stringBuffer.toString());
            // The switch is re-enabled and the map name hidden on every bind; only the spot-area
            // branch with a nonzero state disables the switch again.
            holder.sbSwitcher.setEnabled(true);
            holder.mapName.setVisibility(View.GONE);
            if (sched.getEnable() == 1) {
                holder.sbSwitcher.setChecked(true);
            } else {
                holder.sbSwitcher.setChecked(false);
            }
            try {
                // The content JSON carries the clean type, a comma-separated list of area ids and
                // a comma-separated list of matching area subtypes. Missing keys come back from
                // optString as empty strings, not null.
                JSONObject cJson = new JSONObject(sched.getContent().getJsonStr());
                String type = cJson.optString("type");
                String content = cJson.optString("content");
                String subType = cJson.optString("subtype");
                AppointCleanType cleanType = AppointCleanType.findWithProtType(type);
                holder.tvAppointType.setText(AppointBaseActivity.getCleanTypeHint(cleanType));
                if (cleanType == AppointCleanType.SPOT_AREA) {
                    // The map name is shown only when multi-map data was supplied and is enabled.
                    // It is highlighted in blue with a map icon only when the schedule's mid
                    // equals the in-use map's mid and its state is 0. Otherwise it is grey with no
                    // icon.
                    if (multiMap != null && multiMap.isEnable()) {
                        holder.mapName.setVisibility(View.VISIBLE);
                        if (robotMap != null && robotMap.getMid() != null && robotMap.getMid().equals(sched.getMid()) && sched.getState() == 0) {
                            holder.mapName.setTextColor(context.getResources().getColor(R.color.blue_1f7ae1));
                            holder.mapName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                                    R.drawable.public_sched_map_v1), null, null, null);
                        } else {
                            holder.mapName.setTextColor(context.getResources().getColor(R.color.color_a7a9ac));
                            holder.mapName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        // The nickname wins. Without one, index 2 gets its own string, and any
                        // other index gets robotlanid_10003 plus index + 1, so index 0 shows the
                        // suffix "1". With neither a nickname nor an index, the text is left
                        // unchanged.
                        if (!TextUtils.isEmpty(sched.getMapNickName())) {
                            holder.mapName.setText(sched.getMapNickName());
                        } else if (sched.getIndex() != null) {
                            if (sched.getIndex() == 2) {
                                holder.mapName.setText(MultiLangBuilder.getLoader().getString("robotlanid_10002"));
                            } else {
                                holder.mapName.setText(MultiLangBuilder.getLoader().getString("robotlanid_10003") + (sched.getIndex() + 1));
                            }
                        }
                    }
                    if (content != null) {
                        String[] contentIds = content.split(",");
                        String[] contentSybTypes = null;
                        if (subType != null) {
                            contentSybTypes = subType.split(",");
                        }
                        if (contentIds != null && contentIds.length > 0) {
                            // Old rows are cleared before building, so a rebind does not stack a
                            // second icon grid.
                            holder.areaIconsLay.removeAllViews();
                            ////每行可显示的图标数
                            int mLineNum = 5;
                            int width = (context.getResources().getDimensionPixelSize(R.dimen.x110));
                            // Icons per row come from the screen width. With a 1080 px screen and
                            // a 110 px icon, (1080 − 110) / 5 = 194, 194 × 4 = 776, and 776 / 110
                            // = 7 icons per row, using integer division at each step.
                            mLineNum = (ScreenUtils.getScreenWidth(context) - width) / 5 * (mLineNum - 1) / width;
                            // Rounds up. With 10 ids and 7 per row: 10 / 7 = 1, plus 1 for the
                            // remainder 3, gives 2 rows.
                            int rowCount = contentIds.length / mLineNum + (contentIds.length % mLineNum > 0 ? 1 : 0);
                            ////构建所有行，i == rowCount 为最后一行
                            for (int i = 1; i <= rowCount; i++) {
                                ////构建LinearLayout创建每行
                                LinearLayout linearLayout = new LinearLayout(context);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams layourParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                linearLayout.setLayoutParams(layourParams);
                                // Ids fill rows in order, row i holding indices (i − 1) × mLineNum
                                // through i × mLineNum − 1. Only the last row can stop early: with
                                // 10 ids and 7 per row, row 2 stops at j = 3 because 7 + 3 + 1 =
                                // 11 > 10, so it holds 3 icons.
                                for (int j = 0; j < mLineNum; j++) {
                                    ////行中构建n列，每列添加一个图标（ImageView）
                                    if (i == rowCount) {
                                        if ((i - 1) * mLineNum + j + 1 > contentIds.length) {////j + 1：因为j从零开始，求出目前已添加的logo数；rowCount - 1：前面已添加行数
                                            break;
                                        }
                                        String contentSybTyp = null;
                                        // Subtypes are used only when their count equals the id
                                        // count, so each subtype lines up with its id. Otherwise
                                        // every icon gets a null type and shows the named default.
                                        if (contentSybTypes != null && contentSybTypes.length == contentIds.length) {
                                            contentSybTyp = contentSybTypes[(i - 1) * mLineNum + j];
                                        }
                                        linearLayout.addView(createTintedIcon(contentIds[(i - 1) * mLineNum + j], contentSybTyp, sched.getState()));
                                    } else {
                                        String contentSybTyp = null;
                                        if (contentSybTypes != null && contentSybTypes.length == contentIds.length) {
                                            contentSybTyp = contentSybTypes[(i - 1) * mLineNum + j];
                                        }
                                        linearLayout.addView(createTintedIcon(contentIds[(i - 1) * mLineNum + j], contentSybTyp, sched.getState()));
                                    }
                                }
                                final int rowCount1 = linearLayout.getChildCount();
                                Logger.debug(TAG, "rowCount = " + rowCount1);
                                holder.areaIconsLay.addView(linearLayout);
                            }
                        }
                    }
                    // State 0 shows the normal look. Any other state forces the switch off and
                    // disabled, greys the text and shows the status line. The reason text is set
                    // for 2, and for 1 or 3; other nonzero states leave it as it was.
                    if (sched.getState() == 0) {
                        holder.llyView.setBackgroundColor(Color.WHITE);
                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
                        holder.tvWeek.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
                        holder.tvAppointType.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
                        holder.llStatus.setVisibility(View.GONE);
                    } else {
                        holder.sbSwitcher.setChecked(false);
                        holder.sbSwitcher.setEnabled(false);

                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.more_color_font_item_disable));
                        holder.tvWeek.setTextColor(context.getResources().getColor(R.color.more_color_font_item_disable));
                        holder.tvAppointType.setTextColor(context.getResources().getColor(R.color.more_color_font_item_disable));
                        holder.llStatus.setVisibility(View.VISIBLE);
                        if (sched.getState() == 2) {
                            holder.statusReason.setText(MultiLangBuilder.getLoader().getString("robotlanid_10436"));
                        } else if (sched.getState() == 1 || sched.getState() == 3) {
                            holder.statusReason.setText(MultiLangBuilder.getLoader().getString("robotlanid_10437"));
                        }

                    }

                } else if (cleanType == AppointCleanType.AUTO) {
                    holder.llyView.setBackgroundColor(Color.WHITE);
                    holder.tvTime.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
                    holder.tvWeek.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
                    holder.tvAppointType.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
                    holder.llStatus.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        // Item taps are passed on only while the switch is enabled, so rows in a nonzero spot-area
        // state ignore taps.
        holder.llyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (holder.sbSwitcher.isEnabled()) {
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        });

        holder.sbSwitcher.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            // The new value is written into the Sched before onToggleClick, so the listener reads
            // the toggled enable flag.
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (sched == null) {
                    return;
                }
                sched.setEnable(isChecked ? 1 : 0);
                Logger.error(TAG, "=== modify name---->" + sched.getSid());
                actionListener.onToggleClick(position);

            }
        });

        holder.tvAppointDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onDeleteClick(position);
            }
        });
        // The divider is hidden under the last row only.
        if (position == getItemCount() - 1) {
            holder.lineSpace.setVisibility(View.GONE);
        } else {
            holder.lineSpace.setVisibility(View.VISIBLE);
        }
    }

    public AppointmentAdapterV2.ScheduleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ScheduleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointment_listitem_v1, viewGroup, false));
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Picks the first map whose using flag is 1 as robotMap. If none qualifies, robotMap keeps
     * whatever it held before. Rows already bound keep their old map name until they are bound
     * again.
     */
    public void setMultiMap(MultiMap multiMap) {
        this.multiMap = multiMap;
        if (multiMap != null && multiMap.getInfo() != null && multiMap.getInfo().size() > 0) {
            for (int i = 0; i < multiMap.getInfo().size(); i++) {
                RobotMap map = multiMap.getInfo().get(i);
                if (map != null && map.getUsing() != null && 1 == map.getUsing()) {
                    robotMap = map;
                    break;
                }
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int i);
    }

    public interface ScheduleActionListener {
        void onDeleteClick(int i);

        void onToggleClick(int i);
    }

    /**
     * Looks up all row views once, when the holder is created, and sets the delete label's text at
     * that point.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout areaIconsLay;
        LinearLayout llyView;
        LinearLayout llySwitcher;
        TextView tvTime;
        TextView tvWeek;
        SwitchButton sbSwitcher;
        TextView tvAppointType;
        TextView tvAppointDelete;
        View lineSpace;
        TextView mapName;
        LinearLayout llStatus;
        TextView statusReason;

        public ScheduleViewHolder(View view) {
            super(view);

            llyView = view.findViewById(R.id.lly);
            llySwitcher = view.findViewById(R.id.lly_switcher);
            tvTime = view.findViewById(R.id.tv_time);
            tvWeek = view.findViewById(R.id.tv_week);
            sbSwitcher = view.findViewById(R.id.sb_switcher);
            tvAppointType = view.findViewById(R.id.tv_appoint_type);
            tvAppointDelete = view.findViewById(R.id.tv_appoint_delete);
            tvAppointDelete.setText(MultiLangBuilder.getLoader().getString("robot_share_delete"));
            lineSpace = view.findViewById(R.id.line_space);
            mapName = view.findViewById(R.id.map_name);
            areaIconsLay = view.findViewById(R.id.area_icons_lay);
            llStatus = view.findViewById(R.id.ll_status);
            statusReason = view.findViewById(R.id.status_reason);
        }
    }
}
