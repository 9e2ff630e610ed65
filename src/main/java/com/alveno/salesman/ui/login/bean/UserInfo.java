/*
 * Serializable record of the signed-in user's data: service-scope ids and names, contact numbers,
 * update settings, salesman and station identifiers, token and shop. SplashActivity treats a null
 * UserInfo from App as no logged-in user.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public int userType;
    /**
     * Each scope level is stored as a pair of strings, an id and a matching name.
     */
    public String serviceScopePid;
    public String serviceScopePName;
    public String serviceScopeCid;
    public String serviceScopeCName;
    public String serviceScopeDid;
    public String serviceScopeDName;
    public String saleManServiceScope;
    public String ssPhone;
    public String ssTelPhone;
    public int isMercenary;
    public String iosRate;
    public int updateCode;
    public String iosBaseVersion;
    public String sm_saleman_id;
    public String sm_saleman_name;
    public String ssid;
    public String ssname;
    public String token;
    //服务站id
    public String shopid;
    //服务站名称
    public String shopname;
    /**
     * IsOwnUpdate and isUpdate differ only in the case of the first letter and are separate
     * fields.
     */
    public boolean IsOwnUpdate;
    public boolean isUpdate;

    public String phone;

    public String authStatus;

    /**
     * Prints every field except authStatus. userType is an int but is printed inside quotes.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userType='" + userType + '\'' +
                ", serviceScopePid='" + serviceScopePid + '\'' +
                ", serviceScopePName='" + serviceScopePName + '\'' +
                ", serviceScopeCid='" + serviceScopeCid + '\'' +
                ", serviceScopeCName='" + serviceScopeCName + '\'' +
                ", serviceScopeDid='" + serviceScopeDid + '\'' +
                ", serviceScopeDName='" + serviceScopeDName + '\'' +
                ", saleManServiceScope='" + saleManServiceScope + '\'' +
                ", ssPhone='" + ssPhone + '\'' +
                ", ssTelPhone='" + ssTelPhone + '\'' +
                ", isMercenary=" + isMercenary +
                ", iosRate='" + iosRate + '\'' +
                ", updateCode=" + updateCode +
                ", iosBaseVersion='" + iosBaseVersion + '\'' +
                ", sm_saleman_id='" + sm_saleman_id + '\'' +
                ", sm_saleman_name='" + sm_saleman_name + '\'' +
                ", ssid='" + ssid + '\'' +
                ", ssname='" + ssname + '\'' +
                ", token='" + token + '\'' +
                ", IsOwnUpdate=" + IsOwnUpdate +
                ", isUpdate=" + isUpdate +
                ", phone='" + phone + '\'' +
                ", shopid='" + shopid + '\'' +
                ", shopname='" + shopname + '\'' +
                '}';
    }
}
