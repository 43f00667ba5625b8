package updatetips;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/** Whether an update tip is still to be shown: shown until its flag is set false. */
public class UpdateTipStore {

    public static boolean shouldShow(Context context, String key) {
        return SharedPrefsHelper.getInstance(context).getBoolean(key, true);
    }

    public static void setFlag(Context context, String key, boolean show) {
        SharedPrefsHelper.getInstance(context).putBoolean(key, show);
    }
}
