/*
 * Shows the robot's saved maps in a list, mirrors a multi-map on/off switch, and sends save,
 * replace and rename requests through the activity's shared view model. onActivityCreated takes
 * the view model from the activity, registers this fragment as its callback, binds the views and
 * builds the adapter, then asks for the initial state. Results come back only through onRobotEvent
 * and onRobotError, which refresh the switch and the adapter. User actions build a RobotMapInfo
 * carrying an act string ("save", "replace", "mod") and hand it to setCachedMapInfo. Selection
 * mode is shared state across hasSelection, replaceMid and selectedInfos. The callback is removed
 * again in onDestroy.
 */
package com.obrinex.module.multimap_v1.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.MultimapSpUtil;
import com.obrinex.eco_tools.SharedPrefsHelper;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.multimap_v1.MultimapActivity;
import com.obrinex.module.multimap_v1.MultimapCallback;
import com.obrinex.module.multimap_v1.MultiMapViewModel;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.adapter.MultimapListAdapter;
import com.obrinex.module.multimap_v1.bean.MultiMapInfos;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.view.MultiListMapGuide;
import com.obrinex.module.multimap_v1.view.MultiMapTipsView;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

import app.toast.ToastUtils;
import device.status.DeviceStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MultiMapListFragment extends Fragment implements MultimapCallback, View.OnClickListener {

    private static final String TAG = "MultiMapListFragment";

    private MultimapActivity activity;
    private MultiMapViewModel controller;
    private MultimapListAdapter adapter;

    private SwitchButton toggleButton;
    private TilteBarView titleBar;
    private AlertDialog dialog;

    private RecyclerView mapList;
    private LayoutAnimationController layoutAnimation;
    /**
     * Set by whichever of playListAnimation or the animation-end listener runs last, so
     * syncMapInfos runs at most once per animation pass.
     */
    private boolean animationHandled;

    private ProgressBar progressBar;
    private RelativeLayout multimapLayout;

    private TextView rightText;
    private TextView hintText;
    private TextView funNameText;

    /**
     * True only while an item in selection mode is checked; the confirm button does nothing
     * without it.
     */
    private boolean hasSelection;
    /**
     * Points at the adapter's own item list once enterSelectionMode runs, not at a copy.
     */
    private ArrayList<RobotMapInfo> selectedInfos;
    /**
     * mid of the item checked most recently; sent as the reMid of a "replace" request.
     */
    private String replaceMid;

    /**
     * Switch state seen at the previous full refresh; a change between refreshes decides whether
     * the list animates before syncing.
     */
    private boolean lastMultiMode;
    private MultiListMapGuide guide;
    /**
     * Cleared while syncSwitchState sets the toggle from code, so ToggleListener does not send
     * that change back as a user request.
     */
    private boolean switchListenerEnabled = true;
    /**
     * Persisted under the activity's key prefix plus firstSwitchOpenKey, so the first-enable tips
     * appear once per prefix.
     */
    private boolean guideShown;
    private String firstSwitchOpenKey = "MULTI_MAP_FIRST_SWITCH_OPEN";

    public static MultiMapListFragment newInstance() {
        return new MultiMapListFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // controller must be assigned before initViews and setupList, which both use it; setupList
        // also needs the views that initViews binds.
        activity = (MultimapActivity) getActivity();
        controller = activity.getDataManager();
        controller.addListener(this);
        guideShown = SharedPrefsHelper.getInstance(activity).getBoolean(activity.getKeyPrefix() + firstSwitchOpenKey, false);
        initViews();
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_map_list_v1, container, false);
    }

    /**
     * Returns an empty list when there is no data. With multi-map disabled it keeps only entries
     * whose using and built are both non-null and equal to 1; enabled, it returns every entry.
     * Example: A(using 1, built 1) and B(using 0, built 1) give [A] when disabled and [A, B] when
     * enabled.
     */
    public ArrayList<RobotMapInfo> getUsableMapInfos() {
        ArrayList<RobotMapInfo> items = new ArrayList<>();
        if (controller.getMultiMapInfos() == null || controller.getMultiMapInfos().getInfo() == null) {
            return items;
        }
        if (!controller.isEnabled()) {
            for (RobotMapInfo info : controller.getMultiMapInfos().getInfo()) {
                if (info != null && info.getUsing() != null && info.getUsing() == 1 && info.getBuilt() != null && info.getBuilt() == 1) {
                    items.add(info);
                }
            }
        } else {
            items.addAll(controller.getMultiMapInfos().getInfo());
        }
        return items;
    }

    /**
     * Requests detail for each entry that has a mid and whose built flag is null or 1, because &&
     * binds tighter than ||. With multi-map disabled, only entries with using == 1 are requested.
     * An empty or missing list clears the controller's detail cache, so the merge branches in
     * onRobotEvent find nothing stale.
     */
    private void syncMapInfos(MultiMapInfos infos) {
        if (infos != null && infos.getInfo() != null && infos.getInfo().size() > 0) {
            for (RobotMapInfo info : infos.getInfo()) {
                if (TextUtils.isEmpty(info.getMid()) || info.getBuilt() != null && info.getBuilt() != 1) {
                    continue;
                }
                DeviceStatus profile = new DeviceStatus();
                profile.setDeviceId(info.getMid());
                profile.setDeviceKey("ol");
                if (controller.isEnabled()) {
                    controller.requestMapInfo(profile);
                } else if (info.getUsing() != null && info.getUsing() == 1) {
                    controller.requestMapInfo(profile);
                }
            }
        } else {
            controller.getRobotMapInfos().clear();
        }
    }

    /**
     * Runs the list's layout animation and defers syncMapInfos until the animation ends. The
     * animation is loaded once, and a call made while it is already running is ignored.
     */
    private void playListAnimation(final MultiMapInfos infos) {
        animationHandled = false;
        if (layoutAnimation == null && getActivity() != null) {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.multilist_layout_animation);
        }
        if (layoutAnimation.getAnimation().hasStarted()) {
            return;
        }
        layoutAnimation.getAnimation().setDuration(250);
        layoutAnimation.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The lock and flag together stop a repeated end callback from syncing twice.
                synchronized (animation) {
                    if (!animationHandled) {
                        animationHandled = true;
                        syncMapInfos(infos);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mapList.setLayoutAnimation(layoutAnimation);
        mapList.scheduleLayoutAnimation();
    }

    /**
     * true shows the switch and hides the spinner; false does the reverse. INVISIBLE keeps both in
     * the layout, so swapping them does not move neighbouring views.
     */
    private void setSwitchLoading(boolean useToggle) {
        if (useToggle) {
            toggleButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            toggleButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            activity.handleBackPress();
        }
    }

    /**
     * Loading is hidden first for every event id; each id then has its own branch.
     */
    @Override
    public void onRobotEvent(int eventID) {
        activity.hideLoading();
        // Re-mirrors the switch and reloads the cached map info, without touching the adapter.
        if (eventID == 3) {
            syncSwitchState();
            resetMapState();
            return;
        }
        if (eventID == 4) {
            return;
        }
        // Full refresh: mirror the switch, rebind the usable entries, then fetch per-map detail.
        if (eventID == 1) {
            syncSwitchState();
            MultiMapInfos infos = controller.getMultiMapInfos();
            adapter.setData(getUsableMapInfos(), controller.isEnabled());
            // Disabled or unchanged mode syncs at once. Only a switch from off to on animates
            // first. Example: lastMultiMode false and now enabled takes the animation path.
            if (!controller.isEnabled()) {
                syncMapInfos(infos);
            } else if (lastMultiMode == controller.isEnabled()) {
                syncMapInfos(infos);
            } else {
                playListAnimation(infos);
            }
            lastMultiMode = controller.isEnabled();
            // A missing list iterates an empty list. Each entry with status 0 has its new-map flag
            // cleared under the robot's sn and the entry's mid.
            for (RobotMapInfo info : infos != null && infos.getInfo() != null ? infos.getInfo() : new ArrayList<RobotMapInfo>()) {
                if (info.getStatus() != null && info.getStatus() == 0) {
                    RobotInfoObject robotInfo = controller.requestRobotInfo();
                    if (robotInfo != null) {
                        MultimapSpUtil.clearHasNewMap(activity, robotInfo.getSn(), info.getMid());
                    } else {
                        EcoLogger.error(TAG, "======robotInfo==null =====");
                    }
                }
            }
        } else if (eventID == 5) {
            if (adapter != null) {
                if (controller.getRobotMapInfos().size() > 0) {
                    for (RobotMapInfo info : adapter.getItems()) {
                        String mid = info.getMid();
                        RobotMapInfo showInfo = controller.getRobotMapInfos().get(mid);
                        if (showInfo != null) {
                            info.setMapInfo(showInfo.getMapInfo());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (eventID == 10) {
            if (adapter != null && controller.getRobotMapInfos().size() > 0) {
                for (RobotMapInfo info : adapter.getItems()) {
                    String mid = info.getMid();
                    RobotMapInfo showInfo = controller.getRobotMapInfos().get(mid);
                    if (showInfo != null) {
                        info.area = showInfo.area;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (eventID == 11) {
            if (adapter != null && controller.getRobotMapInfos().size() > 0) {
                for (RobotMapInfo info : adapter.getItems()) {
                    String mid = info.getMid();
                    RobotMapInfo showInfo = controller.getRobotMapInfos().get(mid);
                    if (showInfo != null) {
                        info.setPos(showInfo.getPos());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (eventID == 0) {
            if (!TextUtils.isEmpty(controller.getCurrentAct())) {
                String currentAct = controller.getCurrentAct();
                if (currentAct.equals("save")) {
                    ToastUtils.showTextWithDuration(activity, MultiLangBuilder.getProvider().getString("robotlanid_10042"), 0);
                } else if (currentAct.equals("replace")) {
                    ToastUtils.showTextWithDuration(activity, MultiLangBuilder.getProvider().getString("robotlanid_10045"), 0);
                }
            }
            titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10004"));
            multimapLayout.setVisibility(View.VISIBLE);
            activity.hideLoading();
            controller.loadCachedMapInfo();
        } else if (eventID == 17) {
            ArrayList<RobotMapInfo> items = new ArrayList<>();
            for (Map.Entry<String, RobotMapInfo> entry : controller.getRobotMapInfos().entrySet()) {
                items.add(entry.getValue());
            }
            adapter.setData(items, false);
        }
    }

    /**
     * Returns false outside selection mode, so the caller can treat back as normal navigation.
     * Otherwise it drops every entry whose item type is not 0 and rebinds what remains, with the
     * default title and the switch row.
     */
    public boolean exitSelectionMode() {
        if (adapter == null || !adapter.isSelectionMode()) {
            return false;
        }
        if (selectedInfos != null) {
            titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10004"));
            Iterator<RobotMapInfo> iterator = selectedInfos.iterator();
            while (iterator.hasNext()) {
                RobotMapInfo info = iterator.next();
                if (info.getItemType() != 0) {
                    iterator.remove();
                }
            }
            updateRightButton(false, 0);
            multimapLayout.setVisibility(View.VISIBLE);
            adapter.setData(selectedInfos, controller.isEnabled());
            selectedInfos.clear();
        }
        return true;
    }

    /**
     * Hides loading and shows a timeout toast for the code given; code 3 also re-mirrors the
     * switch so it matches the controller again.
     */
    @Override
    public void onRobotError(int code) {
        activity.hideLoading();
        if (code == 3) {
            syncSwitchState();
            ToastUtils.showTextWithDuration(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_request"), 0);
            return;
        }
        if (code == 3) {
            syncSwitchState();
            ToastUtils.showTextWithDuration(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_upload"), 0);
        } else if (code == 1) {
            ToastUtils.showTextWithDuration(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_request"), 0);
        } else if (code == 0) {
            ToastUtils.showTextWithDuration(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_upload"), 0);
        }
    }

    /**
     * Shows the switch and sets it from the controller without firing a request. The first time it
     * is seen enabled, the tips view opens once and the flag is stored.
     */
    public void syncSwitchState() {
        setSwitchLoading(true);
        // Keep the switch listener quiet while mirroring the controller state
        switchListenerEnabled = false;
        toggleButton.setChecked(controller.isEnabled());
        switchListenerEnabled = true;
        if (!guideShown && controller.isEnabled()) {
            new MultiMapTipsView(activity, true).show();
            guideShown = true;
            SharedPrefsHelper.getInstance(activity).putBoolean(activity.getKeyPrefix() + firstSwitchOpenKey, true, true);
        }
    }

    /**
     * Reloads map info from the controller's cache and hides loading.
     */
    private void resetMapState() {
        controller.loadCachedMapInfo();
        activity.hideLoading();
    }

    /**
     * Needs the inflated view, so it can only run from onActivityCreated or later.
     */
    private void initViews() {
        mapList = getView().findViewById(R.id.map_container);
        toggleButton = getView().findViewById(R.id.toggle_btn);
        multimapLayout = getView().findViewById(R.id.rl_Multimap);
        // Turns off the switch's transition effect.
        toggleButton.setEnableEffect(false);
        progressBar = getView().findViewById(R.id.progressBar);
        titleBar = getView().findViewById(R.id.tbv_head);
        funNameText = getView().findViewById(R.id.fun_name);
        hintText = getView().findViewById(R.id.tv_hint);
        titleBar.getTitleBack().setOnClickListener(this);
        rightText = titleBar.getRightView();
        titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10004"));
        funNameText.setText(MultiLangBuilder.getProvider().getString("robotlanid_10007"));
        hintText.setText(MultiLangBuilder.getProvider().getString("robotlanid_10397"));
        // Starts with the help icon and an empty action text, as outside selection mode.
        updateRightButton(false, 0);
        mapList.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode the right view opens the tips and reports an event. In
                // selection mode it acts only once an item is checked; an unchecked tap does
                // nothing.
                if (!adapter.isSelectionMode()) {
                    new MultiMapTipsView(activity, false).show();
                    BigDataReporter.getInstance().reportEvent("ROBOT_MULTIPLEMAP_OPEN_GUIDE");
                } else if (hasSelection) {
                    activity.showLoading();
                    RobotMapInfo info = new RobotMapInfo();
                    // The loop keeps overwriting, so mid ends as the last entry with status 0. If
                    // none has status 0, mid is never set.
                    for (RobotMapInfo robotMapInfo : controller.getMultiMapInfos().getInfo()) {
                        if (robotMapInfo.getStatus() != null && robotMapInfo.getStatus() == 0) {
                            info.setMid(robotMapInfo.getMid());
                        }
                    }
                    info.setAct("replace");
                    info.setReMid(replaceMid);
                    info.setItemType(null);
                    controller.setCachedMapInfo(info);
                    // Leaves selection mode at once, without waiting for the controller's reply.
                    adapter.setSelectionMode(false);
                    hasSelection = false;
                    updateRightButton(false, 0);
                }
            }
        });
        // Attached last, so the initial view setup cannot trigger a request.
        toggleButton.setOnCheckedChangeListener(new ToggleListener());
    }

    /**
     * Starts with the confirm action greyed out until an item is checked, hides the switch row,
     * and aliases selectedInfos to the adapter's items.
     */
    public void enterSelectionMode(RobotMapInfo selected) {
        hasSelection = false;
        updateRightButton(true, R.color.color_DDE1E6);
        if (selectedInfos != null) {
            selectedInfos.clear();
        }
        ArrayList<RobotMapInfo> items = adapter.getItems();
        selectedInfos = items;
        titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10173"));
        multimapLayout.setVisibility(View.GONE);
        adapter.setSelectionMode(true);
    }

    private void setupList() {
        adapter = new MultimapListAdapter();
        mapList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mapList.setAdapter(adapter);
        // With multi-map support, the switch state is requested. Otherwise the right button and
        // switch row are hidden, and cached info is fetched on a new thread. Either way, results
        // arrive through onRobotEvent.
        if (activity.isSupportMultiMap()) {
            activity.showLoading();
            controller.requestMultiMapState();
        } else {
            activity.showLoading();
            titleBar.getRightView().setVisibility(View.GONE);
            multimapLayout.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    controller.requestCachedMapInfo();
                }
            }).start();
        }
        adapter.setListener(new MultimapListAdapter.OnMapActionListener() {
            @Override
            public void onCheckChanged(boolean checked, String mid) {
                // The confirm text turns blue when an item is checked and grey otherwise.
                // replaceMid changes only on check, but hasSelection set to false blocks its use.
                hasSelection = checked;
                if (checked) {
                    replaceMid = mid;
                    updateRightButton(true, R.color.color_1f7ae1);
                } else {
                    updateRightButton(true, R.color.color_DDE1E6);
                }
            }

            @Override
            public void onDeleteRequested(RobotMapInfo info) {
                showRenameDialog(info);
            }

            @Override
            public void onSaveRequested(RobotMapInfo info) {
                // Sends a "save" request for the tapped map; loading stays until the controller
                // answers.
                activity.showLoading();
                RobotMapInfo mapInfo = new RobotMapInfo();
                mapInfo.setAct("save");
                mapInfo.setMid(info.getMid());
                mapInfo.setItemType(null);
                controller.setCachedMapInfo(mapInfo);
            }

            @Override
            public void onSaveLimitReached(RobotMapInfo selected) {
                // A confirm dialog that cannot be dismissed by an outside touch; its positive
                // button enters selection mode, so the user can pick a map to replace.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setHtmlContent(MultiLangBuilder.getProvider().getString("robotlanid_10043"), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                confirmDialog.setCancelButton(MultiLangBuilder.getProvider().getString("common_cancel"), new ConfirmDialog.CancelClick() {
                    @Override
                    public void onClick() {
                    }
                });
                confirmDialog.setPositiveButton(MultiLangBuilder.getProvider().getString("robotlanid_10044"), new ConfirmDialog.OKClick() {
                    @Override
                    public void onClick() {
                        enterSelectionMode(selected);
                    }
                });
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
            }

            @Override
            public void onMenuToggled(View view, boolean expanded) {
                // When collapsed, the guide is shown after the next layout, once per robot sn,
                // until its flag is stored. When expanded, it is shown at once. The local
                // guideShown shadows the field.
                if (!expanded) {
                    String sn = controller.getRobotInfo().getSn();
                    boolean guideShown = SharedPrefsHelper.getInstance(getActivity()).getBoolean(sn + MultiListMapGuide.SP_KEY, false);
                    if (!guideShown) {
                        showGuideOnLayout(view);
                    }
                    return;
                }
                if (guide == null) {
                    guide = new MultiListMapGuide(activity, true);
                }
                guide.show(view);
            }

            @Override
            public void onMapSelected(String mapId) {
                // Adds the detail screen over the list and hides the list instead of replacing it,
                // so back returns to the same list state. commitAllowingStateLoss lets the commit
                // go through even after state has been saved.
                MapDetailFragment detailFragment = MapDetailFragment.newInstance(mapId);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.rootView, detailFragment);
                transaction.hide(MultiMapListFragment.this);
                transaction.addToBackStack(detailFragment.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Waits for the next global layout so the view has its final size and position, then removes
     * itself, so the guide is shown only once per call.
     */
    private void showGuideOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (guide == null) {
                    guide = new MultiListMapGuide(activity, true);
                }
                guide.show(view);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Builds the rename dialog. Names are limited to 16 characters, and the dialog is kept in the
     * dialog field so renameMap and the cancel button can close it.
     */
    private void showRenameDialog(RobotMapInfo info) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.map_editing_name, null);
        EditText nameEdit = dialogView.findViewById(R.id.name_edit_field);
        TextView errorTips = dialogView.findViewById(R.id.error_tips);
        TextView cancelText = dialogView.findViewById(R.id.tv_cancel);
        TextView confirmText = dialogView.findViewById(R.id.tv_positive);
        cancelText.setText(MultiLangBuilder.getProvider().getString("common_cancel"));
        confirmText.setText(MultiLangBuilder.getProvider().getString("common_confirm"));
        TextView titleText = dialogView.findViewById(R.id.dialog_title);
        titleText.setText(MultiLangBuilder.getProvider().getString("robotlanid_10006"));
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty name or one of 16 characters or fewer hides the error; 17 or more shows
                // the length error while typing, without blocking input.
                if (TextUtils.isEmpty(s) || s.length() <= 16) {
                    errorTips.setVisibility(View.INVISIBLE);
                    return;
                }
                errorTips.setVisibility(View.VISIBLE);
                errorTips.setText(MultiLangBuilder.getProvider().getString("robotlanid_10431"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Reject surrogate characters (e.g. emoji) and other symbols in map names
        nameEdit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning "" drops the whole inserted chunk if any character is a
                        // surrogate or an other-symbol; null accepts it unchanged. Example:
                        // pasting "ab★" inserts nothing.
                        for (int i = start; i < end; i++) {
                            int type = Character.getType(source.charAt(i));
                            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
        // Prefills the current display name when there is one.
        if (info != null && !TextUtils.isEmpty(info.getDisplayName())) {
            nameEdit.setText(info.getDisplayName());
        }
        dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        dialog.show();
        confirmText.setOnClickListener(v -> renameMap(nameEdit, errorTips, info, v));
        cancelText.setOnClickListener(v -> dismissRenameDialog(v));
    }

    /**
     * Trims the input first. An empty result shows the empty-name error. Over 16 returns silently,
     * because the watcher already shows that error. The watcher measures untrimmed text, so
     * "abcdefghijklmnop " (17 characters) shows the error but is accepted here. A valid name sends
     * a "mod" request, reports it, and closes the dialog without showing loading.
     */
    private void renameMap(EditText nameEdit, TextView errorTips, RobotMapInfo info, View v) {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(MultiLangBuilder.getProvider().getString("rename_empty"));
            return;
        }
        if (name.length() > 16) {
            return;
        }
        RobotMapInfo mapInfo = new RobotMapInfo();
        mapInfo.setMid(info.getMid());
        mapInfo.setName(name);
        mapInfo.setAct("mod");
        controller.setCachedMapInfo(mapInfo);
        ArrayMap map = new ArrayMap();
        map.put("map_name", name);
        BigDataReporter.getInstance().reportEventWithParams("ROBOT_MULTIPLEMAP_UPDATE_NAME", map);
        dialog.dismiss();
    }

    private void dismissRenameDialog(View view) {
        dialog.dismiss();
    }

    /**
     * false restores the default title, the help icon and empty text, and ignores colorResId
     * (callers pass 0). true clears the icon, shows the selection title, and colours the action
     * text.
     */
    private void updateRightButton(boolean enabled, int colorResId) {
        if (!enabled) {
            rightText.setText("");
            titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10004"));
            titleBar.setRightDrawable(R.drawable.public_question_gray_v1);
        } else {
            titleBar.getRightView().setCompoundDrawables(null, null, null, null);
            titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10173"));
            rightText.setText(MultiLangBuilder.getProvider().getString("robotlanid_10174"));
            rightText.setTextColor(getResources().getColor(colorResId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the controller from calling back into a destroyed fragment.
        controller.removeListener(this);
    }

    /**
     * Reacts only to user changes: it shows loading, swaps the switch for the spinner, and asks
     * the controller to change mode. The reply then runs syncSwitchState, which shows the switch
     * again.
     */
    public class ToggleListener implements SwitchButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            if (switchListenerEnabled) {
                activity.showLoading();
                setSwitchLoading(false);
                controller.setMultiMapEnable(isChecked);
            }
        }
    }
}
