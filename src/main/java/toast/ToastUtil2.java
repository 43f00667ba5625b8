/*
 * Builds and shows a Toast through showText, the single path that every public method here and in
 * ToastUtil goes through. The public pairs differ only in name. Each one-argument form passes
 * Toast.LENGTH_SHORT, except showLong, which passes Toast.LENGTH_LONG. Each two-argument form
 * passes the caller's duration unchanged.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Shows a short or long Toast with the given text. */
public class ToastUtil2 {
    /**
     * This is package-private, so only this package's wrappers reach it. A null context or null
     * text returns before anything is built, so nothing is shown and no exception is thrown; an
     * empty text is still shown.
     */
    static void showText(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        // getApplicationContext makes the toast hold the application context, not the context
        // passed in, which may be an activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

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

    public static void showMessage(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showToastWithDuration(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showWithDuration(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showWarning(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showTip(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showShortToast(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The given duration overrides the short length the name suggests: passing Toast.LENGTH_LONG
     * here gives a long toast.
     */
    public static void showShortToast(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showError(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showActivityToast(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showActivityToast(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    public static void showCenter(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showCenter(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }

    /**
     * This is the only one-argument form in either class that passes LENGTH_LONG.
     */
    public static void showLong(Context context, CharSequence text) {
        ToastUtil2.showText(context, text, Toast.LENGTH_LONG);
    }

    /**
     * The given duration replaces LENGTH_LONG: showLong(context, text, Toast.LENGTH_SHORT) shows a
     * short toast.
     */
    public static void showLong(Context context, CharSequence text, int duration) {
        ToastUtil2.showText(context, text, duration);
    }
}
