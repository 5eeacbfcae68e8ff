/*
 * Routes each request by path: /page/ paths and /pay get a plain HTML page, /download/game.apk
 * gets the APK bytes, and every other path must carry a CryptoCodec-encrypted JSON object, whose
 * answer is built while holding the instance lock and sent back encrypted with status 200. A body
 * that fails to decrypt or parse gets 400, an unknown path gets 404, and any other exception gets
 * 500; each of these has an empty body and an "error" header naming the cause. start() must run
 * before stop(), and before any request whose answer reads the settings, because "{base}" is
 * replaced with the address that start() records.
 */
package com.fenterex.stub;

import com.fenterex.lib.network.crypto.CryptoCodec;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN (stubs/) for the SDK's game / sign-in server, not a rebuild of it: a small HTTP server
 * on 127.0.0.1 serving the ApiUrls endpoints (active, user/login, user/reg, user/partneLogin,
 * order/add, Event). Bodies are read and answered with the SDK's own CryptoCodec, in the
 * {code, msg, data} JSON its parsers read. Accounts, tokens, orders and events live in memory; the
 * activation answer and the URL config of the login and order answers come from a settings file
 * (stubs/server/settings.json), read on every request, where "{base}" stands for this server's
 * address and "{apk_md5}" for the md5 of the file it serves as the game APK. Its pay page never
 * takes money: every order stays unpaid.
 */
public class SdkServerStub {

    /** What /download/game.apk serves: a small file standing for the game's new APK. */
    public static final byte[] APK = "stand-in game apk 3.0.2".getBytes(StandardCharsets.UTF_8);

    private final Path settingsFile;
    private final CryptoCodec codec = new CryptoCodec();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String base;
    private int nextUid = 100001;

    /** uid -> account record (uid, pwd, token, nick_name, money). */
    public final Map<String, JsonObject> accounts = new HashMap<>();
    /** partner token -> uid. */
    final Map<String, String> partners = new HashMap<>();
    /** order number -> order record. */
    public final Map<String, JsonObject> orders = new HashMap<>();
    /** every event body /Event received, in order. */
    public final List<JsonObject> events = new ArrayList<>();

    public SdkServerStub(Path settingsFile) {
        this.settingsFile = settingsFile;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return base;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/page/") || path.equals("/pay")) {
                page(ex, path);
                return;
            }
            if (path.equals("/download/game.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", APK);
                return;
            }
            JsonObject req;
            try {
                req = JsonParser.parseString(codec.decrypt(readBody(ex))).getAsJsonObject();
            } catch (Exception e) {
                ex.getResponseHeaders().add("error", "bad request body");
                send(ex, 400, "text/plain", new byte[0]);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, req);
            }
            if (answer == null) {
                ex.getResponseHeaders().add("error", "no such endpoint");
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            send(ex, 200, "text/plain", codec.encrypt(gson.toJson(answer)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ex.getResponseHeaders().add("error", String.valueOf(e));
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private JsonObject answer(String path, JsonObject req) throws Exception {
        switch (path) {
            case "/active":
                return settings().getAsJsonObject("active");
            case "/user/reg":
                return loginAnswer(newAccount(str(req, "pwd")), "注册成功");
            case "/user/login":
                return login(req);
            case "/user/partneLogin":
                return partnerLogin(req);
            case "/order/add":
                return addOrder(req);
            case "/Event":
                events.add(req);
                return result(0, "ok", new JsonObject());
            default:
                return null;
        }
    }

    private JsonObject login(JsonObject req) throws Exception {
        JsonObject account = accounts.get(str(req, "uid"));
        if (account == null) {
            return result(1, "帐号不存在!", null);
        }
        if (!str(account, "pwd").equals(str(req, "pwd"))) {
            return result(1, "密码错误!", null);
        }
        account.addProperty("token", newToken());
        return loginAnswer(account, "登录成功");
    }

    private JsonObject partnerLogin(JsonObject req) throws Exception {
        String partnerToken = str(req, "ptoken");
        if (partnerToken.isEmpty()) {
            return result(1, "第三方验证失败", null);
        }
        JsonObject account = accounts.get(partners.get(partnerToken));
        if (account == null) {
            account = newAccount(newToken().substring(0, 8));
            partners.put(partnerToken, str(account, "uid"));
        } else {
            account.addProperty("token", newToken());
        }
        return loginAnswer(account, "登录成功");
    }

    private JsonObject addOrder(JsonObject req) throws Exception {
        JsonObject account = null;
        for (JsonObject a : accounts.values()) {
            if (!str(req, "token").isEmpty() && str(a, "token").equals(str(req, "token"))) {
                account = a;
            }
        }
        if (account == null) {
            return result(1, "登录已失效，请重新登录", null);
        }
        String osn = "LS" + System.currentTimeMillis() + (orders.size() + 1);
        JsonObject order = req.deepCopy();
        order.addProperty("osn", osn);
        order.addProperty("uid", str(account, "uid"));
        order.addProperty("paid", false);
        orders.put(osn, order);
        JsonObject data = settings().getAsJsonObject("pay").deepCopy();
        data.addProperty("osn", osn);
        data.addProperty("order_sign", md5(osn + str(account, "uid") + str(req, "money")));
        data.addProperty("trade_url", base + "/pay?osn=" + osn);
        return result(0, "下单成功", data);
    }

    private JsonObject newAccount(String pwd) {
        JsonObject account = new JsonObject();
        String uid = String.valueOf(nextUid++);
        account.addProperty("uid", Integer.parseInt(uid));
        account.addProperty("pwd", pwd);
        account.addProperty("nick_name", "玩家" + uid);
        account.addProperty("money", 0);
        account.addProperty("token", newToken());
        accounts.put(uid, account);
        return account;
    }

    private JsonObject loginAnswer(JsonObject account, String msg) throws Exception {
        JsonObject data = new JsonObject();
        data.add("user", account.deepCopy());
        data.add("url", settings().getAsJsonObject("login").get("url"));
        return result(0, msg, data);
    }

    private JsonObject result(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private JsonObject settings() throws Exception {
        String text = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8)
                .replace("{base}", base).replace("{apk_md5}", md5(APK));
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void page(HttpExchange ex, String path) throws IOException {
        String title = path.substring(path.lastIndexOf('/') + 1);
        String body = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>";
        if (path.equals("/pay")) {
            String query = ex.getRequestURI().getQuery();
            String osn = query == null ? "" : query.replace("osn=", "");
            JsonObject order;
            synchronized (this) {
                order = orders.get(osn);
            }
            body += order == null ? "<p>订单不存在</p>"
                    : "<p>订单 " + osn + "，金额 " + str(order, "money") + "：未支付（替身支付页不收款）</p>";
        }
        send(ex, 200, "text/html; charset=utf-8", (body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(String text) throws Exception {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
