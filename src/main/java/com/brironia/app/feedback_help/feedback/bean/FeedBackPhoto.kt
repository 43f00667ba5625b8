/*
 * Describes one attachment slot of a feedback entry: a picture or video type that is selected or
 * not, an optional stored file, an optional create request and a remark.
 */
package com.brironia.app.feedback_help.feedback.bean

import com.obrinex.econetwork.bean.FeedbackCreateFileRequest
import com.obrinex.econetwork.bean.FeedbackDetailResponse

class FeedBackPhoto {
    var type: Type? = null
    var feedbackFile: FeedbackDetailResponse.FeedbackFileResponse? = null
    var createRequest: FeedbackCreateFileRequest? = null
    var remark: String = ""

    enum class Type {
        PICTURE,
        PICTURE_UNSELECT,

        VIDEO,
        VIDEO_UNSELECT
    }
}
