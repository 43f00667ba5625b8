/*
 * Collects the server API's endpoint paths as string constants, grouped into static nested classes
 * by area: files, accounts, push, messages, help, settings and more. It also holds two enums, one
 * for setting keys and one for agreement scenes. Nothing here is computed or called; a caller
 * appends a constant to a request base URL, as PrivateFileCache does with
 * FileEndpoints.DOWNLOAD_SINGLE_PRIVATE_FILE after APIConfig.buildRequestUrl. Most values are
 * relative segments such as "user/login". PimEndpoints values start with "/api/pim/", so plain
 * concatenation onto a base ending in "/" gives a doubled slash.
 */
package com.obrinex.econetwork.api;

/**
 * Every member is a static nested class, so a constant is reached by its qualified name:
 * SystemMethod.UserEndpoints.LOGIN gives "user/login". One simple name can carry different values
 * in two groups: PushEndpoints.MSG_LIST is "getMsgList" but MessageEndpoints.MSG_LIST is
 * "message/getMsgList", so importing the wrong nested class still compiles. The group name does
 * not always match the path prefix either. UserEndpoints.USER_ACCEPT_INFO uses "agreement/",
 * HelpEndpoints.ALL_PRODUCT_SERIES_AND_PRODUCT uses "product/", and
 * FileEndpoints.QINIU_UPLOAD_PARAMS uses "common/".
 */
public class SystemMethod {

    /**
     * 文件相关Api
     */
    public static final class FileEndpoints {
        /** 别名：获取七牛上传参数
         *  地址：common/getQiniuUploadParams */
        public static final String QINIU_UPLOAD_PARAMS = "common/getQiniuUploadParams";

        /** 别名：单文件上传
         *  地址: file/uplSingleFile */
        public static final String UPLOAD_SINGLE_FILE = "file/uplSingleFile";

        /** 别名：单文件下载(返回文件流)
         *  地址：file/downloadSinglePrivateFile */
        public static final String DOWNLOAD_SINGLE_PRIVATE_FILE = "file/downloadSinglePrivateFile";

        /** 别名：获取单文件URL(返回文件地址URL)
         *  地址：file/getSinglePrivateFileUrl */
        public static final String SINGLE_PRIVATE_FILE_URL = "file/getSinglePrivateFileUrl";
    }

    /**
     * 账户-授权相关Api
     */
    public static final class AuthEndpoints {
        /** 别名：获取授权码
         *  地址：auth/getAuthCode */
        public static final String AUTH_CODE = "auth/getAuthCode";
    }

    /**
     * 账户-用户相关Api
     */
    public static final class UserEndpoints {
        /**
         *  登录强制绑定手机 (user/loginForceBindMobile) */
        public static final String LOGIN_FORCE_BIND_MOBILE = "user/loginForceBindMobile";

        /**
         *  绑定手机 (user/bindMobile) */
        public static final String BIND_MOBILE = "user/bindMobile";

        /**
         *  强制绑定手机号 (user/forceBindMobile) */
        public static final String FORCE_BIND_MOBILE = "user/forceBindMobile";

        /** 验证用户密码
         *  地址：user/verifyPassword*/
        public static final String VERIFY_PASSWORD = "user/verifyPassword";

        /** 别名：第三方账号绑定
         *  地址：user/bindThirdLogin */
        public static final String BIND_THIRD_LOGIN = "user/bindThirdLogin";

        /** 别名：三方登录强制绑定
         *  地址：user/forceBindThirdLogin */
        public static final String FORCE_BIND_THIRD_LOGIN = "user/forceBindThirdLogin";

        /** 别名：第三方账号解绑
         *  地址：user/unbindThirdLogin */
        public static final String UNBIND_THIRD_LOGIN = "user/unbindThirdLogin";

        /** 别名：手机注册
         *  地址：user/registerByMobile */
        public static final String REGISTER_BY_MOBILE = "user/registerByMobile";

