/*
 * Shows a volume level on a SeekBar and lets the user change it. onCreate registers this screen
 * with a VoiceController, asks it for the volume and shows a loading dialog. Every result callback
 * hides the dialog and redraws the bar from the controller's Volume. A change is sent only when
 * the user lets go of the bar, not while dragging.
 */
package com.obrinex.module.deebot_voice_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

import toast.ToastUtil2;

public class RobotVolumeActivityV2 extends BaseActivityV2 implements android.view.View.OnClickListener, VolumeView {
    private TilteBarView titleBar;
    private SeekBar seekBar;
    private VoiceController voiceController;
    private TextView tipsView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.deebot_activity_robotvolume_v2);
        initViews();
        voiceController = new VoiceController();
        // Registered before fetchVolume so that the answer has a receiver.
        voiceController.setVolumeView(this);
        voiceController.fetchVolume();
        showLoadingDialog();
    }

    private void initViews() {
        titleBar = findViewById(AppResources.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10443"));
        findViewById(AppResources.id.title_back).setOnClickListener(this);
        tipsView = findViewById(AppResources.id.tips);
        tipsView.setText(MultiLangBuilder.getLoader().getString("robotlanid_10444"));
        seekBar = findViewById(AppResources.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is sent, so one drag makes one request, shown with a
                // loading dialog until onVolumeSetResult.
                showLoadingDialog();
                int volume = seekBar.getProgress();
                if (voiceController != null) {
                    voiceController.setVolumeLevel(volume);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.title_back) {
            onBackPressed();
        }
    }


    @Override
    public void onVolumeUpdated() {
    }

    @Override
    public void onVolumeSetResult(boolean isSuccess) {
        dismissLoadingDialog();
        Volume volume = voiceController.getVolume();
        if (volume != null) {
            // setMax must come before setProgress because the bar clamps progress to its current
            // maximum. With the default maximum of 100, setting progress 150 first and then total
            // 200 would show 100.
            seekBar.setMax(volume.getTotal());
            seekBar.setProgress(volume.getVolume());
        }
        if (!isSuccess) {
            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onVolumeLoaded() {
        onVolumeLoaded(true);
    }

    @Override
    public void onVolumeFailed() {
        onVolumeLoaded(false);
    }

    public void onVolumeLoaded(boolean success) {
        dismissLoadingDialog();
        if (success) {
            Volume volume = voiceController.getVolume();
            if (volume != null) {
                seekBar.setMax(volume.getTotal());
                seekBar.setProgress(volume.getVolume());
                // A loaded volume of 0 also shows a hint toast.
                if(volume.getVolume() == 0) {
                    ToastUtil2.show(RobotVolumeActivityV2.this, MultiLangBuilder.getLoader().getString("robotlanid_10445"));
                }
            }
        } else {
            // The failure branch still syncs the bar with any Volume the controller holds before
            // showing the toast.
            Volume volume = voiceController.getVolume();
            if (volume != null) {
                seekBar.setMax(volume.getTotal());
                seekBar.setProgress(volume.getVolume());
            }
            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        }
    }

    public void onNetworkError() {
        showTimeoutDialog();
    }


}
