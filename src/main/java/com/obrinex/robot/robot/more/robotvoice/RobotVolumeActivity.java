/*
 * Screen that shows the robot's volume on a seek bar and sends a new level when the user releases
 * it. onCreate gets the shared presenter, registers itself as its listener and asks for the
 * current volume. It shows a loading dialog until onComplete receives the GetVolume result. Each
 * finished drag shows the dialog again and calls setVolume. onComplete then sets the bar from the
 * presenter's cached volume, so a failed change moves the bar back to the last confirmed level.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotmanager.RobotMsgBean;

import analytics.Analytics;
import toast.ToastUtil2;

public class RobotVolumeActivity extends BaseActivity implements View.OnClickListener, VoiceView {
    private TilteBarView titleBar;
    private TextView tipsView;
    private SeekBar seekBar;

    /**
     * Shared presenter, fetched in onCreate under the deebot_voice key. It stays null until then,
     * which the callbacks check.
     */
    protected VoicePresenter presenter;

    private void initViews(){
        titleBar = findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10443"));
        findViewById(R.id.title_back).setOnClickListener(this);

        tipsView = findViewById(R.id.tips);
        tipsView.setText(MultiLangBuilder.getLoader().getString("robotlanid_10444"));

        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                showLoadingDialog();
                int value = seekBar.getProgress();
                if(presenter != null) {
                    presenter.setVolume(value);
                    Analytics.getInstance().onEvent("ROBOT_VOICE_CHANGE");
                }
            }
        });
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onComplete() {
        if(presenter == null)
            return;
        RobotMsgBean bean = presenter.getMsgBean();
        // A null bean comes from a voice refresh that clears message. Null beans and unknown keys
        // are ignored here.
        if(bean != null) {
            if(bean.key.equals("GetVolume")) {
                dismissLoadingDialog();
                if(bean.flag) {
                    Volume volume = presenter.getVolume();
                    if(volume != null) {
                        // Max is set before progress because SeekBar clamps progress to the
                        // current max. With the default max of 100, a level of 120 would be cut to
                        // 100 before a max of 150 arrived.
                        seekBar.setMax(volume.getTotal());
                        seekBar.setProgress(volume.getVolume());
                    }
                }
                else {
                    showTimeoutDialog();
                }
            } else if(bean.key.equals("SetVolume")) {
                dismissLoadingDialog();
                if(bean.flag) {
                    Volume volume = presenter.getVolume();
                    if (volume != null) {
                        seekBar.setMax(volume.getTotal());
                        seekBar.setProgress(volume.getVolume());
                        // A confirmed level of 0 also shows the robotlanid_10445 message.
                        if (volume.getVolume() == 0)
                            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("robotlanid_10445"));
                    }
                } else {
                    // The presenter keeps its last confirmed volume on failure, so this puts the
                    // bar back at the level the robot still has.
                    Volume volume = presenter.getVolume();
                    if (volume != null) {
                        seekBar.setMax(volume.getTotal());
                        seekBar.setProgress(volume.getVolume());
                    }
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        }
    }

    @Override
    public void onResult(boolean enable) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deebot_activity_robotvolume);
        initViews();

        // The cast assumes the presenter registered under deebot_voice implements VoicePresenter.
        presenter = (VoicePresenter) robot.getStateHelper().getPresenter("deebot_voice");
        presenter.setOnCompleteListener(this);
        // The loading dialog opened next is closed by onComplete when the GetVolume result
        // arrives.
        presenter.requestVolume();
        showLoadingDialog();
    }
}
