/*
 * Stand-in for the recommendation (ad) service, on the CloudServer that starts it: the server
 * that the domain forward call names as the recommendation server. An ad service is not rebuilt:
 * it has nothing to show, so the user's reminder is empty unless a test sets one.
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonObject;

public class AdCloud {
    /** The reminder handed to the user ({type, show}); none while null. */
    public volatile JsonObject reminder;

    AdCloud(CloudServer server) {
        server.route("/userReminderResult/", body -> {
            JsonObject answer = new JsonObject();
            answer.add("body", reminder);
            return new CloudServer.Reply(200, answer.toString());
        });
    }
}
