// Stand-in for the app's backend, written for this project: a small HTTP server on 127.0.0.1 that
// speaks the app's protocol (encrypted JSON bodies, the reply envelope, session tokens) and answers
// from the in-memory state of Store.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every request is a POST to <host><endpoint name>; the last path segment picks the endpoint. The
 * body is {"data":"<Base64 of AES/ECB/PKCS5Padding(json)>"}, plain JSON (version check) or empty.
 * The reply is {"code":200,"msg":..,"content":{"businessCode":1|0,"message":..,"data":..}}. A
 * request whose "token" header is not the current token of an account gets HTTP 400, except on the
 * endpoints used before login.
 */
public class StubServer {
    /** The key the app's RequestEncryptor encrypts with. */
    static final String KEY = "SalesmanAesKey16";

    /** One endpoint: answers with the reply's data, a Reply, or throws Refusal / Superseded. */
    interface Endpoint {
        Object answer(JSONObject body) throws Exception;
    }

    /** A business failure: businessCode 0 (or the given code) with the message the screen shows. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(String message) {
            this(0, message);
        }

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The request carries a token that a later login replaced: HTTP 400. */
    static class Superseded extends RuntimeException {
    }

    /** A success with its own message, and keys the content holds beside data. */
    static class Reply {
        final String message;
        final Object data;
        /** Keys put into content beside data (e.g. a list's totalPage). */
        final JSONObject more = new JSONObject(true);

        Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    private final Store store = new Store();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Set<String> openRoutes = new HashSet<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        AccountApi.register(this, store);
        HomeApi.register(this, store);
        BankApi.register(this, store);
        PerformanceApi.register(this, store);
        WalletApi.register(this, store);
        MineApi.register(this, store);
        ClientApi.register(this, store);
        route("uploadImg", this::upload);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = a free one) and returns it running. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server listening on 127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** An endpoint that needs a valid session when a token is sent. */
    void route(String name, Endpoint endpoint) {
        routes.put(name, endpoint);
    }

    /** An endpoint used before login: the token header is not checked. */
    void open(String name, Endpoint endpoint) {
        routes.put(name, endpoint);
        openRoutes.add(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/")) {
            serveFile(exchange, name);
            return;
        }
        Endpoint endpoint = routes.get(name);
        int status = 200;
        JSONObject reply = new JSONObject(true);
        reply.put("code", 200);
        reply.put("msg", "ok");
        JSONObject content = new JSONObject(true);
        try {
            if (endpoint == null) {
                status = 404;
                reply.put("code", 404);
                reply.put("msg", "no endpoint " + path);
            } else {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JSONObject body = type != null && type.startsWith("multipart/form-data")
                        ? readForm(exchange.getRequestBody(), type.substring(type.indexOf("boundary=") + 9))
                        : readBody(exchange.getRequestBody());
                synchronized (store) {
                    String token = exchange.getRequestHeaders().getFirst("token");
                    if (!openRoutes.contains(name) && token != null && !token.isEmpty() && store.accountByToken(token) == null) {
                        throw new Superseded();
                    }
                    Object result = endpoint.answer(body);
                    Reply success = result instanceof Reply ? (Reply) result : new Reply("成功", result);
                    content.put("businessCode", 1);
                    content.put("message", success.message);
                    content.put("data", success.data);
                    content.putAll(success.more);
                }
                reply.put("content", content);
            }
        } catch (Refusal e) {
            content.put("businessCode", e.code);
            content.put("message", e.getMessage());
            reply.put("content", content);
        } catch (Superseded e) {
            status = 400;
            reply.put("code", 400);
            reply.put("msg", "token superseded by a later login");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
        }
        System.out.println("[stub] " + name + " -> " + status + " " + content.getString("message"));
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The URL at which the server serves a stored file. */
    String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** A photo's address: a bare file name becomes its URL here (see fileUrl); an address stays as it is. */
    String photoUrl(String photo) {
        return photo.startsWith("http") ? photo : fileUrl(photo);
    }

    /** Keeps the uploaded image (part "file", see readForm) and answers where it is served. */
    private Object upload(JSONObject body) {
        byte[] image = (byte[]) body.get("file");
        if (image == null || image.length == 0) {
            throw new Refusal("请选择图片");
        }
        String name = "img" + (store.files.size() + 1) + "_" + body.getString("fileName");
        store.files.put(name, image);
        JSONObject reply = new JSONObject(true);
        reply.put("code", "1");
        reply.put("msg", "上传成功");
        reply.put("imgServerUrl", fileUrl(name));
        reply.put("imgName", name);
        reply.put("dataUrl", name);
        return new Reply("上传成功", reply);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(name);
        }
        System.out.println("[stub] file " + name + (bytes == null ? " -> 404" : ""));
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** A multipart form: each text part under its name, the file part's bytes under "file" and its name under "fileName". */
    static JSONObject readForm(InputStream in, String boundary) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String raw = new String(readAll(in), StandardCharsets.ISO_8859_1);
        JSONObject form = new JSONObject();
        String delimiter = "--" + boundary;
        for (String part : raw.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int file = headers.indexOf("filename=\"");
            if (file >= 0) {
                form.put("fileName", headers.substring(file + 10, headers.indexOf('"', file + 10)));
                form.put("file", value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                String key = headers.substring(name + 6, headers.indexOf('"', name + 6));
                form.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The request JSON: decrypted from "data" when the body is the encrypted wrapper. */
    static JSONObject readBody(InputStream in) throws Exception {
        String raw = new String(readAll(in), StandardCharsets.UTF_8).trim();
        if (raw.isEmpty() || raw.equals("\"\"")) {
            return new JSONObject();
        }
        JSONObject outer = JSON.parseObject(raw);
        Object data = outer.get("data");
        if (outer.size() != 1 || !(data instanceof String)) {
            return outer;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode((String) data));
        return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
    }
}
