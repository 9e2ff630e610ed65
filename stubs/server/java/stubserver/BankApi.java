// Stand-in for the app's backend, written for this project: the bank pickers (banks, the bank's
// provinces and cities, its branches in a city), computed from Store's banks, regions and branches.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class BankApi {
    static void register(StubServer server, Store store) {
        server.route("bankList", body -> Store.listData(store.table("banks")));
        server.route("provinceList", body -> regions(store, row -> row.getString("jibie").equals("1")));
        server.route("cityList", body -> regions(store, row -> row.getString("jibie").equals("2")
                && row.getString("pid").equals(body.getString("pid"))));
        server.route("subbranch", body -> {
            List<JSONObject> branches = new ArrayList<>();
            for (JSONObject branch : store.select("branches", row -> row.getString("bid").equals(body.getString("bid"))
                    && row.getString("cid").equals(body.getString("cid")))) {
                branches.add(kv(branch.getString("id"), branch.getString("name")));
            }
            return Store.listData(branches);
        });
    }

    /** Regions as {k: id, v: name} pairs. */
    private static JSONObject regions(Store store, java.util.function.Predicate<JSONObject> condition) {
        List<JSONObject> pairs = new ArrayList<>();
        for (JSONObject region : store.select("regions", condition)) {
            pairs.add(kv(region.getString("id"), region.getString("name")));
        }
        return Store.listData(pairs);
    }

    private static JSONObject kv(String k, String v) {
        JSONObject pair = new JSONObject(true);
        pair.put("k", k);
        pair.put("v", v);
        return pair;
    }
}
