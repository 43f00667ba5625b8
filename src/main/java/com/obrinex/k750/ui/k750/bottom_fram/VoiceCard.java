/*
 * Drives the robot voice card: it shows the current voice language and a volume seek bar. bindData
 * fills the card from Voice or Volume data without showing a toast. A user drag takes effect only
 * when it ends: it builds a Volume, updates the icon and thumb with a mute toast when needed, and
 * passes the Volume to volumeListener. Tapping the arrow sends the voice-settings command.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.toast.ToastUtils;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.Language;

public class VoiceCard extends LoadingCard implements View.OnClickListener {
    private TextView titleView;
    private TextView curVoiceText;

    private ImageView volumeIcon;
    private SeekBar seekBar;

    protected CommandSender controller;
    protected VolumeListener volumeListener;

    public VoiceCard(ViewHost owner) {
        super(owner);
        initViews();
    }

    private void initViews() {
        titleView = owner.getView().findViewById(R.id.voice);
        curVoiceText = owner.getView().findViewById(R.id.cur_voice);
        volumeIcon = owner.getView().findViewById(R.id.volume_icon);
        owner.getView().findViewById(R.id.volume_arrow_lay).setOnClickListener(this);

        seekBar = owner.getView().findViewById(R.id.seek_bar);
        // Only the end of a drag acts; progress changes during the drag send nothing.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    VoiceCard.this.seekBar.setThumb(owner.getView().getResources().getDrawable(R.drawable.shape_seekbar_btn_grey));
                } else {
                    VoiceCard.this.seekBar.setThumb(owner.getView().getResources().getDrawable(R.drawable.shape_seekbar_btn));
                }
                // The seek bar's max is sent as the total, so the listener gets the same scale
                // that the last Volume from bindData set.
                Volume volume = new Volume();
                volume.setTotal(seekBar.getMax());
                volume.setVolume(progress);
                // true here, so a drag down to zero shows the mute toast.
                updateVolume(volume, true);
                volumeListener.onVolumeChanged(volume);
                BigDataReporter.getInstance().onReportTag("ROBOT_VOICE_CHANGE");
            }
        });

        titleView.setText(MultiLangBuilder.getInstance().getString("robot_voice"));
    }

    /**
     * A volume of zero selects the minimum icon and the grey thumb, and any other value selects
     * the maximum icon and the normal thumb. The toast is shown only when the caller asks for it.
     */
    private void updateVolume(Volume volume , boolean toast) {
        if(volume.getVolume() == 0) {
            volumeIcon.setImageResource(R.drawable.bottom_volume_min_icon);
            seekBar.setThumb(owner.getView().getResources().getDrawable(R.drawable.shape_seekbar_btn_grey));
            if(toast) {
                ToastUtils.showTextLong(owner.getContext(), MultiLangBuilder.getInstance().getString("robotlanid_10445"));
            }
        } else {
            volumeIcon.setImageResource(R.drawable.bottom_volume_max_icon);
            seekBar.setThumb(owner.getView().getResources().getDrawable(R.drawable.shape_seekbar_btn));
        }
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.volume_loadingView;
    }

    @Override
    protected void onReload() {
        controller.sendCommand(CmdType.CMD_REFRESH_VOICE);
    }

    @Override
    public void bindData(Object data) {
        if(data != null) {
            if(data instanceof Voice) {
                Voice voice = (Voice)data;
                Language language = Language.getEnum(voice.getType());
                // When getEnum gives null, the current voice text stays unchanged.
                if(language != null) {
                    curVoiceText.setText(language.getLanguageName());
                }
            } else if(data instanceof Volume) {
                Volume volume = (Volume)data;
                if(volume != null) {
                    // The max is set before the progress because SeekBar clamps progress to its
                    // current max. Example: with the old max at 10 and new data of total 20 and
                    // volume 15, setting the progress first would leave it at 10.
                    seekBar.setMax(volume.getTotal());
                    seekBar.setProgress(volume.getVolume());
                    // false, so volume reported by the robot never shows the mute toast.
                    updateVolume(volume , false);
                }
            }
        }
    }

    @Override
    public void setLoadingState(int state) {
        super.setLoadingState(state);
        // State -1 shows the content; any other state hides it and keeps its layout space.
        if (state != -1) {
            owner.getView().findViewById(R.id.volume_lay).setVisibility(View.INVISIBLE);
        } else
            owner.getView().findViewById(R.id.volume_lay).setVisibility(View.VISIBLE);
    }

    public void setController(CommandSender controller) {
        this.controller = controller;
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    @Override
    public void onClick(View v) {
        // Sends the voice-settings command; controller must already be set.
        if (v.getId() == R.id.volume_arrow_lay) {
            controller.sendCommand(CmdType.CMD_VOICE_SET);
        }
    }
}
