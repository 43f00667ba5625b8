/*
 * Declares blocking GET and POST calls that return the response as a String, plus async variants
 * that report through a Callback typed with IOException and String.
 */
package app.network;

import com.http.helper.Callback;

import java.io.IOException;
import java.util.Map;

public interface RequestClient {
    public String get(String url, Map<String, String> heads) throws IOException;
    public String post(String url, Map<String, String> heads, String json) throws IOException;
    public void postAsync(String url, Map<String, String> headers, String json, Callback<IOException, String> cb) throws IOException;
    public void getAsync(String url, Map<String, String> heads, Callback<IOException, String> cb) throws IOException;
}
