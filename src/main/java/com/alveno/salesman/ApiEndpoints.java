/*
 * Every backend URL here is a host read from SharedPreferences plus a fixed path, with a built-in
 * development host used when the stored value is null or empty. api and web both go through host,
 * which reads the preference through App's context, so App.onCreate must have set App's instance
 * before this class is first touched. INSTANCE is built during class initialization, so its
 * instance fields are fixed then as well, just like the static ones.
 */
package com.alveno.salesman;

import android.text.TextUtils;

import com.alveno.salesman.utils.SharedPreferencesHelper;

/**
 * The backend's URLs. Each endpoint is the API host (preference sp_host) plus the member's plain
 * name: "get" and "Url" dropped, first letter lower case (getLoginUrl() is <sp_host>login). Web
 * pages sit under the web host (sp_h5Host). SetEnvActivity writes both preferences; when they are
 * empty its dev hosts apply. The fields are fixed when the class is first used; the methods read
 * the host on each call.
 */
public class ApiEndpoints {
    private static final String DEV_HOST = "http://m.alpha.example/v1_7/api/";
    private static final String DEV_H5_HOST = "http://m.alpha.example/";

    /**
     * Static initializers run in declaration order and each one calls api or web, so loading the
     * class reads the host preferences once for every field.
     */
    public static final String commDetByDate = api("commDetByDate");
    public static final String getSsisOpenMercenaryUrl = api("ssisOpenMercenary");
    public static final String getTerminalTypeListUrl = api("terminalTypeList");
    public static final String getTodayIsVisitUrl = api("todayIsVisit");
    public static final String getUserInfoUrl = api("userInfo");
    public static final String getVisitDetailUrl = api("visitDetail");
    public static final String insertVisitUrl = api("insertVisit");
    public static final String realnameCodeUrl = api("realnameCode");
    public static final String realnameUrl = api("realname");
    public static final String registerCsUrl = api("registerCs");
    public static final String selectRealnameInfoUrl = api("selectRealnameInfo");
    public static final String selectRealnameStatusUrl = api("selectRealnameStatus");
    public static final String upCommissionRateUrl = api("upCommissionRate");
    public static final String upPasswordUrl = api("upPassword");
    public static final String updatePayPasswordUrl = api("updatePayPassword");
    public static final String uploadImgUrl = api("uploadImg");
    public static final String versionCheckUrl = api("versionCheck");

    /**
     * Some web paths end in an open query, "?" or "ssid=", so these strings are prefixes for the
     * query text that follows them.
     */
    public static final String agreementUrl = web("agreement?ssid=");
    public static final String faqsUrl = web("faqs");
    public static final String myAccountUrl = web("myAccount");
    public static final String recruitUrl = web("recruit?");
    public static final String shareHtmlUrl = web("shareHtml");
    public static final String shareWebUrl = web("shareWeb");
    /**
     * An empty path gives the bare web host: the stored sp_h5Host value, or the dev web host when
     * none is stored.
     */
    public static final String webRootUrl = web("");
    public static final String withdrawDescUrl = web("withdrawDesc");

    /**
     * Declared after the static URL fields, so they are already set when this runs. Its
     * constructor evaluates the instance fields below at this moment.
     */
    private static final ApiEndpoints INSTANCE = new ApiEndpoints();

    /**
     * Instance fields are computed once, while INSTANCE is constructed. A host changed later in
     * preferences does not reach them, unlike the getter methods below.
     */
    public final String createOrUpdatePayPwdUrl = api("createOrUpdatePayPwd");
    public final String existPasswordUrl = api("existPassword");
    public final String getCommissionGrpByDateUrl = api("commissionGrpByDate");
    public final String getDownloadImgUrl = api("downloadImg");
    public final String getGuaranteeDetailedUrl = api("guaranteeDetailed");
    public final String getPayUrlByOrderInfoUrl = api("payUrlByOrderInfo");
    public final String getPersonageInfoUrl = api("personageInfo");
    public final String getShareListUrl = api("shareList");
    public final String getStreetsListByPidUrl = api("streetsListByPid");
    public final String getWalletInfoUrl = api("walletInfo");
    public final String getWithdrawRecordUrl = api("withdrawRecord");
    public final String getWithdrawUrl = api("withdraw");
    public final String queryUseableUrl = api("queryUseable");
    public final String sendMsgPasswordUrl = api("sendMsgPassword");
    public final String upUserInfoUrl = api("upUserInfo");
    public final String updateGuaranteePayWayUrl = api("updateGuaranteePayWay");
    public final String updateGuaranteeStatusUrl = api("updateGuaranteeStatus");
    public final String updatePayPasswordCodeUrl = api("updatePayPasswordCode");
    public final String updateVisitUrl = api("updateVisit");

