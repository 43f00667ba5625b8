/*
 * Binds a list of VoiceBean entries to list rows, one row per bean, each showing an icon, name,
 * description, a use button, a download progress bar and a play control. Each row's look is
 * rebuilt in getView from the bean's flags (isHighLight, progressValue, isAudioPlaying) and the
 * adapter's selectedId, so callers change those values and then trigger a refresh. Row views are
 * recycled through a ViewHolder kept in the view tag. Taps on the use button, the row layout or
 * the play icon go by position to the VoiceItemListener given to setVoiceActionListener, and are
 * ignored while none is set.
 */
package com.obrinex.robot.robot.more.robotvoice;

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
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.ApiHandle.Voice;

import java.util.ArrayList;

public class VoiceListAdapter2 extends BaseAdapter {
    /**
     * Held by reference as passed in, so changes the caller makes to this list show after the next
     * notifyDataSetChanged; when null, getCount reports 0.
     */
    private ArrayList<VoiceBean> voices;
    private Context context;
    /**
     * Id of the voice whose download progress is shown; getView compares it to voice.id.
     */
    private String selectedId;
    private String playingId;
    private VoiceItemListener listener;

    public VoiceListAdapter2(Context context, ArrayList<VoiceBean> voices) {
        this.context = context;
        this.voices = voices;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String getPlayingId() {
        return playingId;
    }

    /**
     * Only stores the id; nothing is redrawn until the adapter is notified, for example through
     * highlightVoice.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Marks every bean whose voice id equals id as highlighted, clears the flag on all others,
     * then redraws. id must not be null because equals is called on it, and each bean in the list
     * needs a voice.
     */
    public void highlightVoice(String id) {
        for (int i = 0; i < voices.size(); i++) {
            VoiceBean voiceBean = voices.get(i);
            if (id.equals(voiceBean.voice.id)) {
                voiceBean.isHighLight = true;
            } else {
                voiceBean.isHighLight = false;
            }
        }
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in the tag; only a freshly inflated row
        // looks up its child views.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.deebot_activity_robotvoice_type_item, null);
            viewHolder.picView = convertView.findViewById(R.id.voice_pic);
            viewHolder.nameView = convertView.findViewById(R.id.voice_name);
            viewHolder.descView = convertView.findViewById(R.id.voice_description);
            viewHolder.useView = convertView.findViewById(R.id.use_btn);
            viewHolder.playView = convertView.findViewById(R.id.voice_play);
            viewHolder.layView = convertView.findViewById(R.id.voice_lay);
            viewHolder.progressBar = convertView.findViewById(R.id.download_progress);
            viewHolder.playAnim = convertView.findViewById(R.id.play_anim);
            convertView.setTag(viewHolder);
        }
        final VoiceBean voiceBean = voices.get(position);
        Voice voice = voiceBean.voice;
        if (voice != null) {
            Glide.with(context).load(voice.iconUrl).into(viewHolder.picView);
            viewHolder.nameView.setText(voice.name);
            viewHolder.descView.setText(voice.desc);
            // Highlighted rows get the green background, white text and the other label; the blue
            // style must be set in the else branch because the view may be recycled from a
            // highlighted row.
            if (voiceBean.isHighLight) {
                viewHolder.useView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10014"));
                viewHolder.useView.setBackgroundResource(R.drawable.voice_type_use_sharp_green);
                viewHolder.useView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.useView.setText(MultiLangBuilder.getInstance().getString("robot_voice_use"));
                viewHolder.useView.setBackgroundResource(R.drawable.voice_type_use_sharp_blue);
                viewHolder.useView.setTextColor(context.getResources().getColor(R.color.color_253746));
            }
            // The progress bar replaces the use button only for the selected voice while
            // progressValue lies in 0..100: 42 shows a bar at 42, while -1 or 101 shows the button
            // again. INVISIBLE keeps the button's space so the row does not shift.
            if (voice.id.equals(selectedId) && voiceBean.progressValue >= 0 && voiceBean.progressValue <= 100) {
                viewHolder.useView.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setProgress(voiceBean.progressValue);
            } else {
                viewHolder.useView.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
            }

            // The animation runs only while the bean is playing; otherwise it is cancelled before
            // hiding, so a recycled row does not keep animating.
            if (voiceBean.isAudioPlaying) {
                viewHolder.playAnim.setVisibility(View.VISIBLE);
                viewHolder.playView.setVisibility(View.GONE);
                viewHolder.playAnim.playAnimation();
            } else {
                viewHolder.playAnim.cancelAnimation();
                viewHolder.playAnim.setVisibility(View.GONE);
                viewHolder.playView.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set again on each bind because a recycled view would otherwise report the
        // position it was first bound to.
        viewHolder.useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemUse(position);
            }
        });
        // The whole row and the play icon both ask for playback of the same position.
        viewHolder.layView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemPlay(position);
            }
        });
        viewHolder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemPlay(position);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView picView;
        TextView nameView;
        TextView descView;
        TextView useView;
        ImageView playView;
        RelativeLayout layView;
        ProgressBar progressBar;
        LottieAnimationView playAnim;
    }

    public void setVoiceActionListener(VoiceItemListener listener){
        this.listener = listener;
    }
}
