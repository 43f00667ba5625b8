/*
 * Holds the route strings by which the app's pages are addressed, each one a compile-time
 * constant. Most take the form module/page under account, app or wifiConfig. robot, messageCenter
 * and fbView have no module part. Java inlines constant strings into the classes that use them, so
 * a changed value reaches only callers that are recompiled.
 */
package app.config3;

//页面路径配置
public final class PageRoutes {

    //个人资料
    public static final String personInfoPage = "account/personInfo";
    //登录页面
    public static final String loginPage = "account/iLogin";
    //密码登录
    public static final String passwordLoginPage = "account/dPasswordLogin";
    //快捷登录
    public static final String quickLoginPage = "account/dQuickLogin";
    //第三方登录
    public static final String thirdAccountPage = "account/thirdAccount";
    //注册页
    public static final String registerPage = "account/iRegister";
    //首页
    public static final String mainPage = "app/main";
    //国内首页
    public static final String mainDomesticPage = "app/mainDomestic";
    //用服条款
    public static final String userAgreementPage = "app/userAggrement";

    public static final String robotPage = "robot";

    public static final String galleryPage = "app/galleryImage";


    /**
     * Only this route and selectRobotPage sit under wifiConfig.
     */
    public static final String addDevicePage = "wifiConfig/addDevice";

    //选择机器人
    public static final String selectRobotPage = "wifiConfig/selectRobot";
    //选择区域
    public static final String settingsAreaPage = "app/settingsArea";
    //设置密码
    public static final String setPasswordPage = "account/setPassword";
    //修改密码
    public static final String changePasswordPage = "account/changePassword";
    //忘记密码
    public static final String forgetPasswordPage = "account/iForgetPassword";
    //找回密码
    public static final String retrievePasswordPage = "account/dRetrivePassword";

    //通过手机设置密码
    public static final String setPasswordByPhonePage = "account/setPasswordByPhone";
    //隐私条款
    public static final String privacyPolicyPage = "app/privatePolicy";
    /**
     * 设置多语言
     */
    public static final String settingsLangPage = "app/settingsMultiLang";
    /**
     * This route, jsBridgeWebPage and webViewWithMallPage are the three webView pages, all under
     * app.
     */
    public static final String webViewWithUserPrivacyPage = "app/webViewWithUserPrivacy";
    //关于我们
    public static final String aboutPage = "app/aboutMainpage";
    //设置首页
    public static final String settingsPage = "app/settingsMainpage";
    public static final String jsBridgeWebPage = "app/webViewWithJsBridge";
    //消息中心
    public static final String messageCenterPage = "messageCenter";
    //文本消息
    public static final String textMessagePage = "app/textMessage";


    public static final String webViewWithMallPage = "app/webViewWithMall";
    //官方账号
    public static final String officialAccountPage = "account/officialAccount";
    public static final String contactUsPage = "app/contactUs";
    public static final String feedbackPage = "app/feedback";
    //卡包
    public static final String cardBagPage = "app/cardBag";
    public static final String storePage = "app/store";
    public static final String feedbackHelpPage = "app/feedBackHelp";
    /**
     * Unlike feedbackPage, feedbackHelpPage and feedbackDetailPage, this value carries no app
     * prefix.
     */
    public static final String feedbackViewPage = "fbView";
    public static final String feedbackDetailPage = "app/feedbackDetail";
    public static final String myAddressesPage = "app/myAddresses";
    public static final String editAddressPage = "app/editAddress";
    /**
     * Per-model control routes and the intl network setup route. Unlike the camelCase values
     * elsewhere, these use underscores.
     */
    public static final String intlDn720ControlPage = "app/intl_dn720_control";
    public static final String intlDr930ControlPage = "app/intl_dr930_control";
    public static final String intlNetConfigPage = "app/intl_netconfig";
    public static final String intlSlimControlPage = "app/intl_slim_control";
    /**
     * intlDn79ControlPage and intlDn79stControlPage differ only by the st suffix, so they are two
     * distinct routes.
     */
    public static final String intlDn79ControlPage= "app/intl_dn79_control";
    public static final String intlDn79stControlPage= "app/intl_dn79st_control";
    public static final String intlDg726ControlPage= "app/intl_dg726_control";
    public static final String countryCallingCodesPage = "account/countryCallingCodes";
    public static final String commerceMessagePage = "app/commerceMessage";


}
