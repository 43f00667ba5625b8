/*
 * Gives AdEventListener no-op defaults so subclasses override only the hooks they need. Each
 * Boolean hook returns false, and the load start and end hooks do nothing.
 */
package recommend.callback

import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.widget.listener.AdListenerHost as AdResource

abstract class EmptyRecommendCallback :AdEventListener{
    override fun onLoadStart() {

    }

    override fun shouldShow(data: Data?): Boolean {
        return  false
    }

    override fun onLoadEnd() {
    }

    override fun onAdView(adview: AdResource, data: Data?): Boolean {
        return false
    }

    override fun interceptData(data: Data?): Boolean {
        return false
    }

}
