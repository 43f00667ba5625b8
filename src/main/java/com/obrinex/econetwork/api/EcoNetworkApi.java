/*
 * Declares the backend HTTP endpoints the app calls as a Retrofit service interface. Retrofit
 * turns each abstract method into one request: the method annotation gives the verb and relative
 * path, and the parameter annotations give the query, form or multipart values. Every method
 * returns an rx Observable of a NetWorkResponse wrapper, so callers compose requests as RxJava
 * streams and read the payload type from the wrapper's type argument. Many calls take uid and
 * accessToken as query parameters on each invocation. Because the interface keeps no session
 * state, callers must supply those values every time.
 */
package com.obrinex.econetwork.api;

import com.obrinex.econetwork.bean.AdBootScreen;
import com.obrinex.econetwork.bean.AdPositionResponse;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.AgreementUrlBean;
import com.obrinex.econetwork.bean.AppUploadConfig;
import com.obrinex.econetwork.bean.Area;
import com.obrinex.econetwork.bean.AreaDataWithVersion;
import com.obrinex.econetwork.bean.AreaInfo;
import com.obrinex.econetwork.bean.AreaSupportServiceInfoResponse;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.bean.BottomNavigationInfoResponse;
import com.obrinex.econetwork.bean.CardGroupCount;
import com.obrinex.econetwork.bean.ChangeAreaBean;
import com.obrinex.econetwork.bean.CheckAccountRegisteredBean;
import com.obrinex.econetwork.bean.CheckMobileLoginBean;
import com.obrinex.econetwork.bean.CheckPasswordBean;
import com.obrinex.econetwork.bean.CheckVerifyCodeBean;
import com.obrinex.econetwork.bean.CheckVersionBean;
import com.obrinex.econetwork.bean.CnWapShopConfigResponse;
import com.obrinex.econetwork.bean.CommerceMessageList;
import com.obrinex.econetwork.bean.ConfigMap;
import com.obrinex.econetwork.bean.CustomerServiceBean;
import com.obrinex.econetwork.bean.DomainReplacer;
import com.obrinex.econetwork.bean.EchatParam;
import com.obrinex.econetwork.bean.FeedbackDetailResponse;
import com.obrinex.econetwork.bean.FeedbackListResponse;
import com.obrinex.econetwork.bean.IntlFeedbackStartInfoResponse;
import com.obrinex.econetwork.bean.LoginBindMobileBean;
import com.obrinex.econetwork.bean.MallConponCard;
import com.obrinex.econetwork.bean.MobileAreaNoInfos;
import com.obrinex.econetwork.bean.MoreHelpFaq;
import com.obrinex.econetwork.bean.OrderGroupCountResponse;
import com.obrinex.econetwork.bean.SaveUserDetailsResp;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.econetwork.bean.SystemReminder;
import com.obrinex.econetwork.bean.UplSingleFileResponse;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserCenterPageInfo;
import com.obrinex.econetwork.bean.UserDetailInfo;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.bean.UserMenuGroup;
import com.obrinex.econetwork.bean.UserMenuInfo;
import com.obrinex.econetwork.bean.UserReceiveInfoResponse;
import com.obrinex.econetwork.bean.UserSaveReceiveInfoResp;
import com.obrinex.econetwork.bean.XnTimeRestriction;
import com.obrinex.econetwork.bean.common.Timestamp;
import com.obrinex.econetwork.bean.common.WebPage;
import com.obrinex.econetwork.bean.deregistration.Reason;
import com.obrinex.econetwork.bean.feedback.EcoFeedbackInitialProduct;
import com.obrinex.econetwork.bean.feedback.EcoFeedbackReadStatus;
import com.obrinex.econetwork.bean.feedback.EcoFeedbackRobotDetail;
import com.obrinex.econetwork.bean.feedback.EcoProductSeries;
import com.obrinex.econetwork.bean.feedback.EcoRobotFeedbackFAQ;
import com.obrinex.econetwork.bean.feedback.Keywords;
import com.obrinex.econetwork.bean.privacy.AgreementAcceptInfo;
import com.obrinex.econetwork.bean.privacy.AgreementCheck;
import com.obrinex.econetwork.bean.settings.RecommendSettings;
import com.obrinex.econetwork.bean.store.MallGoodsData;
import com.obrinex.econetwork.bean.store.ModuleDynamicData;
import com.obrinex.econetwork.bean.store.ModulePartsData;
import com.obrinex.econetwork.bean.store.ModuleStarData;
import com.obrinex.econetwork.bean.store.StoreIndexDetail;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create, so nothing here holds
 * state. Retrofit checks each method's annotations when it first prepares that method and throws
 * IllegalArgumentException if a combination is invalid. Every path is relative with no leading
 * slash, so it is appended to the base URL's own path, which Retrofit requires to end in a slash.
 * Returning rx.Observable needs an RxJava 1 call adapter on the Retrofit instance, and the
 * NetWorkResponse payload is decoded by whichever converter that instance registers.
 */
public interface EcoNetworkApi {

    //--------user
    /**
     * 建议（青睐）设置
     */
    @GET("userSetting/getSuggestionSetting")
    Observable<NetWorkResponse<RecommendSettings>> getSuggestionSetting(@Query("accessToken") String accessToken,
                                                               @Query("uid") String uid);

