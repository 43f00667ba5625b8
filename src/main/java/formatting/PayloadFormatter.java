package formatting;

import java.util.Arrays;

/** Turns a Bluetooth payload (JSON or XML text, or bytes) into text for the log. */
public class PayloadFormatter {

    public static String format(Object payload) {
        if (payload instanceof byte[]) {
            return Arrays.toString((byte[]) payload);
        }
        return String.valueOf(payload);
    }
}
