/*
 * Drives a bottom card that shows either a tips row or a training area with a progress circle, an
 * estimated-times hint and a first-use guide. showTipsText picks between the two by setting
 * showType, and bindData caches MapState and CleanInfo updates to decide whether training info
 * qualifies. showFirstGuide and the close button toggle the guide, and each of these paths ends in
 * updateVisibility, which applies the result. Until showTipsText has been called, showType stays
 * at -1 and updateVisibility changes nothing. Clicks are forwarded as CmdType values through the
 * CommandSender from setCommandSender, which must be set before any click is handled.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.common_ui.progressbar.CircleProgressView;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 信息状态折叠类
 */
public class TrainTipsPanel extends LoadingCard implements View.OnClickListener {
    protected static final String TAG = TrainTipsPanel.class.getSimpleName();

    protected CommandSender commandSender;
    /**
     * Values for showType; updateVisibility acts on STATE_TIPS and STATE_TRAIN, and
     * onTipsStateChanged compares its argument with STATE_TIPS.
     */
    public static final int STATE_TIPS = 0;
    public static final int STATE_TRAIN = 1;
    public static final int STATE_GUIDE = 2;

    private ImageView closeImg;
    private TextView tipsHelpTv;
    private TextView trainInfoTv;
    private TextView trainSpeedUpTv;
    private TextView trainTitleTv;
    private TextView trainInfoV2Tv;
    private TextView guideTipsTv;
    private LinearLayout tipsHelpView;
    private LinearLayout trainInfoView;
    private LinearLayout firstGuideView;
    private CircleProgressView circleProgress;
    private ImageView helpImg;


    private String state = "";
    private int progress = 0;
    private String mode = "";
    /**
     * Filled from MapState.getTimes() and put into the training hint; an empty value makes the
     * hint show the fallback range instead.
     */
    private String times = "";

    /**
     * The latest CleanInfo and MapState seen by bindData; each keeps its last value until another
     * object of the same type arrives, and both must be present before training info can show.
     */
    private CleanInfo cleanInfo;
    private MapState mapState;

    private RelativeLayout layout_tips;


    //-1 表示尚未设置显示类型
    private int showType = -1;


    /**
     * Read only through isTipShow(); it is set by setTipShow and by
     * onTipsStateChanged(STATE_TIPS), and only setTipShow(false) clears it.
     */
    private boolean isTipShow = false;

    public TrainTipsPanel(ViewHost host) {
        super(host);
        initViews();
    }


    /**
     * Every child view is looked up under the host's root view, so getView() must already return a
     * root holding these ids. The static texts are localized here, and the training area starts
     * hidden until updateVisibility decides otherwise.
     */
    private void initViews() {
        helpImg = owner.getView().findViewById(R.id.dv3ss_img_help);
        closeImg = owner.getView().findViewById(R.id.dv3ss_tips_close);
        tipsHelpTv = owner.getView().findViewById(R.id.dv3ss_tv_tips_help);
        trainInfoTv = owner.getView().findViewById(R.id.dv3ss_tv_train_info);
        trainSpeedUpTv = owner.getView().findViewById(R.id.dv3ss_tv_train_speedup);
        tipsHelpView = owner.getView().findViewById(R.id.dv3ss_layout_tips_help);
        trainInfoView = owner.getView().findViewById(R.id.dv3ss_layout_train_info);
        circleProgress = owner.getView().findViewById(R.id.dv3ss_progress);
        trainTitleTv = owner.getView().findViewById(R.id.dv3ss_tv_train_title);
        trainInfoV2Tv = owner.getView().findViewById(R.id.dv3ss_tv_train_info_v2);
        guideTipsTv = owner.getView().findViewById(R.id.dv3ss_tv_guide);
        layout_tips = owner.getView().findViewById(R.id.layout_tips);
        firstGuideView = owner.getView().findViewById(R.id.dv3ss_layout_first_guide_abord);

        trainInfoView.setVisibility(View.GONE);
        trainSpeedUpTv.setText(MultiLangBuilder.getInstance().getString("lang_200325_143618_M65z"));
        guideTipsTv.setText(MultiLangBuilder.getInstance().getString("lang_200325_143622_XiM5"));
        trainTitleTv.setText(MultiLangBuilder.getInstance().getString("lang_200325_143620_eOEK"));
        circleProgress.setProgress(0);
        closeImg.setOnClickListener(this);
        trainSpeedUpTv.setOnClickListener(this);
        tipsHelpView.setOnClickListener(this);
        helpImg.setOnClickListener(this);

    }

    @Override
    protected int getLoadingViewId() {
        // Returns 0 instead of a view id; the setLoadingState override below is also empty and
        // does not call the superclass.
        return 0;
    }

