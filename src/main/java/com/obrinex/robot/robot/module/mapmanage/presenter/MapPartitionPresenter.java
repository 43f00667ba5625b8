/*
 * Runs the screen for merging and dividing a robot map's areas (subsets). onShow loads schedules
 * from the robot's data cache and calls showMode, which colours the tabs, sets the function button
 * and map view mode, registers this presenter as the area listener and may pop a one-time guide.
 * In merge mode the function button checks the selection with SubsetConnectivityChecker and
 * uploads a cloned MapSet with act "merge". In divide mode it puts the map view into drawing, and
 * onNext uploads the drawn subset with act "divide". Areas tied to a schedule need a confirmation
 * first, and each choice is sent to analytics. onHide compares the snapshot from initViews with
 * the live map set to pick the closing dialog.
 */
package com.obrinex.robot.robot.module.mapmanage.presenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;

import analytics.Analytics;
import com.obrinex.robot.robot.module.map.listener.AreaChangeListener;
import com.obrinex.robot.robot.module.map.listener.SubsetEventListener;
import app.prefs.GuideSp;
import toast.ToastUtil2;

import java.util.ArrayList;

public class MapPartitionPresenter extends BasePresenter implements
    View.OnClickListener, AreaChangeListener, SubsetEventListener {

  /**
   * Values stored in mode by showMode; onStateChanged, onIndexChanged, onClick and onHide all
   * branch on them.
   */
  private static final int MODE_MERGE = 1;
  private static final int MODE_DIVIDE = 2;
  /**
   * The presenter starts in divide mode; onShow() then picks the real starting tab from the current
   * subset count.
   */
  private int mode = MODE_DIVIDE;
  private View mergeBar, divideBar;
  protected TextView mergeTitle, divideTitle;
  private LinearLayout divideArea;
  private TextView centerHint;
  private ImageView functionButton;
  private ImageView divideMapQuiz;
  private int pendingMode = 0;
  /**
   * Filled on each onShow from the robot data cache. MapGeometry.isSubsetScheduled reads it to
   * decide whether a merge or divide needs a confirmation.
   */
  private ArrayList<Sched> schedules;
  /**
   * Set in initViews; hasChangedSubsets reads its map set when the screen is hidden.
   */
  private BaseMapManager mapData;
  /**
   * Snapshot of the subsets that have a subtype other than "" or "0", taken once in initViews.
   * onHide() compares it against the live map set to decide whether to offer the follow-up dialog.
   */
  ArrayList<MapSubSet> subsets = null;

  public MapPartitionPresenter(MapDetailFragment viewer) {
    super(viewer);
  }

  /**
   * Sends one divided subset. On success it goes back to the divide tab, and showMode then
   * disables the button and returns the map view to AREA_DIVIDE_SELECT. On failure it hides
   * loading and shows the timeout toast unless the code is 10000. The analytics event is sent
   * right after the request is queued, without waiting for the result.
   */
  private void uploadDivide(final MapSubSet set) {
    fragment.showLoading();
    getMapDataManager().divideArea(set, new ProtocolCallback() {
      @Override
      public void onSuccess(RespHeader header, BaseRespBody body) {
        fragment.hideLoading();
        showMode(MODE_DIVIDE);
      }

      @Override
      public void onFail(int code, String error) {
        fragment.hideLoading();
        if (code != 10000) {
          ToastUtil2.show(activity, translate("hint_timeout_upload"));
        }
      }
    });
    ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
    _ArrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
    _ArrayMap.put("area_name", set.getSubtype());
    Analytics.getInstance().onEvent("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_PART", _ArrayMap);
  }

  private String translate(String tag) {
    return MultiLangBuilder.getLoader().getString(tag);
  }

  /**
   * Checks whether every id in subsets is contained in tags.
   */
  private boolean containsAll(ArrayList<String> tags, ArrayList<String> subsets) {
    // Returns true for an empty subsets list. The loop keeps going after a miss, but once res is
    // false it cannot become true again.
    boolean res = true;
    for (String s : subsets) {
      if (!tags.contains(s)) {
        res = false;
      }
    }
    return res;
  }

  /**
   * Returns true at the first snapshot subset that is missing from the live set, or whose subtype
   * differs there. Example: the snapshot has mssid 3 with subtype "2" and the live set has it with
   * "5", so the result is true. Subsets that appear only in the live set are not looked at. With
   * no snapshot, an empty snapshot or no live subsets, the result is false.
   */
  private boolean hasChangedSubsets() {
    if (subsets != null && subsets.size() > 0 && mapData.getMapSet() != null
        && mapData.getMapSet().getSubsets() != null) {
      for (MapSubSet _MapSubSet : subsets) {
        MapSubSet mapSubSet = mapData.getMapSet().getMapSubSet(_MapSubSet.getMssid());
        if (mapSubSet != null) {
          String subtype = _MapSubSet.getSubtype();
          // Calling equals on the snapshot value cannot meet null, because initViews kept only
          // non-empty subtypes.
          if (subtype.equals(mapSubSet.getSubtype())) {
            continue;
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Confirm action for the discard dialog in onHide. It closes the panel without entering another
   * edit mode.
   */
  private void hideDivideArea() {
    divideArea.setVisibility(View.GONE);
    centerHint.setVisibility(View.GONE);
    fragment.animateBottomPanel(false);
  }

  @Override
  public void onPrevious() {
    // Leaves the drawing step. showMode resets the button and puts the map back into divide
    // selection.
    showMode(MODE_DIVIDE);
  }

  @Override
  public void onSubsetSelected(MapSubSet subSet) {
  }

  /**
   * Binds the views, sets the localised tab titles and click handlers, then takes the subset
   * snapshot that onHide compares against.
   */
  @Override
  public void initViews() {
    functionButton = getView().findViewById(R.id.function_btn);
    mergeTitle = (TextView) getView().findViewById(R.id.merge_set_title);
    divideTitle = (TextView) getView().findViewById(R.id.divide_set_title);
    divideArea = getView().findViewById(R.id.divide_erea);
    divideMapQuiz = getView().findViewById(R.id.divide_map_quiz);
    mergeBar = getView().findViewById(R.id.bar_merge);
    divideBar = getView().findViewById(R.id.bar_divide);
    centerHint = getView().findViewById(R.id.center_hint);
    mergeTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10297"));
    divideTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10298"));
    getView().findViewById(R.id.merge_tab_lay).setOnClickListener(v -> onMergeTabClick(v));
    getView().findViewById(R.id.divide_tab_lay).setOnClickListener(v -> onDivideTabClick(v));
    divideMapQuiz.setOnClickListener(this);
    functionButton.setOnClickListener(this);
    mapData = fragment.getRobotDataManager();
    // The snapshot stays null when there is no data manager, map set or subset list.
    // hasChangedSubsets then reports no change.
    if (mapData != null && mapData.getMapSet() != null && mapData.getMapSet().getSubsets() != null) {
      subsets = new ArrayList<>();
      for (MapSubSet _MapSubset : mapData.getMapSet().getSubsets()) {
        String subtype = _MapSubset.getSubtype();
        if (!TextUtils.isEmpty(subtype) && !subtype.equals("0")) {
          subsets.add(_MapSubset);
        }
      }
    }
  }

  @Override
  public void onPause() {

  }

  private void onMergeTabClick(View v) {
    // Tapping the tab that is already active does nothing. While a division line is being drawn,
    // the user must first confirm discarding it.
    if (mode == MODE_MERGE) {
      return;
    }
    MapMode mapMode = getMapView().getMode();
    if (mapMode == MapMode.AREA_DIVIDE_DRAWING) {
      confirmSwitch(MODE_MERGE);
    } else {
      showMode(MODE_MERGE);
    }
  }

  private void onDivideTabClick(View v) {
    // Leaving merge mode asks for confirmation only when subsets are selected, since they would be
    // dropped.
    if (mode == MODE_DIVIDE) {
      return;
    }
    ArrayList<String> selection = getMapView().getSelectedIds();
    if (selection.size() > 0) {
      confirmSwitch(MODE_DIVIDE);
    } else {
      showMode(MODE_DIVIDE);
    }
  }

  /**
   * In divide mode this keeps the button disabled. In merge mode the button needs at least two
   * subsets. A count of zero brings the centre hint back.
   */
  @Override
  public void onStateChanged(int count) {
    if (mode == MODE_DIVIDE) {
      functionButton.setEnabled(false);
    } else if (mode == MODE_MERGE) {
      functionButton.setEnabled(count > 1);
    }

    if (count == 0) {
      centerHint.setVisibility(View.VISIBLE);
    }
  }

  public void onSelectCountChanged(int count) {
  }

  /**
   * In divide mode any index change enables the button, which is how it turns back on after
   * onClick disabled it for drawing. In merge mode a count of 2 enables it and 1 disables it. Any
   * positive count hides the hint.
   */
  @Override
  public void onIndexChanged(int count) {
    if (mode == MODE_DIVIDE) {
      functionButton.setEnabled(true);
    } else if (mode == MODE_MERGE) {
      functionButton.setEnabled(count > 1);
    }

    if (count > 0) {
      centerHint.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.function_btn) {
      if (mode == MODE_MERGE) {
        // Merge path. The selected ids must pass the connectivity check before anything is built
        // or sent; otherwise only a toast is shown.
        MapSet mergeSet = fragment.loadRobotMapInfo().getArea().clone();
        mergeSet.setAct("merge");
        SubsetConnectivityChecker _SubsetConnectivityChecker = new SubsetConnectivityChecker(mergeSet,
            getMapView().getSelectedIds());
        if (!_SubsetConnectivityChecker.isValidSelection()) {
          String notconnected = MultiLangBuilder.getLoader().getString("robotlanid_10301");
          ToastUtil2.show(activity, notconnected);
        } else {
          // The uploaded set holds only the selected subsets, each with its value cleared. If any
          // of them is scheduled, isMerge asks for confirmation before the upload.
          ArrayList<MapSubSet> _ArrayList = new ArrayList<>();
          boolean isMerge = false;
          for (String subsetId : getMapView().getSelectedIds()) {
            MapSubSet mapSubSet = mergeSet.getMapSubSet(subsetId);
            if (MapGeometry.isSubsetScheduled(mapSubSet, schedules)) {
              isMerge = true;
            }
            mapSubSet.setValue("");
            _ArrayList.add(mapSubSet);
          }
          mergeSet.setSubsets(_ArrayList);

          // Confirming calls confirmMerge, which uploads and logs record "1". Cancelling logs
          // record "0" and uploads nothing.
          if (isMerge) {
            activity.showChoiceDialog("", MultiLangBuilder.getLoader().getString("robotlanid_10395"),
                Gravity.CENTER, MultiLangBuilder.getLoader().getString("robotlanid_10300"), () -> {
                  confirmMerge(mergeSet);
                }, MultiLangBuilder.getLoader().getString("common_cancel"),
                () -> reportMergeCancelled());
          } else {
            uploadMerge(mergeSet);
          }
        }

      } else {
        // The division starts on a copy of the chosen subset, which takes the line drawn as its
        // value. Same schedule check as merge: drawing a division on a scheduled subset needs
        // confirmation first.
        getMapView().getAreaInfoModel().divideValue = getMapView().getSubSet();
        boolean isdiv = MapGeometry.isSubsetScheduled(getMapView().getDivideSubSet(), schedules);
        if (isdiv) {
          activity.showChoiceDialog("", MultiLangBuilder.getLoader().getString("robotlanid_10396"),
              Gravity.CENTER, MultiLangBuilder.getLoader().getString("robotlanid_10322"), () -> {
                startDivideDrawing();
              }, MultiLangBuilder.getLoader().getString("common_cancel"),
              () -> reportDivideCancelled());

        } else {
          // Unscheduled division goes straight into drawing. This is the same as
          // startDivideDrawing but without the analytics event.
          getMapView().setMode(MapMode.AREA_DIVIDE_DRAWING);
          getMapView().setAreaDivideListener(this);
          functionButton.setEnabled(false);
        }

      }
    } else if (id == R.id.divide_map_quiz) {
      // The help icon shows the guide for the current tab every time, whatever the stored guide
      // flag says.
      if (mode == MODE_MERGE) {
        showMergeGuide();
      } else {
        showDivideGuide();
      }
    }
  }

  /**
   * The operation_record values in this file are: 0 merge cancelled, 1 merge confirmed, 2 divide
   * cancelled, 3 divide drawing confirmed.
   */
  private void confirmMerge(MapSet mergeSet) {
    uploadMerge(mergeSet);
    ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
    _ArrayMap.put("operation_record", "1");
    Analytics.getInstance().onEvent("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", _ArrayMap);
  }

  private static void reportMergeCancelled() {
    ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
    _ArrayMap.put("operation_record", "0");
    Analytics.getInstance().onEvent("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", _ArrayMap);
  }

  /**
   * Confirm action for dividing a scheduled subset. The button stays disabled until onIndexChanged
   * turns it back on.
   */
  private void startDivideDrawing() {
    getMapView().setMode(MapMode.AREA_DIVIDE_DRAWING);
    getMapView().setAreaDivideListener(this);
    functionButton.setEnabled(false);

    ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
    _ArrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
    _ArrayMap.put("operation_record", "3");
    Analytics.getInstance().onEvent("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", _ArrayMap);
  }

  private static void reportDivideCancelled() {
    ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
    _ArrayMap.put("operation_record", "2");
    Analytics.getInstance().onEvent("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", _ArrayMap);
  }

  @Override
  public void onShow() {
    // Read again on every show, so the schedule checks use the cache as it is when the screen
    // opens.
    schedules = (ArrayList<Sched>) this.activity.robot
        .getDataCache().get("CALCED_sched");
    divideArea.setVisibility(View.VISIBLE);
    MapSet set = fragment.loadRobotMapInfo().getArea();
    // With more than one subset the screen opens on merge; with one or none it opens on divide,
    // since there is nothing to merge.
    if (set != null && set.getSubsets() != null && set.getSubsets().size() > 1) {
      showMode(MODE_MERGE);
    } else {
      showMode(MODE_DIVIDE);
    }
  }

  /**
   * Resets the shared controls first, with the button disabled and the hint shown, so a new mode
   * never inherits an enabled button. The listener registration at the end runs for both modes.
   */
  private void showMode(int mode) {
    this.mode = mode;
    functionButton.setEnabled(false);
    functionButton.setVisibility(View.VISIBLE);
    centerHint.setVisibility(View.VISIBLE);
    if (mode == MODE_MERGE) {
      // The guide flag is kept per device id. Only the guide's own button sets it, so the guide
      // keeps appearing until that button is pressed.
      if (!GuideSp.isGuideShown(activity, activity.robot.getDevice().deviceId, "key_sp_merge_map")) {
        showMergeGuide();
      }
      mergeTitle.setTextColor(activity.getResources()
          .getColor(R.color.color_005eb8));
      divideTitle.setTextColor(activity.getResources()
          .getColor(R.color.color_253746));
      mergeBar.setVisibility(View.VISIBLE);
      divideBar.setVisibility(View.GONE);
      functionButton.setImageResource(R.drawable.manage_map_merge_selector);
      getMapView().setMode(MapMode.AREA_MERGE_SELECT);
      MapSet set = fragment.loadRobotMapInfo().getArea();
      // The hint text depends on how many subsets there are: one or none gives one text, two or
      // more gives the other. refreshCenterHint uses the same rule.
      if (set == null || set.getSubsets() == null || set.getSubsets().size() <= 1) {
        centerHint.setText(translate("robotlanid_10302"));
      } else {
        centerHint.setText(translate("robotlanid_10299"));
      }

      ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
      _ArrayMap
          .put("map_name", fragment.loadRobotMapInfo().getName());
      Analytics.getInstance()
          .onEvent("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_MERGE_CLICK",
              _ArrayMap);

    } else if (mode == MODE_DIVIDE) {
      if (!GuideSp.isGuideShown(activity, activity.robot.getDevice().deviceId, "key_sp_divide_map")) {
        showDivideGuide();
      }
      mergeTitle.setTextColor(activity.getResources()
          .getColor(R.color.color_253746));
      divideTitle.setTextColor(activity.getResources()
          .getColor(R.color.color_005eb8));
      mergeBar.setVisibility(View.GONE);
      divideBar.setVisibility(View.VISIBLE);
      functionButton.setImageResource(R.drawable.manage_map_divide_selector);
      getMapView().setMode(MapMode.AREA_DIVIDE_SELECT);
      centerHint.setText(translate("robotlanid_10318"));

      ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
      _ArrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
      Analytics.getInstance()
          .onEvent("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_PART_CLICK",
              _ArrayMap);

    }
    getMapView().setAreaMapListener(this);
  }

  /**
   * Builds the divide guide: a dialog 93 percent of the screen width with a square animation 150
   * px narrower. Example: a 1080 px screen gives a 1004 px dialog and an 854 px animation.
   */
  private void showDivideGuide() {
    final Dialog cartoonDialog = new Dialog(activity,
        R.style.ActionSheetDialogStyle);
    cartoonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(activity)
        .inflate(R.layout.common_cartoon_guide, null);
    TextView mTitle = view.findViewById(R.id.cartoon_guide_title);
    TextView mDetail = view.findViewById(R.id.cartoon_guide_detail);
    TextView mOkDec = view.findViewById(R.id.iknow);
    mTitle.setText(translate("robotlanid_10314"));
    mDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10315") + "\n" + MultiLangBuilder
        .getLoader().getString("robotlanid_10316") + "\n" + MultiLangBuilder
        .getLoader().getString("robotlanid_10317"));
    mOkDec.setText(MultiLangBuilder.getLoader().getString("common_known"));
    mOkDec.setOnClickListener(v -> onDivideGuideKnown(cartoonDialog, v));
    int mScreenWidth = (int) (ScreenUtils.getScreenWidth(activity) * 0.93);
    LottieAnimationView guide = (LottieAnimationView) view
        .findViewById(R.id.cartoon_guide_anim);
    guide.setAnimation(R.raw.divide_guide);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        guide.getLayoutParams());
    layoutParams.height = layoutParams.width = mScreenWidth - 150;
    guide.setLayoutParams(layoutParams);
    guide.setProgress(0.0F);
    guide.playAnimation();
    cartoonDialog.setContentView(view);
    // Touching outside does not close the guide. Any way of closing it other than its button
    // leaves the flag unset.
    cartoonDialog.setCanceledOnTouchOutside(false);
    Window dialogWindow = cartoonDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = mScreenWidth;
    dialogWindow.setAttributes(lp);
    cartoonDialog.show();
  }

  private void onDivideGuideKnown(Dialog dialog, View v) {
    dialog.dismiss();
    GuideSp.setGuideFlag(
        activity,
        activity.robot.getDevice().deviceId,
        "key_sp_divide_map", true);
  }

  private void switchMode(int mode) {
    showMode(mode);
  }

  /**
   * Asks before a mode change that would drop the current edit. Cancel has no action, so the
   * current mode stays.
   */
  private void confirmSwitch(int mode) {
    activity.showChoiceDialog("", MultiLangBuilder.getLoader().getString("discard_this_edit"), Gravity.CENTER, MultiLangBuilder.getLoader().getString("common_confirm"), () -> {
      switchMode(mode);
    }, MultiLangBuilder.getLoader().getString("common_cancel"), null);
  }

  /**
   * Same layout and sizing as showDivideGuide, with the merge texts, the merge animation and the
   * merge flag key.
   */
  private void showMergeGuide() {
    final Dialog cartoonDialog = new Dialog(activity,
        R.style.ActionSheetDialogStyle);
    cartoonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(activity)
        .inflate(R.layout.common_cartoon_guide, null);
    TextView mTitle = view.findViewById(R.id.cartoon_guide_title);
    TextView mDetail = view.findViewById(R.id.cartoon_guide_detail);
    TextView mOkDec = view.findViewById(R.id.iknow);
    mTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10311"));
    mDetail.setText(
        translate("robotlanid_10312") + "\n" + translate(
            "robotlanid_10313"));
    mOkDec.setText(MultiLangBuilder.getLoader().getString("common_known"));
    mOkDec.setOnClickListener(v -> onMergeGuideKnown(cartoonDialog, v));
    int mScreenWidth = (int) (ScreenUtils.getScreenWidth(activity) * 0.93);
    LottieAnimationView guide = (LottieAnimationView) view
        .findViewById(R.id.cartoon_guide_anim);
    guide.setAnimation(R.raw.merge_guide);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        guide.getLayoutParams());
    layoutParams.height = layoutParams.width = mScreenWidth - 150;
    guide.setLayoutParams(layoutParams);
    guide.setProgress(0.0F);
    guide.playAnimation();
    cartoonDialog.setContentView(view);
    cartoonDialog.setCanceledOnTouchOutside(false);
    Window dialogWindow = cartoonDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = mScreenWidth;
    dialogWindow.setAttributes(lp);
    cartoonDialog.show();
  }

  private void onMergeGuideKnown(Dialog dialog, View v) {
    dialog.dismiss();
    GuideSp.setGuideFlag(
        activity,
        activity.robot.getDevice().deviceId,
        "key_sp_merge_map", true);
  }

  @Override
  public void onNext() {
    // The subset being divided, or null when none is chosen, in which case nothing happens. An
    // empty value means no line has been drawn yet, so the user gets a toast and nothing is sent.
    MapSubSet dragged = getMapView().getDivideSubSet();
    if (dragged != null) {
      if (TextUtils.isEmpty(dragged.getValue())) {
        ToastUtil2.show(activity, translate("robotlanid_10320"));
      } else {
        dragged.setAct("divide");
        uploadDivide(dragged);
      }
    }
  }

  /**
   * Sends the merge. On success it re-enters merge mode, which resets the button and map view.
   * Every failure shows the timeout toast; unlike uploadDivide, no code is exempt.
   */
  private void uploadMerge(MapSet set) {
    fragment.showLoading();
    getMapDataManager().updateArea(set, new ProtocolCallback() {
      @Override
      public void onSuccess(RespHeader header, BaseRespBody body) {
        showMode(MODE_MERGE);
        fragment.hideLoading();
      }

      @Override
      public void onFail(int code, String error) {
        fragment.hideLoading();
        ToastUtil2.show(activity, translate("hint_timeout_upload"));
      }
    });
    // Joins the subtypes with commas for analytics, for example "2" and "5" become "2,5". The
    // trailing comma is cut, and an empty list gives "".
    StringBuffer buffer = new StringBuffer();
    for (MapSubSet _MapSubSet : set.getSubsets()) {
      buffer.append(_MapSubSet.getSubtype()).append(",");
    }
    if (buffer.length() > 0) {
      buffer.deleteCharAt(buffer.length() - 1);
    }
    ArrayMap<String, String> _ArrayMap = new ArrayMap<>();
    _ArrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
    _ArrayMap.put("area_name", buffer.toString());
    Analytics.getInstance().onEvent("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_MERGE",
        _ArrayMap);
  }

  public void refreshCenterHint() {
    // Changes the text only while the hint is visible and merge is the active tab.
    if (centerHint != null && centerHint.getVisibility() == View.VISIBLE) {
      if (mode == MODE_MERGE) {
        MapSet set = fragment.loadRobotMapInfo().getArea();
        if (set == null || set.getSubsets() == null || set.getSubsets().size() <= 1) {
          centerHint.setText(translate("robotlanid_10302"));
        } else {
          centerHint.setText(translate("robotlanid_10299"));
        }
      }
    }
  }

  @Override
  public void onHide() {
    // When area subtypes changed since initViews, the user picks between the two outcomes below.
    // Otherwise a merge selection needs a discard confirmation, and divide mode closes without
    // asking.
    if (hasChangedSubsets()) {
      final String notChange = MultiLangBuilder.getLoader().getString("robotlanid_10304");
      final String change = MultiLangBuilder.getLoader().getString("robotlanid_10305");
      final String content = MultiLangBuilder.getLoader().getString("robotlanid_10303");
      activity.showChoiceDialog(null, content, Gravity.CENTER,
          change, new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
              divideArea.setVisibility(View.GONE);
              centerHint.setVisibility(View.GONE);
              // The "change" choice also switches the fragment to edit mode 3 and animates the
              // bottom panel with true. The other choice only hides the panel.
              fragment.setEditMode(3);
              fragment.animateBottomPanel(true);
            }
          }, notChange, new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
              divideArea.setVisibility(View.GONE);
              centerHint.setVisibility(View.GONE);
              fragment.animateBottomPanel(false);
            }
          });
    } else {
      String content = MultiLangBuilder.getLoader().getString("discard_this_edit");
      if (mode == MODE_MERGE && getMapView().getSelectedIds().size() > 0) {
        activity.showChoiceDialog("", content, Gravity.CENTER, MultiLangBuilder.getLoader().getString("common_confirm"), () -> hideDivideArea(), MultiLangBuilder.getLoader().getString("common_cancel"), null);
      } else {
        divideArea.setVisibility(View.GONE);
        centerHint.setVisibility(View.GONE);
        fragment.animateBottomPanel(false);
      }

    }

  }
}
