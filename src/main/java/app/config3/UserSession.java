/*
 * Static login session of the signed-in user, with length limits for input fields. isLoggedIn
 * reads the session and clearUserInfo wipes most of it.
 */
package app.config3;

import android.text.TextUtils;

//登录会话信息
public final class UserSession {

    public static String userId;
    public static String userName;  //userName
    public static String accessToken;
    public static String token; // the IoT cloud's token of the signed-in user
    public static String regionCode;
    public static String loginName;// 登录名
    public static String phone; //手机号
    public static String email; //邮箱
    public static String ecoUid;   //uid
    public static String sessionKey;
    public static String ucid;
    public static boolean privacyAccepted = false;
    public static boolean loginPending = false;

    public static final String DEFAULT_REGION_CODE="+86";

    public static final int MAX_PASSWORD_LENGTH = 32;
    public static final int KEY_LENGTH = 32;
    public static final int MAX_NICKNAME_LENGTH = 20;
    public static final int MIN_CODE_LENGTH = 6;
    public static final int PHONE_NUMBER_LENGTH = 11;
    public static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isLoggedIn() {
        // True only when userId and accessToken are both non-null and non-empty. For example,
        // userId "7" with accessToken "" gives false.
        return !TextUtils.isEmpty(userId) &&
                !TextUtils.isEmpty(accessToken) ;
    }

    /**
     * Sets fields to "" rather than null, which isLoggedIn still treats as logged out. token,
     * ucid, privacyAccepted and loginPending keep their values. regionCode becomes "" rather than
     * DEFAULT_REGION_CODE.
     */
    public static void clearUserInfo() {
        userId = "";
        accessToken = "";
        phone = "";
        email = "";
        loginName = "";
        regionCode="";
        userName = "";
        ecoUid = "";
        sessionKey = "";
    }

}