        /** 别名：用户中心，修改用户昵称
         *  地址：user/center/modifyUserNickname */
        public static final String MODIFY_NICKNAME = "user/center/modifyUserNickname";

        /** 别名：用户中心，修改用户头像
         *  地址：user/center/modifyUserHeadImg */
        public static final String MODIFY_HEAD_IMG = "user/center/modifyUserHeadImg";

        /** 别名：查询用户详细信息
         *  地址：user/getDetailInfo */
        public static final String DETAIL_INFO = "user/getDetailInfo";

        /** 别名：获取用户中心页面信息
         *  地址：user/getUserCenterPageInfo */
        public static final String USER_CENTER_PAGE_INFO = "user/getUserCenterPageInfo";

        /** 别名：获取订单分组数量
         *  地址：user/getOrderGroupCount */
        public static final String ORDER_GROUP_COUNT = "user/getOrderGroupCount";

        /** 别名：保存收货信息
         *  地址：user/saveReceiveInfo */
        public static final String SAVE_RECEIVE_INFO = "user/saveReceiveInfo";

        /** 别名：获取收货信息列表
         *  地址：user/getReceiveInfoList */
        public static final String RECEIVE_INFO_LIST = "user/getReceiveInfoList";

        /** 别名：删除收货信息
         *  地址：user/deleteReceiveInfo */
        public static final String DELETE_RECEIVE_INFO = "user/deleteReceiveInfo";

        /** 别名：获取用户卡包券列表
         *  地址：user/getUserCardBagList */
        public static final String CARD_BAG_LIST = "user/getUserCardBagList";

        /** 别名：获取用户卡包分组数量
         *  地址：user/getUserCardBagGroupCount */
        public static final String USER_CARD_BAG_GROUP_COUNT = "user/getUserCardBagGroupCount";

        /** 别名：获取用户菜单列表
         *  地址：user/getUserMenuInfo */
        public static final String MENU_INFO = "user/getUserMenuInfo";

        /** 别名：我的-个人中心页面-菜单列表
         *  地址：user/getMyUserMenuInfo */
        public static final String MY_MENU_INFO = "user/getMyUserMenuInfo";

        /** 别名：获取用户协议接受信息
         *  地址：agreement/getUserAcceptInfo */
        public static final String USER_ACCEPT_INFO = "agreement/getUserAcceptInfo";

        /** 别名：批量检查协议是否已同意
         *  地址：user/checkAgreementBatch */
        public static final String CHECK_AGREEMENT_BATCH = "user/checkAgreementBatch";

        /** 别名：用户同意协议（批量）
         *  地址：user/acceptAgreementBatch */
        public static final String ACCEPT_AGREEMENT_BATCH = "user/acceptAgreementBatch";

        /** 别名：检查用户是否登录
         *  地址：user/checkLogin */
        public static final String CHECK_LOGIN = "user/checkLogin";

        /** 别名：发送短信验证码
         *  地址：user/sendSmsVerifyCode */
        public static final String SEND_SMS_VERIFY_CODE = "user/sendSmsVerifyCode";

        /** 别名：验证短信验证码是否正确
         *  地址：user/checkSmsVerifyCode */
        public static final String CHECK_SMS_VERIFY_CODE = "user/checkSmsVerifyCode";

        /** 别名：发送邮箱验证码
         *  地址：user/sendEmailVerifyCode */
        public static final String SEND_EMAIL_VERIFY_CODE = "user/sendEmailVerifyCode";

        /** 别名：验证邮箱验证码是否正确
         *  地址：user/checkEmailVerifyCode */
        public static final String CHECK_EMAIL_VERIFY_CODE = "user/checkEmailVerifyCode";

        /** 别名：邮箱绑定
         *  地址：user/bindEmail */
        public static final String BIND_EMAIL = "user/bindEmail";

        /** 别名：邮箱注册
         *  地址：user/registerByEmail */
        public static final String REGISTER_BY_EMAIL = "user/registerByEmail";

        /** 别名：账号密码登录
         *  地址：user/login */
        public static final String LOGIN = "user/login";

