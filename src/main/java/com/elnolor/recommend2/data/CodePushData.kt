/*
 * Serializable holder for one pushed item's type, text, resource id, action, location and untyped
 * content, all readable from outside but settable only within the class.
 */
package com.elnolor.recommend2.data

import com.elnolor.recommend.bean.Action
import java.io.Serializable

class CodePushData : Serializable{
    var type: String? = null
        private set
    var title: String? = null
        private set
    var description: String? = null
        private set
    var resId: String? = null
        private set
    var action: Action? = null
        private set
    var location: String? = null
        private set
    var content :Any?=null
        private set
}
