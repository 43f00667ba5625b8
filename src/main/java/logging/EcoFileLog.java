package logging;

/** The app's log under the name these callers use: see Logger; write logs at info level. */
public class EcoFileLog extends Logger {

    public static void write(String tag, String msg) {
        info(tag, msg);
    }
}
