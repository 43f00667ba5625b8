package recommend.callback;

import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.widget.listener.AdListenerHost;

/**
 * What a recommendation request tells its caller: the request timed out (onLoadStart) or found
 * nothing to show (onLoadEnd), whether an ad may be shown, and the ad's view to place.
 */
public interface AdEventListener {
    void onLoadStart();

    boolean shouldShow(Data data);

    void onLoadEnd();

    boolean onAdView(AdListenerHost adview, Data data);

    boolean interceptData(Data data);
}