    /**
     * Writes one entry of the preferences that getSuggestionSetting reads back. settingKey names
     * the entry and val carries its new value as a String, so the caller must format booleans or
     * numbers as text first. The change travels on a GET, with every value URL-encoded into the
     * query string. Retrofit drops any parameter passed as null, so a null settingKey or val
     * produces a request that lacks that key rather than one with an empty value. With a Void
     * payload type, only the NetWorkResponse envelope carries the outcome back to the caller.
     */
    @GET("userSetting/updateSuggestionSetting")
    Observable<NetWorkResponse<Void>> updateSuggestionSetting(@Query("accessToken") String accessToken,
                                                     @Query("uid") String uid,
                                                     @Query("settingKey") String settingKey,
                                                     @Query("val") String val);

    /**
     * 登录（账号密码）
     *
     * @param account
     * @param password
     * @return
     */
    @GET("user/login")
    Observable<NetWorkResponse<UserLoginBean>> login(
            @Query("account") String account,
            @Query("password") String password
    );

    /**
     * 一键登录
     *
     * @param token
     * @return
     */
    @GET("user/oneClickLogin")
    Observable<NetWorkResponse<UserLoginBean>> oneClickLogin(
            @Query("token") String token
    );

    /**
     * 快捷登录:手机+验证码
     *
     * @param mobileAreaNo
     * @param mobile
     * @param verifyId
     * @param verifyCode
     * @return
     */
    @GET("user/quickLoginByMobile")
    Observable<NetWorkResponse<UserLoginBean>> quickLoginByMobile(
            @Query("mobileAreaNo") String mobileAreaNo,
            @Query("mobile") String mobile,
            @Query("verifyId") String verifyId,
            @Query("verifyCode") String verifyCode
    );

    /**
     * 账号注册资源
     *
     * @param accountType
     * @param account
     * @return
     */
    @GET("user/checkAccountRegistered")
    Observable<NetWorkResponse<CheckAccountRegisteredBean>> checkAccountRegistered(
            @Query("accountType") String accountType,
            @Query("account") String account
    );

    /***
     * 修改密码
     * @param uid 用户ID
     * @param accessToken 访问令牌
     * @param password 密码
     * @param newPassword 新密码
     * @return
     */
    @GET("user/modifyPassword")
    Observable<NetWorkResponse<Void>> modifyPassword(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //密码
            @Query("password") String password,
            @Query("newPassword") String newPassword
    );

    /***
     * 校验用户资源
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/checkLogin")
    Observable<NetWorkResponse<UserLoginBean>> checkLogin(
            //用户ID
            @Query("uid") String uid,
            //授权码
            @Query("accessToken") String accessToken
    );

    /***
     * 密码校验
     * @param uid
     * @param accessToken
     * @param password
     * @return
     */
    @GET("user/verifyPassword")
    Observable<NetWorkResponse<CheckPasswordBean>> verifyPassword(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("password") String password
    );


    /**
     * 发送短信验证码
     */
    @GET("user/sendSmsVerifyCode")
    Observable<NetWorkResponse<SendVerifyCodeBean>> sendSmsVerifyCode(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("mobileAreaNo") String mobileAreaNo,
            @Query("mobile") String mobile,
            @Query("verifyType") String verifyType
    );

    /**
     * 校验验证码资源
     */
    @GET("user/checkSmsVerifyCode")
    Observable<NetWorkResponse<CheckVerifyCodeBean>> checkSmsVerifyCode(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //区域码
            @Query("mobileAreaNo") String mobileAreaNo,
            //手机号
            @Query("mobile") String mobile,
            //验证ID
            @Query("verifyId") String verifyId,
            //验证码
            @Query("verifyCode") String verifyCode,
            //验证类型
            @Query("verifyType") String verifyType
    );

    /**
     * 发送邮箱验证码
     */
    @GET("user/sendEmailVerifyCode")
    Observable<NetWorkResponse<SendVerifyCodeBean>> sendEmailVerifyCode(
            @Query("email") String email,
            @Query("verifyType") String verifyType
    );

    /**
     * 校验邮箱验证码
     */
    @GET("user/checkEmailVerifyCode")
    Observable<NetWorkResponse<CheckVerifyCodeBean>> checkEmailVerifyCode(
            @Query("email") String email,
            @Query("verifyId") String verifyId,
            @Query("verifyCode") String verifyCode,
            @Query("verifyType") String verifyType
    );

    /**
     * 邮箱注册资源
     *
     * @param acceptNewestAgreement
     * @param email
     * @param password
     * @param acceptSuggestion
     * @return
     */
    @GET("user/registerByEmail")
    Observable<NetWorkResponse<UserLoginBean>> registerByEmail(
            @Query("acceptNewestAgreement") String acceptNewestAgreement,
            @Query("email") String email,
            @Query("password") String password,
            @Query("acceptSuggestion") String acceptSuggestion
    );

    /***
     * 手机号注册
     * @param acceptNewestAgreement 接受最新的协议
     * @param mobileAreaNo 区域码
     * @param mobile 手机号
     * @param verifyId 验证ID
     * @param verifyCode 验证码
     * @param password 密码
     * @param acceptSuggestion 接受推荐
     * @return
     */
    @GET("user/registerByMobile")
    Observable<NetWorkResponse<UserLoginBean>> registerByMobile(
            //接受最新的协议
            @Query("acceptNewestAgreement") String acceptNewestAgreement,
            //区域码
            @Query("mobileAreaNo") String mobileAreaNo,
            //手机号
            @Query("mobile") String mobile,
            //验证ID
            @Query("verifyId") String verifyId,
            //验证码
            @Query("verifyCode") String verifyCode,
            //密码
            @Query("password") String password,
            //接受推荐
            @Query("acceptSuggestion") String acceptSuggestion
    );

