/*
 * Forwards every method to ToastUtil2.showText, so all of them share its null checks and its
 * application-context toast. Each one-argument form passes Toast.LENGTH_SHORT, whatever its name
 * (showError included), and each two-argument form passes the caller's duration unchanged.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Shows a short or long Toast with the given text. */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    /**
     * Even though the name mentions a duration, this form takes none and always shows a short
     * toast; use the two-argument overload to choose the length.
     */
    public static void showWithDuration(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showToastWithDuration(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showError(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }
}
