/*
 * Drives the home screen's side drawer: it looks up the drawer and header views, fills the menu
 * from the server, reports open, close and click events, and routes taps to other screens. The
 * host must call onAttach first, because initView, initListener and the network callbacks all use
 * the stored activity. initView must also run before initListener and doBusiness, since those two
 * write into the views it looks up. doBusiness fetches the account info and the menu, and the menu
 * response rebuilds menuLayout and sets the aggregate dot vDot. Every click enters onClick, which
 * hands a closure to BigDataAspect; the closure then calls handleMenuClick, which switches on the
 * view id.
 */
package com.brironia.app.main.activity.sidemenu;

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

import com.bumptech.glide.Glide;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.aop.aspect.BigDataAspect;
import com.obrinex.base.component.ActivityRouter;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.common_utils.utils.stickybus.NamedValue;
import com.obrinex.common_utils.utils.stickybus.RxStickyBus;
import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserMenuGroup;
import com.obrinex.econetwork.bean.UserMenuInfoWrap;
import com.obrinex.econetwork.bean.UserMenuItem;
import com.obrinex.econetwork.callback.CallbackAdapter;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.route.router.Router;
import com.obrinex.utils.RingTransform;
import com.obrinex.utils.SharedPrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brironia.app.main.R;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.main.view.SlideMenuItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SideMenuView extends NoOpActivityCallbacks implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused for every join point that onClick makes.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    protected BrironiaMainActivity activity;
    protected DrawerLayout drawerLayout;
    protected RelativeLayout sidingMenu;
    /**
     * vDot is the aggregate dot set from the menu items' read states; dotView is shown by
     * onRefresh and hidden by onHomeEntered.
     */
    protected View vDot;
    protected View dotView;

    protected ImageView avatarView;
    protected RelativeLayout accountLayout;
    protected TextView accountText;
    protected LinearLayout menuLayout;
    protected SlideMenuItemView helpItem, settingItem, serviceItem;
    protected ActivityRouter sideBarComponent;
    protected AccountPresenter accountPresenter;
    /**
     * messageIndex, machineFlag and shareFlag are only written by onPageSelected and only read
     * when the message entry opens messageCenter, so they stay 0 and false until the first page
     * selection.
     */
    protected int messageIndex = 0;

    private boolean machineFlag, shareFlag;
    /**
     * Feedback read flag from the menu response. A later response with no status keeps the earlier
     * value, and it must be set before addMenuGroups runs, because the helpfbView item reads it.
     */
    private String readStatus;

    static {
        // Runs once when the class loads, so the static part exists before any instance can be
        // clicked.
        initJoinPoints();
    }

    // Static part of the join point for onClick, used by the click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("BrironiaHomeView.java", SideMenuView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.brironia.app.main.activity.home.BrironiaHomeView", "android.view.View", "view", "",
                        "void"), 275);
    }

    @Override
    public int getLayoutId() {
        return com.brironia.app.R.layout.activity_main_brironia;
    }

    @Override
    public void doBusiness(Context mContext) {
        // The presenter is created here, so loadUserInfo only works after doBusiness; its
        // callbacks also need initView and onAttach done, since they write into views and use
        // activity.
        accountPresenter = new AccountPresenter(mContext);
        loadUserInfo();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        activity.onHomePageShow();
    }

    @Override
    public void initView(View parentView) {
        // Every id comes from the app module's R, and each view must exist in the inflated layout;
        // otherwise the listener calls below throw NullPointerException.
        drawerLayout = parentView.findViewById(com.brironia.app.R.id.drawer_layout);
        sidingMenu = parentView.findViewById(com.brironia.app.R.id.siding_menu);
        vDot = parentView.findViewById(com.brironia.app.R.id.v_dot);
        dotView = parentView.findViewById(com.brironia.app.R.id.view_dot);
        avatarView = parentView.findViewById(com.brironia.app.R.id.avatar_iv);
        accountLayout = parentView.findViewById(com.brironia.app.R.id.ll_account);
        accountText = parentView.findViewById(com.brironia.app.R.id.account_tv);
        menuLayout = parentView.findViewById(com.brironia.app.R.id.menu_ll);
        helpItem = parentView.findViewById(com.brironia.app.R.id.help_item);
        settingItem = parentView.findViewById(com.brironia.app.R.id.setting_item);
        serviceItem = parentView.findViewById(com.brironia.app.R.id.service_item);

        // All nine targets share this one listener, and handleMenuClick tells them apart by id, so
        // a view added here also needs a case there.
        parentView.findViewById(com.brironia.app.R.id.rl_menu).setOnClickListener(this);
        parentView.findViewById(com.brironia.app.R.id.rl_message).setOnClickListener(this);
        parentView.findViewById(com.brironia.app.R.id.ll_scan).setOnClickListener(this);
        helpItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        accountText.setOnClickListener(this);

        // Reads activity, so onAttach must already have run.
        drawerLayout.setScrimColor(ContextCompat.getColor(activity, com.brironia.app.R.color.color_a2a5a9));
        // A one-element array lets the anonymous listener change this captured local. It becomes
        // true when a drag starts and is cleared after each open or close, which decides whether
        // that event is reported as slide or button.
        final boolean[] isOpenDrawerLayoutBySlide = {false};
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Example: a drag sets the flag, so the next open sends robot_menu_show_slide;
                // openDrawer from rl_menu settles without dragging, so that open sends
                // robot_menu_show_button.
                if(isOpenDrawerLayoutBySlide[0]){
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_show_slide")
                            .send();

                } else {
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_show_button")
                            .send();
                }
                isOpenDrawerLayoutBySlide[0] = false;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if(isOpenDrawerLayoutBySlide[0]){
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_hide_slide")
                            .send();

                } else {
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_hide_button")
                            .send();
                }
                isOpenDrawerLayoutBySlide[0] = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Once the flag is set, the settling and idle states that follow do not reset it;
                // only the next opened or closed event clears it.
                if(isOpenDrawerLayoutBySlide[0]){
                    return;
                } else {
                    isOpenDrawerLayoutBySlide[0] = (newState == DrawerLayout.STATE_DRAGGING);
                }
            }
        });
    }

    @Override
    public void onPageSelected(int index, boolean machineFlag, boolean shareFlag) {
        messageIndex = index;
        this.machineFlag = machineFlag;
        this.shareFlag = shareFlag;
    }

    @Override
    public void onRefresh() {
        dotView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHomeEntered() {
        dotView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(BrironiaMainActivity mainActivity) {
        // The activity is kept for the view's lifetime and used by every route, report and
        // language lookup.
        this.activity = mainActivity;
        this.sideBarComponent = new ActivityRouter(mainActivity);
    }

    @Override
    public void initListener() {
        // Labels are looked up by key in the activity's language strings, which needs onAttach for
        // activity and initView for the three items.
        helpItem.setText(activity.getLanguageString("lang_200508_093116_Zdj2"));
        settingItem.setText(activity.getLanguageString("sidebar_setting_text"));
        serviceItem.setText(activity.getLanguageString("lang_230912_053741_eSjW"));
    }

    private void loadUserInfo() {
        accountPresenter.fetchUserAccountInfo(new CallbackAdapter<UserAccountInfoBean>() {
            @Override
            public void onError(ApiError error) {
                // On failure the label shows AppConfig.avatarUrl, which onSuccess below keeps
                // equal to the last login name.
                accountText.setText(AppConfig.avatarUrl);
            }

            @Override
            public void onSuccess(UserAccountInfoBean t) {
                // A null body leaves the label, the avatar and the stored login name unchanged.
                if (t == null) return;
                if (!TextUtils.isEmpty(t.getNickname())) {
                    accountText.setText(t.getNickname());
                } else if (!TextUtils.isEmpty(t.getObfuscatedMobile())) {
                    accountText.setText(t.getObfuscatedMobile());
                } else if (!TextUtils.isEmpty(t.getEmail())) {
                    accountText.setText(t.getEmail());
                } else {
                    accountText.setText(t.getUserName());
                }

                // With no head icon the avatar is left as it is. Otherwise Glide shows the
                // placeholder until the image loads, then draws the image with a ring whose width
                // is the y4 dimension.
                if (!TextUtils.isEmpty(t.getHeadIco())) {
                    Glide.with(activity).load(Uri.parse(t.getHeadIco()))
                            .placeholder(R.mipmap.m_account_ph_avatar)
                            .transform(new RingTransform(activity, activity.getResources().getDimensionPixelSize(R.dimen.y4)))
                            .into(avatarView);
                }

                // The login name is copied to AppConfig.avatarUrl and to prefs under loginName
                // only when it is non-null and has changed, so repeated identical responses skip
                // the prefs write.
                if (t.getLoginName() != null && !t.getLoginName().equals(AppConfig.avatarUrl)) {
                    AppConfig.avatarUrl = t.getLoginName();
                    SharedPrefsUtils.putString(activity, "loginName", t.getLoginName());
                }
            }
        }, false);
        accountPresenter.fetchUserMenuInfoWrap(new CallbackAdapter<UserMenuInfoWrap>() {
            @Override
            public void onError(ApiError error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(UserMenuInfoWrap t) {
                super.onSuccess(t);

                if (t != null && t.getData1() != null && !TextUtils.isEmpty(t.getData1().getReadStatus())) {
                    readStatus = t.getData1().getReadStatus();
                }

                // Old entries are removed only when the new list has at least one group; a null or
                // empty list keeps whatever menuLayout already shows.
                if (t != null && t.getData2() != null && t.getData2().getMenuList() != null && t.getData2().getMenuList().size() > 0) {
                    menuLayout.removeAllViews();
                    addMenuGroups(t.getData2().getMenuList());
                }
            }
        });
    }

    /**
     * For each group, adds a spacer and then one item view per entry and decides each item's dot.
     * Read states are recorded by red-dot id in allReadMap, and its values then set vDot.
     */
    private void addMenuGroups(List<UserMenuGroup> menuGroups) {
        Context context = menuLayout.getContext();
        // Keyed by red-dot id, so when items share an id only the last state written is kept.
        Map<String, Boolean> allReadMap = new HashMap<>();
        // 添加group
        for (UserMenuGroup menuGroup : menuGroups) {
            // 添加间隔
            Space spaceView = new Space(context);
            // Each spacer is the x32 dimension tall and goes before every group, the first one
            // included.
            spaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.x32)));
            menuLayout.addView(spaceView);
            // 添加item
            for (UserMenuItem menuItem : menuGroup.getMenuItems()) {
                SlideMenuItemView itemView = new SlideMenuItemView(context);
                itemView.setText(menuItem.getMenuName());
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView.setIconUrl(menuItem.getMenuIconUrl());

                // Read flags are stored per user under a key made of the uid followed by the
                // red-dot id; for example, uid 42 and id 7 give 427.
                String uid = SharedPrefsUtils.getString3(context, "uid");
                String redPointKey = uid + menuItem.getRedDotId();
                boolean isRead;
                // The helpfbView item takes the server's readStatus instead of prefs, and only
                // when that status is non-empty. "Y" shows the dot and any other value hides it,
                // and either way the state is posted on the sticky bus as getFeedbackReadStatus.
                if (!TextUtils.isEmpty(menuItem.getClickUri()) && "helpfbView".equals(menuItem.getClickUri()) && !TextUtils.isEmpty(readStatus)) {
                    if (readStatus.equals("Y")) {
                        isRead = false;
                        allReadMap.put(menuItem.getRedDotId(), isRead);
                        itemView.setShowDot(true);
                        RxStickyBus.getInstance().post(NamedValue.of("getFeedbackReadStatus", true));
                    } else {
                        isRead = true;
                        allReadMap.put(menuItem.getRedDotId(), isRead);
                        itemView.setShowDot(false);
                        RxStickyBus.getInstance().post(NamedValue.of("getFeedbackReadStatus", false));
                    }
                } else {
                    // Other items read the per-user flag from prefs. The flag is recorded, and a
                    // dot can show, only when the item has a red-dot id; the dot then stays until
                    // the flag is true.
                    isRead = SharedPrefsUtils.getBoolean3(context, redPointKey);

                    if (!TextUtils.isEmpty(menuItem.getRedDotId())) {
                        allReadMap.put(menuItem.getRedDotId(), isRead);
                    }

                    itemView.setShowDot(!TextUtils.isEmpty(menuItem.getRedDotId()) && !isRead);
                }

                // A click reports the menu id, marks the dot read in prefs, opens the item's
                // target through NativeJumpUtil, and closes the drawer 200 ms later.
                itemView.setOnClickListener(view -> {
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("home_side_bar_menu_id", menuItem.getMenuId());
                    BigDataReporter.getInstance().trackEventWithParams("SIDEBAR_MENU_BUTTON", map);

                    if (!TextUtils.isEmpty(menuItem.getRedDotId())) {
                        // Stored under the same per-user key that is read above, so the next
                        // rebuild shows this item as read.
                        SharedPrefsUtils.putBoolean(context, redPointKey, true);
                    }
                    JumpAction jumpAction = new JumpAction();
                    jumpAction.setClickAction(menuItem.getClickAction());
                    jumpAction.setClickURL(menuItem.getClickUri());
                    // Params are parsed again on every click. When parsing yields null, the action
                    // is sent without params; otherwise the params are copied into an ArrayMap.
                    Map<String, Object> params = new Gson().fromJson(menuItem.getParamsJson(), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (params != null) {
                        ArrayMap<String, Object> baseParams = new ArrayMap<>();
                        baseParams.putAll(params);
                        jumpAction.setParams(baseParams);
                    }
                    NativeJumpUtil.jump(view.getContext(), jumpAction);
                    closeDrawerDelayed();
                });
                menuLayout.addView(itemView);
            }
        }

        // vDot shows if any recorded value is false and hides if all of them are true. For
        // example, {true, false} ends VISIBLE whatever the map's order, and an empty map leaves
        // vDot unchanged.
        for (Boolean value : allReadMap.values()) {
            if (value) {
                vDot.setVisibility(View.INVISIBLE);
            } else {
                vDot.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(sidingMenu, true);
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * this view.
     */
    protected Handler handler = new Handler();

    protected void closeDrawerDelayed() {
        // Each call queues its own close 200 ms later, and no earlier pending close is cancelled.
        handler.postDelayed(() -> closeDrawer(), 200);
    }

    // The click is routed through the aspect, which then runs handleMenuClick.
    @Override
    public void onClick(View v) {
        try {
            // The join point carries this instance as both this and target, and the clicked view
            // as its only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            BigDataAspect aspect = BigDataAspect.getInstance();
            // Order here must match the casts in SideMenuViewClickClosure.run: view instance, clicked
            // View, join point.
            Object[] state = {this, v, joinPoint};
            // The aspect receives the closure and the view, and handleMenuClick runs only if the
            // aspect runs the closure.
            aspect.aroundClick(new SideMenuViewClickClosure(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the handler, checked or not, propagates unchanged.
            // rethrow never returns; its return type only lets this line be written as a throw.
            throw rethrow(throwable);
        }
    }

    /**
     * Static and given the instance explicitly so that the closure can call it. It reads the
     * instance's fields directly, so onAttach and initView must already have set them.
     */
    static final void handleMenuClick(SideMenuView sideMenuView, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case com.brironia.app.R.id.rl_menu:
                // This open is not a drag, so the drawer listener reports it as a button open.
                sideMenuView.drawerLayout.openDrawer(sideMenuView.sidingMenu);
                break;
            case com.brironia.app.R.id.rl_message: {
                BigDataReporter.getInstance().trackEvent("SIDEBAR_MESSAGE_BUTTON");
                Router.RouteBuilder builder = Router.INSTANCE.build(sideMenuView.activity, "messageCenter");
                // Passes the values last stored by onPageSelected, or 0 and false if it never ran.
                builder.withInt("messageIndex", sideMenuView.messageIndex);
                builder.withBoolean("machine_boolean", sideMenuView.machineFlag);
                builder.withBoolean("share_boolean", sideMenuView.shareFlag);
                builder.navigate();
                sideMenuView.closeDrawerDelayed();
                sideMenuView.activity.sendBroadcast(new Intent("com.obrinex.robot.message_center"));
            }
            break;
            case com.brironia.app.R.id.avatar_iv:
            // The avatar, the account label and the account row share one path to the personal
            // info screen.
            case com.brironia.app.R.id.account_tv:
            case com.brironia.app.R.id.ll_account:
                BigDataReporter.getInstance().trackEvent("SIDEBAR_LOGINAME_BUTTON");
                Router.INSTANCE.build(sideMenuView.activity, "account/personInfo").navigate();
                sideMenuView.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.help_item:
                BigDataReporter.getInstance().trackEvent("SIDERBAR_HELP_BUTTON");
                Router.INSTANCE.build(sideMenuView.activity, "app/feedBackHelp").navigate();
                sideMenuView.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.setting_item:
                BigDataReporter.getInstance().trackEvent("SIDEBAR_SETTING_BUTTON");
                Router.INSTANCE.build(sideMenuView.activity, "app/settingsMainpage").navigate();
                sideMenuView.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.service_item:
                Router.INSTANCE.build(sideMenuView.activity, "app/webViewWithJsBridge")
                        .withString("url", "https://support.example/service/")
                        .navigate();
                sideMenuView.closeDrawerDelayed();
                break;
            // Opens robot selection at index 0; unlike the other entries that navigate, it queues
            // no drawer close.
            case com.brironia.app.R.id.ll_scan:
                Router.RouteBuilder builder = Router.INSTANCE.build(sideMenuView.activity, "wifiConfig/selectRobot");
                builder.withInt("selectIndex", 0);
                builder.navigate();
                BigDataReporter.getInstance().trackEvent("HOME_SCANQR_BUTTON");
                break;
            default:
                break;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is.
        throw (T) thrown;
    }

}
