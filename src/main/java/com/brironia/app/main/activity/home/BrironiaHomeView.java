package com.brironia.app.main.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import analytics.Analytics;
import analytics.EventTracker;
import callback.ResultCallback;
import com.obrinex.econetwork.callback.CallbackAdapter;
import com.obrinex.econetwork.retrofit.error.ApiError;
import app.config3.UserSession;

import com.bumptech.glide.Glide;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.component.IntentLauncher;
import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.obrinex.common_utils.utils.rx.RxEvent;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserMenuGroup;
import com.obrinex.econetwork.bean.UserMenuInfoWrap;
import com.obrinex.econetwork.bean.UserMenuItem;
import com.obrinex.global.app.R;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.route.router.Router;
import com.obrinex.utils.RingTransform;
import com.obrinex.utils.SpUtils;
import com.google.gson.Gson;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.main.view.SlideMenuItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Home screen with the side drawer, its account header and the server-driven menu; clicks pass
 * through the click aspect before dispatchClick handles them.
 */
public class BrironiaHomeView extends HomeActivityAdapter implements View.OnClickListener {
    protected int messageIndex = 0;
    protected BrironiaMainActivity activity;
    protected IntentLauncher component;
    protected AccountPresenter accountPresenter;
    protected DrawerLayout drawerLayout;
    protected RelativeLayout sidingMenu;
    protected View viewDot;
    protected View vDot;
    protected RelativeLayout accountLayout;
    protected ImageView avatarImage;
    protected TextView accountText;
    protected LinearLayout menuLayout;
    protected SlideMenuItemView helpItem;
    protected SlideMenuItemView settingItem;
    protected SlideMenuItemView serviceItem;
    private String readStatus;
    private boolean machineFlag;
    private boolean shareFlag;
    protected Handler handler = new Handler();

    @Override
    public void onTabChanged(int index, boolean machineFlag, boolean shareFlag) {
        // Stored only to be forwarded as extras when the message center is opened.
        this.messageIndex = index;
        this.machineFlag = machineFlag;
        this.shareFlag = shareFlag;
    }

    @Override
    public void onHide() {
        viewDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The presenter must exist before loadUserInfo, which uses it right away.
        accountPresenter = new AccountPresenter(mContext);
        loadUserInfo();
    }

