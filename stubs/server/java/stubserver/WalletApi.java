// Stand-in for the app's backend, written for this project: the wallet endpoints (balance and
// frozen amounts, the bound bank card and changing it, withdrawals and their records, income and
// expense records, the security deposit, the pay password), computed from Store's salesmen and
// the tables withdrawals, moneyRecords and guarantees.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Reply;

/**
 * A salesman's `balance` is the money he can withdraw; `payPwd` his pay password; `card` his bound
 * card, whose `checkstate` is read as WithDrawActivity reads it: 0 under review, 1 passed (the
 * bean's comment lists another numbering that no screen reads). A withdrawal takes its amount
 * from the balance at once and is under review (status 1) until the back office acts on it;
 * statuses are those WithDrawInfoActivity shows. The deposit: pay_status 0 unpaid, 1 paying by
 * instalments, 2 paid; guarantee_status 0 none, 1 in force, 2 being refunded, 3 refunded.
 */
class WalletApi {
    private static final String[] WITHDRAW_STATUS = {"", "待审核", "审核开始", "审核通过", "审核驳回", "审核异常"};

    static void register(StubServer server, Store store) {
        server.route("walletInfo", body -> wallet(store, store.salesman(body.getString("sale_man_id"))));
        server.route("bankCard", body -> {
            JSONObject account = store.salesman(body.getString("saleManId"));
            JSONObject card = card(account);
            JSONObject reply = new JSONObject(true);
            for (String key : new String[]{"name", "idCard", "phone", "bankCardNumber", "checkstate"}) {
                reply.put(key, card.get(key));
            }
            reply.put("bName", store.find("banks", "bankId", card.getString("bid")).getString("name"));
            reply.put("bankIcon", "");
            reply.put("userableblance", Store.money(account.getDoubleValue("balance")));
            reply.put("isPayPwd", hasPayPwd(account) ? 1 : 0);
            return reply;
        });
        server.route("selectRealnameStatus", body -> {
            JSONObject account = store.salesman(body.getString("saleManId"));
            JSONObject status = new JSONObject(true);
            status.put("status", account.getIntValue("authStatus"));
            status.put("remark", account.getString("authRemark"));
            status.put("msg", account.getString("authRemark"));
            return status;
        });
        // The withdrawal id ties the code and the submission to one withdrawal.
        server.route("withdrawalsAlt", body -> {
            JSONObject account = store.salesman(body.getString("saleManId"));
            card(account);
            account.put("withdrawid", "W" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            return "{\"withdrawid\":\"" + account.getString("withdrawid") + "\"}";
        });
        server.route("withdrawSendCode", body -> {
            JSONObject account = withdrawal(store, body);
            store.sendSmsCode(card(account).getString("phone"));
            return new Reply("验证码已发出", null);
        });
        server.route("submitWithdrawRequest", body -> submitWithdrawal(store, body));
        server.route("withdrawRecord", body -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : newestFirst(store, "withdrawals", body.getString("saleManId"), "create_time")) {
                JSONObject row = new JSONObject(true);
                row.put("id", w.getIntValue("id"));
                row.put("RequestId", w.getString("withdrawid"));
                row.put("WithdrawStatus", w.getIntValue("status"));
                row.put("WithdrawStatusStr", WITHDRAW_STATUS[w.getIntValue("status")]);
                row.put("CreateTime", w.getString("create_time"));
                row.put("Amount", w.getDoubleValue("amount") - w.getDoubleValue("fee"));
                row.put("ServiceFee", w.getDoubleValue("fee"));
                rows.add(row);
            }
            return Store.paged(rows, body);
        });
        server.route("withdraw", body -> {
            JSONObject w = store.find("withdrawals", "id", body.getString("itemid"));
            if (w == null || !w.getString("salemanId").equals(body.getString("saleManId"))) {
                throw new Refusal("提现记录不存在");
            }
            JSONObject info = new JSONObject(true);
            info.put("withdrawdate", w.getString("create_time"));
            info.put("tradenumber", w.getString("withdrawid"));
            info.put("bankname", w.getString("bankname"));
            info.put("cardnumber", "****" + w.getString("cardnumber").substring(w.getString("cardnumber").length() - 4));
            info.put("accountid", w.getIntValue("salemanId"));
            info.put("checkdate", w.getString("checkdate"));
            info.put("withdrawamount", Store.money(w.getDoubleValue("amount") - w.getDoubleValue("fee")));
            info.put("totalamount", Store.money(w.getDoubleValue("amount")));
            info.put("serviceamount", Store.money(w.getDoubleValue("fee")));
            info.put("withdrawstatus", w.getIntValue("status"));
            return info;
        });
        // Income and expense records: {datalist, totalcount} in the reply's content.
        server.route("queryUseable", body -> {
            List<JSONObject> rows = newestFirst(store, "moneyRecords", body.getString("saleManId"), "createdate");
            JSONObject page = Store.page(rows, body.getIntValue("page_index"), body.getIntValue("page_size"));
            Reply reply = new Reply("成功", null);
            reply.more.put("datalist", page.get("resultList"));
            reply.more.put("totalcount", rows.size());
            return reply;
        });
        server.route("guaranteeDetailed", body -> Store.paged(newestFirst(store, "guarantees", body.getString("sale_man_id"), "create_time"), body));
        server.route("payUrlByOrderInfo", body -> {
            JSONObject account = store.salesman(body.getString("saleManId"));
            if (account.getIntValue("guarantee_status") != 0) {
                throw new Refusal("保证金已在缴纳中");
            }
            String order = "GD" + LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + account.getString("sm_saleman_id");
            JSONObject pay = new JSONObject(true);
            pay.put("payurl", "http://127.0.0.1:" + server.port() + "/h5/pay?order_no=" + order
                    + "&amount=" + Store.money(unpaidGuarantee(store, account)));
            return pay;
        });
        server.route("updateGuaranteePayWay", body -> {
            JSONObject account = store.salesman(body.getString("sale_man_id"));
            if (account.getIntValue("guarantee_status") != 0) {
                throw new Refusal("保证金已在缴纳中");
            }
            account.put("guarantee_payway", body.getIntValue("guarantee_payway"));
            account.put("pay_status", 1);
            account.put("guarantee_status", 1);
            return new Reply("保存成功", null);
        });
        // Giving up the mercenary identity starts the refund of what was paid.
        server.route("updateGuaranteeStatus", body -> {
            JSONObject account = store.salesman(body.getString("sale_man_id"));
            if (account.getIntValue("guarantee_status") != 1 || account.getIntValue("pay_status") == 0) {
                throw new Refusal("当前保证金状态不能退还");
            }
            account.put("guarantee_status", 2);
            account.put("isMercenary", 0);
            return new Reply("注销成功", null);
        });
        server.route("sendMsgPassword", body -> {
            JSONObject account = store.salesman(body.getString("sale_man_id"));
            if (!account.getString("phone").equals(body.getString("phone"))) {
                throw new Refusal("手机号与账号不符");
            }
            store.sendSmsCode(account.getString("phone"));
            account.put("payPwdRequestId", UUID.randomUUID().toString().replace("-", ""));
            return new Reply("验证码已发出", "{\"requestId\":\"" + account.getString("payPwdRequestId") + "\"}");
        });
        // A first pay password needs no code; replacing one needs the code sent with its requestId.
        server.route("createOrUpdatePayPwd", body -> {
            JSONObject account = store.salesman(body.getString("sale_man_id"));
            String password = body.getString("new_password");
            if (password == null || !password.matches("\\d{6}")) {
                throw new Refusal("请输入6位数字");
            }
            if (body.containsKey("code")) {
                if (!String.valueOf(account.get("payPwdRequestId")).equals(body.getString("requestId"))
                        || !store.codeMatches(account.getString("phone"), body.getString("code"))) {
                    throw new Refusal("验证码错误");
                }
                account.remove("payPwdRequestId");
            } else if (hasPayPwd(account)) {
                throw new Refusal("请先获取验证码");
            }
            account.put("payPwd", password);
            return new Reply("修改成功", null);
        });
        server.route("updateBindCardCode", body -> {
            store.sendSmsCode(body.getString("phone"));
            return new Reply("验证码已发出", null);
        });
        server.route("updateBankCard", body -> changeCard(store, body));
    }

    private static JSONObject wallet(Store store, JSONObject account) {
        String id = account.getString("sm_saleman_id");
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        double frozen = 0;
        double thisMonth = 0;
        double lastMonth = 0;
        // Commission counts as estimated income in its order's month, and stays frozen until the order is done (status 4).
        for (JSONObject order : store.select("orders", row -> row.getString("salemanId").equals(id) && row.getIntValue("status") != 5)) {
            double commission = order.getDoubleValue("commission");
            LocalDate day = Store.time(order, "create_time").toLocalDate();
            frozen += order.getIntValue("status") == 4 ? 0 : commission;
            thisMonth += day.isBefore(month) ? 0 : commission;
            lastMonth += day.isBefore(month) && !day.isBefore(month.minusMonths(1)) ? commission : 0;
        }
        double withdrawing = 0;
        for (JSONObject w : store.select("withdrawals", row -> row.getString("salemanId").equals(id) && row.getIntValue("status") <= 2)) {
            withdrawing += w.getDoubleValue("amount");
        }
        double commissions = 0;
        for (JSONObject record : store.select("moneyRecords", row -> row.getString("salemanId").equals(id) && row.getIntValue("recordtype") == 1)) {
            commissions += record.getDoubleValue("amount");
        }
        JSONObject wallet = new JSONObject(true);
        wallet.put("deposit", account.getDoubleValue("balance"));
        wallet.put("all_commission", commissions);
        wallet.put("freeze_amount", frozen);
        wallet.put("withdraw_amount", withdrawing);
        wallet.put("thisMonth", thisMonth);
        wallet.put("lastMonth", lastMonth);
        wallet.put("guarantee", store.state.getDoubleValue("guarantee"));
        wallet.put("payment_guarantee", store.state.getDoubleValue("guarantee") - unpaidGuarantee(store, account));
        for (String key : new String[]{"pay_status", "guarantee_status", "guarantee_payway"}) {
            wallet.put(key, account.getIntValue(key));
        }
        wallet.put("auth_status", account.getIntValue("authStatus"));
        return wallet;
    }

    private static double unpaidGuarantee(Store store, JSONObject account) {
        double paid = 0;
        for (JSONObject row : store.select("guarantees", row -> row.getString("salemanId").equals(account.getString("sm_saleman_id")))) {
            paid += row.getDoubleValue("change_guarantee");
        }
        return store.state.getDoubleValue("guarantee") - paid;
    }

    private static boolean hasPayPwd(JSONObject account) {
        String payPwd = account.getString("payPwd");
        return payPwd != null && !payPwd.isEmpty();
    }

    private static JSONObject card(JSONObject account) {
        JSONObject card = account.getJSONObject("card");
        if (card == null) {
            throw new Refusal("您还没有绑定银行卡");
        }
        return card;
    }

    /** The account of a request that names the withdrawal id it was given. */
    private static JSONObject withdrawal(Store store, JSONObject body) {
        JSONObject account = store.salesman(body.getString("saleManId"));
        if (body.getString("withdrawid") == null || !body.getString("withdrawid").equals(account.getString("withdrawid"))) {
            throw new Refusal("提现单已失效，请重新提现");
        }
        return account;
    }

    private static Reply submitWithdrawal(Store store, JSONObject body) {
        JSONObject account = withdrawal(store, body);
        JSONObject card = card(account);
        if (card.getIntValue("checkstate") != 1) {
            throw new Refusal("您的银行卡正在审核中");
        }
        if (!hasPayPwd(account)) {
            throw new Refusal("您还没有设置支付密码");
        }
        if (!account.getString("payPwd").equals(body.getString("payPwd"))) {
            throw new Refusal("支付密码错误");
        }
        if (!store.codeMatches(card.getString("phone"), body.getString("code"))) {
            throw new Refusal("验证码错误");
        }
        double money = body.getDoubleValue("money");
        double balance = account.getDoubleValue("balance");
        if (money < 1) {
            throw new Refusal("单笔提现金额不可低于1元");
        } else if (money > 1000000) {
            throw new Refusal("单笔提现金额不可超过100万");
        } else if (money > balance) {
            throw new Refusal("提现金额已超过可用额度");
        }
        account.put("balance", Math.round((balance - money) * 100) / 100.0);
        String now = LocalDateTime.now().format(Store.TIME);
        JSONObject w = new JSONObject(true);
        w.put("id", store.nextId("withdrawals", "id"));
        w.put("salemanId", account.getString("sm_saleman_id"));
        w.put("withdrawid", account.remove("withdrawid"));
        w.put("amount", money);
        w.put("fee", 0);
        w.put("status", 1);
        w.put("create_time", now);
        w.put("bankname", store.find("banks", "bankId", card.getString("bid")).getString("name"));
        w.put("cardnumber", card.getString("bankCardNumber"));
        store.table("withdrawals").add(w);
        JSONObject record = new JSONObject(true);
        record.put("salemanId", account.getString("sm_saleman_id"));
        record.put("createdate", now);
        record.put("recordtype", 2);
        record.put("recordtypedes", "提现");
        record.put("amount", Store.money(money));
        record.put("inouttype", 0);
        record.put("blance", Store.money(account.getDoubleValue("balance")));
        record.put("serialnumber", w.getString("withdrawid"));
        record.put("ordernumber", "");
        record.put("remark", "提现至" + w.getString("bankname"));
        store.table("moneyRecords").add(record);
        JSONObject reply = new JSONObject(true);
        reply.put("accountid", account.getString("sm_saleman_id"));
        reply.put("money", Store.money(money));
        reply.put("request", w.getString("withdrawid"));
        reply.put("cardnumber", card.getString("bankCardNumber"));
        return new Reply("提现成功", reply);
    }

    /** A new card, confirmed by the code sent to the phone of the card it replaces. */
    private static Reply changeCard(Store store, JSONObject body) {
        JSONObject account = store.salesman(body.getString("saleManId"));
        JSONObject card = card(account);
        if (!card.getString("phone").equals(body.getString("phone")) || !store.codeMatches(body.getString("phone"), body.getString("code"))) {
            throw new Refusal("验证码错误");
        }
        String number = body.getString("bankCardNumber");
        if (number == null || !number.matches("\\d{15,19}")) {
            throw new Refusal("银行卡号输入错误");
        }
        JSONObject bank = store.find("banks", "bankId", body.getString("bid"));
        JSONObject city = store.find("regions", "id", body.getString("cid"));
        if (bank == null || city == null || !city.getString("pid").equals(body.getString("pid"))) {
            throw new Refusal("请选择您的开户银行和开户城市");
        }
        // Branch "0" is one the user typed in; any other must be a branch of that bank in that city.
        JSONObject branch = store.find("branches", "id", body.getString("bankinfoid"));
        if (!"0".equals(body.getString("bankinfoid")) && (branch == null || !branch.getString("bid").equals(bank.getString("bankId"))
                || !branch.getString("cid").equals(city.getString("id")))) {
            throw new Refusal("请选择支行信息");
        }
        for (String key : new String[]{"bankCardNumber", "bid", "bankcode", "pid", "cid", "bankinfoid"}) {
            card.put(key, body.getString(key));
        }
        card.put("checkstate", 1);
        return new Reply("更换银行卡成功", null);
    }

    private static List<JSONObject> newestFirst(Store store, String table, String salemanId, String timeKey) {
        List<JSONObject> rows = store.select(table, row -> row.getString("salemanId").equals(salemanId));
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString(timeKey)).reversed());
        return rows;
    }
}
