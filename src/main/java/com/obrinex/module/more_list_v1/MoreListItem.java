/*
 * Represents one row of the "more" settings list and binds it to a RecyclerView row. The
 * constructor picks a layout from the numeric type. bind attaches the row view, sets its title and
 * arrow, and calls refresh. refresh either redraws the cached statusText or sends a JSON request
 * through the module's data connector. Each callback stores its result in statusText and calls
 * updateView, which draws a spinner, text, red dot or switch depending on type. The key set as the
 * view tag in bind stops late replies from painting a recycled row.
 */
package com.obrinex.module.more_list_v1;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;

import java.io.Serializable;

/**
 * 配置项，类型：<br/>
 * 1、文本 text<br/>
 * 2、图片 img<br/>
 *
 */
public class MoreListItem implements Cloneable {
    /**
     * Row kind that drives layout, refresh, drawing and clicks: 0 divider, 1 text, 2 image with
     * red dot, 3 Lottie animation, 4 switch.
     */
    public int type;
    public int layoutRes;

    public String key;
    public String dataKey;
    /**
     * Last formatted value. refresh(false) reuses it while it is non-empty, and every failed
     * request resets it to empty so the next refresh asks again.
     */
    public String statusText = "";
    public String route;
    public int showArrow;
    private String extra;

    /**
     * Row view from the last bind. It is null until bind runs, and updateView does nothing while
     * it is null.
     */
    private View itemView;

    private app.callback.Requester dataConnector;

    /**
     * Kept so a tap during a running animation does not start a second one.
     */
    private ValueAnimator lottieAnimator;

