/*
 * Gathers a large set of fixed string keys that other code uses as event identifiers, grouped
 * under screen or feature headings, plus two nested enums whose constant names act as further
 * keys. Each String member is a public static final field set from a literal, and the class has no
 * instance state or methods, so callers just read a field and no call order applies. Because every
 * such field is a compile-time constant, the compiler copies its literal into each class that
 * refers to it, so a changed value reaches a caller only after that caller is recompiled. The
 * values are exact, case-sensitive keys in two main styles, all caps with underscores and lower
 * camel segments joined by underscores, and they often differ from their field names, so code that
 * matches them must use the literal text.
 */
package com.obrinex.bigdata;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing because every member is static or a nested enum type. The section comments are the only
 * grouping; nothing in the code ties a field to its block, so moving a field between blocks has no
 * effect, while changing a value breaks any comparison against the old text.
 */
public class EventId {

    ///////////////////////   android 通用事件ID ///////////////////////
    public static final String appStart = "app_start";
    /**
     * These app-level values are lower case with underscores, unlike most of the file; since
     * string comparison is exact, "app_start" and "APP_START" would be two different keys, so a
     * sibling added here must keep the case. appStartTime is a separate key from appStart rather
     * than a variant of it, and nothing in this class links the two.
     */
    public static final String appForeground = "app_foreground";
    public static final String appStartTime = "app_start_time";

    ///////////////////////   应用版本升级 ///////////////////////
    public static final String updatePrompt = "update_prompt";
    /**
     * These three update keys are related only by the shared "update_" prefix in their values. The
     * app and robot update keys further down use all-caps values beginning "UPDATE_ROBOT_" or
     * "LOWVERSION_", so a case-sensitive prefix search on "update_" finds only this trio.
     */
    public static final String updateUpdateButton = "update_update_button";
    public static final String updateCancelButton = "update_cancel_button";

    ///////////////////////   登录 ///////////////////////
    //动态密码登录
    public static final String settingLanguageSaveButton = "SETTINGLANGUAGE_SAVE_BUTTON";
    /**
     * These dQuickLogin values are mixed case, for example "dQuickLogin_login_button", while the
     * five dQuickLogin fields declared later hold all-caps values such as
     * "DQUICKLOGIN_PASSWORDLOGIN_BUTTON", so a case-sensitive prefix match sees two separate
     * families. The value of dQuickLoginGetVerifyCodeButton has the middle segment
     * "getVitifyCode", not the field's "GetVerifyCode", so code that needs the string must take
     * the literal rather than derive it from the field name.
     */
    public static final String dQuickLoginLoginButton = "dQuickLogin_login_button";
    public static final String dQuickLoginGetVerifyCodeButton = "dQuickLogin_getVitifyCode_button";
    public static final String dQuickLoginChangeStateButton = "dQuickLogin_changeState_button";
    public static final String dQuickLoginProtocolButton = "dQuickLogin_protocol_button";
    public static final String dQuickLoginPolicyButton = "dQuickLogin_policy_button";
    /**
     * From here the change-phone values are all caps under the CHANGEPHONE_ prefix, covering
     * buttons, two tabs, the phone-prefix switch and a success key. In this block each field name
     * is the camel-cased form of its value, which does not hold throughout the file, so check the
     * literal whenever the exact text matters.
     */
    public static final String changePhoneSettingPhoneButton = "CHANGEPHONE_SETTINGPHONE_BUTTON";
    public static final String changePhoneDoneButton = "CHANGEPHONE_DONE_BUTTON";
    public static final String changePhoneGetVerifyCodeButton = "CHANGEPHONE_GETVERIFYCODE_BUTTON";
    public static final String changePhoneChangeButton = "CHANGEPHONE_CHANGE_BUTTON";
    public static final String changePhoneReturnButton = "CHANGEPHONE_RETURN_BUTTON";
    public static final String changePhoneVerifyCodeTab = "CHANGEPHONE_VERIFYCODE_TAB";
    public static final String changePhonePasswordTab = "CHANGEPHONE_PASSWORD_TAB";
    public static final String changePhoneSwitchPhonePrefix = "CHANGEPHONE_SWITCH_PHONEPREFIX";
    /**
     * Success has its own key instead of a flag on changePhoneChangeButton, so a tap and a
     * completed change are two distinct strings; the same split between a _BUTTON key and a
     * _SUCCESS key recurs in the register, binding and password blocks below.
     */
    public static final String changePhoneChangeSuccess = "CHANGEPHONE_CHANGE_SUCCESS";

    //iregister
    public static final String chinaIregisterHiddenClose = "CHINA_IREGISTER_HIDDEN_CLOSE";
    /**
     * The CHINA_IREGISTER_ values cover the same actions as the lower-case iRegister_ values
     * further down (hidden open and close, register button, register success) but are spelled
     * differently, so the two sets never collide and a consumer that wants both must list both
     * prefixes.
     */
    public static final String chinaIregisterHiddenOpen = "CHINA_IREGISTER_HIDDEN_OPEN";
    public static final String chinaIregisterRegisterButton = "CHINA_IREGISTER_REGISTER_BUTTON";
    public static final String chinaIregisterRegisterSuccess = "CHINA_IREGISTER_REGISTER_SUCCESS";
    public static final String chinaIregisterSwitchPhonePrefix = "CHINA_IREGISTER_SWITCH_PHONEPREFIX";
    public static final String chinaIregisterUappAgreeButton = "CHINA_IREGISTER_UAPP_AGREE_BUTTON";
    public static final String chinaIregisterUappDisagreeButton = "CHINA_IREGISTER_UAPP_DISAGREE_BUTTON";
    public static final String chinaIregisterUappPop = "CHINA_IREGISTER_UAPP_POP";
    /**
     * This value starts with "CHINA_IREGISTE_", one letter shorter than the prefix the other
     * values in this block carry, so a prefix match on "CHINA_IREGISTER_" does not include it.
     */
    public static final String chinaIregisteGetVitifyCodeButton = "CHINA_IREGISTE_GETVITIFYCODE_BUTTON";
    public static final String chinaIregisterLoginButton = "CHINA_IREGISTER_LOGIN_BUTTON";


    // iregister登录
    public static final String iloginLoginButton = "iLogin_login_button";
    /**
     * The iLogin_, iRegister_ and iForgetPassword_ values keep a lower-case first letter and
     * camel-cased segments, for example "iForgetPassword_getVitifyCode_button", so they sit apart
     * from the all-caps values around them. iloginLoginSuccess and iloginHiddenClose belong to the
     * same "iLogin_" family but are declared much later under the account comment.
     */
    public static final String iloginHiddenOpen = "iLogin_hidden_open";
    public static final String iloginForgetPasswordButton = "iLogin_forgetPassword_button";
    public static final String iregisterPolicyButton = "iRegister_policy_button";
    public static final String iregisterProtocolButton = "iRegister_protocol_button";
    public static final String iregisterHiddenOpen = "iRegister_hidden_open";
    public static final String iregisterHiddenClose = "iRegister_hidden_close";
    public static final String iregisterRegisterSuccess = "iRegister_register_success";
    public static final String iregisterRegisterButton = "iRegister_register_button";
    /**
     * iforgetPasswordNextButton and iforgetPasswordNextSuccess again keep the tap and the result
     * apart. The value of iforgetPasswordNextReturnButton joins "next" and "return" into one
     * segment, so splitting "iForgetPassword_nextreturn_button" on underscores gives three parts,
     * not four.
     */
    public static final String iforgetPasswordNextButton = "iForgetPassword_next_button";
    public static final String iforgetPasswordGetVitifyCodeButton = "iForgetPassword_getVitifyCode_button";
    public static final String iforgetPasswordNextSuccess = "iForgetPassword_next_success";
    public static final String iforgetPasswordNextReturnButton = "iForgetPassword_nextreturn_button";
    //绑定手机号
    public static final String bindingPhoneReturnButton = "BINDINGPHONE_RETURN_BUTTON";
    /**
     * The BINDINGPHONE_ values cover a bind flow with one unbind pop-up and its two answers. The
     * LOGIN_BINDINGPHONE_ block in the account section has the same actions plus a second pop-up
     * (UNBINDTWO), and because every value there starts with "LOGIN_", the two flows never share a
     * key.
     */
    public static final String bindingPhoneGetVitifyCodeButton = "BINDINGPHONE_GETVITIFYCODE_BUTTON";
    public static final String bindingPhoneSwitchPhonePrefix = "BINDINGPHONE_SWITCH_PHONEPREFIX";
    public static final String bindingPhoneBindingButton = "BINDINGPHONE_BINDING_BUTTON";
    public static final String bindingPhoneUnbindOnePop = "BINDINGPHONE_UNBINDONE_POP";
    public static final String bindingPhoneUnbindOneCancelButton = "BINDINGPHONE_UNBINDONE_CANCEL_BUTTON";
    public static final String bindingPhoneUnbindOneConfirmButton = "BINDINGPHONE_UNBINDONE_CONFIRM_BUTTON";
    public static final String bindingPhoneBindingSuccess = "BINDINGPHONE_BINDING_SUCCESS";

    /**
     * These four keys sit outside any commented group. The OPEN_NOTIFICATION_ values share no
     * prefix with settingsNotificationOpen and settingsNotificationClose further down, whose
     * values are lower case and begin "settings_notification_", so the two notification families
     * never overlap.
     */
    public static final String monitoringLog = "MONITORING_LOG";
    public static final String openNotificationLog = "OPEN_NOTIFICATION_LOG";
    public static final String openNotificationSetting = "OPEN_NOTIFICATION_SETTING";
    public static final String openNotificationCancel = "OPEN_NOTIFICATION_CANCEL";

    /**
     * The recommend_resource_ values are lower case. recommendResourceShowTime is
     * recommendResourceShow's value with "_time" appended, so a prefix match on
     * "recommend_resource_show" catches both keys while an exact match catches only one.
     */
    public static final String recommendResourceShow = "recommend_resource_show";
    public static final String recommendResourceShowTime = "recommend_resource_show_time";
    public static final String recommendResourceClick = "recommend_resource_click";
    public static final String recommendResourceClose = "recommend_resource_close";

    /**
     * "VIDEO_PHOTO" is a prefix of "VIDEO_PHOTO_DOWNLOAD" and "VIDEO_PHOTO_AUTO", and "VIDEO_MAP"
     * of the four VIDEO_MAP_POINT_ values, so code that tests with startsWith instead of equals
     * would count the longer keys under the shorter one.
     */
    public static final String videoGuidePop = "VIDEO_GUIDE_POP";
    public static final String videoGuideHelp = "VIDEO_GUIDE_HELP";
    public static final String videoMap = "VIDEO_MAP";
    public static final String videoControl = "VIDEO_CONTROL";
    public static final String videoPhoto = "VIDEO_PHOTO";
    public static final String videoPhotoDownload = "VIDEO_PHOTO_DOWNLOAD";
    public static final String videoPhotoAuto = "VIDEO_PHOTO_AUTO";
    public static final String videoFail = "VIDEO_FAIL";
    public static final String videoShot = "VIDEO_SHOT";
    public static final String videoVoiceMessage = "VIDEO_VOICEMESSAGE";
    /**
     * The four map-point values differ only in their last part, CASUAL, SAVED, SAVED_GO and
     * DELETED; "VIDEO_MAP_POINT_SAVED" is itself a prefix of "VIDEO_MAP_POINT_SAVED_GO", so only
     * an exact comparison keeps those two apart.
     */
    public static final String videoMapPointCasual = "VIDEO_MAP_POINT_CASUAL";
    public static final String videoMapPointSaved = "VIDEO_MAP_POINT_SAVED";
    public static final String videoMapPointSavedGo = "VIDEO_MAP_POINT_SAVED_GO";
    public static final String videoMapPointDeleted = "VIDEO_MAP_POINT_DELETED";

    /**
     * "NETWORK_WIFI" is a prefix of every other NETWORK_WIFI_ value, and "NETWORK_WIFI_UPGRADE" of
     * both its _CANNEL and _BTN values. The two cancel values end in "CANNEL", so an equality
     * check must use that exact spelling; networkLocationAskPrompt shares only "NETWORK_" with the
     * rest.
     */
    public static final String networkWifi = "NETWORK_WIFI";
    public static final String networkWifiUpgrade = "NETWORK_WIFI_UPGRADE";
    public static final String networkWifiSetting = "NETWORK_WIFI_SETTING";
    public static final String networkWifiCannel = "NETWORK_WIFI_CANNEL";
    public static final String networkWifiUpgradeCannel = "NETWORK_WIFI_UPGRADE_CANNEL";
    public static final String networkWifiUpgradeBtn = "NETWORK_WIFI_UPGRADE_BTN";
    public static final String networkLocationAskPrompt = "NETWORK_LOCATION_ASK_PROMPT";


    // //////////////////////////我的 ////////////////////////////////////
    //change密码
    public static final String changePasswordReturnButton = "changePassword_return_button";
    /**
     * These change-password values keep the lower camel prefix "changePassword_"; the only
     * all-caps change-password text in the file is "USERINFOMAINPAGE_CHANGEPASSWORD_TEXT" in the
     * profile block, which shares no prefix with them.
     */
    public static final String changePasswordConfirmButton = "changePassword_confirm_button";
    public static final String changePasswordSuccess = "changePassword_success";

    ///////////////////////弹框协议///////////////////////
    public static final String popUserAgreementButton = "POP_USERAGREEMENT_BUTTON";
    /**
     * No constant name in the Privacy enum begins with "POP_", so a key from these four never
     * equals the name() of a Privacy constant, even where both describe agreement steps.
     */
    public static final String popPolicyButton = "POP_POLICY_BUTTON";
    public static final String popAgreeButton = "POP_AGREE_BUTTON";
    public static final String popDisagreeButton = "POP_DISAGREE_BUTTON";

    // //////////////////////////我的设置////////////////////////////////////
    public static final String settingsAreaStateText = "settingsArea_state_text";
    /**
     * Values in this settings block use two styles: the settingsArea_ and settingsMultiLang_ keys
     * are lower camel with underscores, while SETTINGSAREA_ADDRESS_BUTTON and the
     * SETTINGSAREA_THIRDACCOUNT_ keys are all caps. "settingsArea_save_button" and
     * "SETTINGSAREA_SAVE_BUTTON" would therefore be two different keys, so a new entry must use
     * the exact text its consumers compare against.
     */
    public static final String settingsAreaSaveButton = "settingsArea_save_button";
    public static final String settingsMultiLangAutoLanguageText = "settingsMultiLang_autoLanguage_text";
    public static final String settingsMultiLangSaveButton = "settingsMultiLang_save_button";
    public static final String settingsAreaAddressButton = "SETTINGSAREA_ADDRESS_BUTTON";
    public static final String settingsMessagecenterButton = "settings_messagecenter_button";
    public static final String settingsAreaThirdAccountButton = "SETTINGSAREA_THIRDACCOUNT_BUTTON";
    public static final String settingsAreaThirdAccountWechatButton = "SETTINGSAREA_THIRDACCOUNT_WECHAT_BUTTON";
    /**
     * "SETTINGSAREA_THIRDACCOUNT_GZACCOUNT_BUTTON" is not a prefix of the SAVEQR value declared in
     * the account section, because that value has "SAVEQR_" before "BUTTON"; both do share
     * "SETTINGSAREA_THIRDACCOUNT_GZACCOUNT_".
     */
    public static final String settingsAreaThirdAccountGzAccountButton = "SETTINGSAREA_THIRDACCOUNT_GZACCOUNT_BUTTON";
    public static final String settingsRateApp = "SETTINGS_RATE_APP";
    /**
     * Nothing in this class checks the platform; any code may read these two fields. Their values
     * are not symmetric: the positive one contains "_LOG_" and the negative one does not, so
     * pairing them by replacing POSITIVE with NEGATIVE would give "IOS_SCORE_LOG_NEGATIVE", which
     * matches no constant here.
     */
    public static final String iosScoreLogPositive = "IOS_SCORE_LOG_POSITIVE";
    public static final String iosScoreNegative = "IOS_SCORE_NEGATIVE";
    public static final String shareClick = "SHARE_CLICK";

    /**
     * "SHARE_CLICK" is not a prefix of "SHARE_CHANNEL_CLICK", since the two differ right after
     * "SHARE_C", so a prefix filter on "SHARE_CLICK" finds one key and a filter on "SHARE_" finds
     * all three.
     */
    public static final String shareChannelClick = "SHARE_CHANNEL_CLICK";
    public static final String shareSuccess = "SHARE_SUCCESS";


