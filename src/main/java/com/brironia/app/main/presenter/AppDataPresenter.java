/*
 * Issues the app's account, agreement, feedback, configuration and device-registration network
 * calls and hands results to a RequestCallback. Every method follows the same chain: build a
 * request from ApiFactory, usually with the static UserSession.userId and accessToken read at call
 * time, move it onto SchedulerProvider.ioScheduler(), usually unwrap the response with
 * ResponseDataMapper, then subscribe a ToastErrorSubscriber whose onSuccess forwards the data.
 * Only changeArea, checkVersion and loadFeedbackList pass failures to the callback; elsewhere a
 * caller hears nothing on error. No method returns or keeps its subscription, the only field is
 * the context, and no method depends on another's result.
 */
package com.brironia.app.main.presenter;

import android.content.Context;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.AgreementUrlBean;
import com.obrinex.econetwork.bean.ChangeAreaBean;
import com.obrinex.econetwork.bean.CheckVersionBean;
import com.obrinex.econetwork.bean.CnWapShopConfigResponse;
import com.obrinex.econetwork.bean.CustomerServiceBean;
import com.obrinex.econetwork.bean.FeedbackCreateData;
import com.obrinex.econetwork.bean.FeedbackDetailResponse;
import com.obrinex.econetwork.bean.FeedbackListResponse;
import com.obrinex.econetwork.bean.SystemReminder;
import com.obrinex.econetwork.bean.XnTimeRestriction;
import com.obrinex.econetwork.bean.privacy.AgreementAcceptInfo;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.push.PushManager;
import com.obrinex.push.core.PushKind;
import com.obrinex.utils.DateUtils;
import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.DeviceUtils;
import com.obrinex.utils.NetworkUtils;
import com.google.gson.Gson;

import com.obrinex.base.mvp.BasePresenter;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import logging.LogUtil;
import scheduler.SchedulerProvider;
import app.config3.UserSession;

import java.util.List;

public class AppDataPresenter implements BasePresenter {
    /**
     * Passed to every subscriber and to the device helpers in the upload methods; held for the
     * presenter's lifetime.
     */
    private Context context;

    public AppDataPresenter(Context context) {
        this.context = context;
    }