    public static ApiEndpoints getInstance() {
        return INSTANCE;
    }

    /**
     * Plain concatenation with the path added verbatim. The dev hosts end with a slash, so paths
     * are written without one; e.g. api("login") with no stored host gives DEV_HOST followed by
     * login.
     */
    private static String api(String path) {
        return host("sp_host", DEV_HOST) + path;
    }

    private static String web(String path) {
        return host("sp_h5Host", DEV_H5_HOST) + path;
    }

    /**
     * Reads the preference on every call, through App.getInstance(), which is null before
     * App.onCreate. TextUtils.isEmpty treats null and empty alike, so both fall back to devHost.
     * Any other stored text is used unchanged.
     */
    private static String host(String key, String devHost) {
        String host = SharedPreferencesHelper.getString(App.getInstance().getApplication(), key);
        return TextUtils.isEmpty(host) ? devHost : host;
    }

    /**
     * Getters call api on every call, so their URLs follow the current sp_host even after it
     * changes while the app runs.
     */
    public String getAchievementByYwyIdAndMonthUrl() { return api("achievementByYwyIdAndMonth"); }

    public String getAchievementUrl() { return api("achievement"); }

    public String getAllCategoryTagUrl() { return api("allCategoryTag"); }

    /** Used by AutoLoginService to renew the session of a stored user. */
    public String getAutoLoginUrl() { return api("autoLogin"); }

    public String getBankCardUrl() { return api("bankCard"); }

    public String getBankListUrl() { return api("bankList"); }

    public String getCityListByPidUrl() { return api("cityListByPid"); }

    public String getCityListUrl() { return api("cityList"); }

    public String getCityProvinceListUrl() { return api("cityProvinceList"); }

    /**
     * Same path as the static commDetByDate field, but built at call time rather than at class
     * load.
     */
    public String getCommDetByDateUrl() { return api("commDetByDate"); }

    public String getCsListUrl() { return api("csList"); }

    public String getDistrictListByPidUrl() { return api("districtListByPid"); }

    public String getForgetPwdSendCodeUrl() { return api("forgetPwdSendCode"); }

    public String getForgetPwdUrl() { return api("forgetPwd"); }

    public String getLoginUrl() { return api("login"); }

    public String getOrderListUrl() { return api("orderList"); }

    public String getProvinceListUrl() { return api("provinceList"); }

    public String getRegisterCsCodeUrl() { return api("registerCsCode"); }

    public String getRegisterSalemanUrl() { return api("registerSaleman"); }

    public String getSalemanRegisterCodeUrl() { return api("salemanRegisterCode"); }

    public String getSalemanVisitTimeListUrl() { return api("salemanVisitTimeList"); }

    public String getSelectOrderInfoUrl() { return api("selectOrderInfo"); }

    /**
     * Same path as selectRealnameStatusUrl; this one reads the host at call time.
     */
    public String getSelectRealnameStatusUrl() { return api("selectRealnameStatus"); }

    public String getSendCodeUrl() { return api("sendCode"); }

    public String getStatisOrderUrl() { return api("statisOrder"); }

    public String getSubbranchUrl() { return api("subbranch"); }

    public String getSubmitWithdrawRequestUrl() { return api("submitWithdrawRequest"); }

    public String getUpdateBankCardUrl() { return api("updateBankCard"); }

    /** ClientDetailActivity fetches a client's detail here. */
    public String getUpdateBindCardCodePath() { return api("updateBindCardCodePath"); }

    public String getUpdateBindCardCodeUrl() { return api("updateBindCardCode"); }

    public String getUserTokenUrl() { return api("userToken"); }

    public String getVisitSupermarketListUrl() { return api("visitSupermarketList"); }

    public String getWithdrawSendCodeUrl() { return api("withdrawSendCode"); }

    public String getWithdrawalsAltUrl() { return api("withdrawalsAlt"); }
}
