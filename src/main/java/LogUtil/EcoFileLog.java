package LogUtil;

/** The app's log under the name these callers use: see logging.ErrorLogger. */
public class EcoFileLog extends logging.ErrorLogger {
}
