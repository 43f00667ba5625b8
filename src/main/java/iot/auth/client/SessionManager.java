/*
 * Process-wide holder of the current token and credentials, both null until set. Every caller of
 * getInstance reads and writes this same state.
 */
package iot.auth.client;

import com.aliyun.alink.apiclient.model.a_2;

public class SessionManager {
    //singleton
    private a_2 credentials = null;
    private String token = null;
    /**
     * The JVM initializes this nested class on the first getInstance call, which lazily creates
     * exactly one SessionManager.
     */
    private static class InstanceHolder {
        private final static SessionManager instance = new SessionManager();
    }
    
    public static SessionManager getInstance() {
        return InstanceHolder.instance;
    }

    public String getToken() {
        return token;
    }

    public a_2 getCredentials() {
        return credentials;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCredentials(a_2 credentials) {
        this.credentials = credentials;
    }
    private SessionManager() {
    }
    
}
