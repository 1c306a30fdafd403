package com.calvolio.andr.corelib.external.sensors;

/**
 * Holds only string constants and one enum. S_SERVER_URL and S_SERVER_URL_DEBUG differ only in the
 * project query parameter, production versus default. S_CONFIGURE_URL also names production, so
 * switching environments means choosing between the first two, not editing one of them. Callers
 * pass on the string values, not the field names. Renaming a field therefore leaves every value as
 * it was, while editing a value changes what is passed on.
 */
public class SensorsConstants {
    //======================服务地址======测试环境正式环境不同 Begin ===============================
    // 数据发送地址线上环境
    public static final String S_SERVER_URL = "http://sa.example:8006/sa?project=production&token=YOUR_SENSORS_TOKEN";
    //======================服务地址======测试环境正式环境不同  End ===============================

    public static final String S_SERVER_URL_DEBUG = "http://sa.example:8006/sa?project=default&token=YOUR_SENSORS_TOKEN";


    // 可视化全埔点配置地址
    public static final String S_CONFIGURE_URL = "http://sa.example:8006/config/?project=production";



    /**
     * These are property keys in lower snake case. The event names further down are upper camel
     * case and start with PT, and the two styles are not interchangeable.
     */
    public static final String S_PAGE_NAME = "s_page_name";
    public static final String S_PAGE_NAME_DESC = "s_page_name_desc";
    public static final String S_VIEW_SCREEN_PAGE = "ViewScreenPage";


    /**
     * 线上 数据，(代表内容管理后台)
     */
    public static final String PT_UTM_MATKET_NAME = "PTUtmMarketName";


    /**
     * 相对应 线上的 thirdLogin
     * 第三方登录
     * - platform: 第三方注册平台PopOnTutor,Qzone,WeChat,WechatMoments,QQ,Facebook,Twitter,Google,Huawei
     */
    public static final String PTLoginThirdLoginClick = "PTLoginThirdLoginClick";
    /**
     * These are the values of the platform property described above, and spelling and case count.
     * For example, WeChat has a capital C but WechatMoments does not, so a value built from other
     * text must match character for character.
     */
    public static final String SA_THIRDTYPE_POPON = "PopOnTutor";
    public static final String SA_THIRDTYPE_QZONE = "Qzone";
    public static final String SA_THIRDTYPE_WECHAT = "WeChat";
    public static final String SA_THIRDTYPE_WECHATMOMENTS = "WechatMoments";
    public static final String SA_THIRDTYPE_QQ = "QQ";
    public static final String SA_THIRDTYPE_FACEBOOK = "Facebook";
    public static final String SA_THIRDTYPE_TWITTER = "Twitter";
    public static final String SA_THIRDTYPE_WEIBO = "Weibo";
    public static final String SA_THIRDTYPE_GOOGLE = "Google";
    public static final String SA_THIRDTYPE_HUAWEI = "Huawei";

    /**
     * 相对应 线上的 applyInfoFillSex
     * 认证申请性别
     * - sex： 性别选择 1,2
     */
    public static final String PTApplySexClick = "PTApplySexClick";
    /**
     * The sex property of PTApplySexClick takes the strings "1" and "2", not integers. Comparing
     * against the int 1 or the string "01" will not match.
     */
    public static final String SA_IDENTITY_STU = "1";
    public static final String SA_IDENTITY_TEA = "2";


    /**
     * 相对应 线上的 identityServiceLang
     */
    public static final String PTApplyServiceLangClick = "PTApplyServiceLangClick";


    /**
     * 相对应 线上的 identityServiceCountry
     */
    public static final String PTApplyCountryClick = "PTApplyCountryClick";

    /**
     * 相对应 线上的 identityBirthday
     */
    public static final String PTApplyBirthdayClick = "PTApplyBirthdayClick";

    /**
     * 相对应 线上的 identityServiceRealName
     */
    public static final String PTApplyRealNameClick = "PTApplyRealNameClick";

