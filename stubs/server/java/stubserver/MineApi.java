// Stand-in for the app's backend, written for this project: the "mine" tab's endpoints (personal
// data and its update, the commission flag, identity certification with its code, data and status,
// invited friends, the download QR codes, the pay password's check and change), computed from
// Store's salesmen, banks, regions, branches and invitations.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Reply;

class MineApi {
    /** The keys of the certification's data that the realname request sends, code left out. */
    private static final String[] REALNAME = {"name", "idCard", "phone", "bankCardNumber", "bid", "bankcode", "pid", "cid",
            "bankinfoid", "idCardFront", "idCardBack", "bankCardFront", "personCardPhoto"};
    /** The certification's four photos. */
    private static final String[] PHOTOS = {"idCardFront", "idCardBack", "bankCardFront", "personCardPhoto"};

    static void register(StubServer server, Store store) {
        // The seed names its certifications' photos; each is served as one placeholder picture.
        byte[] photo = Store.resource("id-photo.png");
        for (JSONObject account : store.select("salesmen", row -> row.containsKey("realname"))) {
            for (String key : PHOTOS) {
                store.files.put(account.getJSONObject("realname").getString(key), photo);
            }
        }
        server.route("personageInfo", body -> {
            JSONObject account = store.salesman(body.getString("saleman_id"));
            JSONObject person = new JSONObject(true);
            for (String key : new String[]{"name", "nickname", "phone", "head_img", "work_experience_id"}) {
                person.put(key, account.get(key));
            }
            person.put("category_tag_ids", account.getString("categoryTagIds"));
            return person;
        });
        // Only the fields sent change; head_img is the stored name of an uploaded image.
        server.route("upUserInfo", body -> {
            JSONObject account = store.salesman(body.getString("saleman_id"));
            if (body.containsKey("head_img")) {
                if (!store.files.containsKey(body.getString("head_img"))) {
                    throw new Refusal("头像图片不存在");
                }
                account.put("head_img", server.fileUrl(body.getString("head_img")));
            }
            for (String key : new String[]{"nickname", "work_experience_id"}) {
                if (body.containsKey(key)) {
                    account.put(key, body.getString(key));
                }
            }
            if (body.containsKey("category_tag_ids")) {
                account.put("categoryTagIds", body.getString("category_tag_ids"));
            }
            return new Reply("保存成功", null);
        });
        server.route("upCommissionRate", body -> {
            store.salesman(body.getString("saleman_id")).put("is_commission", body.getString("is_commission"));
            return new Reply("设置成功", null);
        });
        server.route("ssisOpenMercenary", body -> {
            if (store.find("stations", "ssid", body.getString("ss_id")) == null) {
                throw new Refusal("您所在的服务站暂未开通佣兵服务");
            }
            return new Reply("可以开通", null);
        });
        server.route("realnameCode", body -> {
            store.sendSmsCode(body.getString("phone"));
            return new Reply("验证码已发出", null);
        });
        server.route("realname", body -> certify(store, body));
        server.route("selectRealnameInfo", body -> realnameInfo(server, store, store.salesman(body.getString("saleManId"))));
        server.route("shareList", body -> {
            store.salesman(body.getString("saleManId"));
            List<JSONObject> friends = store.select("invitations", row -> row.getString("inviterId").equals(body.getString("saleManId")));
            friends.sort(Comparator.comparing((JSONObject row) -> row.getString("create_time")).reversed());
            int money = 0;
            for (JSONObject friend : friends) {
                money += friend.getIntValue("money");
            }
            JSONObject share = new JSONObject(true);
            share.put("total_num", friends.size());
            share.put("total_money", money);
            share.put("resultModel", Store.page(friends, body.getIntValue("page_index"), body.getIntValue("page_size")));
            return share;
        });
        // QR codes of the two apps' download addresses, drawn here and served as files.
        server.route("downloadImg", body -> {
            JSONObject codes = new JSONObject(true);
            for (String app : new String[]{"cs", "ywy"}) {
                String name = "qr_" + app + ".png";
                store.files.put(name, qrCode(store.state.getJSONObject("downloads").getString(app)));
                codes.put(app, server.fileUrl(name));
            }
            return codes;
        });
        server.route("existPassword", body -> {
            String payPwd = store.salesman(body.getString("sale_man_id")).getString("payPwd");
            return "{\"isPayPwd\":" + (payPwd == null || payPwd.isEmpty() ? 0 : 1) + "}";
        });
        server.route("updatePayPasswordCode", body -> {
            store.sendSmsCode(store.salesman(body.getString("sale_man_id")).getString("phone"));
            return new Reply("验证码已发出", null);
        });
        server.route("updatePayPassword", body -> {
            JSONObject account = store.salesman(body.getString("sale_man_id"));
            if (!body.getString("now_password").equals(account.getString("payPwd"))) {
                throw new Refusal("原支付密码错误");
            }
            if (!body.getString("new_password").matches("\\d{6}")) {
                throw new Refusal("支付密码为6位数字");
            }
            if (!body.getString("new_password").equals(body.getString("confirm_password"))) {
                throw new Refusal("确认密码与新密码不一致");
            }
            account.put("payPwd", body.getString("new_password"));
            return new Reply("修改成功", null);
        });
    }

    /** Keeps the submitted data as the account's realname, binds its card (in review) and puts the account in review. */
    private static Object certify(Store store, JSONObject body) {
        JSONObject account = store.salesman(body.getString("saleManId"));
        int status = account.getIntValue("authStatus");
        if (status == 1 || status == 2) {
            throw new Refusal(status == 1 ? "认证资料正在审核中" : "您已通过实名认证");
        }
        if (!store.codeMatches(body.getString("phone"), body.getString("code"))) {
            throw new Refusal("验证码错误");
        }
        JSONObject realname = new JSONObject(true);
        JSONObject card = new JSONObject(true);
        for (String key : REALNAME) {
            realname.put(key, body.getString(key));
            if (!Arrays.asList(PHOTOS).contains(key)) {
                card.put(key, body.getString(key));
            }
        }
        card.put("checkstate", 1);
        account.put("realname", realname);
        account.put("card", card);
        account.put("authStatus", 1);
        account.remove("authRemark");
        return new Reply("提交成功", null);
    }

    /**
     * The submitted certification data with the names of its bank, province, city and branch, and the
     * photos' addresses.
     */
    private static JSONObject realnameInfo(StubServer server, Store store, JSONObject account) {
        JSONObject realname = account.getJSONObject("realname");
        if (realname == null) {
            throw new Refusal("暂无认证资料");
        }
        JSONObject info = new JSONObject(true);
        info.putAll(realname);
        JSONObject bank = store.find("banks", "bankId", realname.get("bid"));
        JSONObject branch = store.find("branches", "id", realname.get("bankinfoid"));
        info.put("bName", bank == null ? "" : bank.getString("name"));
        info.put("pName", store.regionName(realname.get("pid")));
        info.put("cName", store.regionName(realname.get("cid")));
        info.put("biName", branch == null ? "" : branch.getString("name"));
        for (String key : PHOTOS) {
            info.put(key, server.photoUrl(info.getString(key)));
        }
        return info;
    }

    private static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
