/*
 * Shows the robot's "more" list in a RecyclerView and, until a per-robot control flag is saved,
 * runs a one-time guide that points at its rows. onCreate makes a shallow copy of the robot's more
 * list and a presenter registered as a robot listener. The adapter and divider are built on the
 * first onResume over that same list, and later resumes only notify the adapter and let the
 * presenter resume its items. A local broadcast receiver closes the screen when a map reset
 * succeeds, or marks the next resume to be skipped when the reset dialog is dismissed. Back
 * navigation is blocked until the guide flag is set.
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
import com.obrinex.robot.robotmanager.RobotManager2;

import com.obrinex.robot.registry.ListenerDispatcher;
import logging.Logger;

import java.util.ArrayList;

public class MoreActivityV2 extends BaseActivity implements ScriptGuide.OnFinishListener, CompleteListener {
    protected MoreItemAdapter2 adapter;
    protected MoreListPresenter presenter;
    protected RecyclerView recyclerView;
    protected ArrayList<ListItem> items = new ArrayList<>();
    private ResetMapReceiver resetReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set by the receiver on the dismiss broadcast and cleared by the next onResume, so each
     * broadcast skips exactly one refresh.
     */
    private boolean resetDismissed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When robot is null the screen closes before any layout, list, presenter or receiver
        // exists, which is why onDestroy checks robot and broadcastManager for null.
        if (robot == null) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        // Runs before onResume, which builds the adapter from items and presenter and so needs
        // both to exist.
        initItems();
        initToolbar();
        startGuide();
        registerResetReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override

    protected void onResume() {
        super.onResume();
        Logger.info("MoreV2", "=== onResume ");
        // 重置地图对话框取消后，跳过本次刷新
        if (resetDismissed) {
            // Cleared before returning, so the resume after this one refreshes normally.
            resetDismissed = false;
            return ;
        }
        // The RecyclerView is looked up here, not in onCreate, so recyclerView stays null until
        // the first resume; the guide's delayed task and getItemView depend on it being set by
        // then.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener in initItems; skipped when onCreate finished early without a
        // robot.
        if (robot != null)
            robot.removeListener(presenter);
        if (broadcastManager != null) {

            broadcastManager.unregisterReceiver(resetReceiver);
        }
    }

    /**
     * Called from the title bar; it leaves without the guide-flag check that onBackPressed
     * applies, then clears the ready listeners.
     */
    public void title_left(View view) {
        finish();
        unbindDevices();//清除callback
    }

    protected void initItems() {
        // The clone is shallow: the list is separate, but the ListItem objects are shared with the
        // robot manager.
        items = (ArrayList<ListItem>) robot.getMoreList().clone();
        // The presenter gets the same list object that the adapter and divider receive later in
        // onResume, so all three read one list.
        presenter = new MoreListPresenter(appLogicId, robotSn, items, this);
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
        // Once the flag is saved for this robot, the guide is never started again.
        if (GuideRobotScripts.readControlFlag(this, robotSn)) return;
        Handler handler = new Handler(getMainLooper());

        // Runs 500 ms later on the main thread. Rows not bound by then are left out, because
        // getItemView reads their view holders.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A value that is not an ArrayList, null included, means no guide is shown.
                Object moreList = robot.getData().get("more_list");
                if (moreList instanceof ArrayList) {
                    ArrayList<GuideItem> list = (ArrayList<GuideItem>) moreList;
                    ScriptGuide guide = new ClipScriptGuide(MoreActivityV2.this, MoreActivityV2.this);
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
        // The toggle is inserted into the list passed in, so a later call on the same list finds
        // it at index 0 and adds no second one. Example: [A, B] becomes [toggle, A, B].
        if (!(items.get(0) instanceof CheckableGuideItem)) {
            toggleListItem = new CheckableGuideItem();
            items.add(0, toggleListItem);
        }
        // Scans from the end and checks only the last toggle; after the insertion above there is
        // always at least one. Example: with toggles at 0 and 3, only index 3 is set to checked
        // here.
        for (int i = items.size() - 1; i >= 0; i--) {
            GuideItem item = items.get(i);
            if (item instanceof CheckableGuideItem) {
                ((CheckableGuideItem) item).setChecked(true);
                break;
            }
        }
        // Items go to scripts in list order, so each setAutoNext call falls between the rows
        // before and after it. Each row's resId is passed to getItemView as an adapter position.
        for (GuideItem item : items) {
            if (item instanceof CheckableGuideItem) {
                scripts.setAutoNext(((CheckableGuideItem) item).isChecked());
            } else if (getItemView(item.resId) == null) {
                // A row that is not laid out has no view to point at, so it is left out.
                continue;
            } else if (item instanceof ExtendedGuideItem) {
                ExtendedGuideItem station = (ExtendedGuideItem) item;
                // Extended items also pass their offsets, radius and enabled state; plain items
                // use the shorter addInfo overload.
                scripts.addInfo(station.resId, getItemView(station.resId), MultiLangBuilder.getLoader().translate(station.title), station.place,
                        station.offsetX, station.offsetY, station.radius, station.enabled);
            } else
                scripts.addInfo(item.resId, getItemView(item.resId), MultiLangBuilder.getLoader().translate(item.title), item.place, item.enabled);
        }
    }

    /**
     * Returns null when the position has no bound view holder, meaning the row is not laid out.
     */
    public View getItemView(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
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
        // While the guide flag is unset, the back press is swallowed: the screen stays open and no
        // listeners are cleared.
        if (GuideRobotScripts.readControlFlag(MoreActivityV2.this, robotSn)) {
            super.onBackPressed();
            unbindDevices();
        }
    }

    private void unbindDevices() {
        ListenerDispatcher callbacks = robot.getStateHelper();
        // Walks the robot's own more list, not the local copy, and detaches the ready listener of
        // each key's session callback; keys with no callback are skipped.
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
                        Logger.info("MoreV2", "=== RESET_MAP_DISMISS ");
                    }
                }
            }
        }
    }
}
