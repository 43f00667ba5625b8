/*
 * Backs the help screens with three separate remote loads: the product series list, the initial
 * help product, and pages of more-help FAQ entries. Each fetch method reads the user id and access
 * token from UserSession at call time and runs the request through the SchedulerProvider
 * transformer and ResponseDataMapper. It returns its StateLiveData holder immediately, and its
 * subscriber later posts the mapped data or the error's code and message into that holder. The
 * holders are fields, so repeated calls feed the same observers.
 */
package com.brironia.app.feedback_help.feedbackv2.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.config3.UserSession
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.MoreHelpFaq
import com.obrinex.econetwork.bean.feedback.EcoFeedbackInitialProduct
import com.obrinex.econetwork.bean.feedback.EcoProductSeries
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.brironia.app.feedback_help.feedbackv2.ld.StateLiveData
import com.obrinex.econetwork.retrofit.error.ApiError
import scheduler.SchedulerProvider

class ProductInfoViewModel(application: Application) : AndroidViewModel(application) {
    var initialProduct: StateLiveData<EcoFeedbackInitialProduct> = StateLiveData()
    var moreHelpFaq: StateLiveData<MoreHelpFaq> = StateLiveData()
    var productSeries:StateLiveData<EcoProductSeries> = StateLiveData()

    fun fetchProductSeries(): StateLiveData<EcoProductSeries> {
        ApiFactory.createNormalApi().getAllProductSeriesAndProduct(
            UserSession.userId,
            UserSession.accessToken
        )
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(object :ToastErrorSubscriber<EcoProductSeries>(getApplication(), false, false){
                override fun onSuccess(data: EcoProductSeries) {
                    productSeries.postData(data)
                }

                override fun showError(ecoError: ApiError) {
                    // Posts only the code and message; unlike ContactUsViewModel it does not call
                    // super.showError first.
                    productSeries.postError(ecoError.code.toInt(),ecoError.message)
                }
            })


        return productSeries
    }

    /**
     * 获取Initial product
     */
    fun fetchInitialProduct(context: Context): StateLiveData<EcoFeedbackInitialProduct> {

        // The subscriber gets the caller's Context here, where the other fetches pass the
        // Application.
        ApiFactory.createNormalApi().getHelpIndex(UserSession.userId, UserSession.accessToken)
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(InitialProductSubscriber(context, this))

        return initialProduct
    }

    /**
     * Declared nested rather than inner, so it reaches the view model only through the model
     * passed in; success and failure both go into model.initialProduct.
     */
    class InitialProductSubscriber(context: Context, private val model: ProductInfoViewModel) : ToastErrorSubscriber<EcoFeedbackInitialProduct>(context, true, false) {
        override fun onSuccess(data: EcoFeedbackInitialProduct) {
            model.initialProduct.postData(data)
        }

        override fun showError(ecoError: ApiError) {
            model.initialProduct.postError(ecoError.code.toInt(),ecoError.message)
        }
    }

    /**
     * 分页拉取更多帮助FAQ
     */
    fun fetchMoreHelpFaq(moduleId: String, pageIndex: Int, pageSize: Int): StateLiveData<MoreHelpFaq> {
        // Arguments are forwarded in the order moduleId, pageIndex, pageSize, so
        // fetchMoreHelpFaq("m", 2, 10) requests getMoreHelpFaqPage(userId, token, "m", 2, 10);
        // every page is posted into the same moreHelpFaq holder.
        ApiFactory.createNormalApi()
            .getMoreHelpFaqPage(
                UserSession.userId,
                UserSession.accessToken,
                moduleId,
                pageIndex,
                pageSize
            )
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(object :ToastErrorSubscriber<MoreHelpFaq>(getApplication(),false,false){
                override fun onSuccess(configMaps: MoreHelpFaq) {
                    moreHelpFaq.postData(configMaps)
                }

                override fun showError(ecoError: ApiError) {
                    moreHelpFaq.postError(ecoError.code.toInt(),ecoError.message)
                }
            })

        return moreHelpFaq
    }
}