    @Override
    protected void onReload() {

    }

    @Override
    public void setLoadingState(int state) {

    }


    @Override
    public void bindData(Object data) {
        // Null and String payloads are ignored; any other type still re-evaluates the cached pair
        // and refreshes visibility.
        if (data != null && !(data instanceof String)) {
            if (data instanceof MapState) {
                state = ((MapState) data).getState();
                mapState = (MapState) data;
                progress = mapState.getProgress();
                mode = mapState.getMode();
                times = mapState.getTimes();
                circleProgress.setProgress(progress);
                String timesStr = MultiLangBuilder.getInstance().getString("lang_200325_143618_5N79");
                // Example: with times "" the [number] placeholder becomes "3-5"; with times "4" it
                // becomes "4".
                timesStr = timesStr.replace("[number]", TextUtils.isEmpty(times) ? "3-5" : times);
                trainInfoV2Tv.setText(timesStr);
            }
            //只关注idle这个状态
            if (data instanceof CleanInfo)
                cleanInfo = (CleanInfo) data;
            // Training info is cleared unless both objects have arrived, progress is not 100 and
            // the clean state is exactly "idle"; otherwise it is shown.
            if (cleanInfo == null || mapState == null || mapState.getProgress() == 100 || !"idle".equals(cleanInfo.getState())) {
                isTrainInfo = false;
            } else {
                isTrainInfo = true;
            }
            updateVisibility();
        }
    }

    public boolean isTipShow() {
        return isTipShow;
    }

    /**
     * The guide flag stays set until the close button clears it, and the guide only appears while
     * showType is STATE_TRAIN.
     */
    public void showFirstGuide(){
        isFristGuide=true;
        updateVisibility();
    }

    /**
     * Non-empty tips with training false switch to the tips row and append " >" to the text. An
     * empty tips string, or training true, switches to the training area and leaves the old tips
     * text in the hidden row.
     */
    public void showTipsText(String tips, boolean training) {
        if (!TextUtils.isEmpty(tips) && !training) {
            showType = STATE_TIPS;
            tipsHelpTv.setText(tips + " >");
        } else {
            showType = STATE_TRAIN;
        }
        updateVisibility();
    }


    /**
     * Flags read by updateVisibility in STATE_TRAIN: the first comes from showFirstGuide and the
     * close button, the second from bindData.
     */
    private boolean isFristGuide = false;
    private boolean isTrainInfo = false;

    /**
     * Applies showType and the two flags to the three views; any other showType, including the
     * initial -1, leaves every view as it is.
     */
    private void updateVisibility() {
        if (showType == STATE_TIPS) {
            tipsHelpView.setVisibility(View.VISIBLE);
            trainInfoView.setVisibility(View.GONE);
            firstGuideView.setVisibility(View.GONE);
        } else if (showType == STATE_TRAIN) {
            tipsHelpView.setVisibility(View.GONE);
            trainInfoView.setVisibility(isTrainInfo ? View.VISIBLE : View.GONE);
            firstGuideView.setVisibility(isFristGuide ? View.VISIBLE : View.GONE);
        }
    }

    public void setCommandSender(CommandSender commandSender) {
        this.commandSender = commandSender;
    }

    public void setTipShow(boolean isTipsInfo) {
        this.isTipShow = isTipsInfo;
    }

    @Override
    public void onClick(View v) {
        // The close button hides the guide locally before forwarding its command; the other three
        // views only forward their command.
        if (v.getId() == R.id.dv3ss_tips_close) {
            isFristGuide = false;
            updateVisibility();
            commandSender.sendCommand(CmdType.CMD_CLOSE_MAP_EXIST_GUIDE);
        }
        if (v.getId() == R.id.dv3ss_tv_train_speedup) {
            commandSender.sendCommand(CmdType.CMD_TRAINING);
        }
        if (v.getId() == R.id.dv3ss_layout_tips_help) {
            commandSender.sendCommand(CmdType.CMD_TO_WARN);
        }

        if (v.getId() == R.id.dv3ss_img_help) {
            commandSender.sendCommand(CmdType.CMD_GUIDE_BUILD);

        }
    }

    /**
     * Shows the tips row directly without changing showType, so the next updateVisibility call
     * reapplies whatever showType holds; any state other than STATE_TIPS does nothing.
     */
    public void onTipsStateChanged(int state) {
        if (state == STATE_TIPS) {
            isTipShow = true;
            tipsHelpView.setVisibility(View.VISIBLE);
            firstGuideView.setVisibility(View.GONE);
            trainInfoView.setVisibility(View.GONE);
        }
    }
}
