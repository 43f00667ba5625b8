/*
 * Renders voice packs as rows with an icon, name, description, a Use button, a download progress
 * bar and a play control. Row state comes from each VoiceBean (isHighLight, progressValue,
 * isAudioPlaying) plus the adapter's downloadingVoiceId, which picks the one row allowed to show
 * progress. Callers change those fields and the adapter redraws on notifyDataSetChanged. Taps are
 * forwarded to a VoiceItemListener as the row position.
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
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VoiceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VoiceBean> voices;
    private VoiceItemListener listener;
    /**
     * Voice id of the row that shows the progress bar. When it is null, no row shows one.
     */
    private String downloadingVoiceId;
    private String currentVoiceId;

    public String getDownloadingVoiceId() {
        return downloadingVoiceId;
    }

    public String getCurrentVoiceId() {
        return currentVoiceId;
    }

    public void setDownloadingVoiceId(String id) {
        this.downloadingVoiceId = id;
    }

    /**
     * Highlights the rows whose voice id equals the given id, clears the rest, then redraws. The
     * id must be non-null, and every VoiceBean in the list must have a voice.
     */
    public void highlightVoice(String currentVoiceId) {
        for (int i = 0; i < voices.size(); i++) {
            VoiceBean item = voices.get(i);
            if (currentVoiceId.equals(item.voice.id)) {
                item.isHighLight = true;
            } else {
                item.isHighLight = false;
            }
        }
        notifyDataSetChanged();
    }

    private class VoiceHolder {
        public ImageView picView;
        public ImageView playIcon;
        public TextView nameView;
        public TextView descView;
        public TextView useButton;
        public RelativeLayout itemLayout;
        public ProgressBar progressBar;
        public LottieAnimationView animView;
    }

    public VoiceAdapter(Context context, ArrayList<VoiceBean> list) {
        this.context = context;
        this.voices = list;
    }

    @Override
    public int getCount() {
        return voices != null ? voices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in its tag. Otherwise the layout is inflated and its
        // views are cached in a new holder.
        VoiceHolder holder = null;
        if(convertView != null) {
            holder = (VoiceHolder) convertView.getTag();
        } else {
            holder = new VoiceHolder();
            convertView = View.inflate(context, AppResources.layout.deebot_activity_robotvoice_type_item_v2, null);
            holder.picView = convertView.findViewById(AppResources.id.voice_pic);
            holder.nameView = convertView.findViewById(AppResources.id.voice_name);
            holder.descView = convertView.findViewById(AppResources.id.voice_description);
            holder.useButton = convertView.findViewById(AppResources.id.use_btn);
            holder.playIcon = convertView.findViewById(AppResources.id.voice_play);
            holder.itemLayout = convertView.findViewById(AppResources.id.voice_lay);
            holder.progressBar = convertView.findViewById(AppResources.id.download_progress);
            holder.animView = convertView.findViewById(AppResources.id.play_anim);
            convertView.setTag(holder);
        }
        VoiceBean item = (VoiceBean) voices.get(position);
        VoiceNet voice = item.voice;
        if(voice != null) {
            // Glide loads the icon asynchronously into the reused ImageView.
            Glide.with(this.context).load(voice.iconUrl).into(holder.picView);
            holder.nameView.setText(voice.name);
            holder.descView.setText(voice.desc);
            // The highlighted row gets the green style and every other row the blue one.
            if(item.isHighLight) {
                holder.useButton.setText(MultiLangBuilder.getLoader().getString("robotlanid_10014"));
                holder.useButton.setBackgroundResource(AppResources.drawable.voice_type_use_sharp_green);
                holder.useButton.setTextColor(context.getResources().getColor(AppResources.color.white));
            } else {
                holder.useButton.setText(MultiLangBuilder.getLoader().getString("robot_voice_use"));
                holder.useButton.setBackgroundResource(AppResources.drawable.voice_type_use_sharp_blue_v2);
                holder.useButton.setTextColor(context.getResources().getColor(AppResources.color.color_38dbf0));
            }
            // The bar replaces the Use button only on the downloading row, and only for progress 0
            // to 100. INVISIBLE keeps the button's space in the layout.
            if(voice.id.equals(downloadingVoiceId) && item.progressValue >= 0 && item.progressValue <= 100) {
                holder.useButton.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(item.progressValue);
            } else {
                holder.useButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
            // A playing row swaps the play icon for the Lottie animation. Other rows cancel
            // theirs, which stops an animation left running in a recycled view.
            if(item.isAudioPlaying) {
                holder.animView.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                holder.animView.playAnimation();
            } else {
                holder.animView.cancelAnimation();
                holder.animView.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are set on every bind because a recycled view may now show a different
        // position.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemUse(position);
                }
            }
        });
        // A tap on the row and a tap on the play icon both call onItemPlay.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemPlay(position);
                }
            }
        });
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemPlay(position);
                }
            }
        });
        return convertView;
    }

    public void setListener(VoiceItemListener l) {
        this.listener = l;
    }
}
