/*
 * Declares the Retrofit HTTP endpoints the app uses for accounts, login and binding, agreements,
 * messages, feedback and help, mall pages, ads and common configuration. Each endpoint returns an
 * RxJava 1 Observable of a NetWorkResponse envelope around a bean. Retrofit builds the
 * implementation from the annotations, and with its RxJava adapter a request is sent only when the
 * returned Observable is subscribed. Relative paths resolve against the Retrofit instance's base
 * URL, except in getAreaDataByUrl, whose @Url argument replaces the path. The interface keeps no
 * state: authenticated calls take uid and accessToken as arguments on every call, and most values
 * travel as URL query parameters.
 */
package app.api;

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

public interface EcoNetworkApi {

    /**
     *  系统提示
     */
    @GET("common/getSystemReminder")
    Observable<NetWorkResponse<SystemReminder>> getSystemReminder(@Query("uid") String uid,
                                                           @Query("accessToken") String accessToken,
                                                           @Query("deviceOpenNotificationFlag") String deviceOpenNotificationFlag);

    /**
     * 检查短信验证码
     *
     * @param serialNo      序列号，跟手机号对应
     * @param verifyId      验证id
     * @param verifyCode    验证码
     * @return
     */
    @GET("user/checkSmsVerifyCode")
    Observable<NetWorkResponse<CheckVerifyCodeBean>> checkSmsVerifyCode(@Query("uid") String uid,
                                                                 @Query("accessToken") String accessToken,
                                                                 @Query("mobileAreaNo") String mobileAreaNo,
                                                                 @Query("encryptMobile") String serialNo,
                                                                 @Query("verifyId") String verifyId,
                                                                 @Query("verifyCode") String verifyCode,
                                                                 @Query("verifyType") String verifyType);

    /**
     * 上傳可使用的域名
     */
    @GET("common/uploadDomainInfo")
    Observable<NetWorkResponse<Void>> uploadDomainInfo(@Query("note") String note,
                                                @Query("domain")String domain,
                                                @Query("status")String status);

    /**
     * 获取修改区域协议
     * @param fromArea  用户的当前区域
     * @param toArea    第三方登录过程中获取的新地区
     * @return
     */
    @GET("user/queryChangeArea")
    Observable<NetWorkResponse<ChangeAreaBean>> queryChangeArea(@Query("uid") String uid,
                                                         @Query("accessToken") String accessToken,
                                                         @Query("fromArea") String fromArea,
                                                         @Query("toArea") String toArea);
    /**
     * 更改用户地区（第三方登录或地区兼容切换时）
     * @param fromArea  用户的当前区域
     * @param toArea    第三方登录过程中获取的新地区
     * @return
     */
    @GET("user/changeArea")
    Observable<NetWorkResponse<ChangeAreaBean>> changeArea(@Query("uid") String uid,
                                                         @Query("accessToken") String accessToken,
                                                         @Query("fromArea") String fromArea,
                                                         @Query("toArea") String toArea);
    /**
     * 获取用户卡券卡包统计
     * @param cardTypes     5:全部权益卡，6：17佑卡，7：伯恩卡，8：内购券，9：其它
     * @return
     */
    @GET("user/getUserCardBagGroupCount")
    Observable<NetWorkResponse<List<CardGroupCount>>> getUserCardBagGroupCount(@Query("uid") String uid,
                                                                                 @Query("accessToken") String accessToken,
                                                                                 @Query("cardTypes") String cardTypes);


    /**
     *
     * 获取订单统计数量
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getOrderGroupCount")
    Observable<NetWorkResponse<List<OrderGroupCountResponse>>> getOrderGroupCount(@Query("uid") String uid,
                                                                           @Query("accessToken") String accessToken);
    /**
     * 获取最新协议URL
     *
     * @param type  1.用户协议 2.隐私协议 3.限定数据处理协议
     * @return
     */
    @GET("common/getAgreementURL")
    Observable<NetWorkResponse<AgreementUrlBean>> getAgreementUrl(@Query("type") String type);


    /**
     * 登录时绑定手机号
     * @param mobileAreaNo   用户手机的区号，与 #mobile 对应
     * @param serialNo        序列号，与 #mobile 对应
     * @return
     */
    @GET("user/loginBindMobile")
    Observable<NetWorkResponse<LoginBindMobileBean>> loginBindMobile(@Query("encryptAccount") String encryptAccount,
                                                              @Query("encryptPwd") String encryptPwd,
                                                              @Query("verifyId") String verifyId,
                                                              @Query("verifyCode") String verifyCode,
                                                              @Query("mobileAreaNo") String mobileAreaNo,
                                                              @Query("encryptMobile") String serialNo);


    /**
     * 获取消息列表
     *
     * @param uid
     * @param accessToken
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("message/getMsgList")
    Observable<NetWorkResponse<CommerceMessageList>> getMsgList(@Query("uid") String uid,
                                                         @Query("accessToken") String accessToken,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 重置密码
     *
     * @param accountSerialNo
     * @param encryptPwd
     * @return
     */
    @GET("user/resetPassword")
    Observable<NetWorkResponse<Void>> resetPassword(@Query("serialNo") String accountSerialNo,
                                             @Query("encryptPwd") String encryptPwd);

    /**
     *
     * 创建反馈
     *
     * @param uid
     * @param accessToken
     * @param feedbackCreateData
     * @return
     */
    @GET("feedback/createFeedback")
    Observable<NetWorkResponse<String>> createFeedback(@Query("uid") String uid,
                                                @Query("accessToken") String accessToken,
                                                @Query("feedbackCreateData") String feedbackCreateData);
    /**
     * 商城首页装载数据
     * @param
     * @return
     */
    @GET("mall/getIndexDetail")
    Observable<NetWorkResponse<StoreIndexDetail>> getIndexDetail(@Query("uid") String uid,
                                                          @Query("accessToken") String accessToken);

