/*
 * Process-wide login and robot state is kept in mutable static fields, next to constant key names
 * for stored values and a few fixed settings. Any code can read or write the mutable fields
 * directly, and nothing here coordinates access between threads. clearState is the single reset
 * point, and it covers only part of the state. The key strings are compile-time constants, so Java
 * copies them into each class that uses them. A changed value only reaches callers that are
 * recompiled.
 */
package app.config3;

//登录信息设置
public class AppSettings {

    public static final int LOGIN_RETRY_LIMIT = 3;
    public static final boolean showAgreementOnStart = true;

    /**
     * Fields that start as "" can have string methods called on them before anything is stored.
     * currentCountry, selectedCountry, selectedLanguage and selectedArea start as null instead.
     */
    public static String lastUsername = "";
    public static String lastNickname = "";
    public static String currentCountry;
    public static String selectedCountry;
    public static String lastPhone = "";
    public static String lastEmail = "";
    public static String selectedLanguage;
    public static String selectedArea;
    public static String robotModel = "";
    public static String robotSerial = "";
    public static String robotName = "";
    public static String robotNickname = "";
    public static String robotVersion = "";


    public static String lastUid = "";
    public static int unreadCount = 0;

    public static final String otherRobotLabel = "其他机器人";

    public static String currentRobotId = "";
    public static String pendingLoginName = "";

    public static final String keyPreLoginName = "pre_login_name";
    public static final String keyPreLoginType = "pre_login_type";
    public static final String keyType = "TYPE";
    public static final String keyUid = "uid";


    public static final String keyEcoUid = "elnolorUid";
    public static final String keyAccessToken = "accessToken";
    public static final String keyUserName = "userName";
    public static final String keyEmail = "email";
    public static final String keyMobile = "mobile";
    public static final String keyLoginName = "loginName";
    public static final String keyMobileAreaNo = "mobileAreaNo";
    public static final String keyPhone = "phone";
    public static final String keyCountryCode = "countryCode";

    public static final String keyPrivacyScope = "PRIVACY";

    public static final String keyLoginCount = "loginCount";
    public static final String keyLoginActivity = "loginActivity";
    public static final String keyFirstOneKeyLogin = "first_one_key_login";

    public static final String keyIsNeedLogin="IsNeedLogin";
    public static final String keyPermissionDialogShown = "PK_PERMISSION_SHOW_DIALOG";
    public static final String keyAgreementConfirmed = "PK_AGREEMENT_CONFIRMED";
    public static final String keyFirstAgreementConfirmed = "FIRST_ENTER_AGREEMENT_CONFIRMED";
    /**
     * keyUserRole and keyUserScope hold the same string, and so do keyPrivacyScope and
     * keyPrivacyRole. Either name in a pair therefore refers to the same entry wherever it is used
     * as a key.
     */
    public static final String keyUserRole = "USER";
    public static final String keyPrivacyRole = "PRIVACY";
    public static final String keyUserScope = "USER";

    public static final boolean enableAutoLogin = true;//登录信息自动填充

    public static final String keyCustomerServiceBean = "CustomerServiceBean";
    public static final String keyRobotMsgReceived = "PK_ROBOT_MSG_HAS_RECEIVED";
    public static final String keyUnreadXn = "unread_xn";
    public static final String keyCommerceMsgReceived = "PK_COMMERCE_MSG_HAS_RECEIVED";
    public static final String keyLatestXnMessage = "latestXnMessage";
    public static final String keyLatestXnTime = "latestXnTime";

    public static final String prefsName = "eco";
    public static String customerServiceId = "YOUR_CUSTOMER_SERVICE_ID";
    public static String customerServiceToken = "YOUR_CUSTOMER_SERVICE_KEY";
    /**
     * 使用场景类型
     */
    public static final String keyChooseCountryType = "chooseCountryTypeKey";


    /**
     * Sets the login and robot fields to "" or 0, but sets selectedCountry, selectedLanguage and
     * selectedArea to null, so readers must handle both empty and null afterwards. It does not
     * reset lastEmail, lastNickname, currentCountry, robotModel, customerServiceId,
     * customerServiceToken or CodePushConfig.cachedBundleKey.
     */
    public static void clearState() {
        pendingLoginName = "";
        lastUid = "";
        lastUsername = "";
        lastPhone = "";
        selectedCountry = null;
        selectedLanguage = null;
        selectedArea = null;
        robotSerial = "";
        robotName = "";
        robotNickname = "";
        robotVersion = "";
        unreadCount = 0;
        currentRobotId = "";
    }

    public static class CodePushConfig {
        public static final String codePushServerUrl = "https://codepush.appcenter.ms/";
        /**
         * Starts as null, and clearState does not reset it.
         */
        public static String cachedBundleKey;
    }

    public static class MessageType {
        /**
         * The five codes run from 1 to 5 with no repeats, although they are declared out of order:
         * text 1, image 2, voice 3, video 4, other 5.
         */
        public static final int typeImage = 2;
        public static final int typeOther = 5;
        public static final int typeText = 1;
        public static final int typeVideo = 4;
        public static final int typeVoice = 3;
    }
}
