package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.base.RecommendationBase;
import com.elnolor.recommend.widget.ad.AdEventListener;

/**
 * The process-wide recommendation (ad) session: attached at start, told the user on login and
 * cleared on logout.
 */
public class AdManager extends RecommendationBase {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String env) {
        attach(context, env);
    }

    public void clearUser() {
        logout();
    }

    /** The ad of locId for the robot model category, placed in container by the recommend widgets. */
    public void showAd(ViewGroup container, String locId, String category, AdEventListener listener) {
        RecommendManager.getInstance().showAdWithCategory(container, locId, category, listener);
    }
}
