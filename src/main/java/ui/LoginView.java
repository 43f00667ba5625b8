package ui;

import com.obrinex.econetwork.retrofit.error.ApiError;

/**
 * The login screen as LoginPresenter2 drives it.
 */
public interface LoginView {
    void showError(ApiError error);

    void onLoginSuccess();

    void onLoginEvent();
}
