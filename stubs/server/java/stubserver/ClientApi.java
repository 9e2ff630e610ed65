// Stand-in for the app's backend, written for this project: the client and visit endpoints (a
// client's detail, the agent token for ordering as a client, today's visit state, starting,
// reading and finishing a visit, the clients visited on a day, registering a new client store),
// computed from Store's clients, visits, terminal types and regions.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class ClientApi {
    /** The photo groups of a visit, each with its description under name + "Desc". */
    private static final String[] PHOTO_GROUPS = {"pop", "exhibit", "manyExhibit", "door", "other"};

    static void register(StubServer server, Store store) {
        server.route("updateBindCardCodePath", body -> clientDetail(store, client(store, body.getString("smId"))));
        server.route("userToken", body -> {
            JSONObject account = store.salesman(body.getString("sm_saleman_id"));
            if (account.getIntValue("authStatus") != 2) {
                throw new StubServer.Refusal(2, "您的账号尚未通过认证，请重新登录");
            }
            JSONObject client = store.find("clients", "sm_id", body.getString("smId"));
            if (client == null || !client.getString("salemanId").equals(account.getString("sm_saleman_id"))) {
                throw new StubServer.Refusal(3, "该客户已不在您的客户列表中");
            }
            if (client.getString("user_id").isEmpty()) {
                throw new StubServer.Refusal(3, "该客户账号正在审核中");
            }
            client.put("token", UUID.randomUUID().toString().replace("-", ""));
            JSONObject token = new JSONObject(true);
            token.put("UserId", client.getString("user_id"));
            token.put("ToKen", client.getString("token"));
            token.put("ssMercenary", account.getIntValue("isMercenary"));
            return token;
        });
        server.route("todayIsVisit", body -> {
            JSONObject open = openVisit(store, body.getString("salemanId"));
            JSONObject state = new JSONObject(true);
            if (open != null && open.getIntValue("smId") != body.getIntValue("smId")) {
                state.put("isOtherVisitSm", 1);
                state.put("otherVisitId", open.getIntValue("visitId"));
                state.put("otherVisitSmId", open.getIntValue("smId"));
                state.put("otherVisitSmName", client(store, open.getString("smId")).getString("name"));
                return state;
            }
            JSONObject today = todayVisit(store, body.getString("salemanId"), body.getString("smId"));
            state.put("isOtherVisitSm", 0);
            state.put("currentVisitStatus", today == null ? 0 : today.containsKey("end_time") ? 2 : 1);
            state.put("currentVisitId", today == null ? 0 : today.getIntValue("visitId"));
            return state;
        });
        server.route("insertVisit", body -> {
            String salemanId = body.getString("salemanId");
            JSONObject client = client(store, body.getString("smId"));
            if (!client.getString("salemanId").equals(salemanId)) {
                throw new StubServer.Refusal("客户不存在");
            }
            if (openVisit(store, salemanId) != null) {
                throw new StubServer.Refusal("您有正在拜访的超市，请先结束拜访");
            }
            if (todayVisit(store, salemanId, body.getString("smId")) != null) {
                throw new StubServer.Refusal("今日已拜访该客户");
            }
            JSONObject visit = new JSONObject(true);
            visit.put("visitId", store.nextId("visits", "visitId"));
            visit.put("smId", client.getIntValue("sm_id"));
            visit.put("salemanId", salemanId);
            visit.put("create_time", LocalDateTime.now().format(Store.TIME));
            for (String key : new String[]{"startLng", "startLat", "startAddress"}) {
                visit.put(key, body.get(key));
            }
            store.table("visits").add(visit);
            JSONObject id = new JSONObject();
            id.put("visitId", visit.getIntValue("visitId"));
            return new StubServer.Reply("签到成功", id.toJSONString());
        });
        server.route("visitDetail", body -> visitDetail(server, store, visit(store, body)));
        server.route("updateVisit", body -> {
            JSONObject visit = visit(store, body);
            if (visit.containsKey("end_time")) {
                throw new StubServer.Refusal("该拜访已结束");
            }
            if (body.getString("visitDesc") == null || body.getString("visitDesc").isEmpty()) {
                throw new StubServer.Refusal("请填写拜访总结");
            }
            for (String key : new String[]{"startLng", "startLat", "startAddress", "endLng", "endLat", "endAddress", "visitDesc"}) {
                visit.put(key, body.get(key));
            }
            for (String group : PHOTO_GROUPS) {
                visit.put(group, body.getString(group));
                visit.put(group + "Desc", body.getString(group + "Desc"));
            }
            visit.put("end_time", LocalDateTime.now().format(Store.TIME));
            return new StubServer.Reply("拜访已完成", "");
        });
        server.route("visitSupermarketList", body -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject visit : store.select("visits", row -> row.getString("salemanId").equals(body.getString("salemanId"))
                    && row.containsKey("end_time") && Store.time(row, "create_time").toLocalDate().toString().equals(body.getString("time")))) {
                JSONObject client = client(store, visit.getString("smId"));
                JSONObject row = new JSONObject(true);
                row.put("visitId", visit.getString("visitId"));
                row.put("smId", client.getString("sm_id"));
                row.put("smName", client.getString("name"));
                row.put("addressinfo", client.getString("addressinfo"));
                row.put("phone", client.getString("phone"));
                rows.add(row);
            }
            return Store.listData(rows);
        });
        server.route("registerCsCode", body -> {
            String phone = body.getString("phone");
            if (store.find("clients", "phone", phone) != null) {
                throw new StubServer.Refusal("该手机号已注册");
            }
            store.sendSmsCode(phone);
            return new StubServer.Reply("验证码已发出", "");
        });
        server.route("terminalTypeList", body -> Store.listData(store.table("terminalTypes")));
        server.route("registerCs", body -> registerClient(store, body));
    }

    private static JSONObject client(Store store, String smId) {
        JSONObject client = store.find("clients", "sm_id", smId);
        if (client == null) {
            throw new StubServer.Refusal("客户不存在");
        }
        return client;
    }

    /** The client as ClientDetailBean; seed clients without a receiving or located address show their address. */
    private static JSONObject clientDetail(Store store, JSONObject client) {
        JSONObject type = store.find("terminalTypes", "termainalTypeId", client.get("termainalTypeId"));
        JSONObject detail = new JSONObject(true);
        detail.put("supermarketName", client.getString("name"));
        detail.put("termainnalTypeName", type == null ? "" : type.getString("termainalTypeName"));
        detail.put("linkman", client.getString("linkman"));
        detail.put("phone", client.getString("phone"));
        detail.put("address", client.getString(client.containsKey("receiptAddress") ? "receiptAddress" : "addressinfo"));
        detail.put("betterAddress", client.getString(client.containsKey("positionAddress") ? "positionAddress" : "addressinfo"));
        detail.put("door", client.getString("door"));
        return detail;
    }

    /** The salesman's visit that has started and not ended, or null. */
    private static JSONObject openVisit(Store store, String salemanId) {
        List<JSONObject> open = store.select("visits", row -> row.getString("salemanId").equals(salemanId) && !row.containsKey("end_time"));
        return open.isEmpty() ? null : open.get(0);
    }

    /** The salesman's visit to the client started today, or null. */
    private static JSONObject todayVisit(Store store, String salemanId, String smId) {
        List<JSONObject> today = store.select("visits", row -> row.getString("salemanId").equals(salemanId)
                && row.getString("smId").equals(smId) && Store.time(row, "create_time").toLocalDate().equals(LocalDate.now()));
        return today.isEmpty() ? null : today.get(0);
    }

    /** The salesman's visit named by visitId; refuses when there is none. */
    private static JSONObject visit(Store store, JSONObject body) {
        JSONObject visit = store.find("visits", "visitId", body.getString("visitId"));
        if (visit == null || !visit.getString("salemanId").equals(body.getString("salemanId"))) {
            throw new StubServer.Refusal("拜访记录不存在");
        }
        return visit;
    }

    /** The visit as VisitDetailBean: times, the stay in milliseconds once ended, photo names as served URLs. */
    private static JSONObject visitDetail(StubServer server, Store store, JSONObject visit) {
        JSONObject detail = new JSONObject(true);
        for (String key : new String[]{"visitId", "smId", "salemanId", "startLng", "startLat", "startAddress", "endLng", "endLat", "endAddress", "visitDesc"}) {
            detail.put(key, visit.get(key));
        }
        detail.put("smName", client(store, visit.getString("smId")).getString("name"));
        detail.put("createTime", visit.getString("create_time"));
        if (visit.containsKey("end_time")) {
            detail.put("endTime", visit.getString("end_time"));
            detail.put("stop", String.valueOf(Duration.between(Store.time(visit, "create_time"), Store.time(visit, "end_time")).toMillis()));
        }
        for (String group : PHOTO_GROUPS) {
            List<String> urls = new ArrayList<>();
            for (String photo : visit.getString(group) == null ? new String[0] : visit.getString(group).split("\\|")) {
                if (!photo.isEmpty()) {
                    urls.add(server.photoUrl(photo));
                }
            }
            detail.put(group, String.join("|", urls));
            detail.put(group + "Desc", visit.getString(group + "Desc"));
        }
        return detail;
    }

    /** A new client store of the salesman, its account waiting for review (no user id yet). */
    private static Object registerClient(Store store, JSONObject body) {
        String phone = body.getString("phone");
        if (store.find("clients", "phone", phone) != null) {
            throw new StubServer.Refusal("该手机号已注册");
        }
        if (!store.codeMatches(phone, body.getString("code"))) {
            throw new StubServer.Refusal("验证码错误");
        }
        if (store.find("terminalTypes", "termainalTypeId", body.getString("termainalTypeId")) == null) {
            throw new StubServer.Refusal("请选择终端类型");
        }
        JSONObject client = new JSONObject(true);
        client.put("sm_id", store.nextId("clients", "sm_id"));
        client.put("salemanId", store.salesman(body.getString("saleManId")).getString("sm_saleman_id"));
        client.put("name", body.getString("supermarketName"));
        client.put("user_name", phone);
        client.put("user_id", "");
        client.put("phone", phone);
        client.put("password", body.getString("pwd"));
        String region = store.regionName(body.get("provinceId")) + store.regionName(body.get("cityId"))
                + store.regionName(body.get("districtId")) + store.regionName(body.get("streetId"));
        client.put("addressinfo", region + body.getString("receiptAddress"));
        client.put("receiptAddress", region + body.getString("receiptAddress"));
        client.put("positionAddress", body.getString("positionAddress"));
        client.put("lat", body.getDoubleValue("lat"));
        client.put("lng", body.getDoubleValue("lng"));
        client.put("create_time", LocalDateTime.now().format(Store.TIME));
        for (String key : new String[]{"termainalTypeId", "linkman", "legalPerson", "licenceId", "door", "place", "licenceImg"}) {
            client.put(key, body.get(key));
        }
        store.table("clients").add(client);
        return new StubServer.Reply("注册成功，请等待审核", "");
    }
}
