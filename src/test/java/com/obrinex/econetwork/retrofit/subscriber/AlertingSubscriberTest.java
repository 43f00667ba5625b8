/*
 * Calls onApiError directly on an AlertingSubscriber whose showError only collects the error. An
 * APIIOException built with null arguments must still reach showError exactly once, carrying
 * ApiError.CODE_DEFAULT as its code.
 */
package com.obrinex.econetwork.retrofit.subscriber;

import static org.junit.Assert.assertEquals;

import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.econetwork.retrofit.error.ApiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The alerting subscriber shows each API error that is not a kick-out or an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertingSubscriberTest {

    @Test
    public void anApiErrorWithoutACodeIsShownWithTheDefaultCode() {
        List<ApiError> shown = new ArrayList<>();
        // Overriding showError keeps anything from appearing and lets the test count what would
        // have been shown.
        AlertingSubscriber<Void> subscriber = new AlertingSubscriber<Void>(RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onResult(Void result) {
            }

            @Override
            public void showError(ApiError error) {
                shown.add(error);
            }
        };

        // Both leading arguments are null, so no code comes from the exception and the default has
        // to be filled in.
        subscriber.onApiError(new APIIOException(null, null, "http://127.0.0.1/api/users/user.do"));

        assertEquals(1, shown.size());
        assertEquals(ApiError.CODE_DEFAULT, shown.get(0).getCode());
    }
}