        /** 别名：手机短信登录
         *  地址：user/quickLoginByMobile */
        public static final String QUICK_LOGIN_BY_MOBILE = "user/quickLoginByMobile";

        /** 别名：一键登录
         *  地址：user/oneClickLogin */
        public static final String ONE_CLICK_LOGIN = "user/oneClickLogin";

        /** 别名：退出登录
         *  地址：user/logout */
        public static final String LOGOUT = "user/logout";

        /** 别名：检查账户是否注册
         *  地址：user/checkAccountRegistered */
        public static final String CHECK_ACCOUNT_REGISTERED = "user/checkAccountRegistered";

        /** 别名：获取用户账户信息
         *  地址：user/getUserAccountInfo */
        public static final String ACCOUNT_INFO = "user/getUserAccountInfo";

        /** 别名：用户修改密码
         *  地址：user/modifyPassword */
        public static final String MODIFY_PASSWORD = "user/modifyPassword";

        /** 别名：用户设置密码
         *  地址：user/setPassword */
        public static final String SET_PASSWORD = "user/setPassword";

        /** 别名：重置密码
         *  地址：user/resetPassword */
        public static final String RESET_PASSWORD = "user/resetPassword";

        /** 简称：切换区域
         *  地址：user/changeArea */
        public static final String CHANGE_AREA = "user/changeArea";

        /** 别名：切换语言
         *  地址：user/changeLang */
        public static final String CHANGE_LANG = "user/changeLang";

        /** 别名：查询切换地区
         *  地址：user/queryChangeArea */
        public static final String QUERY_CHANGE_AREA = "user/queryChangeArea";

        /** 简称：三方登录检查手机号
         *  地址：user/thirdLoginCheckMobile  */
        public static final String THIRD_LOGIN_CHECK_MOBILE = "user/thirdLoginCheckMobile";

        /** 简称：三方登录绑定手机
         *  地址：user/thirdLoginBindMobile */
        public static final String THIRD_LOGIN_BIND_MOBILE = "user/thirdLoginBindMobile";

        /** 三方登录强制绑定手机号(user/thirdLoginForceBindMobile) */
        public static final String THIRD_LOGIN_FORCE_BIND_MOBILE = "user/thirdLoginForceBindMobile";

        /** 登录检查手机号
         * (user/loginCheckMobile) */
        public static final String LOGIN_CHECK_MOBILE = "user/loginCheckMobile";
        /** 登录绑定手机号
         *  (user/loginBindMobile) */
        public static final String LOGIN_BIND_MOBILE = "user/loginBindMobile";

        /**
         ** 账户注销相关api
         */
        public static class CancellationEndpoints {
            /** 获取注销原因列表
             (cancellation/reasonList) */
            public static final String REASON_LIST = "cancellation/reasonList";

            /** 注销确认
             * (cancellation/confirm) */
            public static final String CONFIRM = "cancellation/confirm";

        }
    }

    /**
     * 推送服务相关Api
     */
    public static final class PushEndpoints {
        /** 获取Push配置信息
         *  地址：getPushConfig */
        public static final String PUSH_CONFIG = "getPushConfig";

        /** 上传设备信息
         *  地址：uploadDeviceInfo */
        public static final String UPLOAD_DEVICE_INFO = "uploadDeviceInfo";

        /** 推送到达回调消息
         *  地址：msgBackReceive */
        public static final String MSG_BACK_RECEIVE = "msgBackReceive";

        /** 推送消息点击回调
         *  地址：msgBackClick */
        public static final String MSG_BACK_CLICK = "msgBackClick";

        /** 获取消息列表
         *  地址：getMsgList */
        public static final String MSG_LIST = "getMsgList";
    }

    /**
     * 通用Api
     */
    public static final class CommonEndpoints {
        /** 别名：检查APP版本
         *  地址：common/checkAPPVersion */
        public static final String CHECK_APP_VERSION = "common/checkAPPVersion";