    /**
     * 登录并绑定手机号
     */
    @GET("user/loginBindMobile")
    Observable<NetWorkResponse<LoginBindMobileBean>> loginBindMobile(
            @Query("account") String account,
            //密码
            @Query("password") String password,
            //验证ID
            @Query("verifyId") String verifyId,
            //验证码
            @Query("verifyCode") String verifyCode,
            //区域码
            @Query("mobileAreaNo") String mobileAreaNo,
            //手机号
            @Query("mobile") String mobile
    );

    /**
     * 登录并强制绑定手机号
     */
    @GET("user/loginForceBindMobile")
    Observable<NetWorkResponse<UserLoginBean>> loginForceBindMobile(
            @Query("account") String account,
            //密码
            @Query("password") String password,
            //验证ID
            @Query("verifyId") String verifyId,
            //验证码
            @Query("verifyCode") String verifyCode,
            //区域码
            @Query("mobileAreaNo") String mobileAreaNo,
            //手机号
            @Query("mobile") String mobile
    );

    /**
     * 登录前校验手机号
     */
    @GET("user/loginCheckMobile")
    Observable<NetWorkResponse<CheckMobileLoginBean>> loginCheckMobile(
            //区域码
            @Query("mobileAreaNo") String mobileAreaNo,
            @Query("account") String account,
            @Query("password") String password
    );

    /**
     * 用户绑定第三方账户
     */
    @GET("user/bindThirdLogin")
    Observable<NetWorkResponse<BindMobileBean>> bindThirdLogin(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //第三方登陆授权令牌
            @Query("token") String token,
            @Query("openId") String openId,
            //第三方账号授权信息
            @Query("authInfo") String authInfo,
            //第三方平台类型
            @Query("accountType") String accountType
    );

    /**
     * 用户解绑第三方账户
     */
    @GET("user/unbindThirdLogin")
    Observable<NetWorkResponse<Void>> unbindThirdLogin(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //第三方平台类型
            @Query("accountType") String accountType
    );

    /**
     * 第三方平台登录校验手机号
     *
     * @param token       第三方登录授权令牌
     * @param openId
     * @param authInfo    用户信息
     * @param accountType 第三方平台类型
     */
    @GET("user/thirdLoginCheckMobile")
    Observable<NetWorkResponse<CheckMobileLoginBean>> thirdLoginCheckMobile(
            @Query("token") String token,
            @Query("openId") String openId,
            @Query("authInfo") String authInfo,
            @Query("accountType") String accountType
    );

    /**
     * 第三方平台绑定手机号
     */
    @GET("user/thirdLoginBindMobile")
    Observable<NetWorkResponse<LoginBindMobileBean>> thirdLoginBindMobile(
            @Query("token") String token,
            @Query("openId") String openId,
            @Query("authInfo") String authInfo,
            @Query("accountType") String accountType,
            @Query("verifyId") String verifyId,
            @Query("verifyCode") String verifyCode,
            @Query("mobileAreaNo") String mobileAreaNo,
            @Query("mobile") String mobile
    );

    /**
     * 第三方平台强制绑定手机号
     *
     * @param token       第三方登录授权令牌
     * @param openId
     * @param authInfo    用户信息
     * @param accountType 第三方平台类型
     * @return
     */
    @GET("user/thirdLoginForceBindMobile")
    Observable<NetWorkResponse<UserLoginBean>> thirdLoginForceBindMobile(
            @Query("token") String token,
            @Query("openId") String openId,
            @Query("authInfo") String authInfo,
            @Query("accountType") String accountType,
            @Query("verifyId") String verifyId,
            @Query("verifyCode") String verifyCode,
            @Query("mobileAreaNo") String mobileAreaNo,
            @Query("mobile") String mobile
    );

    /**
     * 用户绑定邮箱
     */
    @GET("user/bindEmail")
    Observable<NetWorkResponse<Void>> bindEmail(
            @Query("accessToken") String accessToken,
            @Query("uid") String uid,
            //绑定类型
            @Query("bindType") String bindType,
            //邮箱
            @Query("email") String email,
            @Query("serialNo") String serialNo,
            //邮箱验证码
            @Query("verifyCode") String verifyCode,
            //验证ID
            @Query("verifyId") String verifyId,
            //验证码类型
            @Query("verifyType") String verifyType
    );

    /**
     * 用户绑定手机号
     */
    @GET("user/bindMobile")
    Observable<NetWorkResponse<BindMobileBean>> bindMobile(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("mobileAreaNo") String mobileAreaNo,
            @Query("mobile") String mobile,
            @Query("verifyId") String verifyId,
            @Query("verifyCode") String verifyCode,
            //绑定类型
            @Query("bindType") String bindType,
            @Query("serialNo") String serialNo
    );

    /**
     * 用户强制绑定手机号
     */
    @GET("user/forceBindMobile")
    Observable<NetWorkResponse<Void>> forceBindMobile(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("mobileAreaNo") String mobileAreaNo,
            @Query("mobile") String mobile,
            @Query("verifyId") String verifyId,
            @Query("verifyCode") String verifyCode,
            //绑定类型
            @Query("bindType") String bindType,
            @Query("serialNo") String serialNo
    );

    /**
     * 用户强制绑定第三方账户
     */
    @GET("user/forceBindThirdLogin")
    Observable<NetWorkResponse<Void>> forceBindThirdLogin(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("token") String token,
            @Query("openId") String openId,
            @Query("authInfo") String authInfo,
            @Query("accountType") String accountType
    );

    /**
     * 切换语言
     *
     * @param uid
     * @param accessToken
     * @param fromLang
     * @param toLang
     * @return
     */
    @GET("user/changeLang")
    Observable<NetWorkResponse<Void>> changeLang(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("fromLang") String fromLang,
            @Query("toLang") String toLang
    );

