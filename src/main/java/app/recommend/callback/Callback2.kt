/*
 * Reports recommendation request events; the item, shown and error handlers return a Boolean,
 * while empty and dismiss return nothing.
 */
package app.recommend.callback

import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.widget.listener.AdListenerHost

interface Callback2 {
    fun onItemClick(data: Data?): Boolean
    fun onAdShown(adview: AdListenerHost, data: Data?): Boolean
    fun onError(data: Data?): Boolean
    fun onEmpty()
    fun onDismiss()
}