        /** 别名：获取协议的URL
         *  地址：common/getAgreementURL */
        public static final String AGREEMENT_URL = "common/getAgreementURL";

        /**
         * 简称: 上传设备信息
         */
        public static final String UPLOAD_DEVICE_INFO = "common/uploadDeviceInfo";
        /** 别名：上传错误日志
         *  地址：common/uploadErrorLog */
        public static final String UPLOAD_ERROR_LOG = "common/uploadErrorLog";

        /** 根据地区查询客服
         *  地址：common/getCustomerServiceByArea */
        public static final String CUSTOMER_SERVICE_BY_AREA = "common/getCustomerServiceByArea";

        /** 获取国际反馈入口信息
         *  地址：common/getIntlFeedbackStartInfo */
        public static final String INTL_FEEDBACK_START_INFO = "common/getIntlFeedbackStartInfo";

        /** 获取当前地区支持的服务信息
         *  地址：common/getCurrentAreaSupportServiceInfo */
        public static final String CURRENT_AREA_SERVICE_INFO = "common/getCurrentAreaSupportServiceInfo";

        /** 查询小能时间限制
         *  地址：common/getXnTimeRestriction */
        public static final String XN_TIME_RESTRICTION = "common/getXnTimeRestriction";

        /** 获取多个协议URL
         *  地址：common/getAgreementURLBatch */
        public static final String AGREEMENT_URL_BATCH = "common/getAgreementURLBatch";

        /** 查询系统提醒信息
         *  地址：common/getSystemReminder */
        public static final String SYSTEM_REMINDER = "common/getSystemReminder";

        /** 上报系统提醒已弹出
         *  地址：common/noticeAlertSystemReminder */
        public static final String NOTICE_ALERT_SYSTEM_REMINDER = "common/noticeAlertSystemReminder";

        /** 获取地区信息
         *  地址：common/getAreaInfo */
        public static final String AREA_INFO = "common/getAreaInfo";

        /** 获取手机区号列表
         *  地址：common/getMobileAreaNoList */
        public static final String MOBILE_AREA_NO_LIST = "common/getMobileAreaNoList";

        /** 获取Echat初始化参数
         *  地址：common/getInitEchatParam */
        public static final String INIT_ECHAT_PARAM = "common/getInitEchatParam";
        /** 简称：获取配置项
         *  地址：common/getConfig */
        public static final String CONFIG = "common/getConfig";
        /**简称：获取静态网页相关配置项
         */
        public static final String WEB_PAGE_BY_KEYS = "common/getWebPageByKeys";

        /** 简称：获取服务器时间戳
         *  地址：common/getTimestamp */
        public static final String TIMESTAMP = "common/getTimestamp";

        /** 查询可用区列表
         *  地址：common/getAreas */
        public static final String AREAS = "common/getAreas";

        /** 获取域名
         *  地址：common/getDomain */
        public static final String DOMAIN = "common/getDomain";

        /** 上传域名检测信息
         *  地址：common/uploadDomainInfo */
        public static final String UPLOAD_DOMAIN_INFO = "common/uploadDomainInfo";
        /**
         * 获取底部导航信息列表
         */
        public static final String BOTTOM_NAVIGATE_INFO_LIST="common/getBottomNavigateInfoList";
    }

    /**
     * 机器人通用Api相关
     */
    public static final class RobotEndpoints {

        /**创建配网失败记录
         */
        public static final String CREATE_CONF_NET_FAILURE_RECORD = "robot/createConfNetFailureRecord";
    }

    /**
     * 商城相关Api
     */
    public static final class ShopEndpoints {
        /** 别名：获取WAP商城配置
         *  地址：shop/getCnWapShopConfig */
        public static final String CN_WAP_SHOP_CONFIG = "shop/getCnWapShopConfig";
    }

