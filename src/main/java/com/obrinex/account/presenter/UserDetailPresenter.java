/*
 * Loads and saves the current user's detail record. Both calls read UserSession.userId and
 * accessToken when called and use the two-argument ToastErrorSubscriber constructor.
 * fetchUserDetail skips the subscriber's base error handling and only forwards the error.
 * saveUserDetail runs the base handling first and then forwards. In both methods callback must not
 * be null.
 */
package com.obrinex.account.presenter;

import app.config3.UserSession;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

import android.content.Context;

import com.obrinex.account.utils.FormUtils;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.SaveUserDetailsResp;
import com.obrinex.econetwork.bean.UserDetailInfo;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import scheduler.SchedulerProvider;

public class UserDetailPresenter {
    /**
     * Used only to build the ToastErrorSubscribers.
     */
    private Context context;

    public UserDetailPresenter(Context context) {
        this.context = context;
    }

    public void fetchUserDetail(final RequestCallback<UserDetailInfo> callback) {
        ApiFactory.createNormalApi().getDetailInfo(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserDetailInfo>())
                .subscribe(new ToastErrorSubscriber<UserDetailInfo>(context, true) {

                    @Override
                    public void showError(ApiError error) {
                        // super.showError is not called, so the base handling is skipped and only
                        // the callback hears of the error.
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(UserDetailInfo userDetailInfo) {
                        callback.onSuccess(userDetailInfo);
                    }
                });
    }

    public void saveUserDetail(String name, String birthday, String height, String weight, String occupation, String education, String password, String address, String postcode, String email, String phone, String alternativePhone, final RequestCallback<SaveUserDetailsResp> callback) {
        // Only the password is encrypted; the other eleven fields are sent as given, in
        // modifyDetailInfo's parameter order.
        String usedPassword = FormUtils.encryptPassword(password);

        ApiFactory.createNormalApi().modifyDetailInfo(UserSession.userId, UserSession.accessToken, name, birthday, height, weight, occupation, education, usedPassword, address, postcode, email, phone, alternativePhone)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<SaveUserDetailsResp>())
                .subscribe(new ToastErrorSubscriber<SaveUserDetailsResp>(context, true) {

                    @Override
                    public void showError(ApiError error) {
                        // The base handling runs first, then the error is forwarded, unlike in
                        // fetchUserDetail.
                        super.showError(error);
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(SaveUserDetailsResp info) {
                        callback.onSuccess(info);
                    }
                });
    }

}
