/*
 * Funnels both failure callbacks of BaseSubscriber into the single hook onErrorResult2, each
 * passing a new ErrorResponse with the error code and message. Both callbacks are final, so
 * subclasses can handle failures only through that hook; API errors are also logged at debug
 * level.
 */
package app.statistics;

import android.content.Context;

import com.obrinex.network.error.ErrorResponse;
import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.network.subscribers.BaseSubscriber;

import app.log.LogManager;

public abstract class BaseStatisticsSubscriber<T> extends BaseSubscriber<T> {


    public BaseStatisticsSubscriber(Context context, boolean isShowLoading) {
        super(context, isShowLoading);
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public final void onErrorResult(ErrorResponse errorResponse) {
        ErrorResponse st = new ErrorResponse(errorResponse.getErrorCode(), errorResponse.getErrorMsg());
        onErrorResult2(st);
    }

    @Override
    public final void onApiError(APIIOException e) {
        LogManager.debug("", "failed to statistics to the server, errorCode: " + e.getErrorCode() + "message: " + e.getErrorMsg());
        ErrorResponse st = new ErrorResponse(e.getErrorCode(), e.getErrorMsg());
        onErrorResult2(st);
    }

    /**
     * Does nothing by default; override it to react to failures.
     */
    public void onErrorResult2(ErrorResponse resultBean) {
    }


}
