/*
 * Builds the request bodies for the app's network calls. Most public methods put their arguments
 * into a fresh JSONObject under fixed key names, serialise it, and pass the text to wrapEncrypted.
 * wrapEncrypted hands the text to RequestEncryptor and returns a one-key object holding the
 * encrypted result under "data". encodeAppVersion is the exception and returns its JSON unwrapped.
 * The builder has no fields, so the one shared instance from getInstance carries nothing between
 * calls, and its methods can be called in any order. A failing put is caught and printed, and the
 * method still returns a body with the keys added before the failure.
 */
package com.alveno.salesman;

import android.text.TextUtils;

import com.alveno.salesman.network.loading.RequestEncryptor;
import com.alveno.salesman.ui.client.bean.VisitPicInfoBean;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is ever built, inside SingletonHolder; callers reach it through getInstance
 * and cannot construct their own.
 */
public class RequestBuilder {
    /**
     * Returns SingletonHolder.INSTANCE. The holder class is initialised, and the instance created,
     * on the first call. JVM class initialisation makes concurrent first calls see the same object
     * without any explicit locking.
     */
    public static RequestBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the instance made in SingletonHolder is the only RequestBuilder that can exist.
     */
    private RequestBuilder() {

    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first touched, and only
     * getInstance touches it.
     */
    private static class SingletonHolder {
        private static final RequestBuilder INSTANCE = new RequestBuilder();
    }

    /**
     * Sends the number under the camel-case key "phoneNo". encodePhone and its look-alikes use
     * "phone" instead, so callers must choose the method whose key the receiving endpoint reads.
     */
    public String encodePhoneNo(String phoneNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNo", phoneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Produces the same body as encodePhoneForVerify, encodePhoneOnly and encodePhoneAlt: a single
     * "phone" key, then encrypted.
     */
    public String encodePhone(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodePhoneForVerify(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * The int pid is written as a JSON number, while encodePidString and encodePidOnly write a
     * string. For pid 7 the plain body is {"pid":7} here and {"pid":"7"} there.
     */
    public String encodePid(int pid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Same key as encodePid, but the value stays a string exactly as passed. The value is not
     * parsed or validated.
     */
    public String encodePidString(String pid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Uses the key "saleman_id". Other methods use "sale_man_id", "saleManId" or "salemanId" for
     * what looks like the same id, and the key decides which field the server receives.
     */
    public String encodeSalemanId(String salemanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Login body with the phone under "phoneNo", while encodeLoginByPhone sends the same three
     * fields with the phone under "phone". In org.json, giving put a null value removes that key,
     * so a null pwd produces a body without "pwd".
     */
    public String encodeLogin(String phoneNo, String code, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNo", phoneNo);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Same structure as encodeLogin except for the phone key. code and pwd are both sent, so any
     * choice between code login and password login is left to the values the caller passes.
     */
    public String encodeLoginByPhone(String phone, String code, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Registration body of nine string fields, sent in the order they are declared. The
     * service-scope ids and categoryTagIds pass through untouched, so their format is whatever the
     * caller builds.
     */
    public String encodeRegister(String nickName, String phone, String code,
                                  String pwd, String serviceScopePid, String serviceScopeCid,
                                  String serviceScopeDid, String categoryTagIds, String otherCategoryTagName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", nickName);
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
            jsonObject.put("serviceScopePid", serviceScopePid);
            jsonObject.put("serviceScopeCid", serviceScopeCid);
            jsonObject.put("serviceScopeDid", serviceScopeDid);
            jsonObject.put("categoryTagIds", categoryTagIds);
            jsonObject.put("otherCategoryTagName", otherCategoryTagName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Pairs the store id key "smId" with the snake-case "sm_saleman_id". That is the same key name
     * as the UserInfo field read in encodeSupermarketPage.
     */
    public String encodeSmIdAndSalemanId(String smId, String smSalemanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smId", smId);
            jsonObject.put("sm_saleman_id", smSalemanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodePhoneOnly(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Reads sm_saleman_id, shopid and ssid from userInfo, sending the first one under "ywyId". A
     * null userInfo throws NullPointerException. The JSONException catch does not intercept that,
     * so it reaches the caller. pageIndex and pageSize are written as numbers with no range check.
     */
    public String encodeSupermarketPage(UserInfo userInfo, String smName,
                                     int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ywyId", userInfo.sm_saleman_id);
            jsonObject.put("sm_name", smName);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
            jsonObject.put("shopId", userInfo.shopid);
            jsonObject.put("ssId", userInfo.ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * salemanId, startTime and endTime pass through as strings. No ordering between the two times
     * is checked here.
     */
    public String encodeTimeRange(String salemanId, String startTime, String endTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("salemanId", salemanId);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Camel-case "saleManId", as also written by encodeSaleManIdOnly.
     */
    public String encodeSaleManId(String saleManId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * The withdrawal key is all lower case, "withdrawid", while the salesman key stays camel case.
     */
    public String encodeWithdrawId(String saleManId, String withdrawId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("withdrawid", withdrawId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Withdrawal body: money is sent as a string and is neither parsed nor range-checked. The
     * verification code and payPwd go into the same object, which is then encrypted as a whole.
     */
    public String encodeWithdraw(String saleManId, String withdrawId, String money, String code, String payPwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("withdrawid", withdrawId);
            jsonObject.put("money", money);
            jsonObject.put("code", code);
            jsonObject.put("payPwd", payPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Same body as encodePidString: a string pid under "pid".
     */
    public String encodePidOnly(String pid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Coordinates are written as doubles. org.json rejects NaN and infinite numbers with
     * JSONException. So a NaN startLng leaves only smId, smName and salemanId in the body, because
     * the catch is reached at the failing put and the partial object is still wrapped and
     * returned.
     */
    public String encodeSmLocation(String smId, String smName, String salemanId,
                                    double startLng, double startLat, String startAddress,
                                    String smUsername, String smAddress
    ) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smId", smId);
            jsonObject.put("smName", smName);
            jsonObject.put("salemanId", salemanId);
            jsonObject.put("startLng", startLng);
            jsonObject.put("startLat", startLat);
            jsonObject.put("startAddress", startAddress);
            jsonObject.put("smUsername", smUsername);
            jsonObject.put("smAddress", smAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Needs at least five VisitPicInfoBean entries, taken by position as pop, exhibit,
     * manyExhibit, door and other. A shorter list throws IndexOutOfBoundsException, and a null
     * list throws NullPointerException; neither is caught here. visitId is sent as a number,
     * unlike the string visitId in encodeVisitId.
     */
    public String encodeVisitRecord(int visitId, String smId, String salemanId,
                                    String endAddress, String startAddress, double startLng,
                                    double startLat, double endLng, double endLat,
                                    String visitDesc, List<VisitPicInfoBean> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("visitId", visitId);
            jsonObject.put("smId", smId);
            jsonObject.put("salemanId", salemanId);
            jsonObject.put("startLng", startLng);
            jsonObject.put("startLat", startLat);
            jsonObject.put("startAddress", startAddress);
            // When endAddress is null or empty, the whole end point falls back to the start point.
            // For example, with startLng 120.5, endLng 0.0 and endAddress null, the body gets
            // endLng 120.5, endLat equal to startLat, and endAddress equal to startAddress. Only
            // endAddress is tested, so with a non-empty address endLng and endLat are sent as
            // given, even if zero.
            jsonObject.put("endLng", TextUtils.isEmpty(endAddress) ? startLng : endLng);
            jsonObject.put("endLat", TextUtils.isEmpty(endAddress) ? startLat : endLat);
            jsonObject.put("endAddress", TextUtils.isEmpty(endAddress) ? startAddress : endAddress);
            jsonObject.put("visitDesc", visitDesc);

            // Each photo group gives two keys: its joined URLs and its description. Reordering the
            // list moves photos under different keys without any error.
            jsonObject.put("pop", encodePicUrls(list.get(0)));
            jsonObject.put("popDesc", getPicDescription(list.get(0)));

            jsonObject.put("exhibit", encodePicUrls(list.get(1)));
            jsonObject.put("exhibitDesc", getPicDescription(list.get(1)));

            jsonObject.put("manyExhibit", encodePicUrls(list.get(2)));
            jsonObject.put("manyExhibitDesc", getPicDescription(list.get(2)));

            jsonObject.put("door", encodePicUrls(list.get(3)));
            jsonObject.put("doorDesc", getPicDescription(list.get(3)));

            jsonObject.put("other", encodePicUrls(list.get(4)));
            jsonObject.put("otherDesc", getPicDescription(list.get(4)));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Passes bean.urls to CommonUtils.joinList with '|' as the separator. A null bean throws
     * NullPointerException before the join.
     */
    public String encodePicUrls(VisitPicInfoBean bean){
        return CommonUtils.joinList(bean.urls,'|');
    }

    /**
     * Returns the description unchanged. When it is null, the put in encodeVisitRecord removes the
     * matching "...Desc" key instead of writing a value.
     */
    public String getPicDescription(VisitPicInfoBean bean){
        return bean.description;
    }

    /**
     * Store registration body with 22 parameters. The ids and termainalTypeId are written as
     * numbers, and lng and lat as doubles, which fail the put when NaN or infinite. Everything
     * else passes through as given strings.
     */
    public String encodeStoreRegistration(String ssId, String saleManId, String saleManName, String phone, String code, String pwd, String supermarketName, int termainalTypeId, String linkman, int provinceId, int cityId, int districtId, int streetId, String receiptAddress, String positionAddress, double lng, double lat, String legalPerson, String licenceId, String door, String place, String licenceImg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssId", ssId);
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("saleManName", saleManName);
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
            jsonObject.put("supermarketName", supermarketName);
            jsonObject.put("termainalTypeId", termainalTypeId);
            // This key is written with an empty string whatever termainalTypeId is, so the caller
            // cannot set it through this method.
            jsonObject.put("otherTermainnalTypeName", "");
            jsonObject.put("linkman", linkman);
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("districtId", districtId);
            jsonObject.put("streetId", streetId);
            jsonObject.put("receiptAddress", receiptAddress);
            jsonObject.put("positionAddress", positionAddress);
            jsonObject.put("legalPerson", legalPerson);
            jsonObject.put("licenceId", licenceId);
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);
            jsonObject.put("door", door);
            jsonObject.put("place", place);
            jsonObject.put("licenceImg", licenceImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Single "smId" key holding a string. encodeSmIdWithSalesman sends smId as a number.
     */
    public String encodeSmId(String smId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smId", smId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Here both ids are strings under camel-case keys. encodeVisitRecord sends visitId as an int.
     */
    public String encodeVisitId(String salemanId, String visitId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("salemanId", salemanId);
            jsonObject.put("visitId", visitId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * smId is an int, so it is written as a JSON number, for example {"smId":12,...}.
     */
    public String encodeSmIdWithSalesman(int smId, String salemanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smId", smId);
            jsonObject.put("salemanId", salemanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Same body as encodeSaleManIdForQuery, encodeSaleManIdSafe and encodeSaleManIdRaw: one
     * "sale_man_id" key.
     */
    public String encodeSaleManIdSnake(String saleManId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Same body as encodeSalemanId, encodeSalemanIdForQuery and encodeSalemanIdTail: one
     * "saleman_id" key.
     */
    public String encodeSalemanIdSnake(String salemanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodeSalemanIdForQuery(String salemanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodeSaleManIdForQuery(String saleManId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Bank-info body of fifteen strings, including the four image fields, all sent as given. A
     * null argument removes its key rather than sending a JSON null.
     */
    public String encodeBankInfo(String saleManId, String name, String idCard,
                                 String phone, String code, String bankCardNumber, String bid,
                                 String bankcode, String pid, String cid, String bankinfoid,
                                 String idCardFront, String idCardBack,String bankCardFront,String personCardPhoto) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("name", name);
            jsonObject.put("idCard", idCard);
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("bankCardNumber", bankCardNumber);
            jsonObject.put("bid", bid);
            jsonObject.put("bankcode", bankcode);
            jsonObject.put("pid", pid);
            jsonObject.put("cid", cid);
            jsonObject.put("bankinfoid", bankinfoid);
            jsonObject.put("idCardFront", idCardFront);
            jsonObject.put("idCardBack", idCardBack);
            jsonObject.put("bankCardFront", bankCardFront);
            jsonObject.put("personCardPhoto", personCardPhoto);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * The payment-way flag is written as a number, next to a password under the snake-case
     * salesman key.
     */
    public String encodeGuaranteePayway(String saleManId, int guarantee_payway, String
            password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("guarantee_payway", guarantee_payway);
            jsonObject.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Camel-case "saleManId" only; the body matches encodeSaleManId.
     */
    public String encodeSaleManIdOnly(String saleManId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Password change with "saleman_id" and "old_password". encodePasswordChange instead sends
     * "sale_man_id" and "now_password", so the two are not interchangeable. The confirmation is
     * sent, not compared here.
     */
    public String encodeChangePassword(String salemanId, String oldPassword,
                                        String newPassword, String confirmPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
            jsonObject.put("old_password", oldPassword);
            jsonObject.put("new_password", newPassword);
            jsonObject.put("confirm_password", confirmPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * isCommission is sent as a number with no range check.
     */
    public String encodeCommissionFlag(String salemanId, int isCommission) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
            jsonObject.put("is_commission", isCommission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * The arguments arrive in the order pageIndex then pageSize. The same body comes from
     * encodePagedBySaleManSnake, and from encodePagedSaleManSwap, whose page arguments come the
     * other way round.
     */
    public String encodePagedSaleMan(String saleManId, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Mixes a camel-case id key with snake-case paging keys. encodePagedBySaleManIdAlt builds the
     * identical body.
     */
    public String encodePagedBySaleManId(String saleManId, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodePagedBySaleManIdAlt(String saleManId, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Identical body to encodePagedSaleMan.
     */
    public String encodePagedBySaleManSnake(String saleManId, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * date passes through as a string and sits beside the paging numbers.
     */
    public String encodeDatedPage(String saleManId, String date, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("date", date);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Only saleman_id is always sent. Each optional field is added only when it is non-empty, so
     * headImg null and nickname "abc" give just saleman_id and nickname. An empty string therefore
     * leaves that field out instead of clearing it.
     */
    public String encodeProfileUpdate(String salemanId, String headImg,
                                       String nickname, String categoryTagIds, String workExperienceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
            if (!TextUtils.isEmpty(headImg)) {
                jsonObject.put("head_img", headImg);
            }
            if (!TextUtils.isEmpty(nickname)) {
                jsonObject.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(categoryTagIds)) {
                jsonObject.put("category_tag_ids", categoryTagIds);
            }
            if (!TextUtils.isEmpty(workExperienceId)) {
                jsonObject.put("work_experience_id", workExperienceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Salesman id plus one time string, both camel case.
     */
    public String encodeTimeQuery(String salemanId, String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("salemanId", salemanId);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodePhoneAlt(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * year and month stay strings, while user_type is written as a number.
     */
    public String encodeMonthlyStats(String ywyId, String year, String month, int userType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ywyId", ywyId);
            jsonObject.put("year", year);
            jsonObject.put("month", month);
            jsonObject.put("user_type", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Same keys as encodeMonthlyStats without the year and month.
     */
    public String encodeUserType(String ywyId, int userType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ywyId", ywyId);
            jsonObject.put("user_type", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Single snake-case order number key.
     */
    public String encodeChildOrderNo(String childOrderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("child_order_no", childOrderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * pageSize comes before pageIndex in the parameter list but is written under its own key, so
     * swapping them at a call site silently swaps the values. The filter ints are sent as numbers
     * with no range check.
     */
    public String encodeOrderList(String ywyId, int pageSize, int pageIndex, String orderNo,
                                   int orderType, int timeType, int status, int payWay, int
                                           searchType, int user_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ywyId", ywyId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
            jsonObject.put("time_type", timeType);
            jsonObject.put("status", status);
            jsonObject.put("pay_way", payWay);
            jsonObject.put("search_type", searchType);
            jsonObject.put("user_type", user_type);
            // order_no is included only when the caller gives a non-empty value; otherwise the key
            // is absent.
            if (!TextUtils.isEmpty(orderNo)) {
                jsonObject.put("order_no", orderNo);
            }
            // orderType 1 is widened to the string "0,1", so that key changes type between values:
            // orderType 2 sends the number 2, while orderType 1 sends "0,1".
            if (orderType == 1) {
                jsonObject.put("order_type", "0,1");
            } else {
                jsonObject.put("order_type", orderType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Same filters and order_type rule as encodeOrderList, but with no paging keys.
     */
    public String encodeOrderSearch(String ywyId, String orderNo, int orderType, int timeType, int status, int payWay, int searchType, int user_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ywyId", ywyId);
            jsonObject.put("time_type", timeType);
            jsonObject.put("status", status);
            jsonObject.put("pay_way", payWay);
            jsonObject.put("search_type", searchType);
            jsonObject.put("user_type", user_type);
            if (!TextUtils.isEmpty(orderNo)) {
                jsonObject.put("order_no", orderNo);
            }
            if (orderType == 1) {
                jsonObject.put("order_type", "0,1");
            } else {
                jsonObject.put("order_type", orderType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Takes pageSize before pageIndex, unlike encodePagedSaleMan. The keys are the same, so the
     * two differ only in the order callers pass the numbers.
     */
    public String encodePagedSaleManSwap(String saleManId, int pageSize, int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Dated paging with pageSize before pageIndex. The resulting body matches encodeDatedPage
     * called with the two swapped.
     */
    public String encodeDatedPageSwap(String saleManId, String date, int pageSize, int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("date", date);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Sends the salesman id and token together under snake-case and plain keys.
     */
    public String encodeToken(String salemanId, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Returns plain JSON without wrapEncrypted, so this body has no "data" wrapper and is not
     * encrypted. "platForm" is always the constant 3. The catch covers any Exception, not just
     * JSONException.
     */
    public String encodeAppVersion(int versionCode, String channel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platForm", 3);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("channel", channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // Encrypts the request JSON and wraps it as {"data": "<encrypted>"}
    private String wrapEncrypted(String s) {
        // Whatever RequestEncryptor returns has every CR and LF removed before it is stored under
        // "data", so the wrapped value is a single line; "ab\ncd" would become "abcd". If this put
        // throws JSONException, the method returns s unchanged, meaning unencrypted and without
        // the wrapper.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", RequestEncryptor.encrypt(s.toString()).replaceAll("(\r\n|\r|\n|\n\r)", ""));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The parameter order is cid, pid, bid, while the keys are written as pid, cid, bid. Key order
     * has no meaning in JSON, but callers must pass cid first.
     */
    public String encodeRegionIds(String cid, String pid, String bid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("cid", cid);
            jsonObject.put("bid", bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Bank-binding body: a subset of encodeBankInfo's fields without the name, ID and image
     * fields. The catch covers any Exception.
     */
    public String encodeBankBinding(String phone, String code, String bankCardNumber,
                                     String bid, String bankcode, String pid, String cid,
                                     String bankinfoid, String saleManId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("bankCardNumber", bankCardNumber);
            jsonObject.put("bid", bid);
            jsonObject.put("bankcode", bankcode);
            jsonObject.put("pid", pid);
            jsonObject.put("cid", cid);
            jsonObject.put("bankinfoid", bankinfoid);
            jsonObject.put("saleManId", saleManId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * customerName passes through as given. Nothing here drops an empty name, unlike the non-empty
     * checks in encodeProfileUpdate.
     */
    public String encodeCustomerSearch(String saleManId, String ssId, String customerName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("ssId", ssId);
            jsonObject.put("customerName", customerName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Snake-case "ss_id", whereas encodeCustomerSearch and encodeSupermarketPage use "ssId".
     */
    public String encodeSsId(String ssId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ss_id", ssId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodeSaleManIdSafe(String saleManId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Password change keyed by "sale_man_id" with "now_password". The confirmation is sent as is,
     * so matching it against the new password is not done here.
     */
    public String encodePasswordChange(String saleManId, String nowPassword,
                                        String newPassword, String confirmPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("now_password", nowPassword);
            jsonObject.put("new_password", newPassword);
            jsonObject.put("confirm_password", confirmPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * codeValid decides whether requestId and code are included. false gives only sale_man_id and
     * new_password; true adds both. Neither value is checked for emptiness.
     */
    public String encodePasswordReset(String saleManId, boolean codeValid,
                                       String requestId, String code, String newPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("new_password", newPassword);
            if (codeValid) {
                jsonObject.put("requestId", requestId);
                jsonObject.put("code", code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * Pairs the snake-case salesman key with "phone".
     */
    public String encodePhoneBySaleMan(String saleManId, String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
            jsonObject.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodeSaleManIdRaw(String saleManId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_man_id", saleManId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    /**
     * The item key is all lower case, "itemid", next to a camel-case salesman key.
     */
    public String encodeItemQuery(String saleManId, String itemId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleManId", saleManId);
            jsonObject.put("itemid", itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }

    public String encodeSalemanIdTail(String salemanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleman_id", salemanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(jsonObject.toString());
    }
}
