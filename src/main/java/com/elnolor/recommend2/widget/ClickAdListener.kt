/*
 * Handles clicks as `DefaultAdListener` does (analytics event and database write), then also calls
 * `adData.click` with the stored context.
 */
package com.elnolor.recommend2.widget

import android.content.Context
import com.elnolor.recommend2.data.Data

class ClickAdListener(context: Context) : DefaultAdListener(context) {
    private val context: Context = context


    override fun onAdClick(adData: Data, resource: Data.ResourcesBean) {
        super.onAdClick(adData, resource)
        adData.click(context)
    }
}
