package logging;

/** Short-form logging to android.util.Log. */
public class LogUtil extends Logger {
}