    /**
     * 大数据
     **/
    public static final String region_reload_relogin_pop = "REGION_RELOAD_RELOGIN_POP";
    /**
     * These two fields use underscores in their names, unlike the camel case elsewhere, which
     * makes no difference to Java. Their switch and cancel keys are declared in the account
     * section with "_SWITCH" or "_CANCEL" appended, so "REGION_RELOAD_POP" is a prefix of its two
     * answers, and "REGION_RELOAD_RELOGIN_POP" of its own two.
     */
    public static final String region_reload_pop = "REGION_RELOAD_POP";
    /**
     * This value equals its field name, with no underscores and mixed case, so it fits neither of
     * the two main styles and must be matched exactly as written.
     */
    public static final String MQTTRequestFail = "MQTTRequestFail";
    /**
     * The policy and protocol access and refuse keys are interleaved with the ACCOUNT_MODIFYEMAIL_
     * keys instead of being declared together; declaration order carries no meaning for static
     * String constants, so regrouping them changes nothing at run time.
     */
    public static final String policyAccessButton = "policy_access_button";
    /**
     * "ACCOUNT_EMAIL_", the prefix of accountEmailClick in the account section, is not a prefix of
     * these ACCOUNT_MODIFYEMAIL_ values, so the two email families never overlap; the verify-code
     * value here is spelled "VERTIFYCODE".
     */
    public static final String accountModifyEmailVertifyCode = "ACCOUNT_MODIFYEMAIL_VERTIFYCODE";
    public static final String accountModifyEmailComplete = "ACCOUNT_MODIFYEMAIL_COMPLETE";
    public static final String accountModifyEmailNext = "ACCOUNT_MODIFYEMAIL_NEXT";
    public static final String accountModifyEmailSuccessful = "ACCOUNT_MODIFYEMAIL_SUCCESSFUL";
    public static final String protocolAccessButton = "protocol_access_button";
    public static final String policyRefuseButton = "policy_refuse_button";
    public static final String protocolRefuseButton = "protocol_refuse_button";
    /**
     * The three address families have different suffix sets: ADDADDRESS_CLICK_ has CANCEL, SWITCH
     * and SAVE; EDITORADDRESS_CLICK_ in the setting section adds DELETE; MYADDRESS_CLICK_ has
     * BACK, ADD, EDITOR and DELETE. A report that lines them up by suffix will find gaps.
     */
    public static final String addAddressClickCancel = "ADDADDRESS_CLICK_CANCEL";
    public static final String addAddressClickSwitch = "ADDADDRESS_CLICK_SWITCH";
    public static final String addAddressClickSave = "ADDADDRESS_CLICK_SAVE";
    public static final String settingsNotificationOpen = "settings_notification_open";
    public static final String settingsNotificationClose = "settings_notification_close";
    /**
     * All three ad values start with "AD_". The address values above start with "ADDADDRESS_", so
     * a prefix filter on "AD" without the underscore would mix address keys into the ad keys,
     * while "AD_" keeps them apart.
     */
    public static final String ad_show = "AD_SHOW";
    public static final String ad_click = "AD_CLICK";
    public static final String adCloseButton = "AD_CLOSE_BUTTON";
    public static final String homeScanQrButton = "HOME_SCANQR_BUTTON";
    public static final String homeMessageClick = "HOME_MESSAGE_CLICK";
    public static final String homeRobotCardButton = "HOME_ROBOTCARD_BUTTON";
    /**
     * The HOME_ROBOTCARD_ values nest: "HOME_ROBOTCARD_MORE" is a prefix of the share, delete and
     * rename values, and "HOME_ROBOTCARD_MORE_DELETE" of its confirm and cancel values. Each level
     * therefore has its own exact key, and a prefix match also counts everything below it.
     */
    public static final String homeRobotCardMore = "HOME_ROBOTCARD_MORE";
    public static final String homeRobotCardMoreShare = "HOME_ROBOTCARD_MORE_SHARE";
    public static final String homeRobotCardMoreDelete = "HOME_ROBOTCARD_MORE_DELETE";
    public static final String homeRobotCardMoreDeleteConfirm = "HOME_ROBOTCARD_MORE_DELETE_CONFIRM";
    public static final String homeRobotCardMoreDeleteCancel = "HOME_ROBOTCARD_MORE_DELETE_CANCEL";
    /**
     * The rename value ends in "RENEME" although the field says Rename, so code that matches this
     * key must use the literal. "HOME_ROBOTCARD_AUTO" below nests the same way as MORE, prefixing
     * AUTO_NOTIFY, which in turn prefixes its ENTER and CANCEL values.
     */
    public static final String homeRobotCardMoreRename = "HOME_ROBOTCARD_MORE_RENEME";
    public static final String homeRobotCardAuto = "HOME_ROBOTCARD_AUTO";
    public static final String homeRobotCardAutoNotify = "HOME_ROBOTCARD_AUTO_NOTIFY";
    public static final String homeRobotCardAutoNotifyEnter = "HOME_ROBOTCARD_AUTO_NOTIFY_ENTER";
    public static final String homeRobotCardAutoNotifyCancel = "HOME_ROBOTCARD_AUTO_NOTIFY_CANCEL";
    public static final String homeRobotCardLog = "HOME_ROBOTCARD_LOG";
    /**
     * Two values here contain "SACN", and "CHOOSE_SACN_BUTTON" is a prefix of
     * "CHOOSE_SACN_BUTTON_TIP"; only exact comparison tells them apart.
     */
    public static final String chooseRobotButton = "CHOOSE_ROBOT_BUTTON";
    public static final String chooseSacnButton = "CHOOSE_SACN_BUTTON";
    public static final String chooseConnectionGuideButton = "CHOOSE_CONNECTION_GUIDE_BUTTON";
    public static final String chooseTheseModels = "CHOOSE_THESE_MODELS";
    public static final String chooseOldAppButton = "CHOOSE_OLD_APP_BUTTON";
    public static final String chooseRobotBackButton = "CHOOSE_ROBOT_BACK_BUTTON";
    public static final String chooseSacnButtonTip = "CHOOSE_SACN_BUTTON_TIP";
    public static final String chooseOtherModels = "CHOOSE_OTHER_MODELS";
    /**
     * "ROBOT_PLUS_BUTTON" is not a prefix of the share-device and add-device values, because they
     * continue with "SHARE" or "ADD" straight after "ROBOT_PLUS_"; robotAddRobotButton further
     * down, "ROBOT_ADD_ROBOT_BUTTON", is a separate key again.
     */
    public static final String robotPlusButton = "ROBOT_PLUS_BUTTON";
    public static final String robotPlusShareDeviceButton = "ROBOT_PLUS_SHARE_DEVICE_BUTTON";
    public static final String robotPlusAddDeviceButton = "ROBOT_PLUS_ADD_DEVICE_BUTTON";
    /**
     * The message-center keys are split by tab (ROBOT, SHARE, NOTIFY), each with a return button,
     * an empty button and an empty-success key; SHARE adds accept and refuse. The NOTIFY click
     * value is "MESSAGECENTER_NOTIFY_MESSAGECLICK", one segment, where the other two tabs use
     * "_MESSAGE_CLICK", so a suffix match on "_MESSAGE_CLICK" finds only the robot and share
     * clicks.
     */
    public static final String messageCenterRobotMessageClick = "MESSAGECENTER_ROBOT_MESSAGE_CLICK";
    public static final String messageCenterRobotEmptyButton = "MESSAGECENTER_ROBOT_EMPTY_BUTTON";
    public static final String messageCenterRobotEmptySuccess = "MESSAGECENTER_ROBOT_EMPTY_SUCCESS";
    public static final String messageCenterRobotReturnButton = "MESSAGECENTER_ROBOT_RETURN_BUTTON";
    public static final String messageCenterShareMessageClick = "MESSAGECENTER_SHARE_MESSAGE_CLICK";
    public static final String messageCenterShareAcceptButton = "MESSAGECENTER_SHARE_ACCEPT_BUTTON";
    public static final String messageCenterShareRefuseButton = "MESSAGECENTER_SHARE_REFUSE_BUTTON";
    public static final String messageCenterShareReturnButton = "MESSAGECENTER_SHARE_RETURN_BUTTON";
    public static final String messageCenterShareEmptyButton = "MESSAGECENTER_SHARE_EMPTY_BUTTON";
    public static final String messageCenterShareEmptySuccess = "MESSAGECENTER_SHARE_EMPTY_SUCCESS";
    public static final String messageCenterNotifyMessageClick = "MESSAGECENTER_NOTIFY_MESSAGECLICK";
    public static final String messageCenterNotifyReturnButton = "MESSAGECENTER_NOTIFY_RETURN_BUTTON";
    public static final String messageCenterNotifyEmptyButton = "MESSAGECENTER_NOTIFY_EMPTY_BUTTON";
    public static final String messageCenterNotifyEmptySuccess = "MESSAGECENTER_NOTIFY_EMPTY_SUCCESS";
    public static final String pushMessageReceive = "PUSH_MESSAGE_RECEIVE";
    public static final String pushMessageClick = "PUSH_MESSAGE_CLICK";
    /**
     * "MESSAGECENTER_NOTIFICATION_" and "MESSAGECENTER_NOTIFY_" share "MESSAGECENTER_NOTIF", so a
     * filter must reach "MESSAGECENTER_NOTIFI" or "MESSAGECENTER_NOTIFY" to separate them. The
     * tip-close value has no underscore after NOTIFICATION
     * ("MESSAGECENTER_NOTIFICATIONTIP_CLOSE"), so a prefix of "MESSAGECENTER_NOTIFICATION_" leaves
     * it out.
     */
    public static final String messageCenterNotificationTipClose = "MESSAGECENTER_NOTIFICATIONTIP_CLOSE";
    public static final String messageCenterNotificationRobot = "MESSAGECENTER_NOTIFICATION_ROBOT";
    public static final String messageCenterNotificationRobotMessage = "MESSAGECENTER_NOTIFICATION_ROBOT_MESSAGE";
    public static final String messageCenterNotificationRobotSetting = "MESSAGECENTER_NOTIFICATION_ROBOT_SETTING";
    public static final String messageCenterNotificationRobotDelete = "MESSAGECENTER_NOTIFICATION_ROBOT_DELETE";
    public static final String messageCenterNotificationRobotClose = "MESSAGECENTER_NOTIFICATION_ROBOT_CLOSE";
    public static final String messageCenterSettingRobotOpen = "MESSAGECENTER_SETTING_ROBOT_OPEN";
    public static final String messageCenterSettingRobotClose = "MESSAGECENTER_SETTING_ROBOT_CLOSE";
    public static final String messageCenterSettingRobotDelete = "MESSAGECENTER_SETTING_ROBOT_DELETE";
    /**
     * The DELETETIP_ keys give show, cancel and confirm, but the confirm value ends in "COMFIRM",
     * so it does not end in "_CONFIRM" and a suffix match on that word misses it.
     */
    public static final String messageCenterSettingRobotDeleteTipShow = "MESSAGECENTER_SETTING_ROBOT_DELETETIP_SHOW";
    public static final String messageCenterSettingRobotDeleteTipCancel = "MESSAGECENTER_SETTING_ROBOT_DELETETIP_CANCEL";
    public static final String messageCenterSettingRobotDeleteTipConfirm = "MESSAGECENTER_SETTING_ROBOT_DELETETIP_COMFIRM";
    public static final String messageCenterTypeClick = "MESSAGECENTER_TYPE_CLICK";
    /**
     * This value is "settingsCache_clear_success", while the Privacy enum has a constant
     * SETTINGSCACHE_CLEAR_SUCCESS whose name() is all caps; the two texts never compare equal, so
     * a cache clear reported through each route yields two different keys.
     */
    public static final String settingsCacheClearSuccess = "settingsCache_clear_success";
    /**
     * Although every field in this block starts with siderbar, the values use three forms:
     * "SIDERBAR_", "SIDEBAR_" and lower-case "sidebar_". For example siderbarPhotoButton holds
     * "SIDERBAR_PHOTO_BUTTON" but siderbarLoginameButton holds "SIDEBAR_LOGINAME_BUTTON", so
     * collecting all sidebar keys needs all three prefixes.
     */
    public static final String siderbarPhotoButton = "SIDERBAR_PHOTO_BUTTON";
    public static final String siderbarLoginameButton = "SIDEBAR_LOGINAME_BUTTON";
    public static final String siderbarMessageButton = "SIDEBAR_MESSAGE_BUTTON";
    public static final String siderbarOrderButton = "SIDERBAR_ORDER_BUTTON";
    public static final String siderbarRobotShareButton = "SIDERBAR_ROBOTSHARE_BUTTON";
    public static final String siderbarProfileButton = "SIDERBAR_PROFILE_BUTTON";
    public static final String siderbarAddRobotButton = "SIDEBAR_ADD_ROBOT_BUTTON";
    public static final String siderbarSettingButton = "SIDEBAR_SETTING_BUTTON";
    public static final String siderbarAboutUsButton = "sidebar_aboutUs_button";
    public static final String siderbarHelpButton = "SIDERBAR_HELP_BUTTON";
    public static final String siderbarMenuButton = "SIDEBAR_MENU_BUTTON";
    /**
     * "ROBOT_SMART_VIRTUAL_WALL" prefixes its _POP and _CONFIRM values, but the other fields named
     * robotSmartVirtualWall declared later hold values without SMART, so grouping by field name
     * and grouping by value give different sets.
     */
    public static final String robotSmartVirtualWall = "ROBOT_SMART_VIRTUAL_WALL";
    public static final String robotSmartVirtualWallPop = "ROBOT_SMART_VIRTUAL_WALL_POP";
    public static final String robotSmartVirtualWallConfirm = "ROBOT_SMART_VIRTUAL_WALL_CONFIRM";
    public static final String robotCountdownSetting = "ROBOT_COUNTDOWN_SETTING";
    public static final String robotScheduleOpen = "ROBOT_SCHEDULE_OPEN";
    /**
     * "ROBOT_SCHEDULE_NEW" is a prefix of "ROBOT_SCHEDULE_NEW_BUTTON" and "ROBOT_SCHEDULE_DELETE"
     * of "ROBOT_SCHEDULE_DELETE_SLIDE", so exact comparison is needed to tell each pair apart; the
     * countdown setting and enter keys share only "ROBOT_COUNTDOWN_".
     */
    public static final String robotScheduleNew = "ROBOT_SCHEDULE_NEW";
    public static final String robotSchedulePortal = "ROBOT_SCHEDULE_PORTAL";
    public static final String robotScheduleEdit = "ROBOT_SCHEDULE_EDIT";
    public static final String robotScheduleClose = "ROBOT_SCHEDULE_CLOSE";
    public static final String robotScheduleDelete = "ROBOT_SCHEDULE_DELETE";
    public static final String robotScheduleNewButton = "ROBOT_SCHEDULE_NEW_BUTTON";
    public static final String robotScheduleDeleteSlide = "ROBOT_SCHEDULE_DELETE_SLIDE";
    public static final String robotCountdownEnter = "ROBOT_COUNTDOWN_ENTER";
    public static final String robotWindChange = "ROBOT_WIND_CHANGE";
    public static final String robotWaterChange = "ROBOT_WATER_CHANGE";
    public static final String robotFilterReset = "ROBOT_FILTER_RESET";
    public static final String robotFilterCheck = "ROBOT_FILTER_CHECK";
    public static final String robotFilterBuy = "ROBOT_FILTER_BUY";
    /**
     * The soon-expire and expired keys each come as CHECK and IGNORE pairs.
     * "ROBOT_FILTER_SOON_EXPIRE_" and "ROBOT_FILTER_EXPIRED_" do not prefix each other, and the
     * air-purifier block's robotFilterExpiredStopConfirm extends the EXPIRED prefix with
     * "_STOP_CONFIRM".
     */
    public static final String robotFilterSoonExpireCheck = "ROBOT_FILTER_SOON_EXPIRE_CHECK";
    public static final String robotFilterSoonExpireIgnore = "ROBOT_FILTER_SOON_EXPIRE_IGNORE";
    public static final String robotFilterExpiredCheck = "ROBOT_FILTER_EXPIRED_CHECK";
    public static final String robotFilterExpiredIgnore = "ROBOT_FILTER_EXPIRED_IGNORE";

