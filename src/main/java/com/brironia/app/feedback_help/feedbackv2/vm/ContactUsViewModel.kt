/*
 * Loads the customer-service details for the user's current area and exposes them through one
 * StateLiveData holder. fetchAreaSupportInfo sends the request with the session's user id and
 * access token, passes it through the SchedulerProvider transformer and ResponseDataMapper, and
 * later posts either the mapped data or the error into areaSupportInfo, which it returns at once
 * so callers can observe before the reply arrives.
 */
package com.brironia.app.feedback_help.feedbackv2.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.config3.UserSession
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.AreaSupportServiceInfoResponse
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.brironia.app.feedback_help.feedbackv2.ld.StateLiveData
import com.obrinex.econetwork.retrofit.error.ApiError
import scheduler.SchedulerProvider

class ContactUsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared by every call to fetchAreaSupportInfo, so repeated calls post into this same holder.
     */
    var areaSupportInfo:StateLiveData<AreaSupportServiceInfoResponse> = StateLiveData()


    /**
     * 查询当前区域的客服信息
     */
    fun fetchAreaSupportInfo():StateLiveData<AreaSupportServiceInfoResponse>{
        ApiFactory.createNormalApi()
            .getCurrentAreaSupportServiceInfo(UserSession.userId,UserSession.accessToken)
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(object:ToastErrorSubscriber<AreaSupportServiceInfoResponse>(getApplication(),false){
                override fun onSuccess(data: AreaSupportServiceInfoResponse) {
                    areaSupportInfo.postData(data)
                }

                override fun showError(ecoError: ApiError) {
                    // The inherited error handling runs first, then the error's code, converted
                    // with toInt, and its message are posted so observers also see the failure.
                    super.showError(ecoError)
                    areaSupportInfo.postError(ecoError.code.toInt(),ecoError.message)
                }
            })

        return areaSupportInfo
    }


}