    /**
     * 相对应 线上的 identityServiceCerType
     * - certificateType:
     * <p>
     * 1.IDENTITY_CARD 身份证
     * 2.PASSPORT 护照
     * 3.DRIVING_LICENSE 驾照
     * 4.SOCIAL_SECURITY_CARD 社保卡
     * 5.RESIDENCE_BOOKLET 户口本
     * 6.OTHER 其他
     */
    public static final String PTApplyCerTypeClick = "PTApplyCerTypeClick";

    /**
     * 相对应 线上的 identityServiceCerNum
     */
    public static final String PTApplyCerNumClick = "PTApplyCerNumClick";


    /**
     * 相对应 线上的 identityUpdatePic
     */
    public static final String PTApplyCerPhotoClick = "PTApplyCerPhotoClick";

    /**
     * 相对应 线上的 identityServiceIntro
     */
    public static final String PTApplyIntroduceClick = "PTApplyIntroduceClick";

    /**
     * 相对应 线上的 identityUpdateAvatar
     * <p>
     * 认证申请
     * - avatarUrl: 取文件名字和格式
     */
    public static final String PTApplyAvatarClick = "PTApplyAvatarClick";

    /**
     * 相对应 线上的 identityServiceConfirm
     */
    public static final String PTApplyConfirmClick = "PTApplyConfirmClick";


    /**
     * 注册登陆
     * // 登录方法 Email（登录、注册） Phone（登录、注册） Facebook Twitter and so on
     */
    public static final String SA_LOGIN_EMAIL = "Email";
    /**
     * Together with SA_LOGIN_EMAIL, this gives the two account login methods. The comment above
     * lists third-party platforms as the other login methods.
     */
    public static final String SA_LOGIN_PHONE = "Phone";


    // 登录主页 登录
    public static final String PTLoginMainLoginClick = "PTLoginMainLoginClick";

    // 登录主页 注册
    public static final String PTLoginMainSignClick = "PTLoginMainSignClick";

    // 邮箱登陆
    public static final String PTLoginLoginClick = "PTLoginLoginClick";

    // 快捷登陆
    public static final String PTLoginQuickLoginClick = "PTLoginQuickLoginClick";

    // 发送手机验证码
    public static final String PTSignVerifyCodeClick = "PTSignVerifyCodeClick";

    /// 获取验证码结果
    public static final String PTSignVerifyCodeResult = "PTSignVerifyCodeResult";

    // 完成手机（邮箱）号注册
    public static final String PTSignNativeLangClick = "PTSignNativeLangClick";


    // 下一步
    public static final String PTSignLangNextClick = "PTSignLangNextClick";

    // 下一步
    public static final String PTSignSkillTagsNextClick = "PTSignSkillTagsNextClick";


    /**
     * 群
     */

    // 通过分享进入应用
    public static final String PT_APPINSTALL = "PTAppInstall";

    // “始”行榜，榜单选择
    public static final String PTChatSupportClick = "PTChatSupportClick";

    //“始”行榜，点赞观众头像
    public static final String PTChatPraiseAvatarClick = "PTChatPraiseAvatarClick";
    // “始”行榜，点赞观众点赞点击
    public static final String PTChatPraiseClick = "PTChatPraiseClick";
    // “始”行榜，点赞观众昵称点击
    public static final String PTChatPraiseContentClick = "PTChatPraiseContentClick";

    //“始”行榜，打赏观众头像
    public static final String PTChatRateAvatarClick = "PTChatRateAvatarClick";
    // “始”行榜，打赏观众点赞点击
    public static final String PTChatRateClick = "PTChatRateClick";
    // “始”行榜，打赏观众昵称点击
    public static final String PTChatRateContentClick = "PTChatRateContentClick";

    // “始”行榜，粉丝点击入口
    public static final String PTChatFansClick = "PTChatFansClick";

