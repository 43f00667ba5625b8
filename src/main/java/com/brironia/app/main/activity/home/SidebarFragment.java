/*
 * Drives the side drawer of a BrironiaMainActivity tab: the action bar button that opens it, an
 * account header filled from AccountPresenter, and menu entries that route to other screens. The
 * host calls the lifecycle in order: onAttachMain supplies the activity, initView binds views and
 * the drawer listener, initData sets localized texts, and doBusiness creates the presenter and
 * loads account info. Taps on the navigation button and the fixed entries go through
 * AspectManager.aroundClick with a closure. If the aspect proceeds, the closure's run calls the
 * static openSidebar or handleMenuClick. A drawer listener records whether each open or close came
 * from a drag, reports that, and reloads account info on every open.
 */
package com.brironia.app.main.activity.home;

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

import analytics.EventTracker;
import callback.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.component.IntentLauncher;
import com.obrinex.base.ui.DeviceActionBar;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserMenuGroup;
import com.obrinex.econetwork.bean.UserMenuItem;
import com.obrinex.global.app.R;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.permissions.dialog.PermissionDialogs;
import com.obrinex.permissions.utils.PermissionUtils;
import com.obrinex.route.router.Router;
import com.obrinex.utils.RingTransform;
import com.obrinex.utils.SpUtils;
import com.google.gson.Gson;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.main.view.MessageView;
import com.brironia.app.main.view.SlideMenuItemView;
import config.ConfigConstants;
import com.obrinex.econetwork.retrofit.error.ApiError;
import permission.PermissionCallback;
import app.config3.UserSession;
import com.obrinex.aop.event.TrackEvent;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SidebarFragment extends HomeActivityAdapter implements View.OnClickListener {

    /**
     * Both are built once in initJoinPoints; onClickJoinPoint backs onClick and menuClickJoinPoint
     * backs the navigation button in onNavigationClicked.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart menuClickJoinPoint;

    DeviceActionBar actionBar;

    DrawerLayout drawerLayout;

    RelativeLayout sideMenu;

    ImageView avatarView;

    @TrackEvent(eventId = "SIDEBAR_LOGINAME_BUTTON")
    TextView accountText;

    @TrackEvent(eventId = "SIDERBAR_HELP_BUTTON")
    TextView addRobotText;

    LinearLayout menuLayout;

    SlideMenuItemView robotShareItem;

    @TrackEvent(eventId = "SIDERBAR_HELP_BUTTON")
    SlideMenuItemView contactItem;

    @TrackEvent(eventId = "sidebar_aboutUs_button")
    SlideMenuItemView aboutItem;

    @TrackEvent(eventId = "SIDEBAR_SETTING_BUTTON")
    SlideMenuItemView settingItem;

    private BrironiaMainActivity activity;
    private IntentLauncher component;
    private AccountPresenter accountPresenter;
    private MessageView messageView;
    /**
     * Created on the thread that constructs the fragment, so closeDrawerDelayed posts to that
     * thread's looper; that thread must have a looper, normally the main thread.
     */
    private Handler handler = new Handler();

    static {
        // Runs when the class loads, so both static parts exist before any click handler builds a
        // join point from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InternationalView.java", SidebarFragment.class);
        // Each static part pairs an execution kind with a method signature, which the aspect can
        // read through the join point built from it.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brironia.app.main.activity.home.InternationalView", "android.view.View", "view", "", "void"), 210);
        menuClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002","lambda$initView$0","com.brironia.app.main.activity.home.InternationalView","android.view.View","v","","void"),167);
    }

    private void requestPermission() {
        // Asks for ConfigConstants.REQUIRED_PERMISSIONS; only a grant leads to the robot selector,
        // a permanent denial shows the permissions dialog, and no other outcome is handled here.
        PermissionUtils.requestPermission(this.activity, ConfigConstants.REQUIRED_PERMISSIONS, new PermissionCallback() {

            @Override
            public void onDenyNotAsk() {
                PermissionDialogs.showPermissions(activity, ConfigConstants.REQUIRED_PERMISSIONS);
            }

            @Override
            public void onGrant() {
                openRobotSelector();
            }
        });
    }

    @Override
    public void onTabChanged(int newType, boolean hiddenByUser, boolean backToCurrent) {

    }
    @Override
    public void onHide(){
        if (messageView != null) messageView.showDot();
    }
    @Override
    public void doBusiness(Context mContext) {
        // The presenter must exist before loadAccountInfo runs, and the drawer listener also calls
        // that on every open, so an open before doBusiness would dereference a null presenter.
        this.accountPresenter = new AccountPresenter(mContext);
        this.loadAccountInfo();
    }

    @Override
    public void onTabSelected() {
        if (messageView != null) messageView.hideDot();
    }

    @Override
    public void onAttachMain(BrironiaMainActivity activity) {
        this.activity = activity;
        this.component = new IntentLauncher(activity);
    }

    @Override
    public void initView(View rootView) {
        // One-element array so the anonymous drawer listener can change it; true means the current
        // open or close began with a drag, false means it came from code such as openSidebar.
        final boolean[] slideFlag = {false};
        actionBar = rootView.findViewById(R.id.actionbar);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        sideMenu = rootView.findViewById(R.id.siding_menu);
        avatarView = rootView.findViewById(R.id.avatar_iv);
        accountText = rootView.findViewById(R.id.account_tv);
        addRobotText = rootView.findViewById(R.id.tv_add_robot);
        menuLayout = rootView.findViewById(R.id.menu_ll);
        robotShareItem = rootView.findViewById(R.id.robot_share_item);
        contactItem = rootView.findViewById(R.id.contact_item);
        aboutItem = rootView.findViewById(R.id.about_item);
        settingItem = rootView.findViewById(R.id.setting_item);
        // All six fixed views share this fragment as listener, so every tap passes through onClick
        // and the aspect before handleMenuClick picks a branch by view id.
        rootView.findViewById(R.id.ll_add_robot).setOnClickListener(this);
        rootView.findViewById(R.id.ll_account).setOnClickListener(this);
        robotShareItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        // Reads the activity, so onAttachMain must have run before initView.
        this.drawerLayout.setScrimColor(ContextCompat.getColor(activity, R.color.color_a2a5a9));
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //设置DrawerLayout子布局的动画。

                int mContent= (int) (drawerView.getWidth()*slideOffset);
                // Moves the first child, the content, by the revealed part of the drawer; a 600 px
                // drawer at offset 0.5 shifts it 300 px, and offset 0 puts it back.
                drawerLayout.getChildAt(0).setTranslationX(mContent);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Picks the slide or button event from the flag, then clears the flag so the next
                // gesture starts fresh, and refreshes the account header.
                if (slideFlag[0]) {
                    EventTracker.getInstance(activity).event("robot_menu_show_slide").report();
                } else {
                    EventTracker.getInstance(activity).event("robot_menu_show_button").report();
                }
                slideFlag[0] = false;
                loadAccountInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Same choice as on open; the reset matters because onDrawerStateChanged never
                // sets the flag back to false by itself.
                if (slideFlag[0]) {
					EventTracker.getInstance(activity).event("robot_menu_hide_slide").report();
				} else {
					EventTracker.getInstance(activity).event("robot_menu_hide_button").report();
				}
				slideFlag[0] = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Only the first state change of a gesture decides: a drag sets true and the
                // SETTLING and IDLE that follow cannot undo it until open or close clears it,
                // while an animated openDrawer starts in SETTLING and leaves false.
                if (slideFlag[0]) {
                    return;
                }
                slideFlag[0] = (newState == DrawerLayout.STATE_DRAGGING);
            }
        });
        this.actionBar.setImageTitle(R.mipmap.home_brironia);
        actionBar.removeDivider();
        actionBar.setBackgroundResource(R.color.color_60d1e);
        // The left image opens the drawer through onNavigationClicked rather than directly, so
        // this tap is woven like the fixed menu taps.
        actionBar.setLeftImage(R.mipmap.home_nav_menu, this::onNavigationClicked);
        // Runs after the menu item views are bound, since it sets their visibility.
        updateRobotMenuVisibility();
    }

    @Override
    public void onBackPressed() {
        // The base class handles the press first, then it is forwarded to the host activity.
        super.onBackPressed();
        activity.onBackPressed();
    }

    private void closeDrawerDelayed() {
        // Each call queues another close 1000 ms later, without animation; callers have already
        // started navigation when they call it.
        this.handler.postDelayed(() -> closeDrawer(), 1000);
    }

    /**
     * Appends to menuLayout and removes nothing; each group gets an x32-high spacer and then one
     * full-width item per entry, so two groups of three items add eight views.
     */
    private void addMenuGroups(List<UserMenuGroup> menuGroups) {
        Context context = menuLayout.getContext();
        for (UserMenuGroup group : menuGroups) {
            Space emptySpace = new Space(context);
            emptySpace.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.x32)
            ));
            menuLayout.addView(emptySpace);
            for (UserMenuItem item : group.getMenuItems()) {
                SlideMenuItemView menuItemView = new SlideMenuItemView(context);
                menuItemView.setText(item.getMenuName());
                menuItemView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                menuItemView.setIconUrl(item.getMenuIconUrl());
                // The lambda captures this item, so each view opens its own entry; these taps go
                // straight to openMenuItem, bypassing onClick and the aspect.
                menuItemView.setOnClickListener((View v) -> {
                    openMenuItem(item, v);
                });
                menuLayout.addView(menuItemView);
            }
        }
    }

    // Woven click: the aspect decides whether openSidebar runs
    private void onNavigationClicked(View v) {
        try {
            // Binds the static part to this call, with the fragment as both this and target and
            // the view as the only argument.
            JoinPoint joinPoint = Factory.makeJP(menuClickJoinPoint, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            // The order must match the indices the closure's run reads: fragment, view, join
            // point.
            Object[] closureState = {this, v, joinPoint};
            aspect.aroundClick(new OpenDrawerClosure(closureState).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            // Rethrows whatever the advice or closure throws, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    private void closeDrawer() {
        // false skips the animation, so the drawer disappears at once.
        this.drawerLayout.closeDrawer(this.sideMenu, false);
    }

    static final void openSidebar(SidebarFragment fragment, View v, JoinPoint joinPoint) {
        // Static so the closure can call it with the captured fragment; it opens with the default
        // animation, unlike closeDrawer.
        fragment.drawerLayout.openDrawer(fragment.sideMenu);
    }

    private void openRobotSelector() {
        Router.RouteBuilder builder = Router.INSTANCE.build(activity, "wifiConfig/selectRobot");
        builder.withInt("selectIndex",0);
        builder.navigate();
    }

    private void openMenuItem(UserMenuItem menuItem, View v) {
        JumpAction jumpAction = new JumpAction();
        jumpAction.setClickAction(menuItem.getClickAction());
        jumpAction.setClickURL(menuItem.getClickUri());
        // Gson returns null for null JSON, which leaves the action without params; malformed JSON
        // throws here and is not caught. Untyped numbers come back as Double, so {"id":5} yields
        // 5.0.
        Map<String, Object> params = new Gson().fromJson(
                menuItem.getParamsJson(),
                new MenuTypeToken(this).getType()
        );
        if (params != null) {
            // Copies the parsed map into an ArrayMap, the map type this code passes to setParams.
            ArrayMap<String, Object> paramMap = new ArrayMap<>();
            paramMap.putAll(params);
            jumpAction.setParams(paramMap);
        }
        // Jumps from the clicked view's context, which is menuLayout's context since addMenuGroups
        // built the view with it.
        NativeJumpUtil.jump(v.getContext(), jumpAction);
    }

    private void loadAccountInfo() {
        this.accountPresenter.fetchUserAccountInfo(new ResultCallback<UserAccountInfoBean>() {
            @Override
            public void onError(ApiError error) {
                // On failure the header falls back to the login name cached in UserSession, which
                // onSuccess keeps current.
                accountText.setText(UserSession.loginName);
            }

            @Override
            public void onSuccess(UserAccountInfoBean data) {
                // A null body leaves the header as it was.
                if (data == null) return;
                //昵称 手机 邮箱 账号
                if(!TextUtils.isEmpty(data.getNickname())) {
                	accountText.setText(data.getNickname());
				} else  if (!TextUtils.isEmpty(data.getObfuscatedMobile())) {
                	accountText.setText(data.getObfuscatedMobile());
				} else  if (!TextUtils.isEmpty(data.getEmail())) {
                	accountText.setText(data.getEmail());
				} else {
                	// Reached only when the three earlier fields are all empty, so the user name
                	// is shown even if it is empty too.
                	accountText.setText(data.getUserName());
				}

                // The avatar loads only when a head icon URL is present, otherwise avatarView is
                // left unchanged; while loading it shows the placeholder, and the image goes
                // through RingTransform with the y4 dimension.
                if (!TextUtils.isEmpty(data.getHeadIco())) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                            .load(Uri.parse(data.getHeadIco()))
                            .placeholder(R.mipmap.m_account_ph_avatar))
                            .transform(new RingTransform(activity, activity.getResources().getDimensionPixelSize(R.dimen.y4))))
                            .into(avatarView);
                }
                // The cached and stored login name change only when the server sends a different
                // non-null value, so a null never clears them.
                if (data.getLoginName() != null && !data.getLoginName().equals(UserSession.loginName)) {
                    UserSession.loginName = data.getLoginName();
                    SpUtils.putString(activity, "loginName", data.getLoginName());
                }
            }
        }, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_guide;
    }

    @Override
    public void initData() {
        // Needs onAttachMain and initView first; every text comes from the activity's language
        // strings, and the add-robot label gets a leading plus sign.
        addRobotText.setText("+" + activity.getLanguageString("deviceList_add_robot_button"));
        robotShareItem.setText(activity.getLanguageString("robot_share_title"));
        contactItem.setText(activity.getLanguageString("sidebar_help_feedback"));
        aboutItem.setText(activity.getLanguageString("sidebar_aboutUs_text"));
        settingItem.setText(activity.getLanguageString("sidebar_setting_text"));
    }

    // Woven click: the aspect decides whether handleMenuClick runs
    @Override
    public void onClick(View v) {
        try {
            // Same weaving as onNavigationClicked, but built on onClickJoinPoint and
            // OnClickClosure, so it ends in handleMenuClick.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] closureState = {this, v, joinPoint};
            aspect.aroundClick(new OnClickClosure(closureState).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleMenuClick(SidebarFragment fragment, View v, JoinPoint joinPoint) {
        // Compares the id against the six views that have this listener; each branch navigates,
        // schedules a delayed close and returns, and any other id does nothing. Only add-robot and
        // robot-share report a tracking event here, and both use the robot route with a different
        // robot_function_path.
        int id = v.getId();
        if (id == R.id.ll_add_robot) {
            EventTracker.getInstance(fragment.activity).event("SIDEBAR_ADD_ROBOT_BUTTON").report();
            Router.INSTANCE.build(fragment.activity, "robot")
                    .withString("robot_function_path","addRobot")
                    .navigate();
            fragment.closeDrawerDelayed();
            return;
        }
        if (id == R.id.about_item) {
            Router.INSTANCE.build(fragment.activity, "app/aboutMainpage").navigate();
            fragment.closeDrawerDelayed();
            return;
        }
        if (id == R.id.setting_item) {
            Router.INSTANCE.build(fragment.activity, "app/settingsMainpage").navigate();
            fragment.closeDrawerDelayed();
            return;
        }
        if (id == R.id.ll_account) {
            Router.INSTANCE.build(fragment.activity, "account/personInfo").navigate();
            fragment.closeDrawerDelayed();
            return;
        }
        if (id == R.id.contact_item) {
            Router.INSTANCE.build(fragment.activity, "app/feedBackHelp").navigate();
            fragment.closeDrawerDelayed();
            return;
        }if (id == R.id.robot_share_item) {
            EventTracker.getInstance(fragment.activity).event("SIDERBAR_ROBOTSHARE_BUTTON").report();

            Router.INSTANCE.build(fragment.activity, "robot")
                    .withString("robot_function_path","robotShare")
                    .navigate();
            fragment.closeDrawerDelayed();
            return;
        }

    }

    protected void updateRobotMenuVisibility() {
        // Robot sharing starts hidden and About visible; since the method is protected, a subclass
        // can override it to change which items show.
        robotShareItem.setVisibility(View.GONE);
        aboutItem.setVisibility(View.VISIBLE);
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is checked at runtime; the return type only
        // lets callers write throw sneakyThrow(...), and the method never returns.
        throw (T) thrown;
    }
}
