// Stand-in for the JPush push SDK (not served here): a custom message as the SDK hands it in.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
