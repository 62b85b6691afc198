/*
 * Collects user-center configuration keys as string constants, plus two static helpers that read
 * first-level navigation-bar colours from a caller-supplied map through ConfigureUtils. Each
 * helper first calls ConfigureUtils.getMultiValue with a general key from TemplateConstants and
 * "#ffffff" as the last argument. It then passes that string, together with a first-level key, to
 * ConfigureUtils.getMultiColor, whose int it returns. The class holds no state, and each lookup
 * works only on the map handed in.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class UserCenterModuleData {

    public static final String userCenter_realName = "attrs/userCenter_realName";
    /**
     * EACH_ROW_NUMBER and eachRowNumber further down hold the same text "attrs/eachRowNumber", so
     * both read one entry. Changing one value without the other would make them address different
     * entries.
     */
    public static final String EACH_ROW_NUMBER = "attrs/eachRowNumber";
    public static final String user_jifen_text = "attrs/user_jifen_text";
    /**
     * usercenter_sign_in_unit and USERCENTER_SIGN_IN_UNIT below share the key
     * "attrs/usercenter_sign_in_unit".
     */
    public static final String usercenter_sign_in_unit = "attrs/usercenter_sign_in_unit";
    public static final String ApplyAdmissionProtocolTitle = "attrs/ApplyAdmissionProtocolTitle";
    public static final String technical_support = "attrs/technical_support";
    public static final String floatViewLink = "attrs/floatViewLink";
    public static final String communityModuleSign = "attrs/communityModuleSign";
    public static final String mixMediaModuleSign = "attrs/mixMediaModuleSign";
    public static final String relateModuleSign = "attrs/relateModuleSign";
    public static final String infomationModuleSign = "attrs/infomationModuleSign";
    public static final String contributeModuleSign = "attrs/contributeModuleSign";
    public static final String userModuleIconSize = "attrs/userModuleIconSize";
    public static final String item_height_ratio = "attrs/item_height_ratio";
    public static final String show_protocal_and_privacy = "attrs/show_protocal_and_privacy";

    public static final String introduce = "attrs/introduce";

    public static final String openPasswordSetting = "attrs/openPasswordSetting";
    public static final String openTextFont = "attrs/openTextFont";
    public static final String aboutUsLink = "attrs/aboutUsLink";
    public static final String showBackButton = "attrs/showBackButton";
    public static final String top_text_color = "attrs/top_text_color";
    public static final String goToInvitePersonNew = "attrs/goToInvitePersonNew";
    public static final String inviterUserUrl = "attrs/inviterUserUrl";
    public static final String shouldOpenEdit = "attrs/shouldOpenEdit";
    /**
     * donationLink holds "attrs/myDonation_link", a key that does not follow the field name.
     */
    public static final String donationLink = "attrs/myDonation_link";

    public static final String USERCENTER_SIGN_IN_UNIT = "attrs/usercenter_sign_in_unit";

    public static final String MODULE_IS_LEVEL2 = "attrs/moduleIsLevel2";
    public static final String IS_SUPPORT_SIGN_IN = "attrs/isSupportSignIn";
    public static final String SHOW_USER_IMAGE_FRAME = "attrs/showUserImageFrame";
    public static final String colums_sign = "attrs/colums_sign";
    public static final String integral_type = "attrs/integral_type";
    public static final String exitWhenFailed = "attrs/exitWhenFailed";
    public static final String bindHarvesTitle = "attrs/bindHarvesTitle";
    public static final String inviterText = "attrs/inviterText";
    public static final String forceUnbindEnable = "attrs/forceUnbindEnable";
    public static final String showFollowsOrFans = "attrs/showFollowsOrFans";
    public static final String eachRowNumber = "attrs/eachRowNumber";


    public static final String jifenLink = "attrs/jifenLink";    // 积分中心地址
    public static final String showIntegralFunction = "attrs/showIntegralFunction";    // 是否兑换积分
    public static final String hasIntegralExchangeView = "attrs/hasIntegralExchangeView";//是否显示积分兑换板块
    public static final String showJifenAndNotice = "attrs/showJifenAndNotice";
    public static final String headImgBorderColor = "attrs/headImgBorderColor";
    public static final String showWeatherDataView = "attrs/showWeatherDataView";
    public static final String hiddenWeatherNotice = "attrs/hiddenWeatherNotice";
    public static final String signInTextColor = "attrs/signInTextColor";

    //中间固定板块模式新增配置
    public static final String isShowMusic = "attrs/isShowMusic";//是否显示音乐图标
    public static final String isShowJifenLevel = "attrs/isShowJifenLevel";//是否显示会员等级
    public static final String isShowOtherBtn = "attrs/isShowOtherBtn";//是否显示底部按钮
    public static final String signCustomLink = "attrs/signCustomLink";//签到自定义地址
    public static final String jifenCustomLink = "attrs/jifenCustomLink";//积分自定义地址
    public static final String subscribeLink = "attrs/subscribeLink";//订阅地址
    public static final String cellBottomLineType = "attrs/cellBottomLineType";//账户管理里面的线样式
    public static final String collectionStyle = "attrs/collectionStyle";//我的收藏样式
    public static final String featuresGeneralColor = "attrs/featuresGeneralColor";//轻应用点击效果跟随主题色
    public static final String pointsRedemptionTitle = "attrs/pointsRedemptionTitle";//积分兑换

    public static final String userSettingIconGravity = "attrs/userSettingIconGravity";
    public static final String contributeText = "attrs/contributeText";
    public static final String enterApplyFuseName = "attrs/enterApplyFuseName";
    public static final String enterFusionNumUrl = "attrs/enterFusionNumUrl";
    public static final String protocol = "attrs/protocol";
    public static final String showTopFunctionButton = "attrs/showTopFunctionButton";

    /**中间板块**/
    public static final String certificationStyle = "attrs/certificationStyle";//用户认证样式
    public static final String communityPostRecord = "attrs/communityPostRecord";//发帖记录
    public static final String communityMyAttention = "attrs/communityMyAttention";//我的关注
    public static final String communityMyFans = "attrs/communityMyFans";//我的粉丝

    public static final String usercenter_showInvite = "attrs/usercenter_showInvite";//邀请好友

    public static final String showCertificationLogo = "attrs/showCertificationLogo";

    public static final String showFloatView = "attrs/showFloatView";

    public static final String showWorkplace = "attrs/showWorkplace";

    /**
     * Java evaluates the inner getMultiValue call before getMultiColor runs. As a result, the
     * general "attrs/navBarTitleColor" entry is read on every call, even when
     * "attrs/firstTitleColor" is present. The same localMap reference, null or not, reaches both
     * ConfigureUtils calls unchanged.
     */
    public static int getFirstNavBarTitleColor(Map<String, String> localMap) {
        return ConfigureUtils.getMultiColor(localMap, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(localMap, TemplateConstants.moduleNavTitleColor, "#ffffff"));
    }

    /**
     * Uses the same two-step lookup as the title colour: "attrs/navBarBackground" is read through
     * getMultiValue with "#ffffff", then "attrs/firstNavbarBackground" through getMultiColor. The
     * two helpers differ only in the keys they pass.
     */
    public static int getFirstNavBarColor(Map<String, String> localMap) {
        return ConfigureUtils.getMultiColor(localMap, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(localMap, TemplateConstants.navBarBackground, "#ffffff"));
    }
}
