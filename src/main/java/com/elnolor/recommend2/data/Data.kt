/*
 * Serializable description of one location: its settings and a list of ResourcesBean entries, of
 * which the entry chosen for display goes into availableResource. click copies that entry's action
 * into a JumpAction and passes it to NativeJumpUtil.
 */
package com.elnolor.recommend2.data

import android.content.Context
import com.obrinex.nativepage.NativeJumpUtil
import com.obrinex.nativepage.bean.JumpAction
import com.elnolor.recommend.bean.Action
import java.io.Serializable

class Data : Serializable {
    var current: String? = null
        private set
    var cachePeriod: Int? = null
        private set
    var location: String? = null
        private set
    var interval: Int? = null
        private set
    var resources: List<ResourcesBean>? = null
        private set
    var mode: String? = null
        private set
    /**
     * Unlike the other fields this one has a public setter, because callers assign the resource
     * that click will use.
     */
    var availableResource: ResourcesBean? = null
    val prefetch: Boolean? = false


    class ResourcesBean : Serializable {
        var resId: String? = null
            private set
        var type: String? = null
            private set
        var content: String? = null
            private set
        var width: Int? = null
            private set
        var height: Int? = null
            private set
        var countdown: Int? = null
            private set
        var title: String? = null
            private set
        var description: String? = null
            private set
        var btnText: String? = null
            private set
        var action: Action? = null
            private set
        var checkSum: String? = null
            private set
        /**
         * Writable from outside, unlike the other resource fields.
         */
        var cachePath: String? = null

        var adTag: String? = null
            private set
    }

    /**
     * Does nothing until availableResource is set; if that resource has no action, all three
     * JumpAction values are set to null.
     */
    fun click(context: Context) {
        if (availableResource == null) return
        val jumpAction: JumpAction =
            JumpAction()
        jumpAction.setClickAction(availableResource?.action?.clickAction)
        jumpAction.setClickURL(availableResource?.action?.clickURL)
        jumpAction.setParams(availableResource?.action?.params)
        NativeJumpUtil.jump(context, jumpAction)
    }
}
