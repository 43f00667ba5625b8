/*
 * Offers a fluent builder that writes each setting straight into a RecRequest created from the
 * given context, then starts that request with load.
 */
package recommend.request

import android.content.Context
import com.elnolor.recommend2.request.RecRequest
import com.elnolor.recommend2.widget.Type
import recommend.callback.AdEventListener
import recommend.callback.DataFilter

class RecommendHelper {


    class Builder(private val recRequest: RecRequest){
        /**
         * Appends each given location, in order, to the request's locations.
         */
        fun withLocations(vararg locations: String)=apply {
            locations.forEach {
                recRequest.locations.add(it)
            }
        }

        fun withCallback(callback: AdEventListener)=apply {
            recRequest.callback = callback
        }

        /**
         * withType sets enabled to true and disableCache sets it to false, so whichever of the two
         * is called last decides the value.
         */
        fun withType(type: Type) = apply {
            recRequest.enabled = true
            recRequest.adType = type
        }

        fun withDataCallback(callback: DataFilter) = apply {
            recRequest.dataFilter = callback
        }
        fun withMid(mid: String)= apply {
            recRequest.tag = mid
        }

        fun disableCache()= apply {
            recRequest.enabled = false
        }
        fun withCount(count: Int) =apply {
            recRequest.delayMillis = count
        }

        fun load(){
            recRequest.requestAd()
        }
    }

    companion object{
        fun create(context: Context) = Builder(RecRequest(context))
    }
}