    public static final String robotFilterMaintenanceNoticeCheck = "ROBOT_FILTER_MAINTENANCE_NOTICE_CHECK";
    public static final String robotFilterChangeConfirm = "ROBOT_FILTER_CHANGE_CONFIRM";
    public static final String robotFilterChangeCancel = "ROBOT_FILTER_CHANGE_CANCEL";
    /**
     * "ROBOT_BREAK_DISTURB_CHANGE" shares nothing beyond "ROBOT_" with the ROBOT_DISTURB_ keys or
     * the ROBOT_BREAK_CLEAN_ keys in the cleaning block, so none of their prefixes catch it.
     */
    public static final String robotBreakDisturbChange = "ROBOT_BREAK_DISTURB_CHANGE";
    /**
     * Voice keys are spread out: open and close here, robotVoiceChange, robotVoiceSelect and
     * robotCustomVoiceSelect further down, and robotVoice in the settings block, whose value
     * "ROBOT_VOCIE" is not a prefix of any ROBOT_VOICE_ value.
     */
    public static final String robotVoiceOpen = "ROBOT_VOICE_OPEN";
    public static final String robotVoiceClose = "ROBOT_VOICE_CLOSE";
    /**
     * Cleaning commands form a grid of mode by action: AUTO, AREA and CUSTOM each have CONTINUE,
     * START, PAUSE and STOP keys, while SPOT and BORDER have START and STOP plus a confirm key
     * each. A mode and action with no constant, such as a spot pause, has no key of its own in
     * this class.
     */
    public static final String robotCleanAutoContinue = "ROBOT_CLEAN_AUTO_CONTINUE";
    public static final String robotCleanAreaContinue = "ROBOT_CLEAN_AREA_CONTINUE";
    public static final String robotCleanCustomContinue = "ROBOT_CLEAN_CUSTOM_CONTINUE";
    public static final String robotCleanSpotConfirm = "ROBOT_CLEAN_SPOT_COMFIRM";
    /**
     * The broadcast keys cover CLEAN and POINT, each with continue, pause and stop; POINT adds
     * confirm and cancel, CLEAN adds cancel, and RECHARGE has AUTO, STOP and CHOICE. The bare
     * ROBOT_BROADCAST_CLEAN and ROBOT_BROADCAST_POINT values declared further down prefix all
     * their action values, so only an exact comparison separates a bare key from its actions.
     */
    public static final String robotBroadcastCleanContinue = "ROBOT_BROADCAST_CLEAN_CONTINUE";
    public static final String robotBroadcastRechargeAuto = "ROBOT_BROADCAST_RECHARGE_AUTO";
    public static final String robotBroadcastCleanCancel = "ROBOT_BROADCAST_CLEAN_CANCEL";
    public static final String robotBroadcastPointConfirm = "ROBOT_BROADCAST_POINT_CONFIRM";
    public static final String robotBroadcastPointCancel = "ROBOT_BROADCAST_POINT_CANCEL";
    public static final String robotBroadcastPointContinue = "ROBOT_BROADCAST_POINT_CONTINUE";
    public static final String robotCleanAutoStart = "ROBOT_CLEAN_AUTO_START";
    public static final String robotCleanAreaStart = "ROBOT_CLEAN_AREA_START";
    public static final String robotCleanCustomStart = "ROBOT_CLEAN_CUSTOM_START";
    public static final String robotCleanSpotStart = "ROBOT_CLEAN_SPOT_START";
    public static final String robotCleanBorderStart = "ROBOT_CLEAN_BORDER_START";
    public static final String robotCleanAutoPause = "ROBOT_CLEAN_AUTO_PAUSE";
    public static final String robotCleanAreaPause = "ROBOT_CLEAN_AREA_PAUSE";
    public static final String robotCleanCustomPause = "ROBOT_CLEAN_CUSTOM_PAUSE";
    public static final String robotBroadcastCleanPause = "ROBOT_BROADCAST_CLEAN_PAUSE";
    public static final String robotBroadcastPointPause = "ROBOT_BROADCAST_POINT_PAUSE";

    public static final String robotCleanAutoStop = "ROBOT_CLEAN_AUTO_STOP";
    public static final String robotCleanAreaStop = "ROBOT_CLEAN_AREA_STOP";
    public static final String robotCleanCustomStop = "ROBOT_CLEAN_CUSTOM_STOP";
    public static final String robotCleanSpotStop = "ROBOT_CLEAN_SPOT_STOP";
    public static final String robotCleanBorderStop = "ROBOT_CLEAN_BORDER_STOP";
    public static final String robotBroadcastCleanStop = "ROBOT_BROADCAST_CLEAN_STOP";
    public static final String robotBroadcastPointStop = "ROBOT_BROADCAST_POINT_STOP";

    public static final String robotChargeAtmobot = "ROBOT_CHARGE_ATMOBOT";
    public static final String robotErrorCheck = "ROBOT_ERROR_CHECK";
    public static final String robotErrorIgnore = "ROBOT_ERROR_IGNORE";
    public static final String robotErrorDetail = "ROBOT_ERROR_DETAIL";
    public static final String robotErrorDetailFromCenter = "ROBOT_ERROR_DETAIL_FROM_CENTER";
    public static final String robotErrorIgnoreAtmobot = "ROBOT_ERROR_IGNORE_ATMOBOT";
    /**
     * "ROBOT_CHARGE" is a prefix of three other values in the file, those of the field declared
     * just above and of robotChargeStop and robotChargeFailConfirm. Likewise "ROBOT_ERROR_DETAIL"
     * prefixes the FROM_CENTER value and "ROBOT_ERROR_IGNORE" the value after it.
     */
    public static final String robotCharge = "ROBOT_CHARGE";
    public static final String robotRecolation = "ROBOT_RECOLATION";
    public static final String robotMovePuriStart = "ROBOT_MOVE_PURI_START";
    public static final String robotMovePuriStop = "ROBOT_MOVE_PURI_STOP";
    /**
     * "ROBOT_MOVE_PURI" and "ROBOT_STAY_PURI" each prefix their own _START and _STOP values,
     * giving three keys per mode; the single-mode keys in the air-purifier block have ENTER, QUIT
     * and START and no STOP.
     */
    public static final String robotMovePuri = "ROBOT_MOVE_PURI";
    public static final String robotStayPuriStart = "ROBOT_STAY_PURI_START";
    public static final String robotStayPuriStop = "ROBOT_STAY_PURI_STOP";
    public static final String robotStayPuri = "ROBOT_STAY_PURI";
    /**
     * "ROBOT_PURI_RECORD_SHARE" prefixes both "_SHARE_CANCEL" and "_SHARE_CONFIRM", so the plain
     * share key stays distinct from either answer only under exact comparison.
     */
    public static final String robotPuriRecordEnter = "ROBOT_PURI_RECORD_ENTER";
    public static final String robotPuriRecordShareCancel = "ROBOT_PURI_RECORD_SHARE_CANCEL";
    public static final String robotPuriRecordReadingTime = "ROBOT_PURI_RECORD_READING_TIME";
    public static final String robotPuriRecordShare = "ROBOT_PURI_RECORD_SHARE";
    public static final String robotPuriRecordShareConfirm = "ROBOT_PURI_RECORD_SHARE_CONFIRM";
    /**
     * The ROBOT_PROTOCOL_MORE_ keys are separate from robotProtocolAgree and robotProtocolRefuse
     * in the settings block, whose values lack "_MORE"; the guide block's ROBOT_IMPROVEMENT_ keys
     * have the same plain and MORE_ split.
     */
    public static final String robotProtocolMore = "ROBOT_PROTOCOL_MORE";
    public static final String robotProtocolMoreAgree = "ROBOT_PROTOCOL_MORE_AGREE";
    public static final String robotProtocolMoreRefuse = "ROBOT_PROTOCOL_MORE_REFUSE";
    /**
     * The ROBOT_PURI_APPOINT_ values with an ADD_ segment (ENTER, CONFIRM, CANCEL) share the
     * prefix "ROBOT_PURI_APPOINT_ADD_", which none of the others have, so a prefix filter
     * separates the two groups.
     */
    public static final String robotPuriAppointEnter = "ROBOT_PURI_APPOINT_ENTER";
    public static final String robotPuriAppointEdit = "ROBOT_PURI_APPOINT_EDIT";
    public static final String robotPuriAppointDel = "ROBOT_PURI_APPOINT_DEL";
    public static final String robotPuriAppointAddEnter = "ROBOT_PURI_APPOINT_ADD_ENTER";
    public static final String robotPuriAppointAddConfirm = "ROBOT_PURI_APPOINT_ADD_CONFIRM";
    public static final String robotPuriAppointQuit = "ROBOT_PURI_APPOINT_QUIT";
    public static final String robotPuriAppointAddCancel = "ROBOT_PURI_APPOINT_ADD_CANCEL";
    /**
     * "ROBOT_PURI_POINT_ADD" prefixes its ADD_CONFIRM and ADD_QUIT values, and
     * "ROBOT_PURI_POINT_DEL" its DEL_CONFIRM and DEL_CANCEL values. "ROBOT_PURI_POINT_UNBINDING"
     * does not start with "ROBOT_PURI_POINT_BINDING", so a binding prefix filter leaves it out.
     */
    public static final String robotPuriPointAdd = "ROBOT_PURI_POINT_ADD";
    public static final String robotPuriPointDel = "ROBOT_PURI_POINT_DEL";
    public static final String robotPuriPointModify = "ROBOT_PURI_POINT_MODIFY";
    public static final String robotPuriPointNameEnter = "ROBOT_PURI_POINT_NAME_ENTER";
    public static final String robotPuriPointNameQuit = "ROBOT_PURI_POINT_NAME_QUIT";
    public static final String robotPuriPointAddConfirm = "ROBOT_PURI_POINT_ADD_CONFIRM";
    public static final String robotPuriPointDelConfirm = "ROBOT_PURI_POINT_DEL_CONFIRM";
    public static final String robotPuriPointAddQuit = "ROBOT_PURI_POINT_ADD_QUIT";
    public static final String robotPuriPointDelCancel = "ROBOT_PURI_POINT_DEL_CANCEL";
    public static final String robotPuriPointBindingClick = "ROBOT_PURI_POINT_BINDING_CLICK";
    public static final String robotPuriPointBindingConfirm = "ROBOT_PURI_POINT_BINDING_CONFIRM";
    public static final String robotPuriPointBindingCancel = "ROBOT_PURI_POINT_BINDING_CANCEL";
    public static final String robotPuriPointUnbinding = "ROBOT_PURI_POINT_UNBINDING";
    public static final String robotBroadcastClean = "ROBOT_BROADCAST_CLEAN";
    public static final String robotBroadcastPoint = "ROBOT_BROADCAST_POINT";

    /**
     * Among the open, close, select and control broadcast keys only "ROBOT_BROADCAST_SELECT"
     * prefixes others, its DEFINITION, FLUENT and HIGH values in the broadcast block.
     */
    public static final String robotBroadcastClose = "ROBOT_BROADCAST_CLOSE";
    public static final String robotBroadcastOpen = "ROBOT_BROADCAST_OPEN";
    public static final String robotBroadcastRechargeStop = "ROBOT_BROADCAST_RECHARGE_STOP";
    public static final String robotBroadcastRechargeChoice = "ROBOT_BROADCAST_RECHARGE_CHOICE";

    public static final String robotRename = "ROBOT_RENAME";
    public static final String robotChargeStop = "ROBOT_CHARGE_STOP";

    /**
     * "ROBOT_SUPPLY_INFO" prefixes "_INFO_BANNER_CLICK" and "ROBOT_SUPPLY_BUY" prefixes
     * "_BUY_DETAIL". ROBOT_SUPPLY_RESET here and resetConsumables ("RESET_CONSUMABLES") further
     * down are two different keys.
     */
    public static final String robotSupplyInfo = "ROBOT_SUPPLY_INFO";
    public static final String robotSupplyInfoBannerClick = "ROBOT_SUPPLY_INFO_BANNER_CLICK";
    public static final String robotSupplyBuy = "ROBOT_SUPPLY_BUY";
    public static final String robotSupplyReset = "ROBOT_SUPPLY_RESET";
    public static final String robotSupplyBuyDetail = "ROBOT_SUPPLY_BUY_DETAIL";
    /**
     * The two area units have separate constants rather than one key with a parameter, so the unit
     * is told apart only by which of the two strings is used.
     */
    public static final String robotDeviceSquareMeter = "ROBOT_DEVICE_SQUARE_METER";
    public static final String robotDeviceSquareFoot = "ROBOT_DEVICE_SQUARE_FOOT";
    public static final String robotScreenChange = "ROBOT_SCREEN_CHANGE";
    /**
     * The AIVI keys are split: open, close and detail here, and ROBOT_ERROR_AIVI_REMIND,
     * ROBOT_AIVI_VIDEO and ROBOT_AIVI_GUIDE in the device-help block; "ROBOT_AIVI_" prefixes all
     * of them except the remind key, whose value begins "ROBOT_ERROR_".
     */
    public static final String robotAiviOpen = "ROBOT_AIVI_OPEN";
    public static final String robotAiviClose = "ROBOT_AIVI_CLOSE";
    public static final String robotAiviDetail = "ROBOT_AIVI_DETAIL";
    public static final String robotObjectOpen = "ROBOT_OBJECT_OPEN";
    public static final String robotObjectClose = "ROBOT_OBJECT_CLOSE";
    public static final String robotAirDetectorBindingEnter = "ROBOT_AIR_DETECTOR_BINDING_ENTER";
    /**
     * "QR_ADD_BUTTON" is a prefix of "QR_ADD_BUTTON_MANUAL". qrWhereButton, declared far below,
     * also belongs to the QR_ family.
     */
    public static final String qrAddButton = "QR_ADD_BUTTON";
    public static final String qrAddButtonManual = "QR_ADD_BUTTON_MANUAL";
    public static final String qrReturnButton = "QR_RETURN_BUTTON";
    public static final String qrRebotButton = "QR_REBOT_BUTTON";
    public static final String qrFlashlightButton = "QR_FLASHLIGHT_BUTTON";
    public static final String qrScanSuccess = "QR_SCAN_SUCCESS";
    /**
     * Most wifi-guide keys come in pairs, a plain value and the same value with "_WLAP" appended,
     * for example "ROBOT_WIFI_GUIDE_ONE_ENTER" and "ROBOT_WIFI_GUIDE_ONE_ENTER_WLAP", so a
     * startsWith check on the plain key also matches its partner. Steps are written as the words
     * ONE, TWO and THREE, so sorting the values alphabetically puts THREE before TWO.
     */
    public static final String robotWifiGuideOneEnter = "ROBOT_WIFI_GUIDE_ONE_ENTER";
    public static final String robotWifiGuideOneEnterWlap = "ROBOT_WIFI_GUIDE_ONE_ENTER_WLAP";
    public static final String robotWifiGuideOneReplay = "ROBOT_WIFI_GUIDE_ONE_REPLAY";
    public static final String robotWifiGuideOneReplayWlap = "ROBOT_WIFI_GUIDE_ONE_REPLAY_WLAP";
    public static final String robotWifiGuideOnePoweron = "ROBOT_WIFI_GUIDE_ONE_POWERON";
    public static final String robotWifiGuideOnePoweronWlap = "ROBOT_WIFI_GUIDE_ONE_POWERON_WLAP";
    public static final String robotWifiGuideOneNext = "ROBOT_WIFI_GUIDE_ONE_NEXT";
    public static final String robotWifiGuideOneNextWlap = "ROBOT_WIFI_GUIDE_ONE_NEXT_WLAP";
    public static final String robotWifiGuideOneBack = "ROBOT_WIFI_GUIDE_ONE_BACK";
    public static final String robotWifiGuideOneBackWlap = "ROBOT_WIFI_GUIDE_ONE_BACK_WLAP";
    public static final String robotWifiGuideTwoEnter = "ROBOT_WIFI_GUIDE_TWO_ENTER";

    public static final String robotWifiGuideTwoEnterWlap = "ROBOT_WIFI_GUIDE_TWO_ENTER_WLAP";
    public static final String robotWifiGuideTwoListenVideo = "ROBOT_WIFI_GUIDE_TWO_LISTENVIDEO";
    public static final String robotWifiGuideTwoListenVideoWlap = "ROBOT_WIFI_GUIDE_TWO_LISTENVIDEO_WLAP";
    /**
     * Step THREE also has QRP values (ENTER, NEXT, BACK, REPLAY) and one AP value
     * ("ROBOT_WIFI_GUIDE_THREE_AP_NEXT"); none of these ends in _WLAP, so the plain and _WLAP
     * pairing described above does not cover them.
     */
    public static final String robotWifiGuideThreeEnter = "ROBOT_WIFI_GUIDE_THREE_ENTER";
    public static final String robotWifiGuideThreeEnterWlap = "ROBOT_WIFI_GUIDE_THREE_ENTER_WLAP";
    public static final String robotWifiGuideTwoNext = "ROBOT_WIFI_GUIDE_TWO_NEXT";
    public static final String robotWifiGuideTwoNextWlap = "ROBOT_WIFI_GUIDE_TWO_NEXT_WLAP";
    public static final String robotWifiGuideTwoBack = "ROBOT_WIFI_GUIDE_TWO_BACK";
    public static final String robotWifiGuideTwoBackWlap = "ROBOT_WIFI_GUIDE_TWO_BACK_WLAP";
    public static final String robotWifiGuideThreeQrpEnter = "ROBOT_WIFI_GUIDE_THREE_QRP_ENTER";
    public static final String robotWifiGuideTwoReplay = "ROBOT_WIFI_GUIDE_TWO_REPLAY";
    public static final String robotWifiGuideTwoReplayWlap = "ROBOT_WIFI_GUIDE_TWO_REPLAY_WLAP";
    public static final String robotWifiGuideThreeQrpNext = "ROBOT_WIFI_GUIDE_THREE_QRP_NEXT";
    public static final String robotWifiGuideThreeBack = "ROBOT_WIFI_GUIDE_THREE_BACK";
    public static final String robotWifiGuideThreeReplay = "ROBOT_WIFI_GUIDE_THREE_REPLAY";
    public static final String robotWifiGuideThreeNotFindElnolor = "ROBOT_WIFI_GUIDE_THREE_NOT_FIND_ELNOLOR";
    public static final String robotWifiGuideThreeConnect = "ROBOT_WIFI_GUIDE_THREE_CONNECT";
    /**
     * This _WLAP value has no plain partner, as with the try-connecting and auto-connecting _WLAP
     * values in the wifi configuration block; the pairing is only a convention and the class does
     * not enforce it.
     */
    public static final String robotWifiGuideStartConnectingWlap = "ROBOT_WIFI_GUIDE_START_CONNECTING_WLAP";

