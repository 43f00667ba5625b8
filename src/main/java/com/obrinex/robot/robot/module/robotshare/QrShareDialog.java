/*
 * Shows a QR code for a robot's share link and lets the user send that link to WEIXIN or QQ
 * through ShareHelper. show puts the robot's name, identifiers and icon into the arguments and
 * displays the dialog. onViewCreated reads them, marks the view attached and posts the first
 * message to RefreshHandler. Each handled message requests a share URL, whose reply stores
 * shareUrl and redraws the QR image, then reschedules itself after interval. onDestroyView clears
 * the flag and drops pending messages, ending the loop, and a share click only proceeds once
 * shareUrl has arrived.
 */
package com.obrinex.robot.robot.module.robotshare;

import app.log2.Logger;

import analytics.Analytics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.share.ShareHelper;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.ecoiotnet.IotNetListener;
import com.obrinex.robot.ecoiotnet.IotRequest;
import com.obrinex.robot.ecoiotnet.data.GetShareUrl;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.zxing.utils.EncodingHandler;

import app.share.SharePlatformListener;

import toast.ToastUtil2;

public class QrShareDialog extends DialogFragment implements View.OnClickListener {

    private static String NAME_KEY = "robot_name";
    private static String DID_KEY = "robot_did";
    private static String MID_KEY = "robot_mid";
    private static String ICON_KEY = "robot_icon";

    private static String TAG = "QrShareDialog";

    private TextView titleText;
    private TextView subtitleText;
    private ImageView qrImage;
    private TextView shareToText;
    private TextView wechatText;
    private TextView qqText;
    private View wechatLayout;
    private View qqLayout;
    private View closeButton;

    private String robotName;
    private String did;
    private String mid;
    private String icon;
    private String shareUrl;

    /**
     * Refresh period in milliseconds: 3 * 60 * 1000 = 180000, so the share URL and QR code are
     * reloaded every three minutes.
     */
    private int interval = 3 * 60 * 1000;
    /**
     * Single message code used both to start the refresh loop and to reschedule it.
     */
    private int what = 0;
    /**
     * True from onViewCreated until onDestroyView; RefreshHandler checks it so no request is made
     * or rescheduled after the view is gone.
     */
    private boolean attached = false;

    // Reloads the share URL and QR code periodically while the view exists.
    class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returning without rescheduling is what ends the loop if a message is handled after
            // the view was destroyed.
            if (!attached) return;
            requestShareUrl();
            // Each handled message schedules the next, so one refresh stays pending: the first
            // runs at once from onViewCreated, then at 180000 ms, 360000 ms and so on.
            this.sendEmptyMessageDelayed(what, interval);
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage and the requests it starts run on that thread.
     */
    private Handler handler = new RefreshHandler();

    public static void show(FragmentActivity fragmentActivity, String robotName, String did, String mid, String icon) {
        QrShareDialog dialog = new QrShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(NAME_KEY, robotName);
        bundle.putString(DID_KEY, did);
        bundle.putString(MID_KEY, mid);
        bundle.putString(ICON_KEY, icon);
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "QrShareDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(AppResources.layout.dialog_robot_qr_share, container, false);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.style.Theme_No_Frame);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attached = true;
        titleText = view.findViewById(AppResources.id.share_qr_title);
        subtitleText = view.findViewById(AppResources.id.share_qr_subtitle);
        qrImage = view.findViewById(AppResources.id.share_qr_image);
        shareToText = view.findViewById(AppResources.id.share_qr_shareto);
        wechatText = view.findViewById(AppResources.id.share_qr_wechat);
        qqText = view.findViewById(AppResources.id.share_qr_qq);
        wechatLayout = view.findViewById(AppResources.id.share_qr_wechat_layout);
        qqLayout = view.findViewById(AppResources.id.share_qr_qq_layout);
        closeButton = view.findViewById(AppResources.id.dialog_close);

        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        bindTexts();

        Bundle bundle = getArguments();
        robotName = bundle.getString(NAME_KEY);
        did = bundle.getString(DID_KEY);
        mid = bundle.getString(MID_KEY);
        icon = bundle.getString(ICON_KEY);

        // Arguments are read before the loop starts, because the first requestShareUrl sends did.
        handler.sendEmptyMessage(what);
    }