    /**
     * 广告
     */
    public static final class AdEndpoints {
        /** 别名：获取启动页广告
         *  地址：ad/getBootScreen */
        public static final String BOOT_SCREEN = "ad/getBootScreen";
        /**按位置类型获取广告*/
        public static final String  AD_BY_POSITION_TYPE="ad/getAdByPositionType";
        /**上报广告已弹出*/
        public static final String NOTICE_ALERT_BANNER_AD="ad/noticeAlertBannerAd";
    }

    /**
     * 消息相关
     */
    public static final class MessageEndpoints {
        /** 简称：获取消息列表
         *  地址：message/getMsgList */
        public static final String MSG_LIST = "message/getMsgList";

        /** 简称：判断是否有未读消息
         *  地址：message/hasUnreadMsg */
        public static final String HAS_UNREAD_MSG = "message/hasUnreadMsg";

        /** 简称：清空用户消息
         *  地址：message/deleteAllMsg */
        public static final String DELETE_ALL_MSG = "message/deleteAllMsg";

        /** 简称：消息相关操作
         * 	地址：message/msgOperate */
        public static final String MSG_OPERATE = "message/msgOperate";
    }

    /**
     * 反馈相关
     */
    public static final class FeedbackEndpoints {
        /** 别名：创建反馈
         *  地址：feedback/createFeedback  */
        public static final String CREATE_FEEDBACK = "feedback/createFeedback";

        /** 别名：反馈列表
         *  地址：feedback/getFeedbackList  */
        public static final String FEEDBACK_LIST = "feedback/getFeedbackList";

        /** 别名：反馈详情
         *  地址：feedback/getFeedbackDetail  */
        public static final String FEEDBACK_DETAIL = "feedback/getFeedbackDetail";

        /** 别名：获取反馈已读状态
         *  地址：feedback/getFeedbackReadStatus  */
        public static final String FEEDBACK_READ_STATUS = "feedback/getFeedbackReadStatus";

    }

    /**
     * 游客相关
     */
    public static final class VisitorEndpoints {
        /** 别名：获取游客未读消息数
         *  地址：getVisitorUnReadMsgCount/1.1 */
        public static final String UNREAD_MSG_COUNT = "getVisitorUnReadMsgCount/1.1";
    }

    /**
     * 商城相关
     */
    public static final class MallEndpoints {
        /** 简称：查询商城首页详情
         *  地址：mall/getIndexDetail */
        public static final String INDEX_DETAIL = "mall/getIndexDetail";

        /** 简称：查询明星产品
         *  地址：mall/getStarGoods */
        public static final String STAR_GOODS = "mall/getStarGoods";

        /** 简称：查询首页热销商品
         *  地址：mall/getIndexHotCommodity */
        public static final String INDEX_HOT_COMMODITY = "mall/getIndexHotCommodity";

        /** 简称：查询首页配件清单
         *  地址：mall/getIndexPartsList */
        public static final String INDEX_PARTS_LIST = "mall/getIndexPartsList";

        /** 简称：查询首页动态模块
         *  地址：mall/getIndexDynamicModule */
        public static final String INDEX_DYNAMIC_MODULE = "mall/getIndexDynamicModule";

    }

    /**
     * 帮助相关
     */
    public static final class HelpEndpoints {
        /** 别名：获取帮助首页列表
         *  地址：help/getHelpIndex  */
        public static final String HELP_INDEX = "help/getHelpIndex";

        /** 别名：获取产品帮助首页
         *  地址：help/getProductHelpIndex  */
        public static final String PRODUCT_HELP_INDEX = "help/getProductHelpIndex";

        /** 别名：分页获取更多帮助列表
         *  地址：help/getMoreHelpFaqPage  */
        public static final String MORE_HELP_FAQ_PAGE = "help/getMoreHelpFaqPage";

        /** 别名：搜索产品相关的faq列表
         *  地址：help/searchProductFaq  */
        public static final String SEARCH_PRODUCT_FAQ = "help/searchProductFaq";

        /** 别名：获取产品FAQ关键词
         *  地址：help/getProductFaqKeywords  */
        public static final String PRODUCT_FAQ_KEYWORDS = "help/getProductFaqKeywords";

