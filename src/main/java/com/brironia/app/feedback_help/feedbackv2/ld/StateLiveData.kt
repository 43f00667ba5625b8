/*
 * Wraps each value or error in a new StateData before posting, so callers may post from any
 * thread.
 */
package com.brironia.app.feedback_help.feedbackv2.ld

import androidx.lifecycle.MutableLiveData

class StateLiveData<T> : MutableLiveData<StateData<T>>() {

    fun postError(errorCode: Int, errorMsg: String) {
        postValue(StateData<T>().error(errorCode, errorMsg))
    }

    fun postData(data: T) {
        postValue(StateData<T>().success(data))
    }
}