    /**
     * 获取地址列表信息
     *
     * @param version
     * @return
     */
    @GET("common/getAreaInfo")
    Observable<NetWorkResponse<AreaInfo>> getAreaInfo(@Query("version") int version);

    /**
     * 获取产品列表
     *
     */
    @GET("product/getAllProductSeriesAndProduct")
    Observable<NetWorkResponse<EcoProductSeries>> getAllProductSeriesAndProduct(@Query("uid") String uid,
                                                                         @Query("accessToken") String accessToken);
    /**
     *
     * 机器人-更多帮助
     */
    @GET("help/getMoreHelpFaqPage")
    Observable<NetWorkResponse<MoreHelpFaq>> getMoreHelpFaqPage(@Query("uid") String uid,
                                                         @Query("accessToken") String accessToken,
                                                         @Query("moduleId") String type,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 機器人-检查升级版本
     * @param versionName   1.0.1
     * @return
     */
    @GET("common/checkAPPVersion")
    Observable<NetWorkResponse<CheckVersionBean>> checkAppVersion(
            @Query("it") String versionName,
            @Query("ct") int clientType);

    /**
     * 获取首页配件列表数据
     * @param indexId   首页ID
     * @return
     */
    @GET("mall/getIndexPartsList")
    Observable<NetWorkResponse<ModulePartsData>> getIndexPartsList(@Query("uid") String uid,
                                                            @Query("accessToken") String accessToken,
                                                            @Query("indexId") String indexId);

    /**
     * 修改密码
     *
     * @param uid
     * @param accessToken
     * @param encryptPwd
     * @param encryptNewPwd
     * @return
     */
    @GET("user/modifyPassword")
    Observable<NetWorkResponse<Void>> modifyPassword(@Query("uid") String uid,
                                               @Query("accessToken") String accessToken,
                                               @Query("encryptPwd") String encryptPwd,
                                               @Query("encryptNewPwd") String encryptNewPwd);
    /**
     *
     * 获取产品Faq列表
     */
    @GET("help/getProductFaqPage")
    Observable<NetWorkResponse<EcoRobotFeedbackFAQ>> getProductFaqPage(@Query("materialNo") String materialNo,
                                                                @Query("uid") String uid,
                                                                @Query("accessToken") String accessToken,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("pageIndex") int pageInde);

    /**
     *
     * 是否有未读消息
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("message/hasUnreadMsg")
    Observable<NetWorkResponse<String>> hasUnreadMsg(@Query("uid") String uid,
                                              @Query("accessToken") String accessToken);

    /**
     * 解绑Bing第三方登录
     *
     * @param uid
     * @param accessToken
     * @param accountType 第三方登录类型：1-微信,2-QQ,3-新浪,4-苹果
     * @return
     */
    @GET("user/unbindThirdLogin")
    Observable<NetWorkResponse<Void>> unbindThirdLogin(@Query("uid") String uid,
                                                @Query("accessToken") String accessToken,
                                                @Query("accountType") String accountType);
    /**
     * 获取关键字列表
     *
     * @param materialNo    型号码
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("help/getProductFaqKeywords")
    Observable<NetWorkResponse<Keywords>> getProductFaqKeywords(@Query("materialNo") String materialNo,
                                                          @Query("uid") String uid,
                                                          @Query("accessToken") String accessToken);


    /**
     * 设置密码
     *
     * @param uid
     * @param accessToken
     * @param encryptPwd
     * @return
     */
    @GET("user/setPassword")
    Observable<NetWorkResponse<Void>> setPassword(@Query("uid") String uid,
                                           @Query("accessToken") String accessToken,
                                           @Query("encryptPwd") String encryptPwd);

    /**
     * 通知广告已弹框
     *
     * @param uid         不能为空
     * @param accessToken 不能为空
     * @param adId        不能为空
     */
    @GET("ad/noticeAlertBannerAd")
    Observable<NetWorkResponse<Void>> noticeAlertBannerAd(@Query("uid") String uid,
                                                   @Query("accessToken") String accessToken,
                                                   @Query("adId") String adId);

    /**
     * 获取首页热销商品一条
     *
     * @param uid         不能为空
     * @param accessToken 不能为空
     * @param indexId     首页ID
     * @param queryType   0 所有商品 1 热销商品 2 新品首发
     */
    @GET("mall/getIndexHotCommodity")
    Observable<NetWorkResponse<MallGoodsData>> getIndexHotCommodity(@Query("uid") String uid,
                                                             @Query("accessToken") String accessToken,
                                                             @Query("indexId") String indexId,
                                                             @Query("queryType") String queryType);
    /**
     * 反馈列表
     *
     * @param uid
     * @param accessToken
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("feedback/getFeedbackList")
    Observable<NetWorkResponse<FeedbackListResponse>> getFeedbackList(@Query("uid") String uid,
                                                               @Query("accessToken") String accessToken,
                                                               @Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize);
    /**
     *
     * 获取当前地区支持的服务信息
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("common/getCurrentAreaSupportServiceInfo")
    Observable<NetWorkResponse<AreaSupportServiceInfoResponse>> getCurrentAreaSupportServiceInfo(@Query("uid")String uid,
                                                                                           @Query("accessToken")String accessToken);

    /**
     * 获取七牛上传参数
     *
     * @param accessToken 访问令牌，不能为空
     * @param uid 用户ID，不能为空
     * @param fileName 文件名，不能为空
     * @param fileScene 文件场景  1 用户头像  2 问题反馈   13 参与体验申请
     * @return
     */
    @GET("common/getQiniuUploadParams")
    Observable<NetWorkResponse<AppUploadConfig>> getQiniuUploadParams(
            @Query("accessToken") String accessToken,
            @Query("uid") String uid,
            @Query("fileName") String fileName,
            @Query("fileScene") String fileScene);
    /**
     *
     * 注销
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/logout")
    Observable<NetWorkResponse<Void>> logout(@Query("uid") String uid,
                                      @Query("accessToken") String accessToken);
    /**
     * 强制登录时绑定手机号
     *
     * @param encryptAccount     用户的账号
     * @param encryptPwd         加密后的密码字符串
     * @param mobileAreaNo       用户手机的区号，与 #mobile 对应
     * @param serialNo           序列号，与 #mobile 对应
     * @return
     */
    @GET("user/loginForceBindMobile")
    Observable<NetWorkResponse<UserLoginBean>> loginForceBindMobile(@Query("encryptAccount") String encryptAccount,
                                                             @Query("encryptPwd") String encryptPwd,
                                                             @Query("verifyId") String verifyId,
                                                             @Query("verifyCode") String verifyCode,
                                                             @Query("mobileAreaNo") String mobileAreaNo,
                                                             @Query("encryptMobile") String serialNo);

    /**
     * 登录时检查手机号
     *
     * @param mobileAreaNo   用户手机的区号，与 mobile 对应
     * @param encryptAccount 登录账号
     * @param encryptPwd     加密后的密码字符串
     * @return
     */
    @GET("user/loginCheckMobile")
    Observable<NetWorkResponse<CheckMobileLoginBean>> loginCheckMobile(@Query("mobileAreaNo") String mobileAreaNo,
                                                                        @Query("encryptAccount") String encryptAccount,
                                                                        @Query("encryptPwd") String encryptPwd);
    /**
     *
     * 获取用户详细信息（健康信息单独处理）
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getDetailInfo")
    Observable<NetWorkResponse<UserDetailInfo>> getDetailInfo(@Query("uid")String uid,
                                                       @Query("accessToken")String accessToken);

    /**
     * 模糊查询常见问题,机器人反馈
     *
     * @param uid           可空
     * @param accessToken   可空
     * @param searchWords   关键词
     * @param materialNo    产品物料号
     * @return
     */
    @GET("help/searchProductFaq")
    Observable<NetWorkResponse<EcoRobotFeedbackFAQ>> searchProductFaq(@Query("uid") String uid,
                                                               @Query("accessToken") String accessToken,
                                                               @Query("searchWords") String searchWords,
                                                               @Query("materialNo") String materialNo);
    /**
     * 修改用户当前语言
     *
     * 需要在语言列表里，才能修改
     *
     * @param uid
     * @param accessToken
     * @param fromLang          当前语言
     * @param toLang            目标语言
     * @return
     */
    @GET("user/changeLang")
    Observable<NetWorkResponse<Void>> changeLang(@Query("uid")String uid,
                                          @Query("accessToken")String accessToken,
                                          @Query("fromLang")String fromLang,
                                          @Query("toLang")String toLang);
    /**
     * 接受协议（批量）
     *
     * @param accessToken
     * @param agreementIds      协议ID列表，使用逗号分隔
     * @param acceptTime        接受时间
     */
    @GET("user/acceptAgreementBatch")
    Observable<NetWorkResponse<Void>> acceptAgreementBatch(@Query("uid") String uid,
                                                    @Query("accessToken") String accessToken,
                                                    @Query("agreementIds") String agreementIds,
                                                    @Query("acceptTime") long acceptTime);
    /**
     * 第三方登录时检查手机号
     *
     * @param token     微信为code，qq为accesstoken
     * @param openId    第三方登录openid
     * @param authInfo  第三方登录unionid
     * @param accountType  第三方登录类型，与 mobile 对应
     * @return
     */
    @GET("user/thirdLoginCheckMobile")
    Observable<NetWorkResponse<CheckMobileLoginBean>> thirdLoginCheckMobile(@Query("token") String token,
                                                                     @Query("openId") String openId,
                                                                     @Query("authInfo") String authInfo,
                                                                     @Query("accountType") String accountType);
    /**
     * 校验密码
     *
     * @param uid
     * @param accessToken
     * @param encryptPwd
     * @return
     */
    @GET("user/verifyPassword")
    Observable<NetWorkResponse<CheckPasswordBean>> verifyPassword(@Query("uid") String uid,
                                                           @Query("accessToken") String accessToken,
                                                           @Query("encryptPwd") String encryptPwd);
    /**
     * 检查协议接受状态（批量）
     */
    @GET("user/checkAgreementBatch")
    Observable<NetWorkResponse<List<AgreementResponse>>> checkAgreementBatch(@Query("uid") String uid,
                                                                    @Query("accessToken") String accessToken);

    /**
     * 发送短信验证码
     *
     * @param uid
     * @param accessToken
     * @param mobileAreaNo      移动区域号码
     * @param serialNo          移动号码
     * @param verifyType        验证码类型 1 注册 2 修改绑定手机/邮箱 3 绑定手机/邮箱 4 找回密码 5 修改密码 6 登录 7 快速登录
     */
    @GET("user/sendSmsVerifyCode")
    Observable<NetWorkResponse<SendVerifyCodeBean>> sendSmsVerifyCode(@Query("uid") String uid,
                                                               @Query("accessToken") String accessToken,
                                                               @Query("mobileAreaNo") String mobileAreaNo,
                                                               @Query("encryptMobile") String serialNo,
                                                               @Query("verifyType") String verifyType);
    /**
     * 获取静态页URL
     *
     * 静态页key见枚举	 1.注册 2.隐私协议 3.用户协议 4.用户VIP协议 6.心愿时长权益 7.体验申请  8.停止服务
     *
     * @param keys      多个时用,分割
     */
    @GET("common/getWebPageByKeys")
    Observable<NetWorkResponse<List<WebPage>>> getWebPageByKeys(@Query("keys") String keys);

    /**
     * 获取推荐设置
     *
     * @param accessToken   accessToken
     * @param uid
     * @return
     */
    @GET("userSetting/getSuggestionSetting")
    Observable<NetWorkResponse<RecommendSettings>> getSuggestionSetting(@Query("accessToken") String accessToken,
                                                                 @Query("uid") String uid);
    /**
     * 用户中心个人页面信息
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getUserCenterPageInfo")
    Observable<NetWorkResponse<UserCenterPageInfo>> getUserCenterPageInfo(@Query("uid")String uid,
                                                                   @Query("accessToken")String accessToken);

    /**
     * 获取工作时间限制
     *
     * @param xnWorkType    工作类型
     */
    @GET("common/getXnTimeRestriction")
    Observable<NetWorkResponse<XnTimeRestriction>> getXnTimeRestriction(@Query("uid") String uid,
                                                                 @Query("accessToken") String accessToken,
                                                                 @Query("xnWorkType") String xnWorkType);

    /**
     * 根据用户的版本与语言
     * 获取不同的权益用户中心入口列表
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getUserMenuInfo")
    Observable<NetWorkResponse<UserMenuInfo>> getUserMenuInfo(@Query("uid") String uid,
                                                       @Query("accessToken") String accessToken);

    /**
     * 获取协议列表详情（批量）
     */
    @GET("common/getAgreementURLBatch")
    Observable<NetWorkResponse<List<AgreementResponse>>> getAgreementURLBatch(@Query("uid") String uid,
                                                                       @Query("accessToken") String accessToken);
    /**
     * 创建机器人配网失败记录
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
     * @param failureCount  失败次数
     * @return
     */
    @GET("robot/createConfNetFailureRecord")
    Observable<NetWorkResponse<Void>> createConfNetFailureRecord(@Query("accessToken") String accessToken,
                                                          @Query("uid") String uid,
                                                          @Query("robotModel") String robotModel,
                                                          @Query("materialNo") String materialNo,
                                                          @Query("system") String system,
                                                          @Query("model") String model,
                                                          @Query("netType") String netType,
                                                          @Query("netRouterSSID") String netRouterSSID,
                                                          @Query("netRouterBand") String netRouterBand,
                                                          @Query("mobile") String mobile,
                                                          @Query("failureCount") String failureCount);
    /**
     * 手机快速注册
     * 需检查手机号已被使用
     *
     * @param mobileAreaNo          用户手机的区号，与 mobile 对应
     * @param serialNo              序列号，与 mobile 对应
     * @param verifyId              验证id
     * @param verifyCode            验证码
     * @param encryptPwd            密码
     * @param acceptNewestAgreement 接受最新协议：Y 接受  N 不接受
     * @param acceptSuggestion      接受建议 Y 接受  N 不接受
     */
    @GET("user/registerByMobile")
    Observable<NetWorkResponse<UserLoginBean>> registerByMobile(@Query("acceptNewestAgreement") String acceptNewestAgreement,
                                                         @Query("mobileAreaNo") String mobileAreaNo,
                                                         @Query("encryptMobile") String serialNo,
                                                         @Query("verifyId") String verifyId,
                                                         @Query("verifyCode") String verifyCode,
                                                         @Query("encryptPwd") String encryptPwd,
                                                         @Query("acceptSuggestion") String acceptSuggestion);


    /**
     * 获取配置信息
     *
     * @param uid
     * @param accessToken
     * @param keys  需要获取的key列表，多个以,分隔
     *
     * PARTS_REPLACE 配件更换
     * QUESTION_TYPE_HELP 帮助类
     * QUESTION_TYPE_OTHERS 其他
     *
     * @return
     */
    @GET("common/getConfig")
    Observable<NetWorkResponse<List<ConfigMap>>> getConfig(@Query("uid") String uid,
                                                    @Query("accessToken") String accessToken,
                                                    @Query("keys") String keys);

    /**
     * 获取首页动态模块的热销商品
     * @param uid
     * @param accessToken
     * @param indexId   首页ID
     * @param moduleId  模块ID
     * @param queryType 0 所有商品 1 热销商品 2 新品首发
     */
    @GET("mall/getIndexHotCommodity")
    Observable<NetWorkResponse<ModuleDynamicData>> getModuleHotCommodity(@Query("uid") String uid,
                                                                  @Query("accessToken") String accessToken,
                                                                  @Query("indexId") String indexId,
                                                                  @Query("moduleId") String moduleId,
                                                                  @Query("queryType") String queryType);

    /**
     * 获取底部导航资源
     *
     * 获取当前国家或地区底部导航栏信息
     *
     * @param uid
     * @return
     */
    @GET("common/getBottomNavigateInfoList")
    Observable<NetWorkResponse<BottomNavigationInfoResponse>> getBottomNavigateInfoList(@Query("uid") String uid);

    /**
     * 获取时间戳
     *
     * @return
     */
    @GET("common/getTimestamp")
    Observable<NetWorkResponse<Timestamp>> getTimestamp();

    /**
     * 获取所有手机区号
     *
     * @return
     */
    @GET("common/getMobileAreaNoList")
    Observable<NetWorkResponse<MobileAreaNoInfos>> getMobileAreaNoList();

    /**
     * 删除所有消息
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("message/deleteAllMsg")
    Observable<NetWorkResponse<Void>> deleteAllMsg(@Query("uid") String uid,
                                            @Query("accessToken") String accessToken);
    /**
     *
     * 修改个人详细信息
     *
     * @param uid
     * @param accessToken
     * @param name
     * @param gender
     * @param birthday
     * @param provinceId
     * @param cityId
     * @param areaId
     * @param encryptEmail
     * @param familyArea
     * @param houseType
     * @param familyMembers
     * @param hobbies
     * @param otherHobbies
     * @return
     */
    @GET("user/modifyDetailInfo")
    Observable<NetWorkResponse<SaveUserDetailsResp>> modifyDetailInfo(@Query("uid")String uid,
                                                               @Query("accessToken")String accessToken,
                                                               @Query("name")String name,
                                                               @Query("gender")String gender,
                                                               @Query("birthday")String birthday,
                                                               @Query("provinceId")String provinceId,
                                                               @Query("cityId")String cityId,
                                                               @Query("areaId")String areaId,
                                                               @Query("encryptEmail")String encryptEmail,
                                                               @Query("familyArea")String familyArea,
                                                               @Query("houseType")String houseType,
                                                               @Query("familyMembers")String familyMembers,
                                                               @Query("hobbies")String hobbies,
                                                               @Query("otherHobbies")String otherHobbies);
    /**
     * 接受协议（批量）
     *
     * @param accessToken
     * @param agreementIds      协议ID列表，使用逗号分隔
     */
    @GET("user/acceptAgreementBatch")
    Observable<NetWorkResponse<Void>> acceptAgreementBatch(@Query("uid") String uid,
                                                    @Query("accessToken") String accessToken,
                                                    @Query("agreementIds") String agreementIds);
    /**
     *	修改用户头像
     * @param uid
     * @param accessToken
     * @param fileId
     * @param fileNo
     * @return
     */
    @GET("user/center/modifyUserHeadImg")
    Observable<NetWorkResponse<UserAccountInfoBean>> modifyUserHeadImg(@Query("uid")String uid,
                                                                @Query("accessToken")String accessToken,
                                                                @Query("fileId")String fileId,
                                                                @Query("fileNo")String fileNo);

    /**
     * 获取首页星级商品
     * @param uid
     * @param accessToken
     * @param indexId     首页ID
     */
    @GET("mall/getStarGoods")
    Observable<NetWorkResponse<ModuleStarData>> getStarGoods(@Query("uid") String uid,
                                                      @Query("accessToken") String accessToken,
                                                      @Query("indexId") String indexId);

    /**
     * 获取生效的开屏广告
     * @param uid
     * @return
     */
    @GET("ad/getBootScreen")
    Observable<NetWorkResponse<AdBootScreen>> getBootScreen(@Query("uid") String uid,
                                                     @Query("accessToken") String accessToken,
                                                     @Query("length") int length,
                                                     @Query("width") int width);

    /**
     * 检查邮箱验证码
     *
     * @param serialNo      序列号，跟手机号对应
     * @param verifyId      验证id
     * @param verifyCode    验证码
     * @return
     */
    @GET("user/checkEmailVerifyCode")
    Observable<NetWorkResponse<CheckVerifyCodeBean>> checkEmailVerifyCode(@Query("encryptEmail") String serialNo,
                                                                   @Query("verifyId") String verifyId,
                                                                   @Query("verifyCode") String verifyCode,
                                                                   @Query("verifyType") String verifyType);
/**
 * 单个文件上传
 * @return
 */

    @Multipart
    @POST("file/uplSingleFile")
    Observable<NetWorkResponse<UplSingleFileResponse>> uploadSingleFile(@Query("accessToken") String accessToken,
                                                                 @Query("uid") String uid,
                                                                 @Query("fileName") String fileName,
                                                                 @Query("fileScene") String fileScene,
                                                                 @Part MultipartBody.Part filePart);

    /**
     * 根据用户的版本与语言
     * 获取不同的权益用户中心功能组列表
     * @return
     */
    @GET("user/getUserMenuInfo")
    Observable<NetWorkResponse<List<UserMenuGroup>>> getUserMenuGroupList(@Query("uid") String uid,
                                                                   @Query("accessToken") String accessToken);


    /**
     * Sends device, network and push-token details, and unlike the account calls it takes no uid
     * or accessToken. All nine values go out as query strings, and a null one is left out of the
     * URL rather than sent empty. The NetWorkResponse<Void> result has no payload type, so
     * subscribers get only the envelope and its status, not any data back.
     */
    @GET("common/uploadDeviceInfo")
    Observable<NetWorkResponse<Void>> uploadDeviceInfo(@Query("imsi") String imsi,
                                                @Query("netType") String netType,
                                                @Query("deviceNum") String deviceNum,
                                                @Query("simCode") String simCode,
                                                @Query("model") String model,
                                                @Query("baseStation") String baseStation,
                                                @Query("system") String system,
                                                @Query("tokenJiguang") String tokenJiguang,
                                                @Query("tokenFcm") String tokenFcm);
    /**
     *
     * 保存收货地址
     *
     * @param uid
     * @param accessToken
     * @param receiveId
     * @param isDefault
     * @param receiverName
     * @param receiverMobile
     * @param provinceId
     * @param cityId
     * @param areaId
     * @param address
     * @return
     */
    @GET("user/saveReceiveInfo")
    Observable<NetWorkResponse<UserSaveReceiveInfoResp>> saveReceiveInfo(@Query("uid")String uid,
                                                                  @Query("accessToken")String accessToken,
                                                                  @Query("receiveId")String receiveId,
                                                                  @Query("isDefault")String isDefault,
                                                                  @Query("receiverName")String receiverName,
                                                                  @Query("receiverMobile")String receiverMobile,
                                                                  @Query("provinceId")String provinceId,
                                                                  @Query("cityId")String cityId,
                                                                  @Query("areaId")String areaId,
                                                                  @Query("address")String address);

    /**
     * 操作消息
     *
     * @param uid
     * @param accessToken
     * @param operateType   1标记已读 2删除 3恢复 4彻底删除
     * @param msgIds        用&隔开
     * @return
     */
    @POST("message/msgOperate")
    Observable<NetWorkResponse<Void>> msgOperate(@Query("uid") String uid,
                                          @Query("accessToken") String accessToken,
                                          @Query("operateType") String operateType,
                                          @Query("msgIds") String msgIds);
    /**
     * 获取域名替换器
     */
    @GET("common/getDomain")
    Observable<NetWorkResponse<DomainReplacer>> getDomain();
    /**
     * 获取帮助内容（常见问题关键字）
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("help/getProductHelpIndex")
    Observable<NetWorkResponse<EcoFeedbackRobotDetail>> getProductHelpIndex(@Query("model") String model,
                                                              @Query("materialNo") String materialNo,
                                                              @Query("uid") String uid,
                                                              @Query("accessToken") String accessToken);

    /**
     * 检查本地协议
     *
     * @param agreementIds  协议ID
     * @param encryptMobile 手机号
     * @param mobileAreaNo  手机区号
     * @param scene         场景 0其他  100登录 200快速登录  300第三方登录 400APP安装
     * @return
     */
    @GET("agreement/checkLocalAgreement")
    Observable<NetWorkResponse<AgreementCheck>> checkLocalAgreement(@Query("agreementIds") String agreementIds,
                                                             @Query("encryptMobile") String encryptMobile,
                                                             @Query("mobileAreaNo") String mobileAreaNo,
                                                             @Query("scene") String scene);

    /**
     * 机器人 开机加载帖片广告
     * @param uid
     * @param accessToken
     * @param positionType 广告位类型：2-开机加载页
     */
    @GET("ad/getAdByPositionType")
    Observable<NetWorkResponse<AdPositionResponse>> getAdByPositionType(@Query("uid")String uid,
                                                                 @Query("accessToken")String accessToken,
                                                                 @Query("positionType")String positionType);

    /**
     * APP-用户协议接受状态
     *
     * @param accessToken
     * @param uid
     * @return
     */
    @GET("agreement/getUserAcceptInfo")
    Observable<NetWorkResponse<AgreementAcceptInfo>> getUserAcceptInfo(@Query("accessToken") String accessToken,
                                                                @Query("uid") String uid);


    /**
     * 强制第三方登录时绑定手机号
     *
     * @param token           微信为code，qq为accesstoken
     * @param openId          第三方登录openid
     * @param authInfo        第三方登录unionid
     * @param accountType     第三方登录类型，与 mobile 对应
     * @param mobileAreaNo    用户手机的区号，与 #mobile 对应
     * @param serialNo        序列号，与 #mobile 对应
     * @return
     */
    @GET("user/thirdLoginForceBindMobile")
    Observable<NetWorkResponse<UserLoginBean>> thirdLoginForceBindMobile(@Query("token") String token,
                                                                  @Query("openId") String openId,
                                                                  @Query("authInfo") String authInfo,
                                                                  @Query("accountType") String accountType,
                                                                  @Query("verifyId") String verifyId,
                                                                  @Query("verifyCode") String verifyCode,
                                                                  @Query("mobileAreaNo") String mobileAreaNo,
                                                                  @Query("encryptMobile") String serialNo);
    /**
     * 获取地址数据
     *
     * @param url   数据地址
     */
    @GET
    Observable<NetWorkResponse<AreaDataWithVersion>> getAreaDataByUrl(@Url String url);


    /**
     * 登陆接口
     *
     * @param encryptAccount   用户账号
     * @param encryptPwd       密码
     * @return
     */
    @GET("user/login")
    Observable<NetWorkResponse<UserLoginBean>> login(@Query("encryptAccount") String encryptAccount,
                                              @Query("encryptPwd") String encryptPwd);
    /**
     * 强制绑定第三方登录账号
     *
     * @param uid
     * @param accessToken
     * @param token             微信为code，qq为accesstoken
     * @param openId            第三方登录openid
     * @param authInfo          第三方登录unionid
     * @param accountType       第三方登录类型：1-微信,2-QQ,3-新浪,4-苹果
     * @return
     */
    @GET("user/forceBindThirdLogin")
    Observable<NetWorkResponse<Void>> forceBindThirdLogin(@Query("uid") String uid,
                                                   @Query("accessToken") String accessToken,
                                                   @Query("token") String token,
                                                   @Query("openId") String openId,
                                                   @Query("authInfo") String authInfo,
                                                   @Query("accountType") String accountType);

    /**
     * 绑定手机号或邮箱
     *
     * @param uid
     * @param accessToken
     * @param mobileAreaNo  用户手机的区号，与 mobile或email 对应
     * @param encryptMobile 用户手机号
     * @param verifyId      验证id
     * @param verifyCode    验证码
     * @param bindType      1 绑定手机  2 绑定邮箱
     * @param serialNo      序列号
     * @return
     */
    @GET("user/bindMobile")
    Observable<NetWorkResponse<BindMobileBean>> bindMobile(@Query("uid") String uid,
                                                    @Query("accessToken") String accessToken,
                                                    @Query("mobileAreaNo") String mobileAreaNo,
                                                    @Query("encryptMobile") String encryptMobile,
                                                    @Query("verifyId") String verifyId,
                                                    @Query("verifyCode") String verifyCode,
                                                    @Query("bindType") String bindType,
                                                    @Query("serialNo") String serialNo);

    /**
     * 获取用户账户信息
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getUserAccountInfo")
    Observable<NetWorkResponse<UserAccountInfoBean>> getUserAccountInfo(@Query("uid")String uid,
                                                                 @Query("accessToken")String accessToken);


    /**
     * 第三方登录时绑定手机号
     *
     * @param token           微信为code，qq为accesstoken
     * @param openId          看第三方登录openid
     * @param authInfo        看第三方登录unionid
     * @param accountType     第三方登录类型：1-微信,2-QQ,3-新浪,4-苹果
     * @param mobileAreaNo    用户手机的区号，与 #mobile 对应
     * @param serialNo        序列号，与 #mobile 对应
     * @return
     */
    @GET("user/thirdLoginBindMobile")
    Observable<NetWorkResponse<LoginBindMobileBean>> thirdLoginBindMobile(@Query("token") String token,
                                                                   @Query("openId") String openId,
                                                                   @Query("authInfo") String authInfo,
                                                                   @Query("accountType") String accountType,
                                                                   @Query("verifyId") String verifyId,
                                                                   @Query("verifyCode") String verifyCode,
                                                                   @Query("mobileAreaNo") String mobileAreaNo,
                                                                   @Query("encryptMobile") String serialNo);

    /**
     * 强制绑定手机号（注册时强制检测手机号是否存在）
     *
     * @param uid
     * @param accessToken
     * @param mobileAreaNo  用户手机的区号，与 #mobile 对应
     * @param mobile        用户手机号，与 #mobileAreaNo 对应
     * @param verifyId      验证id
     * @param verifyCode    验证码
     * @param bindType      1 绑定手机  2 绑定邮箱
     * @param serialNo      序列号，与 #mobile 对应
     * @return
     */
    @GET("user/forceBindMobile")
    Observable<NetWorkResponse<Void>> forceBindMobile(@Query("uid") String uid,
                                               @Query("accessToken") String accessToken,
                                               @Query("mobileAreaNo") String mobileAreaNo,
                                               @Query("mobile") String mobile,
                                               @Query("verifyId") String verifyId,
                                               @Query("verifyCode") String verifyCode,
                                               @Query("bindType") String bindType,
                                               @Query("serialNo") String serialNo);
    /**
     * 删除收货地址
     *
     * @param uid
     * @param accessToken
     * @param receiveId
     * @return
     */
    @GET("user/deleteReceiveInfo")
    Observable<NetWorkResponse<Void>> deleteReceiveInfo(@Query("uid")String uid,
                                                 @Query("accessToken")String accessToken,
                                                 @Query("receiveId")String receiveId);

    /**
     * 获取地址列表数据
     *
     * @param version 已获取数据的最新版本   初始值为0
     */
    @GET("common/getAreas")
    Observable<NetWorkResponse<Area>> getAreas(@Query("version") String version);

    /**
     * 确认注销账号
     *
     * @param accessToken
     * @param data              json格式，需要提交的主体信息
     * @param uid
     * @return
     */
    @GET("cancellation/confirm")
    Observable<NetWorkResponse<Void>> confirmCancellation(@Query("accessToken") String accessToken,
                                                   @Query("data") String data,
                                                   @Query("uid") String uid);

    /**
     * 一键登录
     * @param token
     * @return
     */
    @GET("user/oneClickLogin")
    Observable<NetWorkResponse<UserLoginBean>> oneClickLogin(@Query("token") String token);
    /**
     * 检查账号是否已注册
     *
     * @param accountType           登录账号的类型：0-未知(统一判定为账户类型) 1-用户手机,2-邮箱
     * @param accountSerialNo      登录账号，与 accountType 对应
     * @return
     */
    @GET("user/checkAccountRegistered")
    Observable<NetWorkResponse<CheckAccountRegisteredBean>> checkAccountRegistered(@Query("accountType") String accountType,
                                                                            @Query("encryptAccount") String accountSerialNo);

    /**
     * 发送邮箱验证码
     *
     * @param serialNo      序列号，跟手机号对应
     * @param verifyType    1 注册 2 修改绑定手机/邮箱 3 绑定手机/邮箱  4 找回密码 5 修改密码 6 登录  7 快速登录  8 信息编辑修改  9 广告图形验证码  10 修改密码  11 绑定邮箱  12绑定手机
     * @return
     */
    @GET("user/sendEmailVerifyCode")
    Observable<NetWorkResponse<SendVerifyCodeBean>> sendEmailVerifyCode(@Query("encryptEmail") String serialNo,
                                                                 @Query("verifyType") String verifyType);

    /**
     * 获取反馈开始信息，判断是否商用
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("common/getIntlFeedbackStartInfo")
    Observable<NetWorkResponse<IntlFeedbackStartInfoResponse>> getIntlFeedbackStartInfo(@Query("uid")String uid,
                                                                                 @Query("accessToken")String accessToken);


    /**
     * 绑定第三方登录账号
     *
     * @param uid
     * @param accessToken
     * @param token             微信为code，qq为accesstoken
     * @param openId            看第三方登录openid
     * @param authInfo          看第三方登录unionid
     * @param accountType       	 第三方登录类型：1-微信,2-QQ,3-新浪,4-苹果
     * @return
     */
    @GET("user/bindThirdLogin")
    Observable<NetWorkResponse<BindMobileBean>> bindThirdLogin(@Query("uid") String uid,
                                               @Query("accessToken") String accessToken,
                                               @Query("token") String token,
                                               @Query("openId") String openId,
                                               @Query("authInfo") String authInfo,
                                               @Query("accountType") String accountType);
    /**
     * 获取WAP商城配置信息
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("shop/getCnWapShopConfig")
    Observable<NetWorkResponse<CnWapShopConfigResponse>> getCnWapShopConfig(@Query("uid") String uid,
                                                                     @Query("accessToken") String accessToken);
    /**
     * 从服务器端获取E-CHAT的初始化参数
     *
     * @param accessToken
     * @param chatType      0产品页面 1购买意向（数量+颜色+尺寸+份数等方式）2其它 3商品 4订单 5包裹 6售后 7售后追加
     * @param goodsId       如：商品ID或者其它ID
     */
    @GET("common/getInitEchatParam")
    Observable<NetWorkResponse<EchatParam>> getInitEchatParam(@Query("uid")String uid,
                                                       @Query("accessToken")String accessToken,
                                                       @Query("chatType") String chatType,
                                                       @Query("goodsId") String goodsId);
    /**
     * 上传错误日志
     *
     * @param errorLog  base64编码的前台错误信息（系统崩溃信息、未捕获的异常等）
     */
    @FormUrlEncoded
    @POST("common/uploadErrorLog")
    Observable<NetWorkResponse<Void>> uploadErrorLog(@Field("errorLog") String errorLog);

    /**
     * 获取反馈初始化信息
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("help/getHelpIndex")
    Observable<NetWorkResponse<EcoFeedbackInitialProduct>> getHelpIndex(@Query("uid")String uid,
                                                                 @Query("accessToken")String accessToken);

    /**
     *
     * 获取所有待选地址列表
     *
     * @param uid
     * @param accessToken
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("user/getReceiveInfoList")
    Observable<NetWorkResponse<UserReceiveInfoResponse>> getReceiveInfoList(@Query("uid")String uid,
                                                                     @Query("accessToken")String accessToken,
                                                                     @Query("pageIndex") int pageIndex,
                                                                     @Query("pageSize") int pageSize);
    /**
     * 获取所有客服
     *
     * @return
     */
    @GET("common/getCustomerServiceByArea")
    Observable<NetWorkResponse<CustomerServiceBean>> getCustomerServiceByArea();

    /**
     * 获取包含机器人权益的用户中心列表
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getMyUserMenuInfo")
    Observable<NetWorkResponse<UserMenuInfo>> getMyUserMenuInfo(@Query("uid") String uid,
                                                         @Query("accessToken") String accessToken,
                                                         @Query("appRobotInfo") String appRobotInfo);


    /**
     * 邮箱注册
     * 需检查邮箱已被使用
     *
     * @param encryptEmail          用户邮箱
     * @param encryptPwd            密码
     * @param acceptNewestAgreement 接受最新协议：Y 接受  N 不接受
     * @param acceptSuggestion      接受建议 Y 接受  N 不接受
     */
    @GET("user/registerByEmail")
    Observable<NetWorkResponse<UserLoginBean>> registerByEmail(@Query("acceptNewestAgreement") String acceptNewestAgreement,
                                                        @Query("encryptEmail") String encryptEmail,
                                                        @Query("encryptPwd") String encryptPwd,
                                                        @Query("acceptSuggestion") String acceptSuggestion);

    /**
     *
     * 修改推荐设置
     *
     * @param accessToken
     * @param uid
     * @param settingKay
     * @param val
     * @return
     */
    @GET("userSetting/updateSuggestionSetting")
    Observable<NetWorkResponse<Void>> updateSuggestionSetting(@Query("accessToken")String accessToken,
                                                       @Query("uid")String uid,
                                                       @Query("settingKey")String settingKay,
                                                       @Query("val")String val);
    /**
     * 绑定邮箱
     *
     * @param accessToken
     * @param uid
     * @param bindType      绑定类型
     * @param encryptEmail  用户邮箱
     * @param serialNo      序列号
     * @param verifyCode    验证码
     * @param verifyId      验证id
     * @param verifyType    验证码类型
     * @return
     */
    @GET("user/bindEmail")
    Observable<NetWorkResponse<Void>> bindEmail(@Query("accessToken") String accessToken,
                                         @Query("uid") String uid,
                                         @Query("bindType") String bindType,
                                         @Query("encryptEmail") String encryptEmail,
                                         @Query("serialNo") String serialNo,
                                         @Query("verifyCode") String verifyCode,
                                         @Query("verifyId") String verifyId,
                                         @Query("verifyType") String verifyType);


    /**
     * 手机快速登录
     *
     * @param mobileAreaNo          用户手机的区号，与 mobile 对应
     * @param serialNo              序列号，与 mobile 对应
     * @param verifyId              验证id
     * @param verifyCode            验证码
     */
    @GET("user/quickLoginByMobile")
    Observable<NetWorkResponse<UserLoginBean>> quickLoginByMobile(@Query("mobileAreaNo") String mobileAreaNo,
                                                           @Query("encryptMobile") String serialNo,
                                                           @Query("verifyId") String verifyId,
                                                           @Query("verifyCode") String verifyCode);
    /**
     * 获取反馈是否已读
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("feedback/getFeedbackReadStatus")
    Observable<NetWorkResponse<EcoFeedbackReadStatus>> getFeedbackReadStatus(@Query("uid")String uid,
                                                                      @Query("accessToken")String accessToken);

    /**
     * 根据业务组、国家、机型获取注销理由列表
     *
     * @return
     */
    @GET("cancellation/reasonList")
    Observable<NetWorkResponse<List<Reason>>> getReasonList();
    /**
     * 获取反馈详情
     *
     * @param uid
     * @param accessToken
     * @param feedbackNo
     * @return
     */
    @GET("feedback/getFeedbackDetail")
    Observable<NetWorkResponse<FeedbackDetailResponse>> getFeedbackDetail(@Query("uid") String uid,
                                                                   @Query("accessToken") String accessToken,
                                                                   @Query("feedbackId") String feedbackNo);

    /**
     * 获取用户卡券卡包
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/getUserCardBagList")
    Observable<NetWorkResponse<List<MallConponCard>>> getUserCardBagList(@Query("uid") String uid,
                                                                  @Query("accessToken") String accessToken);


    /**
     * 校验用户token是否有效
     *
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("user/checkLogin")
    Observable<NetWorkResponse<UserLoginBean>> checkLogin(@Query("uid") String uid,
                                                   @Query("accessToken") String accessToken);


    /**
     *
     * 修改用户昵称
     *
     * @param uid
     * @param accessToken
     * @param nickname
     * @return
     */
    @GET("user/center/modifyUserNickname")
    Observable<NetWorkResponse<Void>> modifyUserNickname(@Query("uid")String uid,
                                                  @Query("accessToken")String accessToken,
                                                  @Query("nickname")String nickname);

    /**
     * 确认通知弹框已弹
     * @param uid
     * @param accessToken
     * @return
     */
    @GET("common/noticeAlertSystemReminder")
    Observable<NetWorkResponse<Void>> noticeAlertSystemReminder(@Query("uid") String uid,
                                                         @Query("accessToken") String accessToken);
}
