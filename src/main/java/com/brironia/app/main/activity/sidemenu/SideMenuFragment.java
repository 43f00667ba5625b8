/*
 * Drives the home screen's side drawer: it binds the action bar, the drawer and its menu views,
 * shows the signed-in account, and routes menu taps to other screens. Clicks on the menu rows and
 * on the action-bar menu button do not act directly; they are packed into AspectJ closures with
 * static join points and handed to BigDataAspect.aroundClick, and the closures' run methods reach
 * the static onMenuItemClicked and openDrawer. A drawer listener sends show/hide report events and
 * tells drags apart from button presses through a flag shared by its callbacks. Account data is
 * fetched through AccountPresenter on setup and again each time the drawer opens.
 */
package com.brironia.app.main.activity.sidemenu;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.aop.aspect.BigDataAspect;
import com.obrinex.aop.event.TrackEvent;
import com.obrinex.base.component.ActivityRouter;
import com.obrinex.base.ui.DeviceActionBar;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserMenuGroup;
import com.obrinex.econetwork.bean.UserMenuItem;
import com.obrinex.econetwork.callback.CallbackAdapter;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.permissions.callback.PermissionCallbackAdapter;
import com.obrinex.permissions.dialog.PermissionDialogs;
import com.obrinex.permissions.utils.PermissionUtils;
import com.obrinex.route.router.Router;
import com.obrinex.utils.RingTransform;
import com.obrinex.utils.SharedPrefsUtils;
import com.obrinex.utils.permission.PermissionGroups;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brironia.app.main.R;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.main.view.MessageView;
import com.brironia.app.main.view.SlideMenuItemView;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SideMenuFragment extends NoOpActivityCallbacks implements View.OnClickListener {

    DeviceActionBar actionBar;
    DrawerLayout drawerLayout;
    RelativeLayout sidingMenu;
    ImageView avatarView;
    @TrackEvent(eventId = "SIDEBAR_LOGINAME_BUTTON")
    TextView accountText;
    LinearLayout menuLayout;

    @TrackEvent(eventId = "SIDERBAR_HELP_BUTTON")
    TextView addRobotText;
    SlideMenuItemView robotShareItem;
    @TrackEvent(eventId = "SIDERBAR_HELP_BUTTON")
    SlideMenuItemView contactItem;
    @TrackEvent(eventId = "sidebar_aboutUs_button")
    SlideMenuItemView aboutItem;
    @TrackEvent(eventId = "SIDEBAR_SETTING_BUTTON")
    SlideMenuItemView settingItem;

    private BrironiaMainActivity activity;
    private ActivityRouter baseComponent;
    private AccountPresenter accountPresenter;
    private MessageView messageView;
    /**
     * Created with the object, so delayed closes run on the looper of the thread that built this
     * fragment.
     */
    private Handler handler = new Handler();

    /**
     * Needs accountPresenter, which only doBusiness sets, and activity, which only onAttach sets;
     * calling it earlier, for example from an early drawer open, fails on a null field.
     */
    private void loadAccountInfo() {
        accountPresenter.fetchUserAccountInfo(new CallbackAdapter<UserAccountInfoBean>() {
            @Override
            public void onError(ApiError error) {
                // Falls back to the last login name that onSuccess stored in AppConfig.avatarUrl.
                accountText.setText(AppConfig.avatarUrl);
            }

            @Override
            public void onSuccess(UserAccountInfoBean loginName) {
                if (null == loginName)
                    return;
                // Shows the first non-empty of nickname, masked mobile, email, then user name;
                // with an empty nickname and mobile but an email set, the email is shown, and if
                // all three are empty the user name is used as is.
                if (!TextUtils.isEmpty(loginName.getNickname()))
                    accountText.setText(loginName.getNickname());
                else if (!TextUtils.isEmpty(loginName.getObfuscatedMobile()))
                    accountText.setText(loginName.getObfuscatedMobile());
                else if (!TextUtils.isEmpty(loginName.getEmail()))
                    accountText.setText(loginName.getEmail());
                else accountText.setText(loginName.getUserName());
                // The avatar is only replaced when a head icon URL exists; otherwise the current
                // image stays.
                if (!TextUtils.isEmpty(loginName.getHeadIco())) {
                    Glide.with(activity)
                            .load(Uri.parse(loginName.getHeadIco()))
                            .placeholder(R.mipmap.m_account_ph_avatar)
                            .transform(new RingTransform(activity, activity.getResources().getDimensionPixelSize(R.dimen.y4)))
                            .into(avatarView);
                }
                // The login name is cached in memory and in shared preferences under "loginName"
                // only when it is non-null and differs from the cached value, which avoids a
                // preferences write on every drawer open.
                if (null != loginName.getLoginName() && !loginName.getLoginName().equals(AppConfig.avatarUrl)) {
                    AppConfig.avatarUrl = loginName.getLoginName();
                    SharedPrefsUtils.putString(activity, "loginName", loginName.getLoginName());
                }
            }
        }, false);
    }

    @Override
    public void initListener() {
        // Labels come from the activity's language strings; the add-robot label gets a leading
        // "+".
        addRobotText.setText("+" + activity.getLanguageString("deviceList_add_robot_button"));
        robotShareItem.setText(activity.getLanguageString("robot_share_title"));
        contactItem.setText(activity.getLanguageString("sidebar_help_feedback"));
        aboutItem.setText(activity.getLanguageString("sidebar_aboutUs_text"));
        settingItem.setText(activity.getLanguageString("sidebar_setting_text"));
    }

    @Override
    public void doBusiness(Context mContext) {
        // The presenter must exist before loadAccountInfo runs, so the order of these two lines
        // matters.
        accountPresenter = new AccountPresenter(mContext);
        loadAccountInfo();
    }

    /**
     * Protected so a subclass can choose which menu rows appear; initView calls it last, after
     * every row view has been found.
     */
    protected void updateMenuItems() {
        robotShareItem.setVisibility(View.GONE);
        aboutItem.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return com.brironia.app.R.layout.activity_map_guide;
    }

    @Override
    public void onPageSelected(int position, boolean resume, boolean isActivityResume) {

    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Lets the host activity react whenever this page becomes visible, after the base
        // behaviour runs.
        activity.onHomePageShow();
    }

    @Override
    public void initView(View v) {
        // One-element array so the anonymous drawer listener can change the value; a plain local
        // would have to stay effectively final. It is true only while the current open or close
        // was started by a drag.
        final boolean[] fromSlide = {false};

        actionBar = v.findViewById(R.id.actionbar);
        drawerLayout = v.findViewById(com.brironia.app.R.id.drawer_layout);
        sidingMenu = v.findViewById(com.brironia.app.R.id.siding_menu);
        avatarView = v.findViewById(com.brironia.app.R.id.avatar_iv);
        accountText = v.findViewById(com.brironia.app.R.id.account_tv);
        addRobotText = v.findViewById(com.brironia.app.R.id.tv_add_robot);
        menuLayout = v.findViewById(com.brironia.app.R.id.menu_ll);
        robotShareItem = v.findViewById(com.brironia.app.R.id.robot_share_item);
        contactItem = v.findViewById(com.brironia.app.R.id.contact_item);
        aboutItem = v.findViewById(com.brironia.app.R.id.about_item);
        settingItem = v.findViewById(com.brironia.app.R.id.setting_item);
        // Every row and the account header share this object as listener, so onClick routes them
        // all through one closure.
        v.findViewById(com.brironia.app.R.id.ll_add_robot).setOnClickListener(this);
        v.findViewById(com.brironia.app.R.id.ll_account).setOnClickListener(this);
        robotShareItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);

        drawerLayout.setScrimColor(ContextCompat.getColor(activity, com.brironia.app.R.color.color_a2a5a9));
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Picks the report event by how the drawer was opened, then clears the flag so the
                // next change starts undecided.
                if (fromSlide[0]) {
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_show_slide")
                            .send();
                } else {
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_show_button")
                            .send();
                }
                fromSlide[0] = false;

                // Refreshes the account details on every open, so a changed nickname or avatar
                // shows without rebuilding the page.
                loadAccountInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (fromSlide[0]) {
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_hide_slide")
                            .send();
                } else {
                    ReportBuilderFactory.newBuilder(activity)
                            .setEventName("robot_menu_hide_button")
                            .send();
                }
                fromSlide[0] = false;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moves the main content (child 0) along with the drawer: with a 600 px drawer at
                // offset 0.5 the content shifts 300 px; the product is truncated to whole pixels.
                drawerLayout.getChildAt(0).setTranslationX((int) (drawerView.getWidth() * slideOffset));
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Once a drag is seen the flag stays set through the settling states that follow,
                // until onDrawerOpened or onDrawerClosed resets it; a button press goes straight
                // to settling and leaves it false.
                if (fromSlide[0]) {
                    return;
                }
                fromSlide[0] = DrawerLayout.STATE_DRAGGING == newState;
            }
        });

        actionBar.setImageTitle(com.brironia.app.R.mipmap.home_brironia);
        actionBar.clearTitleBackground();
        actionBar.setBackgroundResource(com.brironia.app.R.color.color_60d1e);
        // The menu icon goes through onNavButtonClick, so opening the drawer also passes through
        // the click advice.
        actionBar.setLeftImage(com.brironia.app.R.mipmap.home_nav_menu, view -> onNavButtonClick(view));
        updateMenuItems();
    }


    @Override
    public void onRefresh() {
        // The dot is only toggled when a message view is present.
        if (null != messageView) {
            messageView.showDot();
        }
    }

    @Override
    public void onHomeEntered() {
        if (null != messageView) {
            messageView.hideDot();
        }
    }

    @Override
    public void onAttach(BrironiaMainActivity activity) {
        // The router is built from the same activity that every later call on activity relies on.
        this.activity = activity;
        this.baseComponent = new ActivityRouter(activity);
    }

    @Override
    public void onClick(View view) {
        // 按键监听
        try {
            // The closure's run calls onMenuItemClicked; whether and when it runs is up to
            // aroundClick. Any throwable from the advice is rethrown unchanged, without wrapping.
            BigDataAspect.getInstance().aroundClick(new SideMenuClickClosure(new Object[]{this, view, Factory.makeJP(onClickPointcut, this, this, view)}).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it; the fragment arrives as a parameter from the closure
     * state. Each known id routes to its screen and then closes the drawer after a delay; an id
     * that matches no case does nothing.
     */
    static final void onMenuItemClicked(SideMenuFragment mainActivityFragment, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case com.brironia.app.R.id.ll_add_robot://增加设备
                // Only the add-robot and share rows send their own report event here.
                ReportBuilderFactory.newBuilder(mainActivityFragment.activity)
                        .setEventName("SIDEBAR_ADD_ROBOT_BUTTON")
                        .send();

                // Both robot rows open the same "robot" route and differ only in the
                // robot_function_path extra.
                Router.INSTANCE.build(mainActivityFragment.activity, "robot")
                        .withString("robot_function_path", "addRobot")
                        .navigate();
                // The drawer closes a second later rather than at once, so the new screen is
                // already showing when it disappears.
                mainActivityFragment.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.robot_share_item://共享/接收数据
                ReportBuilderFactory.newBuilder(mainActivityFragment.activity)
                        .setEventName("SIDERBAR_ROBOTSHARE_BUTTON")
                        .send();

                Router.INSTANCE.build(mainActivityFragment.activity, "robot")
                        .withString("robot_function_path", "robotShare")
                        .navigate();
                mainActivityFragment.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.contact_item://联系客服
                Router.INSTANCE.build(mainActivityFragment.activity, "app/feedBackHelp")
                        .navigate();
                mainActivityFragment.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.about_item://关于
                Router.INSTANCE.build(mainActivityFragment.activity, "app/aboutMainpage")
                        .navigate();
                mainActivityFragment.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.setting_item://设置
                Router.INSTANCE.build(mainActivityFragment.activity, "app/settingsMainpage")
                        .navigate();
                mainActivityFragment.closeDrawerDelayed();
                break;
            case com.brironia.app.R.id.ll_account://账号管理
                Router.INSTANCE.build(mainActivityFragment.activity, "account/personInfo")
                        .navigate();
                mainActivityFragment.closeDrawerDelayed();
                break;
        }
    }


    private void requestPermission() {
        // On grant it goes straight to robot selection; when the user has refused with "don't ask
        // again", a dialog about the location permission is shown instead, and other denials do
        // nothing here.
        PermissionUtils.requestPermissions(activity, PermissionGroups.LOCATION, new PermissionCallbackAdapter() {
            @Override
            public void onGrant() {
                navigateToSelectRobot();
            }

            @Override
            public void onDenyNotAsk() {
                PermissionDialogs.showPermissions(activity, PermissionGroups.LOCATION);
            }
        });
    }

    private void navigateToSelectRobot() {
        Router.RouteBuilder builder = Router.INSTANCE.build(activity, "wifiConfig/selectRobot");
        // Starts the selection screen at index 0.
        builder.withInt("selectIndex", 0);
        builder.navigate();
    }

    private void closeDrawerDelayed() {
        // Waits 1000 ms on the fragment's handler before closing.
        handler.postDelayed(() -> closeDrawer(), 1000);
    }


    private void closeDrawer() {
        // Closes without animation, since the drawer is by then behind the newly opened screen.
        drawerLayout.closeDrawer(sidingMenu, false);
    }

    private static void initJoinPoints() {
        // Builds the static join-point parts once for the class; onClick and onNavButtonClick read
        // them for every click, so they must be set before any click arrives.
        Factory factory = new Factory("InternationalView.java", SideMenuFragment.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brironia.app.main.activity.home.InternationalView", "android.view.View", "view", "", "void"), 210);
        navButtonPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.brironia.app.main.activity.home.InternationalView", "android.view.View", "v", "", "void"), 167);
    }

    static final void openDrawer(SideMenuFragment mainActivityFragment, View view, JoinPoint joinPoint) {
        // Opens the side menu with the default animation, which fires the listener's slide
        // callbacks.
        mainActivityFragment.drawerLayout.openDrawer(mainActivityFragment.sidingMenu);
    }

    private void onNavButtonClick(View view) {
        try {
            // Same pattern as onClick, but the closure's run opens the drawer instead of routing.
            BigDataAspect.getInstance().aroundClick(new OpenDrawerClosure(new Object[]{this, view, Factory.makeJP(navButtonPointcut, this, this, view)}).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Appends to menuLayout without removing earlier rows, so a second call adds the groups again.
     * Each group gets an x32-high spacer followed by one row per item; an empty list adds nothing,
     * and a group with no items adds only its spacer.
     */
    private void addMenuGroups(List<UserMenuGroup> groups) {
        Context context = menuLayout.getContext();
        for (UserMenuGroup menuGroup : groups) {
            Space space = new Space(context);
            space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.x32)));
            menuLayout.addView(space);

            for (UserMenuItem menuItem : menuGroup.getMenuItems()) {
                SlideMenuItemView menuItemView = new SlideMenuItemView(context);
                menuItemView.setText(menuItem.getMenuName());
                menuItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                menuItemView.setIconUrl(menuItem.getMenuIconUrl());
                // The lambda keeps this item, so each row opens its own jump target.
                menuItemView.setOnClickListener(v -> handleMenuItemClick(menuItem, v));
                menuLayout.addView(menuItemView);
            }
        }
    }

    private void handleMenuItemClick(UserMenuItem menuItem, View v) {
        JumpAction jumpAction = new JumpAction();
        jumpAction.setClickAction(menuItem.getClickAction());
        jumpAction.setClickURL(menuItem.getClickUri());
        // A null paramsJson gives null here and no params are set; malformed JSON throws. Numbers
        // are parsed as Double, so a value 3 arrives as 3.0.
        Map<String, Object> params = new Gson().fromJson(menuItem.getParamsJson(), new TypeToken<Map<String, Object>>() {
        }.getType());
        if (null != params) {
            ArrayMap<String, Object> paramMap = new ArrayMap<>();
            // The parsed map is copied into an ArrayMap before being given to the jump action.
            paramMap.putAll(params);
            jumpAction.setParams(paramMap);
        }
        // The row's own context is used, so the jump does not depend on the activity field.
        NativeJumpUtil.jump(v.getContext(), jumpAction);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees the method end.
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickPointcut;
    private static JoinPoint.StaticPart navButtonPointcut;

    static {
        // Runs at class load, after the two static fields above are declared, so both parts are
        // ready before any instance can receive a click.
        initJoinPoints();
    }
}
