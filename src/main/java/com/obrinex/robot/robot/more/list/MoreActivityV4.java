/*
 * Shows the robot's "more" list with a guide overlay, leaving out the rows keyed multi_map and
 * wifimap_func when the robot has senior_guide data and its advanced mode reports enable 0. Every
 * resume refills the items list in place from the robot, asks the presenter to refresh by keys,
 * then builds or notifies the adapter. Because the list object is never replaced, presenter,
 * adapter and divider keep reading the same rows. The guide starts 500 ms after creation unless
 * the robot's control flag is saved, and a missing guide list saves the flag at once. Back
 * navigation waits for that flag; map-reset broadcasts close the screen or skip one refresh.
 */
package com.obrinex.robot.robot.more.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.guide.script.ClipScriptGuide;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotmanager.RobotManager2;

import com.obrinex.robot.registry.ListenerDispatcher;
import logging.Logger;

import java.util.ArrayList;

public class MoreActivityV4 extends BaseActivity implements ScriptGuide.OnFinishListener, CompleteListener {
    protected static final String TAG = "MoreActivityV4";
    protected MoreItemAdapter2 adapter;
    protected MoreListPresenter presenter;
    protected RecyclerView recyclerView;
    /**
     * One list for the whole screen: loadItems clears and refills it instead of reassigning it, so
     * the references held by presenter, adapter and divider stay current.
     */
    protected ArrayList<ListItem> items = new ArrayList<>();
    private ResetMapReceiver resetReceiver;
    private LocalBroadcastManager broadcastManager;
    private boolean resetDismissed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (robot == null) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        initPresenter();
        initToolbar();
        startGuide();
        registerResetReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean shouldShowAdvancedItems() {
        // Defaults to showing; only the exact combination checked below hides the rows.
        boolean showAdvancedItems = true;

        if (robot != null) {

            // Without the senior_guide key, advanced mode is never consulted.
            if (robot.getData().containsKey("senior_guide")) {
                // The value is cast only after TypeChecks.isClassNamed accepts it against
                // AdvancedMode's class name; otherwise the default stays in place.
                if (TypeChecks.isClassNamed(robot.getDataHub().get("CALCED_advancemode"), AdvancedMode.class.getName())){
                    AdvancedMode advancedMode = (AdvancedMode) robot.getDataHub().get("CALCED_advancemode");
                    // A null value, or any enable value other than 0, keeps the rows; only 0 hides
                    // them.
                    if (advancedMode != null && advancedMode.getEnable() == 0) {
                        showAdvancedItems = false;
                    }
                }
            }
        }

        return showAdvancedItems;
    }

    @Override

    protected void onResume() {
        super.onResume();

        // 重置地图对话框取消后，跳过本次刷新
        if (resetDismissed) {
            resetDismissed = false;
            return ;
        }
        // Refilled before the adapter is created or notified, so the first bind and every later
        // notification see the current rows.
        refreshItems();
        // recyclerView is looked up only on the first resume; until then it is null, and
        // getItemView depends on it.
        if (adapter == null) {
            recyclerView = findViewById(R.id.more_items);
            recyclerView.addItemDecoration(new MoreItemDivider(items));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MoreItemAdapter2(items, presenter);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        presenter.resumeItems();

    }

    private void refreshItems() {
        loadItems();
        // refreshByKeys runs after items has been refilled, so the presenter works on the rows
        // that remain after filtering.
        presenter.refreshByKeys();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when onCreate finished early; the receiver is likewise registered only after a
        // complete onCreate.
        if (robot != null)
            robot.removeListener(presenter);
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(resetReceiver);
        }
    }

    public void title_left(View view) {
        finish();
        // Leaves without the guide-flag check that onBackPressed applies.
        unbindDevices();//清除callback
    }

    protected void loadItems() {
        //通过key判断，清除高级模式项
        if (robot != null && robot.getData().containsKey("senior_guide")) {
            // Shallow clone: the rows are the robot's own ListItem objects, and only the list is
            // separate.
            ArrayList<ListItem> remoteItems = (ArrayList<ListItem>) robot.getMoreList().clone();
            // Cleared in place, not reassigned, so shared references stay valid.
            items.clear();

            if (shouldShowAdvancedItems()) {
                items.addAll(remoteItems);
            } else {
                for (int i = 0; i < remoteItems.size(); i++) {
                    ListItem remoteItem = remoteItems.get(i);
                    // The null test comes first so key is never read on a null row. Example: keys
                    // [a, multi_map, b, wifimap_func] leave [a, b].
                    if (remoteItem == null
                            || remoteItem.key.equals("multi_map")
                            || remoteItem.key.equals("wifimap_func")) {
                        continue;
                    }
                    items.add(remoteItem);
                }
            }
        } else {
            items.clear();
            // No copy is made here; rows are added straight from the robot's list, null rows
            // included.
            items.addAll(robot.getMoreList());
        }
    }

    protected void initPresenter() {
        // Loaded before the presenter is built so it starts with rows; onResume loads the list
        // again.
        loadItems();
        presenter = new MoreItemPresenterV4(appLogicId, robotSn, items, this);
        robot.addListener(presenter);
    }

