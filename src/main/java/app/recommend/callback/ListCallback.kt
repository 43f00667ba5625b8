/*
 * Receives a loaded, possibly null Data list, or a cancellation.
 */
package app.recommend.callback

import com.elnolor.recommend2.data.Data

interface ListCallback {
    fun onDataLoaded(data: List<Data>?): Boolean
    fun onCancel()
}
