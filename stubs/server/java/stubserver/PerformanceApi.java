// Stand-in for the app's backend, written for this project: the performance and commission endpoints
// (a month's daily totals, commissions grouped by month, one month's commission orders) computed from
// Store's orders, and the files the home screen and the version check point at (the home ad image,
// a placeholder package for the offered release).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class PerformanceApi {

    static void register(StubServer server, Store store) {
        String ad = store.state.getJSONObject("homeAd").getString("img");
        store.files.put(ad, Store.resource(ad));
        JSONObject release = store.state.getJSONObject("appVersion");
        store.files.put(release.getString("updateUrl"),
                ("stand-in package of version " + release.getString("version")).getBytes(StandardCharsets.UTF_8));
        server.route("achievementByYwyIdAndMonth", body -> monthDays(store, body));
        server.route("commissionGrpByDate", body -> {
            Map<String, double[]> months = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject order : commissionOrders(store, body.getString("sale_man_id"), "")) {
                double[] sums = months.computeIfAbsent(order.getString("create_time").substring(0, 7), month -> new double[2]);
                sums[0] += order.getDoubleValue("commission");
                sums[1] += HomeApi.total(order);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> month : months.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("date", month.getKey());
                row.put("all_commission", Store.money(month.getValue()[0]));
                row.put("amount", Store.money(month.getValue()[1]));
                rows.add(row);
            }
            return Store.paged(rows, body);
        });
        server.route("commDetByDate", body -> {
            store.salesman(body.getString("sale_man_id"));
            List<JSONObject> rows = new ArrayList<>();
            double total = 0;
            for (JSONObject order : commissionOrders(store, body.getString("sale_man_id"), body.getString("date"))) {
                JSONObject row = new JSONObject(true);
                row.put("child_order_no", order.getString("no"));
                row.put("order_create_time", order.getString("create_time"));
                row.put("receive_time", order.containsKey("receivedAfterHours") ? Store.time(order, "create_time")
                        .plusHours(order.getIntValue("receivedAfterHours")).format(Store.TIME) : "");
                row.put("pay_way", order.getIntValue("pay_way"));
                row.put("amount", Store.money(HomeApi.total(order)));
                row.put("commission", order.getString("commission"));
                row.put("all_commission", order.getString("commission"));
                row.put("guarantee", order.getDoubleValue("guarantee"));
                row.put("commission_status", order.getIntValue("status") == 4 ? 1 : 0);
                rows.add(row);
                total += order.getDoubleValue("commission");
            }
            JSONObject page = Store.page(rows, body.getIntValue("page_index"), body.getIntValue("page_size"));
            page.put("total_commission", Store.money(total));
            return page;
        });
    }

    /** The salesman's orders that carry a commission, not cancelled, created in the month "yyyy-MM" (any month when ""), newest first. */
    private static List<JSONObject> commissionOrders(Store store, String id, String month) {
        List<JSONObject> orders = store.select("orders", order -> order.getString("salemanId").equals(id)
                && order.getIntValue("status") != 5 && !order.getString("commission").isEmpty()
                && order.getString("create_time").startsWith(month == null ? "" : month));
        orders.sort(Comparator.comparing((JSONObject order) -> order.getString("create_time")).reversed());
        return orders;
    }

    /**
     * The sales and order count of each day of the month (this month when year or month is empty,
     * up to today), newest first, with the month's time: now for this month, else its first day.
     */
    private static JSONObject monthDays(Store store, JSONObject body) {
        String id = store.salesman(body.getString("ywyId")).getString("sm_saleman_id");
        boolean asked = !body.getString("year").isEmpty() && !body.getString("month").isEmpty();
        YearMonth month = asked ? YearMonth.of(body.getIntValue("year"), body.getIntValue("month")) : YearMonth.now();
        LocalDate today = LocalDate.now();
        List<JSONObject> days = new ArrayList<>();
        for (LocalDate day = month.atEndOfMonth(); !day.isBefore(month.atDay(1)); day = day.minusDays(1)) {
            if (day.isAfter(today)) {
                continue;
            }
            LocalDate date = day;
            double sales = 0;
            List<JSONObject> orders = store.select("orders", order -> order.getString("salemanId").equals(id)
                    && order.getIntValue("status") != 5 && Store.time(order, "create_time").toLocalDate().equals(date));
            for (JSONObject order : orders) {
                sales += HomeApi.total(order);
            }
            JSONObject row = new JSONObject(true);
            row.put("days", day.toString());
            row.put("total_amount", Double.valueOf(Store.money(sales)));
            row.put("order_count", orders.size());
            days.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("time", (asked ? month.atDay(1).atStartOfDay() : LocalDateTime.now()).format(Store.TIME));
        data.put("list", days);
        return data;
    }
}
