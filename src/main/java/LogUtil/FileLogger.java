package LogUtil;

/** The app's log under the name these callers use: see logging.ErrorLogger. */
public class FileLogger extends logging.ErrorLogger {

    public static void f(String tag, String msg) {
        log(tag, msg);
    }
}