    protected int getLayoutId() {
        return R.layout.more_v1_activity_more;
    }

    protected void initToolbar() {
        setTitleBarText(R.id.tbv_head, "common_more");
    }

    @Override
    public void onFinished() {
        // The flag is saved before onBackPressed runs, because onBackPressed only leaves the
        // screen once the flag reads true.
        GuideRobotScripts.saveControlFlag(this, robotSn, true);
        onBackPressed();
    }

    public void startGuide() {
        // With no guide data the guide counts as done for this robot, which also lets
        // onBackPressed leave the screen.
        if (robot.getData().get("more_list") == null) {
            GuideRobotScripts.saveControlFlag(this, robotSn, true);
            return;
        }
        if (GuideRobotScripts.readControlFlag(this, robotSn)) return;
        Handler handler = new Handler(getMainLooper());

        // Runs 500 ms later on the main thread; recyclerView, which is set in onResume, must exist
        // by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object moreList = robot.getData().get("more_list");
                if (moreList instanceof ArrayList) {
                    ArrayList<GuideItem> list = (ArrayList<GuideItem>) moreList;
                    ScriptGuide guide = new ClipScriptGuide(MoreActivityV4.this, MoreActivityV4.this);
                    GuideRobotScripts scripts = new GuideRobotScripts(guide);

                    bindGuideItems(scripts, list);
                    guide.start();
                }
            }
        }, 500);
    }


    public void bindGuideItems(GuideRobotScripts scripts, ArrayList<GuideItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        //没加toggle加上
        CheckableGuideItem toggleListItem = null;
        // Inserted into the list passed in, so a later call on the same list finds the toggle at
        // index 0. Example: [A, B] becomes [toggle, A, B].
        if (!(items.get(0) instanceof CheckableGuideItem)) {
            toggleListItem = new CheckableGuideItem();
            items.add(0, toggleListItem);
        }
        // Checks only the last toggle in the list; after the insertion above there is always at
        // least one.
        for (int i = items.size() - 1; i >= 0; i--) {
            GuideItem item = items.get(i);
            if (item instanceof CheckableGuideItem) {
                ((CheckableGuideItem) item).setChecked(true);
                break;
            }
        }
        // Unlike V2, there is no extended-item branch: every non-toggle row with a view uses addInfoAt.
        for (GuideItem item : items) {
            if (item instanceof CheckableGuideItem) {
                scripts.setAutoNext(((CheckableGuideItem) item).isChecked());
            } else {
                // resId is used as the adapter position, and getItemView may scroll and re-lay out
                // the list before returning, so the rows are brought into view one after another.
                View itemView = getItemView(item.resId);
                // Rows that still have no view after the forced layout are left out of the guide.
                if (itemView != null)
                    scripts.addInfo(item.resId, itemView, MultiLangBuilder.getLoader().translate(item.title), item.place, item.enabled);
            }
        }
    }

    public View getItemView(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // The row is not laid out (off screen, or the list changed since its last layout): it is
            // brought into view and the list laid out now, so the guide can point at it.
            scrollToItem(position);
            // Measured at the view's current width and height as exact sizes, then laid out at its
            // current bounds, so the pending scroll is applied right away without resizing the
            // list.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
            recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
            // Can still be null, for example when position is outside the adapter's range.
            holder = recyclerView.findViewHolderForAdapterPosition(position);
        }
        return holder != null ? holder.itemView : null;
    }

    public void scrollToItem(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onComplete() {
        // Ignored before the first onResume has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While the guide flag is unset, the back press is swallowed and no listeners are cleared.
        if (GuideRobotScripts.readControlFlag(MoreActivityV4.this, robotSn)) {
            super.onBackPressed();
            unbindDevices();
        }
    }

    private void unbindDevices() {
        ListenerDispatcher callbacks = robot.getStateHelper();
        // Walks the robot's full more list, not the filtered copy, so rows hidden by filtering
        // also lose their ready listeners.
        for (ListItem item : robot.getMoreList()) {
            RobotSessionListener callback = callbacks.get(item.key);
            if (callback != null)
                callback.setReadyListener(null);
        }
    }


    /**
     * 注册重置地图的Receiver
     */
    private void registerResetReceiver() {
        resetReceiver = new ResetMapReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // One receiver under two filters; the single unregisterReceiver in onDestroy removes it
        // from both.
        broadcastManager.registerReceiver(resetReceiver, new IntentFilter("com.obrinex.global.app.RESET_MAP_OK"));
        broadcastManager.registerReceiver(resetReceiver, new IntentFilter("com.obrinex.global.app.RESET_MAP_DIALOG_DISMISS"));
    }

    /**
     * 重置地图的广播接收
     */
    private class ResetMapReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents with no action, or with any other action, are ignored.
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    //重置地图成功
                    if ("com.obrinex.global.app.RESET_MAP_OK".equals(action)) {
                        finish();
                    } else if ("com.obrinex.global.app.RESET_MAP_DIALOG_DISMISS".equals(action)) {
                        //重置地图对话框被取消
                        resetDismissed = true;
                        Logger.info(TAG, "=== RESET_MAP_DISMISS ");
                    }
                }
            }
        }
    }
}