    /**
     * 用户退出
     */
    @GET("user/logout")
    Observable<NetWorkResponse<Void>> logout(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    //--------配置
    @GET("common/getMobileAreaNoList")
    Observable<NetWorkResponse<MobileAreaNoInfos>> getMobileAreaNoList();

    /**
     * 重置密码
     */
    @GET("user/resetPassword")
    Observable<NetWorkResponse<Void>> resetPassword(
            //设置密码流程的串号
            @Query("serialNo") String serialNo,
            @Query("password") String password
    );

    /**
     * 设置密码
     */
    @GET("user/setPassword")
    Observable<NetWorkResponse<Void>> setPassword(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("password") String password
    );

    /**
     * 用户完善资料
     */
    @GET("user/modifyDetailInfo")
    Observable<NetWorkResponse<SaveUserDetailsResp>> modifyDetailInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //用户昵称
            @Query("name") String name,
            //用户性别
            @Query("gender") String gender,
            //用户生日
            @Query("birthday") String birthday,
            //省id
            @Query("provinceId") String provinceId,
            //市id
            @Query("cityId") String cityId,
            //区域id
            @Query("areaId") String areaId,
            //用户邮箱
            @Query("email") String email,
            //家庭面积
            @Query("familyArea") String familyArea,
            //房屋类型
            @Query("houseType") String houseType,
            //家庭成员
            @Query("familyMembers") String familyMembers,
            //爱好
            @Query("hobbies") String hobbies,
            //其他爱好
            @Query("otherHobbies") String otherHobbies
    );

    /***
     * 获取基本信息
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getDetailInfo")
    Observable<NetWorkResponse<UserDetailInfo>> getDetailInfo(
            //用户ID
            @Query("uid") String uid,
            //访问令牌
            @Query("accessToken") String accessToken
    );

    /**
     * 批量接受协议
     */
    @GET("user/acceptAgreementBatch")
    Observable<NetWorkResponse<Void>> acceptAgreementBatch(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //协议ID的IDs，多个用,分割
            @Query("agreementIds") String agreementIds,
            @Query("acceptTime") long acceptTime
    );


    /**
     * 批量接受协议
     */
    @GET("user/acceptAgreementBatch")
    Observable<NetWorkResponse<Void>> acceptAgreementBatchSimple(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //协议ID的IDs，多个用,分割
            @Query("agreementIds") String agreementIds
    );

