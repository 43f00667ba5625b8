/*
 * Callbacks for an ad being shown, clicked or closed, each receiving the ad data and one of its
 * resources, plus a location string.
 */
package com.elnolor.recommend2.widget.listener

import com.elnolor.recommend2.data.Data

interface AdListener {
    fun onAdShow(adData: Data, resource: Data.ResourcesBean)
    fun onAdClick(adData: Data, resource: Data.ResourcesBean)
    fun onAdClose(adData: Data, resource: Data.ResourcesBean)
    fun onLocation(location: String)
}
