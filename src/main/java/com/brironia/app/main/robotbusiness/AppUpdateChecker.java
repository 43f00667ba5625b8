/*
 * Asks the version-check API for update information and offers a lookup into the current
 * translations. checkUpdate stores the application context and sends the current local time,
 * formatted as yyyyMMddHHmmss, together with the constant 1. It runs the call on the IO scheduler,
 * delivers results on the main thread, unwraps the response with ResponseDataMapper and hands it
 * to a ToastErrorSubscriber bound to the activity.
 */
package com.brironia.app.main.robotbusiness;

import android.app.Activity;
import android.content.Context;

import com.obrinex.econetwork.retrofit.error.ApiError;
import scheduler.SchedulerProvider;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.CheckVersionBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.DateUtils;
import com.obrinex.utils.StringUtils;

public class AppUpdateChecker {
    private static final String TAG = "UpdateAPP";
    private Context context;

    public void checkUpdate(final Activity activity) {
        // The application context outlives the activity, so keeping it in a field does not hold on
        // to the activity itself.
        this.context = activity.getApplicationContext();
        ApiFactory
                .createNormalApi().checkVersion(DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss"), 1)
                .compose(SchedulerProvider.ioToMain())
                .map(new ResponseDataMapper<>())
                .subscribe(
                    new ToastErrorSubscriber<CheckVersionBean>(activity, false) {

                        @Override
                        public void showError(ApiError error) {}

                        @Override
                        public void onSuccess(CheckVersionBean checkVersionBean) {}
                    }
                );
    }

    public String translate(String key) {
        // A missing key gives null from the translation map, and that null goes through
        // StringUtils.nullToEmpty before it is returned.
        String content = (String) LanguageManager.getInstance().getTranslations().get(key);
        return StringUtils.nullToEmpty(content);
    }
}
