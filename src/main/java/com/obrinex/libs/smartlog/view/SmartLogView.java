/*
 * Collapsible log panel: the inflated layout's log area starts hidden and the arrow toggles it,
 * while the text view shows the stored log. It implements MessageListener so the store can push
 * each new line to it.
 */
package com.obrinex.libs.smartlog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.libs.smartlog.R;
import com.obrinex.libs.smartlog.message.MessageListener;

public class SmartLogView extends LinearLayout implements MessageListener {

    protected TextView logTextView;

    /**
     * Tracks whether the log area is visible; the click handler flips it after changing the
     * visibility.
     */
    protected boolean expanded = false;

    public SmartLogView(Context context) {
        this(context, null);
    }

    public SmartLogView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartLogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.smart_log_layout, this, true);

        logTextView = findViewById(R.id.tv_smart_log);

        findViewById(R.id.ll_smart_log).setVisibility(View.GONE);
        findViewById(R.id.iv_smart_log_arrow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expanded){
                    findViewById(R.id.ll_smart_log).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_smart_log).setVisibility(View.VISIBLE);
                }
                expanded = !expanded;
            }
        });
    }

    @Override
    public void onMessage(String log) {
        // 在主线程中执行
        post(new Runnable() {
            @Override
            public void run() {
                appendLog(log);
            }
        });
    }

    /**
     * Appends the text exactly as given, without a separator; any line breaks must come from the
     * message text itself.
     */
    protected void appendLog(String log){
        if(logTextView != null){
            logTextView.append(log);
        }
    }

    /**
     * Replaces the whole text, discarding lines appended earlier.
     */
    public void setLog(String logText){
        if(logTextView != null){
            logTextView.setText(logText);
        }
    }

}
