/*
 * Shows the signed-in user's robots as cards in a horizontal gallery and routes card actions to
 * robot pages, dialogs and commands. Once the IoT login reports status 1, a pull-down refresh
 * fetches the list on a worker thread and hands it back on the main thread. The list is then
 * reordered, cached and rebuilt into Device cards, and per-device online, battery and OTA queries
 * start; each of these later pushes a new list into the adapter and the shared ViewModel. A
 * broadcast receiver reloads or marks cards offline on network changes, reloads after a robot is
 * added or renamed, and feeds push messages into a message bar. mainHandler carries the 10-second
 * login timeout and the delayed end of refresh, and onViewCreated must bind views and the adapter
 * before the receiver and dispatcher listener are registered.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import recommend.callback.EmptyRecommendCallback;
import recommend.request.RecommendHelper;
import com.elnolor.recommend2.widget.listener.AdListenerHost;
import analytics.Analytics;
import app.debuglog.DebugLog;
import logging.ErrorLogger;
import logging.Logger;
import app.robot.message.MessageHolder;
import toast.ToastUtil2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.obrinex.base.intlbean.PrivateData;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.obrinex.common_utils.utils.rx.RxEvent;
import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.eco_tools.ListUtil;
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.common.MessageDispatcher;
import com.obrinex.robot.common.MessageListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.GLBRobotLogicIdMap;
import com.obrinex.robot.robot_list.R;
import com.obrinex.robot.robot_list.devicelist.entry.Device;
import com.obrinex.robot.robot_list.devicelist.entry.MsgBody;
import com.obrinex.robot.robot_list.devicelist.entry.MsgType;
import com.obrinex.robot.robot_list.devicelist.entry.RobotState;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.router.RouteDirectChecker;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.utils.SpUtils;
import com.elnolor.h5_bridge.util.RobotH5Router;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.IOTScode;
import com.elnolor.lib_iot_client.IsOnLineListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.NgMessage;
import com.elnolor.ngiot.techbase.bean.NgPayload;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.widget.DefaultAdListener;
import com.elnolor.recommend2.widget.Type;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is at once the IoT login listener, the dispatcher listener for the "area" and
 * "lang" keys, and the sink for card buttons and popup menu actions.
 */
public class BrironiaDeviceListFragment extends BaseFragment implements IotClientManager.LoginStatusListener2, MessageListener, DeviceActionListener {
    /**
     * Action names handled by DeviceListReceiver; registerConnectivityReceiver adds all five to
     * one filter, so a new action needs both a constant there and a case in onReceive.
     */
    public static final String DEVICE_ADDED_ACTION = "com.obrinex.robot.devicelist.adddevicecomplete";
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String NICKNAME_CHANGE_ACTION = "com.obrinex.robot.nickname_change";
    public static final String RECEIVE_MESSAGE_ACTION = "com.obrinex.robot.receive_message";
    /**
     * Extra keys read from a RECEIVE_MESSAGE_ACTION intent; a missing time defaults to 0 and a
     * missing unread flag to false.
     */
    public static final String EXTRA_MESSAGE_CONTENT = "receive_message_content";
    public static final String EXTRA_MESSAGE_TXT = "receive_message_txt";
    public static final String EXTRA_MESSAGE_TIME = "receive_message_time";
    public static final String EXTRA_MESSAGE_UNREAD = "receive_message_unread";
    public static final String MESSAGE_CENTER_ACTION = "com.obrinex.robot.message_center";
    protected static final String TAG = "BrironiaDeviceListFragment";
    protected static final int ONLINE_CHECK_TIMEOUT_MS = 8000;
    protected static final int REFRESH_DELAY_MS = 10000;
    /**
     * Created lazily in initDeviceList; getGlobalDeviceList, checkOnlineStatus and deleteDeviceAt
     * all call it, so they rely on initDeviceList having run first.
     */
    protected IOTClient iotClient;
    protected PullToRefreshScrollView refreshLayout;
    protected BrironiaDeviceAdapter deviceAdapter;
    protected Gallery deviceGallery;
    protected RelativeLayout messageLayout;
    protected TextView messageTimeView;
    protected TextView messageTextView;
    protected LinearLayout adContainer;
    protected DeviceListReceiver receiver;
    protected DevicePopupMenu moreMenu;
    /**
     * Queue of push messages flagged unread; its count decides whether the message bar shows one
     * message's text, a count, or is hidden.
     */
    protected MessageList unreadMessages;
    private DeviceListViewModel viewModel;
    /**
     * Unread flag of the most recent push message, passed to the message center as
     * "machine_boolean".
     */
    private boolean messageUnread;
    private boolean shareFlag;
    /**
     * Battery percentages keyed by did; a fresh map replaces it on each fetchBatteryLevels call,
     * and buildDeviceList reads it so a rebuilt card keeps its last known level. It is null until
     * the first fetch.
     */
    protected Map<String, Integer> batteryLevels;
    /**
     * Set true only on the first status-1 login event and cleared by status 0 or 2; it gates the
     * reload in onResume and the permission-denied state in the list error path.
     */
    protected boolean isIotLoginSuccess = false;
    /**
     * Main-thread handler for the login timeout, the delayed end of refresh and the worker
     * results; removeCallbacksAndMessages(null) on login and on destroy drops every pending task
     * at once.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Connectivity broadcasts received since registration; below API 29 it is used to skip the
     * first one.
     */
    protected int connectivityChangeCount = 0;
    /**
     * Online answers from CheckDeviceIsOnLine keyed by serial number; they outlast list reloads
     * and take priority over the server status field when buildDeviceList builds cards.
     */
    protected Map<String, Boolean> onlineStates = new HashMap<>();

