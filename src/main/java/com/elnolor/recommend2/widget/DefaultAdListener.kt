/*
 * Default listener that reports ad shows and clicks to Analytics and records close or click state
 * in the recommend database. Shows and clicks send the same field map under different event names,
 * with the order fixed at 1. Database writes run in `GlobalScope` coroutines, so each callback
 * returns before its write finishes. `onLocation` does nothing.
 */
package com.elnolor.recommend2.widget

import analytics.Analytics
import android.content.Context
import androidx.collection.ArrayMap
import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.data.RecommendRecordDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.elnolor.recommend2.widget.listener.AdListener

open class DefaultAdListener(private val context: Context) : AdListener {

    override fun onLocation(location: String) {
    }

    override fun onAdClose(adData: Data, resource: Data.ResourcesBean) {
        GlobalScope.launch {
            // A close writes 0 for this resource id, while `onAdClick` writes 1 for the same id.
            RecommendRecordDatabase.getInstance(context).recommendDao().updateClose(resource.resId!!, 0)
        }
    }

    override fun onAdClick(adData: Data, resource: Data.ResourcesBean) {
        // Values can be null when the resource has no action or lacks other fields.
        val map: MutableMap<String, Any?> = ArrayMap()
        map["operation_position_area"] = adData.location
        map["operation_position_type"] = resource.action?.clickAction
        map["operation_id"] = resource.resId
        map["operation_title"] = resource.title
        map["click_url"] = resource.action?.clickURL
        map["operation_position_pic"] = resource.content
        map["operation_position_order"] = 1
        Analytics.getInstance().onEvent("OperatingPositionClick", map)
        GlobalScope.launch {
            RecommendRecordDatabase.getInstance(context).recommendDao().updateClose(resource.resId!!, 1)
        }

    }

    override fun onAdShow(adData: Data, resource: Data.ResourcesBean) {
        val map: MutableMap<String, Any?> = ArrayMap()
        map["operation_position_area"] = adData.location
        map["operation_position_type"] = resource.action?.clickAction
        map["operation_id"] = resource.resId
        map["operation_title"] = resource.title
        map["click_url"] = resource.action?.clickURL
        map["operation_position_pic"] = resource.content
        map["operation_position_order"] = 1
        Analytics.getInstance().onEvent("APPOperationShow", map)
    }
}