    /**
     * 创建供社详情 视频点击
     */
    public static final String PTTribeCreateVideoClick = "PTTribeCreateVideoClick";

    /**
     * 创建供社详情 供社名称
     */
    public static final String PTTribeCreateTitleClick = "PTTribeCreateTitleClick";

    /**
     * 创建供社详情 供社帖子
     */
    public static final String PTTribeCreatePostClick = "PTTribeCreatePostClick";
    /**
     * 创建供社详情 供社语言
     */
    public static final String PTTribeCreateLangClick = "PTTribeCreateLangClick";

    /**
     * 创建供社详情 供社标签
     */
    public static final String PTTribeCreateTagClick = "PTTribeCreateTagClick";

    /**
     * 创建供社详情 供社描述
     */
    public static final String PTTribeCreateDescClick = "PTTribeCreateDescClick";

    /**
     * 创建供社详情 其他参数
     */
    public static final String PTTribeCreateLocationClick = "PTTribeCreateLocationClick";

    /**
     * 创建供社详情 供社logo设置
     */
    public static final String PTTribeCreateAvatarClick = "PTTribeCreateAvatarClick";

    /**
     * 创建供社 第一步下一步
     */
    public static final String PTTribeCreateStep1NextClick = "PTTribeCreateStep1NextClick";

    /**
     * 创建供社 第二步下一步
     */
    public static final String PTTribeCreateStep2NextClick = "PTTribeCreateStep2NextClick";

    /**
     * 创建供社 第三步跳过
     */
    public static final String PTTribeCreateStep3SkipClick = "PTTribeCreateStep3SkipClick";

    /**
     * 服务设置标签页卡片
     * 供社管理服务供社预览
     */
    public static final String PTServerTribePreviewClick = "PTServerTribePreviewClick";

    /**
     * 服务设置标签页卡片
     * 供社管理服务供社分享
     */
    public static final String PTServerTribeShareClick = "PTServerTribeShareClick";

    /**
     * 服务设置标签页卡片
     * 供社管理服务供社设置
     */
    public static final String PTServerTribeSetClick = "PTServerTribeSetClick";

    /**
     * 服务设置标签页卡片
     * 供社管理服务供社公开
     */
    public static final String PTServerTribePublicClick = "PTServerTribePublicClick";

    /**
     * 服务设置标签页卡片
     * 上次服务收入Click
     */
    public static final String PTServerLastIncomeClick = "PTServerLastIncomeClick";

    /**
     * 服务设置标签页卡片
     */
    public static final String PTServerDaysIncomeClick = "PTServerDaysIncomeClick";

    /**
     * 服务设置标签页卡片
     * Click
     */
    public static final String PTServerDurationClick = "PTServerDurationClick";

    /**
     * 服务设置标签页卡片
     * - type（课程类型）: « 所有类型 » 
     * • 0类型 非定时 
     * • 1类型 定时
     */
    public static final String PTServerScheduleClick = "PTServerScheduleClick";

    /**
     * 服务设置标签页卡片
     * • ON  
     * • OFF
     */
    public static final String PTServerSwitchClick = "PTServerSwitchClick";

    /**
     * 服务供社设置
     * - type:  
     * 取消服务 
     * 继续服务 
     */
    public static final String PTServiceRenewalConfirm = "PTServiceRenewalConfirm";

    /**
     * 服务供社设置
     * - type:  
     * 确定退出 
     * 取消 
     */
    public static final String PTServiceClickQuitConfirm = "PTServiceClickQuitConfirm";

    /**
     * 服务供社设置
     * - type:  
     * 提交 
     * 取消 
     */
    public static final String PTServiceRemarkClose = "PTServiceRemarkClose";

    /**
     * 服务供社设置
     * - type:  
     * 提交 
     * 取消 
     */
    public static final String PTServiceRemarkSubmit = "PTServiceRemarkSubmit";

