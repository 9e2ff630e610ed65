// Stand-in for the app's backend, written for this project: the endpoints the home screen and its
// tabs call after login (version check, today/month figures, account summary, client list, visits
// by month, order list, totals and detail), computed from Store's tables.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

class HomeApi {
    private static final String[] STATUS = {"待付款", "", "", "待收货", "已完成", "已取消", "待发货"};
    private static final String[] PAY_WAY = {"货到付款", "在线支付", "POS支付"};
    private static final String[] SOURCE = {"自主下单", "自主下单", "代下单", "代下单", "返佣订单", "返佣订单"};

    static void register(StubServer server, Store store) {
        server.open("versionCheck", body -> {
            JSONObject latest = store.state.getJSONObject("appVersion");
            JSONObject version = new JSONObject(true);
            version.put("version", latest.getString("version"));
            version.put("versionCode", latest.getIntValue("versionCode"));
            version.put("updateUrl", server.fileUrl(latest.getString("updateUrl")));
            version.put("message", body.getIntValue("versionCode") < latest.getIntValue("versionCode")
                    ? latest.getString("message") : "已是最新版本");
            return version;
        });
        server.route("achievement", body -> {
            JSONObject home = achievement(store, body);
            JSONObject ad = store.state.getJSONObject("homeAd");
            home.put("homeAdvImg", server.fileUrl(ad.getString("img")));
            home.put("homeAdvUrl", ad.getString("url"));
            return home;
        });
        server.route("userInfo", body -> {
            JSONObject account = store.salesman(body.getString("saleman_id"));
            JSONObject mine = new JSONObject(true);
            for (String key : new String[]{"nickname", "name", "phone", "head_img", "is_commission", "is_agree_agreement", "is_share_activity"}) {
                mine.put(key, account.get(key));
            }
            mine.put("auth_status", account.getIntValue("authStatus"));
            mine.put("deposit", account.getDoubleValue("balance"));
            return mine;
        });
        server.route("csList", body -> {
            String keyword = body.getString("sm_name") == null ? "" : body.getString("sm_name");
            List<JSONObject> clients = new ArrayList<>();
            for (JSONObject client : store.select("clients", row -> row.getString("salemanId").equals(body.getString("ywyId"))
                    && (row.getString("name").contains(keyword) || row.getString("phone").contains(keyword)))) {
                clients.add(clientRow(store, client));
            }
            clients.sort(Comparator.comparing(row -> -row.getIntValue("sm_id")));
            return Store.page(clients, body.getIntValue("page_index"), body.getIntValue("page_size"));
        });
        server.route("salemanVisitTimeList", body -> visitDays(store, body));
        server.route("orderList", body -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : orders(store, body)) {
                rows.add(orderRow(store, order));
            }
            return Store.page(rows, body.getIntValue("page_index"), body.getIntValue("page_size"));
        });
        server.route("statisOrder", body -> {
            double amount = 0;
            double commission = 0;
            List<JSONObject> orders = orders(store, body);
            for (JSONObject order : orders) {
                amount += total(order);
                commission += order.getDoubleValue("commission");
            }
            JSONObject count = new JSONObject(true);
            count.put("order_num", String.valueOf(orders.size()));
            count.put("amount", Store.money(amount));
            count.put("commission", Store.money(commission));
            return count;
        });
        server.route("selectOrderInfo", body -> {
            JSONObject order = store.find("orders", "no", body.getString("child_order_no"));
            if (order == null) {
                throw new StubServer.Refusal("订单不存在");
            }
            JSONObject detail = orderRow(store, order);
            detail.put("shop_name", order.getString("shop_name"));
            detail.put("guarantee", order.getString("guarantee"));
            detail.put("glist", order.getJSONArray("goods"));
            return detail;
        });
    }

    /** Today's, yesterday's and this month's figures of the salesman (cancelled orders left out). */
    private static JSONObject achievement(Store store, JSONObject body) {
        JSONObject account = store.salesman(body.getString("ywyId"));
        String id = account.getString("sm_saleman_id");
        LocalDate today = LocalDate.now();
        JSONObject home = new JSONObject(true);
        putFigures(store, id, home, "now_", "now_", day -> day.equals(today));
        putFigures(store, id, home, "yestoday_", "yestoday_", day -> day.equals(today.minusDays(1)));
        putFigures(store, id, home, "month_", "month_now_", day -> day.getYear() == today.getYear() && day.getMonth() == today.getMonth());
        home.put("head_img", account.getString("head_img"));
        home.put("is_mercenary", account.getIntValue("isMercenary"));
        return home;
    }

    /** Orders, sales, own orders (source 0/1), own sales, new clients and commission of the days. */
    private static void putFigures(Store store, String id, JSONObject home, String prefix, String amountPrefix, Predicate<LocalDate> within) {
        List<JSONObject> orders = store.select("orders", order -> order.getString("salemanId").equals(id)
                && order.getIntValue("status") != 5 && within.test(Store.time(order, "create_time").toLocalDate()));
        double sales = 0;
        double ownSales = 0;
        double commission = 0;
        int ownCount = 0;
        for (JSONObject order : orders) {
            sales += total(order);
            commission += order.getDoubleValue("commission");
            if (order.getIntValue("order_source") <= 1) {
                ownCount++;
                ownSales += total(order);
            }
        }
        int newClients = store.select("clients", client -> client.getString("salemanId").equals(id)
                && within.test(Store.time(client, "create_time").toLocalDate())).size();
        home.put(prefix + "order_count", String.valueOf(orders.size()));
        home.put(amountPrefix + "sale_amount", Store.money(sales));
        home.put(prefix + "selforder_count", String.valueOf(ownCount));
        home.put(amountPrefix + "selfsale_amount", Store.money(ownSales));
        home.put(prefix + "user_count", String.valueOf(newClients));
        home.put(prefix + "commission", Store.money(commission));
    }

    /** A client as ClientBean, with today's visit state: 0 none, 1 under way, 2 finished. */
    private static JSONObject clientRow(Store store, JSONObject client) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"sm_id", "name", "user_name", "user_id", "phone", "addressinfo", "lat", "lng"}) {
            row.put(key, client.get(key));
        }
        row.put("visit_status", 0);
        LocalDate today = LocalDate.now();
        for (JSONObject visit : store.select("visits", visit -> visit.getIntValue("smId") == client.getIntValue("sm_id")
                && visit.getString("salemanId").equals(client.getString("salemanId"))
                && Store.time(visit, "create_time").toLocalDate().equals(today))) {
            row.put("visit_status", visit.containsKey("end_time") ? 2 : 1);
            row.put("visit_id", visit.getIntValue("visitId"));
        }
        return row;
    }

    /** Finished visits per day between startTime and endTime (yyyy-MM-dd; this month when empty), newest first. */
    private static JSONObject visitDays(Store store, JSONObject body) {
        String start = body.getString("startTime");
        LocalDate first = start == null || start.isEmpty() ? LocalDate.now().withDayOfMonth(1) : LocalDate.parse(start);
        String end = body.getString("endTime");
        LocalDate last = end == null || end.isEmpty() ? first.plusMonths(1).minusDays(1) : LocalDate.parse(end);
        Map<String, Integer> perDay = new TreeMap<>(Comparator.reverseOrder());
        for (JSONObject visit : store.table("visits")) {
            LocalDate day = Store.time(visit, "create_time").toLocalDate();
            if (visit.getString("salemanId").equals(body.getString("salemanId")) && visit.containsKey("end_time")
                    && !day.isBefore(first) && !day.isAfter(last)) {
                perDay.merge(day.toString(), 1, Integer::sum);
            }
        }
        List<JSONObject> days = new ArrayList<>();
        for (Map.Entry<String, Integer> day : perDay.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("time", day.getKey());
            row.put("num", String.valueOf(day.getValue()));
            days.add(row);
        }
        JSONObject data = Store.listData(days);
        data.put("time", first.atStartOfDay().format(Store.TIME));
        return data;
    }

    /**
     * The salesman's orders, newest first, filtered as the order screens ask: order_type (-1 all,
     * "0,1" own orders, else one source), time_type (1 today, 2 this week, 3 this month, 4 the last
     * three months, 5 before that), status, pay_way (-1 all), and order_no searched by search_type
     * (0 order number, 1 supermarket name, 2 supermarket account).
     */
    private static List<JSONObject> orders(Store store, JSONObject body) {
        LocalDate today = LocalDate.now();
        String type = body.getString("order_type");
        List<String> sources = type == null || type.equals("-1") ? null : Arrays.asList(type.split(","));
        int timeType = body.getIntValue("time_type");
        String keyword = body.getString("order_no");
        int searchType = body.getIntValue("search_type");
        List<JSONObject> orders = store.select("orders", order -> {
            LocalDate day = Store.time(order, "create_time").toLocalDate();
            JSONObject client = store.find("clients", "sm_id", order.get("sm_id"));
            String searched = searchType == 0 ? order.getString("no")
                    : client == null ? "" : client.getString(searchType == 1 ? "name" : "user_name");
            return order.getString("salemanId").equals(body.getString("ywyId"))
                    && (sources == null || sources.contains(order.getString("order_source")))
                    && (timeType == 1 ? day.equals(today)
                    : timeType == 2 ? !day.isBefore(today.with(DayOfWeek.MONDAY))
                    : timeType == 3 ? day.getYear() == today.getYear() && day.getMonth() == today.getMonth()
                    : timeType == 4 ? !day.isBefore(today.minusMonths(3))
                    : timeType != 5 || day.isBefore(today.minusMonths(3)))
                    && (body.getIntValue("status") == -1 || body.getIntValue("status") == order.getIntValue("status"))
                    && (body.getIntValue("pay_way") == -1 || body.getIntValue("pay_way") == order.getIntValue("pay_way"))
                    && (keyword == null || keyword.isEmpty() || searched.contains(keyword));
        });
        orders.sort(Comparator.comparing((JSONObject order) -> order.getString("create_time")).reversed());
        return orders;
    }

    static double total(JSONObject order) {
        double total = 0;
        for (Object goods : order.getJSONArray("goods")) {
            total += ((JSONObject) goods).getDoubleValue("goods_price") * ((JSONObject) goods).getIntValue("goods_count");
        }
        return total;
    }

    /** An order as OrderListItem. */
    private static JSONObject orderRow(Store store, JSONObject order) {
        JSONObject client = store.find("clients", "sm_id", order.get("sm_id"));
        JSONObject account = store.find("salesmen", "sm_saleman_id", order.getString("salemanId"));
        int count = 0;
        for (Object goods : order.getJSONArray("goods")) {
            count += ((JSONObject) goods).getIntValue("goods_count");
        }
        JSONObject row = new JSONObject(true);
        row.put("order_no", order.getString("no"));
        row.put("child_order_no", order.getString("no"));
        row.put("create_time", order.getString("create_time"));
        row.put("status", order.getIntValue("status"));
        row.put("status_str", STATUS[order.getIntValue("status")]);
        row.put("pay_way", order.getIntValue("pay_way"));
        row.put("pay_way_str", PAY_WAY[order.getIntValue("pay_way")]);
        row.put("order_source", order.getIntValue("order_source"));
        row.put("order_source_str", SOURCE[order.getIntValue("order_source")]);
        row.put("total_amount", Store.money(total(order)));
        row.put("paid_amount", Store.money(total(order)));
        row.put("goods_count", String.valueOf(count));
        row.put("commission", order.getString("commission"));
        row.put("is_show_commission", account != null ? account.getIntValue("isMercenary") : 0);
        row.put("sm_id", order.getString("sm_id"));
        if (client != null) {
            row.put("sm_name", client.getString("name"));
            row.put("sm_user_name", client.getString("user_name"));
        }
        return row;
    }
}
