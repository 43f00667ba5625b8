/*
 * Stand-in for the recommendation (ad) service, on the CloudServer that starts it: the server
 * that the domain forward call names as the recommendation server. An ad service is not rebuilt:
 * it has nothing to show, so the user's reminder is empty unless a test sets one.
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCloud {
    /** The reminder handed to the user ({type, show, resource}); none while null. */
    public volatile JsonObject reminder;
    /** The pictures that a reminder's resource names (image_dl_url), by name; a test puts them with it. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    AdCloud(CloudServer server) {
        server.route("/userReminderResult/", body -> {
            JsonObject answer = new JsonObject();
            answer.add("body", reminder);
            return new CloudServer.Reply(200, answer.toString());
        });
        server.handle("/AppUser/downloadFile/", exchange -> {
            byte[] picture = pictures.get(exchange.getRequestURI().getPath().substring("/AppUser/downloadFile/".length()));
            exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (picture != null) {
                    os.write(picture);
                }
            }
        });
    }
}
