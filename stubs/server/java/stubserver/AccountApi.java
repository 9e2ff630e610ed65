// Stand-in for the app's backend, written for this project: the account endpoints (SMS codes,
// logins, auto-login, registering with its region and category lists, resetting and changing the
// login password).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Reply;

class AccountApi {
    static void register(StubServer server, Store store) {
        // Codes for logging in and for a new password go only to registered phones.
        server.open("sendCode", body -> sendCode(store, registered(store, body.getString("phoneNo"))));
        server.open("forgetPwdSendCode", body -> sendCode(store, registered(store, body.getString("phone"))));
        server.open("salemanRegisterCode", body -> {
            if (store.account(body.getString("phone")) != null) {
                throw new Refusal("该手机号已注册");
            }
            store.sendSmsCode(body.getString("phone"));
            return new Reply("验证码已发出", null);
        });
        server.open("login", body -> login(store, body));
        server.open("registerSaleman", body -> registerSalesman(store, body));
        server.open("forgetPwd", body -> {
            JSONObject account = registered(store, body.getString("phone"));
            checkCode(store, account.getString("phone"), body.getString("code"));
            account.put("password", body.getString("pwd"));
            return new Reply("修改成功", null);
        });
        server.route("upPassword", body -> {
            JSONObject account = store.salesman(body.getString("saleman_id"));
            if (!account.getString("password").equals(body.getString("old_password"))) {
                throw new Refusal("原密码错误");
            }
            if (!body.getString("new_password").equals(body.getString("confirm_password"))) {
                throw new Refusal("确认密码与新密码不一致");
            }
            account.put("password", body.getString("new_password"));
            return new Reply("修改成功", null);
        });
        // Renews the stored user at start; only a real login issues a new token.
        server.route("autoLogin", body -> {
            JSONObject account = store.salesman(body.getString("saleman_id"));
            if (!String.valueOf(account.get("token")).equals(body.getString("token"))) {
                throw new StubServer.Superseded();
            }
            return store.userInfo(account);
        });
        // Regions are one table linked by pid: provinces (pid 0) > cities > districts > streets.
        server.open("cityProvinceList", body -> Store.listData(regionsUnder(store, 0)));
        for (String name : new String[]{"cityListByPid", "districtListByPid", "streetsListByPid"}) {
            server.open(name, body -> Store.listData(regionsUnder(store, body.getIntValue("pid"))));
        }
        server.open("allCategoryTag", body -> Store.listData(store.table("categories")));
    }

    private static List<JSONObject> regionsUnder(Store store, int pid) {
        return store.select("regions", region -> region.getIntValue("pid") == pid);
    }

    private static JSONObject registered(Store store, String phone) {
        JSONObject account = store.account(phone);
        if (account == null) {
            throw new Refusal("该手机号未注册");
        }
        return account;
    }

    private static Reply sendCode(Store store, JSONObject account) {
        store.sendSmsCode(account.getString("phone"));
        return new Reply("验证码已发出", null);
    }

    private static void checkCode(Store store, String phone, String code) {
        if (!store.codeMatches(phone, code)) {
            throw new Refusal("验证码错误");
        }
    }

    /** A password when one is sent, else the phone's last SMS code; each login gets a new token. */
    private static Reply login(Store store, JSONObject body) {
        JSONObject account = registered(store, body.getString("phoneNo"));
        String password = body.getString("pwd");
        if (password != null && !password.isEmpty()) {
            if (!password.equals(account.getString("password"))) {
                throw new Refusal("密码错误");
            }
        } else {
            checkCode(store, account.getString("phone"), body.getString("code"));
        }
        store.newToken(account);
        return new Reply("登录成功", store.userInfo(account));
    }

    private static Reply registerSalesman(Store store, JSONObject body) {
        String phone = body.getString("phone");
        if (store.account(phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        checkCode(store, phone, body.getString("code"));
        JSONObject district = store.find("regions", "id", body.getString("serviceScopeDid"));
        JSONObject city = store.find("regions", "id", body.getString("serviceScopeCid"));
        if (district == null || city == null || district.getIntValue("pid") != city.getIntValue("id")
                || city.getIntValue("pid") != body.getIntValue("serviceScopePid")) {
            throw new Refusal("请选择服务范围");
        }
        // The station of the chosen city serves the new salesman; the first station otherwise.
        JSONObject station = store.find("stations", "cityId", city.getString("id"));
        if (station == null) {
            station = store.table("stations").get(0);
        }
        int lastId = 0;
        for (JSONObject salesman : store.table("salesmen")) {
            lastId = Math.max(lastId, salesman.getIntValue("sm_saleman_id"));
        }
        JSONObject account = new JSONObject(true);
        account.put("sm_saleman_id", String.valueOf(lastId + 1));
        account.put("phone", phone);
        account.put("password", body.getString("pwd"));
        account.put("sm_saleman_name", body.getString("nickName"));
        account.put("nickname", body.getString("nickName"));
        account.put("name", "");
        account.put("userType", 0);
        account.put("ssid", station.getString("ssid"));
        account.put("shopid", "");
        account.put("shopname", "");
        account.put("isMercenary", 0);
        account.put("authStatus", 0);
        account.put("serviceScopePid", body.getIntValue("serviceScopePid"));
        account.put("serviceScopeCid", city.getIntValue("id"));
        account.put("serviceScopeDid", district.getIntValue("id"));
        account.put("categoryTagIds", body.getString("categoryTagIds"));
        account.put("otherCategoryTagName", body.getString("otherCategoryTagName"));
        account.put("head_img", "");
        account.put("is_commission", "1");
        account.put("balance", 0);
        store.table("salesmen").add(account);
        return new Reply("注册成功", store.userInfo(account));
    }
}
