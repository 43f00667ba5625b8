/*
 * Binds VoiceBean entries to rows showing a voice package's icon, name, description, use button,
 * download progress and play animation. Highlight, progress and playback state live on each
 * VoiceBean, beside the adapter's selected and downloading ids. The owner changes them and the
 * rows redraw on notifyDataSetChanged, which highlightVoice calls itself. Use-button taps go to
 * onUseClicked, while taps on the row or the play icon both go to onPlayClicked, each by position.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.VoiceBean;
import com.obrinex.module.deebot_voice_v2.VoiceNet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class VoiceTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor. A null list yields zero rows, though getItem and
     * getView index it directly.
     */
    private ArrayList<VoiceBean> voices;
    /**
     * Id last passed to highlightVoice.
     */
    private String selectedVoiceId;
    //用来存当前正在下载的ID
    private String downloadingVoiceId;
    private VoiceItemClickListener listener;

    public VoiceTypeAdapter(Context context, ArrayList<VoiceBean> voices) {
        this.context = context;
        this.voices = voices;
    }

    public String getDownloadingVoiceId() {
        return this.downloadingVoiceId;
    }

    /**
     * Setting this does not redraw; the owner must call notifyDataSetChanged to show or hide the
     * bar.
     */
    public void setDownloadingVoiceId(String downloadingVoiceId) {
        this.downloadingVoiceId = downloadingVoiceId;
    }

    public String getSelectedVoiceId() {
        return this.selectedVoiceId;
    }

    /**
     * 选中当前的语音包
     */
    public void highlightVoice(String useingVoiceId){
        // Marks as highlighted only the beans whose voice id equals useingVoiceId, then redraws.
        // The argument must not be null, since equals is called on it.
        this.selectedVoiceId = useingVoiceId;
        for (int i = 0; i < voices.size(); i++) {
            VoiceBean bean = voices.get(i);
            if (useingVoiceId.equals(bean.voice.id)) {
                bean.isHighLight = true;
            } else {
                bean.isHighLight = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return voices != null?voices.size():0;
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder from a recycled view's tag, or inflates the item layout and caches its
     * views. Content is bound only when the bean has a VoiceNet, but click listeners are rebound
     * either way.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VoiceViewHolder holder;
        if (convertView != null) {
            holder = (VoiceViewHolder) convertView.getTag();
        } else {
            holder = new VoiceViewHolder();
            convertView = View.inflate(context, R.layout.deebot_activity_robotvoice_type_item_v1, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.voice_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.voice_name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.voice_description);
            holder.useButton = (TextView) convertView.findViewById(R.id.use_btn);
            holder.playView = (ImageView) convertView.findViewById(R.id.voice_play);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.voice_lay);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            holder.playAnimation = (LottieAnimationView) convertView.findViewById(R.id.play_anim);

            convertView.setTag(holder);
        }
        VoiceBean bean = voices.get(position);
        VoiceNet voiceNet = bean.voice;
        if (voiceNet != null) {
            // Glide loads the icon URL into the image view asynchronously.
            Glide.with(context).load(voiceNet.iconUrl).into(holder.iconView);
            holder.nameView.setText(voiceNet.name);
            holder.descriptionView.setText(voiceNet.desc);

            // Both branches set text, background and color so a recycled row never keeps the other
            // state.
            if (bean.isHighLight) {
                holder.useButton.setText(MultiLangBuilder.getLoader().getString("robotlanid_10014"));
                holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_green);
                holder.useButton.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.useButton.setText(MultiLangBuilder.getLoader().getString("robot_voice_use"));
                holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_blue);
                holder.useButton.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
            }

            // Shows the bar instead of the button only for the voice whose id equals
            // downloadingVoiceId and whose progress is within 0 to 100. For example, -1 keeps the
            // button.
            if (voiceNet.id.equals(downloadingVoiceId)
                    && (bean.progressValue >= 0 && bean.progressValue <= 100)) {
                holder.useButton.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(bean.progressValue);
            } else {
                holder.useButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }

            // Playing rows show and start the Lottie view. Other rows cancel it first, so a
            // recycled view stops animating.
            if (bean.isAudioPlaying) {
                holder.playAnimation.setVisibility(View.VISIBLE);
                holder.playView.setVisibility(View.GONE);
                holder.playAnimation.playAnimation();
            } else {
                holder.playAnimation.cancelAnimation();
                holder.playAnimation.setVisibility(View.GONE);
                holder.playView.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are replaced on every bind so recycled views report the current position.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUseClicked(position);
                }
            }
        });

        // The whole row and the play icon lead to the same playback callback.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClicked(position);
                }
            }
        });

        holder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClicked(position);
                }
            }
        });

        return convertView;
    }

    public void setItemClickListener(VoiceItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's views so getView avoids repeated findViewById lookups.
     */
    private class VoiceViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView descriptionView;
        TextView useButton;
        ImageView playView;
        RelativeLayout itemLayout;
        ProgressBar progressBar;
        //语音播放动画
        LottieAnimationView playAnimation;
    }

}
