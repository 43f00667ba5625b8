package app.recommend

import android.content.Context

import com.elnolor.recommend2.request.RecRequest
import com.elnolor.recommend2.widget.Type

import app.recommend.callback.Callback2
import app.recommend.callback.ListCallback

class RecommendManager {
    companion object {
        /**
         * Each call wraps a new RecRequest, so separate builders never share settings.
         */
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
         * Appends to any locations already on the request rather than replacing them.
         */
        fun withLocations(vararg locations: String): Builder {
            locations.forEach {
                request.locations.add(it)
            }
            return this
        }

        fun withCallback(callback: Callback2): Builder {
            request.callback = callback
            return this
        }

        /**
         * withoutAds and withType both write loaded, so whichever is called last decides it.
         */
        fun withoutAds(): Builder {
            request.loaded = false
            return this
        }

        fun withType(type: Type): Builder {
            request.apply {
                this.loaded = true
                this.adType = type
            }
            return this
        }

        /**
         * The count is stored as request.delay.
         */
        fun withCount(count: Int): Builder {
            request.delay = count
            return this
        }

        fun withMid(mid: String): Builder {
            request.tag = mid
            return this
        }

        fun withListCallback(callback: ListCallback): Builder {
            request.resourceFilter = callback
            return this
        }

        /**
         * Nothing is sent until this is called.
         */
        fun load() {
            request.request()
        }
    }
}
