package callback;

import com.obrinex.econetwork.retrofit.error.ApiError;

/**
 * The answer to an account or app request: onSuccess with the result, or onError with the
 * ApiError. Callers that handle the error under onFailure get it there.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    default void onError(ApiError error) {
        onFailure(error);
    }

    default void onFailure(ApiError error) {
    }

    /** A newer answer for a result shown before; most callers ignore it. */
    default void refresh(T result) {
    }
}