    /**
     * 批量校验协议
     */
    @GET("user/checkAgreementBatch")
    Observable<NetWorkResponse<List<AgreementResponse>>> checkAgreementBatch(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 用户APP菜单信息配置
     */
    @GET("user/getUserMenuInfo")
    Observable<NetWorkResponse<UserMenuInfo>> getUserMenuInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * Fetches the user centre page data as a single UserCenterPageInfo object, separate from the
     * three menu calls that follow. Only uid and accessToken are sent, both as query strings. If
     * either is null, Retrofit leaves that key out of the URL instead of sending an empty value. A
     * caller without a session therefore has to decide for itself whether to make the request at
     * all. Nothing in the declaration caches the result, so any reuse of the data across screens
     * has to happen in the calling code.
     */
    @GET("user/getUserCenterPageInfo")
    Observable<NetWorkResponse<UserCenterPageInfo>> getUserCenterPageInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * Reads menu configuration from user/getMyUserMenuInfo, a different path from the one
     * getUserMenuInfo uses, although both decode into the same UserMenuInfo type. Because the
     * response class is shared, any change to UserMenuInfo affects how the bodies of both
     * endpoints are parsed, and both must still fit it afterwards. The parameters are the same uid
     * and accessToken pair as the neighbouring menu calls, with null values left out of the query
     * string. Callers choose between the two declarations by the server path they need, not by
     * their arguments.
     */
    @GET("user/getMyUserMenuInfo")
    Observable<NetWorkResponse<UserMenuInfo>> getMyUserMenuInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * Calls the same user/getUserMenuInfo path as getUserMenuInfo, but asks the converter to
     * decode the payload as a List of UserMenuGroup rather than a single UserMenuInfo. Retrofit
     * keys each service method by its Java method, not by its path, so two declarations that share
     * one endpoint coexist without conflict. Each one parses the same response body into its own
     * type. Anyone changing the payload of this endpoint has to keep both declarations in mind,
     * and check both result types against the JSON that comes back.
     */
    @GET("user/getUserMenuInfo")
    Observable<NetWorkResponse<List<UserMenuGroup>>> getUserMenuGroups(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 修改用户头像
     */
    @GET("user/center/modifyUserHeadImg")
    Observable<NetWorkResponse<UserAccountInfoBean>> modifyUserHeadImg(
            //用户id
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //七牛上传图片成功后的，返回的文件id
            @Query("fileId") String fileId,
            //系统生成的文件编号
            @Query("fileNo") String fileNo
    );

    //修改昵称
    @GET("user/center/modifyUserNickname")
    Observable<NetWorkResponse<Void>> modifyUserNickname(
            //用户id
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //昵称
            @Query("nickname") String nickname
    );

    /**
     * 获取用户账户信息
     */
    @GET("user/getUserAccountInfo")
    Observable<NetWorkResponse<UserAccountInfoBean>> getUserAccountInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 获取优惠券列表
     */
    @GET("user/getUserCardBagList")
    Observable<NetWorkResponse<List<MallConponCard>>> getUserCardBagList(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 按卡券类型分组统计卡包数量
     */
    @GET("user/getUserCardBagGroupCount")
    Observable<NetWorkResponse<List<CardGroupCount>>> getUserCardBagGroupCount(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("cardTypes") String cardTypes
    );

    /**
     * Returns per-group order counts as a List of OrderGroupCountResponse for the uid and
     * accessToken pair. Unlike getUserCardBagGroupCount just above, which narrows the count with a
     * cardTypes value, this call takes no filter parameter. The choice of groups is therefore made
     * entirely on the server, and the caller receives whatever list comes back. Code that reads
     * the result should handle an empty list and should not assume a fixed number or order of
     * groups, since the declaration promises neither.
     */
    @GET("user/getOrderGroupCount")
    Observable<NetWorkResponse<List<OrderGroupCountResponse>>> getOrderGroupCount(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );


    /***
     * 查询更换地区
     * @param uid
     * @param accessToken
     * @param fromArea cn|中国地区 intl|国际地区
     * @param toArea cn|中国地区 intl|国际地区
     * @return
     */
    @GET("user/queryChangeArea")
    Observable<NetWorkResponse<ChangeAreaBean>> queryChangeArea(
            //用户ID
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //切换地区 cn|中国地区 intl|国际地区
            @Query("fromArea") String fromArea,
            //切换地区 cn|中国地区 intl|国际地区
            @Query("toArea") String toArea
    );

    /***
     * 更换地区
     * @param uid
     * @param accessToken
     * @param fromArea cn|中国地区 intl|国际地区
     * @param toArea cn|中国地区 intl|国际地区
     * @return
     */
    @GET("user/changeArea")
    Observable<NetWorkResponse<ChangeAreaBean>> changeArea(
            //用户ID
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //切换地区 cn|中国地区 intl|国际地区
            @Query("fromArea") String fromArea,
            //切换地区 cn|中国地区 intl|国际地区
            @Query("toArea") String toArea
    );


    //-- 收货地址相关

    /**
     * 获取用户收货地址列表
     */
    @GET("user/getReceiveInfoList")
    Observable<NetWorkResponse<UserReceiveInfoResponse>> getReceiveInfoList(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //页码
            @Query("pageIndex") int pageIndex,
            //页大小
            @Query("pageSize") int pageSize
    );

    /**
     * 新建/修改 用户收货地址
     */
    @GET("user/saveReceiveInfo")
    Observable<NetWorkResponse<UserSaveReceiveInfoResp>> saveReceiveInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            //收货信息id
            @Query("receiveId") String receiveId,
            //是否设置为默认收货地址
            @Query("isDefault") String isDefault,
            //收件人姓名
            @Query("receiverName") String receiverName,
            //收件手机号码
            @Query("receiverMobile") String receiverMobile,
            //省份id
            @Query("provinceId") String provinceId,
            //城市id
            @Query("cityId") String cityId,
            //区域id
            @Query("areaId") String areaId,
            //地址明细
            @Query("address") String address
    );

    /**
     * 删除地址
     */
    @GET("user/deleteReceiveInfo")
    Observable<NetWorkResponse<Void>> deleteReceiveInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("receiveId") String receiveId
    );

    //--------区域数据
    @GET
    Observable<NetWorkResponse<AreaDataWithVersion>> getAreaDataByUrl(@Url String url);

    //--------banner
    @GET("ad/getBootScreen")
    Observable<NetWorkResponse<AdBootScreen>> getBootScreen(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("length") int width,
            @Query("width") int height
    );

    /**
     * Fetches the ad configured for one placement, chosen by the positionType string, and decodes
     * it into AdPositionResponse. getBootScreen above sends two int dimension values, which as
     * primitives are always present in its query string; this call identifies the slot by type
     * alone. positionType is sent after URL encoding, and a null value is dropped from the query,
     * so the request goes out without it. noticeAlertBannerAd further down reports an ad back to
     * the server by its adId, a separate call that the caller makes itself.
     */
    @GET("ad/getAdByPositionType")
    Observable<NetWorkResponse<AdPositionResponse>> getAdByPositionType(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("positionType") String positionType
    );

    /**
     * 获取全部产品系列及产品
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("product/getAllProductSeriesAndProduct")
    Observable<NetWorkResponse<EcoProductSeries>> getAllProductSeriesAndProduct(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 获取单个产品信息
     *
     * @param model
     * @param materialNo
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("help/getProductHelpIndex")
    Observable<NetWorkResponse<EcoFeedbackRobotDetail>> getProductHelpIndex(
            @Query("model") String model,
            @Query("materialNo") String materialNo,
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /*获取初始化聊天相关参数*/
    @GET("common/getInitEchatParam")
    Observable<NetWorkResponse<EchatParam>> getInitEchatParam(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("chatType") String chatType,
            @Query("goodsId") String goodsId
    );

    /*获取客服信息*/
    @GET("common/getCustomerServiceByArea")
    Observable<NetWorkResponse<CustomerServiceBean>> getCustomerServiceByArea();

    //--------建议

    /**
     * 获取当前地区支持的服务信息
     */
    @GET("common/getCurrentAreaSupportServiceInfo")
    Observable<NetWorkResponse<AreaSupportServiceInfoResponse>> getCurrentAreaSupportServiceInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 获取国外反馈起始信息
     */
    @GET("common/getIntlFeedbackStartInfo")
    Observable<NetWorkResponse<IntlFeedbackStartInfoResponse>> getIntlFeedbackStartInfo(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 创建反馈
     *
     * @param uid
     * @param accessToken
     * @param feedbackCreateData 创建反馈数据
     * @return
     */
    @GET("feedback/createFeedback")
    Observable<NetWorkResponse<String>> createFeedback(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("feedbackCreateData") String feedbackCreateData
    );

    /**
     * 获取反馈列表
     *
     * @param uid
     * @param accessToken
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("feedback/getFeedbackList")
    Observable<NetWorkResponse<FeedbackListResponse>> getFeedbackList(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取反馈详情
     *
     * @param uid
     * @param accessToken
     * @param feedbackId
     * @return
     */
    @GET("feedback/getFeedbackDetail")
    Observable<NetWorkResponse<FeedbackDetailResponse>> getFeedbackDetail(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("feedbackId") String feedbackId
    );

    /**
     * 获取反馈阅读状态
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("feedback/getFeedbackReadStatus")
    Observable<NetWorkResponse<EcoFeedbackReadStatus>> getFeedbackReadStatus(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 创建配网失败记录
     *
     * @param accessToken
     * @param uid
     * @param robotModel
     * @param materialNo
     * @param system
     * @param model
     * @param netType
     * @param netRouterSSID
     * @param netRouterBand
     * @param mobile
     * @param failureCount
     * @return
     */
    @GET("robot/createConfNetFailureRecord")
    Observable<NetWorkResponse<Void>> createConfNetFailureRecord(
            @Query("accessToken") String accessToken,
            @Query("uid") String uid,
            @Query("robotModel") String robotModel,
            @Query("materialNo") String materialNo,
            @Query("system") String system,
            @Query("model") String model,
            @Query("netType") String netType,
            @Query("netRouterSSID") String netRouterSSID,
            @Query("netRouterBand") String netRouterBand,
            @Query("mobile") String mobile,
            @Query("failureCount") String failureCount
    );

    /**
     * 获取全部常见问题
     *
     * @param uid
     * @param accessToken
     * @param moduleId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("help/getMoreHelpFaqPage")
    Observable<NetWorkResponse<MoreHelpFaq>> getMoreHelpFaqPage(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("moduleId") String moduleId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取初始化数据
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("help/getHelpIndex")
    Observable<NetWorkResponse<EcoFeedbackInitialProduct>> getHelpIndex(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 获取问题列表
     *
     * @param materialNo
     * @param uid
     * @param accessToken
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("help/getProductFaqPage")
    Observable<NetWorkResponse<EcoRobotFeedbackFAQ>> getProductFaqPage(
            @Query("materialNo") String materialNo,
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex
    );

    /**
     * 搜索问题
     *
     * @param uid
     * @param accessToken
     * @param searchWords
     * @param materialNo
     * @return
     */
    @GET("help/searchProductFaq")
    Observable<NetWorkResponse<EcoRobotFeedbackFAQ>> searchProductFaq(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("searchWords") String searchWords,
            @Query("materialNo") String materialNo
    );

    /**
     * Fetches keyword data for one product, identified by materialNo, alongside getProductFaqPage
     * and searchProductFaq, which also key on materialNo. Here materialNo is declared before uid
     * and accessToken. Retrofit appends query parameters in declaration order, so the URL lists
     * materialNo first, although the server receives all three as named keys either way.
     * Reordering the parameters therefore changes only their position in the URL, never their
     * names. A null materialNo is omitted from the query rather than sent empty. The result
     * decodes into the Keywords type.
     */
    @GET("help/getProductFaqKeywords")
    Observable<NetWorkResponse<Keywords>> getProductFaqKeywords(
            @Query("materialNo") String materialNo,
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    //--------消息

    /**
     * 操作消息
     */
    @POST("message/msgOperate")
    Observable<NetWorkResponse<Void>> msgOperate(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("operateType") String operateType,
            //消息id逗号隔开
            @Query("msgIds") String msgIds
    );

    /**
     * 商品消息列表
     */
    @GET("message/getMsgList")
    Observable<NetWorkResponse<CommerceMessageList>> getMsgList(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 删除全部信息
     */
    @GET("message/deleteAllMsg")
    Observable<NetWorkResponse<Void>> deleteAllMsg(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 是否有未读商业消息
     */
    @GET("message/hasUnreadMsg")
    Observable<NetWorkResponse<String>> hasUnreadMsg(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    //--------协议

    /**
     * 校验本地协议
     */
    @GET("agreement/checkLocalAgreement")
    Observable<NetWorkResponse<AgreementCheck>> checkLocalAgreement(
            //	协议IDs，多个用,分割
            @Query("agreementIds") String agreementIds,
            //手机号
            @Query("mobile") String mobile,
            //手机号区域码
            @Query("mobileAreaNo") String mobileAreaNo,
            //	场景
            @Query("scene") String scene
    );

    /**
     * 获取用户协议接受详情
     */
    @GET("agreement/getUserAcceptInfo")
    Observable<NetWorkResponse<AgreementAcceptInfo>> getUserAcceptInfo(
            @Query("accessToken") String accessToken,
            @Query("uid") String uid
    );

    //协议
    @GET("common/getAgreementURL")
    Observable<NetWorkResponse<AgreementUrlBean>> getAgreementUrl(
            @Query("type") String type
    );
    @GET("common/getAgreementURLBatch")
    Observable<NetWorkResponse<List<AgreementResponse>>> getAgreementUrlBatch(
            @Query("uid") String ui,
            @Query("accessToken") String accessToken
    );

    /**
     * Looks up web pages by the keys string and returns a List of WebPage. All keys arrive as one
     * query value, so when several pages are wanted the caller must already have joined them into
     * the single string the server expects; Retrofit does no splitting or joining. No uid or
     * accessToken is sent, so the call needs no user identifiers from the caller. A null keys
     * value drops the only parameter, leaving the request without any query string at all.
     */
    @GET("common/getWebPageByKeys")
    Observable<NetWorkResponse<List<WebPage>>> getWebPageByKeys(
            @Query("keys") String keys
    );

    /**
     * Fetches configuration entries for the requested keys as a List of ConfigMap. As in
     * getWebPageByKeys, all keys travel as one query string, but uid and accessToken are sent here
     * too. Declaration order puts those two before keys in the URL. The returned list holds
     * whatever the server sends: the declaration does not promise one entry per requested key, or
     * any particular order. Code that reads the list should look entries up rather than index them
     * by position, and should handle an empty list.
     */
    @GET("common/getConfig")
    Observable<NetWorkResponse<List<ConfigMap>>> getConfig(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("keys") String keys
    );

    /**
     * 国内版商城配置
     */
    @GET("shop/getCnWapShopConfig")
    Observable<NetWorkResponse<CnWapShopConfigResponse>> getCnWapShopConfig(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /***
     * 检测区域是否有更新并获取更新后的所有区域信息
     * @param version 当前地址版本号
     * @return
     */
    @GET("common/getAreas")
    Observable<NetWorkResponse<Area>> getAreas(
            @Query("version") String version
    );

    /***
     * 获取当前区域最新区域信息
     * @param version 当前地址版本号
     * @return
     */
    @GET("common/getAreaInfo")
    Observable<NetWorkResponse<AreaInfo>> getAreaInfo(
            @Query("version") int version
    );

    /**
     * Sends it as a String and ct as an int to common/checkAPPVersion and decodes the answer as a
     * CheckVersionBean. Because ct is a primitive int, it can never be null, so it always appears
     * in the query string, written in decimal by Retrofit's built-in string conversion. The String
     * parameter it is dropped when null, just like the String parameters elsewhere in this
     * interface. No uid or accessToken is included, so only these two values shape the request's
     * query string.
     */
    @GET("common/checkAPPVersion")
    Observable<NetWorkResponse<CheckVersionBean>> checkVersion(
            @Query("it") String it,
            @Query("ct") int ct
    );

    /**
     * Fetches bottom navigation data as a BottomNavigationInfoResponse, sending uid on its own
     * with no accessToken. uid is the only parameter, so passing null leaves the request with no
     * query string at all, because Retrofit omits null query values rather than sending empty
     * ones. Since the result is one wrapper object and not a List, code that consumes it reads
     * whatever structure BottomNavigationInfoResponse defines, rather than iterating over the
     * payload directly.
     */
    @GET("common/getBottomNavigateInfoList")
    Observable<NetWorkResponse<BottomNavigationInfoResponse>> getBottomNavigateInfoList(
            @Query("uid") String uid
    );

    /***
     * 获取服务器时间
     * @return
     */
    @GET("common/getTimestamp")
    Observable<NetWorkResponse<Timestamp>> getTimestamp();

    /**
     * 通知横幅广告已弹出
     */
    @GET("ad/noticeAlertBannerAd")
    Observable<NetWorkResponse<Void>> noticeAlertBannerAd(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("adId") String adId
    );

    //系统提醒
    @GET("common/getSystemReminder")
    Observable<NetWorkResponse<SystemReminder>> getSystemReminder(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("deviceOpenNotificationFlag") String deviceOpenNotificationFlag
    );

    /**
     * Sends only uid and accessToken to common/noticeAlertSystemReminder and expects no payload,
     * as its Void type shows. noticeAlertBannerAd names an adId, but this call carries no
     * identifier for a reminder. Nothing in the request therefore tells one reminder apart from
     * another; only the user pair does. It follows getSystemReminder, which carries an extra
     * deviceOpenNotificationFlag value and decodes a SystemReminder. The caller decides when to
     * send this notice, because neither declaration links the two calls.
     */
    @GET("common/noticeAlertSystemReminder")
    Observable<NetWorkResponse<Void>> noticeAlertSystemReminder(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * 获取小能客服的时间限制
     */
    @GET("common/getXnTimeRestriction")
    Observable<NetWorkResponse<XnTimeRestriction>> getXnTimeRestriction(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("xnWorkType") String xnWorkType
    );

    /**
     * 获取七牛文件上传参数
     */
    @GET("common/getQiniuUploadParams")
    Observable<NetWorkResponse<AppUploadConfig>> getQiniuUploadParams(
            @Query("accessToken") String accessToken,
            @Query("uid") String uid,
            @Query("fileName") String fileName,
            @Query("fileScene") String fileScene
    );

    /***
     * 上传单个文件
     * @param fileScene 文件场景
     * @param file
     * @return
     */
    @Multipart
    @POST("file/uplSingleFile")
    Observable<NetWorkResponse<UplSingleFileResponse>> uploadSingleFile(
            @Query("accessToken") String accessToken,
            @Query("uid") String uid,
            @Query("fileName") String fileName,
            @Query("fileScene") String fileScene,
            @Part MultipartBody.Part file
    );

    /**
     * 确认注销账号
     */
    @GET("cancellation/confirm")
    Observable<NetWorkResponse<Void>> confirmCancellation(
            @Query("accessToken") String accessToken,
            @Query("data") String data,
            @Query("uid") String uid
    );

    /**
     * 注销原因列表
     */
    @GET("cancellation/reasonList")
    Observable<NetWorkResponse<List<Reason>>> getCancellationReasonList();

    /***
     * 获取域名
     * @return
     */
    @GET("common/getDomain")
    Observable<NetWorkResponse<DomainReplacer>> getDomain();

    /**
     * Sends nine device values as query strings to common/uploadDeviceInfo, with no uid or
     * accessToken. Every parameter is a String, so any of them may be null; Retrofit drops null
     * ones instead of sending empty keys, and the remaining values still go out in the same
     * request. Each value is URL-encoded on its own, so characters inside one value cannot split
     * it into extra parameters. The keys appear in the URL in declaration order, and only the
     * envelope comes back, because the payload type is Void.
     */
    @GET("common/uploadDeviceInfo")
    Observable<NetWorkResponse<Void>> uploadDeviceInfo(
            @Query("imsi") String imsi,
            @Query("netType") String netType,
            @Query("deviceNum") String deviceNum,
            @Query("simCode") String simCode,
            @Query("model") String model,
            @Query("baseStation") String baseStation,
            @Query("system") String system,
            @Query("tokenJiguang") String tokenJiguang,
            @Query("tokenFcm") String tokenFcm
    );

    /***
     * 上传域名故障信息
     * @param note
     * @param domain
     * @param status
     * @return
     */
    @GET("common/uploadDomainInfo")
    Observable<NetWorkResponse<Void>> uploadDomainInfo(
            @Query("note") String note,
            @Query("domain") String domain,
            @Query("status") String status
    );

    /**
     * 上传错误日志
     */
    @FormUrlEncoded
    @POST("common/uploadErrorLog")
    Observable<NetWorkResponse<Void>> uploadErrorLog(@Field("errorLog") String body);

    /**
     * Loads the mall index page as a StoreIndexDetail for the given uid and accessToken. The mall
     * calls that follow, getIndexHotCommodity, getStarGoods, getModuleHotCommodity and
     * getIndexPartsList, each also take an indexId string. This is the only mall call here that
     * does not, so it is the one a caller can make without an index value. Null uid or accessToken
     * values are left out of the query string, as they are elsewhere in this interface.
     */
    @GET("mall/getIndexDetail")
    Observable<NetWorkResponse<StoreIndexDetail>> getIndexDetail(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken
    );

    /**
     * Fetches items for one mall index as MallGoodsData, selected on the server by indexId and
     * queryType. getModuleHotCommodity further down uses the same mall/getIndexHotCommodity path,
     * adds a moduleId and uses ModuleDynamicData as its result type, so two declarations parse
     * bodies from one endpoint. This declaration never sends moduleId. Passing null for queryType
     * or indexId drops that key, which makes the request differ from what the server would see
     * with the value present.
     */
    @GET("mall/getIndexHotCommodity")
    Observable<NetWorkResponse<MallGoodsData>> getIndexHotCommodity(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("indexId") String indexId,
            @Query("queryType") String queryType
    );

    /**
     * Requests mall/getStarGoods for one mall index, identified by indexId, and decodes the answer
     * as ModuleStarData. Unlike the two calls on the getIndexHotCommodity path, it takes no
     * queryType or moduleId, so indexId, together with uid and accessToken, is the whole of the
     * request. A null indexId is dropped from the query string by Retrofit rather than sent as an
     * empty value. Any change to the ModuleStarData type affects only this call.
     */
    @GET("mall/getStarGoods")
    Observable<NetWorkResponse<ModuleStarData>> getStarGoods(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("indexId") String indexId
    );

    /**
     * Uses the same mall/getIndexHotCommodity path as getIndexHotCommodity, but adds a moduleId
     * query key and decodes the payload as ModuleDynamicData instead of MallGoodsData. Retrofit
     * treats the two as separate methods, so they coexist without conflict. On the wire they
     * differ only by moduleId, which Retrofit omits when it is null. A call here with a null
     * moduleId therefore produces the same query keys as getIndexHotCommodity, yet still parses
     * into ModuleDynamicData. Query order is uid, accessToken, indexId, moduleId, queryType.
     */
    @GET("mall/getIndexHotCommodity")
    Observable<NetWorkResponse<ModuleDynamicData>> getModuleHotCommodity(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("indexId") String indexId,
            @Query("moduleId") String moduleId,
            @Query("queryType") String queryType
    );

    /**
     * Fetches mall/getIndexPartsList for one mall index as ModulePartsData, sending uid,
     * accessToken and indexId as query strings in that order. It shares the indexId parameter with
     * the other mall calls, so the caller can aim all of them at the same index by passing the
     * same value. Any null argument is left out of the URL by Retrofit rather than sent empty, and
     * the result type is used by no other declaration here.
     */
    @GET("mall/getIndexPartsList")
    Observable<NetWorkResponse<ModulePartsData>> getIndexPartsList(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("indexId") String indexId
    );


    // Account calls of part account.
    @GET("user/deleteAccount")
    Observable<NetWorkResponse<Void>> deleteAccount(
            @Query("uid") String uid,
            @Query("accessToken") String accessToken,
            @Query("verifyCode") String verifyCode
    );

    @GET
    Observable<NetWorkResponse<AreaDataWithVersion>> getAreaData(@Url String url);

    /** Asks for a person's help after a robot's Wi-Fi setup failed (wifi_config ServiceApplyHelper). */
    @GET("robot/applyManualHelp")
    Observable<NetWorkResponse<Void>> applyManualHelp(
            @Query("accessToken") String accessToken,
            @Query("uid") String uid,
            @Query("mid") String mid,
            @Query("sn") String sn,
            @Query("phoneModel") String phoneModel,
            @Query("osVersion") String osVersion,
            @Query("networkType") String networkType,
            @Query("wifiName") String wifiName,
            @Query("wifiBand") String wifiBand,
            @Query("mobile") String mobile,
            @Query("failCount") String failCount
    );
}
