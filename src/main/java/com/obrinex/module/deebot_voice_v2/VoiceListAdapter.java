/*
 * Backs a list view of selectable voices, binding each VoiceBean's icon, name, description, use
 * button, download progress and play state into a recycled row. Which row looks chosen depends on
 * each bean's isHighLight flag, which highlightVoice rewrites for the whole list. Which row shows
 * a progress bar depends on the adapter's downloadingVoiceId together with that bean's
 * progressValue. Row taps go to the VoiceListener set through setClickListener, identified only by
 * list position. The list is held by reference, so changes to it appear on the next bind or
 * notifyDataSetChanged.
 */
package com.obrinex.module.deebot_voice_v2;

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

public class VoiceListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VoiceBean> voices;
    private VoiceListener clickListener;
    private String currentVoiceId;
    /**
     * Id of the voice whose row swaps its use button for a progress bar; rows are rebound with it
     * only after the next redraw.
     */
    private String downloadingVoiceId;

    private class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView descView;
        TextView useButton;
        ImageView playIcon;
        RelativeLayout itemLayout;
        ProgressBar progressBar;
        LottieAnimationView playAnimation;
    }

    public VoiceListAdapter(Context context, ArrayList<VoiceBean> list) {
        this.context = context;
        this.voices = list;
    }

    public String getDownloadingVoiceId() {
        return downloadingVoiceId;
    }

    public String getCurrentVoiceId() {
        return currentVoiceId;
    }

    public void setDownloadingVoiceId(String downloadingVoiceId) {
        this.downloadingVoiceId = downloadingVoiceId;
    }

    /**
     * Marks exactly the beans whose voice id equals str and clears the flag on all others, then
     * redraws. str must be non-null and every bean must have a voice, since both are dereferenced
     * in the loop.
     */
    public void highlightVoice(String str) {
        int size = this.voices.size();
        for (int i = 0; i < size; i++) {
            VoiceBean remarkVoice = this.voices.get(i);
            if (str.equals(remarkVoice.voice.id)) {
                remarkVoice.isHighLight = true;
            } else {
                remarkVoice.isHighLight = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view renders no rows instead of failing.
        return this.voices != null ? this.voices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a voice when the list is reordered.
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag; only new rows are inflated and
        // have their child views looked up once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(this.context, R.layout.deebot_activity_robotvoice_type_item_v2, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.voice_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.voice_name);
            holder.descView = (TextView) convertView.findViewById(R.id.voice_description);
            holder.useButton = (TextView) convertView.findViewById(R.id.use_btn);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.voice_play);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.voice_lay);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            holder.playAnimation = (LottieAnimationView) convertView.findViewById(R.id.play_anim);
            convertView.setTag(holder);
        }

        VoiceBean bean = voices.get(position);
        VoiceNet voice = bean.voice;
        if (voice != null) {
            Glide.with(this.context).load(voice.iconUrl).into(holder.iconView);
            holder.nameView.setText(voice.name);
            holder.descView.setText(voice.desc);
            // The highlighted row gets the green background and white text; every other row gets
            // the blue style, so a recycled row never keeps the previous item's look.
            if (bean.isHighLight) {
                holder.useButton.setText(MultiLangBuilder.getProvider().getString("robotlanid_10014"));
                holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_green);
                holder.useButton.setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
                holder.useButton.setText(MultiLangBuilder.getProvider().getString("robot_voice_use"));
                holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_blue_v2);
                holder.useButton.setTextColor(this.context.getResources().getColor(R.color.color_38dbf0));
            }

            // The bar replaces the button only for the downloading voice and only while progress
            // is within 0 to 100; for example, a value of -1 or 101 shows the button again.
            if (voice.id.equals(downloadingVoiceId) && bean.progressValue >= 0 && bean.progressValue <= 100) {
                holder.useButton.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(bean.progressValue);
            } else {
                holder.useButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }

            if (bean.isAudioPlaying) {
                holder.playAnimation.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                holder.playAnimation.playAnimation();
            } else {
                // The animation is cancelled as well as hidden, so a recycled row that was playing
                // stops animating when bound to a silent item.
                holder.playAnimation.cancelAnimation();
                holder.playAnimation.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
            }

        }

        // Listeners are set again on every bind because the captured position changes when a row
        // is reused; a listener left from an earlier bind would report the old position.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onUseClick(position);
                }
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onVoiceItemChanged(position);
                }
            }
        });

        // Tapping the play icon reports the same event as tapping the whole row.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onVoiceItemChanged(position);
                }
            }
        });
        return convertView;
    }

    public void setClickListener(VoiceListener voiceListener) {
        this.clickListener = voiceListener;
    }
}
