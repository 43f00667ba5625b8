/*
 * Supplies an AdapterView with one row per language config, showing the language name and either a
 * use button or a download progress bar. Rows are recycled through a ViewHolder kept in each
 * view's tag. A tap on the button passes the row position to the registered VoiceItemListener. The
 * adapter keeps the caller's list reference and never changes it, so updates to that list appear
 * only after notifyDataSetChanged.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class VoiceListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<VoiceLanguageConfig> languageItems;
    private VoiceItemListener itemListener;

    public VoiceListAdapter(Context context, ArrayList<VoiceLanguageConfig> languageItems) {
        this.context = context;
        this.languageItems = languageItems;
    }

    public void setItemListener(VoiceItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which keeps getItem and getView, which index the list
        // directly, from being called.
        return languageItems != null ? languageItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return languageItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries the holder set at inflation, so its child views are
            // not looked up again.
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.deebot_activity_robotvoice_list_item, null);
            holder.languageNameView = (TextView) convertView.findViewById(R.id.tv_left);
            holder.useButton = (TextView) convertView.findViewById(R.id.use_btn);
            holder.downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            convertView.setTag(holder);
        }

        VoiceLanguageConfig config = languageItems.get(position);
        holder.languageNameView.setText(config.language.getLanguageName());
        // The active language gets the green style and others the blue style.
        if (config.active) {
            holder.useButton.setText(MultiLangBuilder.getInstance().getString("robotlanid_10014"));
            holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_green);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.useButton.setText(MultiLangBuilder.getInstance().getString("robot_voice_use"));
            holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_blue);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.color_253746));
        }
        // The bar replaces the button only when this row's code matches the download code and
        // progress is within 0 to 100. For example, progress -1 or 101, or a download of another
        // language, shows the button.
        if (config.language.getLanguageCode().equals(config.downloadLanguageCode) && config.downloadProgress >=0 && config.downloadProgress <= 100) {
            // INVISIBLE keeps the button's layout space while the bar is shown.
            holder.useButton.setVisibility(View.INVISIBLE);
            holder.downloadProgressBar.setVisibility(View.VISIBLE);
            holder.downloadProgressBar.setProgress(config.downloadProgress);
        } else {
            holder.useButton.setVisibility(View.VISIBLE);
            holder.downloadProgressBar.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so that a recycled row reports its current position
        // rather than the position it was first built for.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemUse(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView languageNameView;
        TextView useButton;
        ProgressBar downloadProgressBar;
    }
}