    public static final String robotWifiGuideThreeReplayWlap = "ROBOT_WIFI_GUIDE_THREE_REPLAY_WLAP";
    public static final String robotWifiGuideThreeNotFindElnolorWlap = "ROBOT_WIFI_GUIDE_THREE_NOT_FIND_ELNOLOR_WLAP";
    public static final String robotWifiGuideThreeConnectWlap = "ROBOT_WIFI_GUIDE_THREE_CONNECT_WLAP";
    public static final String robotWifiGuideThreeApNext = "ROBOT_WIFI_GUIDE_THREE_AP_NEXT";

    /**
     * The WIFICONFIGE values carry three suffix forms: none, "_WLAP" and "_OLD_WLAP". Because
     * "_OLD_WLAP" ends with "_WLAP", an endsWith("_WLAP") test also counts the old variants.
     */
    public static final String robotWifiWifiConfigePresmartconfig = "ROBOT_WIFI_WIFICONFIGE_PRESMARTCONFIG";
    public static final String robotWifiWifiConfigePresmartconfigWlap = "ROBOT_WIFI_WIFICONFIGE_PRESMARTCONFIG_WLAP";
    public static final String robotWifiWifiConfige5gWifi = "ROBOT_WIFI_WIFICONFIGE_5G_WIFI";
    public static final String robotWifiWifiConfigeChangeWifi = "ROBOT_WIFI_WIFICONFIGE_CHANGE_WIFI";
    /**
     * "ROBOT_WIFI_WIFICONFIGE_GPS" prefixes "_GPS_SETTING", and "ROBOT_WIFI_WIFICONFIGE_LOCATION"
     * prefixes the ALLOW and DONOT_ALLOW values declared a few lines below.
     */
    public static final String robotWifiWifiConfigeGps = "ROBOT_WIFI_WIFICONFIGE_GPS";
    public static final String robotWifiWifiConfigeLocation = "ROBOT_WIFI_WIFICONFIGE_LOCATION";
    public static final String robotWifiWifiConfigeGpsSetting = "ROBOT_WIFI_WIFICONFIGE_GPS_SETTING";

    /**
     * Values starting "ROBO_WIFI_" (without the T) form their own family: the SN fail, success,
     * fail-manual, fail-retry, fail-back and search keys. A prefix filter on "ROBOT_WIFI_" misses
     * every one of them.
     */
    public static final String roboWifiGuideThreeSnFail = "ROBO_WIFI_GUIDE_THREE_SN_FAIL";
    public static final String robotWifiWifiConfigeEnter = "ROBOT_WIFI_WIFICONFIGE_ENTER";
    public static final String robotWifiWifiConfigeEnterWlap = "ROBOT_WIFI_WIFICONFIGE_ENTER_WLAP";
    public static final String robotWifiWifiConfigeDidnotOpen = "ROBOT_WIFI_WIFICONFIGE_DIDNOT_OPEN";
    public static final String robotWifiWifiConfigeNext5g = "ROBOT_WIFI_WIFICONFIGE_NEXT_5G";
    public static final String robotWifiWifiConfigeNextWlap = "ROBOT_WIFI_WIFICONFIGE_NEXT_WLAP";
    /**
     * The three 5G-tip answer fields are named robotWifiWifiConfige5gTip without Next, but their
     * values contain "NEXT_5G_TIP_", so the value of robotWifiWifiConfigeNext5gTip is a prefix of
     * all three; match by value, not by field name.
     */
    public static final String robotWifiWifiConfigeNext5gTip = "ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP";
    public static final String robotWifiWifiConfige5gTipContinue = "ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CONTINUE";
    public static final String robotWifiWifiConfige5gTipTroubleshooting = "ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_TROUBLESHOOTING";
    public static final String robotWifiWifiConfige5gTipChange = "ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CHANGE";
    public static final String robotWifiWifiConfigeBackOldWlap = "ROBOT_WIFI_WIFICONFIGE_BACK_OLD_WLAP";

    public static final String robotWifiWifiConfigeEnterOldWlap = "ROBOT_WIFI_WIFICONFIGE_ENTER_OLD_WLAP";
    public static final String robotWifiWifiConfigeNextOldWlap = "ROBOT_WIFI_WIFICONFIGE_NEXT_OLD_WLAP";
    public static final String robotWifiWifiConfigeBackWlap = "ROBOT_WIFI_WIFICONFIGE_BACK_WLAP";

    public static final String roboWifiGuideThreeSnSeccess = "ROBO_WIFI_GUIDE_THREE_SN_SECCESS";
    public static final String robotWifiWifiConfigeLocationAllow = "ROBOT_WIFI_WIFICONFIGE_LOCATION_ALLOW";
    public static final String robotWifiWifiConfigeLocationDonotAllow = "ROBOT_WIFI_WIFICONFIGE_LOCATION_DONOT_ALLOW";
    /**
     * The CONFIGING_ keys come in plain and _WLAP pairs (enter, cancel, connect-wifi result,
     * success, take-up), while the QRP and BLE enter and cancel keys have no _WLAP partner.
     * "ROBOT_WIFI_CONFIGING_RESULT" is not a prefix of "ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT",
     * so the two result keys stay separate.
     */
    public static final String robotWifiConfigingEnter = "ROBOT_WIFI_CONFIGING_ENTER";
    public static final String robotWifiConfigingEnterWlap = "ROBOT_WIFI_CONFIGING_ENTER_WLAP";
    public static final String robotWifiConfigingCancel = "ROBOT_WIFI_CONFIGING_CANCEL";
    public static final String robotWifiConfigingCancelWlap = "ROBOT_WIFI_CONFIGING_CANCEL_WLAP";
    public static final String robotWifiConfigingConnectWifiResult = "ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT";
    public static final String robotWifiConfigingConnectWifiResultWlap = "ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT_WLAP";
    public static final String robotWifiConfigingSuccessSsidAndPsd = "ROBOT_WIFI_CONFIGING_SUCCESS_SSID_AND_PSD";
    public static final String robotWifiConfigingSuccessSsidAndPsdWlap = "ROBOT_WIFI_CONFIGING_SUCCESS_SSID_AND_PSD_WLAP";

    public static final String robotWifiConfigingTakeupGot = "ROBOT_WIFI_CONFIGING_TAKEUP_GOT";
    public static final String robotWifiConfigingTakeupGotWlap = "ROBOT_WIFI_CONFIGING_TAKEUP_GOT_WLAP";
    public static final String robotShareQq = "ROBOTSHARE_QQ";
    public static final String robotWifiConfigingQrpEnter = "ROBOT_WIFI_CONFIGING_QRP_ENTER";
    public static final String robotWifiConfigingQrpCancel = "ROBOT_WIFI_CONFIGING_QRP_CANCEL";
    /**
     * The ROBOT_WIFI_QRP_ values (enter, back and next here; the how-to-scan, success, fail and
     * retry values later) differ from the ROBOT_WIFI_GUIDE_THREE_QRP_ and
     * ROBOT_WIFI_CONFIGING_QRP_ values in the segments after "ROBOT_WIFI_", so each family can be
     * matched on its own prefix.
     */
    public static final String robotWifiQrpEnter = "ROBOT_WIFI_QRP_ENTER";
    public static final String robotWifiQrpBack = "ROBOT_WIFI_QRP_BACK";
    public static final String robotWifiQrpNext = "ROBOT_WIFI_QRP_NEXT";
    /**
     * "ROBOT_CONTROL", the value of robotControl further down, is a prefix of this value, so a
     * startsWith test on the control key also matches the guide key.
     */
    public static final String robotControlGuide = "ROBOT_CONTROL_GUIDE";

    /**
     * robotScheduleUpdateBasedOnAreaUpdate, the fields suffixed Two to Five just below and the one
     * suffixed Six in the cleaning block all hold the same literal. Java interns equal string
     * literals, so the six fields refer to one String object, == between any two of them is true,
     * and nothing receiving the value can tell which field supplied it.
     */
    public static final String robotScheduleUpdateBasedOnAreaUpdate = "ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE";

    public static final String qrWhereButton = "QR_WHERE_BUTTON";
    public static final String robotVoiceChange = "ROBOT_VOICE_CHANGE";
    /**
     * "ROBOT_CLEAN_AREA_START" and "ROBOT_CLEAN_CUSTOM_START" are prefixes of these two _TIMES
     * values, so only an exact comparison keeps a start key distinct from its times key.
     */
    public static final String robotCleanAreaStartTimes = "ROBOT_CLEAN_AREA_START_TIMES";
    public static final String robotCleanCustomStartTimes = "ROBOT_CLEAN_CUSTOM_START_TIMES";
    public static final String robotVoiceSelect = "ROBOT_VOICE_SELECT";
    /**
     * Because these fields are compile-time constants with equal values, using two of them as case
     * labels in one String switch would not compile, since case labels must be distinct.
     */
    public static final String robotScheduleUpdateBasedOnAreaUpdateTwo = "ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE";
    public static final String robotScheduleUpdateBasedOnAreaUpdateThree = "ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE";
    public static final String robotScheduleUpdateBasedOnAreaUpdateFour = "ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE";
    public static final String robotScheduleUpdateBasedOnAreaUpdateFive = "ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE";
    public static final String robotMappingSaveGuide = "ROBOT_MAPPING_SAVE_GUIDE";
    /**
     * This value joins CLEAN and MODE in one segment, so it does not begin with "ROBOT_CLEAN_" and
     * stays outside a filter on the cleaning-command prefix.
     */
    public static final String robotCleanModeChange = "ROBOT_CLEANMODE_CHANGE";
    public static final String robotAirDetectorTipClick = "ROBOT_AIR_DETECTOR_TIP_CLICK";
    public static final String robotAddRobotButton = "ROBOT_ADD_ROBOT_BUTTON";
    public static final String robotAirDetectorBoundRemind = "ROBOT_AIR_DETECTOR_BOUND_REMIND";
    public static final String robotWifiGetDeebotInfoWlap = "ROBOT_WIFI_GET_DEEBOT_INFO_WLAP";
    public static final String robotWifiScanBleEnter = "ROBOT_WIFI_SCAN_BLE_ENTER";
    public static final String wifiDiagnosisDeebot = "WIFI_DIAGNOSIS_DEEBOT";
    public static final String robotWarningCheck = "ROBOT_WARNING_CHECK";
    /**
     * Like robotMopTwist, robotLayerManagement, robotBuyAg and the camel-case rename and map keys,
     * this value has no underscores. Such values still prefix each other by character, so
     * "RoboQuittEasyMode" is a prefix of "RoboQuittEasyModeConfirm", and "RobotEasyMode" of
     * "RobotEasyModeGuide".
     */
    public static final String roboQuittEasyMode = "RoboQuittEasyMode";
    public static final String robotControl = "ROBOT_CONTROL";
    /**
     * "ROBOT_MOPPINGBOUNDARY" is a prefix of its _RECTANGLE, _EDIT and _DELETE values.
     */
    public static final String robotMoppingBoundary = "ROBOT_MOPPINGBOUNDARY";
    public static final String robotMoppingBoundaryRectangle = "ROBOT_MOPPINGBOUNDARY_RECTANGLE";
    public static final String roboQuittEasyModeConfirm = "RoboQuittEasyModeConfirm";
    public static final String robotMoppingBoundaryEdit = "ROBOT_MOPPINGBOUNDARY_EDIT";
    public static final String robotMoppingBoundaryDelete = "ROBOT_MOPPINGBOUNDARY_DELETE";
    public static final String robotSmartVirtualWalSaveBatch = "ROBOT_VIRTUAL_WAL_SAVE_BATCH";
    public static final String robotSmartVirtualWallEdit = "ROBOT_VIRTUAL_WALL_EDIT";
    /**
     * "ROBOT_VIRTUAL_WALL" prefixes the _EDIT, _DELETE and _RECTANGLE values but not the
     * save-batch value, which reads "ROBOT_VIRTUAL_WAL_SAVE_BATCH". The cleaning block's
     * "ROBOT_VIRTUALWALLBOUNDARY" has no underscore between VIRTUAL and WALL, so it falls outside
     * the "ROBOT_VIRTUAL_" prefix as well.
     */
    public static final String robotVirtualWall = "ROBOT_VIRTUAL_WALL";
    public static final String robotCarpetCleanOpen = "ROBOT_CARPETCLEAN_OPEN";
    public static final String robotCarpetCleanClose = "ROBOT_CARPETCLEAN_CLOSE";
    public static final String robotVirtualWallDelete = "ROBOT_VIRTUAL_WALL_DELETE";
    public static final String robotSmartVirtualWallRectangle = "ROBOT_VIRTUAL_WALL_RECTANGLE";
    public static final String robotMopTwist = "RobotMopTwist";
    public static final String resetConsumables = "RESET_CONSUMABLES";
    public static final String robotCustomVoiceSelect = "ROBOT_CUSTOM_VOICE_SELECT";
    /**
     * The time-change value ends in "_TIMECHANGE", one segment, so a suffix test for "_CHANGE"
     * does not match it.
     */
    public static final String robotCleaningClothReminderOpen = "ROBOT_CLEANING_CLOTH_REMINDER_OPEN";
    public static final String robotCleaningClothReminderClose = "ROBOT_CLEANING_CLOTH_REMINDER_CLOSE";
    public static final String robotCleaningClothReminderTimeChange = "ROBOT_CLEANING_CLOTH_REMINDER_TIMECHANGE";
    /**
     * These two PERSONINFORMATION_ values sit apart from the USERINFOMAINPAGE_ keys in the profile
     * block, including "USERINFOMAINPAGE_PERSONINFORMATION_BUTTON", which they do not prefix.
     */
    public static final String personInformationReturnButton = "PERSONINFORMATION_RETURN_BUTTON";
    public static final String personInformationSaveButton = "PERSONINFORMATION_SAVE_BUTTON";
    public static final String robotLayerManagement = "RobotLayerManagement";
    public static final String robotBuyAg = "RobotBuyAg";
    /**
     * "ROBOT_MAP_MANAGEMENT" prefixes every ROBOT_MAP_MANAGEMENT_ value here and in the map block,
     * and "_MANUAL_PARTITION" and "_AREA_TYPE" prefix their longer forms there.
     * "ROBOT_MAP_MANAGE_ENTER" and "_QUIT" in the map block lack "MENT" and fall outside that
     * prefix.
     */
    public static final String robotMapManagement = "ROBOT_MAP_MANAGEMENT";
    public static final String robotMapManagementMapDelete = "ROBOT_MAP_MANAGEMENT_MAP_DELETE";
    public static final String robotMapManagementWifiMap = "ROBOT_MAP_MANAGEMENT_WIFI_MAP";
    public static final String robotMapManagementManualPartition = "ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION";
    public static final String robotMapManagementAreaType = "ROBOT_MAP_MANAGEMENT_AREA_TYPE";
    /**
     * robotAreaNameCategory ("ROBOT_AREA_NAME_CATEGORY") here and robotAreaNamingCategory
     * ("RobotAreaNamingCategory") in the map block are two distinct keys written in two styles.
     */
    public static final String robotAreaRenameCancel = "RobotAreaRenameCancel";
    public static final String robotMapRenameSave = "RobotMapRenameSave";
    public static final String robotAreaNameCategory = "ROBOT_AREA_NAME_CATEGORY";
    /**
     * "ROBOT_RESETMAP" and the three "ROBOT_MAP_RESET_" values put the words in different orders,
     * so no single prefix covers all four.
     */
    public static final String robotResetMap = "ROBOT_RESETMAP";
    public static final String robotMapResetEnter = "ROBOT_MAP_RESET_ENTER";
    public static final String robotMapResetConfirm = "ROBOT_MAP_RESET_CONFIRM";
    public static final String robotMapResetCancel = "ROBOT_MAP_RESET_CANCEL";
    /**
     * ROBOTSHARE_ values join ROBOT and SHARE, so they never start with "ROBOT_"; this region
     * pop-up key has its switch and cancel keys in the robot sharing block.
     */
    public static final String robotShareRegionPop = "ROBOTSHARE_REGION_POP";
    public static final String robotWifiReturnToConnectingWlap = "ROBOT_WIFI_RETURN_TO_CONNECTING_WLAP";
    public static final String discoverArticleShareChannel = "DISCOVER_ARTICLE_SHARE_CHANNEL";
    public static final String discoverArticleDetailChannel = "DISCOVER_ARTICLE_DETAIL_CHANNEL";

