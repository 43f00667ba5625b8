/*
 * Loads and saves the current user's profile details and reports results through callbacks. Both
 * methods send AppConfig.userId and AppConfig.token, apply the shared scheduler transform and map
 * the response through ResponseDataMapper. Each then subscribes an AlertingSubscriber built from
 * the stored context with two constructor arguments rather than the three used in the other
 * repositories here.
 */
package com.obrinex.account.presenter;

import android.content.Context;

import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.SaveUserDetailsResp;
import com.obrinex.econetwork.bean.UserDetailInfo;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;

public class UserDetailRepository {
    private Context context;

    public UserDetailRepository(Context context) {
        this.context = context;
    }

    public void fetchUserDetails(final ResultCallback<UserDetailInfo> callback) {
        ApiFactory.createNormalApi().getDetailInfo(AppConfig.userId, AppConfig.token)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new AlertingSubscriber<UserDetailInfo>(context, true) {
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(UserDetailInfo result) {
                        callback.onSuccess(result);
                    }
                });
    }

    public void saveUserDetails(String nickName, String charName, String hobby, String likeComic,
                                String avatarUrl, String birthDistrict, String district, String gender,
                                String name, String birthday, String job, String describe,
                                final ResultCallback<SaveUserDetailsResp> callback) {
        // The twelve profile strings go to modifyDetailInfo in the same order as this method's
        // parameters, from nickName to describe; because they are positional, swapping two of them
        // would send each value in the other's place.
        ApiFactory.createNormalApi().modifyDetailInfo(AppConfig.userId, AppConfig.token, nickName, charName,
                hobby, likeComic, avatarUrl, birthDistrict, district, gender, name,
                birthday, job, describe)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new AlertingSubscriber<SaveUserDetailsResp>(context, true) {

                    @Override
                    public void showError(ApiError error) {
                        // Unlike fetchUserDetails, this keeps the superclass's error handling and
                        // runs it before forwarding the error to the callback.
                        super.showError(error);
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(SaveUserDetailsResp result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
