/*
 * Configures and starts one recommendation request through a fluent builder. create wraps a new
 * RecRequest built from the context in a Builder. Each with* method writes one or more fields of
 * that single request and returns the same Builder, so the calls chain. load hands the configured
 * request to requestAd, so only settings made before load affect that load.
 */
package app.recommend

import android.content.Context

import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.request.RecRequest
import com.elnolor.recommend2.widget.listener.AdListenerHost
import com.elnolor.recommend2.widget.Type

import app.recommend.callback.Callback2
import app.recommend.callback.ListCallback
import recommend.callback.AdEventListener
import recommend.callback.DataFilter

class RecommendManager {
    companion object {
        @JvmStatic
        fun create(
            context: Context
        ): Builder {
            return Builder(RecRequest(context))
        }
    }

    class Builder(
        private var request: RecRequest
    ) {
        /**
         * Adds each argument to request.locations in order and keeps what earlier calls added;
         * calling it with no arguments leaves the collection as it was.
         */
        fun withLocations(vararg locations: String): Builder {
            locations.forEach {
                request.locations.add(it)
            }
            return this
        }

        fun withCallback(callback: Callback2): Builder {
            // The request reports through AdEventListener: a timeout dismisses, nothing found is empty.
            request.callback = object : AdEventListener {
                override fun onLoadStart() = callback.onDismiss()
                override fun shouldShow(data: Data) = callback.onItemClick(data)
                override fun onLoadEnd() = callback.onEmpty()
                override fun onAdView(adview: AdListenerHost, data: Data) = callback.onAdShown(adview, data)
                override fun interceptData(data: Data) = callback.onError(data)
            }
            return this
        }

        /**
         * withoutAds and withType both write enabled, so whichever is called last decides it.
         */
        fun withoutAds(): Builder {
            request.enabled = false
            return this
        }

        fun withType(type: Type): Builder {
            request.apply {
                this.enabled = true
                this.adType = type
            }
            return this
        }

        /**
         * The count is stored as request.delayMillis.
         */
        fun withCount(count: Int): Builder {
            request.delayMillis = count
            return this
        }

        /**
         * Stores mid as request.tag, replacing any earlier value.
         */
        fun withMid(mid: String): Builder {
            request.tag = mid
            return this
        }

        /**
         * The list passed to the filter goes to onDataLoaded, and its Boolean result becomes the
         * filter's result; nothing here calls onCancel.
         */
        fun withListCallback(callback: ListCallback): Builder {
            request.dataFilter = DataFilter { callback.onDataLoaded(it) }
            return this
        }

        fun load() {
            request.requestAd()
        }
    }
}