    ///////////////////////   个人设置 ///////////////////////
    public static final String messageCenterReturnButton = "MESSAGECENTER_RETURN_BUTTON";
    /**
     * "MESSAGECENTER_RETURN_BUTTON" is distinct from the per-tab return values such as
     * "MESSAGECENTER_ROBOT_RETURN_BUTTON"; settingsReturnButton uses the lower-case "settings_"
     * style.
     */
    public static final String settingsReturnButton = "settings_return_button";

    // 动态密码登录
    public static final String otherLoginLoginButton = "OTHERLOGIN_LOGIN_BUTTON";
    /**
     * "OTHERLOGIN_OTHER_BUTTON" is not a prefix of "OTHERLOGIN_OTHER_CANCEL_BUTTON", since they
     * differ right after "OTHERLOGIN_OTHER_"; the dQuickLogin other and other-cancel values below
     * have the same shape.
     */
    public static final String otherLoginLoginSuccess = "OTHERLOGIN_LOGIN_SUCCESS";
    public static final String otherLoginForgetPasswordButton = "OTHERLOGIN_FORGETPASSWORD_BUTTON";
    public static final String otherLoginOtherButton = "OTHERLOGIN_OTHER_BUTTON";
    public static final String otherLoginSwitchPhonePrefix = "OTHERLOGIN_SWITCH_PHONEPREFIX";
    public static final String otherLoginChooseOtherMethods = "OTHERLOGIN_CHOOSE_OTHERMETHODS";
    public static final String otherLoginOtherCancelButton = "OTHERLOGIN_OTHER_CANCEL_BUTTON";
    public static final String otherLoginRegisterButton = "OTHERLOGIN_REGISTER_BUTTON";

    // dUserlogin
    public static final String dPasswordLoginHiddenOpen = "DPASSWORDLOGIN_HIDDEN_OPEN";
    /**
     * The DPASSWORDLOGIN_ values are all caps, and LOGIN_BUTTON and LOGIN_SUCCESS again keep the
     * tap and the result apart; "DPASSWORDLOGIN_QUICKLOGIN" has no BUTTON segment.
     */
    public static final String dPasswordLoginHiddenClose = "DPASSWORDLOGIN_HIDDEN_CLOSE";
    public static final String dPasswordLoginLoginButton = "DPASSWORDLOGIN_LOGIN_BUTTON";
    public static final String dPasswordLoginLoginSuccess = "DPASSWORDLOGIN_LOGIN_SUCCESS";
    public static final String dPasswordLoginForgetPasswordButton = "DPASSWORDLOGIN_FORGETPASSWORD_BUTTON";
    public static final String dPasswordLoginQuickLogin = "DPASSWORDLOGIN_QUICKLOGIN";

    public static final String dQuickLoginPasswordLoginButton = "DQUICKLOGIN_PASSWORDLOGIN_BUTTON";
    public static final String dQuickLoginSwitchPhonePrefix = "DQUICKLOGIN_SWITCH_PHONEPREFIX";
    public static final String dQuickLoginChooseOtherMethods = "DQUICKLOGIN_CHOOSE_OTHERMETHODS";
    public static final String dQuickLoginOtherCancelButton = "DQUICKLOGIN_OTHER_CANCEL_BUTTON";
    public static final String dQuickLoginOtherButton = "DQUICKLOGIN_OTHER_BUTTON";

    // about us
    public static final String aboutMainpageUpdateButton = "aboutMainpage_update_button";
    /**
     * The aboutMainpage values mix lower case, "aboutMainpage_update_button", and all caps,
     * "ABOUTMAINPAGE_UP_TEXT"; the protocol and policy text fields declared in the profile block
     * use the lower-case form.
     */
    public static final String aboutMainpageReturnButton = "aboutMainpage_return_button";
    public static final String aboutMainpageUpText = "ABOUTMAINPAGE_UP_TEXT";
    public static final String aboutMainpageBusinessLicense = "ABOUTMAINPAGE_BUSINESSLICENSE";

    // 个人资料
    public static final String userInfoMainpageReturnButton= "USERINFOMAINPAGE_RETURN_BUTTON";
    public static final String userInfoMainpageChangePasswordTextFirst = "USERINFOMAINPAGE_CHANGEPASSWORD_TEXT";
    /**
     * This field holds the same literal as the one above, so the two names give one key; a
     * consumer cannot tell them apart, and both could not be case labels in the same String
     * switch.
     */
    public static final String userInfoMainpageChangePasswordTextSecond = "USERINFOMAINPAGE_CHANGEPASSWORD_TEXT";
    public static final String aboutMainpageProtocolText = "aboutMainpage_protocol_text";
    public static final String aboutMainpagePolicyText = "aboutMainpage_policy_text";
    public static final String userInfoMainpagePhotoButton = "USERINFOMAINPAGE_PHOTO_BUTTON";
    public static final String userInfoMainpagePetnameButton = "USERINFOMAINPAGE_PETNAME_BUTTON";
    public static final String userInfoMainpageMobileButton = "USERINFOMAINPAGE_MOBILE_BUTTON";
    public static final String userInfoMainpagePersonInformationButton = "USERINFOMAINPAGE_PERSONINFORMATION_BUTTON";
    public static final String userInfoMainpageAddressButton = "USERINFOMAINPAGE_ADDRESS_BUTTON";
    public static final String userInfoMainpageLogout = "USERINFOMAINPAGE_LOGOUT";
    /**
     * "PETNAME_CANCEL_BUTTON" and "PETNAME_SAVE_BUTTON" lack the "USERINFOMAINPAGE_" prefix
     * carried by the petname button value above them.
     */
    public static final String petnameCancelButton = "PETNAME_CANCEL_BUTTON";
    public static final String petnameSaveButton = "PETNAME_SAVE_BUTTON";
    /**
     * These personMessage fields hold "USERINFOMAINPAGE_SAVEIFOMATION_" values, and the pop
     * field's value ends in SHOW; to find these keys by value, search for "SAVEIFOMATION", not for
     * the field names.
     */
    public static final String personMessageSaveInformationPop = "USERINFOMAINPAGE_SAVEIFOMATION_SHOW";
    public static final String personMessageSaveInformationCancel = "USERINFOMAINPAGE_SAVEIFOMATION_CANCEL";
    public static final String personMessageSaveInformationConfirm = "USERINFOMAINPAGE_SAVEIFOMATION_CONFIRM";

    // setting
    public static final String myAddressClickBack = "MYADDRESS_CLICK_BACK";
    public static final String myAddressClickAdd = "MYADDRESS_CLICK_ADD";
    public static final String myAddressClickEditor = "MYADDRESS_CLICK_EDITOR";
    public static final String myAddressClickDelete = "MYADDRESS_CLICK_DELETE";
    public static final String editorAddressClickSave = "EDITORADDRESS_CLICK_SAVE";
    public static final String editorAddressClickSwitch = "EDITORADDRESS_CLICK_SWITCH";
    public static final String editorAddressClickCancel = "EDITORADDRESS_CLICK_CANCEL";
    public static final String editorAddressClickDelete = "EDITORADDRESS_CLICK_DELETE";

    // account
    public static final String iloginLoginSuccess = "iLogin_login_success";
    public static final String iloginHiddenClose = "iLogin_hidden_close";
    /**
     * "IREGISTER_RECEIVE_CANCEL" is a suffix of "PHONE_IREGISTER_RECEIVE_CANCEL", so an endsWith
     * test on the shorter value matches both keys.
     */
    public static final String phoneIregisterReceiveCancel = "PHONE_IREGISTER_RECEIVE_CANCEL";
    public static final String iregisterReceiveCancel = "IREGISTER_RECEIVE_CANCEL";
    /**
     * These two values differ only in letter case, "SETPASSWORDBYPHONE_RETURN_BUTTON" against
     * "setPasswordByPhone_return_button"; equals treats them as two keys and equalsIgnoreCase as
     * one, so the comparison used downstream decides whether they merge.
     */
    public static final String setPasswordByPhoneReturnButtonUppercase = "SETPASSWORDBYPHONE_RETURN_BUTTON";
    public static final String setPasswordByPhoneReturnButton = "setPasswordByPhone_return_button";
    public static final String setPasswordByPhoneGetVerifyCodeButton = "setPasswordByPhone_getVertifyCode_button";
    public static final String setPasswordByPhoneNextButton = "setPasswordByPhone_next_button";
    public static final String setPasswordByPhoneSuccess = "setPasswordByPhone_success";
    /**
     * The field names say Retrieve but the values say "DRETRIVEPASSWORD" or "dRetrivePassword";
     * the phone-prefix value is all caps and the nine after it are lower camel, so a prefix match
     * needs both case forms.
     */
    public static final String dRetrievePasswordSwitchPhonePrefix = "DRETRIVEPASSWORD_SWITCH_PHONEPREFIX";
    public static final String dRetrievePasswordGetVerifyCodeButton = "dRetrivePassword_getVitifyCode_button";
    public static final String dRetrievePasswordNextButton = "dRetrivePassword_next_button";
    /**
     * "dRetrivePassword_next_button" is a prefix of "dRetrivePassword_next_button_success", unlike
     * most tap and result pairs in this file, whose values share a prefix but differ after it.
     */
    public static final String dRetrievePasswordNextButtonSuccess = "dRetrivePassword_next_button_success";
    public static final String dRetrievePasswordReturnButton = "dRetrivePassword_return_button";
    public static final String dRetrievePasswordResetReturnButton = "dRetrivePassword_reset_return_button";
    public static final String dRetrievePasswordConfirmButton = "dRetrivePassword_confirm_button";
    public static final String dRetrievePasswordResetHiddenOpen = "dRetrivePassword_reset_hidden_open";
    public static final String dRetrievePasswordResetHiddenClose = "dRetrivePassword_reset_hidden_close";
    public static final String dRetrievePasswordResetSuccess = "dRetrivePassword_reset_success";
    public static final String loginBindingPhoneShow = "LOGIN_BINDINGPHONE_SHOW";
    public static final String loginBindingPhoneReturnButton = "LOGIN_BINDINGPHONE_RETURN_BUTTON";
    /**
     * "LOGIN_BINDINGPHONE_QUIT_POP" is a prefix of its two answer values, but the UNBINDONE_POP
     * and UNBINDTWO_POP values are not prefixes of theirs, which put CONFIRM or CANCEL straight
     * after "UNBINDONE_" or "UNBINDTWO_".
     */
    public static final String loginBindingPhoneQuitPop = "LOGIN_BINDINGPHONE_QUIT_POP";
    public static final String loginBindingPhoneQuitPopConfirmButton = "LOGIN_BINDINGPHONE_QUIT_POP_CONFIRM_BUTTON";
    public static final String loginBindingPhoneQuitPopCancelButton = "LOGIN_BINDINGPHONE_QUIT_POP_CANCEL_BUTTON";
    public static final String loginBindingPhoneSwitchPhonePrefix = "LOGIN_BINDINGPHONE_SWITCH_PHONEPREFIX";
    public static final String loginBindingPhoneGetVitifyCodeButton = "LOGIN_BINDINGPHONE_GETVITIFYCODE_BUTTON";
    public static final String loginBindingPhoneBindingButton = "LOGIN_BINDINGPHONE_BINDING_BUTTON";
    public static final String loginBindingPhoneBindingSuccess = "LOGIN_BINDINGPHONE_BINDING_SUCCESS";
    public static final String loginBindingPhoneUnbindOnePop = "LOGIN_BINDINGPHONE_UNBINDONE_POP";
    public static final String loginBindingPhoneUnbindOneConfirmButton = "LOGIN_BINDINGPHONE_UNBINDONE_CONFIRM_BUTTON";
    public static final String loginBindingPhoneUnbindOneCancelButton = "LOGIN_BINDINGPHONE_UNBINDONE_CANCEL_BUTTON";
    public static final String loginBindingPhoneUnbindTwoPop = "LOGIN_BINDINGPHONE_UNBINDTWO_POP";
    public static final String loginBindingPhoneUnbindTwoConfirmButton = "LOGIN_BINDINGPHONE_UNBINDTWO_CONFIRM_BUTTON";
    public static final String loginBindingPhoneUnbindTwoCancelButton = "LOGIN_BINDINGPHONE_UNBINDTWO_CANCEL_BUTTON";
    public static final String accountEmailClick = "ACCOUNT_EMAIL_CLICK";
    public static final String settingsAreaThirdAccountGzAccountSaveQrButton = "SETTINGSAREA_THIRDACCOUNT_GZACCOUNT_SAVEQR_BUTTON";
    public static final String regionReloadPopSwitch = "REGION_RELOAD_POP_SWITCH";
    public static final String regionReloadPopCancel = "REGION_RELOAD_POP_CANCEL";
    public static final String regionReloadReloginPopSwitch = "REGION_RELOAD_RELOGIN_POP_SWITCH";
    public static final String regionReloadReloginPopCancel = "REGION_RELOAD_RELOGIN_POP_CANCEL";
    /**
     * This value has a doubled underscore after MEMBER, so splitting it on "_" yields an empty
     * segment between MEMBER and ACTIVITIES.
     */
    public static final String meVipMemberActivitiesRecommendShareChannelButton = "ME_VIP_MEMBER__ACTIVITIES_RECOMMEND_SHARE_CHANNEL_BUTTON";

    // app and robot update
    public static final String updateRobotPrompt = "UPDATE_ROBOT_PROMPT";
    /**
     * The robot update trio and the LOWVERSION_ trio are all caps and share no value prefix with
     * the lower-case update trio at the top of the class.
     */
    public static final String updateRobotUpdate = "UPDATE_ROBOT_UPDATE";
    public static final String updateRobotCancel = "UPDATE_ROBOT_CANCEL";
    public static final String lowVersionUpdatePop = "LOWVERSION_UPDATE_POP";
    public static final String lowVersionUpdateButton = "LOWVERSION_UPDATE_BUTTON";
    public static final String lowVersionCancelButton = "LOWVERSION_CANCEL_BUTTON";

    // splash
    public static final String loadingSplashClick = "LOADING_SPLASH_CLICK";
    public static final String loadingSplashSkip = "LOADING_SPLASH_SKIP";
    public static final String loadingSplashShow = "LOADING_SPLASH_SHOW";

    // help and feedback
    public static final String helpReturnButton = "HELP_RETURN_BUTTON";
    /**
     * Every HELP_ value in this block is also the name of a FeedbackHelp constant below; for
     * example helpReturnButton holds "HELP_RETURN_BUTTON" and
     * FeedbackHelp.HELP_RETURN_BUTTON.name() returns the same text, so the String route and the
     * enum route give equal keys.
     */
    public static final String helpLiveChatButton = "HELP_LIVECHAT_BUTTON";
    public static final String helpTelephoneButton = "HELP_TELEPHONE_BUTTON";
    public static final String helpFeedbackButton = "HELP_FEEDBACK_BUTTON";
    public static final String helpRobotButton = "HELP_ROBOT_BUTTON";
    public static final String helpRecordButton = "HELP_RECORD_BUTTON";
    public static final String helpLiveChatButtonQueue = "HELP_LIVECHAT_BUTTON_QUEUE";
    public static final String helpLiveChatButtonQueueCancel = "HELP_LIVECHAT_BUTTON_QUEUE_CANCEL";
    public static final String helpLiveChatButtonQueueMessage = "HELP_LIVECHAT_BUTTON_QUEUE_MESSAGE";
    public static final String helpLiveChatButtonOutTime = "HELP_LIVECHAT_BUTTON_OUT_TIME";
    public static final String helpLiveChatButtonOutTimeCancel = "HELP_LIVECHAT_BUTTON_OUT_TIME_CANCEL";
    public static final String helpLiveChatButtonOutTimeMessage = "HELP_LIVECHAT_BUTTON_OUT_TIME_MESSAGE";
    /**
     * "FEEDBACK_CHOOSETYPE_BUTTON" likewise equals the name of a FeedbackHelp constant, while the
     * return and record feedback values have no enum counterpart.
     */
    public static final String feedbackReturnButton = "FEEDBACK_RETURN_BUTTON";
    public static final String feedbackRecordButton = "FEEDBACK_RECORD_BUTTON";
    public static final String feedbackChooseTypeButton = "FEEDBACK_CHOOSETYPE_BUTTON";
    /**
     * The USINGHELP_ video click value reads "USINGHELP_VEDIO_CLICK", so it does not share
     * "USINGHELP_VIDEO" with the video page value; the device-help block's video values also read
     * VEDIO.
     */
    public static final String usingHelpReturnButton = "USINGHELP_RETURN_BUTTON";
    public static final String usingHelpFeedbackButton = "USINGHELP_FEEDBACK_BUTTON";
    public static final String usingHelpFaqPage = "USINGHELP_FAQ_PAGE";
    public static final String usingHelpSpecificationPage = "USINGHELP_SPECIFICATION_PAGE";
    public static final String usingHelpVideoPage = "USINGHELP_VIDEO_PAGE";
    public static final String usingHelpFaqClick = "USINGHELP_FAQ_CLICK";
    public static final String usingHelpDownloadSpecificationButton = "USINGHELP_DOWNLOADSPECIFICATION_BUTTON";
    public static final String usingHelpVideoClick = "USINGHELP_VEDIO_CLICK";

