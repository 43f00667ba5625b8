/*
 * Two-outcome callback: success carries a data string, failure a code and a message.
 */
package app.robot;

public interface Callback2 {
    void onSuccess(String data);

    void onFail(int code, String msg);
}
