/*
 * Shows a one-button dialog with a text body. It is built from the gps_dialog layout at
 * construction, so the content and button can be set before show. Its setters return the dialog so
 * calls chain, and onCreate sizes the window to the screen width less a margin on each side.
 */
package com.obrinex.permissions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.permissions.R;
import com.obrinex.eco_tools.ScreenUtils;

public class BetaUserDialog extends Dialog {

    private TextView contentView;
    private Button confirmButton;
    private Context context;
    private LayoutInflater inflater;

    public BetaUserDialog(@NonNull Context context) {
        this(context, R.style.RDialog);
    }

    public BetaUserDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated in the constructor rather than onCreate, so bindViews has run and setContent or
        // setConfirmButton work right after construction.
        View view = inflater.inflate(R.layout.gps_dialog, null);
        bindViews(view);
        setContentView(view);
    }

    private void bindViews(View view) {
        this.contentView = view.findViewById(R.id.tv_betauser_content);
        this.confirmButton = view.findViewById(R.id.btn_next);
    }

    /**
     * One flag governs both the back key and touches outside the window.
     */
    public BetaUserDialog setDismissable(boolean dismissable) {
        setCancelable(dismissable);
        setCanceledOnTouchOutside(dismissable);
        return this;
    }

    public BetaUserDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public BetaUserDialog setConfirmButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();        //获得dialog的window窗口
        WindowManager.LayoutParams params = dialogWindow.getAttributes();//获得window窗口的属性
        int marginHorizonal = context.getResources().getDimensionPixelSize(R.dimen.dimen_40);
        // Width is the screen width minus twice dimen_40: a 1080 px screen with a 120 px dimension
        // gives an 840 px dialog. Height follows the content.
        params.width = ScreenUtils.getScreenWidth(context) - marginHorizonal * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }
}
