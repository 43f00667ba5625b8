package LogUtil;

/** The app's log under the name these callers use: see logging.ErrorLogger. */
public class BleLocalDevice extends logging.ErrorLogger {

    public static void printException(Throwable tr) {
        log(tr);
    }
}
