/*
 * List adapter that shows each DeviceLanguage as a row with its name, a use button and a download
 * progress bar. getView recycles rows through a ViewHolder kept in the view tag, styles the button
 * by whether the language is active, and swaps the button for the progress bar while that language
 * downloads. Button taps reach the listener from setListener as the row position.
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

public class VoiceLanguageAdapter extends BaseAdapter {
    // 依赖于Context对象
    private Context context;
    // 指定数据集合
    private ArrayList<DeviceLanguage> languages;

    /**
     * Optional; while null, button taps do nothing.
     */
    private VoiceItemListener listener;

    public VoiceLanguageAdapter(Context context, ArrayList<DeviceLanguage> languages) {
        this.context = context;
        this.languages = languages;
    }

    public void setListener(VoiceItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // 加载每个条目所适用的布局文件
            convertView = View.inflate(context, R.layout.deebot_activity_robotvoice_list_item_v2, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_left);
            holder.useButton = (TextView) convertView.findViewById(R.id.use_btn);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            convertView.setTag(holder);
        }
        // Each branch below sets text, background, colour and visibility, because a recycled row
        // still holds the previous item's state.
        final DeviceLanguage ele = languages.get(position);
        holder.nameView.setText(ele.language.getLanguageName());
        if (ele.active) {
            holder.useButton.setText(MultiLangBuilder.getInstance().getString("robotlanid_10014"));
            holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_green);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.useButton.setText(MultiLangBuilder.getInstance().getString("robot_voice_use"));
            holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_blue_v2);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.color_38dbf0));
        }
        // Progress shows only when this row's code equals downloadingType and progressValue lies
        // in 0 to 100; 42 shows the bar at 42, while -1 or 101 restores the button.
        if (ele.language.getLanguageCode().equals(ele.downloadingType)) {
            if (ele.progressValue >= 0 && ele.progressValue <= 100) {
                holder.useButton.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(ele.progressValue);
            } else {
                holder.useButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            holder.useButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }
        // Reattached on every bind so the captured position matches the row's current item.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemUse(position);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        TextView useButton;
        ProgressBar progressBar;
    }

}
