/*
 * List adapter that draws one row per VoiceLanguageItem: the language name, plus either a use
 * button or a progress bar. The button's style depends on whether the language is active, and the
 * bar replaces it while that language is downloading. Rows are recycled through a ViewHolder kept
 * in the view's tag. A tap on the button reports the row position to the VoiceItemListener given
 * to setListener.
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

public class VoiceLanguageAdapter extends BaseAdapter {
    /**
     * Shared with the caller, not copied. It may be null, which getCount treats as empty.
     */
    private ArrayList<VoiceLanguageItem> items;
    private Context context;
    private VoiceItemListener listener;

    public VoiceLanguageAdapter(Context context, ArrayList<VoiceLanguageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(VoiceItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes items is not null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled view brings its ViewHolder in the tag. A new view is inflated and its
        // children are looked up once.
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.deebot_activity_robotvoice_list_item, null);
            holder.leftText = (TextView) view.findViewById(R.id.tv_left);
            holder.useButton = (TextView) view.findViewById(R.id.use_btn);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
            view.setTag(holder);
        }
        final VoiceLanguageItem item = items.get(position);
        holder.leftText.setText(item.language.getLanguageName());
        // Both branches set text, background and color on every bind, so a recycled row keeps
        // nothing from its previous item.
        if(item.active){
            holder.useButton.setText(MultiLangBuilder.getLoader().getString("robotlanid_10014"));
            holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_green);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.white));
        }
        else {
            holder.useButton.setText(MultiLangBuilder.getLoader().getString("robot_voice_use"));
            holder.useButton.setBackgroundResource(R.drawable.voice_type_use_sharp_blue);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.color_253746));
        }
        //进度 0 ~ 100
        //正在下载这个语言的时候，显示进度，否则显示使用按钮
        if(item.language.getLanguageCode().equals(item.languageCode) && item.progress>=0 && item.progress<=100){
            // INVISIBLE keeps the button's space in the layout, while the bar uses GONE when
            // hidden.
            holder.useButton.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.progress);
        }else{
            holder.useButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }
        // A new click listener is set on each bind so the position passed to onItemUse matches the
        // row now shown.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemUse(position);
                }
            }
        });
        return view;
    }

    private class ViewHolder{
        TextView leftText;
        TextView useButton;
        ProgressBar progressBar;
    }
}
