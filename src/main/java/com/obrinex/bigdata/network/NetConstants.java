/*
 * Holds the process-wide base URLs and path constants for the big-data and recommendation
 * services. The big-data API URL and the recommendation URL start with defaults, and
 * ServerAddressManager replaces them at runtime. The fields are plain statics with no
 * synchronization, so a change is visible to every later caller.
 */
package com.obrinex.bigdata.network;

import app.log.LogManager;

import android.text.TextUtils;

public class NetConstants {
    private static String apiBaseUrl = "https://bigdata-china.vendor.example";
    private static final String QA_BASE_URL = "https://bigdata-qa.vendor.example";
    private static final String AS_BASE_URL = "https://bigdata-as.vendor.example";
    public static String recommendBaseUrl = "https://recommender.vendor.example/api/microservice-recomend/";
    public static final String RETRIEVE_PROFILE_PATH = "AppUser/RetrieveUserProfile";
    public static String TEST_RECOMMEND_URL = "http://203.0.113.10:80/api/microservice-recomend/";
    public static String DEV_RECOMMEND_URL = "http://203.0.113.20:3030/api/microservice-recomend/";
    
    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static String getDownloadFileUrl() {
        // Built from getRecommendBaseUrl, so it follows the recServer selection.
        return getRecommendBaseUrl() + "AppUser/downloadFile/";
    }

    /**
     * When recServer is DEV or TEST this returns a fixed URL and ignores any URL set through
     * setRecommendBaseUrl; only RELEASE uses the stored value.
     */
    public static String getRecommendBaseUrl() {
        switch (recServer) {
            case DEV:
                return DEV_RECOMMEND_URL;
            case TEST:
                return TEST_RECOMMEND_URL;
            default:
                return recommendBaseUrl;
        }
    }

    /**
     * Host for the server-address lookup, which is separate from the upload base URL held in
     * apiBaseUrl.
     */
    public static String getBigdataBaseUrl(boolean qaEnv){
        return qaEnv ? QA_BASE_URL : AS_BASE_URL;
    }

    public static void setApiBaseUrl(String apiBaseUrl) {
        NetConstants.apiBaseUrl = apiBaseUrl;
    }

    public static void setRecServer(RecServer recServer) {
        LogManager.debug("RecServer",recServer.toString());
        NetConstants.recServer = recServer;
    }

    /**
     * A null or empty value is ignored. A trailing slash is added when missing, so relative paths
     * such as RETRIEVE_PROFILE_PATH can be appended directly.
     */
    public static void setRecommendBaseUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            NetConstants.recommendBaseUrl = url;
            if(!url.endsWith("/")) {
                NetConstants.recommendBaseUrl = NetConstants.recommendBaseUrl + "/";
            }
        }
    }

    public static final String DOWNLOAD_FILE_PATH = "AppUser/downloadFile/";
    public static final String REMINDER_RESULT_PATH = "userReminderResult/";
    public static final String RECORD_PATH = "AppUser/record";
    
    public static RecServer recServer = RecServer.RELEASE;


    public enum RecServer {
        RELEASE,
        DEV,
        TEST;
    }
}
