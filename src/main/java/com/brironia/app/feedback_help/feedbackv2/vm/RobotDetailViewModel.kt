/*
 * Loads the help detail for one product, identified by model and material number, into the
 * robotDetail holder. fetchRobotDetail sends the request with the UserSession credentials, runs it
 * through the SchedulerProvider transformer and ResponseDataMapper and returns the holder at once.
 * RobotDetailSubscriber, built with the caller's Context, later posts the mapped detail or the
 * error's code and message into it.
 */
package com.brironia.app.feedback_help.feedbackv2.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.config3.UserSession
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.feedback.EcoFeedbackRobotDetail
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.brironia.app.feedback_help.feedbackv2.ld.StateLiveData
import com.obrinex.econetwork.retrofit.error.ApiError
import scheduler.SchedulerProvider

class RobotDetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One holder shared by every fetchRobotDetail call, whatever model or material number was
     * asked for.
     */
    var robotDetail: StateLiveData<EcoFeedbackRobotDetail> = StateLiveData()

    fun fetchRobotDetail(context: Context, model: String, materialNo: String): StateLiveData<EcoFeedbackRobotDetail> {
        ApiFactory.createNormalApi()
            .getProductHelpIndex(model, materialNo,UserSession.userId,UserSession.accessToken)
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(RobotDetailSubscriber(context, this))
        return robotDetail
    }

    /**
     * Declared nested, so it writes into the view model passed as model; its error path posts only
     * code and message without calling super.showError.
     */
    class RobotDetailSubscriber(context: Context, private val model: RobotDetailViewModel) : ToastErrorSubscriber<EcoFeedbackRobotDetail>(context, true, false) {
        override fun onSuccess(data: EcoFeedbackRobotDetail) {
            model.robotDetail.postData(data)
        }

        override fun showError(ecoError: ApiError) {
            model.robotDetail.postError(ecoError.code.toInt(),ecoError.message)
        }
    }
}
