package app.errorlog;

/**
 * The switchable logger of common_utils under the name its callers use.
 */
public class ErrorLog extends com.obrinex.common_utils.utils.log.Logger {
}
