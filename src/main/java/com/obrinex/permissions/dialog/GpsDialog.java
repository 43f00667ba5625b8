/*
 * Single-button dialog for a GPS prompt, inflated from its own layout in the two-argument
 * constructor. View references are bound before any setter can run, so setContent and
 * setNextButton can be chained right after construction, each returning this. On creation the
 * window is resized to the screen width minus a margin on each side, with height wrapping the
 * content.
 */
package com.obrinex.permissions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.permissions.R;
import com.obrinex.eco_tools.ScreenUtils;

public class GpsDialog extends Dialog {

    private Button nextButton;
    private TextView contentText;
    private LayoutInflater inflater;
    private Context context;

    public GpsDialog(@NonNull Context context) {
        this(context,R.style.RDialog);
    }

    private void initViews(View view) {
        contentText = view.findViewById(R.id.tv_betauser_content);
        nextButton = view.findViewById(R.id.btn_next);
    }

    /**
     * Controls back-key cancel and outside-touch cancel together.
     */
    public GpsDialog setDismissible(boolean dismissible){
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
        return this;
    }

    public GpsDialog setContent(String content){
        contentText.setText(content);
        return this;
    }

    public GpsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent; the window size is set in onCreate instead.
        View view = inflater.inflate(R.layout.gps_dialog,null);
        initViews(view);
        // initViews must run before any setter, because setContent and setNextButton write to the
        // bound views.
        setContentView(view);
    }

    public GpsDialog setNextButton(String content,View.OnClickListener listener){
        nextButton.setText(content);
        nextButton.setOnClickListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_40);
        // For example, on a 1080 px wide screen where dimen_40 resolves to 120 px, the width is
        // 1080 - 240 = 840 px.
        layoutParams.width = ScreenUtils.getScreenWidth(context)-2*margin;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

}