    // robot sharing
    public static final String addAccountReturnButton = "ADDACCOUNT_RETURN_BUTTON";
    /**
     * The ADDACCOUNT_INVITE_ values cover pop, click, cancel and success; the add and return
     * button values sit beside them without the INVITE segment.
     */
    public static final String addAccountAddButton = "ADDACCOUNT_ADD_BUTTON";
    public static final String addAccountInviteSuccess = "ADDACCOUNT_INVITE_SUCCESS";
    public static final String addAccountInvitePop = "ADDACCOUNT_INVITE_POP";
    public static final String addAccountInviteClick = "ADDACCOUNT_INVITE_CLICK";
    public static final String addAccountInviteCancel = "ADDACCOUNT_INVITE_CANCEL";
    /**
     * "ROBOTSHARE_" starts every value from this field to the end of the block, and
     * "ROBOTSHARE_REGION_" is shared by the region pop, switch and cancel values.
     */
    public static final String robotShareWechat = "ROBOTSHARE_WECHAT";
    public static final String robotShareRegionSwitch = "ROBOTSHARE_REGION_SWITCH";
    public static final String robotShareRegionCancel = "ROBOTSHARE_REGION_CANCEL";
    public static final String robotShareRepeatScanQr = "ROBOTSHARE_REPEAT_SCANQR";
    public static final String robotShareReturnButton = "ROBOTSHARE_RETURN_BUTTON";
    public static final String robotShareNoneGoToStore = "ROBOTSHARE_NONE_GOTOSTORE";
    public static final String robotShareAddButton = "ROBOTSHARE_ADD_BUTTON";
    public static final String robotShareRevokeButton = "ROBOTSHARE_REVOKE_BUTTON";
    public static final String robotShareExitButton = "ROBOTSHARE_EXIT_BUTTON";

    // robot cleaning
    public static final String robotCleanAreaSelect = "ROBOT_CLEAN_AREA_SELECT";
    /**
     * The area, custom and border confirm values here and the spot confirm value earlier end in
     * "COMFIRM", so a suffix test for "_CONFIRM" misses all four.
     */
    public static final String robotCleanAreaConfirm = "ROBOT_CLEAN_AREA_COMFIRM";
    public static final String robotCleanCustomSelect = "ROBOT_CLEAN_CUSTOM_SELECT";
    public static final String robotCleanCustomConfirm = "ROBOT_CLEAN_CUSTOM_COMFIRM";
    public static final String robotCleanBorderConfirm = "ROBOT_CLEAN_BORDER_COMFIRM";
    /**
     * "ROBOT_SPOT_SELECT" leaves out the CLEAN segment used by the spot start and stop values and
     * is a prefix of "ROBOT_SPOT_SELECT_CHANGE".
     */
    public static final String robotSpotSelect = "ROBOT_SPOT_SELECT";
    public static final String robotSpotSelectChange = "ROBOT_SPOT_SELECT_CHANGE";
    public static final String robotCleanPreference = "ROBOT_CLEAN_PREFERENCE";
    public static final String robotSequenceEnter = "ROBOT_SEQUENCE_ENTER";
    public static final String robotSequenceClick = "ROBOT_SEQUENCE_CLICK";
    public static final String robotSequenceSave = "ROBOT_SEQUENCE_SAVE";
    /**
     * ROBOT_MAPPING_AUTO_ has start, continue, pause and stop, while the map block's ROBOT_MAP_
     * start, stop and continue have no pause. "ROBOT_MAPPING" and "ROBOT_MAP_" differ right after
     * MAP, so neither family's prefix matches the other.
     */
    public static final String robotMappingAutoStart = "ROBOT_MAPPING_AUTO_START";
    public static final String robotMappingAutoContinue = "ROBOT_MAPPING_AUTO_CONTINUE";
    public static final String robotMappingAutoPause = "ROBOT_MAPPING_AUTO_PAUSE";
    public static final String robotMappingAutoStop = "ROBOT_MAPPING_AUTO_STOP";
    public static final String robotMappingManualEnabled = "ROBOT_MAPPING_MANUAL_ENABLED";
    /**
     * "ROBOT_CLEAN_LOG" prefixes the CONTROL values and "ROBOT_CLEAN_LOG_SHARE", which in turn
     * prefixes "_SHARE_WAY"; "ROBOT_NAVI_LOG" has the same shape with SHARE and SHARE_WAY only.
     */
    public static final String robotCleanLogControl = "ROBOT_CLEAN_LOG_CONTROL";
    public static final String robotCleanLogControlMore = "ROBOT_CLEAN_LOG_CONTROL_MORE";
    public static final String robotCleanLogControlSingleDetail = "ROBOT_CLEAN_LOG_CONTROL_SINGLE_DETAIL";
    public static final String robotCleanLog = "ROBOT_CLEAN_LOG";
    public static final String robotCleanLogShare = "ROBOT_CLEAN_LOG_SHARE";
    public static final String robotCleanLogShareWay = "ROBOT_CLEAN_LOG_SHARE_WAY";
    public static final String robotNaviLog = "ROBOT_NAVI_LOG";
    public static final String robotNaviLogShare = "ROBOT_NAVI_LOG_SHARE";
    public static final String robotNaviLogShareWay = "ROBOT_NAVI_LOG_SHARE_WAY";
    public static final String robotVirtualWallBoundary = "ROBOT_VIRTUALWALLBOUNDARY";
    public static final String robotOnlyMopOpen = "ROBOT_ONLY_MOP_OPEN";
    public static final String robotOnlyMopClose = "ROBOT_ONLY_MOP_CLOSE";
    public static final String robotAdvanceOpen = "ROBOT_ADVANCE_OPEN";
    public static final String robotAdvanceClose = "ROBOT_ADVANCE_CLOSE";
    /**
     * "ROBOT_ADVANCE_OPEN", "ROBOT_BREAK_CLEAN_OPEN" and "ROBOT_DISTURB_OPEN" each prefix a longer
     * value ending in _GUIDE or _FIRSTTIME, so only an exact comparison keeps the ordinary open
     * key apart.
     */
    public static final String robotAdvanceOpenGuide = "ROBOT_ADVANCE_OPEN_GUIDE";
    public static final String robotBreakCleanOpen = "ROBOT_BREAK_CLEAN_OPEN";
    public static final String robotBreakCleanClose = "ROBOT_BREAK_CLEAN_CLOSE";
    public static final String robotBreakCleanOpenFirstTime = "ROBOT_BREAK_CLEAN_OPEN_FIRSTTIME";
    public static final String robotDisturbOpen = "ROBOT_DISTURB_OPEN";
    public static final String robotDisturbTimeSet = "ROBOT_DISTURB_TIME_SET";
    public static final String robotDisturbClose = "ROBOT_DISTURB_CLOSE";
    public static final String robotDisturbOpenFirstTime = "ROBOT_DISTURB_OPEN_FIRSTTIME";
    public static final String robotMopGuide = "ROBOT_MOP_GUIDE";
    public static final String robotDeepMopOption = "ROBOT_DEEP_MOP_OPTION";
    public static final String robotTrueDetectOpen = "ROBOT_TUREDETECT_OPEN";
    public static final String robotTrueDetectClose = "ROBOT_TUREDETECT_CLOSE";
    public static final String robotChargeFailConfirm = "ROBOT_CHARGE_FAIL_CONFIRM";
    public static final String robotAirVolumeChangeEnter = "ROBOT_AIR_VOLOME_CHANGE_ENTER";
    public static final String robotAirVolumeChangeQuit = "ROBOT_AIR_VOLOME_CHANGE_QUIT";
    public static final String robotScheduleUpdateBasedOnAreaUpdateSix = "ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE";

    // robot settings
    public static final String robotPasswordOpenNo = "ROBOT_PASSWORD_OPEN_NO";
    /**
     * "ROBOT_PASSWORD_OPEN_NO" and "_OPEN_YES" share "ROBOT_PASSWORD_OPEN_", while the 5MIN pair
     * puts 5MIN before OPEN or CLOSE, so a prefix filter on "ROBOT_PASSWORD_OPEN" finds only the
     * NO and YES keys.
     */
    public static final String robotPasswordOpenYes = "ROBOT_PASSWORD_OPEN_YES";
    public static final String robotPasswordClose = "ROBOT_PASSWORD_CLOSE";
    public static final String robotPasswordChange = "ROBOT_PASSWORD_CHANGE";
    public static final String robotPasswordReset = "ROBOT_PASSWORD_RESET";
    public static final String robotPassword5MinOpen = "ROBOT_PASSWORD_5MIN_OPEN";
    public static final String robotPassword5MinClose = "ROBOT_PASSWORD_5MIN_CLOSE";
    public static final String robotChildLock = "ROBOT_CHILD_LOCK";
    public static final String robotVoice = "ROBOT_VOCIE";
    public static final String robotRenameAtmobot = "ROBOT_RENAME_ATMOBOT";
    public static final String robotUsingHelp = "ROBOT_USINGHELP";
    public static final String robotMoreSettingEnter = "ROBOT_MORE_SETTING_ENTER";
    public static final String robotMoreSettingQuit = "ROBOT_MORE_SETTING_QUIT";
    public static final String robotInfoCheck = "ROBOT_INFOR_CHECK";
    public static final String robotHomepageQuit = "ROBOT_HOMPAGE_QUIT";
    public static final String robotProtocolAgree = "ROBOT_PROTOCOL_AGREE";
    public static final String robotProtocolRefuse = "ROBOT_PROTOCOL_REFUSE";
    public static final String robotSharpnessSwitch = "ROBOT_SHARPNESS_SWITCH";
    public static final String robotRocker = "ROBOT_ROCKER";
    /**
     * "ROBOT_MORE" is a prefix of the more-setting enter and quit values, so the bare key and the
     * setting keys are told apart only by exact comparison.
     */
    public static final String robotMore = "ROBOT_MORE";
    public static final String robotMoveControl = "ROBOT_MOVE_CONTROL";
    public static final String robotFindDevice = "ROBOT_FIND_DEVICE";
    public static final String robotQrCodeButton = "ROBOT_QRCODE_BUTTON";
    public static final String robotShopButton = "ROBOT_SHOP_BUTTON";
    /**
     * The four robot_menu_ values and "robot_message_button" are the only lower-case values in
     * this block; show and hide each have a _button and a _slide form.
     */
    public static final String robotMenuShowButton = "robot_menu_show_button";
    public static final String robotMenuShowSlide = "robot_menu_show_slide";
    public static final String robotMenuHideButton = "robot_menu_hide_button";
    public static final String robotMenuHideSlide = "robot_menu_hide_slide";
    public static final String robotMessageButton = "robot_message_button";
    /**
     * "ROBOT_MAIN_PAGE_OFFLINE_INFO" prefixes "_INFO_CC" and "_INFO_GUIDE_MORE", while the
     * map-guide value branches after "OFFLINE_" and stays outside that prefix.
     */
    public static final String robotMainPageOfflineInfo = "ROBOT_MAIN_PAGE_OFFLINE_INFO";
    public static final String robotMainPageOfflineInfoCc = "ROBOT_MAIN_PAGE_OFFLINE_INFO_CC";
    public static final String robotMainPageOfflineInfoGuideMore = "ROBOT_MAIN_PAGE_OFFLINE_INFO_GUIDE_MORE";
    public static final String robotMainPageOfflineMapGuideMore = "ROBOT_MAIN_PAGE_OFFLINE_MAP_GUIDE_MORE";

    // robot firmware
    public static final String robotFirmVersionCheck = "ROBOT_FIRM_VERSION_CHECK";
    /**
     * "ROBOT_FIRM_UPDATE" prefixes the low-battery, again-cancel, again-confirm and click values
     * but none of the forced or unforced ones, which put FORCED before UPDATE. "ROBOT_FIRM_FORCED"
     * is also not a prefix of "ROBOT_FIRM_UNFORCED", so forced and unforced prompts never match
     * each other's prefix.
     */
    public static final String robotFirmUpdate = "ROBOT_FIRM_UPDATE";
    public static final String robotFirmUpdateLowBattery = "ROBOT_FIRM_UPDATE_LOW_BATTERY";
    public static final String robotFirmForcedUpdateCancel = "ROBOT_FIRM_FORCED_UPDATE_CANCEL";
    public static final String robotFirmForcedUpdateConfirm = "ROBOT_FIRM_FORCED_UPDATE_CONFIRM";
    public static final String robotFirmUnforcedUpdateIgnore = "ROBOT_FIRM_UNFORCED_UPDATE_IGNORE";
    public static final String robotFirmUnforcedUpdateCheck = "ROBOT_FIRM_UNFORCED_UPDATE_CHECK";
    public static final String robotFirmUpdateAgainCancel = "ROBOT_FIRM_UPDATE_AGAIN_CANCEL";
    public static final String robotFirmUpdateAgainConfirm = "ROBOT_FIRM_UPDATE_AGAIN_CONFIRM";
    public static final String robotFirmUpdateClick = "ROBOT_FIRM_UPDATE_CLICK";
    public static final String robotFirmUnforcedUpdateConditionFail = "ROBOT_FIRM_UNFORCED_UPDATE_CONDITION_FAIL";
    public static final String robotFirmUnforcedUpdateAgainCancel = "ROBOT_FIRM_UNFORCED_UPDATE_AGAIN_CANCEL";
    public static final String robotFirmUnforcedUpdateAgainConfirm = "ROBOT_FIRM_UNFORCED_UPDATE_AGAIN_CONFIRM";
    public static final String robotFirmForcedUpdateFailRemind = "ROBOT_FIRM_FORCED_UPDATE_FAIL_REMIND";

    // robot device info and help
    public static final String robotDeviceInfo = "ROBOT_DEVICE_INFO";
    /**
     * "ROBOT_DEVICE_INFO" prefixes "_INFO_WIFI", which prefixes "_INFO_WIFIMAP" with no underscore
     * before MAP; "ROBOT_DEVICE_VERSION" prefixes both update values, the forced one again placing
     * FORCED before UPDATE.
     */
    public static final String robotDeviceInfoWifi = "ROBOT_DEVICE_INFO_WIFI";
    public static final String robotDeviceVersion = "ROBOT_DEVICE_VERSION";
    public static final String robotDeviceVersionUpdate = "ROBOT_DEVICE_VERSION_UPDATE";
    public static final String robotDeviceVersionForcedUpdate = "ROBOT_DEVICE_VERSION_FORCED_UPDATE";
    public static final String robotDeviceInfoWifiMap = "ROBOT_DEVICE_INFO_WIFIMAP";
    public static final String robotHelp = "ROBOT_HELP";
    /**
     * "ROBOT_HELP" prefixes every ROBOT_HELP_ value, and the problem, instruction and video keys
     * each have a _DETAIL extension that they prefix.
     */
    public static final String robotHelpProblem = "ROBOT_HELP_PROBLEM";
    public static final String robotHelpInstruction = "ROBOT_HELP_INSTRUCTION";
    public static final String robotHelpVideo = "ROBOT_HELP_VEDIO";
    public static final String robotHelpProblemDetail = "ROBOT_HELP_PROBLEM_DETAIL";
    public static final String robotHelpInstructionDetail = "ROBOT_HELP_INSTRUCTION_DETAIL";
    public static final String robotHelpVideoDetail = "ROBOT_HELP_VEDIO_DETAIL";
    public static final String robotHelpReturnButton = "ROBOT_HELP_RETURN_BUTTON";
    public static final String robotHelpFeedbackButton = "ROBOT_HELP_FEEDBACK_BUTTON";
    public static final String robotHelpDownloadButton = "ROBOT_HELP_DOWNLOAD_BUTTON";
    /**
     * The failure pop-up value ends in "HELPPOP", one segment, so a test for "_POP" misses it; its
     * three outcome values APPLY, CANCEL and CREATEORDER share "ROBOT_CONNECT_FAILURE_".
     */
    public static final String robotConnectFailureHelpPop = "ROBOT_CONNECT_FAILURE_HELPPOP";
    public static final String robotConnectFailureApply = "ROBOT_CONNECT_FAILURE_APPLY";
    public static final String robotConnectFailureCancel = "ROBOT_CONNECT_FAILURE_CANCEL";
    public static final String robotConnectFailureCreateOrder = "ROBOT_CONNECT_FAILURE_CREATEORDER";
    /**
     * CENTER appears in both "ROBOT_ERROR_CENTER" and "ROBOT_ERROR_DETAIL_FROM_CENTER" but at
     * different positions, so only a contains test would group them.
     */
    public static final String robotErrorCenter = "ROBOT_ERROR_CENTER";
    public static final String robotErrorAiviRemind = "ROBOT_ERROR_AIVI_REMIND";
    public static final String robotAiviVideo = "ROBOT_AIVI_VIDEO";
    public static final String robotAiviGuide = "ROBOT_AIVI_GUIDE";

