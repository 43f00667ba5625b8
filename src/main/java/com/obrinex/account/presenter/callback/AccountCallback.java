/*
 * View callback for an account request: success, completion, or failure carrying an ApiError.
 */
package com.obrinex.account.presenter.callback;

import com.obrinex.base.mvp.BaseView;
import com.obrinex.econetwork.retrofit.error.ApiError;

public interface AccountCallback extends BaseView {

    void onSuccess();

    void onComplete();

    void onError(ApiError error);

}
