package com.obrinex.common_utils.utils.common;

/**
 * Application interface for basic app operations
 */
public interface IApp {
    
    /**
     * Business type enumeration
     */
    enum BusinessType {
        ELNOLOR_IOT,
        ALI_IOT
    }
    
    /**
     * Account listener interface
     */
    interface AccountListener {
        void onAccountChanged(String userId, boolean logged);
        void onLogout(String userId);
    }
    
    /**
     * Error listener interface
     */
    interface ErrorListener {
        /**
         * The error code is a string, so compare codes as text rather than as numbers.
         */
        void onError(String code, String message);
    }
    
    /**
     * Start login process
     */
    void login(ErrorListener errListener, BusinessType businessType);
    
    /**
     * Get application key
     */
    String getAppKey();
    
    /**
     * Get application secret
     */
    String getAppSecret();
    
    /**
     * Set account listener
     */
    void setAccountListener(AccountListener accountListener);
    
    /**
     * Get access token
     */
    String getAccessToken();
    
    /**
     * Get user ID
     */
    String getUserId();
}