    // robot guide
    public static final String robotGuideOpen = "ROBOT_GUIDE_OPEN";
    /**
     * LIKE and DISLIKE come before OPEN and IGNORE, so "ROBOT_GUIDE_OPEN" prefixes neither
     * "ROBOT_GUIDE_LIKE_OPEN" nor "ROBOT_GUIDE_DISLIKE_IGNORE".
     */
    public static final String robotGuideIgnore = "ROBOT_GUIDE_IGNORE";
    public static final String robotGuideLikeOpen = "ROBOT_GUIDE_LIKE_OPEN";
    public static final String robotGuideDislikeIgnore = "ROBOT_GUIDE_DISLIKE_IGNORE";
    public static final String robotImprovementAgree = "ROBOT_IMPROVEMENT_AGREE";
    public static final String robotImprovementRefuse = "ROBOT_IMPROVEMENT_REFUSE";
    public static final String robotImprovementMore = "ROBOT_IMPROVEMENT_MORE";
    public static final String robotImprovementMoreAgree = "ROBOT_IMPROVEMENT_MORE_AGREE";
    public static final String robotImprovementMoreRefuse = "ROBOT_IMPROVEMENT_MORE_REFUSE";

    // robot broadcast
    public static final String robotBroadcastSelect = "ROBOT_BROADCAST_SELECT";
    /**
     * "ROBOT_BROADCAST_POINT" prefixes the exchange and return values here as well as the five
     * action values in the cleaning commands, eight values in all.
     */
    public static final String robotBroadcastPointExchangeVideo = "ROBOT_BROADCAST_POINT_EXCHANGE_VIDEO";
    public static final String robotBroadcastPointExchangeMap = "ROBOT_BROADCAST_POINT_EXCHANGE_MAP";
    public static final String robotBroadcastPointReturn = "ROBOT_BROADCAST_POINT_RETURN";
    public static final String robotBroadcastSelectDefinition = "ROBOT_BROADCAST_SELECT_DEFINITION";
    public static final String robotBroadcastSelectFluent = "ROBOT_BROADCAST_SELECT_FLUENT";
    public static final String robotBroadcastSelectHigh = "ROBOT_BROADCAST_SELECT_HIGH";
    public static final String robotBroadcastControl = "ROBOT_BROADCAST_CONTROL";

    // auto empty
    public static final String autoEmptyAppear = "AUTO_EMPTY_APPEAR";
    /**
     * "AUTO_EMPTY_DUSTING" prefixes its OPEN, CLOSE, MANUAL and OPEN_BANNER_CLICK values, and
     * "AUTO_EMPTY_DUSTING_OPEN" prefixes the banner value too.
     */
    public static final String autoEmptyDisappear = "AUTO_EMPTY_DISAPPEAR";
    public static final String autoEmptyDusting = "AUTO_EMPTY_DUSTING";
    public static final String autoEmptyErrorLid = "AUTO_EMPTY_ERROR_LID";
    public static final String autoEmptyErrorBag = "AUTO_EMPTY_ERROR_BAG";
    public static final String autoEmptyNoDust = "AUTO_EMPTY_NO_DUST";
    public static final String autoEmptyFullBag = "AUTO_EMPTY_FULL_BAG";
    public static final String autoEmptyDustingOpen = "AUTO_EMPTY_DUSTING_OPEN";
    public static final String autoEmptyDustingClose = "AUTO_EMPTY_DUSTING_CLOSE";
    public static final String autoEmptyDustingManual = "AUTO_EMPTY_DUSTING_MANUAL";
    public static final String autoEmptyDustingOpenBannerClick = "AUTO_EMPTY_DUSTING_OPEN_BANNER_CLICK";

    // robot map
    public static final String robotAreaMerge = "ROBOT_AREA_MERGE";
    /**
     * The merge and split values are all caps, while the two failure values in this block are
     * camel case and read "RobotAera"; "RobotAeraSplit" is a prefix of both failure values.
     */
    public static final String robotAreaSplit = "ROBOT_AREA_SPLIT";
    /**
     * "ROBOT_AIMAP_OPEN" pairs with "ROBOT_AIMAP_OFF", not a CLOSE value, so a search for "_CLOSE"
     * misses it; the RECLEAN_ values give start, stop and recharge.
     */
    public static final String robotAiMapPop = "ROBOT_AIMAP_POP";
    public static final String robotAiMapRecleanStart = "ROBOT_AIMAP_RECLEAN_START";
    public static final String robotAiMapRecleanStop = "ROBOT_AIMAP_RECLEAN_STOP";
    public static final String robotAiMapRecleanRecharge = "ROBOT_AIMAP_RECLEAN_RECHARGE";
    public static final String robotAiMapOpen = "ROBOT_AIMAP_OPEN";
    public static final String robotAiMapOff = "ROBOT_AIMAP_OFF";
    public static final String robotMapStart = "ROBOT_MAP_START";
    public static final String robotMapStop = "ROBOT_MAP_STOP";
    public static final String robotMapContinue = "ROBOT_MAP_CONTINUE";
    public static final String robotMapConfirm = "ROBOT_MAP_CONFIRM";
    public static final String robotMapManageEnter = "ROBOT_MAP_MANAGE_ENTER";
    public static final String robotMapManageQuit = "ROBOT_MAP_MANAGE_QUIT";
    public static final String robotMapSwitch = "ROBOT_MAP_SWITCH";
    public static final String robotMapAttentionsRead = "ROBOT_MAP_ATTENTIONS_READ";
    /**
     * "ROBOT_MULTIPLEMAP" prefixes every ROBOT_MULTIPLEMAP_ value, and "_OPEN" prefixes
     * "_OPEN_GUIDE", so the open key and its guide differ only under exact comparison.
     */
    public static final String robotMultipleMap = "ROBOT_MULTIPLEMAP";
    public static final String robotMultipleMapSave = "ROBOT_MULTIPLEMAP_SAVE";
    public static final String robotMultipleMapOpen = "ROBOT_MULTIPLEMAP_OPEN";
    public static final String robotMultipleMapClose = "ROBOT_MULTIPLEMAP_CLOSE";
    public static final String robotMultipleMapGuide = "ROBOT_MULTIPLEMAP_GUIDE";
    public static final String robotMultipleMapDelete = "ROBOT_MULTIPLEMAP_DELETE";
    public static final String robotMultipleMapUpdateName = "ROBOT_MULTIPLEMAP_UPDATE_NAME";
    public static final String robotMultipleMapWifi = "ROBOT_MULTIPLEMAP_WIFI";
    public static final String robotMultipleMapOpenGuide = "ROBOT_MULTIPLEMAP_OPEN_GUIDE";
    /**
     * "ROBOT_FINDCARPET" prefixes its OPEN and CLOSE values; the earlier "ROBOT_CARPETCLEAN_" pair
     * is a separate family.
     */
    public static final String robotFindCarpet = "ROBOT_FINDCARPET";
    public static final String robotFindCarpetOpen = "ROBOT_FINDCARPET_OPEN";
    public static final String robotFindCarpetClose = "ROBOT_FINDCARPET_CLOSE";
    public static final String robotMapManagementAreaTypeRename = "ROBOT_MAP_MANAGEMENT_AREA_TYPE_RENAME";
    public static final String robotMapManagementVirtualWall = "ROBOT_MAP_MANAGEMENT_VIRTUAL_WALL";
    public static final String robotMapManagementReplace = "ROBOT_MAP_MANAGEMENT_REPLACE";
    /**
     * "ROBOT_MAP_MANAGEMENT_REPLACE" prefixes its KEEP and USE values, and each manual-partition
     * MERGE and PART value prefixes its _CLICK form.
     */
    public static final String robotMapManagementReplaceKeep = "ROBOT_MAP_MANAGEMENT_REPLACE_KEEP";
    public static final String robotMapManagementReplaceUse = "ROBOT_MAP_MANAGEMENT_REPLACE_USE";
    public static final String robotMapManagementManualPartitionMergeClick = "ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_MERGE_CLICK";
    public static final String robotMapManagementManualPartitionMerge = "ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_MERGE";
    public static final String robotMapManagementManualPartitionPartClick = "ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_PART_CLICK";
    public static final String robotMapManagementManualPartitionPart = "ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_PART";
    public static final String robotEditAreaPreference = "RobotEditAreaPreference";
    public static final String robotAreaSplitMergeFailed = "RobotAeraSplitMergeFailed";
    public static final String robotAreaSplitFailed = "RobotAeraSplitFailed";
    public static final String robotAreaNamingCategory = "RobotAreaNamingCategory";
    public static final String robot3DMapPetEdit = "Robot3DMapPetEdit";
    public static final String robot3DMapPetShow = "Robot3DMapPetShow";
    public static final String robotSlideUpLayer = "RobotSlideUpLayer";
    public static final String robotMopPreference = "RobotMopPreference";
    public static final String robotEasyModeGuide = "RobotEasyModeGuide";
    public static final String robotEasyMode = "RobotEasyMode";

    // air purifier
    public static final String robotSinglePuriEnter = "ROBOT_SINGLE_PURI_ENTER";
    public static final String robotSinglePuriQuit = "ROBOT_SINGLE_PURI_QUIT";
    public static final String robotSinglePuriStart = "ROBOT_SINGLE_PURI_START";
    public static final String robotSwitchToSinglePuriConfirm = "ROBOT_SWITCH_TO_SINGLE_PURI_CONFIRM";
    public static final String robotSwitchToSinglePuriCancel = "ROBOT_SWITCH_TO_SINGLE_PURI_CANCEL";
    /**
     * "ROBOT_SMART_MODE_" values give enter, ignore, click, switch and setup save; they share
     * "ROBOT_SMART_" with the smart virtual-wall values, so a filter on that shorter prefix
     * catches both families.
     */
    public static final String robotSmartModeEnter = "ROBOT_SMART_MODE_ENTER";
    public static final String robotSmartModeIgnore = "ROBOT_SMART_MODE_IGNORE";
    public static final String robotSmartModeClick = "ROBOT_SMART_MODE_CLICK";
    public static final String robotSmartModeSwitch = "ROBOT_SMART_MODE_SWITCH";
    public static final String robotSmartModeSetupSave = "ROBOT_SMART_MODE_SETUP_SAVE";
    public static final String robotFilterExpiredStopConfirm = "ROBOT_FILTER_EXPIRED_STOP_CONFIRM";

