/*
 * Supplies the cards for a Gallery-style device list: one card per device, followed by a single
 * trailing status card. The trailing card shows an add-robot prompt, a network error or a
 * permission notice, depending on two flags. setDevices clears both flags. The two error-state
 * methods swap in an empty list so that only the trailing card remains. Card sizes come from
 * resources and are computed lazily on the first getView, then reused for layout params, the
 * rounded clipping outline and the battery bitmap. Taps and commands on a card are forwarded to
 * the DeviceActionListener, which is skipped whenever it is null.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class BrironiaDeviceAdapter extends BaseAdapter {
    protected static final String TAG = "v";
    protected Context context;
    protected DeviceActionListener listener;
    protected List<Device> devices;
    /**
     * Pixel sizes stay zero until initDimensions fills them on the first getView call; every
     * binder that sizes a view depends on that having happened.
     */
    protected int cardWidth;
    protected int cardHeight;
    protected int batteryWidth;
    protected int batteryHeight;
    protected int cardRadius;
    /**
     * getView tests showNetError before showPermissionDenied, so if both are true the network
     * error card is the one shown.
     */
    protected boolean showNetError;
    protected boolean showPermissionDenied;

    public BrironiaDeviceAdapter(Context context, DeviceActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list appear after the
     * next notifyDataSetChanged. A null list leaves only the trailing card, and both error flags
     * are reset.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
        this.showNetError = false;
        this.showPermissionDenied = false;
        notifyDataSetChanged();
    }

    /**
     * Swapping in an empty list makes getCount return 1, so the network error card is the only
     * card. showPermissionDenied is left as it was.
     */
    public void showNetErrorState() {
        devices = new ArrayList<>();
        showNetError = true;
        notifyDataSetChanged();
    }

    /**
     * Works like showNetErrorState but does not clear showNetError, so a network error set earlier
     * still takes priority in getView.
     */
    public void showPermissionDeniedState() {
        devices = new ArrayList<>();
        showPermissionDenied = true;
        notifyDataSetChanged();
    }

    /**
     * One slot is always reserved for the trailing card: 3 devices give 4 cards, and a null or
     * empty list gives 1.
     */
    @Override
    public int getCount() {
        return devices != null ? devices.size() + 1 : 1;
    }

    /**
     * Returns null for the trailing slot (position equal to size) and whenever the list is null;
     * getView and handleItemClick both use that null to tell the trailing card from a device.
     */
    @Override
    public Object getItem(int position) {
        if (devices != null && position < devices.size()) {
            return devices.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The last position gets a status card chosen by the flags, and every other position gets a
     * device card. Shadow, elevation and outline clipping are then applied to whichever view was
     * returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Called here rather than in the constructor; after the first successful computation it
        // returns at once.
        initDimensions();

        final Device device = (Device) getItem(position);
        View view = null;
        if (position == getCount() - 1) {
            if (showNetError) {
                view = bindNetErrorView(convertView);
            } else if (showPermissionDenied) {
                view = bindPermissionView(convertView);
            } else {
                view = bindAddView(convertView);
            }
        } else {
            view = bindDeviceView(convertView, device, position);
        }

        // Colored shadows can only be set from API 28; on older versions the default shadow color
        // remains, while elevation and clipping below still apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineSpotShadowColor(ContextCompat.getColor(context, R.color.c_8da9c0));
            view.setOutlineAmbientShadowColor(ContextCompat.getColor(context, R.color.c_8da9c0));
        }
        view.setElevation(20.0F);
        view.setTranslationZ(5.0F);
        // The outline uses the cached card size rather than the view's own bounds, so every card
        // is clipped to the same rounded rectangle.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, cardWidth, cardHeight, cardRadius);
            }
        });
        view.setClipToOutline(true);
        return view;
    }

    /**
     * Card width is the screen width minus a resource margin: for example, a 1080 px screen with a
     * 120 px margin gives a 960 px card. Only width and height are checked by the guard, but
     * radius and battery sizes are filled in the same single pass.
     */
    protected void initDimensions() {
        if (cardWidth > 0 && cardHeight > 0) {
            return;
        }

        cardWidth = context.getResources().getDisplayMetrics().widthPixels
                - (int) context.getResources().getDimension(R.dimen.device_card_brironia_sub_width);
        cardHeight = (int) context.getResources().getDimension(R.dimen.device_card_brironia_height);
        cardRadius = (int) context.getResources().getDimension(R.dimen.device_card_brironia_radius);
        batteryWidth = (int) context.getResources().getDimension(R.dimen.device_card_brironia_battery_width);
        batteryHeight = (int) context.getResources().getDimension(R.dimen.device_card_brironia_battery_height);
    }

    /**
     * A fresh inflate looks up the child views once, sets the fixed labels and stores the holder
     * as the view's tag; a reused view reads the holder back. Colors, texts and click listeners
     * are reapplied on every bind because a recycled card may have shown another device.
     */
    protected View bindDeviceView(View view, final Device device, final int position) {
        DeviceCardHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.devicelist_item_brironia, null);
            holder = new DeviceCardHolder();
            holder.rootLayout = view.findViewById(R.id.rl_device_root);
            holder.onlineLayout = view.findViewById(R.id.ll_online);
            holder.onlineText = view.findViewById(R.id.tv_online);

            holder.batteryLayout = view.findViewById(R.id.rl_device_battery);
            holder.batteryIcon = view.findViewById(R.id.iv_battery);
            holder.batteryText = view.findViewById(R.id.tv_device_battery);

            holder.nameLayout = view.findViewById(R.id.ll_device_name);
            holder.nameText = view.findViewById(R.id.tv_device_name);
            holder.shareFromText = view.findViewById(R.id.tv_share_from);


            holder.moreLayout = view.findViewById(R.id.ll_more);
            holder.deviceIcon = view.findViewById(R.id.iv_device_icon);
            holder.moreIcon = view.findViewById(R.id.iv_device_more);

            holder.autoCleanLayout = view.findViewById(R.id.ll_auto_clean);
            holder.autoCleanIcon = view.findViewById(R.id.iv_auto_clean);
            holder.autoCleanText = view.findViewById(R.id.tv_auto_clean);

            holder.goChargeLayout = view.findViewById(R.id.ll_go_charge);
            holder.goChargeIcon = view.findViewById(R.id.iv_go_charge);
            holder.goChargeText = view.findViewById(R.id.tv_go_charge);

            holder.toRobotLayout = view.findViewById(R.id.ll_to_robot);
            holder.toRobotText = view.findViewById(R.id.tv_to_robot);
            holder.toRobotText.setText(MultiLangBuilder.getInstance().getStringById("lang_210121_151339_Cw79"));
            holder.autoCleanText.setText(MultiLangBuilder.getInstance().getStringById("lang_200803_134506_wXvG"));
            holder.goChargeText.setText(MultiLangBuilder.getInstance().getStringById("lang_200108_123406_OO71"));


            view.setTag(holder);
            // Gives each card the computed fixed size; this relies on initDimensions having run
            // before the bind.
            view.setLayoutParams(new Gallery.LayoutParams(cardWidth, cardHeight));
        } else {
            holder = (DeviceCardHolder) view.getTag();
        }
        // Final copy so the anonymous click listener can reach the holder.
        final DeviceCardHolder cardHolder = holder;

        if (device != null) {
            holder.nameText.setText(getDeviceDisplayName(device));
            if (!TextUtils.isEmpty(device.getSharedFrom())) {
                holder.shareFromText.setVisibility(View.VISIBLE);
                // The sharer value replaces the [mobile] marker in the localized template text.
                String shareFromTemp = (MultiLangBuilder.getInstance().getStringById("robot_share_from_account"))
                        .replace("[mobile]", TextUtils.isEmpty(device.getSharedFrom()) ? "" : device.getSharedFrom());
                holder.shareFromText.setText(shareFromTemp);
            } else {
                // INVISIBLE keeps the row's space in the layout, unlike GONE, so the card layout
                // is the same for shared and own devices.
                holder.shareFromText.setVisibility(View.INVISIBLE);
            }

            if (device.isOnline()) {
                holder.rootLayout.setBackgroundResource(R.drawable.device_online_bg_brironia);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.device_offline_bg_brironia);
            }
            // Icon loading and the battery bar run only when a context exists; the battery bitmap
            // also needs the battery sizes from initDimensions.
            if (context != null) {
                Glide.with(context).asBitmap().load(device.getIcon()).into(holder.deviceIcon);
                setBatteryLevel(holder.batteryText, device);

                if (device.isOnline()) {
                    holder.onlineText.setText(MultiLangBuilder.getInstance().getStringById("deviceList_robot_online_text"));
                    holder.onlineText.setTextColor(ContextCompat.getColor(context, R.color.c_8da9c0));
                    Glide.with(context).load(R.drawable.card_icon_battery_8da9c0).into(holder.batteryIcon);

                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.c_4c596a));

                    holder.toRobotText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.toRobotLayout.setBackgroundResource(R.drawable.shape_rectangle_ff5ac3df_71);

                    Glide.with(context).load(R.drawable.card_icon_auto_online).into(holder.autoCleanIcon);
                    holder.autoCleanText.setTextColor(ContextCompat.getColor(context, R.color.color_7e7e7e));
                    Glide.with(context).load(R.drawable.card_icon_go_charge_online).into(holder.goChargeIcon);
                    holder.goChargeText.setTextColor(ContextCompat.getColor(context, R.color.color_7e7e7e));

                    holder.moreIcon.setBackgroundResource(R.drawable.ic_card_icon_more_4c596a);
                    // Clears the dark tint that the offline branch sets, which would otherwise
                    // remain on a recycled card that switches back to online.
                    holder.moreIcon.setImageTintList(null);
                    holder.onlineLayout.setBackgroundResource(R.drawable.shape_rectangle_stroke_8da9c0_71);
                } else {
                    holder.onlineText.setText(MultiLangBuilder.getInstance().getStringById("deviceList_robot_offline_text"));
                    holder.onlineText.setTextColor(ContextCompat.getColor(context, R.color.color_7e7e7e));
                    Glide.with(context).load(R.drawable.card_icon_battery_d1dce5).into(holder.batteryIcon);

                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_212020));

                    holder.toRobotText.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff));
                    holder.toRobotLayout.setBackgroundResource(R.drawable.shape_rectangle_8da9c0_71);

                    Glide.with(context).load(R.drawable.card_icon_auto_offline).into(holder.autoCleanIcon);
                    holder.autoCleanText.setTextColor(ContextCompat.getColor(context, R.color.color_d1d1d1));
                    Glide.with(context).load(R.drawable.card_icon_go_charge_offline).into(holder.goChargeIcon);
                    holder.goChargeText.setTextColor(ContextCompat.getColor(context, R.color.color_d1d1d1));

                    holder.onlineLayout.setBackgroundResource(R.drawable.shape_rectangle_d1dce5_71);

                    holder.moreIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_212020)));
                }
            }

            // Listeners are replaced on each bind and capture this call's device and position, so
            // a recycled card reports the device it currently shows.
            holder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowPopup(cardHolder.nameLayout, device, position);
                    }
                }
            });
            holder.autoCleanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSendCommand(device, RobotCtlUtil.CMD.CLEAN);
                    }
                }
            });
            holder.goChargeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSendCommand(device, RobotCtlUtil.CMD.GOCHARGE);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Inflation and sizing happen once, but the label and looping animation are set on every bind,
     * which restarts playback whenever the card is rebound.
     */
    protected View bindAddView(View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.devicelist_item_add_brironia, null);
            view.setLayoutParams(new Gallery.LayoutParams(cardWidth, cardHeight));
        }

        TextView addText = view.findViewById(R.id.tv_add_device);
        LottieAnimationView lottieAnimation = view.findViewById(R.id.lav_machine);
        addText.setText(MultiLangBuilder.getInstance().getStringById("deviceList_add_robot_button"));
        lottieAnimation.setAnimation(R.raw.lottie_add_machine);
        lottieAnimation.playAnimation();
        lottieAnimation.loop(true);

        return view;
    }

    protected View bindNetErrorView(View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.devicelist_item_net_error_brironia, null);
            view.setLayoutParams(new Gallery.LayoutParams(cardWidth, cardHeight));
        }

        TextView errorTitle = view.findViewById(R.id.tv_error_title);
        TextView errorInfo = view.findViewById(R.id.tv_error_info);
        errorTitle.setText(MultiLangBuilder.getInstance().getStringById("lang_200611_150806_6u5B"));
        errorInfo.setText(MultiLangBuilder.getInstance().getStringById("lang_200611_150806_83w1"));

        return view;
    }

    /**
     * Unlike the other status binders, the title text and button visibility are set only at
     * inflation, so a reused view keeps what it already showed.
     */
    protected View bindPermissionView(View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.devicelist_item_permission_disable_brironia, null);
            TextView permissionTitle = view.findViewById(R.id.tv_permission_title);
            TextView permissionSet = view.findViewById(R.id.tv_permission_set);

            permissionTitle.setText(MultiLangBuilder.getInstance().getStringById("lang_200611_150807_kH8i"));

            // Keep the layout but hide the button
            permissionSet.setVisibility(View.INVISIBLE);

            view.setLayoutParams(new Gallery.LayoutParams(cardWidth, cardHeight));
        }
        return view;
    }

    /**
     * A device card reports onDeviceLongClick. The trailing card calls onRefresh only in the plain
     * add state and does nothing while the error or permission card is shown.
     */
    public void handleItemClick(int position) {
        final Device device = (Device) getItem(position);
        if (device != null) {
            if (listener != null) {
                listener.onDeviceLongClick(device);
            }
        } else if (!showNetError && !showPermissionDenied) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Changes the Device objects in place, so the caller's list, which setDevices holds by
     * reference, sees the change as well.
     */
    public void setAllOffline() {
        if (devices == null) return;
        for (Device device : devices) {
            device.setOnline(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The nickname is used unless it is empty or the literal text "null" in any letter case; next
     * comes the device name, then a fixed fallback.
     */
    protected String getDeviceDisplayName(Device device) {
        if (!TextUtils.isEmpty(device.getNickName()) && !"null".equalsIgnoreCase(device.getNickName())) {
            return device.getNickName();
        } else if (!TextUtils.isEmpty(device.getDeviceName())) {
            return device.getDeviceName();
        } else {
            return "ROBOT"; // Default name
        }
    }

    /**
     * Draws a new bitmap on every bind and sets it as the text view's background. The filled width
     * is proportional to the battery level after clamping to 0..100: 150 becomes 100 and fills the
     * whole batteryWidth, and -5 becomes 0 and draws nothing visible.
     */
    protected void setBatteryLevel(TextView battery, Device device) {
        Bitmap bitmap = Bitmap.createBitmap(batteryWidth, batteryHeight, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        int deviceBattery = device.getBattery();
        deviceBattery = deviceBattery > 100 ? 100 : deviceBattery;
        deviceBattery = deviceBattery < 0 ? 0 : deviceBattery;

        // Multiplying before dividing keeps integer precision: 45 with a 60 px width gives
        // 45*60/100 = 27 px, whereas 45/100 first would give 0.
        int width = deviceBattery * batteryWidth / 100;
        RectF rect = new RectF(0, 0, width, batteryHeight);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.c_8da9c0));
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRoundRect(rect, 5, 5, paint);
        battery.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Holds the card's child views from the first findViewById pass, so rebinding a recycled card
     * does not search the view tree again.
     */
    protected class DeviceCardHolder {
        RelativeLayout rootLayout;
        RelativeLayout batteryLayout;
        LinearLayout onlineLayout;
        ImageView batteryIcon;
        TextView onlineText;
        TextView batteryText;
        LinearLayout moreLayout;
        LinearLayout nameLayout;
        ImageView deviceIcon;
        ImageView moreIcon;
        TextView nameText;
        TextView shareFromText;
        LinearLayout autoCleanLayout;
        ImageView autoCleanIcon;
        TextView autoCleanText;
        LinearLayout goChargeLayout;
        ImageView goChargeIcon;
        TextView goChargeText;
        TextView toRobotText;
        LinearLayout toRobotLayout;
    }
}
