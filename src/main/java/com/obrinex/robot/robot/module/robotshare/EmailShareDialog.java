/*
 * Shows a confirmation for inviting an email address, and on confirm asks the server for an
 * invitation mail and opens a mail app addressed to that account. newInstance packs the address
 * and two robot identifiers into the fragment arguments. onViewCreated reads them back into fields
 * and binds localized texts. The OK click runs shareByEmail with those fields, and the mail
 * subject and body come from the server response. The dialog closes only once a mail app has
 * started or when cancel is pressed.
 */
package com.obrinex.robot.robot.module.robotshare;

import logging.ErrorLogger;

import analytics.Analytics;

import app.language.LanguageUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.ecoiotnet.IotNetListener;
import com.obrinex.robot.ecoiotnet.IotRequest;
import com.obrinex.robot.ecoiotnet.data.EmailShareData;
import com.obrinex.robot.multilang.MultiLangBuilder;

import toast.ToastUtil2;

public class EmailShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onViewCreated; both must use the same key for a
     * value, or the field reads back null.
     */
    private static final String EMAIL_KEY = "email";
    private static String DID_KEY = "robot_did";
    private static String MID_KEY = "robot_mid";

    private TextView tipNotFound;
    private TextView emailText;
    private TextView inviteTip;
    private TextView cancelButton;
    private TextView okButton;

    private String account;
    private String did;
    private String mid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it is done
        // here, before the layout is inflated.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(AppResources.layout.dialog_robot_emali_share, container, false);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate rather than a later callback.
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.style.Theme_No_Frame);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipNotFound = view.findViewById(AppResources.id.email_share_to_tip1);
        emailText = view.findViewById(AppResources.id.email_share_to);
        inviteTip = view.findViewById(AppResources.id.email_share_to_tip2);
        cancelButton = view.findViewById(AppResources.id.cancel);
        okButton = view.findViewById(AppResources.id.ok);

        tipNotFound.setText(MultiLangBuilder.getInstance().getString("robot_share_account_nofound"));
        inviteTip.setText(MultiLangBuilder.getInstance().getString("robot_share_invite_register"));
        cancelButton.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        okButton.setText(MultiLangBuilder.getInstance().getString("robot_share_invite"));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        this.account = bundle.getString(EMAIL_KEY);
        // The address is also shown, so the user sees which account will be invited before
        // confirming.
        emailText.setText(this.account);
        this.did = bundle.getString(DID_KEY);
        this.mid = bundle.getString(MID_KEY);
    }

    /**
     * Fetches the invitation mail subject and body from the server, then hands them to a mail app.
     * On failure the server message is shown as an error and the dialog stays open.
     */
    private void shareByEmail() {
        IotRequest working = new IotRequest(this.getActivity());
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("did", did);
        param.put("mid", mid);
        param.put("lang", LanguageUtils.getLangCode());
        param.put("account", account);
        param.put("todo", "ShareUnRegisterDevice");
        working.start("/api/appsvr/app.do", param, true, new IotNetListener<EmailShareData>() {
            @Override
            public void onSuccess(EmailShareData data) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("text/html");
                    // The mailto URI fills in the recipient, so the mail app opens already
                    // addressed to the invited account.
                    intent.setData(Uri.parse("mailto:" + account));
                    intent.putExtra(Intent.EXTRA_SUBJECT, data.getMailTitle());
                    // Html.fromHtml turns the server's HTML body into styled text before it is put
                    // in the extra.
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(data.getMailContent()));
                    // startActivity throws when no app handles the intent; the catch then shows
                    // the missing-mail-app error and skips dismiss, so the user can try again.
                    startActivity(intent);
                    dismiss();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                    ToastUtil2.showError(getContext(), MultiLangBuilder.getInstance().getString("robot_share_email_nofound"));
                }
            }

            @Override
            public void onFail(int error, String msg) {
                ToastUtil2.showError(getContext(), msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Each branch logs its analytics event before acting; clicks from any other view do
        // nothing.
        if (vid == AppResources.id.ok) {
            Analytics.getInstance().onEvent("ADDACCOUNT_INVITE_CLICK");
            this.shareByEmail();
        } else if (vid == AppResources.id.cancel) {
            Analytics.getInstance().onEvent("ADDACCOUNT_INVITE_CANCEL");
            this.dismiss();
        }
    }

    /**
     * Use this factory rather than the constructor: the values travel in the arguments bundle,
     * which onViewCreated reads and which is kept when the fragment is recreated.
     */
    public static EmailShareDialog newInstance(String email, String did, String mid) {
        EmailShareDialog dialog = new EmailShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EMAIL_KEY, email);
        bundle.putString(DID_KEY, did);
        bundle.putString(MID_KEY, mid);
        dialog.setArguments(bundle);
        return dialog;
    }

}
