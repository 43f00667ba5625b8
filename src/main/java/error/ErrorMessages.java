package error;

import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.error.ErrorHelper;

/** An API error's text and an API's monitoring code under the names these callers use: see ErrorHelper. */
public class ErrorMessages extends ErrorHelper {

    public static String getMessage(ApiError error) {
        return describe(error);
    }

    public static String resolve(ApiError error) {
        return describe(error);
    }

    public static String formatMessage(ApiError error) {
        return describe(error);
    }

    /** The monitoring code of the API the URL calls, or "". */
    public static String formatUrl(String url) {
        return url == null ? "" : findApiCode(url);
    }
}
