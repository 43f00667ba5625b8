/*
 * Screen for choosing the water amount. It builds one MoreItemView row per configured level, marks
 * the selected row with a hook icon, and title_right sends the selected level through
 * WaterYieldVM2. onCreate creates the presenter, builds the rows from levelConfig and then
 * requests the current water info. Replies come back through WaterYieldCallback: onLevelChanged
 * moves the selection and closes the loading dialog, and onError replaces it with a timeout dialog
 * that closes the screen. An optional guide overlay opens from the guide text.
 */
package com.obrinex.module.water_yield_v1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import analytics.Analytics;
import toast.ToastUtil2;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.water_yield_v1.notice.Notice;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaterYieldActivity extends BaseModuleActivity implements WaterYieldCallback,View.OnClickListener{

    /**
     * Level values as stored in levelConfig.levels and reported to onLevelChanged.
     */
    private static final int LEVEL_LOW = 1;

    private static final int LEVEL_MIDDLE = 2;

    private static final int LEVEL_LARGE = 3;

    private static final int LEVEL_VERY_LARGE = 4;

    /**
     * Starts with the four default levels; onModuleLoaded may replace it.
     */
    private WaterLevelConfig levelConfig = new WaterLevelConfig();

    private String moduleKey = "water_yield";

    protected LoadingDialog2 loadingDialog;

    /**
     * Default guide pages. noticeImages, noticeTitles and noticeContents are read together by
     * index in showNotice, so they must have the same length.
     */
    int[] noticeImages = new int[]{
            R.drawable.public_notice_wateryield_lds_step1_v1,R.drawable.public_notice_wateryield_lds_step2_v1,
            R.drawable.public_notice_wateryield_lds_step3_v1,R.drawable.public_notice_wateryield_lds_step4_v1
    };
    String[] noticeTitles = new String[]{
            "guide_step1","guide_step2","guide_step3","guide_step4"
    };
    String[] noticeContents = new String[]{
            "guide_step1_fill_water_box","guide_step2_stick_rag","guide_step3_plugin_rag_bracket","guide_step4_plugin_both"
    };

    private TextView guideView;
    /**
     * May be overridden by the module config map in initViews.
     */
    private boolean hasWaterNotice = true;
    private com.obrinex.module.water_yield_v1.notice.GuideNotice noticeDialog;

    private WaterYieldVM2 waterYieldPresenter;

    private TextView superTipView;

    private LinearLayout contentLayout;

    /**
     * Every close path of the guide just dismisses it, and page changes are ignored.
     */
    private com.obrinex.module.water_yield_v1.notice.NoticeListener noticeListener = new com.obrinex.module.water_yield_v1.notice.NoticeListener() {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onRootClick() {
            noticeDialog.dismiss();
        }

        @Override
        public void onBottomButtonClick() {
            noticeDialog.dismiss();
        }

        @Override
        public void onCloseButtonClick(int position) {
            noticeDialog.dismiss();
        }
    };

    /**
     * Returns null instead of throwing when position is past the end; a negative position still
     * throws.
     */
    private Object getItemAt(List list, int position) {
        if (list.size() > position){
            return list.get(position);
        }
        return null;
    }

    /**
     * Holds a level value such as 3, not a row index, and is what title_right saves.
     */
    private int selectedLevel;

    /**
     * Adds rows in the order of levels and reads amounts at the same index, so amounts must be at
     * least as long as levels. Row 0 starts selected and gets a top margin, and every row except
     * the last shows its divider.
     */
    private void addLevelItems(){
        for (int i = 0; i < levelConfig.levels.size(); i++) {
            final MoreItemView moreItemView = new MoreItemView(this);
            moreItemView.setLeftText(MultiLangBuilder.getInstance().getString(levelConfig.amounts.get(i)));

            // Looked up directly to override the left text color set by the row layout.
            TextView leftText = (moreItemView.findViewById(R.id.tv_left));

            if (leftText!= null){
                leftText.setTextColor(getResources().getColor(R.color.more_color_font_item));
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0){
                selectedLevel = levelConfig.levels.get(0);
                layoutParams.setMargins(
                        0,(int) getResources().getDimension(R.dimen.more_margin_vertical),0,0);
                moreItemView.setRightDrawable(R.drawable.public_more_item_hook_v1);
            }
            moreItemView.setMoreLineVisiable(i == levelConfig.levels.size() - 1?View.GONE:View.VISIBLE);

            final int index = i;
            moreItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides every row's right side, then gives only the clicked row its icon back.
                    clearLevelSelection();
                    selectLevelItem(index);
                    selectedLevel = levelConfig.levels.get(index);
                    // The analytics label follows the configured level value, not the row
                    // position. Example: with levels [2,4], the second row logs the label for 4.
                    sendLevelChange(levelConfig.levels.get(index));
                }
            });

            contentLayout.addView(moreItemView,layoutParams);
        }
    }

    /**
     * Must run after setContentView. When the per-module config map exists, it replaces all the
     * guide values before the rows are built, and the rows use levelConfig as it stands at this
     * moment.
     */
    private void initViews() {
        guideView = findViewById(R.id.wateryield_guide);
        superTipView = findViewById(R.id.wateryield_super_tip);
        contentLayout = findViewById(R.id.ll_content);

        superTipView.setText(MultiLangBuilder.getInstance().getString("clean_water_level_very_large_hint"));

        guideView.setOnClickListener(this);
        HashMap noticeMap = (HashMap) LanguageProvider.configs.get(moduleKey);
        if (noticeMap != null) {
            noticeImages = (int[]) noticeMap.get("noticeImgs");
            noticeTitles = (String[]) noticeMap.get("noticeTitles");
            noticeContents = (String[]) noticeMap.get("noticeContents");
            hasWaterNotice = (Boolean) noticeMap.get("hasWaterNotice");
        }

        addLevelItems();

        if (hasWaterNotice) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setText(MultiLangBuilder.getInstance().getString("clean_water_enable_hint"));
        } else {
            guideView.setVisibility(View.GONE);
        }

        // The extra hint appears only when level 4 is among the configured levels.
        superTipView.setVisibility(levelConfig.levels.contains(LEVEL_VERY_LARGE)?View.VISIBLE:View.GONE);

        setTitleBar(R.id.tbv_head,"clean_water_volume","common_cancel","common_save");
    }

    /**
     * Also makes the row container visible. Children are matched by position, so row i must show
     * level i; a position out of range clears every mark and sets none.
     */
    private void selectLevelItem(int position) {
        contentLayout.setVisibility(View.VISIBLE);
        clearLevelSelection();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (i!=position){
                continue;
            }
            MoreItemView moreItemView = (MoreItemView)contentLayout.getChildAt(i);
            moreItemView.setRightDrawable(R.drawable.public_more_item_hook_v1);
            break;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the right side keeps its space and rows do not shift
     * when the mark moves.
     */
    private void clearLevelSelection() {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i) instanceof MoreItemView){
                MoreItemView moreItemView = (MoreItemView)contentLayout.getChildAt(i);
                moreItemView.setRightVisiable(View.INVISIBLE);
            }
        }
    }

    /**
     * Logs the chosen level's label with the change event.
     */
    private void sendLevelChange(int level) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("water_level", getLevelName(level));
        Analytics.getInstance().logEvent("ROBOT_WATER_CHANGE", arrayMap);
    }

    private void setTitleBar(int key, String titleStr, String leftStr, String rightStr){
        TilteBarView titleBar = findViewById(key);
        if (titleBar == null){
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getInstance().getString(titleStr));
        titleBar.setLeftText(MultiLangBuilder.getInstance().getString(leftStr));
        titleBar.setRightText(MultiLangBuilder.getInstance().getString(rightStr));
    }

    /**
     * Builds a new guide each time and keeps it in noticeDialog, so the listener and onBackPressed
     * can close it. The page count comes from noticeImages, while the loop runs over the
     * translated titles and indexes images and contents by the same i.
     */
    private void showNotice() {
        String[] imagesTitles = MultiLangBuilder.getInstance().getStrings(this.noticeTitles);
        String[] contents = MultiLangBuilder.getInstance().getStrings(this.noticeContents);

        FrameLayout maskLayout = findViewById(R.id.content);
        noticeDialog = new com.obrinex.module.water_yield_v1.notice.GuideNotice(this,maskLayout,noticeListener,this.noticeImages.length);
        noticeDialog.setDefaultBottomButton(MultiLangBuilder.getInstance().getString("common_known"), R.drawable.wateryield_common_button_selector);
        noticeDialog.setDotStyleDefault(R.drawable.wateryield_notice_radio_unchecked,R.drawable.wateryield_notice_radio_checked);
        Notice notice = noticeDialog;
        // Not cancelable, so it closes only through the listener or the back-key handling.
        notice.setCancelable(false);

        for (int i = 0; i <imagesTitles.length; i++) {
            com.obrinex.module.water_yield_v1.notice.page.GuidePage noticeFragment = new com.obrinex.module.water_yield_v1.notice.page.GuidePage(this,null);
            noticeFragment.setIconRes(this.noticeImages[i]);
            noticeFragment.setTitle(imagesTitles[i]);
            noticeFragment.setContent(contents[i]);
            noticeDialog.addPage(noticeFragment);
        }

        noticeDialog.show();
    }

    /**
     * Gives one fixed label for each of levels 1 to 4; any other value yields an empty label.
     */
    private String getLevelName(int level) {
        String levelName = "";
        if (level==LEVEL_LOW)levelName = "低";
        if (level ==LEVEL_MIDDLE)levelName = "中";
        if (level==LEVEL_LARGE)levelName = "高";
        if (level==LEVEL_VERY_LARGE)levelName = "超高";
        return levelName;
    }

    /**
     * Does nothing while finishing, before the first showLoading, or when the dialog is already
     * hidden.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog lazily and reuses it, and does not show it twice. Back can dismiss it,
     * but a touch outside cannot.
     */
    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }

        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null while finishing; otherwise returns the shown dialog, whose confirm button
     * closes the screen.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog dialog;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getInstance().getString("hint_timeout_request"), Gravity.CENTER);
            dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.show();
        } else {
            dialog = null;
        }
        return dialog;
    }
    /**
     * Any failed request ends with the screen closing once the user confirms the timeout dialog.
     */
    @Override
    public void onError(String method) {
        dismissLoading();
        showTimeoutDialog();
    }

    @Override
    public void onLoading() {
        this.showLoading();
    }

    /**
     * Unlike onError, this keeps the screen open and only shows a toast.
     */
    @Override
    public void onUploadTimeout() {
        dismissLoading();
        ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    @Override
    public void onFinish() {
        dismissLoading();
        finish();
    }

    /**
     * Back first closes an open guide and leaves the screen only when no guide is shown.
     */
    @Override
    public void onBackPressed() {
        Notice notice = noticeDialog;
        if (notice != null && notice.isShown()) {
            noticeDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wateryield_guide) {
            showNotice();
            Analytics.getInstance().logEvent("ROBOT_MOP_GUIDE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wateryield_v1);
        waterYieldPresenter = new WaterYieldVM2();
        waterYieldPresenter.setCallback(this);
        initViews();
        waterYieldPresenter.requestWaterInfo();
    }

    /**
     * Replaces levelConfig from the module options and returns unchanged when there are none. It
     * expects waterGears.level (integers) and waterGears.amount (text keys) as parallel arrays and
     * a numeric buyEnter where any nonzero value is true. Example:
     * {"waterGears":{"level":[1,3],"amount":["a","b"]},"buyEnter":1} gives two levels with
     * buyEnter true. Rows that already exist are not rebuilt here.
     */
    @Override
    protected void onModuleLoaded() {
        if (module == null || TextUtils.isEmpty(module.getOptions())) {
            return;
        }

        JsonObject moduleObject = new JsonParser().parse(module.getOptions()).getAsJsonObject();
        JsonObject waterGearConfig = moduleObject.get("waterGears").getAsJsonObject();

        ArrayList<Integer> levels = new ArrayList<>();
        ArrayList<String> amounts = new ArrayList<>();
        JsonArray levelsArray = waterGearConfig.get("level").getAsJsonArray();
        JsonArray amountsArray = waterGearConfig.get("amount").getAsJsonArray();
        for (JsonElement levelElem : levelsArray) {
            levels.add(levelElem.getAsInt());
        }
        for (JsonElement amountElem : amountsArray) {
            amounts.add(amountElem.getAsString());
        }
        boolean buyEnter = moduleObject.get("buyEnter").getAsInt() != 0;
        this.levelConfig = new WaterLevelConfig(levels, amounts, buyEnter);
    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * Leaves without saving.
     */
    public void title_left(View view){

        finish();
    }

    /**
     * Sends the stored level value, not a row index.
     */
    public void title_right(View view){
        waterYieldPresenter.setWaterAmount(selectedLevel);
    }

    /**
     * Marks the row whose configured level equals the reported one; for levels [1,2,4], level 4
     * selects row 2. A level that is not configured leaves the selection as it was, but the
     * loading dialog still closes.
     */
    @Override
    public void onLevelChanged(int level) {
        for (int i = 0; i < levelConfig.levels.size(); i++) {
            if (levelConfig.levels.get(i)==level){
                selectLevelItem(i);
                selectedLevel = level;
                break;
            }
        }
        dismissLoading();
    }
}
