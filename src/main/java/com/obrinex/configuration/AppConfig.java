/*
 * Keeps the process-wide login session and input limits in static fields: isLoggedIn checks the
 * stored user ID and token, and clearSession blanks the session fields.
 */
package com.obrinex.configuration;

import android.text.TextUtils;

public final class AppConfig {

  public  static String nickname;

  // Login information
  public static String userId;
  public static String token;
  public static String userName;
  public static String avatarUrl;
  public static String email;
  public static String phone;
  public static String countryCode;
  /** The IoT cloud session of the signed-in user. */
  public static String iotUserId;
  public static String iotToken;
  public  static String language;
  
  
  public static final int MAX_NICKNAME_LENGTH = 20;
  public static final int PHONE_LENGTH = 11;
  public static final int MAX_PASSWORD_LENGTH = 32;
  public static final int MIN_PASSWORD_LENGTH = 6;
  public static final int MIN_CODE_LENGTH = 6;
  public static final int MAX_NAME_LENGTH = 32;
  // Country calling code
  public static final String DEFAULT_COUNTRY_CODE = "+86";
  /**
   * Both must be non-empty, and TextUtils.isEmpty treats null and "" alike, so a session that was
   * never set and one that was cleared both count as logged out.
   */
  public static boolean isLoggedIn() {
    return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
  }

  /**
   * Sets fields to "" rather than null; testMode and debugEnabled keep their values.
   */
  public static void clearSession() {
    userId = "";
    token = "";
    userName = "";
    email = "";
    avatarUrl = "";
    nickname = "";
    phone = "";
    language = "";
    countryCode = "";
    iotUserId = "";
    iotToken = "";
  }
  
  public static boolean testMode;
  public static boolean debugEnabled;
}