    /**
     * Dispatches on the intent action on the main thread; the connectivity branch reads
     * deviceAdapter and viewModel, which is why registration happens after initAdapter in
     * onViewCreated.
     */
    public class DeviceListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    // The counter goes up before the activity check, so the first-broadcast skip
                    // below stays aligned even when a broadcast arrives with no activity.
                    BrironiaDeviceListFragment.this.connectivityChangeCount++;
                    if (BrironiaDeviceListFragment.this.getActivity() != null && !BrironiaDeviceListFragment.this.getActivity().isFinishing()) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) BrironiaDeviceListFragment.this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Below API 29 the active NetworkInfo decides; from 29 on
                        // NetworkUtils.isNetworkAvailable decides, and that path reloads on every
                        // broadcast, the first one included.
                        int i = Build.VERSION.SDK_INT;
                        if (i < 29) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo == null) {
                                Logger.info(BrironiaDeviceListFragment.TAG, "=== connect disable");
                                // With more than one adapter item the cards are kept and only
                                // marked offline; with zero or one item the gallery switches to
                                // the network error state.
                                if (BrironiaDeviceListFragment.this.deviceAdapter.getCount() > 1) {
                                    BrironiaDeviceListFragment.this.deviceAdapter.setAllOffline();
                                    // The toast appears only while this fragment's activity is the
                                    // top task activity, so a drop while another screen is in
                                    // front stays silent.
                                    if (BrironiaDeviceListFragment.this.isTopActivityCurrent() && BrironiaDeviceListFragment.this.getContext() != null) {
                                        ToastUtil2.showToastWithDuration(BrironiaDeviceListFragment.this.getContext(), MultiLangBuilder.getInstance().getString("hint_network_error"), 0);
                                    }
                                } else {
                                    // The error state is paired with viewModel.startLoading, the
                                    // same pairing used by the login timeout and the list error
                                    // path.
                                    BrironiaDeviceListFragment.this.deviceAdapter.showNetErrorState();
                                    BrironiaDeviceListFragment.this.viewModel.startLoading();
                                }
                            } else {
                                Logger.info(BrironiaDeviceListFragment.TAG, "=== connect able " + activeNetworkInfo.getState().name());
                                // The first broadcast arrives right after registering, so only later changes reload
                                if (BrironiaDeviceListFragment.this.connectivityChangeCount > 1) {
                                    // Example: the broadcast delivered on registration makes the
                                    // count 1 and is skipped; a later reconnect makes it 2 and
                                    // calls loadDeviceList.
                                    BrironiaDeviceListFragment.this.loadDeviceList();
                                }
                            }
                        } else if (NetworkUtils.isNetworkAvailable(BrironiaDeviceListFragment.this.getActivity())) {
                            BrironiaDeviceListFragment.this.loadDeviceList();
                        } else if (BrironiaDeviceListFragment.this.deviceAdapter.getCount() > 1) {
                            BrironiaDeviceListFragment.this.deviceAdapter.setAllOffline();
                            if (BrironiaDeviceListFragment.this.isTopActivityCurrent() && BrironiaDeviceListFragment.this.getContext() != null) {
                                ToastUtil2.showToastWithDuration(BrironiaDeviceListFragment.this.getContext(), MultiLangBuilder.getInstance().getString("hint_network_error"), 0);
                            }
                        } else {
                            BrironiaDeviceListFragment.this.deviceAdapter.showNetErrorState();
                            BrironiaDeviceListFragment.this.viewModel.startLoading();
                        }
                    }
                    break;
                // Adding or renaming a robot reloads the full list from the server rather than
                // patching one card.
                case "com.obrinex.robot.devicelist.adddevicecomplete":
                case "com.obrinex.robot.nickname_change":
                    BrironiaDeviceListFragment.this.loadDeviceList();
                    break;
                case "com.obrinex.robot.message_center":
                    // The message center having been opened clears the local unread queue and
                    // hides the bar.
                    BrironiaDeviceListFragment.this.hideMessageEntry();
                    break;
                case "com.obrinex.robot.receive_message":
                    Logger.log(BrironiaDeviceListFragment.TAG, "=== receive push message");
                    // Null extras are passed on as they are; a missing unread flag is false, so
                    // the bar is only refreshed and nothing is queued.
                    BrironiaDeviceListFragment.this.onMessageReceived(intent.getStringExtra(BrironiaDeviceListFragment.EXTRA_MESSAGE_CONTENT), intent.getStringExtra(BrironiaDeviceListFragment.EXTRA_MESSAGE_TXT), intent.getLongExtra(BrironiaDeviceListFragment.EXTRA_MESSAGE_TIME, 0L), intent.getBooleanExtra(BrironiaDeviceListFragment.EXTRA_MESSAGE_UNREAD, false));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listener for the horizontal banner; only onAdClick adds behaviour, the other overrides just
     * call the base class.
     */
    class HorizontalAdListener extends DefaultAdListener {
        public HorizontalAdListener(Context context) {
            super(context);
        }

        @Override
        public void onAdShow(Data data, Data.ResourcesBean resourcesBean) {
            super.onAdShow(data, resourcesBean);
        }

        @Override
        public void onLocation(String location) {
            super.onLocation(location);
        }

        @Override
        public void onAdClick(Data data, Data.ResourcesBean resourcesBean) {
            super.onAdClick(data, resourcesBean);
            // The click action, URL and params of the resource are copied into a JumpAction, and
            // NativeJumpUtil picks the target from them.
            if (data != null && resourcesBean != null) {
                JumpAction jumpAction = new JumpAction();
                jumpAction.setClickAction(resourcesBean.getAction().getClickAction());
                jumpAction.setClickURL(resourcesBean.getAction().getClickURL());
                jumpAction.setParams(resourcesBean.getAction().getParams());
                NativeJumpUtil.jump(BrironiaDeviceListFragment.this.getContext(), jumpAction);
            }
        }

        @Override
        public void onAdClose(Data data, Data.ResourcesBean resourcesBean) {
            super.onAdClose(data, resourcesBean);
        }
    }

    /**
     * Factory with an empty argument bundle; no arguments are read by the fragment.
     */
    public static BrironiaDeviceListFragment newInstance() {
        Bundle args = new Bundle();
        BrironiaDeviceListFragment fragment = new BrironiaDeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: the ViewModel must exist before initAdapter pushes the empty list, views must
     * be bound before the adapter and listeners use them, and the receiver and dispatcher listener
     * come last because their callbacks touch both.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the host activity, so other fragments of that activity see the same device
        // list through updateDevices.
        this.viewModel = new ViewModelProvider(requireActivity()).get(DeviceListViewModel.class);
        bindViews();
        initAdapter();
        loadAdBanner();
        setupListeners();
        refreshViews();
        initDeviceList();
        registerConnectivityReceiver();
        registerAppListener();
    }

    /**
     * Requests a horizontal ad for one location; each returned ad view is appended to adContainer
     * with a HorizontalAdListener, and returning true from onAdView reports that the view was
     * used.
     */
    private void loadAdBanner() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            RecommendHelper.Companion.create(getActivity()).withLocations("brironia_ad_robotlist_horizontal").withType(Type.HORIZONTAL).withCallback(new EmptyRecommendCallback() {
                @Override
                public void onLoadEnd() {
                }

                @Override
                public boolean onAdView(AdListenerHost adResource, Data data) {
                    BrironiaDeviceListFragment.this.adContainer.addView((View) adResource);
                    adResource.setOnAdListener(new HorizontalAdListener(BrironiaDeviceListFragment.this.getContext()) {
                    });
                    return true;
                }

                @Override
                public void onLoadStart() {
                }
            }).load();
        }
    }

    /**
     * getView() must be non-null, so this runs in or after onViewCreated; the popup menu and
     * unread queue are also created here, and later callbacks rely on them.
     */
    protected void bindViews() {
        this.refreshLayout = getView().findViewById(R.id.pull_to_refresh);
        this.deviceGallery = getView().findViewById(R.id.gl_device);
        this.messageLayout = getView().findViewById(R.id.rl_message);
        this.messageTimeView = getView().findViewById(R.id.tv_message_time);
        this.messageTextView = getView().findViewById(R.id.tv_message_txt);
        this.adContainer = getView().findViewById(R.id.ll_ad);
        // Only pull-down refresh is enabled, matching the empty pull-up callback in
        // setupListeners.
        this.refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.moreMenu = new DevicePopupMenu(getContext(), this);
        this.unreadMessages = new MessageList();
    }

    /**
     * Starts with an empty list so the gallery and the shared ViewModel hold a non-null list
     * before any load result arrives.
     */
    protected void initAdapter() {
        this.deviceAdapter = new BrironiaDeviceAdapter(getActivity(), this);
        this.deviceAdapter.setDevices(new ArrayList<>());
        this.viewModel.updateDevices(this.deviceAdapter.getDevices());
        this.deviceGallery.setAdapter(this.deviceAdapter);
    }

    /**
     * Pull-down reloads the list, a tap needs a network, selection restores full opacity, and the
     * message bar and its close button open or clear messages.
     */
    private void setupListeners() {
        this.refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                BrironiaDeviceListFragment.this.loadDeviceList();
            }
        });
        this.deviceGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With no network a tap only shows a toast and the adapter never receives the
                // click.
                if (NetworkUtils.isNetworkAvailable(BrironiaDeviceListFragment.this.getActivity())) {
                    BrironiaDeviceListFragment.this.deviceAdapter.handleItemClick(position);
                } else if (BrironiaDeviceListFragment.this.getContext() != null) {
                    ToastUtil2.showToast(BrironiaDeviceListFragment.this.getContext(), MultiLangBuilder.getInstance().getString("hint_network_error"));
                }
            }
        });
        this.deviceGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    // Only the selected item is reset to full opacity; the others are left as the
                    // adapter drew them.
                    view.setAlpha(1.0f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.messageLayout.setOnClickListener(view -> onMessageEntryClick(view));
        getView().findViewById(R.id.ll_message_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrironiaDeviceListFragment.this.hideMessageEntry();
            }
        });
    }

    /**
     * Schedules the 10-second timeout first, then starts a refresh if the login status is already
     * 1, or shows a cancelable dialog and waits for onLoginStateChanged.
     */
    protected void initDeviceList() {
        if (this.iotClient == null) {
            this.iotClient = IOTClient.getInstance(getActivity());
        }
        IotClientManager.getInstance().setLoginStatusListener(this);
        scheduleRefresh();
        if (IotClientManager.getInstance().getLoginStatus() == 1) {
            // setRefreshing fires the pull-down listener, and that listener is what calls
            // loadDeviceList; the login path uses the same trigger.
            this.refreshLayout.setRefreshing();
        } else {
            showCancelableDialog(getActivity(), true);
        }
    }

    /**
     * The timeout is cancelled by onLoginStateChanged(1) and onDestroy, as both clear every
     * mainHandler task.
     */
    protected void scheduleRefresh() {
        this.mainHandler.postDelayed(() -> handleLoadTimeout(), 10000L);
    }

    // Runs when the IoT login has not finished within the delay
    private void handleLoadTimeout() {
        // The waiting dialog closes in every case; the permission-denied state appears only when
        // the login status is still not 1.
        dismissCommonDialog();
        if (IotClientManager.getInstance().getLoginStatus() != 1) {
            this.deviceAdapter.showPermissionDeniedState();
            this.viewModel.startLoading();
        }
    }

    /**
     * Statuses 0 and 2 clear the success flag; 1 closes the dialog, drops the timeout and, the
     * first time after a failure, notifies RobotBaseManager and starts a refresh; 3 empties the
     * shared device cache.
     */
    @Override
    public void onLoginStateChanged(int m) {
        Logger.info(TAG, "====IOT登陆状态====>>" + m + " isIOTLoginSuccess=" + this.isIotLoginSuccess);
        if (m == 0) {
            this.isIotLoginSuccess = false;
        } else if (m == 2) {
            this.isIotLoginSuccess = false;
        } else if (m == 1) {
            dismissCommonDialog();
            // Drops every pending mainHandler task, not only the timeout, so an onRefreshComplete
            // posted earlier is dropped too.
            this.mainHandler.removeCallbacksAndMessages(null);
            // Repeated status-1 events do nothing more; the flag makes the success handling and
            // the refresh run once per login.
            if (!this.isIotLoginSuccess) {
                this.isIotLoginSuccess = true;
                RobotBaseManager.getInstance().onLoginSuccess(getActivity());
                this.refreshLayout.setRefreshing();
            }
        } else if (m == 3) {
            // Only the cache is emptied; the cards on screen stay until the next load or resume.
            IotDeviceCache.getInstance().setIotDevices(new ArrayList<>());
        }
    }

    /**
     * Called for the keys from getListenerKeys; refreshViews is timed and logged, and only a
     * "lang" message reloads the list.
     */
    @Override
    public void onMessage(String m, String u) {
        if (!m.equals("lang")) {
            RobotBaseManager.getInstance().loadLanguage();
        }
        if (!m.equals("area")) {
            RobotBaseManager.getInstance().getArea();
        }
        long beginTime = System.currentTimeMillis();
        refreshViews();
        ErrorLogger.log(TAG, "=== spend load robot lang " + (System.currentTimeMillis() - beginTime) + " time");
        if (m.equals("lang")) {
            loadDeviceList();
        }
    }

    /**
     * Asks for the list with the client's IoT language, Chinese or English as app language
     * depending on whether the area is "CN", and the keyboard region; results reach the listener
     * on the main thread.
     */
    protected void loadDeviceList() {
        Logger.info(TAG, "====getDeviceList====>>");
        getGlobalDeviceList(IotClientManager.getInstance().getIotLanguage(), "CN".equals(RobotBaseManager.getInstance().getArea()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH, KeyboardUtils.getRegion(getContext()), true, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
            @Override
            public void onResult(ArrayList<IOTDeviceInfo> iotDeviceInfos) {
                // On success the list is reordered, stored in RobotManager2 and the cache, saved
                // as JSON for the user, the refresh is ended, and cards are rebuilt.
                BrironiaDeviceListFragment.this.dismissCommonDialog();
                if (!(BrironiaDeviceListFragment.this.getActivity() == null || BrironiaDeviceListFragment.this.getActivity().isFinishing())) {
                    BrironiaDeviceListFragment brironiaDeviceListFragment = BrironiaDeviceListFragment.this;
                    // Reordering comes before any store, so the cache, the saved JSON and the
                    // cards all follow the user's saved order.
                    brironiaDeviceListFragment.restoreDeviceOrder(brironiaDeviceListFragment.getActivity(), iotDeviceInfos);
                }
                RobotManager2.getInstance().setDeviceList(iotDeviceInfos);
                IotDeviceCache.getInstance().setIotDevices(iotDeviceInfos);
                if (!(BrironiaDeviceListFragment.this.getActivity() == null || BrironiaDeviceListFragment.this.getActivity().isFinishing())) {
                    BrironiaDeviceListFragment.this.cacheDeviceList(BrironiaDeviceListFragment.this.getActivity(), iotDeviceInfos);
                }
                BrironiaDeviceListFragment.this.finishRefreshDelayed();
                if (!ListUtil.isEmpty(iotDeviceInfos)) {
                    // Cards are built from the cache snapshot; entries with a null mid or sn are
                    // dropped there, so devices can be empty while the server list is not.
                    ArrayList<Device> devices = BrironiaDeviceListFragment.this.buildDeviceList(IotDeviceCache.getInstance().getIotDevicesSnapshot());
                    if (ListUtil.isEmpty(devices)) {
                        BrironiaDeviceListFragment.this.updateDeviceAdapter(devices);
                    } else {
                        BrironiaDeviceListFragment.this.updateDeviceAdapter(devices);
                        // The four follow-up calls run asynchronously; each online or battery
                        // answer later pushes a new list through updateDeviceAdapter.
                        BrironiaDeviceListFragment.this.checkOnlineStatus(iotDeviceInfos);
                        BrironiaDeviceListFragment.this.fetchBatteryLevels(devices);
                        BrironiaDeviceListFragment.this.fetchOtaInfo(devices);
                        BrironiaDeviceListFragment.this.reportDeviceMids(devices);
                    }
                } else {
                    // An empty server result clears the gallery.
                    BrironiaDeviceListFragment.this.updateDeviceAdapter(new ArrayList<>());
                }
            }

            @Override
            public void onErr(int err, String errInfo) {
                Logger.log(BrironiaDeviceListFragment.TAG, "iotClient.GetGlobalDeviceList error=" + err + " , " + errInfo);
                BrironiaDeviceListFragment.this.finishRefreshDelayed();
                // Before login success an error only ends the refresh; after it, an empty gallery
                // switches to the permission-denied state while existing cards stay.
                if (BrironiaDeviceListFragment.this.isIotLoginSuccess) {
                    BrironiaDeviceListFragment.this.dismissCommonDialog();
                    if (BrironiaDeviceListFragment.this.deviceAdapter.getCount() == 0) {
                        BrironiaDeviceListFragment.this.deviceAdapter.showPermissionDeniedState();
                        BrironiaDeviceListFragment.this.viewModel.startLoading();
                    }
                }
            }
        });
    }

    // Loads the list on a worker thread and delivers the result on the main thread
    protected void getGlobalDeviceList(IOTLanguage iotClientLang, IOTLanguage appLang, String geo, boolean getDetail, EcoRobotResponseListener callback) {
        // Each call starts a new thread with its own Looper so the IoT client can deliver its
        // callback there; the first onResult or onErr quits the Looper and reposts the answer to
        // mainHandler, where a null callback is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                BrironiaDeviceListFragment.this.iotClient.GetGlobalDeviceList(iotClientLang, appLang, geo, getDetail, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
                    @Override
                    public void onErr(final int err, final String errInfo) {
                        // quitSafely lets messages already queued run before Looper.loop returns
                        // and the thread ends.
                        looper.quitSafely();
                        BrironiaDeviceListFragment.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EcoRobotResponseListener ecoRobotResponseListener = callback;
                                if (ecoRobotResponseListener != null) {
                                    ecoRobotResponseListener.onErr(err, errInfo);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResult(final ArrayList<IOTDeviceInfo> msg) {
                        looper.quitSafely();
                        BrironiaDeviceListFragment.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EcoRobotResponseListener ecoRobotResponseListener = callback;
                                if (ecoRobotResponseListener != null) {
                                    ecoRobotResponseListener.onResult(msg);
                                }
                            }
                        });
                    }
                });
                // Looper.loop() blocks here and keeps the worker thread serving messages until a
                // result or error arrives; the results themselves are handed to the main thread
                // through mainHandler.
                Looper.loop();
            }
        }).start();
    }

    /**
     * Starts one asynchronous check per device that has both sn and mid, each with an 8-second
     * timeout; every answer is applied by serial number to a fresh copy of the current cards.
     */
    protected void checkOnlineStatus(ArrayList<IOTDeviceInfo> devices) {
        for (IOTDeviceInfo device : devices) {
            if (!(device.sn == null || device.mid == null)) {
                if (TextUtils.isEmpty(device.resource)) {
                    // An empty resource is set to "atom" on the shared info object itself, the
                    // same default used by buildDeviceList and fetchBatteryLevels.
                    device.resource = "atom";
                }
                // The serial is captured before the call, so the answer is matched to a card by
                // serial even if the list was rebuilt meanwhile.
                String sn = device.sn;
                this.iotClient.CheckDeviceIsOnLine(device, 8000L, new IsOnLineListener() {
                    @Override
                    public void onDataCallback(String s, String s1, String s2) {
                    }

                    @Override
                    public void isOnLine(boolean b) {
                        // Works on clones from copyDeviceList so the adapter's list is replaced
                        // whole rather than changed in place; only the first card with a matching
                        // serial is updated.
                        List<Device> copies = BrironiaDeviceListFragment.this.copyDeviceList();
                        if (!ListUtil.isEmpty(copies)) {
                            for (Device d : copies) {
                                if (!TextUtils.isEmpty(d.getSn()) && d.getSn().equals(sn)) {
                                    // The answer is also kept in onlineStates, so the next
                                    // buildDeviceList uses it instead of the server status.
                                    BrironiaDeviceListFragment.this.onlineStates.put(d.getSn(), Boolean.valueOf(b));
                                    d.setOnline(b);
                                    d.setRobotState(b ? RobotState.ONLINE : RobotState.OFFLINE);
                                    BrironiaDeviceListFragment.this.updateDeviceAdapter(copies);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces batteryLevels with an empty map, then sends GETBATTERY to each device with both sn
     * and mid; earlier levels are unavailable to buildDeviceList until the new answers arrive.
     */
    protected void fetchBatteryLevels(ArrayList<Device> devices) {
        if (devices != null) {
            this.batteryLevels = new HashMap<>();
            for (Device device : devices) {
                if (!TextUtils.isEmpty(device.getSn()) && !TextUtils.isEmpty(device.getMid())) {
                    if (TextUtils.isEmpty(device.getResource())) {
                        device.setResource("atom");
                    }
                    // sendCommand is declared to throw JSONException; it is caught per device so
                    // the loop goes on to the next one.
                    try {
                        final Device finalDevice = device;
                        final ArrayList<Device> arrayList = devices;
                        RobotCtlUtil.getInstance().sendCommand(device.getDid(), device.getMid(), device.getResource(), RobotCtlUtil.CMD.GETBATTERY, new ResponseCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                // Only a JSON string with code 0 and data.GetBatteryInfo.ret "ok"
                                // counts; for example
                                // {"code":0,"data":{"GetBatteryInfo":{"ret":"ok","power":80}}}
                                // sets 80 on the card and under its did in batteryLevels.
                                if (response instanceof String) {
                                    String result = (String) response;
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        if (json.getInt("code") == 0) {
                                            JSONObject data = json.optJSONObject("data");
                                            if (data != null) {
                                                JSONObject battery = data.optJSONObject("GetBatteryInfo");
                                                if (battery != null && "ok".equals(battery.optString("ret"))) {
                                                    int power = battery.optInt("power");
                                                    finalDevice.setBattery(power);
                                                    BrironiaDeviceListFragment.this.batteryLevels.put(finalDevice.getDid(), power);
                                                    Logger.log(BrironiaDeviceListFragment.TAG, "=== battery: " + battery.toString());
                                                    // The whole list passed in is pushed again, so each
                                                    // battery answer re-renders every card.
                                                    BrironiaDeviceListFragment.this.updateDeviceAdapter(arrayList);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        ErrorLogger.logException(e);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                            }
                        });
                    } catch (JSONException e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Only devices whose scode appArchVer is "3.0" get a "getOta" request whose JSON payload
     * carries the string "{}" as data; the answers are written onto the Device objects.
     */
    private void fetchOtaInfo(ArrayList<Device> devices) {
        if (devices != null) {
            for (final Device device : devices) {
                IOTScode scode = device.scode;
                if (scode != null && "3.0".equals(scode.appArchVer)) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("data", "{}");
                    } catch (JSONException e) {
                        ErrorLogger.logException(e);
                    }
                    // The payload bytes are the UTF-8 encoding of the params JSON text.
                    NgMessage msg = new NgMessage("getOta", new NgPayload(PayloadType.PayloadTypeJson, params.toString().getBytes(StandardCharsets.UTF_8)));
                    NgIotManager.sendRequest(new ClientId(device.getDid(), device.getMid(), device.getResource()), msg, (response, err) -> onOtaResponse(device, response, err));
                }
            }
        }
    }

    /**
     * Reads body.data from the JSON reply and stores it as the device's OTA string, which
     * openDevicePage later URL-encodes into the H5 custom params; a reply with no payload data is
     * ignored.
     */
    private static void onOtaResponse(Device device, NgMessage response, NgIotError err) {
        if (!(response == null || response.getPayload() == null || response.getPayload().getData() == null)) {
            String result = new String(response.getPayload().getData());
            ErrorLogger.print("DEV", "getOTA for " + device.getDid() + " ret: " + result);
            try {
                // A reply without a body makes optJSONObject return null and the chained call
                // throws; the catch logs it and the previous OTA value stays.
                device.setOta(new JSONObject(result).optJSONObject("body").optString("data"));
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * Ends the pull-to-refresh indicator 200 ms later, and only when it is refreshing now; the end
     * is lost if mainHandler is cleared before it runs.
     */
    protected void finishRefreshDelayed() {
        if (this.refreshLayout.isRefreshing()) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BrironiaDeviceListFragment.this.refreshLayout.onRefreshComplete();
                }
            }, 200L);
        }
    }

    /**
     * Public entry for other screens to start a reload through the same pull-down listener; does
     * nothing before bindViews has set refreshLayout.
     */
    public void triggerRefresh() {
        PullToRefreshBase refreshView = this.refreshLayout;
        if (refreshView != null) {
            refreshView.setRefreshing();
        }
    }

    /**
     * Empty hook called from onViewCreated and onMessage; a subclass overrides it to redraw its
     * texts.
     */
    protected void refreshViews() {
    }

    /**
     * Compares the top task's activity class name with this fragment's activity class name by
     * substring, so a longer name containing it also matches.
     */
    protected boolean isTopActivityCurrent() {
        ComponentName cn = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
        Logger.log(TAG, "=== top class: " + cn.getClassName() + " parent class: " + getActivity().getClass().getCanonicalName());
        return cn.getClassName().contains(getActivity().getClass().getCanonicalName());
    }

    /**
     * Rebuilds cards from the cache on resume without a network call; a null or empty cache leaves
     * the current cards as they are.
     */
    protected void refreshLocalDevices() {
        CopyOnWriteArrayList<IOTDeviceInfo> localDevices = IotDeviceCache.getInstance().getIotDevicesSnapshot();
        if (localDevices != null && localDevices.size() > 0) {
            this.deviceAdapter.setDevices(buildDeviceList(localDevices));
            this.viewModel.updateDevices(this.deviceAdapter.getDevices());
        }
    }

    /**
     * Sets the same list on the adapter and the shared ViewModel so the two stay in step.
     */
    protected void updateDeviceAdapter(List<Device> devices) {
        if (devices != null || devices.size() > 0) {
            this.deviceAdapter.setDevices(devices);
            this.viewModel.updateDevices(devices);
        }
    }

    /**
     * Clones each card so callbacks can change online state or remove items without altering the
     * adapter's own list; a card that fails to clone is logged and left out.
     */
    protected List<Device> copyDeviceList() {
        List<Device> devices = new ArrayList<>();
        List<Device> origin = this.deviceAdapter.getDevices();
        for (int i = 0; i < origin.size(); i++) {
            Device d = origin.get(i);
            try {
                devices.add(d.clone());
            } catch (CloneNotSupportedException e) {
                ErrorLogger.logException(e);
            }
        }
        return devices;
    }

    /**
     * Turns each cached info with non-null mid and sn into a Device card, copying its fields and
     * adding cached battery, online state and a view type; infos missing either are skipped.
     */
    private ArrayList<Device> buildDeviceList(CopyOnWriteArrayList<IOTDeviceInfo> devices) {
        ArrayList<Device> devices2 = new ArrayList<>();
        if (!ListUtil.isEmpty(devices)) {
            for (IOTDeviceInfo info : devices) {
                if (!(info.mid == null || info.sn == null)) {
                    Device device = new Device();
                    if (TextUtils.isEmpty(info.resource)) {
                        // The default is written into the cache's info object as well as the card.
                        info.resource = "atom";
                    }
                    device.setDid(info.did);
                    device.setSn(info.sn);
                    device.setMid(info.mid);
                    device.setIcon(info.icon);
                    device.setSupportOta(info.ota);
                    device.setResource(info.resource);
                    device.setNickName(info.nickName);
                    device.setDeviceName(info.deviceName);
                    device.setAppLogicId(info.appLogicId);
                    device.setSharedFrom(info.sharedFrom);
                    device.setUpdateInfo(info.updateInfo);
                    device.setSharedDevice(info.sharedDevice);
                    device.setShareable(info.shareable);
                    device.setOffmap(info.offmap);
                    device.setPid(info.pid);
                    device.setProductCategory(info.product_category);
                    device.setBindTs(info.bindTs);
                    device.setScode(info.scode);
                    // Restores the battery level fetched earlier for the same did.
                    if (!(this.batteryLevels == null || this.batteryLevels.get(info.did) == null)) {
                        device.setBattery(this.batteryLevels.get(info.did).intValue());
                    }
                    // Keep the online flag of the same robot from the current list
                    if (this.deviceAdapter != null && this.deviceAdapter.getDevices() != null) {
                        for (Device preDevice : this.deviceAdapter.getDevices()) {
                            if (preDevice.getSn().equals(device.getSn())) {
                                device.setOnline(preDevice.isOnline());
                                break;
                            }
                        }
                    }
                    // Online precedence: no network forces offline; otherwise an answer in
                    // onlineStates wins; otherwise the server status decides, 0 offline, 1 online,
                    // 2 unknown with the online flag kept from the previous card.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            Boolean onLine = this.onlineStates.get(device.getSn());
                            if (onLine != null) {
                                device.setOnline(onLine);
                                device.setRobotState(onLine.booleanValue() ? RobotState.ONLINE : RobotState.OFFLINE);
                            } else {
                                // Example: status 2 for a robot whose previous card was online
                                // leaves online true but sets RobotState.UNKNOWN.
                                int status = info.status;
                                if (status == 0) {
                                    device.setOnline(false);
                                    device.setRobotState(RobotState.OFFLINE);
                                } else if (1 == status) {
                                    device.setOnline(true);
                                    device.setRobotState(RobotState.ONLINE);
                                } else if (2 == status) {
                                    device.setRobotState(RobotState.UNKNOWN);
                                }
                            }
                        } else {
                            device.setOnline(false);
                            device.setRobotState(RobotState.OFFLINE);
                        }
                    }
                    // View type 1 for logic ids GLBRobotLogicIdMap reports as DxAi robots, 0 for
                    // every other robot.
                    if (GLBRobotLogicIdMap.isDxAiRobot(info.appLogicId)) {
                        device.setViewType(1);
                    } else {
                        device.setViewType(0);
                    }
                    devices2.add(device);
                }
            }
        }
        return devices2;
    }

    /**
     * Saves the raw list as JSON under a key equal to the stored "IOT_USERID" value, replacing
     * what was saved before.
     */
    private void cacheDeviceList(Context context, ArrayList<IOTDeviceInfo> iotDevices) {
        if (iotDevices != null) {
            SpUtils.putString(context, SpUtils.getString2(context, "IOT_USERID"), new Gson().toJson(iotDevices));
        }
    }

    /**
     * Reads the did list saved under "<userId>_order" and lets RobotCtlUtil sort the given list in
     * place; with no saved order, a detached fragment or a parse error the server order stays.
     */
    private void restoreDeviceOrder(Context context, List<IOTDeviceInfo> iotDevices) {
        if (context != null && isAdded()) {
            String userId = SpUtils.getString2(context, "IOT_USERID");
            String json = SpUtils.getString2(context, userId + "_order");
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<String> dids = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    RobotCtlUtil.getOrCreateInstance(context).sortDevices(dids, iotDevices);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }
    }

    /**
     * This callback opens the add-robot flow; it does not reload the list.
     */
    @Override
    public void onRefresh() {
        Analytics.getInstance().track("ROBOT_ADD_ROBOT_BUTTON");
        Router.INSTANCE.build(getActivity(), "robot").withString("robot_function_path", "addRobot").navigate();
    }

    /**
     * A card tap opens the work log through openRobotPage, which handles offline robots first.
     */
    @Override
    public void onDeviceClick(Device device) {
        Analytics.getInstance().track("HOME_ROBOTCARD_LOG");
        openRobotPage(device, "work_log");
    }

    /**
     * Opens the H5 share page with the robot's did, mid, resource, device name and icon.
     */
    @Override
    public void onShareDevice(Device device) {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE_SHARE");
        RobotH5Router.openShare(getActivity(), device.getDid(), device.getMid(), device.getResource(), device.getDeviceName(), device.getIcon());
    }

    /**
     * Linear search by did over the current cards; returns null for an empty did or when nothing
     * matches.
     */
    protected Device findDeviceByDid(String did) {
        if (TextUtils.isEmpty(did)) {
            return null;
        }
        for (Device d : this.deviceAdapter.getDevices()) {
            if (did.equals(d.getDid())) {
                return d;
            }
        }
        return null;
    }

    /**
     * Case-insensitive serial match against the cache snapshot; returns the first match, or null.
     */
    protected IOTDeviceInfo findRobotInfo(Device device) {
        for (IOTDeviceInfo info : IotDeviceCache.getInstance().getIotDevicesSnapshot()) {
            if (device.getSn() != null && device.getSn().equalsIgnoreCase(info.sn)) {
                return info;
            }
        }
        return null;
    }

    /**
     * An update dialog wins when the robot needs an update; else online or arch 3.0 robots are
     * opened; else offline handling with fromBtn true, which may open the offline map.
     */
    @Override
    public void onDeviceLongClick(Device device) {
        Analytics.getInstance().track("HOME_ROBOTCARD_BUTTON");
        if (device.getUpdateInfo() != null && device.getUpdateInfo().needUpdate) {
            showUpdateDialog(getActivity(), device.getUpdateInfo().changeLog, device.getMid());
        } else if (device.isOnline() || isArch30(device.scode)) {
            if (!handleInternationalModel(device)) {
                // When the logic id has a fixed path, every cache entry with a matching serial
                // starts a navigation, and the method returns without trying getRobotPath.
                if (GLBRobotLogicIdMap.getPath(device.getAppLogicId()) != null) {
                    List<IOTDeviceInfo> list = IotDeviceCache.getInstance().getIotDevicesSnapshot();
                    for (IOTDeviceInfo info : list) {
                        if (device.getSn() != null && device.getSn().equalsIgnoreCase(info.sn)) {
                            Analytics.getInstance().setDeviceInfo(info);
                            Router.INSTANCE.build(getActivity(), GLBRobotLogicIdMap.getPath(device.getAppLogicId())).withString("robotModel", device.getSn()).withString("appLogicId", device.getAppLogicId()).withString("robotModelRes", device.getResource()).withSerializable("deviceinfo", info).navigate();
                        }
                    }
                    return;
                }
                // Without a fixed path getRobotPath chooses by scode, logic id and category; an
                // empty result falls back to the generic "control" route when the router can serve
                // it, otherwise the update-app dialog.
                GLBRobotLogicIdMap.PathInfo checkPathInfo = GLBRobotLogicIdMap.getRobotPath(device.getScode(), device.getAppLogicId(), device.getProductCategory());
                if (checkPathInfo == null || TextUtils.isEmpty(checkPathInfo.path)) {
                    if (RouteDirectChecker.canRouteDirectly(getActivity(), "control", device.getAppLogicId())) {
                        Router.INSTANCE.build(getActivity(), "robot").withString("robot_function_path", "control").withString("robotModel", device.getSn()).withString("appLogicId", device.getAppLogicId()).navigateWithCallback(new RouteCallback() {
                            @Override
                            public void onTargetBack(MessageHolder holder) {
                                super.onTargetBack(holder);
                                // Coming back from the control page clears the robots held in
                                // IotDeviceCache.
                                IotDeviceCache.getInstance().clearRobots();
                            }
                        });
                    } else {
                        QrScanHandler.showUpdateAppDialog(getActivity());
                    }
                } else {
                    // With a path, only the first matching cache entry is opened, with an empty
                    // action.
                    List<IOTDeviceInfo> list2 = IotDeviceCache.getInstance().getIotDevicesSnapshot();
                    for (IOTDeviceInfo info2 : list2) {
                        if (device.getSn() != null && device.getSn().equalsIgnoreCase(info2.sn)) {
                            openDevicePage(getActivity(), info2, device, checkPathInfo, "", null);
                            return;
                        }
                    }
                }
            }
        } else {
            handleOffline(device, true);
        }
    }

    // Returns true when the robot cannot be opened here (no activity, or a model of the international app)
    protected boolean handleInternationalModel(Device device) {
        boolean res = false;
        // Without an activity the method reports true so callers do not navigate.
        if (getActivity() == null) {
            res = true;
        }
        // Six model classes are compared by exact mid; a match shows the download dialog and
        // returns true, and callers then stop.
        if (IOTDeviceType.ECO_DEVICE_DM87.getCls().equals(device.getMid()) || IOTDeviceType.ECO_DEVICE_DM88.getCls().equals(device.getMid()) || IOTDeviceType.ECO_DEVICE_A650.getCls().equals(device.getMid()) || IOTDeviceType.ECO_DEVICE_DR95_International.getCls().equals(device.getMid()) || IOTDeviceType.ECO_DEVICE_DR96_International.getCls().equals(device.getMid()) || IOTDeviceType.ECO_DEVICE_DR98_International.getCls().equals(device.getMid())) {
            res = true;
            showMessageDialog(getActivity(), null, MultiLangBuilder.getInstance().getString("robotlanid_10264"), 17, MultiLangBuilder.getInstance().getString("addrobot_go_download"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    QrScanHandler.openUrl(BrironiaDeviceListFragment.this.getActivity(), "https://play.google.com/store/apps/details?id=com.example.robotapp.international");
                }
            }, MultiLangBuilder.getInstance().getString("common_cancel"), null);
        }
        return res;
    }

    /**
     * Offline robots get handleOffline with fromBtn false, so the dialog and never the offline
     * map; online robots with cache info open their page, or a generic robot route when no path
     * exists.
     */
    protected void openRobotPage(Device device, String action) {
        if (!device.isOnline()) {
            handleOffline(device, false);
            return;
        }
        IOTDeviceInfo deviceInfo = findRobotInfo(device);
        if (deviceInfo != null && !handleInternationalModel(device)) {
            GLBRobotLogicIdMap.PathInfo path = GLBRobotLogicIdMap.getRobotPath(device.getScode(), device.getAppLogicId(), device.getProductCategory());
            String func = "rename";
            if (path == null || TextUtils.isEmpty(path.path)) {
                // Example: with no path, "work_log" becomes func "worklog" and "rename" stays
                // "rename"; any other action becomes "" and nothing opens.
                if (!"rename".equals(action)) {
                    if ("work_log".equals(action)) {
                        func = "worklog";
                    } else {
                        func = "";
                    }
                }
                if (!TextUtils.isEmpty(func)) {
                    Router.INSTANCE.build(getActivity(), "robot").withString("robot_function_path", func).withBoolean("robot_online_check", true).withString("appLogicId", device.getAppLogicId()).withString("robotModel", device.getSn()).navigate();
                    return;
                }
                return;
            }
            if ("rename".equals(action)) {
                // For rename the target sub-page travels in path.extra, which openDevicePage reads
                // for arch 3.0 robots.
                path.extra = "rename";
            }
            openDevicePage(getActivity(), deviceInfo, device, path, action, null);
        }
    }

    /**
     * Mode "h" builds a page route: for "h5_v2/robot" the did, status and optional OTA go into a
     * query string and func goes under "extra_pageRoute", other paths use "subPage"; any other
     * mode opens the native control path with the action as "robotModule".
     */
    private void openDevicePage(Context context, IOTDeviceInfo deviceInfo, Device device, GLBRobotLogicIdMap.PathInfo checkPathInfo, String action, RouteCallback callback) {
        if (context != null && deviceInfo != null && device != null && checkPathInfo != null) {
            Analytics.getInstance().setDeviceInfo(deviceInfo);
            String func = "";
            if ("rename".equals(action)) {
                func = "rename";
            } else if ("work_log".equals(action)) {
                func = "cleanLog";
            }
            if ("h".equals(checkPathInfo.mode)) {
                Router.RouteBuilder builder;
                String routerKey;
                if (checkPathInfo.path.equalsIgnoreCase("h5_v2/robot")) {
                    // Example: did "d1", status 1 and OTA "v" give "did=d1&status=1&ota=v", with
                    // the OTA URL-encoded by the platform default encoding.
                    String customParams = "did=" + device.getDid() + "&status=" + deviceInfo.status;
                    if (!TextUtils.isEmpty(device.getOta())) {
                        customParams = customParams + "&ota=" + URLEncoder.encode(device.getOta());
                    }
                    builder = Router.INSTANCE.build(context, checkPathInfo.path).withString("robotModel", device.getSn()).withString("appLogicId", device.getAppLogicId()).withString("extra_did", device.getDid()).withString("extra_bundleName", checkPathInfo.logicId).withString("extra_customParams", customParams).withSerializable("extra_deviceInfo", new Gson().toJson(deviceInfo));
                    if (func.equalsIgnoreCase("rename")) {
                        // Rename target: arch 3.0 robots take the extra set by openRobotPage;
                        // others pick a sub-route by whether the logic id contains "yfsh5".
                        if (isArch30(device.scode)) {
                            func = checkPathInfo.extra;
                        } else {
                            func = checkPathInfo.logicId.contains("yfsh5") ? "more/deebotInfo/rename" : "more/rename";
                        }
                    }
                    routerKey = "extra_pageRoute";
                } else {
                    builder = Router.INSTANCE.build(context, checkPathInfo.path).withString("robotModel", device.getSn()).withString("appLogicId", device.getAppLogicId()).withString("pageName", checkPathInfo.logicId).withSerializable("deviceinfo", deviceInfo);
                    routerKey = "subPage";
                }
                // An empty func opens the page's default view.
                if (TextUtils.isEmpty(func)) {
                    builder.navigate();
                } else {
                    builder.withString(routerKey, func).navigate();
                }
                return;
            }
            Router.RouteBuilder builder2 = Router.INSTANCE.build(context, GLBRobotLogicIdMap.getPath(device.getAppLogicId())).withString("robotModel", device.getSn()).withString("appLogicId", device.getAppLogicId()).withSerializable("deviceinfo", deviceInfo).withString("robot_function_path", "control").withBoolean("robot_online_check", true).withString("robotModelRes", device.getResource()).withString("robotModule", action);
            // With a callback the route is flagged "need_target" and navigated so the callback
            // receives the result.
            if (callback != null) {
                builder2.withBoolean("need_target", true);
                builder2.navigateWithCallback(callback);
                return;
            }
            builder2.navigate();
        }
    }

    /**
     * 4G robots get a bottom confirm popup that goes on to check the bind time; others get a
     * dialog worded by whether the robot is shared, and confirming deletes the card at the given
     * position.
     */
    @Override
    public void onDeleteDevice(Device device, final int position) {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE_DELETE");
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (device.is4GDevice()) {
                ConfirmPopupWindow mConfirmPopup = new ConfirmPopupWindow(getActivity(), MultiLangBuilder.getInstance().getString("lang_230412_062903_Ukn5"), device.is4GDevice() ? MultiLangBuilder.getInstance().getString("lang_230412_062903_5NBC") : "", device.is4GDevice() ? MultiLangBuilder.getInstance().getString("lang_230612_024857_3EBJ").replace("\\n", "\n") : "");
                mConfirmPopup.setConfirmButton(MultiLangBuilder.getInstance().getString("lang_230412_062903_snvM"), () -> checkUnbindAndDelete(device, position));
                mConfirmPopup.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> logDeleteCancel());
                // The confirm popup sits at the bottom of the fragment view.
                mConfirmPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                return;
            }
            CommonDialog dialog = new CommonDialog(getActivity());
            // A null shared flag is treated as not shared.
            if (device.isSharedDevice() == null || !device.isSharedDevice().booleanValue()) {
                dialog.setMessage(MultiLangBuilder.getInstance().getString("lang_210121_152259_Mh89"));
            } else {
                dialog.setMessage(MultiLangBuilder.getInstance().getString("lang_210512_095219_85a2"));
            }
            dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("robot_share_delete"), () -> deleteDeviceConfirmed(position));
            dialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> logDeleteDialogCancel());
            dialog.show();
        }
    }

    private static void logDeleteCancel() {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE_DELETE_CANCEL");
    }

    private static void logDeleteDialogCancel() {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE_DELETE_CANCEL");
    }

    /**
     * Rename goes through openRobotPage, so an offline robot shows the offline dialog instead.
     */
    @Override
    public void onRenameDevice(Device device) {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE_RENEME");
        openRobotPage(device, "rename");
    }

    @Override
    public void onShowPopup(View anchor, Device device, int position) {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE");
        this.moreMenu.showAtAnchor(anchor, device, position);
    }

    /**
     * With fromBtn true and offline map support, opens the offline map page; otherwise shows an
     * offline dialog whose text depends on OTA support and 4G, and whose variant depends on 4G and
     * a "CN" area.
     */
    protected void handleOffline(Device device, boolean fromBtn) {
        // Example: a long-press on an offline robot with offmap true opens the offline map; the
        // same robot reached through a card command gets the dialog.
        if (!fromBtn || !device.isOffmap()) {
            boolean domesticFlag = "CN".equals(RobotBaseManager.getInstance().getArea());
            if (device.isSupportOta()) {
                if (device.is4GDevice()) {
                    showOfflineDialogAlt(MultiLangBuilder.getInstance().getString("lang_230612_054233_k2iv"));
                } else if (domesticFlag) {
                    showOfflineDialogAlt(MultiLangBuilder.getInstance().getString("deviceList_offline_dialog_content_text"));
                } else {
                    showOfflineDialog(MultiLangBuilder.getInstance().getString("deviceList_offline_dialog_content_text"));
                }
            } else if (domesticFlag) {
                showOfflineDialogAlt(MultiLangBuilder.getInstance().getString("robot_offline_hint2"));
            } else {
                showOfflineDialog(MultiLangBuilder.getInstance().getString("robot_offline_hint2"));
            }
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            Router.INSTANCE.build(getActivity(), "robot").withString("robot_function_path", "off_line_map").withString("robotModel", device.getSn()).withString("robotClass", device.getMid()).withString("robotResouce", device.getResource()).withString("robotNickName", device.getNickName()).withString("robotDeviceName", device.getDeviceName()).withString("appLogicId", device.getAppLogicId()).navigateWithCallback(new RouteCallback() {
                @Override
                public void onTargetBack(MessageHolder holder) {
                    super.onTargetBack(holder);
                    IotDeviceCache.getInstance().clearRobots();
                }
            });
        }
    }

    /**
     * Offline dialog with left-aligned text whose confirm button reloads the device list;
     * showOfflineDialogAlt builds the same dialog.
     */
    protected void showOfflineDialog(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setTitleText(MultiLangBuilder.getInstance().getString("common_robot_offline"));
            dialog.setMessageWithGravity(message, Gravity.LEFT);
            dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"), () -> onOfflineDialogReload());
            dialog.show();
        }
    }

    protected void showOfflineDialogAlt(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setTitleText(MultiLangBuilder.getInstance().getString("common_robot_offline"));
            dialog.setMessageWithGravity(message, Gravity.LEFT);
            dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"), () -> onOfflineConfirmReload());
            dialog.show();
        }
    }

    /**
     * Only CLEAN and GOCHARGE are sent, and only for robots that are online or arch 3.0; other
     * robots get the offline dialog, other commands do nothing.
     */
    @Override
    public void onSendCommand(Device device, RobotCtlUtil.CMD cmd) {
        IOTScode scode;
        if (device.isOnline() || ((scode = device.scode) != null && "3.0".equals(scode.appArchVer))) {
            try {
                if (cmd == RobotCtlUtil.CMD.CLEAN) {
                    Analytics.getInstance().track("HOME_ROBOTCARD_AUTO");
                    RobotCtlUtil instance = RobotCtlUtil.getInstance();
                    String did = device.getDid();
                    String mid = device.getMid();
                    String resource = device.getResource();
                    final Device device2 = device;
                    instance.sendCommand(did, mid, resource, cmd, new ResponseCallback() {
                        private void onNotifyEnter(Device device) {
                            Analytics.getInstance().track("HOME_ROBOTCARD_AUTO_NOTIFY_ENTER");
                            BrironiaDeviceListFragment.this.onDeviceLongClick(device);
                        }

                        private void onNotifyCancel() {
                            Analytics.getInstance().track("HOME_ROBOTCARD_AUTO_NOTIFY_CANCEL");
                        }

                        @Override
                        public void onSuccess(Object data) {
                            try {
                                // Code 0 with data.CLEAN.ret "ok" shows a started toast; errno
                                // 4200 goes to the offline dialog; every other reply, bad JSON
                                // included, falls into onFailed, which offers to open the robot.
                                JSONObject resp = new JSONObject((String) data);
                                if (resp.has("code") && resp.getInt("code") == 0) {
                                    JSONObject resultData = resp.optJSONObject("data");
                                    if (resultData != null) {
                                        JSONObject result = resultData.optJSONObject("CLEAN");
                                        if (result != null) {
                                            if ("ok".equalsIgnoreCase(result.optString("ret"))) {
                                                // The "[robot]" placeholder becomes %s and is filled
                                                // with getDisplayName.
                                                String tips = MultiLangBuilder.getInstance().getString("lang_200611_150805_RLoQ").replace("[robot]", "%s");
                                                if (BrironiaDeviceListFragment.this.getContext() != null) {
                                                    ToastUtil2.showToastWithDuration(BrironiaDeviceListFragment.this.getContext(), String.format(tips, BrironiaDeviceListFragment.this.getDisplayName(device2)), 0);
                                                }
                                                return;
                                            } else if (result.optInt("errno") == 4200) {
                                                BrironiaDeviceListFragment.this.handleOffline(device2, false);
                                                return;
                                            }
                                        }
                                    }
                                }
                                onFailed("");
                            } catch (JSONException e) {
                                onFailed("");
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            Analytics.getInstance().track("HOME_ROBOTCARD_AUTO_NOTIFY");
                            if (BrironiaDeviceListFragment.this.getActivity() != null && !BrironiaDeviceListFragment.this.getActivity().isFinishing()) {
                                CommonDialog dialog = new CommonDialog(BrironiaDeviceListFragment.this.getActivity());
                                dialog.setMessageWithGravity(String.format(MultiLangBuilder.getInstance().getString("lang_200611_150805_8isu").replace("[robot]", "%s"), BrironiaDeviceListFragment.this.getDisplayName(device2)), Gravity.LEFT);
                                dialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> onNotifyCancel());
                                // Entering calls onDeviceLongClick, so the same update, open and
                                // offline rules apply.
                                dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("lang_200611_150805_Al3Z"), () -> onNotifyEnter(device2));
                                dialog.show();
                            }
                        }
                    });
                } else if (cmd == RobotCtlUtil.CMD.GOCHARGE) {
                    final Device device3 = device;
                    RobotCtlUtil.getInstance().sendCommand(device.getDid(), device.getMid(), device.getResource(), cmd, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            try {
                                JSONObject resp = new JSONObject((String) data);
                                if (resp.has("code") && resp.getInt("code") == 0) {
                                    JSONObject resultData = resp.optJSONObject("data");
                                    if (resultData != null) {
                                        JSONObject result = resultData.optJSONObject("CHARGE");
                                        // Only a non-ok CHARGE reply with errno 4200 has an
                                        // effect, the offline dialog; other replies and failures
                                        // are silent.
                                        if (result != null && !"ok".equalsIgnoreCase(result.optString("ret")) && result.optInt("errno") == 4200) {
                                            BrironiaDeviceListFragment.this.handleOffline(device3, false);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                onFailed("");
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                        }
                    });
                }
            } catch (JSONException e2) {
                ErrorLogger.logException(e2);
            }
        } else {
            handleOffline(device, false);
        }
    }

    /**
     * Nickname unless empty or the text "null" in any case, then the device name, then "ROBOT";
     * e.g. nickname "NULL" with an empty device name gives "ROBOT".
     */
    protected String getDisplayName(Device device) {
        if (!TextUtils.isEmpty(device.getNickName()) && !"null".equalsIgnoreCase(device.getNickName())) {
            return device.getNickName();
        }
        if (TextUtils.isEmpty(device.getDeviceName())) {
            return "ROBOT";
        }
        return device.getDeviceName();
    }

    /**
     * One receiver handles the system connectivity action and the app's own actions.
     */
    protected void registerConnectivityReceiver() {
        this.receiver = new DeviceListReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.addAction(DEVICE_ADDED_ACTION);
        filter.addAction(NICKNAME_CHANGE_ACTION);
        filter.addAction(RECEIVE_MESSAGE_ACTION);
        filter.addAction(MESSAGE_CENTER_ACTION);
        Logger.info(TAG, "=== connect register broadcast");
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // From API 33 the receiver is registered not exported; 4 is
                // Context.RECEIVER_NOT_EXPORTED. System broadcasts such as the connectivity change
                // still arrive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getActivity().registerReceiver(this.receiver, filter, 4);
                } else {
                    getActivity().registerReceiver(this.receiver, filter);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Unread messages are queued; a non-empty queue shows the bar with one message's text or a
     * count, and an empty queue hides it.
     */
    protected void onMessageReceived(final String content, final String txt, final long time, boolean unread) {
        if (unread) {
            this.unreadMessages.addMessageAt(content, txt, time);
        }
        this.messageUnread = unread;
        if (this.unreadMessages.getCount() > 0) {
            this.messageLayout.setVisibility(View.VISIBLE);
            long lastMessageTime = this.unreadMessages.getLastTime();
            if (lastMessageTime != 0) {
                // Formatted as "HH:mm" in the default time zone; a time of 0 leaves the previous
                // time text in place.
                this.messageTimeView.setText(new SimpleDateFormat("HH:mm").format(Long.valueOf(lastMessageTime)));
            }
            if (this.unreadMessages.getCount() == 1) {
                this.messageTextView.setText(this.unreadMessages.getLastContent());
                return;
            }
            // "[number]" becomes %d and is filled with the queue count, e.g. three queued messages
            // render the template with 3.
            this.messageTextView.setText(String.format(MultiLangBuilder.getInstance().getString("lang_200508_093116_jPWg").replace("[number]", "%d"), Integer.valueOf(this.unreadMessages.getCount())));
            return;
        }
        this.messageLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the queue and hides the bar, so the next message starts a new count.
     */
    protected void hideMessageEntry() {
        this.unreadMessages.clear();
        this.messageLayout.setVisibility(View.GONE);
    }

    /**
     * Shows cached cards at once, then reloads from the server only if login has already
     * succeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLocalDevices();
        Analytics.getInstance().resumeSession();
        Analytics.getInstance().flushEvents();
        if (this.isIotLoginSuccess) {
            loadDeviceList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes the dispatcher listener, drops all handler tasks, unregisters the receiver, empties
     * the gallery and ViewModel and clears the shared cache; a failed unregister is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterAppListener();
        this.mainHandler.removeCallbacksAndMessages(null);
        Logger.info(TAG, "=== connect unregister broadcast");
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(this.receiver);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        BrironiaDeviceAdapter brironiaDeviceAdapter = this.deviceAdapter;
        if (brironiaDeviceAdapter != null) {
            brironiaDeviceAdapter.setDevices(new ArrayList<>());
            this.viewModel.updateDevices(this.deviceAdapter.getDevices());
        }
        // After this, other screens reading IotDeviceCache see no devices.
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.devicelist_fragment_brironia;
    }

    protected void registerAppListener() {
        MessageDispatcher.getInstance().addListener(this);
    }

    protected void unregisterAppListener() {
        MessageDispatcher.getInstance().removeListener(this);
    }

    /**
     * Only messages for these two keys reach onMessage.
     */
    @Override
    public String[] getListenerKeys() {
        return new String[]{"area", "lang"};
    }

    @Override
    public void onDataChanged() {
    }

    private void deleteDeviceConfirmed(final int position) {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE_DELETE_CONFIRM");
        deleteDeviceAt(position);
    }

    // Robots bound less than ten minutes ago get an extra warning before unbinding
    private void checkUnbindAndDelete(Device device, final int position) {
        Analytics.getInstance().track("HOME_ROBOTCARD_MORE_DELETE_CONFIRM");
        // Example: bound 150 s ago gives 150 < 600, so the warning shows and says 10 - 150/60 = 8
        // minutes remain; at 600 s or more the robot is deleted at once.
        int boundSeconds = secondsSince(device.getBindTs());
        if (boundSeconds < 600) {
            Analytics.getInstance().track("ROBOT_ESIM_SAFE_TIME_UNBIND");
            CommonDialog mCommonDialog = new CommonDialog(getActivity());
            mCommonDialog.setTitleText(MultiLangBuilder.getInstance().getString("lang_230612_024857_fHkc"));
            // The "[url]" markers become font tags that color the text between them.
            mCommonDialog.setMessage(MultiLangBuilder.getInstance().getString("lang_230612_024857_FK2X").replace("[url]", "<font color='#5AC3DF'>").replace("[/url]", "</font>").replace("[number]", String.format("%d", Integer.valueOf(10 - (boundSeconds / 60)))));
            mCommonDialog.setPositiveButton(MultiLangBuilder.getInstance().getString("lang_230612_024857_qmba"), () -> onUnbindWarningConfirmed(position));
            // The negative button only has text, so it closes the dialog without deleting.
            mCommonDialog.setNegativeText(MultiLangBuilder.getInstance().getString("common_cannel"));
            mCommonDialog.show();
            return;
        }
        deleteDeviceAt(position);
    }

    private void onUnbindWarningConfirmed(int position) {
        deleteDeviceAt(position);
    }

    /**
     * Whole seconds from bindTimeMs to now, truncated toward zero and cast to int.
     */
    private int secondsSince(long bindTimeMs) {
        Calendar calendar = Calendar.getInstance();
        return (int) ((calendar.getTimeInMillis() - bindTimeMs) / 1000L);
    }

    /**
     * The position is checked against the current list before the card is read; on success the
     * same position is removed from a fresh copy, on error a timeout toast is shown.
     */
    protected void deleteDeviceAt(final int position) {
        if (position < this.deviceAdapter.getDevices().size()) {
            Device d = this.deviceAdapter.getDevices().get(position);
            this.iotClient.DeleteOneDevice(d.getSn(), d.getMid(), d.getResource(), new EcoRobotResponseListener<Object>() {
                @Override
                public void onErr(int err, String errInfo) {
                    if (BrironiaDeviceListFragment.this.getActivity() != null && !BrironiaDeviceListFragment.this.getActivity().isFinishing()) {
                        ToastUtil2.showActivityToast(BrironiaDeviceListFragment.this.getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                    }
                }

                @Override
                public void onResult(Object msg) {
                    List<Device> devices = BrironiaDeviceListFragment.this.copyDeviceList();
                    devices.remove(position);
                    if (devices.size() == 0) {
                        BrironiaDeviceListFragment.this.updateDeviceAdapter(new ArrayList<>());
                    } else {
                        BrironiaDeviceListFragment.this.updateDeviceAdapter(devices);
                    }
                }
            });
        }
    }

    private void onOfflineDialogReload() {
        loadDeviceList();
    }

    private void onOfflineConfirmReload() {
        loadDeviceList();
    }

    /**
     * In the "CN" area RobotBaseManager updates in-app with ctx cast to Activity; elsewhere the
     * app's store page is opened.
     */
    private static void performAppUpdate(ArrayMap<String, String> extras, Context ctx) {
        Analytics.getInstance().trackWithParams("UPDATE_ROBOT_UPDATE", extras);
        if ("CN".equals(RobotBaseManager.getInstance().getArea())) {
            RobotBaseManager.getInstance().updateApp((Activity) ctx);
        } else {
            QrScanHandler.openUrl(ctx, "https://play.google.com/store/apps/details?id=com.example.robotapp");
        }
    }

    /**
     * Tracks the prompt with the mid, then shows the change log in a dialog that outside touches
     * do not close; cancel and update each track with the same extras.
     */
    protected void showUpdateDialog(Context context, String changeLog, String mid) {
        ArrayMap<String, String> extras = new ArrayMap<>();
        extras.put("robot_code", mid);
        Analytics.getInstance().trackWithParams("UPDATE_ROBOT_PROMPT", extras);
        if (getActivity() != null && !getActivity().isFinishing()) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setMessage(changeLog);
            dialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> logUpdateCancel(extras));
            dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("update_app"), () -> performAppUpdate(extras, context));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private static void logUpdateCancel(ArrayMap<String, String> extras) {
        Analytics.getInstance().trackWithParams("UPDATE_ROBOT_CANCEL", extras);
    }

    /**
     * Builds the base-module Device from PrivateData holding the jid IOTClient derives from sn,
     * mid and resource, plus nickname, name and mid as class.
     */
    protected com.obrinex.base.intlbean.Device toIntlDevice(Device device) {
        PrivateData data = new PrivateData();
        data.setJid(IOTClient.getInstance(getContext()).GetJid(device.getSn(), device.getMid(), device.getResource()));
        data.setNickName(device.getNickName());
        data.setName(device.getDeviceName());
        data.setDeviceClass(device.getMid());
        return new com.obrinex.base.intlbean.Device(data);
    }

    /**
     * A single message is opened directly; several open the message center at index 0 with the
     * unread flag; the bar is hidden either way.
     */
    private void onMessageEntryClick(View view) {
        if (this.unreadMessages.getCount() == 1) {
            handleMessageClick(this.unreadMessages.getLastRaw());
        } else {
            Router.RouteBuilder builder = Router.INSTANCE.build(getActivity(), "messageCenter");
            builder.withInt("messageIndex", 0);
            builder.withBoolean("machine_boolean", this.messageUnread);
            builder.navigate();
        }
        hideMessageEntry();
    }

    /**
     * Routes by "mt": 1 opens a web or native page from the body, 2 only records ids, 3 opens the
     * message center at index 1; without "mt" nothing is tracked, while parse errors are logged
     * and still tracked.
     */
    protected void handleMessageClick(String msg) {
        ArrayMap<String, String> extras = new ArrayMap<>();
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msg);
            if (!jsonObject.containsKey("mt")) {
                return;
            }
            int mt = jsonObject.getIntValue("mt");
            if (mt == 1) {
                MsgType msgType = JSON.parseObject(msg, MsgType.class);
                if (msgType != null) {
                    // The body is itself a JSON string in the d field and is parsed a second time.
                    MsgBody msgBody = JSON.parseObject(msgType.getD(), MsgBody.class);
                    if (msgBody != null) {
                        if ("web".equals(msgBody.getType())) {
                            // Title and class query parameters are appended to the body URL.
                            String url = buildWebUrl(msgBody.getUrl(), MultiLangBuilder.getInstance().getString("alarm_detail"), msgBody.getCid());
                            Router.INSTANCE.build(getActivity(), "app/webViewWithJsBridge").withString("title", MultiLangBuilder.getInstance().getString("alarm_detail")).withBoolean("localTitle", true).withString("url", url).navigate();
                        } else if ("native".equals(msgBody.getType())) {
                            Router.INSTANCE.build(getActivity(), "robot").withString("robot_function_path", "control").withBoolean("robot_online_check", true).withString("appLogicId", msgBody.getLogicId()).withString("robotModel", msgBody.getDid()).navigate();
                        }
                        extras.put("iot_news_id", msgBody.getIotMsgId() == null ? "" : msgBody.getIotMsgId());
                        extras.put("iot_news_model", msgBody.getType() != null ? msgBody.getType() : "");
                    }
                }
                // Each message type gets its own fixed news_model label for analytics.
                extras.put("news_model", "机器人消息");
            } else if (mt == 2) {
                com.alibaba.fastjson.JSONObject jsonObject2 = JSON.parseObject(msg);
                extras.put("news_model", "运营消息");
                extras.put("platform_news_model", "app_robot_news");
                extras.put("platform_news_id", jsonObject2.getString("msgId"));
            } else if (mt == 3) {
                MsgType msgType2 = JSON.parseObject(msg, MsgType.class);
                if (msgType2 != null) {
                    MsgBody msgBody2 = JSON.parseObject(msgType2.getD(), MsgBody.class);
                    Router.RouteBuilder builder = Router.INSTANCE.build(getActivity(), "messageCenter");
                    builder.withInt("messageIndex", 1);
                    builder.withBoolean("machine_boolean", this.messageUnread);
                    builder.withBoolean("share_boolean", this.shareFlag);
                    builder.navigate();
                    if (msgBody2 != null) {
                        extras.put("iot_news_id", msgBody2.getIotMsgId() == null ? "" : msgBody2.getIotMsgId());
                        extras.put("iot_news_model", msgBody2.getType() != null ? msgBody2.getType() : "");
                    }
                }
                extras.put("news_model", "共享消息");
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "failed to parse, " + e.toString());
        }
        Analytics.getInstance().trackWithParams("HOME_MESSAGE_CLICK", extras);
    }

    /**
     * Arch 3.0 check also used to let offline robots open in onDeviceLongClick and openDevicePage.
     */
    private boolean isArch30(IOTScode scode) {
        return scode != null && "3.0".equals(scode.appArchVer);
    }

    /**
     * Appends unencoded "&title=" and "&class=" parameters; e.g. "p?a=1", "T", "c" gives
     * "p?a=1&title=T&class=c".
     */
    private static String buildWebUrl(String url, String title, String type) {
        StringBuffer sb = new StringBuffer(url);
        if (!TextUtils.isEmpty(title)) {
            sb.append(String.format("&title=%s", title));
        }
        if (!TextUtils.isEmpty(type)) {
            sb.append(String.format("&class=%s", type));
        }
        return sb.toString();
    }

    /**
     * Posts the mids as a JSON array string such as [{"mid":"x"},{"mid":"y"}] under the
     * "getDeviceMidList" RxBus event.
     */
    private void reportDeviceMids(ArrayList<Device> devices) {
        JSONArray arr = new JSONArray();
        for (Device d : devices) {
            JSONObject json = new JSONObject();
            try {
                json.put("mid", d.getMid());
                arr.put(json);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        String midArray = arr.toString();
        RxBus.getInstance().post(RxEvent.create("getDeviceMidList", midArray));
    }
}
