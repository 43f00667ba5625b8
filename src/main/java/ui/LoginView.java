package ui;

import error.ApiError;

/**
 * The login screen as LoginPresenter2 drives it.
 */
public interface LoginView {
    void showError(ApiError error);

    void onLoginSuccess();

    void onLoginEvent();
}
