/*
 * Implements every Callback2 method as a no-op, with each Boolean handler returning false, so a
 * subclass overrides only the events it needs.
 */
package app.recommend.callback

import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.widget.listener.AdListenerHost

abstract class CallbackAdapter : Callback2 {
    override fun onItemClick(data: Data?): Boolean {
        return false
    }

    override fun onAdShown(adview: AdListenerHost, data: Data?): Boolean {
        return false
    }

    override fun onError(data: Data?): Boolean {
        return false
    }

    override fun onEmpty() {
    }

    override fun onDismiss() {
    }
}
