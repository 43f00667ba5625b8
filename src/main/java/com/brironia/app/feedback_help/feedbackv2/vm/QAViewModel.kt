/*
 * Serves the product FAQ screen from three StateLiveData holders: FAQ keywords for a material
 * number, FAQs found by a keyword search, and FAQ pages. Each fetch method sends its request with
 * the UserSession credentials, passes it through the SchedulerProvider transformer and
 * ResponseDataMapper, and returns the matching holder at once. Callbacks read the holder field
 * only when the reply arrives, so a setter called while a request is pending sends that reply to
 * the new holder. detachObservers clears one lifecycle owner's observers from whichever holders
 * are current.
 */
package com.brironia.app.feedback_help.feedbackv2.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import app.config3.UserSession
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.feedback.EcoRobotFeedbackFAQ
import com.obrinex.econetwork.bean.feedback.Keywords
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.brironia.app.feedback_help.feedbackv2.ld.StateLiveData
import com.obrinex.econetwork.retrofit.error.ApiError
import scheduler.SchedulerProvider

class QAViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Despite its name this holds keyword-search FAQ results, used by getFaqs, setFaqs and
     * fetchFaqsByKeywords; the keyword list itself lives in keywordsList.
     */
    private var keywords: StateLiveData<EcoRobotFeedbackFAQ> = StateLiveData()
    private var keywordsList: StateLiveData<Keywords> = StateLiveData()
    private var pagedFaqs: StateLiveData<EcoRobotFeedbackFAQ> = StateLiveData()

    fun getKeywords(): StateLiveData<Keywords> {
        return keywordsList
    }

    fun fetchKeywords(materialNo: String?): StateLiveData<Keywords> {
        ApiFactory.createNormalApi()
            .getProductFaqKeywords(materialNo,UserSession.userId,UserSession.accessToken)
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(object:ToastErrorSubscriber<Keywords>(this.getApplication(),false){
                override fun onSuccess(data: Keywords) {
                    getKeywords().postData(data)
                }

                override fun showError(ecoError: ApiError) {
                    // The inherited error handling runs before the code and message are posted to
                    // the keyword holder.
                    super.showError(ecoError)
                    getKeywords().postError(ecoError.code.toInt(),ecoError.message)
                }
            })

        // Returns the field as it stands now, which a later setKeywords call can replace.
        return keywordsList
    }

    /**
     *有关问题指南分页获取
     */
    fun fetchPagedFaqs(materialNo: String?, pageSize: Int?, pageIndex: Int?): StateLiveData<EcoRobotFeedbackFAQ> {
        // Both page arguments are forced non-null with !!, so a null pageSize or pageIndex throws
        // NullPointerException before any request is made; here pageSize comes before pageIndex.
        ApiFactory.createNormalApi()
            .getProductFaqPage(materialNo, UserSession.userId, UserSession.accessToken,  pageSize!!, pageIndex!!)
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(object :ToastErrorSubscriber<EcoRobotFeedbackFAQ>(getApplication(),false){
                override fun onSuccess(data: EcoRobotFeedbackFAQ) {
                    pagedFaqs.postData(data)
                }

                override fun showError(ecoError: ApiError) {
                    pagedFaqs.postError(ecoError.code.toInt(),ecoError.message)
                }
            })

        return pagedFaqs
    }

    fun getPagedFaqs(): StateLiveData<EcoRobotFeedbackFAQ> {
        return pagedFaqs
    }

    fun getFaqs(): StateLiveData<EcoRobotFeedbackFAQ> {
        return keywords
    }

    /**
     * Only the three current holders are cleared; a holder replaced earlier through a setter keeps
     * its observers.
     */
    fun detachObservers(lifecycleOwner: LifecycleOwner) {
        keywords.removeObservers(lifecycleOwner)
        keywordsList.removeObservers(lifecycleOwner)
        pagedFaqs.removeObservers(lifecycleOwner)
    }

    /**
     * The keywords parameter shadows the field of the same name, which is why the callbacks go
     * through getFaqs() and the return uses this.keywords.
     */
    fun fetchFaqsByKeywords(keywords: String?, materialNo: String?): StateLiveData<EcoRobotFeedbackFAQ> {
        ApiFactory.createNormalApi()
            .searchProductFaq(UserSession.userId,UserSession.accessToken,keywords,materialNo)
            .compose(SchedulerProvider.scheduler())
            .map(ResponseDataMapper())
            .subscribe(object : ToastErrorSubscriber<EcoRobotFeedbackFAQ>(getApplication(), false) {
                override fun onSuccess(data: EcoRobotFeedbackFAQ) {
                    getFaqs().postData(data)
                }

                override fun showError(ecoError: ApiError) {
                    super.showError(ecoError)
                    getFaqs().postError(ecoError.code.toInt(),ecoError.message)
                }
            })

        return this.keywords
    }


    /**
     * Replaces the holder outright; observers still attached to the old one get nothing further
     * from fetchKeywords.
     */
    fun setKeywords(keywords: StateLiveData<Keywords>) {
        this.keywordsList = keywords
    }

    fun setPagedFaqs(pagedFaqs: StateLiveData<EcoRobotFeedbackFAQ>) {
        this.pagedFaqs = pagedFaqs
    }

    fun setFaqs(keywords: StateLiveData<EcoRobotFeedbackFAQ>) {
        this.keywords = keywords
    }
}