    // wifi configuration
    public static final String robotWifiGuideTryConnectingWlap = "ROBOT_WIFI_GUIDE_TRY_CONNECTING_WLAP";
    public static final String robotWifiGuideThreeQrpBack = "ROBOT_WIFI_GUIDE_THREE_QRP_BACK";
    public static final String robotWifiGuideAutoConnectingWlap = "ROBOT_WIFI_GUIDE_AUTO_CONNECTING_WLAP";
    public static final String robotWifiGuideThreeQrpReplay = "ROBOT_WIFI_GUIDE_THREE_QRP_REPLAY";
    public static final String robotWifiGuideThreeBackWlap = "ROBOT_WIFI_GUIDE_THREE_BACK_WLAP";
    public static final String roboWifiGuideThreeSnFailManual = "ROBO_WIFI_GUIDE_THREE_SN_FAIL_MANUAL";
    public static final String roboWifiGuideThreeSnFailRetry = "ROBO_WIFI_GUIDE_THREE_SN_FAIL_RETRY";
    public static final String roboWifiGuideThreeSnFailBack = "ROBO_WIFI_GUIDE_THREE_SN_FAIL_BACK";
    public static final String roboWifiGuideThreeSnSearch = "ROBO_WIFI_GUIDE_THREE_SN_SEARCH";
    public static final String robotWifiQrpTimeOut = "ROBOT_WIFI_QRP_TIME_OUT";
    /**
     * This value starts "ROBOT_WIFI_TIME_OUT_QRP_" rather than "ROBOT_WIFI_QRP_", so it falls
     * outside the QRP prefix even though it sits among those keys.
     */
    public static final String robotWifiTimeOutQrpRefresh = "ROBOT_WIFI_TIME_OUT_QRP_REFRESH";
    public static final String robotWifiQrpBackgroundSuccess = "ROBOT_WIFI_QRP_BACKGROUND_SUCCESS";
    public static final String robotWifiQrpHowToScan = "ROBOT_WIFI_QRP_HOWTOSCAN";
    public static final String robotWifiQrpScanSucceed = "ROBOT_WIFI_QRP_SCAN_SUCCEED";
    public static final String robotWifiQrpSuccess = "ROBOT_WIFI_QRP_SUCCESS";
    public static final String robotWifiQrpFail = "ROBOT_WIFI_QRP_FAIL";
    public static final String robotWifiQrpFailedRetry = "ROBOT_WIFI_QRP_FAILED_RETRY";
    public static final String robotWifiQrpFailedOther = "ROBOT_WIFI_QRP_FAILED_OTHER";
    /**
     * "ROBOT_WIFI_AP_FAIL", like the QRP and BLE fail values, is a prefix of nothing here, but
     * "ROBOT_WIFI_QRP_FAIL" prefixes "ROBOT_WIFI_QRP_FAILED_RETRY" and "_FAILED_OTHER", because
     * FAILED begins with FAIL; a startsWith test on a fail key therefore also counts its retry
     * keys.
     */
    public static final String robotWifiApSuccess = "ROBOT_WIFI_AP_SUCCESS";
    public static final String robotWifiApFail = "ROBOT_WIFI_AP_FAIL";
    public static final String robotWifiWifiConfigeBack5g = "ROBOT_WIFI_WIFICONFIGE_BACK_5G";
    public static final String robotWifiWifiConfigeBack = "ROBOT_WIFI_WIFICONFIGE_BACK";
    public static final String robotWifiWifiConfigeNext = "ROBOT_WIFI_WIFICONFIGE_NEXT";
    /**
     * "ROBOT_WIFI_WIFICONFIGE_NEXT" is itself a value and prefixes the tip values, the NEXT_5G
     * values, "_NEXT_WLAP" and "_NEXT_OLD_WLAP".
     */
    public static final String robotWifiWifiConfigeNextElnolorTip = "ROBOT_WIFI_WIFICONFIGE_NEXT_ELNOLOR_TIP";
    public static final String robotWifiWifiConfigeNextSpaceTip = "ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP";
    public static final String robotWifiWifiConfigeNextNopasswordTip = "ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP";
    /**
     * Password visibility has six keys, VISIABLE and INVISIABLE, each plain, _WLAP and _OLD_WLAP;
     * since "INVISIABLE" contains "VISIABLE", a contains test on the shorter word matches all six.
     */
    public static final String robotWifiWifiConfigePasswordVisiable = "ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE";
    public static final String robotWifiWifiConfigePasswordInvisiable = "ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE";
    public static final String robotWifiWifiConfigePasswordVisiableWlap = "ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE_WLAP";
    public static final String robotWifiWifiConfigePasswordInvisiableWlap = "ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE_WLAP";
    public static final String robotWifiWifiConfigePasswordVisiableOldWlap = "ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE_OLD_WLAP";
    public static final String robotWifiWifiConfigePasswordInvisiableOldWlap = "ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE_OLD_WLAP";
    /**
     * "ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING" prefixes its 5G, WLAP and OLD_WLAP forms but not
     * the 5G-tip troubleshooting value, which has "NEXT_5G_TIP_" in between.
     */
    public static final String robotWifiWifiConfigeTroubleshooting = "ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING";
    public static final String robotWifiWifiConfigeTroubleshooting5g = "ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_5G";
    public static final String robotWifiWifiConfigeTroubleshootingWlap = "ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_WLAP";
    public static final String robotWifiWifiConfigeTroubleshootingOldWlap = "ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_OLD_WLAP";
    public static final String robotWifiWifiConfigeDlkAndAsddd = "ROBOT_WIFI_WIFICONFIGE_DLKANDASDDD";
    public static final String robotWifiConfigingConnectRouter = "ROBOT_WIFI_CONFIGING_CONNECT_ROUTER";
    public static final String robotWifiConfigingConnectRouterWlap = "ROBOT_WIFI_CONFIGING_CONNECT_ROUTER_WLAP";
    public static final String robotWifiConfigingResult = "ROBOT_WIFI_CONFIGING_RESULT";
    public static final String robotWifiConfigingResultWlap = "ROBOT_WIFI_CONFIGING_RESULT_WLAP";
    public static final String robotWifiConfigingNullSsid = "ROBOT_WIFI_CONFIGING_NULL_SSID";
    public static final String robotWifiConfigingBleEnter = "ROBOT_WIFI_CONFIGING_BLE_ENTER";
    public static final String robotWifiConfigingBleCancel = "ROBOT_WIFI_CONFIGING_BLE_CANCEL";
    public static final String robotWifiConfigingCloseWifiWlap = "ROBOT_WIFI_CONFIGING_CLOSE_WIFI_WLAP";
    public static final String robotWifiConfigingPullScResultWlap = "ROBOT_WIFI_CONFIGING_PULLSCRESULT_WLAP";
    /**
     * "ROBOT_WIFI_CONFIG_" is a third configuration prefix next to "CONFIGING_" and
     * "WIFICONFIGE_"; "ROBOT_WIFI_CONFIG" without the underscore also starts every CONFIGING_
     * value, so a filter must include the trailing underscore to keep the two apart.
     */
    public static final String robotWifiConfigFail = "ROBOT_WIFI_CONFIG_FAIL";
    public static final String robotWifiConfigFailWlap = "ROBOT_WIFI_CONFIG_FAIL_WLAP";
    public static final String robotWifiConfigFailedRetry = "ROBOT_WIFI_CONFIG_FAILED_RETRY";
    public static final String robotWifiConfigFailedRetryWlap = "ROBOT_WIFI_CONFIG_FAILED_RETRY_WLAP";
    /**
     * "ROBOT_WIFI_CONFIG_FAILED_RETRY" prefixes "_RETRY_MORE", and both have _WLAP forms;
     * "_RETRY_WLAP" is not a prefix of "_RETRY_MORE_WLAP", since they differ right after "RETRY_".
     */
    public static final String robotWifiConfigFailedRetryMore = "ROBOT_WIFI_CONFIG_FAILED_RETRY_MORE";
    public static final String robotWifiConfigFailedRetryMoreWlap = "ROBOT_WIFI_CONFIG_FAILED_RETRY_MORE_WLAP";
    public static final String robotWifiConfigFailedMacAddress = "ROBOT_WIFI_CONFIG_FAILED_MACADDRESS";
    public static final String robotWifiConfigFailedBack = "ROBOT_WIFI_CONFIG_FAILED_BACK";
    public static final String robotWifiConfigSuccess = "ROBOT_WIFI_CONFIG_SUCCESS";
    public static final String robotWifiConfigSuccessWlap = "ROBOT_WIFI_CONFIG_SUCCESS_WLAP";
    /**
     * "ROBOT_WIFI_CONFIG_SUCCESS" prefixes all three other success values, the _WLAP, _BUTTON and
     * _BUTTON_WLAP forms.
     */
    public static final String robotWifiConfigSuccessButton = "ROBOT_WIFI_CONFIG_SUCCESS_BUTTON";
    public static final String robotWifiConfigSuccessButtonWlap = "ROBOT_WIFI_CONFIG_SUCCESS_BUTTON_WLAP";
    public static final String robotWifiClickOnlineService = "ROBOT_WIFI_CLICK_ONLINE_SERVICE";
    public static final String robotWifiClickOnlineServiceWlap = "ROBOT_WIFI_CLICK_ONLINE_SERVICE_WLAP";
    /**
     * The five ROBOT_WIFI_TEST_ values share that prefix and none is a prefix of another, so each
     * can be matched by startsWith or equals with the same result.
     */
    public static final String robotWifiTestConnectInternet = "ROBOT_WIFI_TEST_CONNECT_INTERNET";
    public static final String robotWifiTestGhz = "ROBOT_WIFI_TEST_GHZ";
    public static final String robotWifiTestEncryption = "ROBOT_WIFI_TEST_ENCRYPTION";
    public static final String robotWifiTestConnect443 = "ROBOT_WIFI_TEST_CONNECT_443";
    public static final String robotWifiTestConnect8883 = "ROBOT_WIFI_TEST_CONNECT_8883";
    /**
     * The DISCOVER_ values split into HOME_WIFI, FAIL and SUCCESS branches, all ending in _WLAP
     * with no plain partner. Because _WLAP comes last, a branch's base value prefixes nothing:
     * "ROBOT_WIFI_DISCOVER_FAIL_WLAP" is not a prefix of "ROBOT_WIFI_DISCOVER_FAIL_BACK_WLAP".
     */
    public static final String robotWifiDiscoverHomeWifiWlap = "ROBOT_WIFI_DISCOVER_HOME_WIFI_WLAP";
    public static final String robotWifiDiscoverHomeWifiBackWlap = "ROBOT_WIFI_DISCOVER_HOME_WIFI_BACK_WLAP";
    public static final String robotWifiDiscoverFailWlap = "ROBOT_WIFI_DISCOVER_FAIL_WLAP";
    public static final String robotWifiDiscoverFailBackWlap = "ROBOT_WIFI_DISCOVER_FAIL_BACK_WLAP";
    public static final String robotWifiDiscoverFailRetryWlap = "ROBOT_WIFI_DISCOVER_FAIL_RETRY_WLAP";
    public static final String robotWifiDiscoverFailNotFindWlap = "ROBOT_WIFI_DISCOVER_FAIL_NOT_FIND_WLAP";
    public static final String robotWifiDiscoverSuccessWlap = "ROBOT_WIFI_DISCOVER_SUCCESS_WLAP";
    public static final String robotWifiDiscoverSuccessChooseWlap = "ROBOT_WIFI_DISCOVER_SUCCESS_CHOOSE_WLAP";
    public static final String robotWifiDiscoverSuccessBackWlap = "ROBOT_WIFI_DISCOVER_SUCCESS_BACK_WLAP";
    public static final String robotWifiDiscoverSuccessNotFindWlap = "ROBOT_WIFI_DISCOVER_SUCCESS_NOT_FIND_WLAP";
    public static final String robotWifiDiscoverSuccessChooseByManualWlap = "ROBOT_WIFI_DISCOVER_SUCCESS_CHOOSE_BYMANUAL_WLAP";
    public static final String robotWifiScanBleBack = "ROBOT_WIFI_SCAN_BLE_BACK";
    public static final String robotWifiScanFail = "ROBOT_WIFI_SCAN_FAIL";
    public static final String robotWifiToQr = "ROBOT_WIFI_TO_QR";
    public static final String robotWifiBleRescan = "ROBOT_WIFI_BLE_RESCAN";
    /**
     * "ROBOT_WIFI_BLE_CONNECT" prefixes its _SUCCESS and _FAIL values, so the bare connect key
     * must be matched exactly; "ROBOT_WIFI_BLE_FAIL" likewise prefixes the two FAILED_ values.
     */
    public static final String robotWifiBleConnect = "ROBOT_WIFI_BLE_CONNECT";
    public static final String robotWifiBleConnectSuccess = "ROBOT_WIFI_BLE_CONNECT_SUCCESS";
    public static final String robotWifiBleConnectFail = "ROBOT_WIFI_BLE_CONNECT_FAIL";
    public static final String robotWifiBleSuccess = "ROBOT_WIFI_BLE_SUCCESS";
    public static final String robotWifiBleFail = "ROBOT_WIFI_BLE_FAIL";
    public static final String robotWifiBleFailedRetry = "ROBOT_WIFI_BLE_FAILED_RETRY";
    public static final String robotWifiBleFailedOther = "ROBOT_WIFI_BLE_FAILED_OTHER";
    /**
     * "ROBOT_WIFI_LIST_RESCAN" lacks the "SCAN_" segment after LIST_, so it is not covered by the
     * "ROBOT_WIFI_LIST_SCAN_" prefix of the enter, back and fail values.
     */
    public static final String robotWifiListScanEnter = "ROBOT_WIFI_LIST_SCAN_ENTER";
    public static final String robotWifiListScanBack = "ROBOT_WIFI_LIST_SCAN_BACK";
    public static final String robotWifiListScanFail = "ROBOT_WIFI_LIST_SCAN_FAIL";
    public static final String robotWifiListRescan = "ROBOT_WIFI_LIST_RESCAN";

    // esim
    public static final String robotEsimConfigingEnter = "ROBOT_ESIM_CONFIGING_ENTER";
    /**
     * The ESIM values follow the same enter, cancel, success, fail and retry shape as the wifi
     * configuration values, and "ROBOT_ESIM_FAIL" again prefixes "ROBOT_ESIM_FAILED_RETRY" because
     * FAILED begins with FAIL.
     */
    public static final String robotEsimConfigingCancel = "ROBOT_ESIM_CONFIGING_CANCEL";
    public static final String robotEsimSuccess = "ROBOT_ESIM_SUCCESS";
    public static final String robotEsimFail = "ROBOT_ESIM_FAIL";
    public static final String robotEsimFailedRetry = "ROBOT_ESIM_FAILED_RETRY";
    public static final String robotEsimOccupyEnter = "ROBOT_ESIM_OCCUPY_ENTER";
    public static final String robotEsimOccupyCancel = "ROBOT_ESIM_OCCUPY_CANCEL";
    public static final String robotEsimHowUnbindEnter = "ROBOT_ESIM_HOW_UNBIND_ENTER";
    public static final String robotEsimHowShareEnter = "ROBOT_ESIM_HOW_SHARE_ENTER";
    public static final String robotEsimInputSnEnter = "ROBOT_ESIM_INPUT_SN_ENTER";
    public static final String robotEsimInputSnNext = "ROBOT_ESIM_INPUT_SN_NEXT";
    public static final String robotEsimSafeTimeUnbind = "ROBOT_ESIM_SAFE_TIME_UNBIND";

    /**
     * Privacy constants carry no fields, so each key is the constant itself: name() returns its
     * identifier, and ordinal() its zero-based position, so FIRST_RL_PAGE_SHOW is 0 and
     * FIRST_UAPP_PAGE_SHOW is 4. Renaming a constant changes name(), and inserting one anywhere
     * but the end shifts every later ordinal, so any stored form built from either stops matching;
     * Privacy.valueOf throws IllegalArgumentException for text that names no constant.
     */
    public enum Privacy {
        FIRST_RL_PAGE_SHOW,
        FIRST_RL_REGION_CHOOSE,
        FIRST_RL_LANGUAGE_CHOOSE,
        FIRST_RL_NEXT_BUTTON,
        FIRST_UAPP_PAGE_SHOW,
        FIRST_UAPP_UA_CLICK,
        FIRST_UAPP_PP_CLICK,
        FIRST_UAPP_UA_CHECK,
        FIRST_UAPP_UA_UNCHECK,
        FIRST_UAPP_PP_CHECK,
        FIRST_UAPP_PP_UNCHECK,
        FIRST_UAPP_NEXT_BUTTON,
        FIRST_UAPP_AGREE_BUTTON,
        FIRST_UAPP_DISAGREE_BUTTON,
        /**
         * The UAPP_POP_ONE_, _TWO_ and _THREE_ groups share the same ten suffixes except the last:
         * ONE and TWO end with CONFIRM and REFUSE, THREE with CONFIRM and EXIT. Building the name
         * UAPP_POP_THREE_REFUSE and passing it to valueOf therefore throws.
         */
        UAPP_POP_ONE_SHOW,
        UAPP_POP_ONE_UA_CLICK,
        UAPP_POP_ONE_PP_CLICK,
        UAPP_POP_ONE_UA_CHECK,
        UAPP_POP_ONE_UA_UNCHECK,
        UAPP_POP_ONE_PP_CHECK,
        UAPP_POP_ONE_PP_UNCHECK,
        /**
         * This constant has no UA or PP segment, unlike the four check constants before it, so it
         * is a separate key from both UAPP_POP_ONE_UA_UNCHECK and UAPP_POP_ONE_PP_UNCHECK; the TWO
         * and THREE groups repeat this pattern.
         */
        UAPP_POP_ONE_UNCHECK,
        UAPP_POP_ONE_CONFIRM,
        UAPP_POP_ONE_REFUSE,
        UAPP_POP_TWO_SHOW,
        UAPP_POP_TWO_UA_CLICK,
        UAPP_POP_TWO_PP_CLICK,
        UAPP_POP_TWO_UA_CHECK,
        UAPP_POP_TWO_UA_UNCHECK,
        UAPP_POP_TWO_PP_CHECK,
        UAPP_POP_TWO_PP_UNCHECK,
        UAPP_POP_TWO_UNCHECK,
        UAPP_POP_TWO_CONFIRM,
        UAPP_POP_TWO_REFUSE,
        UAPP_POP_THREE_SHOW,
        UAPP_POP_THREE_UA_CLICK,
        UAPP_POP_THREE_PP_CLICK,
        UAPP_POP_THREE_UA_CHECK,
        UAPP_POP_THREE_UA_UNCHECK,
        UAPP_POP_THREE_PP_CHECK,
        UAPP_POP_THREE_PP_UNCHECK,
        UAPP_POP_THREE_UNCHECK,
        UAPP_POP_THREE_CONFIRM,
        UAPP_POP_THREE_EXIT,
        SECURITY_DELETE_BUTTON,
        SECURITY_RETURN_BUTTON,
        DELETE_RETURN_BUTTON,
        DELETE_FAQ_BUTTON,
        DELETE_DELETE_BUTTON,
        /**
         * DELETE_POP, DELETE_POP_CONFIRM and DELETE_POP_CANCEL share a name prefix but are
         * distinct constants, so a switch over Privacy needs a separate case for each, and only a
         * startsWith on name() would group them.
         */
        DELETE_CONFIRM_BUTTON,
        DELETE_POP,
        DELETE_POP_CONFIRM,
        DELETE_POP_CANCEL,
        OTHERSET_PUSH_BUTTON,
        OTHERSET_RECOMMEND_BUTTON,
        OTHERSET_PRIVACY_BUTTON,
        /**
         * valueOf needs these three GENERALAETTING_ names exactly as declared.
         * GENERALAETTING_CLEAR_SUCCESS and SETTINGSCACHE_CLEAR_SUCCESS below are two distinct
         * constants, and neither name() equals the lower-case settingsCacheClearSuccess value in
         * the String fields.
         */
        GENERALAETTING_CLEAR_SUCCESS,
        GENERALAETTING_RECOMMEND,
        GENERALAETTING_PRIVACY_BUTTON,
        SETTINGSCACHE_CLEAR_SUCCESS,
        /**
         * These switch constants differ from the lower-case recommend_resource_ values and the
         * PUSH_MESSAGE_ values among the String fields; an enum constant never equals a String, so
         * only its name() text can be compared with those fields.
         */
        RECOMMEND_MAIN_SWITCH,
        RECOMMEND_AD_SWITCH,
        PUSH_MAIN_SWITCH,
        SETTINGSAREA_SECURITY_BUTTON,
        SETTINGSMULTILANG_OTHERSET_BUTTON,
        /**
         * As the last of the 66 constants, SETTINGS_ACCOUNT_BUTTON has ordinal 65, equal to
         * values().length - 1; appending a constant after it leaves every existing ordinal
         * unchanged.
         */
        SETTINGS_ACCOUNT_BUTTON
    }

    /**
     * Like Privacy, FeedbackHelp constants carry no fields, so name() and ordinal() are all they
     * supply. Twelve names equal the values of help String fields above and one equals
     * feedbackChooseTypeButton's value, so for those thirteen FeedbackHelp.X.name() gives the same
     * text as the matching String field; HELP_WEBSITE_BUTTON and most HELP_ROBOT_ and
     * HELP_MORE_INFO_ constants have no String counterpart.
     */
    public enum FeedbackHelp {
        HELP_ROBOT_MORE_BUTTON,
        HELP_ROBOT_MORE_MODEL_BUTTON,
        HELP_MORE_INFO_CLICK_BUTTON,
        HELP_MORE_INFO_FAQ_CLICK,
        HELP_ROBOT_PIC_CLICK,
        HELP_ROBOT_VIDEO_CLICK,
        HELP_ROBOT_IM_CLICK,
        HELP_ROBOT_IM_CLICK_DOWNLOAD,
        HELP_ROBOT_FAQ_CLICK,
        /**
         * The FAQ constants are seven distinct keys: FAQ_CLICK, the three FAQ_ALL_ forms here and
         * FAQ_SEARCH, FAQ_KEYWORD_CLICK and FAQ_KEYWORD_SEARCH further down. Declaring them apart
         * affects only their ordinals, not their names.
         */
        HELP_ROBOT_FAQ_ALL_CLICK,
        HELP_ROBOT_FAQ_ALL_SEARCH_CLICK,
        HELP_ROBOT_FAQ_ALL_KEYWORD_CLICK,
        HELP_ROBOT_ARTICLE_TIPS_CLICK,
        HELP_RETURN_BUTTON,
        HELP_LIVECHAT_BUTTON,
        HELP_TELEPHONE_BUTTON,
        HELP_WEBSITE_BUTTON,
        HELP_LIVECHAT_BUTTON_QUEUE,
        HELP_LIVECHAT_BUTTON_QUEUE_CANCEL,
        HELP_LIVECHAT_BUTTON_QUEUE_MESSAGE,
        HELP_LIVECHAT_BUTTON_OUT_TIME,
        HELP_LIVECHAT_BUTTON_OUT_TIME_CANCEL,
        HELP_LIVECHAT_BUTTON_OUT_TIME_MESSAGE,
        HELP_ROBOT_BUTTON,
        HELP_ROBOT_CATEGORY_CLICK,
        HELP_ROBOT_FAQ_SEARCH,
        HELP_ROBOT_FAQ_KEYWORD_CLICK,
        HELP_ROBOT_FAQ_KEYWORD_SEARCH,
        HELP_FEEDBACK_BUTTON,
        HELP_RECORD_BUTTON,
        /**
         * This is the only constant here without the HELP_ prefix and the last of 31, so its
         * ordinal is 30; appending after it keeps every earlier ordinal unchanged.
         */
        FEEDBACK_CHOOSETYPE_BUTTON
    }
}