    /**
     * 服务供社设置
     * - type:  
     * 确定 
     * 取消 
     */
    public static final String PTServiceClickRecallConfirm = "PTServiceClickRecallConfirm";

    /**
     * 来电接听
     */
    public static final String PTServiceReceiveCallAccept = "PTServiceReceiveCallAccept";

    /**
     * 来电拒绝
     */
    public static final String PTServiceReceiveCallReject = "PTServiceReceiveCallReject";

    /**
     * 服务设置标签页卡片
     * Click
     */
    public static final String PTScheduleJoinClick = "PTScheduleJoinClick";

    public static final String PTScheduleCancelClick = "PTScheduleCancelClick";

    public static final String PTScheduleCancelConfirmClick = "PTScheduleCancelConfirmClick";

    public static final String PTScheduleCancelLaterClick = "PTScheduleCancelLaterClick";

    /**
     * 用户中心用
     * 点击订单
     */
    public static final String PTUserMainOrderClick = "PTUserMainOrderClick";

    /**
     * 用户中心用
     * 点击收入
     */
    public static final String PTUserMainIncomeClick = "PTUserMainIncomeClick";

    /**
     * 用户中心用
     * 点击余额
     */
    public static final String PTUserMainBalanceClick = "PTUserMainBalanceClick";

    /**
     * 用户中心用
     * 去设置
     */
    public static final String PTUserMainSetClick = "PTUserMainSetClick";

    /**
     * 用户中心用
     * 去服务设置
     */
    public static final String PTUserMainServerSetClick = "PTUserMainServerSetClick";

    /**
     * 用户中心用
     * 点击会话
     */
    public static final String PTUserChatClick = "PTUserChatClick";

    /**
     * 用户中心用
     * 点击收藏
     */
    public static final String PTUserMainCollectiontClick = "PTUserMainCollectiontClick";

    /**
     * 用户中心用
     * 点击我的语言
     */
    public static final String PTUserMainLangClick = "PTUserMainLangClick";

    /**
     * 用户中心用
     * 相应 线上 clickPrevilegeStore
     * 点击等级
     */
    public static final String PTUserMainServerLevelClick = "PTUserMainServerLevelClick";

    /**
     * 用户中心用
     * 相应 线上 clickMineSupport
     * 点击support
     */
    public static final String PTUserMainSupportClick = "PTUserMainSupportClick";


    /**
     * 相应 线上 socialFeed
     * 点击首页主要切换
     */
    public static final String PTMainTabClick = "PTMainTabClick";

    /**
     * 相应 线上 publishSocialArticle
     * 点击发布社会贴
     */
    public static final String PTPublishPostClick = "PTPublishPostClick";

    /**
     * 相应 线上 publishSocialShortVideo
     * 点击 发布视频
     */
    public static final String PTPublishVideoClick = "PTPublishVideoClick";

    /**
     * 相应 线上 courseUpdate
     * 点击发布课程
     */
    public static final String PTPublishCourseClick = "PTPublishCourseClick";

    /**
     * 相应 线上 publishCourseSuccess
     * 发布课程
     */
    public static final String PTPublishCourseSuccess = "PTPublishCourseSuccess";

    /**
     * 相应 线上 publishShortVideoSuccess
     * 发布视频
     */
    public static final String PTVideoPublishSuccess = "PTVideoPublishSuccess";

    /**
     * 相应 线上 publishSocialArticleSuccess
     * 点击发布社会贴回调
     */
    public static final String PTPostPublishSuccess = "PTPostPublishSuccess";

    /**
     * 注册来源
     */
    public enum registerFrom {
        /**
         * The constant names are lower camel case, and toString is not overridden, so name() and
         * toString() return exactly login, thirdRegister, phoneRegister or emailRegister.
         * ordinal() follows declaration order, from login 0 to emailRegister 3. Inserting or
         * reordering constants shifts those numbers for any code that stores or compares them.
         */
        login,
        thirdRegister,
        phoneRegister,
        emailRegister
    }

}
