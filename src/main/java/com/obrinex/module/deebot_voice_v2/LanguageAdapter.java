/*
 * Shows the selectable voice languages as rows, each with the language name, a Use button and a
 * download progress bar. Each row reads its state from a DeviceLanguage in the list passed in. The
 * caller edits that list in place and then redraws with notifyDataSetChanged. Use taps go back to
 * a VoiceItemListener as the row position.
 */
package com.obrinex.module.deebot_voice_v2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Same list object the caller owns, stored without copying, so the caller's in-place edits
     * show on the next redraw.
     */
    private ArrayList<DeviceLanguage> languages;
    private VoiceItemListener listener;
    private class ItemHolder {
        ProgressBar progressBar;
        TextView nameView;
        TextView actionButton;
    }
    public LanguageAdapter(Context context, ArrayList<DeviceLanguage> list) {
        this.context = context;
        this.languages = list;
    }

    public void setListener(VoiceItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return languages != null ? languages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its cached views in its tag. Otherwise the layout is inflated and
        // its views are cached there.
        ItemHolder holder = null;
        if (convertView != null) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            holder = new ItemHolder();
            convertView = View.inflate(context, AppResources.layout.deebot_activity_robotvoice_list_item_v2, null);
            holder.nameView = convertView.findViewById(AppResources.id.tv_left);
            holder.actionButton = convertView.findViewById(AppResources.id.use_btn);
            holder.progressBar = convertView.findViewById(AppResources.id.download_progress);
            convertView.setTag(holder);
        }
        DeviceLanguage item = languages.get(position);
        holder.nameView.setText(item.language.getLanguageName());
        // The active row gets the green style and every other row the blue one.
        if (item.active) {
            holder.actionButton.setText(MultiLangBuilder.getLoader().getString("robotlanid_10014"));
            holder.actionButton.setBackgroundResource(AppResources.drawable.voice_type_use_sharp_green);
            holder.actionButton.setTextColor(context.getResources().getColor(AppResources.color.white));
        } else {
            holder.actionButton.setText(MultiLangBuilder.getLoader().getString("robot_voice_use"));
            holder.actionButton.setBackgroundResource(AppResources.drawable.voice_type_use_sharp_blue_v2);
            holder.actionButton.setTextColor(context.getResources().getColor(AppResources.color.color_38dbf0));
        }
        // The bar replaces the button only on the row whose code equals downloadingType, and only
        // for progress 0 to 100. For example, a progress of -1 keeps the button. INVISIBLE keeps
        // the button's space in the layout.
        if (item.language.getLanguageCode().equals(item.downloadingType) && item.progressValue >= 0 && item.progressValue <= 100) {
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.progressValue);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }
        // Set on every bind because a recycled view may now show a different position. With no
        // listener set, taps do nothing.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemUse(position);
                }
            }
        });
        return convertView;
    }

}