    @Override
    public void onTabSelected() {
        viewDot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttachMain(BrironiaMainActivity activity) {
        this.activity = activity;
        this.component = new IntentLauncher(activity);
    }

    @Override
    public void initView(View mainView) {
        // Set when the drawer is opened or closed by dragging rather than by a button
        final boolean[] fromSlide = {false};
        drawerLayout = mainView.findViewById(R.id.drawer_layout);
        sidingMenu = mainView.findViewById(R.id.siding_menu);
        vDot = mainView.findViewById(R.id.v_dot);
        viewDot = mainView.findViewById(R.id.view_dot);
        avatarImage = mainView.findViewById(R.id.avatar_iv);
        accountLayout = mainView.findViewById(R.id.ll_account);
        accountText = mainView.findViewById(R.id.account_tv);
        menuLayout = mainView.findViewById(R.id.menu_ll);
        helpItem = mainView.findViewById(R.id.help_item);
        settingItem = mainView.findViewById(R.id.setting_item);
        serviceItem = mainView.findViewById(R.id.service_item);
        mainView.findViewById(R.id.rl_menu).setOnClickListener(this);
        mainView.findViewById(R.id.rl_message).setOnClickListener(this);
        mainView.findViewById(R.id.ll_scan).setOnClickListener(this);
        helpItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        accountText.setOnClickListener(this);
        drawerLayout.setScrimColor(ContextCompat.getColor(activity, R.color.color_a2a5a9));
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The flag is reset after each open or close, so every drag is reported once.
                if (fromSlide[0]) {
                    EventTracker.from(activity).setEvent("robot_menu_show_slide").send();
                } else {
                    EventTracker.from(activity).setEvent("robot_menu_show_button").send();
                }
                fromSlide[0] = false;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (fromSlide[0]) {
                    EventTracker.from(activity).setEvent("robot_menu_hide_slide").send();
                } else {
                    EventTracker.from(activity).setEvent("robot_menu_hide_button").send();
                }
                fromSlide[0] = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Once a drag is seen, later state changes must not clear the flag before the open
                // or close event reads it.
                if (fromSlide[0]) return;
                fromSlide[0] = newState == DrawerLayout.STATE_DRAGGING;
            }
        });
    }

    /**
     * Both requests run independently; a failed menu request leaves the current menu views in
     * place.
     */
    private void loadUserInfo() {
        accountPresenter.fetchUserAccountInfo(new ResultCallback<UserAccountInfoBean>() {
            @Override
            public void onError(ApiError err) {
                // On failure the header falls back to the cached login name.
                accountText.setText(UserSession.loginName);
            }

            @Override
            public void onSuccess(UserAccountInfoBean data) {
                if (data == null) {
                    return;
                }
                // Display name order: nickname, then mobile, then email, then user name.
                if (!TextUtils.isEmpty(data.getNickname())) {
                    accountText.setText(data.getNickname());
                } else if (!TextUtils.isEmpty(data.getObfuscatedMobile())) {
                    accountText.setText(data.getObfuscatedMobile());
                } else if (!TextUtils.isEmpty(data.getEmail())) {
                    accountText.setText(data.getEmail());
                } else {
                    accountText.setText(data.getUserName());
                }
                if (!TextUtils.isEmpty(data.getHeadIco())) {
                    Glide.with(activity).load(Uri.parse(data.getHeadIco())).placeholder(R.mipmap.m_account_ph_avatar).transform(new RingTransform(activity, activity.getResources().getDimensionPixelSize(R.dimen.y4))).into(avatarImage);
                }
                // The login name is saved only when it is non-null and differs from the session
                // value, which avoids redundant writes.
                if (data.getLoginName() != null && !data.getLoginName().equals(UserSession.loginName)) {
                    UserSession.loginName = data.getLoginName();
                    SpUtils.putString(activity, "loginName", data.getLoginName());
                }
            }
        }, false);
        accountPresenter.fetchUserMenuInfoWrap(new CallbackAdapter<UserMenuInfoWrap>() {
            @Override
            public void onError(ApiError err) {
                super.onError(err);
            }

            @Override
            public void onSuccess(UserMenuInfoWrap data) {
                super.onSuccess(data);
                // An empty readStatus keeps the previous value.
                if (data != null && data.getData1() != null && !TextUtils.isEmpty(data.getData1().getReadStatus())) {
                    readStatus = data.getData1().getReadStatus();
                }
                // A null or empty list keeps the existing menu, so views are cleared only when
                // there is something to replace them with.
                if (data != null && data.getData2() != null && data.getData2().getMenuList() != null && data.getData2().getMenuList().size() > 0) {
                    menuLayout.removeAllViews();
                    addMenuGroups(data.getData2().getMenuList());
                }
            }
        });
    }

    /**
     * Each group adds a spacer, then one view per item. Unread state is collected per red-dot id
     * to drive the drawer button dot.
     */
    private void addMenuGroups(List<UserMenuGroup> userMenuGroup) {
        Context mContext = menuLayout.getContext();
        Map<String, Boolean> readStateMap = new HashMap<>();
        for (UserMenuGroup group: userMenuGroup) {
            Space divider = new Space(mContext);
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.x32)));
            menuLayout.addView(divider);
            for (UserMenuItem item: group.getMenuItems()) {
                SlideMenuItemView itemView = new SlideMenuItemView(mContext);
                itemView.setText(item.getMenuName());
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView.setIconUrl(item.getMenuIconUrl());
                // The key joins the stored uid and the red-dot id, so read flags are kept per
                // user. With uid "42" and id "fb", the key is "42fb".
                String readStatusKey = SpUtils.getString2(mContext, "uid") + item.getRedDotId();
                // The local read flag is used unless the item is "helpfbView" and the server sent
                // a readStatus.
                if (TextUtils.isEmpty(item.getClickUri())
                    || !"helpfbView".equals(item.getClickUri())
                    || TextUtils.isEmpty(readStatus)) {
                    boolean read = SpUtils.getBoolean3(mContext, readStatusKey);
                    if (!TextUtils.isEmpty(item.getRedDotId())) {
                        readStateMap.put(item.getRedDotId(), read);
                    }
                    // Items without a red-dot id never show a dot and do not affect vDot.
                    itemView.setShowDot(!TextUtils.isEmpty(item.getRedDotId()) && !read);
                } else {
                    // The server status wins here: "Y" shows the dot, and any other value counts
                    // as read. The result is also posted on RxBus as "getFeedbackReadStatus".
                    if (readStatus.equals("Y")) {
                        readStateMap.put(item.getRedDotId(), false);
                        itemView.setShowDot(true);
                        RxBus.getDefault().onNext(RxEvent.of("getFeedbackReadStatus", true));
                    } else {
                        readStateMap.put(item.getRedDotId(), true);
                        itemView.setShowDot(false);
                        RxBus.getDefault().onNext(RxEvent.of("getFeedbackReadStatus", false));
                    }
                }
                itemView.setOnClickListener(v -> onMenuItemClick(item, mContext, readStatusKey, v));
                menuLayout.addView(itemView);
            }
        }
        // Show the menu dot when any item is still unread
        for (Boolean read: readStateMap.values()) {
            if (read) {
                vDot.setVisibility(View.INVISIBLE);
            } else {
                vDot.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void onMenuItemClick(UserMenuItem item, Context mContext, String readStatusKey, View v) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("home_side_bar_menu_id", item.getMenuId());
        Analytics.getInstance().trackWithParams("SIDEBAR_MENU_BUTTON", map);
        // The item is marked read only on click, so its dot goes away when the menu is next built.
        if (!TextUtils.isEmpty(item.getRedDotId())) {
            SpUtils.putBoolean(mContext, readStatusKey, true);
        }
        JumpAction action = new JumpAction();
        action.setClickAction(item.getClickAction());
        action.setClickURL(item.getClickUri());
        @SuppressWarnings("ConstantConditions")
        Map<String, Object> params = new Gson().fromJson(item.getParamsJson(), new MapTypeToken(this).getType());
        if (params != null) {
            ArrayMap<String, Object> queryParams = new ArrayMap<>();
            queryParams.putAll(params);
            action.setParams(queryParams);
        }
        NativeJumpUtil.jump(v.getContext(), action);
        scheduleCloseMenu();
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(sidingMenu, true);
    }

    protected void scheduleCloseMenu() {
        // The drawer closes 200 ms after navigation starts, with animation.
        handler.postDelayed(this::closeDrawer, 200);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the adapter's and the activity's default back handling run, in that order.
        activity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        internalOperation(v);
    }

    /**
     * Built once when the class loads and shared by all clicks.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("BrironiaHomeView.java", BrironiaHomeView.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.brironia.app.main.activity.home.BrironiaHomeView", "android.view.View", "view", "", "void"), 275);
    }

    private void internalOperation(View v) {
        try {
            // Every click goes through AspectManager.aroundClick, and dispatchClick runs only when
            // the advice proceeds.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            // The array order (this, view, join point) must match the indices read in
            // HomeClickClosure.run.
            aspect.aroundClick(new HomeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            // Throwables from the advice are rethrown unchanged, checked ones included.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Routes a click by view id; ids that are not listed are ignored.
     */
    static final void dispatchClick(BrironiaHomeView homeView, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.ll_account || id == R.id.avatar_iv || id == R.id.account_tv) {
            Analytics.getInstance().track("SIDEBAR_LOGINAME_BUTTON");
            Router.INSTANCE.build(homeView.activity, "account/personInfo").navigate();
            homeView.scheduleCloseMenu();
        } else if (id == R.id.rl_message) {
            Analytics.getInstance().track("SIDEBAR_MESSAGE_BUTTON");
            Router.RouteBuilder routeBuilder = Router.INSTANCE.build(homeView.activity, "messageCenter");
            routeBuilder.withInt("messageIndex", homeView.messageIndex);
            routeBuilder.withBoolean("machine_boolean", homeView.machineFlag);
            routeBuilder.withBoolean("share_boolean", homeView.shareFlag);
            routeBuilder.navigate();
            homeView.scheduleCloseMenu();

            // After opening the message center, a broadcast is also sent.
            homeView.activity.sendBroadcast(new Intent("com.obrinex.robot.message_center"));
        } else if (id == R.id.help_item) {
            Analytics.getInstance().track("SIDERBAR_HELP_BUTTON");
            Router.INSTANCE.build(homeView.activity, "app/feedBackHelp").navigate();
            homeView.scheduleCloseMenu();
        } else if (id == R.id.setting_item) {
            Analytics.getInstance().track("SIDEBAR_SETTING_BUTTON");
            Router.INSTANCE.build(homeView.activity, "app/settingsMainpage").navigate();
            homeView.scheduleCloseMenu();
        } else if (id == R.id.service_item) {
            String serviceUrl = "https://support.example/service/";
            Router.INSTANCE.build(homeView.activity, "app/webViewWithJsBridge").withString("url", serviceUrl).navigate();
            homeView.scheduleCloseMenu();
        } else if (id == R.id.rl_menu) {
            // Opening by button leaves fromSlide false, so it is tracked as a button open.
            homeView.drawerLayout.openDrawer(homeView.sidingMenu);
        } else if (id == R.id.ll_scan) {
            // Scanning does not close the drawer.
            Router.RouteBuilder routeBuilder = Router.INSTANCE.build(homeView.activity, "wifiConfig/selectRobot");
            routeBuilder.withInt("selectIndex", 0);
            routeBuilder.navigate();
            Analytics.getInstance().track("HOME_SCANQR_BUTTON");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_brironia;
    }

    @Override
    public void initData() {
        helpItem.setText(activity.getLanguageString("lang_200508_093116_Zdj2"));
        settingItem.setText(activity.getLanguageString("sidebar_setting_text"));
        serviceItem.setText(activity.getLanguageString("lang_230912_053741_eSjW"));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
