/*
 * Lets the user view and change the robot's volume with a seek bar backed by its own
 * VoicePresenter. onCreate registers the activity as the volume view and asks for the current
 * volume behind a loading dialog. The presenter answers through onVolumeLoaded, which sizes and
 * positions the bar. Releasing the bar sends the new level and shows the loading dialog again
 * until onVolumeUpdated redraws from the presenter's stored volume.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.Volume;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.Analytics;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import toast.ToastUtil2;

public class RobotVolumeActivity extends BaseActivity implements View.OnClickListener, VolumeView {

    private TilteBarView titleBar;
    private SeekBar seekBar;
    private VoicePresenter presenter;
    private TextView tipsView;

    private void initViews() {
        titleBar = findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10443"));
        findViewById(R.id.title_back).setOnClickListener(this);
        tipsView = findViewById(R.id.tips);
        tipsView.setText(MultiLangBuilder.getLoader().getString("robotlanid_10444"));
        seekBar = findViewById(R.id.seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Sends the level only when the finger lifts, so one drag makes a single setVolume
            // call instead of one per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                showLoadingDialog();
                int progress = seekBar.getProgress();
                if (presenter != null) {
                    presenter.setVolume(progress);

                    Analytics.getInstance().onEvent("ROBOT_VOICE_CHANGE");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deebot_activity_robotvolume_v1);

        initViews();

        // The view is registered before loadVolume so the load result has a receiver.
        presenter = new VoicePresenter();
        presenter.setVolumeView(this);

        presenter.loadVolume();
        showLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onVolumeLoaded(boolean loadSuccessfully) {
        dismissLoadingDialog();
        if (loadSuccessfully) {
            Volume volume = presenter.getVolume();
            if (volume != null) {
                // The bar's maximum comes from the device total, so progress counts device volume
                // steps. A level of 0 adds a hint toast.
                seekBar.setMax(volume.getTotal());
                seekBar.setProgress(volume.getVolume());

                if (volume.getVolume() == 0) {
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("robotlanid_10445"));
                }
            }

        } else {
            // On failure the bar still shows any volume the presenter holds, then a timeout hint
            // appears.
            Volume volume = presenter.getVolume();
            if (volume != null) {
                seekBar.setMax(volume.getTotal());
                seekBar.setProgress(volume.getVolume());
            }
            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onVolumeUpdated() {
        dismissLoadingDialog();
        Volume volume = presenter.getVolume();
        if (volume != null) {
            seekBar.setMax(volume.getTotal());
            seekBar.setProgress(volume.getVolume());
        }
    }

    @Override
    public void onVolumeError() {

    }

    /**
     * The presenter's retry request is shown to the user as a timeout dialog.
     */
    @Override
    public void onRetry() {
        showTimeoutDialog();
    }
}
