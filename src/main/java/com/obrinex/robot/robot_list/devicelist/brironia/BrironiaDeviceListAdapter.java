/*
 * Feeds a Gallery carousel of device cards: one card per Device in the list, plus one trailing
 * card that shows a network error, a permission notice or an add-device prompt, chosen by two
 * flags. getView sizes everything lazily through initSizes and picks a card builder by position.
 * It then gives every card the same elevation, shadow and rounded clip. setDevices clears both
 * flags, while showNetError and showPermissionDisabled swap in an empty list and set their flag,
 * so the trailing card is all that remains. Button taps inside a card go to the
 * DeviceActionListener from getDeviceView, and whole-card taps go through onItemClick, which the
 * owner must call.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot_list.R;
import com.obrinex.robot.robot_list.devicelist.entry.Device;

import java.util.ArrayList;
import java.util.List;

public class BrironiaDeviceListAdapter extends BaseAdapter {

    protected static final String TAG = BrironiaDeviceListAdapter.class.getSimpleName();

    /**
     * 宽度
     */
    protected int itemWidth;

    /**
     * Card height in pixels, read from a dimension. It stays zero, like itemWidth, until initSizes
     * runs, and both being positive is what makes later initSizes calls return early.
     */
    protected int itemHeight;

    /**
     * Corner radius used by the outline provider set in getView, so every card is clipped to the
     * same rounded rectangle.
     */
    protected int itemRadius;

    /**
     * Width in pixels of the battery bitmap drawn by setBatteryIcon, which with batteryHeight is
     * filled from dimensions in initSizes.
     */
    protected int batteryWidth;

    protected int batteryHeight;

    /**
     * When true, the trailing card is the network-error card. This check comes before
     * permissionDisabled in getView, so it wins if both are set.
     */
    protected boolean netErrorShown;

    /**
     * When true and netErrorShown is false, the trailing card is the permission card. Only
     * setDevices resets it.
     */
    protected boolean permissionDisabled;

    /**
     * Null until setDevices or one of the show methods runs. getCount and getItem treat null as an
     * empty list.
     */
    protected List<Device> devices;

    /**
     * Used for inflation, resources and Glide. getDeviceView skips icons, colours and battery
     * drawing when it is null.
     */
    protected Context context;

    /**
     * May be null; every callback site checks it before use.
     */
    protected DeviceActionListener listener;

    /**
     * The devices list starts null, so until setDevices is called the adapter shows only the
     * add-device card.
     */
    public BrironiaDeviceListAdapter(Context context, DeviceActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * One extra slot is reserved for the trailing card: three devices give 4, and a null list
     * gives 1.
     */
    @Override
    public int getCount() {
        return devices != null ? devices.size() + 1 : 1;
    }

    /**
     * Returns null for the trailing slot (position equal to devices.size()) and whenever the list
     * is null. onItemClick relies on this to tell the trailing card from a device card.
     */
    @Override
    public Object getItem(int position) {
        if (devices == null || position >= devices.size()) {
            return null;
        }
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * initSizes must run first because every card builder and the outline provider read the item
     * sizes. The last position always gets the trailing card; every other position gets a device
     * card.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        initSizes();
        Device device = (Device) getItem(position);
        View view;
        if (position == getCount() - 1) {
            if (netErrorShown) {
                view = getNetErrorView(convertView);
            } else if (permissionDisabled) {
                view = getPermissionView(convertView);
            } else {
                view = addView(convertView);
            }
        } else {
            view = getDeviceView(convertView, device, position);
        }
        // The shadow colour setters exist only from API 28, so older devices keep the default
        // shadow colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineSpotShadowColor(ContextCompat.getColor(context, R.color.c_8da9c0));
            view.setOutlineAmbientShadowColor(ContextCompat.getColor(context, R.color.c_8da9c0));
        }
        view.setElevation(20f);
        view.setTranslationZ(5.0f);
        // The outline is a fixed rectangle of itemWidth by itemHeight with itemRadius corners, not
        // the view's measured bounds. setClipToOutline then clips the card's content to that
        // shape.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, itemWidth, itemHeight, itemRadius);
            }
        });
        view.setClipToOutline(true);
        return view;
    }

    /**
     * Child views are looked up once, on inflation, and cached in a ViewHolder stored as the
     * view's tag; a recycled view reuses its holder. Fixed labels are set only then, while
     * everything that depends on the device is reapplied on every call.
     */
    protected View getDeviceView(View convertView, final Device device, final int position) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.devicelist_item_brironia, null);
            holder = new ViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.rl_device_root);
            holder.onlineLayout = convertView.findViewById(R.id.ll_online);
            holder.onlineText = convertView.findViewById(R.id.tv_online);
            holder.batteryLayout = convertView.findViewById(R.id.rl_device_battery);
            holder.batteryIcon = convertView.findViewById(R.id.iv_battery);
            holder.batteryText = convertView.findViewById(R.id.tv_device_battery);
            holder.deviceNameText = convertView.findViewById(R.id.tv_device_name);
            holder.shareFromText = convertView.findViewById(R.id.tv_share_from);
            holder.deviceNameLayout = convertView.findViewById(R.id.ll_device_name);
            holder.moreLayout = convertView.findViewById(R.id.ll_more);
            holder.deviceIcon = convertView.findViewById(R.id.iv_device_icon);
            holder.moreIcon = convertView.findViewById(R.id.iv_device_more);

            holder.autoCleanLayout = convertView.findViewById(R.id.ll_auto_clean);
            holder.autoCleanIcon = convertView.findViewById(R.id.iv_auto_clean);
            holder.autoCleanText = convertView.findViewById(R.id.tv_auto_clean);

            holder.goChargeLayout = convertView.findViewById(R.id.ll_go_charge);
            holder.goChargeIcon = convertView.findViewById(R.id.iv_go_charge);
            holder.goChargeText = convertView.findViewById(R.id.tv_go_charge);

            holder.toRobotLayout = convertView.findViewById(R.id.ll_to_robot);
            holder.toRobotText = convertView.findViewById(R.id.tv_to_robot);
            holder.toRobotText.setText(MultiLangBuilder.getInstance().getText("lang_210121_151339_Cw79"));

            holder.autoCleanText.setText(MultiLangBuilder.getInstance().getText("lang_200803_134506_wXvG"));
            holder.goChargeText.setText(MultiLangBuilder.getInstance().getText("lang_200108_123406_OO71"));
            convertView.setTag(holder);
            // Gallery.LayoutParams pins each card to itemWidth by itemHeight, matching the outline
            // set in getView.
            convertView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null device, nothing is rebound, so a recycled view keeps its previous content
        // and click listeners.
        if (device != null) {
            holder.deviceNameText.setText(getDisplayName(device));
            // For a shared device, "[mobile]" in the localized template is replaced with the
            // sharer value. Otherwise the line is made INVISIBLE rather than GONE, so the card
            // layout keeps its space.
            if (!TextUtils.isEmpty(device.getSharedFrom())) {
                holder.shareFromText.setVisibility(View.VISIBLE);
                String formPlace = MultiLangBuilder.getInstance().getText("robot_share_from_account").replace("[mobile]", TextUtils.isEmpty(device.getSharedFrom()) ? "" : device.getSharedFrom());
                holder.shareFromText.setText(formPlace);
            } else {
                holder.shareFromText.setVisibility(View.INVISIBLE);
            }

            if (device.isOnline()) {
                holder.rootLayout.setBackgroundResource(R.drawable.device_online_bg_brironia);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.device_offline_bg_brironia);
            }

            // Each branch restyles the same set of views (labels, icons, layouts and the more
            // icon), so a recycled card that switches between online and offline carries no
            // styling from the device it showed before.
            if (context != null) {
                Glide.with(context).asBitmap().load(device.getIcon()).into(holder.deviceIcon);
                // Drawn on every bind, because the battery level can change between refreshes.
                setBatteryIcon(holder.batteryText, device);

                if (device.isOnline()) {
                    holder.onlineText.setText(MultiLangBuilder.getInstance().getText("deviceList_robot_online_text"));
                    holder.onlineText.setTextColor(ContextCompat.getColor(context, R.color.c_8da9c0));
                    Glide.with(context).load(R.drawable.card_icon_battery_8da9c0).into(holder.batteryIcon);
                    holder.deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.c_4c596a));
                    holder.toRobotText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.toRobotLayout.setBackgroundResource(R.drawable.shape_rectangle_ff5ac3df_71);
                    Glide.with(context).load(R.drawable.card_icon_auto_online).into(holder.autoCleanIcon);
                    holder.autoCleanText.setTextColor(ContextCompat.getColor(context, R.color.color_7e7e7e));
                    Glide.with(context).load(R.drawable.card_icon_go_charge_online).into(holder.goChargeIcon);
                    holder.goChargeText.setTextColor(ContextCompat.getColor(context, R.color.color_7e7e7e));
                    holder.moreIcon.setBackgroundResource(R.drawable.ic_card_icon_more_4c596a);
                    // Clears any tint on the mutated drawable so the dark tint applied in the
                    // offline branch does not remain after a recycled card comes back online.
                    holder.moreIcon.getDrawable().mutate().setTintList(null);
                    holder.onlineLayout.setBackgroundResource(R.drawable.shape_rectangle_stroke_8da9c0_71);

                } else {
                    holder.onlineText.setText(MultiLangBuilder.getInstance().getText("deviceList_robot_offline_text"));
                    holder.onlineText.setTextColor(ContextCompat.getColor(context, R.color.color_7e7e7e));
                    Glide.with(context).load(R.drawable.card_icon_battery_d1dce5).into(holder.batteryIcon);
                    holder.deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.color_212020));
                    holder.toRobotText.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff));
                    holder.toRobotLayout.setBackgroundResource(R.drawable.shape_rectangle_8da9c0_71);
                    Glide.with(context).load(R.drawable.card_icon_auto_offline).into(holder.autoCleanIcon);
                    holder.autoCleanText.setTextColor(ContextCompat.getColor(context, R.color.color_d1d1d1));
                    Glide.with(context).load(R.drawable.card_icon_go_charge_offline).into(holder.goChargeIcon);
                    holder.goChargeText.setTextColor(ContextCompat.getColor(context, R.color.color_d1d1d1));
                    holder.onlineLayout.setBackgroundResource(R.drawable.shape_rectangle_d1dce5_71);
                    // mutate gives this ImageView its own drawable state, so the tint does not
                    // spread to other views using the same resource.
                    holder.moreIcon.getDrawable().mutate().setTint(ContextCompat.getColor(context, R.color.color_212020));
                }
            }

            // Listeners are rebound on every call so the closures capture the current device and
            // position rather than those of an earlier bind. The name area asks the listener to
            // show the popup anchored to itself.
            holder.deviceNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowPopup(holder.deviceNameLayout, device, position);
                    }
                }
            });

            // The auto-clean and go-charge areas each send one fixed command for this device:
            // CLEAN and GOCHARGE respectively.
            holder.autoCleanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSendCommand(device, RobotCtlUtil.CMD.CLEAN);
                    }
                }
            });

            holder.goChargeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSendCommand(device, RobotCtlUtil.CMD.GOCHARGE);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Text and visibility are set only when inflating, and a recycled view is returned unchanged.
     * The settings action is made INVISIBLE, so only the title shows.
     */
    protected View getPermissionView(View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.devicelist_item_permission_disable_brironia, null);
            TextView permissionTitle = convertView.findViewById(R.id.tv_permission_title);
            TextView permissionSet = convertView.findViewById(R.id.tv_permission_set);
            permissionTitle.setText(MultiLangBuilder.getInstance().getText("lang_200611_150807_kH8i"));
            permissionSet.setVisibility(View.INVISIBLE);
            convertView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        }
        return convertView;
    }

    /**
     * Unlike getPermissionView, the title and detail text are re-read from MultiLangBuilder each
     * time the card is bound, not just on inflation.
     */
    protected View getNetErrorView(View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.devicelist_item_net_error_brironia, null);
            convertView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        }
        TextView errorTitle = convertView.findViewById(R.id.tv_error_title);
        TextView errorInfo = convertView.findViewById(R.id.tv_error_info);
        errorTitle.setText(MultiLangBuilder.getInstance().getText("lang_200611_150806_6u5B"));
        errorInfo.setText(MultiLangBuilder.getInstance().getText("lang_200611_150806_83w1"));
        return convertView;
    }

    /**
     * The label is reapplied, and the Lottie animation is reloaded, started and set to loop, every
     * time the card is bound.
     */
    protected View addView(View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.devicelist_item_add_brironia, null);
            convertView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        }
        TextView addDeviceText = convertView.findViewById(R.id.tv_add_device);
        LottieAnimationView addMacLav = convertView.findViewById(R.id.lav_machine);
        addDeviceText.setText(MultiLangBuilder.getInstance().getText("deviceList_add_robot_button"));
        addMacLav.setAnimation(R.raw.lottie_add_machine);
        addMacLav.playAnimation();
        addMacLav.loop(true);
        return convertView;
    }

    /**
     * A nickname wins unless it is empty or the literal text "null" in any case. Then the device
     * name is used, then "ROBOT". For example, nickname "NULL" with device name "X5" gives "X5".
     */
    protected String getDisplayName(Device device) {
        if (!TextUtils.isEmpty(device.getNickName()) && !"null".equalsIgnoreCase(device.getNickName())) {
            return device.getNickName();
        }
        if (!TextUtils.isEmpty(device.getDeviceName())) {
            return device.getDeviceName();
        }
        return "ROBOT";
    }

    /**
     * Sizes are computed once and then cached. Width is the screen width minus a dimension: a 1080
     * px screen with a 120 px dimension gives 960. Radius and battery sizes are filled only on
     * that same first pass.
     */
    protected void initSizes() {
        if (itemWidth > 0 && itemHeight > 0) {
            return;
        }
        int gPad = (int) context.getResources().getDimension(R.dimen.device_card_brironia_sub_width);
        itemWidth = context.getResources().getDisplayMetrics().widthPixels - gPad;
        itemHeight = (int) context.getResources().getDimension(R.dimen.device_card_brironia_height);
        itemRadius = (int) context.getResources().getDimension(R.dimen.device_card_brironia_radius);
        batteryWidth = (int) context.getResources().getDimension(R.dimen.device_card_brironia_battery_width);
        batteryHeight = (int) context.getResources().getDimension(R.dimen.device_card_brironia_battery_height);
    }

    /**
     * A device card calls onDeviceLongClick. The trailing card calls onRefresh only when it is the
     * add-device card; the error and permission cards ignore taps.
     */
    public void onItemClick(int position) {
        Device device = (Device) getItem(position);
        if (device != null) {
            if (listener != null) {
                listener.onDeviceLongClick(device);
            }
        } else {
            if (!(netErrorShown || permissionDisabled)) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
    }

    /**
     * The caller's list is kept by reference, not copied, so setAllOffline later changes the
     * caller's Device objects. Clearing both flags turns the trailing card back into the
     * add-device card.
     */
    public void setDevices(List<Device> list) {
        devices = list;
        netErrorShown = false;
        permissionDisabled = false;
        notifyDataSetChanged();
    }

    /**
     * Draws a bar filled in proportion to the battery level, clamped to 0–100, and sets it as the
     * background of the battery text. With batteryWidth 60 and battery 45, the filled width is 45
     * × 60 / 100 = 27 px, and the rest of the bitmap stays transparent.
     */
    protected void setBatteryIcon(TextView batteryText, Device device) {
        int x = batteryWidth;
        int y = batteryHeight;
        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        int battery = device.getBattery();
        if (battery > 100) battery = 100;
        if (battery < 0) battery = 0;
        int width = battery * x / 100;
        RectF rect = new RectF(0, 0, width, y);
        p.setAntiAlias(true);
        p.setColor(ContextCompat.getColor(context, R.color.c_8da9c0));
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRoundRect(rect, 5, 5, p);

        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            batteryText.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            batteryText.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    /**
     * The empty list leaves only the trailing card. permissionDisabled is left as it is, but the
     * network-error card takes precedence anyway.
     */
    public void showNetError() {
        devices = new ArrayList<>();
        netErrorShown = true;
        notifyDataSetChanged();
    }

    /**
     * netErrorShown is not cleared, so if it is already set, the network-error card keeps showing
     * instead of the permission card.
     */
    public void showPermissionDisabled() {
        devices = new ArrayList<>();
        permissionDisabled = true;
        notifyDataSetChanged();
    }

    /**
     * Marks every Device object offline in place and redraws. It does nothing while the list is
     * null.
     */
    public void setAllOffline() {
        if (devices == null) {
            return;
        }
        for (Device device : devices) {
            device.setOnline(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Caches the child views of one device card. It is stored as the card's tag so recycled views
     * skip the findViewById lookups.
     */
    protected class ViewHolder {
        RelativeLayout rootLayout;
        LinearLayout onlineLayout;
        TextView onlineText;

        RelativeLayout batteryLayout;
        ImageView batteryIcon;
        TextView batteryText;

        TextView deviceNameText;
        TextView shareFromText;
        LinearLayout deviceNameLayout;
        LinearLayout moreLayout;
        ImageView deviceIcon;
        ImageView moreIcon;

        LinearLayout autoCleanLayout;
        ImageView autoCleanIcon;
        TextView autoCleanText;

        LinearLayout goChargeLayout;
        ImageView goChargeIcon;
        TextView goChargeText;

        LinearLayout toRobotLayout;
        TextView toRobotText;
    }
}
