/*
 * Handler contract taking a Context, a request-data string and a callback-id map, returning a
 * non-null result and possibly throwing JSONException.
 */
package jsbridge;

import annotations.NonNull2;
import org.jetbrains.annotations.NotNull;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;

public interface JsBridgeHandler {
    @NotNull
    Object handle(@NonNull2 final Context context,@NonNull2 final String requestData,@NonNull2 final Map<String, ?> callbackIds) throws JSONException;
}