        /** 别名：分页获取产品FAQ
         *  地址：help/getProductFaqPage  */
        public static final String PRODUCT_FAQ_PAGE = "help/getProductFaqPage";

        /** 获取产品系列和其关联的产品
         *  地址：product/getAllProductSeriesAndProduct  */
        public static final String ALL_PRODUCT_SERIES_AND_PRODUCT = "product/getAllProductSeriesAndProduct";

    }

    /**
     * Pim相关
     */
    public static final class PimEndpoints {
        /** 别名：语音库查询
         *  地址：/api/pim/voice/get */
        public static final String VOICE_GET = "/api/pim/voice/get";

        /**
         * App帮助首页
         */
        public static final String APP_HELP_HOME = "/api/pim/app/help/home";
    }

    /**
     * Settings相关
     */
    public static class Settings {

        /**
         * Forms a read/update pair with GET_SUGGESTION_SETTING under the "userSetting/" prefix,
         * the same shape as the message-receive pair below. Like every String constant in this
         * class, it is a static final field set from a literal, so Java copies the value into each
         * calling class at compile time. A changed path therefore only reaches callers once they
         * are recompiled.
         */
        public static final String UPDATE_SUGGESTION_SETTING = "userSetting/updateSuggestionSetting";

        /**
         * Read side of UPDATE_SUGGESTION_SETTING; the two paths differ only in the verb after
         * "userSetting/", so swapping the constants still compiles and calls the other operation.
         */
        public static final String GET_SUGGESTION_SETTING = "userSetting/getSuggestionSetting";

        /**
         * Reads the message-receive setting; it lives in the "userSetting/" group, not in
         * MessageEndpoints, whose paths begin with "message/".
         */
        public static final String GET_MSG_RECEIVE_SETTING = "userSetting/getMsgReceiveSetting";

        /**
         * Write side of GET_MSG_RECEIVE_SETTING, reached as
         * SystemMethod.Settings.UPDATE_MSG_RECEIVE_SETTING.
         */
        public static final String UPDATE_MSG_RECEIVE_SETTING = "userSetting/updateMsgReceiveSetting";

        /**
         * 设置项键
         */
        public enum Key {
            /**
             * 权益
             */
            BENEFIT,
            /**
             * 清洁报告
             */
            CLEAN_REPORT,
            /**
             * 介绍说明
             */
            INTRODUCTION,
            /**
             * 营销
             */
            MARKETING,
            /**
             * 会员活动
             */
            MEMBER_ACTIVITY,
            /**
             * 促销
             */
            PROMOTION,
            /**
             * 问卷调查
             */
            QUESTIONNAIRE,
            /**
             * 建议
             */
            SUGGESTION
        }
    }

    /**
     * 协议相关
     */
    public static final class Agreement {
        /**
         * 检查本地协议
         */
        public static final String CHECK_LOCAL_AGREEMENT="agreement/checkLocalAgreement";
        /**
         * Three agreement scenes kept next to CHECK_LOCAL_AGREEMENT; their names mirror the mobile
         * registration, third-party login and email registration paths in UserEndpoints. Each
         * constant has a fixed ordinal and name(), so any code that stores or sends either value
         * depends on this declaration order and spelling.
         */
        public enum Scene {
            /**
             * ordinal() is 0; name() returns "MOBILE_REGISTER", which Enum.valueOf accepts back,
             * while any other spelling, including lower case, makes valueOf throw
             * IllegalArgumentException.
             */
            MOBILE_REGISTER,
            /**
             * ordinal() is 1; inserting a constant before it would move THIRD_LOGIN to 2 and
             * EMAIL_REGISTER to 3, which matters wherever ordinals rather than names are kept.
             */
            THIRD_LOGIN,
            /**
             * ordinal() is 2, the last of three, so values().length is 3; appending after it
             * leaves the existing ordinals unchanged.
             */
            EMAIL_REGISTER
        }
    }
}
