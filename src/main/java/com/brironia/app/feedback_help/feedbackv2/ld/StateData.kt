/*
 * Holds one load result: a status plus either data or an error code and message.
 */
package com.brironia.app.feedback_help.feedbackv2.ld

class StateData<T> {
    /**
     * Reading it before error or success throws, since it is lateinit.
     */
    lateinit var status: DataStatus
    var data: T? = null
    var errorCode: Int = 0
    var errorMsg: String = ""

    enum class DataStatus {
        SUCCESS, ERROR
    }

    fun error(errorCode: Int, errorMsg: String): StateData<T> {
        status = DataStatus.ERROR
        data = null
        this.errorCode = errorCode
        this.errorMsg = errorMsg
        return this
    }


    fun success(data: T): StateData<T> {
        status = DataStatus.SUCCESS
        this.data = data
        this.errorMsg = ""
        return this
    }
}
