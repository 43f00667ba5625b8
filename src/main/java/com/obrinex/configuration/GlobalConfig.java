/*
 * Holds static, process-wide state and constants: the current robot's identity, session tokens,
 * login page scratch values and a customer-service session, next to string keys for stored
 * preferences and page type numbers. clear and clearUserData reset part of that mutable state, and
 * the constants never change.
 */
package com.obrinex.configuration;

public class GlobalConfig {


  /**
   * The robot fields start as empty strings, not null, and clearUserData returns all of them
   * except robotId to that state.
   */
  public static String robotId = "";
  public static String robotName = "";
  public static String robotSerial = "";
  public static String robotModel = "";
  public static String robotFirmware = "";
  /**
   * Defaults to 0, the same value clearUserData resets it to.
   */
  public static int robotType;


  public static final String LOGIN_ACTIVITY = "loginActivity";
  public static final String LOGIN_COUNT = "loginCount";
  public static final String FIRST_ONE_KEY_LOGIN = "first_one_key_login";
  public static final int LOGIN_RETRY_LIMIT = 3;

  /**
   * These are compile-time constants, so Java copies their values into the classes that use them,
   * and changing one means rebuilding those classes too.
   */
  public static final boolean ENABLE_PUSH = true;
  public static final boolean ENABLE_SHARE = true;
  public static final String ROBOT_MSG_RECEIVED_KEY = "PK_ROBOT_MSG_HAS_RECEIVED";
  public static final String COMMERCE_MSG_RECEIVED_KEY = "PK_COMMERCE_MSG_HAS_RECEIVED";
  public static final String LATEST_XN_MESSAGE_KEY = "latestXnMessage";
  public static final String LATEST_XN_TIME_KEY = "latestXnTime";
  public static final String UNREAD_XN_KEY = "unread_xn";
  public static final String OTHER_ROBOT_NAME = "其他机器人";
  public static final String PERMISSION_DIALOG_SHOWN_KEY = "PK_PERMISSION_SHOW_DIALOG";
  public static final String AGREEMENT_CONFIRMED_KEY = "PK_AGREEMENT_CONFIRMED";

  public static final String PREFIX = "eco";

  public static String sessionToken = "";
  /** The app's language, upper-cased, as the settings page last read it. */
  public static String language = "";
  /** The country code the settings page compares with China's. */
  public static String DeviceId = "";
  /** Account and password typed on the login page before it opened registration. */
  public static String tempAccount = "";
  public static String tempPassword = "";
  public static String sessionSecret = "";



  public static final String FIRST_ENTER_AGREEMENT_KEY = "FIRST_ENTER_AGREEMENT_CONFIRMED";


  public static final String PRE_LOGIN_NAME_KEY = "pre_login_name";
  public static final String PRE_LOGIN_TYPE_KEY = "pre_login_type";
  public static final String UID_KEY = "uid";
  public static final String ELNOLOR_UID_KEY = "elnolorUid";
  public static final String ACCESS_TOKEN_KEY = "accessToken";
  public static final String USER_NAME_KEY = "userName";
  public static final String EMAIL_KEY = "email";
  public static final String MOBILE_KEY = "mobile";
  public static final String LOGIN_NAME_KEY = "loginName";
  public static final String MOBILE_AREA_NO_KEY = "mobileAreaNo";

  /**
   * 用户相关sp 存储
   *
   */
  public final static String USER_STORE = "USER";
  /**
   * USER_STORE_KEY and PRIVACY_STORE_KEY below hold the same strings as USER_STORE and
   * PRIVACY_STORE.
   */
  public final static String PRIVACY_STORE = "PRIVACY";
  public final static String TYPE_KEY = "TYPE";
  public final static String USER_STORE_KEY = "USER";
  public final static String PRIVACY_STORE_KEY = "PRIVACY";
  public final static String COUNTRY_CODE_KEY = "countryCode";
  public final static String CHOOSE_COUNTRY_TYPE_KEY="chooseCountryTypeKey";
  public final static String IS_NEED_LOGIN_KEY="IsNeedLogin";
  //自定义手机号
  public static final String PHONE_KEY = "phone";
  public static final String CUSTOMER_SERVICE_BEAN_KEY = "CustomerServiceBean";
  public static String customerServiceAccount = "YOUR_CUSTOMER_SERVICE_ACCOUNT";
  public static String customerServiceSecret = "YOUR_CUSTOMER_SERVICE_SECRET";
  public static String customerServiceToken;
  public static String customerServiceId;
  public static String customerServiceKey;
  public static String customerServiceName;

  public static String loginPassword = "";
  public static String loginPasswordHash = "";
public static String pendingLoginName = "";

  public static String pendingLoginType = "";
  /**
   * Only delegates to clearUserData, so both calls reset the same fields.
   */
  public static void clear() {
    clearUserData();
  }

  /**
   * Resets only the pending login, session, customer-service ID, key and name, and robot detail
   * fields. robotId, language, DeviceId, tempAccount, tempPassword, loginPassword,
   * loginPasswordHash and the customer-service account, secret and token keep their values across
   * this call.
   */
  public static void clearUserData() {
    pendingLoginName = "";
    pendingLoginType = "";
    sessionToken = "";
    sessionSecret = "";
    // These three become null, unlike the fields that become "", so a reader of them must handle
    // null after a reset, as it must before they are ever set.
    customerServiceId = null;
    customerServiceKey = null;
    customerServiceName = null;
    robotName = "";
    robotSerial = "";
    robotModel = "";
    robotFirmware = "";
    robotType = 0;
  }
  /**
   * The page kinds are numbered 1 to 5, so 0 matches none of them.
   */
  public static class PageType {
    public static final int HOME = 1;
    public static final int SETTINGS = 2;
    public static final int MAP = 3;
    public static final int WEB = 4;
    public static final int DETAIL = 5;
  }

  /**
   * codePushKey has no default, so it stays null until it is assigned.
   */
  public static class CodePushConfig {
    public static final String CODEPUSH_URL = "https://codepush.appcenter.ms/";

    public static String codePushKey;
  }
}
