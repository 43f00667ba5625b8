package app.ads;

import android.content.Context;

import com.elnolor.recommend.base.RecommendationBase;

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
}