    private void bindTexts() {
        titleText.setText(MultiLangBuilder.getInstance().getString("robot_share_invite_friend"));
        subtitleText.setText(MultiLangBuilder.getInstance().getString("robot_share_invite_scanqr"));
        // The localized label is framed by dashes, e.g. a label Share shows as "----- Share
        // -----".
        String share = String.format("----- %s -----", MultiLangBuilder.getInstance().getString("robot_share_link"));
        shareToText.setText(share);
        wechatText.setText(MultiLangBuilder.getInstance().getString("robot_share_wechat"));
        qqText.setText(MultiLangBuilder.getInstance().getString("robot_share_qq"));
    }

    @Override
    public void onDestroyView() {
        attached = false;
        // Passing null removes every pending message and callback of this handler, cancelling the
        // next scheduled refresh.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void requestShareUrl() {
        IotRequest working = new IotRequest(this.getActivity());
        ArrayMap<String, Object> param = new ArrayMap();
        param.put("did", did);
        param.put("todo", "GetShareUrl");
        // Only did is sent; the reply carries the URL used by both the QR image and the share
        // buttons.
        working.start("/api/appsvr/app.do", param, false, new IotNetListener<GetShareUrl>() {

            @Override
            public void onSuccess(GetShareUrl data) {
                // Kept for onClick, which does not share until this is set.
                shareUrl = data.getShareUrl();
                // Encodes the URL as a 500 by 500 pixel QR bitmap; if null comes back, the
                // previous image stays.
                Bitmap bitmap = EncodingHandler.createQRCode(data.getShareUrl(), 500, 500);
                if (bitmap != null) {
                    qrImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // Failures are only logged; the previous QR code and shareUrl remain, and the next
                // scheduled refresh tries again.
                Logger.logVerbose(TAG, String.format("error :%d, %s", error, msg));
            }

        });
    }


    @Override
    public void onClick(View v) {
        // WEIXIN is the default, so any click that is neither close nor the QQ layout shares to
        // WEIXIN.
        SharePlantEnum shareType = SharePlantEnum.WEIXIN;
        if (v.getId() == AppResources.id.dialog_close) {
            this.dismiss();
            return;
        } else if (v.getId() == AppResources.id.share_qr_wechat_layout) {
            ArrayMap<String, String> eventData1 = new ArrayMap();
            eventData1.put("robot_code", this.mid);
            Analytics.getInstance().onEventWithParams("ROBOTSHARE_WECHAT", eventData1);
        } else if (v.getId() == AppResources.id.share_qr_qq_layout) {
            shareType = SharePlantEnum.QQ;
            ArrayMap<String, String> eventData2 = new ArrayMap();
            eventData2.put("robot_code", this.mid);
            Analytics.getInstance().onEventWithParams("ROBOTSHARE_QQ", eventData2);
        }

        // With no URL from the server yet, the click is dropped, though its analytics event was
        // already logged.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // Fixed Chinese invitation texts are used; only the robot name is filled in, and the icon
        // string is passed along with the URL.
        String shareContent = String.format("我有一台地宝%s,快来和我一起使用吧", robotName);
        int shareResult = ShareHelper.shareWeb(this.getActivity(), shareType, "诚邀您与我共同开创智能新生活", shareContent,
                shareUrl, icon, new SharePlatformListener() {

                    @Override
                    public void onShareStart(SharePlantEnum share_plat) {

                    }

                    @Override
                    public void onShareSuccess(SharePlantEnum share_plat) {

                    }

                    @Override
                    public void onShareFailure(SharePlantEnum share_plat) {
                        // Only a failed share closes the dialog; start, success and cancel leave
                        // it open.
                        dismiss();
                    }

                    @Override
                    public void onShareCancel(SharePlantEnum share_plat) {

                    }
                });
        // A negative result from shareWeb shows the localized tip under ad_share_uninstalled;
        // other outcomes are left to the listener.
        if (shareResult < 0) {
            ToastUtil2.showTip(getContext(), MultiLangBuilder.getInstance().getString("ad_share_uninstalled"));
        }
    }


}
