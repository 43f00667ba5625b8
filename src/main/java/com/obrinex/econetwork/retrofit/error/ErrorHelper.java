package com.obrinex.econetwork.retrofit.error;

import android.text.TextUtils;
import android.util.MalformedJsonException;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import logging.Logger;
import com.obrinex.globalapp.multilang.core.MultiLangManager;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorHelper {
    
    public static final String LOG_TAG = "";
    
    private final static String CHANNEL_NAME = "Global App";
    
    //Mapping from API to API NUMBER for monitoring API errors.
    private static HashMap<String, String> API_CODES = new HashMap<>();
    static {
        
        //user module
        API_CODES.put("user/checkAgreement", "001");             //Checking User Agreement
        API_CODES.put("user/acceptAgreement", "002");            //Accepting User Agreement
        API_CODES.put("user/checkLogin", "003");                 //Checking User Login State
        API_CODES.put("user/queryChangeArea", "004");            //Querying Login Region
        API_CODES.put("user/changeArea", "005");                 //Changing Login Region
        API_CODES.put("user/changeLang", "006");                 //Changing Display Language
        API_CODES.put("user/sendSmsVerifyCode", "007");          //Sending SMS Verifying Code
        API_CODES.put("user/checkSmsVerifyCode", "008");         //Checking SMS Verifying Code
        API_CODES.put("user/sendEmailVerifyCode", "009");        //Sending Email Verifying Code
        API_CODES.put("user/checkEmailVerifyCode", "010");       //Checking Email Verifying Code
        API_CODES.put("user/registerByEmail", "011");            //Email Registration
        API_CODES.put("user/login", "012");                      //Login
        API_CODES.put("user/quickLoginByMobile", "013");         //Quick Login By Mobile
        API_CODES.put("user/logout", "014");                     //Logout
        API_CODES.put("user/checkAccountRegistered", "015");     //Checking account registered
        API_CODES.put("user/getUserAccountInfo", "016");         //Getting user account info
        API_CODES.put("user/modifyPassword", "017");             //Modifying password
        API_CODES.put("user/setPassword", "018");                //Setting password
        API_CODES.put("user/resetPassword", "019");              //Reset password
        API_CODES.put("user/checkAgreementBatch", "020");        //Batch Checking User Agreement
        API_CODES.put("user/acceptAgreementBatch", "021");       //Batch Accepting User Agreement
        
        //Auth Module
        API_CODES.put("auth/getAuthCode", "022");     //Get Auth Code
        
        /***Common driver module*****************************************************************************/
        API_CODES.put("common/checkAPPVersion", "101");      //Checking App Version
        API_CODES.put("common/getAgreementURL", "102");      //Getting User Agreement Url
        API_CODES.put("common/uploadDeviceInfo", "103");    //Uploading Device Info
        API_CODES.put("common/uploadErrorLog", "104");      //Uploading Error Log
        API_CODES.put("common/getCustomerServiceByArea", "105"); //Getting Customer Service list
        API_CODES.put("common/getIntlFeedbackStartInfo", "106"); //Getting Feedback start Info
        API_CODES.put("common/getAgreementURLBatch", "107"); //Batch Getting User Agreement Url
        API_CODES.put("common/getSystemReminder", "108"); //Getting system reminder
        API_CODES.put("common/getXnTimeRestriction", "109"); //Getting xn time restriction info
        API_CODES.put("common/getCustomerServiceByArea", "110"); //Same key as 105, so this number replaces it
        /***Common driver module*****************************************************************************/
        
        /***shop module*****************************************************************************/
        API_CODES.put("shop/getCnWapShopConfig", "201");          //Getting china web-based shop configuration
        /***shop module*****************************************************************************/
        
        
        /****ad module*****************************************************************************/
        API_CODES.put("ad/getAdByPositionType", "202");         //Getting banner AD by position
        API_CODES.put("ad/noticeAlertBannerAd", "203");         //Confirming alert banner AD show state
        API_CODES.put("ad/getBootScreen", "204");         //Getting boot screen AD
        /****ad module*****************************************************************************/
        
        
        /****message module*****************************************************************************/
        API_CODES.put("message/getMsgList", "205");         // Getting message list
        API_CODES.put("message/msgOperate", "206");         // Operating on messages
        API_CODES.put("message/hasUnreadMsg", "207");         // Checking has unread message
        API_CODES.put("message/deleteAllMsg", "208");         // Deleting all messages
        /****message module*****************************************************************************/
        
        
        /****feedback module*****************************************************************************/
        API_CODES.put("feedback/createFeedback", "209");         // Creating Feedback
        API_CODES.put("feedback/getFeedbackList", "210");         // Getting feedback List
        API_CODES.put("feedback/getFeedbackDetail", "211");         // Getting feedback detail
        /****feedback module*****************************************************************************/
        
        
        /****robot module*****************************************************************************/
        API_CODES.put("robot/createConfNetFailureRecord", "301");         // Creating robot configuring net failure record
        /****robot module*****************************************************************************/
        
        /*****Bigdata Reporting Service********************************************************/
        
        API_CODES.put("Global_BigDataDomainForwardAPI","302");
        API_CODES.put("","303");
        
        /*****Bigdata Reporting Service********************************************************/
        
        /*****File Manage Service********************************************************/
        API_CODES.put("file/uplSingleFile","304");
        API_CODES.put("file/downloadSinglePrivateFile","305");
        API_CODES.put("file/getSinglePrivateFileUrl","306");
        /*****File Manage Service********************************************************/
    }
    
    public static String describe(ApiError apiError) {
        if (apiError == null) {
            return "";
        }
        return apiError.getMessage() + "(" + apiError.getExtra() + "," + apiError.getCode() +
                ")";
    }
    
    public static String findApiCode(String url) {
        for (String key : API_CODES.keySet()) {
            if (url.contains(key)) {
                return API_CODES.get(key);
            }
        }
        return "";
    }
    
    public static void reportError(String errorNumber, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String apiNumber = findApiCode(url);
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("request_api_number", apiNumber);
        params.put("request_error_number", errorNumber);
        params.put("request_channel", CHANNEL_NAME);
        Logger.info(LOG_TAG, String.format("errorNumber = %s, url = %s , apinumber = %s",
                errorNumber, url, apiNumber));
        
        BigDataReporter.getInstance().reportEventWithParams("MONITORING_LOG", params);
    }
    
    public static NetworkIOException toNetworkIOException(Exception e, String url) {
        String errorCode;
        String errorMsg;
        if (e instanceof SocketTimeoutException) {
            reportError("-9002", url);
            errorCode = "-9002";
            errorMsg = "";
        } else if (e instanceof ConnectException) {
            reportError("-9003", url);
            errorCode = "-9003";
            errorMsg = "";
        } else if (e instanceof HttpException) {
            reportError("-9004", url);
            errorCode = "-9004";
            errorMsg = "";
        } else if (e instanceof UnknownHostException) {
            reportError("-9005", url);
            errorCode = "-9005";
            errorMsg = "";
        }else if (e instanceof MalformedJsonException) {
            reportError("-9006", url);
            errorCode = "-9006";
            errorMsg = "";
        } else if (e instanceof EOFException) {
            reportError("-9006", url);
            errorCode = "-9006";
            errorMsg = "";
        } else if (e instanceof NoNetException) {
            reportError("-9007", url);
            errorCode = "-9007";
            errorMsg = (String) MultiLangManager.getInstance().getLanguageMap().get("deviceList_offline_promt_tip_text");
        } else if (e instanceof SSLHandshakeException) {
            reportError("-9008", url);
            errorCode = "-9008";
            errorMsg = "";
        } else {
            reportError("-9001" + (e == null || e.getClass() == null ? "" : "("+e.getClass().getSimpleName()+")"), url);
            errorCode = "-9001";
            errorMsg = "";
        }
        return new NetworkIOException(errorCode, errorMsg, url);
    }
}