    /**
     * 删除账号
     *
     * @param reason 删除账号原因
     */
    public void deleteAccount(String reason, RequestCallback<Void> callback) {
        // Unlike most calls here, this endpoint takes accessToken before userId, with the reason
        // between them; keep this order when editing. The callback hears only success.
        ApiFactory.createNormalApi().confirmCancellation(UserSession.accessToken, reason,
                        UserSession.userId).compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true, false) {
                    @Override
                    public void onSuccess(Void data) {
                        // The data is Void for this request, so onSuccess only signals completion.
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 更改国家
     *
     * @param areaCode 地区标识码
     * @param phone    电话
     */
    public void changeArea(String areaCode, String phone, RequestCallback<ChangeAreaBean> callback) {
        // Session fields come first here, userId then accessToken, followed by the area code and
        // phone as given.
        ApiFactory.createNormalApi()
                .changeArea(UserSession.userId, UserSession.accessToken, areaCode, phone)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<ChangeAreaBean>())
                .subscribe(new ToastErrorSubscriber<ChangeAreaBean>(context, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        // super keeps the subscriber's own error handling, then the callback is
                        // told, so the caller can react to a failed area change.
                        super.showError(apiError);
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(ChangeAreaBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 协议接受
     */
    public void acceptAgreement(String key, String value, RequestCallback<Void> callback, boolean mShowLoading) {
        // The key and value pair is sent through the changeLang endpoint, and mShowLoading is
        // passed straight into the subscriber's second argument.
        ApiFactory.createNormalApi()
                .changeLang(UserSession.userId, UserSession.accessToken, key, value)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, mShowLoading) {

                    @Override
                    public void showError(ApiError apiError) {
                        // Only delegates to super, so failures stay inside the subscriber and
                        // callback.onError is never called for this request.
                        super.showError(apiError);
                    }

                    @Override
                    public void onSuccess(Void data) {
                        callback.onSuccess(data);
                    }
                });
    }


    /**
     * 获取协议列表
     */
    public void loadAgreements(RequestCallback<List<AgreementResponse>> callback, boolean mShowLoading) {
        // Fetches the agreement list in one batch call; the mapped result is the list itself,
        // handed over as received.
        ApiFactory.createNormalApi()
                .checkAgreementBatch(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<List<AgreementResponse>>())
                .subscribe(new ToastErrorSubscriber<List<AgreementResponse>>(context, mShowLoading) {
                    @Override
                    public void onSuccess(List<AgreementResponse> data) {
                        callback.onSuccess(data);
                    }
                });
    }


    /**
     * 检查app更新
     */
    public void checkVersion(boolean alpha, RequestCallback<NetWorkResponse<CheckVersionBean>> callback) {
        // Sends the current time as a 14-digit yyyyMMddHHmmss string and the alpha flag as 1 for
        // true, 0 for false. There is no ResponseDataMapper step, so the callback gets the whole
        // NetWorkResponse wrapper rather than only CheckVersionBean.
        ApiFactory.createNormalApi()
                .checkVersion(DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss"), alpha ? 1 : 0)
                .compose(SchedulerProvider.ioScheduler())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<CheckVersionBean>>(context, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        // Default handling runs first, then the caller gets the ApiError.
                        super.showError(apiError);
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(NetWorkResponse<CheckVersionBean> data) {
                        // data still holds the wrapper, so the caller reads CheckVersionBean
                        // through it.
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 创建反馈
     *
     * @param feedbackCreateData 内容
     */
    public void createFeedback(FeedbackCreateData feedbackCreateData, RequestCallback<String> callback) {
        // A fresh Gson per call serialises the whole FeedbackCreateData into one JSON string, sent
        // as a single request field after the session values.
        Gson gson = new Gson();
        ApiFactory.createNormalApi()
                .createFeedback(UserSession.userId,
                        UserSession.accessToken,
                        gson.toJson(feedbackCreateData))
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<String>())
                .subscribe(new ToastErrorSubscriber<String>(context, true, false) {
                    @Override
                    public void onSuccess(String data) {
                        // callback.onSuccess receives whatever String the server returns as data.
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取协议url
     *
     * @param agreeType 协议类型
     */
    public void loadAgreementUrl(String agreeType, RequestCallback<AgreementUrlBean> callback) {
        // Needs only the agreement type; no session values are sent.
        ApiFactory.createNormalApi()
                .getAgreementUrl(agreeType)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<AgreementUrlBean>())
                .subscribe(new ToastErrorSubscriber<AgreementUrlBean>(context, false) {
                    @Override
                    public void onSuccess(AgreementUrlBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取商城配置
     */
    public void loadShopConfig(RequestCallback<CnWapShopConfigResponse> callback) {
        // Session-scoped fetch; the callback only receives success, with the unwrapped shop
        // config.
        ApiFactory.createNormalApi()
                .getCnWapShopConfig(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<CnWapShopConfigResponse>())
                .subscribe(new ToastErrorSubscriber<CnWapShopConfigResponse>(context, true, false) {
                    @Override
                    public void onSuccess(CnWapShopConfigResponse data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取客服信息
     */
    public void loadCustomerService(RequestCallback<CustomerServiceBean> callback) {
        // Uses the v2 API built by createNormalApiVersion and sends no session values or
        // arguments.
        ApiFactory.createNormalApiVersion("v2")
                .getCustomerServiceByArea()
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<CustomerServiceBean>())
                .subscribe(new ToastErrorSubscriber<CustomerServiceBean>(context, true, false) {

                    @Override
                    public void onSuccess(CustomerServiceBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取反馈详情
     */
    public void loadFeedbackDetail(String id, RequestCallback<FeedbackDetailResponse> callback) {
        // The id is passed through unchanged after the session values.
        ApiFactory.createNormalApi()
                .getFeedbackDetail(UserSession.userId, UserSession.accessToken, id)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<FeedbackDetailResponse>())
                .subscribe(new ToastErrorSubscriber<FeedbackDetailResponse>(context, true, false) {
                    @Override
                    public void onSuccess(FeedbackDetailResponse data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取反馈列表
     *
     * @param page  页码
     * @param count 页数量
     */
    public void loadFeedbackList(int page, int count, RequestCallback<FeedbackListResponse> callback) {
        // page and count go to the server unchanged; nothing here checks their range.
        ApiFactory.createNormalApi()
                .getFeedbackList(UserSession.userId, UserSession.accessToken, page, count)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<FeedbackListResponse>())
                .subscribe(new ToastErrorSubscriber<FeedbackListResponse>(context, false, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        // Overrides without calling super, so the subscriber's default error
                        // display is skipped and only the callback hears of the failure.
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(FeedbackListResponse data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 系统提醒
     */
    public void loadSystemReminder(String dids, RequestCallback<SystemReminder> callback) {
        // dids is forwarded as one string exactly as given.
        ApiFactory.createNormalApi()
                .getSystemReminder(UserSession.userId, UserSession.accessToken, dids)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<SystemReminder>())
                .subscribe(new ToastErrorSubscriber<SystemReminder>(context, false, false) {
                    @Override
                    public void onSuccess(SystemReminder data) {
                        callback.onSuccess(data);
                    }
                });
    }

    public void loadAgreementAcceptInfo(RequestCallback<AgreementAcceptInfo> callback) {
        // Like deleteAccount, this endpoint takes accessToken before userId.
        ApiFactory.createNormalApi()
                .getUserAcceptInfo(UserSession.accessToken, UserSession.userId)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<AgreementAcceptInfo>())
                .subscribe(new ToastErrorSubscriber<AgreementAcceptInfo>(context, true) {
                    @Override
                    public void onSuccess(AgreementAcceptInfo data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取限时信息
     *
     * @param date 日期
     */
    public void loadTimeRestriction(RequestCallback<XnTimeRestriction> callback, String date) {
        // The callback comes first and the date second, the reverse of the other loaders; date is
        // sent as given.
        ApiFactory.createNormalApi()
                .getXnTimeRestriction(UserSession.userId, UserSession.accessToken, date)
                .compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<XnTimeRestriction>())
                .subscribe(new ToastErrorSubscriber<XnTimeRestriction>(context, false, false) {
                    @Override
                    public void onSuccess(XnTimeRestriction data) {
                        callback.onSuccess(data);
                    }
                });
    }

    public void confirmAgreement() {
        // Fire-and-forget: there is no callback and onSuccess is empty, so the outcome shows only
        // through the subscriber's own handling.
        ApiFactory.createNormalApi().noticeAlertSystemReminder(UserSession.userId, UserSession.accessToken).compose(SchedulerProvider.ioScheduler())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true, false) {

                    @Override
                    public void onSuccess(Void data) {
                    }
                });
    }

    /**
     * 切换国家
     *
     * @param phone    电话
     */
    public void switchArea(String areaCode, String phone, RequestCallback<ChangeAreaBean> callback) {
        // Same arguments as changeArea but sent to queryChangeArea, and no error reaches the
        // callback.
        ApiFactory.createNormalApi().queryChangeArea(UserSession.userId, UserSession.accessToken, areaCode, phone)
                .compose(SchedulerProvider.ioScheduler())

                .map(new ResponseDataMapper<ChangeAreaBean>())
                .subscribe(new ToastErrorSubscriber<ChangeAreaBean>(context, true) {
                    @Override
                    public void onSuccess(ChangeAreaBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 上传设备信息
     */
    public void uploadDeviceInfo() {
        // Everything from collecting device values to starting the request sits in one try, so an
        // exception anywhere in it is logged under the tag eco and dropped.
        try {

            String deviceModel = DeviceUtils.getDeviceModel(context);

            String network = NetworkUtils.getNetworkTypeName(context);

            String deviceId = DeviceIdUtils.getUnionDeviceId(context);

            String systemVersion = DeviceUtils.getSystemVersion(context);

            String channel = DeviceUtils.channel == null ? "" : DeviceUtils.channel;

            String language = DeviceUtils.getLanguage();

            String country = DeviceUtils.countryCode;

            // Both push tokens are read from PushManager, so a single upload carries both.
            String jiguangRegistrationId = PushManager.getInstance().getToken(PushKind.JPUSH);

            String firebaseRegistrationId = PushManager.getInstance().getToken(PushKind.FIREBASE);

            // Seven device values are followed by the JPush token and then the Firebase token.
            ApiFactory.createNormalApi().uploadDeviceInfo(deviceModel, network, deviceId, systemVersion, channel, language, country,
                    jiguangRegistrationId, firebaseRegistrationId).compose(SchedulerProvider.ioScheduler())
                    .map(new ResponseDataMapper<Void>())
                    .subscribe(new ToastErrorSubscriber<Void>(context, false) {

                        // Empty: the upload's result is not used.
                        @Override
                        public void onSuccess(Void data) {

                        }
                    });
        } catch (Exception e) {
            LogUtil.log("eco", "error " + e.getMessage());
        }


    }

    /**
     * Sends the same device upload as uploadDeviceInfo but with only the given push token; the
     * other token field is sent empty.
     */
    public void uploadPushToken(PushKind kind, String token) {
        String jiguangRegistrationId = "";
        String firebaseRegistrationId = "";

        // For kind FIREBASE with token t, firebaseRegistrationId becomes t and
        // jiguangRegistrationId stays empty; the switch has no default, so any other kind leaves
        // both empty.
        switch (kind) {
            case JPUSH:
                jiguangRegistrationId = token;
                break;
            case FIREBASE:
                firebaseRegistrationId = token;
                break;
        }

        // Device values are collected fresh on each call; any exception from here on is logged
        // under eco and swallowed, and the caller gets no result either way.
        try {
            String deviceModel = DeviceUtils.getDeviceModel(context);

            String network = NetworkUtils.getNetworkTypeName(context);

            String deviceId = DeviceIdUtils.getUnionDeviceId(context);

            String systemVersion = DeviceUtils.getSystemVersion(context);

            String channel = DeviceUtils.channel == null ? "" : DeviceUtils.channel;

            String language = DeviceUtils.getLanguage();

            String country = DeviceUtils.countryCode;

            // Same argument order as in uploadDeviceInfo; the two push fields come from the switch
            // above rather than from PushManager.
            ApiFactory.createNormalApi().uploadDeviceInfo(deviceModel, network, deviceId, systemVersion, channel, language, country,
                    jiguangRegistrationId, firebaseRegistrationId).compose(SchedulerProvider.ioScheduler())
                    .map(new ResponseDataMapper<Void>())
                    .subscribe(new ToastErrorSubscriber<Void>(context, false) {

                        @Override
                        public void onSuccess(Void data) {

                        }
                    });
        } catch (Exception e) {
            LogUtil.log("eco", "error " + e.getMessage());
        }

    }


    /**
     * The lifecycle hooks are empty: requests started here are not held anywhere, so these hooks
     * stop nothing.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
