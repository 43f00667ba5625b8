/*
 * Binds a list of DeviceLanguage rows to list items. Each item shows the language name and either
 * a use button or a download progress bar. The adapter holds the caller's list by reference, so
 * the owner changes that list and then calls notifyDataSetChanged to redraw. Button taps are
 * passed by row position to the registered VoiceItemClickListener, which decides what selecting a
 * language means.
 */
package com.obrinex.module.deebot_voice_v1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the owner, not copied. A null list yields zero rows, but getItem and getView
     * index it without a null check.
     */
    private ArrayList<DeviceLanguage> languages;
    private VoiceItemClickListener itemClickListener;

    public LanguageListAdapter(Context context, ArrayList<DeviceLanguage> languages) {
        this.context = context;
        this.languages = languages;
    }

    public void setItemClickListener(VoiceItemClickListener listener) {
        this.itemClickListener = listener;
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

    /**
     * Reuses the holder stored in a recycled view's tag. Otherwise it inflates the item layout
     * once and caches its three views in a new holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder;
        if (convertView != null) {
            holder = (LanguageViewHolder) convertView.getTag();
        } else {
            holder = new LanguageViewHolder();
            convertView = View.inflate(context, R.layout.deebot_activity_robotvoice_list_item_v1, null);
            holder.languageNameView = (TextView) convertView.findViewById(R.id.tv_left);
            holder.actionButton = (TextView) convertView.findViewById(R.id.use_btn);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            convertView.setTag(holder);
        }

        DeviceLanguage dl = languages.get(position);
        holder.languageNameView.setText(dl.language.getLanguageName());
        // The active row gets the green in-use style and every other row gets the blue use style.
        // Both branches set text, background and color, so a recycled view is fully reset.
        if (dl.active) {
            holder.actionButton.setText(MultiLangBuilder.getLoader().getString("robotlanid_10014"));
            holder.actionButton.setBackgroundResource(R.drawable.voice_type_use_sharp_green);
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.actionButton.setText(MultiLangBuilder.getLoader().getString("robot_voice_use"));
            holder.actionButton.setBackgroundResource(R.drawable.voice_type_use_sharp_blue);
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.more_color_font_item));
        }

        // The bar replaces the button only when this row's code equals its downloading code and
        // progress is a valid percent. For example, a progress of -1 keeps the button visible.
        if (dl.language.getLanguageCode().equals(dl.downloadingType)
                && (dl.progressValue >= 0 && dl.progressValue <= 100)) {
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(dl.progressValue);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled view reports its current position
        // rather than the one it was created for.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onUseClicked(position);
                }
            }
        });

        return convertView;
    }

    private class LanguageViewHolder {
        TextView languageNameView;
        TextView actionButton;
        ProgressBar progressBar;
    }

}
