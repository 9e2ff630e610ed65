// Stand-in for the app's backend, written for this project: the server's in-memory state, loaded
// from the seed file stubserver/seed.json, with the lookups and views the endpoints share.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The state is the seed's JSON tree, changed in place: tables (salesmen, stations, regions,
 * categories, clients, orders, visits, ...) are arrays of objects. Seed records with daysAgo and
 * time get an absolute create_time on load, so today's and this month's figures have data. The
 * seed's salesman account (id 1001) logs in with phone 13800138000 and password abc123.
 */
class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject state;
    /** The last SMS code sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded and served files by name (see StubServer.fileUrl). */
    final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    Store() {
        state = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        LocalDate today = LocalDate.now();
        for (String table : new String[]{"clients", "orders", "visits"}) {
            for (JSONObject row : table(table)) {
                LocalDateTime at = today.minusDays(row.getIntValue("daysAgo")).atTime(LocalTime.parse(row.getString("time")));
                row.put("create_time", at.format(TIME));
                if (row.containsKey("endAfterMinutes")) {
                    row.put("end_time", at.plusMinutes(row.getIntValue("endAfterMinutes")).format(TIME));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    List<JSONObject> table(String name) {
        JSONArray rows = state.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            state.put(name, rows);
        }
        return (List<JSONObject>) (List<?>) rows;
    }

    /** A file of the server's data folder (stubs/server/data/stubserver). */
    static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name)) {
            return StubServer.readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    List<JSONObject> select(String table, Predicate<JSONObject> condition) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (condition.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose key has the value (compared as text), or null. */
    JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = select(table, row -> Objects.equals(row.getString(key), String.valueOf(value)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    JSONObject account(String phone) {
        return phone == null ? null : find("salesmen", "phone", phone);
    }

    /** The account whose current token this is, or null when no account holds it any more. */
    JSONObject accountByToken(String token) {
        return find("salesmen", "token", token);
    }

    /** The account with this saleman id; refuses when there is none. */
    JSONObject salesman(String id) {
        JSONObject account = id == null ? null : find("salesmen", "sm_saleman_id", id);
        if (account == null) {
            throw new StubServer.Refusal("用户不存在");
        }
        return account;
    }

    /** "Sends" an SMS code: keeps it as the phone's last code and prints it to the log. */
    String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": 验证码 " + code);
        return code;
    }

    boolean codeMatches(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** A new session: the account's token is replaced, so the previous one is superseded. */
    String newToken(JSONObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        account.put("token", token);
        return token;
    }

    String regionName(Object id) {
        JSONObject region = find("regions", "id", id);
        return region == null ? "" : region.getString("name");
    }

    /** The account as the app's UserInfo reads it. */
    JSONObject userInfo(JSONObject account) {
        JSONObject user = new JSONObject(true);
        for (String key : new String[]{"sm_saleman_id", "sm_saleman_name", "phone", "userType", "ssid", "shopid",
                "shopname", "isMercenary", "token", "serviceScopePid", "serviceScopeCid", "serviceScopeDid"}) {
            user.put(key, account.get(key));
        }
        user.put("authStatus", account.getString("authStatus"));
        user.put("serviceScopePName", regionName(account.get("serviceScopePid")));
        user.put("serviceScopeCName", regionName(account.get("serviceScopeCid")));
        user.put("serviceScopeDName", regionName(account.get("serviceScopeDid")));
        user.put("saleManServiceScope", user.getString("serviceScopePName") + " " + user.getString("serviceScopeCName")
                + " " + user.getString("serviceScopeDName"));
        JSONObject station = find("stations", "ssid", account.getString("ssid"));
        if (station != null) {
            user.put("ssname", station.getString("ssname"));
            user.put("ssPhone", station.getString("ssPhone"));
            user.put("ssTelPhone", station.getString("ssTelPhone"));
        }
        user.put("updateCode", state.getJSONObject("appVersion").getIntValue("updateCode"));
        return user;
    }

    /** {"listData":[...]}, the shape of the app's list beans. */
    static JSONObject listData(List<?> rows) {
        JSONObject data = new JSONObject();
        data.put("listData", rows);
        return data;
    }

    /** One page (page_index from 1) of rows: resultList, totalRecord, totalPage, pageIndex, pageSize. */
    static JSONObject page(List<?> rows, int pageIndex, int pageSize) {
        pageIndex = Math.max(pageIndex, 1);
        pageSize = pageSize > 0 ? pageSize : 20;
        int from = Math.min((pageIndex - 1) * pageSize, rows.size());
        JSONObject page = new JSONObject(true);
        page.put("resultList", new ArrayList<>(rows.subList(from, Math.min(from + pageSize, rows.size()))));
        page.put("totalRecord", rows.size());
        page.put("totalPage", (rows.size() + pageSize - 1) / pageSize);
        page.put("pageIndex", pageIndex);
        page.put("pageSize", pageSize);
        return page;
    }

    /** One page as the reply's data, with the page count beside it in the content (totalPage). */
    static StubServer.Reply paged(List<JSONObject> rows, JSONObject body) {
        JSONObject page = page(rows, body.getIntValue("page_index"), body.getIntValue("page_size"));
        StubServer.Reply reply = new StubServer.Reply("成功", page.get("resultList"));
        reply.more.put("totalPage", page.get("totalPage"));
        return reply;
    }

    /** One more than the largest value of the key in the table. */
    int nextId(String table, String key) {
        int max = 0;
        for (JSONObject row : table(table)) {
            max = Math.max(max, row.getIntValue(key));
        }
        return max + 1;
    }

    static LocalDateTime time(JSONObject row, String key) {
        return LocalDateTime.parse(row.getString(key), TIME);
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
