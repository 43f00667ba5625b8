/*
 * Route strings for the app's pages, each a plain constant used to name a screen. Most follow a
 * "module/page" form under "wifiConfig", "account" or "app", while ROBOT, MESSAGE_CENTER and
 * FB_VIEW carry no prefix. Several strings are spelled differently from their constant names, so
 * code should refer to the constants rather than retype the strings.
 */
package com.obrinex.configuration;

public final class PageRoutes {
    // WIFI
    public static final String WIFI_SELECT_ROBOT = "wifiConfig/selectRobot";
    public static final String WIFI_ADD_DEVICE = "wifiConfig/addDevice";
    //机器人
    public static final String ROBOT = "robot";
    
    /**
     * The D_ and I_ prefixes split the account pages into two sets: quick login, password login
     * and password retrieval, against login, forgotten password and registration.
     */
    public static final String D_QUICK_LOGIN = "account/dQuickLogin";
    public static final String D_PASSWORD_LOGIN = "account/dPasswordLogin";
    /**
     * The string reads "dRetrivePassword", which is not spelled like the constant name.
     */
    public static final String D_RETRIEVE_PASSWORD = "account/dRetrivePassword";
    public static final String I_LOGIN = "account/iLogin";
    public static final String I_FORGET_PASSWORD = "account/iForgetPassword";
    public static final String I_REGISTER = "account/iRegister";

    // Message Center
    public static final String MESSAGE_CENTER = "messageCenter";
    
    // About
    public static final String THIRD_ACCOUNT = "account/thirdAccount";
    public static final String CHANGE_PASSWORD = "account/changePassword";
    public static final String SET_PASSWORD_BY_PHONE = "account/setPasswordByPhone";
    public static final String SET_PASSWORD = "account/setPassword";
    public static final String ABOUT_MAINPAGE = "app/aboutMainpage";
    /**
     * The string reads "userAggrement", which is not spelled like the constant name.
     */
    public static final String USER_AGREEMENT = "app/userAggrement";
    public static final String PRIVATE_POLICY = "app/privatePolicy";
    
    // Settings
    public static final String SETTINGS_MAINPAGE = "app/settingsMainpage";
    public static final String SETTINGS_AREA = "app/settingsArea";
    public static final String SETTINGS_MULTI_LANG = "app/settingsMultiLang";
    
    // MainPage
    public static final String MAIN = "app/main";
    public static final String MAIN_DOMESTIC = "app/mainDomestic";
    
    // Feedback
    public static final String FEEDBACK = "app/feedback";
    public static final String GALLERY_IMAGE = "app/galleryImage";

    // Personal Information
    public static final String PERSON_INFO = "account/personInfo";

    //关于我们
    public static final String OFFICIAL_ACCOUNT = "account/officialAccount";
    public static final String COUNTRY_CALLING_CODES = "account/countryCallingCodes";
    public static final String TEXT_MESSAGE = "app/textMessage";
    public static final String COMMERCE_MESSAGE = "app/commerceMessage";

    /**
     * The string uses "feedBackHelp" with a capital B, unlike FEEDBACK and FEEDBACK_DETAIL;
     * FB_VIEW next to it has no module prefix at all.
     */
    public static final String FEEDBACK_HELP = "app/feedBackHelp";
    public static final String FB_VIEW = "fbView";
    public static final String FEEDBACK_DETAIL = "app/feedbackDetail";
    public static final String CONTACT_US = "app/contactUs";
    public static final String STORE = "app/store";
    public static final String CARD_BAG = "app/cardBag";
    public static final String MY_ADDRESSES = "app/myAddresses";
    public static final String EDIT_ADDRESS = "app/editAddress";
    /**
     * The intl_ routes use snake_case after "app/", unlike the camelCase names of the other app
     * pages, and all of them after INTL_NETCONFIG end in "_control".
     */
    public static final String INTL_NETCONFIG = "app/intl_netconfig";

    public static final String INTL_DN720_CONTROL = "app/intl_dn720_control";
    public static final String INTL_DN79_CONTROL = "app/intl_dn79_control";

    public static final String INTL_DN79ST_CONTROL = "app/intl_dn79st_control";
    public static final String INTL_DR930_CONTROL = "app/intl_dr930_control";

    /**
     * The three webViewWith routes share one stem and differ only in their suffix.
     */
    public static final String WEBVIEW_WITH_JS_BRIDGE = "app/webViewWithJsBridge";
    public static final String WEBVIEW_WITH_MALL = "app/webViewWithMall";
    public static final String WEBVIEW_WITH_USER_PRIVACY = "app/webViewWithUserPrivacy";

    public static final String INTL_SLIM_CONTROL = "app/intl_slim_control";

    public static final String INTL_DG726_CONTROL = "app/intl_dg726_control";


}