    /**
     * Reacts only to user toggles, because updateView detaches it before setting the checked
     * state.
     */
    private SwitchButton.OnCheckedChangeListener switchListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            sendBreakPoint(isChecked);
        }
    };

    public MoreListItem(int type, String key, String dataKey, String route, int showArrow, String extra) {
        this.type = type;
        this.layoutRes = resolveLayout(type);
        this.key = key;
        this.dataKey = dataKey;
        this.route = route;
        this.showArrow = showArrow;
        this.extra = extra;
        // The data connector is fetched from the ModuleLauncher singleton once, at construction
        // time.
        this.dataConnector = ModuleLauncher.getInstance().getDataConnector();
    }

    /**
     * Payload for the break-point command; Gson writes its value field, 1 to enable and 0 to
     * disable.
     */
    private class BreakPointParam implements Serializable {
        private Integer value;

        public BreakPointParam(Integer value) {
            this.value = value;
        }
    }

    /**
     * 播放动画
     */
    private void playLottie(LottieAnimationView lottie) {
        if (lottieAnimator != null && lottieAnimator.isRunning()) {
            return;
        }
        long duration = lottie.getDuration();
        // Runs from 0 to 2 over twice the clip length so the clip plays two times. The listener
        // wraps values above 1, e.g. 1.5 becomes 0.5, while 2.0 ends at 1.0 because the loop only
        // subtracts while the value exceeds 1.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 2.0f).setDuration(duration * 2);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float progress = (Float) anim.getAnimatedValue();
                while (progress - 1.0f > 0) {
                    progress = progress - 1.0f;
                }
                lottie.setProgress(progress);
            }
        });
        lottieAnimator = anim;
        anim.start();
        // Sends a request for dataKey once the animation starts and ignores the reply.
        reportData();
    }


    @Override
    protected MoreListItem clone() {
        try {
            // Shallow copy: the clone shares itemView, dataConnector and lottieAnimator, and its
            // switchListener still calls sendBreakPoint on the original item.
            return (MoreListItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 刷新 View
     *
     * @param forceRefresh 判断强制刷新
     */
    public void refresh(boolean forceRefresh) {
        // Branch order matters. Static types load nothing, rows without dataKey are only redrawn,
        // and a cached value wins unless forced. Otherwise the rename row, image rows and all
        // other rows each use their own loader; e.g. a text row with statusText "On" and
        // forceRefresh false is redrawn without a request.
        if (type == 0 || type == 3) {
            // 不处理，静态 view
        } else if (TextUtils.isEmpty(dataKey)) {
            // 跳转
            updateView(1);
        } else if (!forceRefresh && !TextUtils.isEmpty(statusText)) {
            // 直接显示历史值
            updateView(1);
        } else {
            // 根据情况需要特殊处理
            if (ModuleKeys.RENAME.equalsIgnoreCase(key)) {
                // 重命名项读取机器人信息
                loadRobotInfo();
            } else if (type == 2) {
                // 图片
                loadCacheData();
            } else {
                // 普通处理
                loadConfigValue();
            }
        }
    }

    /**
     * @param status 0：加载中，1：成功，2：失败
     */
    public void updateView(int status) {
        if (itemView == null) {
            return;
        }
        String val = statusText;
        if (itemView.getTag() instanceof String) {
            if (!key.equalsIgnoreCase(itemView.getTag().toString())) {
                // 复用时，已经被其他 key 查找数据返回了，不显示这个值
                return;
            }
        }
        if (type == 1) {
            // Loading shows an empty message beside the spinner, failure shows "--", and success
            // shows statusText.
            val = status == 0 ? "" : status == 2 ? "--" : val;

            TextView msgText = itemView.findViewById(R.id.msg);
            ProgressBar progress = itemView.findViewById(R.id.progress);

            progress.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            msgText.setText(val);
        } else if (type == 2) {
            // 图片
            ImageView redDot = itemView.findViewById(R.id.red_dot);
            // The dot is visible only after a successful load whose stored value is "true",
            // ignoring case.
            redDot.setVisibility(1 == status && "true".equalsIgnoreCase(val) ? View.VISIBLE : View.GONE);
        } else if (type == 4) {
            SwitchButton switchButton = itemView.findViewById(R.id.toggle_btn);
            ProgressBar progress = itemView.findViewById(R.id.progress);

            progress.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            switchButton.setVisibility(status != 0 ? View.VISIBLE : View.GONE);
            if (status != 0) {
                // Detaching the listener first keeps setChecked from firing sendBreakPoint and
                // sending a new break-point command.
                switchButton.setOnCheckedChangeListener(null);
                switchButton.setChecked("1".equalsIgnoreCase(statusText));
                switchButton.setOnCheckedChangeListener(switchListener);
            }
        }
    }

    public void bind(RecyclerView.ViewHolder holder) {
        // Divider rows keep no view, take no clicks and never refresh.
        if (type == 0) {
            return;
        }
        itemView = holder.itemView;
        itemView.setTag(key);   // 方便后续刷新防错位
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked();
            }
        });
        ((TextView) itemView.findViewById(R.id.title)).setText(TextUtils.isEmpty(MultiLangBuilder.getLoader().translate(key)) ? key : MultiLangBuilder.getLoader().translate(key));
        // 处理右侧箭头
        updateArrow();
        // 向机器申请数据
        refresh(false);
    }

    /**
     * Shows the spinner and sends dataKey as an MQTTObject with an empty payload. On success,
     * MoreListUtils.formatValue turns the JSON reply into display text using this item's key and
     * extra.
     */
    private void loadConfigValue() {
        updateView(0);
        MQTTObject data = new MQTTObject(dataKey, "");
        ModuleObject<MQTTObject> command = new ModuleObject<>(data);
        String reqStr = new Gson().toJson(command);
        dataConnector.request(reqStr, new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                statusText = "";
                updateView(2);
            }

            @Override
            public void onSuccess(String data) {
                logging.ErrorLogger.logException("ItemConfig2", key+" : "+ data);
                statusText = MoreListUtils.formatValue(key, extra, data);
                updateView(1);
            }
        });
    }

    private void updateArrow() {
        // Every non-divider layout bound here needs a TextView with id msg, since the arrow is
        // drawn as its right compound drawable.
        TextView msgText = itemView.findViewById(R.id.msg);
        Drawable right = null;
        if (1 == showArrow) {
            right = itemView.getResources().getDrawable(R.drawable.public_listitem_end_arrow_v1);
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        //设置图片位置
        msgText.setCompoundDrawables(null, null, right, null);
    }

    private void onItemClicked() {
        if (type == 0) {
            // 分割线不需要点击
            return;
        }
        if (TextUtils.isEmpty(route)) {
            return;
        }
        // Lottie rows track the tap and play the animation instead of navigating.
        if (3 == type) {
            analytics.Analytics.getInstance().trackEvent(route);
            LottieAnimationView lottie = itemView.findViewById((R.id.lottie_animation));
            playLottie(lottie);
            return;
        }
        analytics.Analytics.getInstance().trackEvent(route);
        // The user menu route opens feedback details with material number, device name and mid
        // from the robot info, and does nothing when that info is null. Every other route goes
        // through the platform router as route_name.
        if (ModuleKeys.USER_MENU.equalsIgnoreCase(route)) {
            RobotInfoObject robotInfoObject = LanguageProvider.getInstance().getRobotInfo();
            if (robotInfoObject != null) {
                Router.INSTANCE
                        .build(itemView.getContext(), "app/feedbackDetail")
                        .withString("materialNo", robotInfoObject.getMaterialNo())
                        .withString("title", robotInfoObject.getDeviceName())
                        .withString("robotCode", robotInfoObject.getMid())
                        .navigate();
            }
        } else {
            Router.INSTANCE
                    .build(itemView.getContext(), "platform")
                    .withString("route_name", route)
                    .navigate();
        }
    }

    private void reportData() {
        ModuleObject<MQTTObject> keyObj = new ModuleObject<>(new MQTTObject(dataKey, ""));

        dataConnector.request(new Gson().toJson(keyObj), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // 不关心结果，不处理数据
            }

            @Override
            public void onSuccess(String data) {
                // 不关心结果，不处理数据
            }
        });
    }

    private void sendBreakPoint(final boolean enable) {
        // The spinner shows while the command is in flight. Success stores "1" or "0" so
        // updateView sets the switch to match; failure empties statusText, which draws the switch
        // unchecked.
        updateView(0);
        BreakPointParam param = new BreakPointParam(enable ? 1 : 0);
        ModuleObject<MQTTObject> command = new ModuleObject<MQTTObject>(new MQTTObject(RobotCommands.SET_BREAK_POINT, param));
        String reqStr = new Gson().toJson(command);
        dataConnector.request(reqStr, new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                statusText = "";
                updateView(2);
            }

            @Override
            public void onSuccess(String data) {
                statusText = String.valueOf(enable ? 1 : 0);
                updateView(1);
            }
        });
    }

    private void loadRobotInfo() {
        updateView(0);
        // Shows the nickname from the returned robot info, falling back to the device name when
        // the nickname is empty.
        ModuleObject<ModuleDataObject> command = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));
        String reqStr = new Gson().toJson(command);
        dataConnector.request(reqStr, new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                statusText = "";
                updateView(2);
            }

            @Override
            public void onSuccess(String data) {
                RobotInfoObject info = new Gson().fromJson(data, RobotInfoObject.class);

                statusText = TextUtils.isEmpty(info.getNickName()) ? info.getDeviceName() : info.getNickName();
                updateView(1);
            }
        });
    }

    private void loadCacheData() {
        // Sets no loading state first. The raw reply is stored as is, and updateView compares it
        // with "true" to decide on the red dot.
        ModuleObject<ModuleDataObject> command = new ModuleObject<>(new ModuleDataObject("get_cache_data", dataKey));
        String reqStr = new Gson().toJson(command);
        dataConnector.request(reqStr, new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                statusText = "";
                updateView(2);
            }

            @Override
            public void onSuccess(String data) {
                statusText = data;
                updateView(1);
            }
        });
    }

    /**
     * 根据布局类型，返回具体 layout
     */
    private int resolveLayout(int type) {
        // Type 0 and any unlisted type get the divider layout.
        int layout = R.layout.more_listitem_divider_v1;
        switch (type) {
            case 1:
                // 文本
                layout = R.layout.more_listitem_string_v1;
                break;
            case 2:
                // 图片
                layout = R.layout.more_listitem_img_v1;
                break;
            case 3:
                layout = R.layout.more_listitem_lottie_v1;
                break;
            case 4:
                layout = R.layout.more_listitem_switch_v1;
                break;
            default:
                break;
        }
        return layout;
    }
}
