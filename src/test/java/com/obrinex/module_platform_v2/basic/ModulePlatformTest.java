/*
 * Checks that the v2 platform's MQTT request callback turns an IoT reply with an empty JSON
 * payload into a failure for the caller. The test builds a requester that records either the
 * success result or the word "failure" in a list. It then hands the callback a reply directly and
 * compares the list.
 */
package com.obrinex.module_platform_v2.basic;

import static org.junit.Assert.assertEquals;

import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.NgIotMessage;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The v2 platform's answers to a robot request sent over the IoT channel. */
@RunWith(RobolectricTestRunner.class)
public class ModulePlatformTest {

    @Test
    public void anAnswerWithoutDataOrErrorReachesTheRequesterAsAFailure() {
        List<String> answers = new ArrayList<>();
        callback.ResponseCallback requester = new callback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }

            @Override
            public void onFailure(int code, String message) {
                answers.add("failure");
            }
        };

        // The callback gets null as its first argument and an empty JSON object of parameters. The
        // reply names the same "getSpeed" method, its payload body is null, and null is also
        // passed as the second argument of onResponse.
        new ModulePlatform$MqttRequestCallback(null, "getSpeed", requester, new JsonObject())
                .onResponse(new NgIotMessage("getSpeed", new MessagePayload(PayloadType.PayloadTypeJson, null)), null);

        // Exactly one entry, and it is the failure marker. A call to onSuccess would have added
        // its result instead, and no call at all would leave "[]".
        assertEquals("[failure]", answers.toString());
    }
}
