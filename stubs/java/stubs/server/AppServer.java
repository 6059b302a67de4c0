/*
 * Stand-in for the app's own server (config, accounts, score, goods, orders), which cannot be had.
 * Serves on loopback; tests and the start command point the app at it.
 *
 * Plain com.sun.net.httpserver + fastjson; all state is in memory, seeded from
 * stubs/server/config.json (found by walking up from the working directory). In the seed,
 * "{server}" in any string becomes getUrl().
 *
 * Wire protocol. Every API call is POST <url><path>, body a UTF-8 JSON object of parameters;
 * headers may carry "token" (the signed-in user's token), "appId", "channelId". The reply is
 * always HTTP 200 with {"code":0,"msg":"ok","data":...}; an error has code != 0, a Chinese msg and
 * no data: 400 参数错误, 401 请先登录账号, 402 积分不足, 403 账号或密码错误 / 无权操作该账号,
 * 404 商品不存在 / 接口不存在, 405 请使用POST请求, 409 账号已存在, 410 库存不足.
 *   /api/app/config/info      {deviceInfo, channelId} -> {config:{...seed config...},
 *                               featuresEnabled, fullFeatures, appId, channelCode:<channelId>}
 *   /api/app/account/register {name, password}   -> user (signup bonus batch added)
 *   /api/app/account/login    {name, password}   -> user (with token)
 *   /api/app/account/info     {} + token header  -> user
 *   /api/app/account/push_token {accountId, token:<push token>} -> user
 *   /api/app/account/check_in {accountId}       -> user; once a day: a checkInScore batch
 *                               (seed checkInBatch) with its log entry; 409 今天已完成签到
 *   /api/app/score/deduct     {deviceInfo, accountId, score, info} -> user; takes from valid
 *                               batches, oldest first; logs -score with info; 402 if short
 *   /api/app/account/score/list  {deviceInfo, accountId, page} -> {list:[{id, info, score, time}],
 *                               page, hasMore}  (newest first)
 *   /api/app/account/score/batch {deviceInfo, accountId, page} -> {score, list:[{id, name,
 *                               earned, used, createTime, expireTime, valid}], page, hasMore}
 *   /api/app/goods/list       {appId, type}      -> [goods]   (type "MALL" or empty = all)
 *   /api/app/goods/detail     {deviceInfo, id}   -> goods, or 404
 *   /api/app/order/create     {accountId, goodsId, payType, name, cell, province, city, county,
 *                               address, comments} -> order
 * Calls naming an accountId need the token header of that account (401 none/unknown, 403 other).
 * Paging: 20 a page, numbered from 1 (0 or missing = 1); "page" in the reply is the page served.
 * Times are epoch milliseconds. Money is in cents.
 * user:  {id, accountId, name, nickname, avatarUrl, token, pushToken, vip, score, points,
 *         rewardAdScore, checkInScore, checkedIn}   (points = score; the app reads both names;
 *         checkedIn: checked in today)
 * goods: {id, type, title, content, imageUrl, price, discountPrice, score, stock}
 * order: {id, goodsId, accountId, title, status, payType, score, fee, contactName, contactPhone,
 *         address, remark, createTime}
 *   410 if the goods are out of stock. payType "SCORE": stock-1, goods score deducted (402 if
 *   short), fee = discountPrice; status "PAYED" when fee is 0, else "WAITING_PAY". Any other
 *   payType (WECHAT_APP, ALIPAY_APP, GOOGLE_PLAY...): fee = price, status "WAITING_PAY"; this
 *   stand-in never takes money. (The app goes on to pay unless the status is "PAYED".)
 * A batch counts (valid:true) while its own valid flag is set and now < expireTime; others are
 * listed with valid:false and not counted. GET /static/... serves a small PNG or HTML page.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class AppServer {
    public static final int PAGE_SIZE = 20;
    static final long DAY = 24L * 3600 * 1000;
    static final AtomicLong IDS = new AtomicLong(1000);

    public static class Batch {
        public long id = IDS.incrementAndGet();
        public String name;
        public int earned, used;
        public long createTime, expireTime;
        public boolean valid = true;

        public boolean counts(long now) { return valid && now < expireTime; }
        public int remaining() { return earned - used; }
    }

    public static class ScoreLog {
        public long id = IDS.incrementAndGet();
        public String info;
        public int score;
        public long time;
    }

    public static class Account {
        public long id;
        public String name, password, token, nickname, avatarUrl = "", pushToken;
        public boolean vip;
        /** Current counted total; kept in step with batches (change points with addBatch/deduct). */
        public int score;
        public int rewardAdScore, checkInScore;
        /** Epoch day of the last check-in. */
        public long checkInDay = -1;
        public final List<Batch> batches = new CopyOnWriteArrayList<>();
        public final List<ScoreLog> logs = new CopyOnWriteArrayList<>();

        /** Adds a point batch (and a +earned log entry when it counts). */
        public synchronized Batch addBatch(String name, int earned, long expireTime, boolean valid) {
            Batch b = new Batch();
            b.name = name; b.earned = earned; b.expireTime = expireTime; b.valid = valid;
            b.createTime = System.currentTimeMillis();
            batches.add(b);
            if (b.counts(b.createTime)) log(name, earned);
            refresh();
            return b;
        }

        public synchronized void log(String info, int score) {
            ScoreLog l = new ScoreLog();
            l.info = info; l.score = score; l.time = System.currentTimeMillis();
            logs.add(l);
        }

        /** Recomputes score from the batches that count now. */
        public synchronized int refresh() {
            long now = System.currentTimeMillis();
            int s = 0;
            for (Batch b : batches) if (b.counts(now)) s += b.remaining();
            return score = s;
        }

        /** Takes points from counting batches, oldest first; false (and no change) when short. */
        public synchronized boolean deduct(int amount, String info) {
            if (refresh() < amount) return false;
            long now = System.currentTimeMillis();
            List<Batch> order = new ArrayList<>(batches);
            order.sort(Comparator.comparingLong((Batch b) -> b.createTime).thenComparingLong(b -> b.id));
            int left = amount;
            for (Batch b : order) {
                if (left == 0) break;
                if (!b.counts(now)) continue;
                int take = Math.min(left, b.remaining());
                b.used += take;
                left -= take;
            }
            log(info, -amount);
            refresh();
            return true;
        }
    }

    public static class Goods {
        public long id;
        public String type, title, content, imageUrl;
        public int price, discountPrice, score, stock;
    }

    public static class Order {
        public long id = IDS.incrementAndGet();
        public long goodsId, accountId, createTime = System.currentTimeMillis();
        public String title, status, payType, name, cell, province, city, county, address, comments;
        public int score, fee;
    }

    /** Thrown by handlers; becomes {"code":code,"msg":msg}. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    public final JSONObject seed;
    /** The config object served by /api/app/config/info; tests may change it. */
    public final JSONObject config;
    public final List<Account> accounts = new CopyOnWriteArrayList<>();
    public final List<Goods> goods = new CopyOnWriteArrayList<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    private final AtomicLong accountIds = new AtomicLong(10000);
    private HttpServer http;

    private AppServer(JSONObject seed) {
        this.seed = seed;
        this.config = seed.getJSONObject("config");
        for (Object o : seed.getJSONArray("goods")) goods.add(((JSONObject) o).toJavaObject(Goods.class));
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static AppServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String url = "http://127.0.0.1:" + http.getAddress().getPort();
            AppServer s = new AppServer(JSON.parseObject(readSeed().replace("{server}", url)));
            s.http = http;
            http.createContext("/", s::handle);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("app server: cannot start on port " + port, e);
        }
    }

    static String readSeed() throws IOException {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.isRegularFile(d.resolve("stubs/server/config.json")))
                return new String(Files.readAllBytes(d.resolve("stubs/server/config.json")), StandardCharsets.UTF_8);
        throw new IOException("stubs/server/config.json not found");
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String getUrl() { return "http://127.0.0.1:" + getPort(); }

    /** Creates an account; a positive score becomes its signup-bonus batch. */
    public synchronized Account createAccount(String name, String password, int score, boolean vip) {
        Account a = new Account();
        a.id = accountIds.incrementAndGet();
        a.name = name; a.password = password; a.vip = vip;
        a.nickname = name;
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.rewardAdScore = seed.getIntValue("rewardAdScore");
        a.checkInScore = seed.getIntValue("checkInScore");
        JSONObject bonus = seed.getJSONObject("signupBonus");
        if (score > 0) a.addBatch(bonus.getString("name"), score,
                System.currentTimeMillis() + bonus.getIntValue("validDays") * DAY, true);
        accounts.add(a);
        return a;
    }

    public Account findAccountByToken(String token) {
        for (Account a : accounts) if (token != null && token.equals(a.token)) return a;
        return null;
    }

    public Goods findGoods(long id) {
        for (Goods g : goods) if (g.id == id) return g;
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/")) { serveStatic(ex, path); return; }
            JSONObject reply = new JSONObject(true);
            try {
                if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) throw new ApiError(405, "请使用POST请求");
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JSONObject p;
                try { p = body.isEmpty() ? new JSONObject() : JSON.parseObject(body); }
                catch (RuntimeException e) { throw new ApiError(400, "参数错误"); }
                if (p == null) p = new JSONObject();
                Object data;
                synchronized (this) { data = route(path, p, ex.getRequestHeaders().getFirst("token")); }
                reply.put("code", 0); reply.put("msg", "ok"); reply.put("data", data);
            } catch (ApiError e) {
                reply.put("code", e.code); reply.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                reply.put("code", 500); reply.put("msg", "服务器错误: " + e);
            }
            send(ex, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    Object route(String path, JSONObject p, String token) {
        switch (path) {
            case "/api/app/config/info": {
                JSONObject d = new JSONObject(true);
                d.put("config", config);
                d.put("featuresEnabled", seed.getBooleanValue("featuresEnabled"));
                d.put("fullFeatures", seed.getBooleanValue("fullFeatures"));
                d.put("appId", seed.getIntValue("appId"));
                d.put("channelCode", p.get("channelId"));
                return d;
            }
            case "/api/app/account/register": {
                String name = p.getString("name"), pw = p.getString("password");
                if (blank(name) || blank(pw)) throw new ApiError(400, "账号和密码不能为空");
                for (Account a : accounts) if (a.name.equals(name)) throw new ApiError(409, "账号已存在");
                return user(createAccount(name, pw, seed.getJSONObject("signupBonus").getIntValue("score"), false));
            }
            case "/api/app/account/login": {
                for (Account a : accounts)
                    if (a.name.equals(p.getString("name")) && a.password.equals(p.getString("password"))) return user(a);
                throw new ApiError(403, "账号或密码错误");
            }
            case "/api/app/account/info":
                return user(auth(p, token));
            case "/api/app/account/push_token": {
                Account a = auth(p, token);
                a.pushToken = p.getString("token");
                return user(a);
            }
            case "/api/app/account/check_in": {
                Account a = auth(p, token);
                if (a.checkInDay == LocalDate.now().toEpochDay()) throw new ApiError(409, "今天已完成签到");
                a.checkInDay = LocalDate.now().toEpochDay();
                JSONObject batch = seed.getJSONObject("checkInBatch");
                a.addBatch(batch.getString("name"), a.checkInScore, System.currentTimeMillis() + batch.getIntValue("validDays") * DAY, true);
                return user(a);
            }
            case "/api/app/score/deduct": {
                Account a = auth(p, token);
                int score = p.getIntValue("score");
                if (score <= 0) throw new ApiError(400, "参数错误");
                String info = blank(p.getString("info")) ? "功能扣除积分" : p.getString("info");
                if (!a.deduct(score, info)) throw new ApiError(402, "积分不足");
                return user(a);
            }
            case "/api/app/account/score/list": {
                Account a = auth(p, token);
                List<ScoreLog> logs = new ArrayList<>(a.logs);
                logs.sort(Comparator.comparingLong((ScoreLog l) -> l.time).thenComparingLong(l -> l.id).reversed());
                JSONArray list = new JSONArray();
                int page = page(p);
                for (ScoreLog l : slice(logs, page)) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", l.id); o.put("info", l.info); o.put("score", l.score);
                    o.put("time", l.time);
                    list.add(o);
                }
                return paged(list, page, logs.size());
            }
            case "/api/app/account/score/batch": {
                Account a = auth(p, token);
                long now = System.currentTimeMillis();
                List<Batch> batches = new ArrayList<>(a.batches);
                batches.sort(Comparator.comparingLong((Batch b) -> b.createTime).thenComparingLong(b -> b.id).reversed());
                JSONArray list = new JSONArray();
                int page = page(p);
                for (Batch b : slice(batches, page)) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", b.id); o.put("name", b.name); o.put("earned", b.earned); o.put("used", b.used);
                    o.put("createTime", b.createTime); o.put("expireTime", b.expireTime); o.put("valid", b.counts(now));
                    list.add(o);
                }
                JSONObject d = paged(list, page, batches.size());
                d.put("score", a.refresh());
                return d;
            }
            case "/api/app/goods/list": {
                String type = p.getString("type");
                JSONArray list = new JSONArray();
                for (Goods g : goods) if (blank(type) || blank(g.type) || type.equals(g.type)) list.add(goodsJson(g));
                return list;
            }
            case "/api/app/goods/detail": {
                Goods g = findGoods(p.getLongValue("id"));
                if (g == null) throw new ApiError(404, "商品不存在");
                return goodsJson(g);
            }
            case "/api/app/order/create":
                return orderJson(createOrder(auth(p, token), p));
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    Order createOrder(Account a, JSONObject p) {
        Goods g = findGoods(p.getLongValue("goodsId"));
        if (g == null) throw new ApiError(404, "商品不存在");
        String payType = p.getString("payType");
        if (blank(payType)) throw new ApiError(400, "请选择支付方式");
        for (String k : new String[]{"name", "cell", "address"})
            if (blank(p.getString(k))) throw new ApiError(400, "请填写收货信息");
        Order o = new Order();
        o.goodsId = g.id; o.accountId = a.id; o.title = g.title; o.payType = payType;
        o.name = p.getString("name"); o.cell = p.getString("cell"); o.province = p.getString("province");
        o.city = p.getString("city"); o.county = p.getString("county"); o.address = p.getString("address");
        o.comments = p.getString("comments");
        if (g.stock <= 0) throw new ApiError(410, "库存不足");
        if ("SCORE".equals(payType)) {
            if (!a.deduct(g.score, "积分兑换: " + g.title)) throw new ApiError(402, "积分不足");
            g.stock--;
            o.score = g.score;
            o.fee = g.discountPrice;
            o.status = o.fee == 0 ? "PAYED" : "WAITING_PAY";
        } else {
            o.fee = g.price;
            o.status = "WAITING_PAY";
        }
        orders.add(o);
        return o;
    }

    Account auth(JSONObject p, String token) {
        Account a = findAccountByToken(token);
        if (a == null) throw new ApiError(401, "请先登录账号");
        if (p.get("accountId") != null && p.getLongValue("accountId") != a.id) throw new ApiError(403, "无权操作该账号");
        return a;
    }

    public static JSONObject user(Account a) {
        a.refresh();
        JSONObject o = new JSONObject(true);
        o.put("id", a.id); o.put("accountId", a.id); o.put("name", a.name); o.put("nickname", a.nickname);
        o.put("avatarUrl", a.avatarUrl); o.put("token", a.token); o.put("pushToken", a.pushToken);
        o.put("vip", a.vip); o.put("score", a.score); o.put("points", a.score);
        o.put("rewardAdScore", a.rewardAdScore); o.put("checkInScore", a.checkInScore);
        o.put("checkedIn", a.checkInDay == LocalDate.now().toEpochDay());
        return o;
    }

    static JSONObject goodsJson(Goods g) {
        JSONObject o = new JSONObject(true);
        o.put("id", g.id); o.put("type", g.type); o.put("title", g.title); o.put("content", g.content);
        o.put("imageUrl", g.imageUrl); o.put("price", g.price); o.put("discountPrice", g.discountPrice);
        o.put("score", g.score); o.put("stock", g.stock);
        return o;
    }

    static JSONObject orderJson(Order r) {
        JSONObject o = new JSONObject(true);
        o.put("id", r.id); o.put("goodsId", r.goodsId); o.put("accountId", r.accountId); o.put("title", r.title);
        o.put("status", r.status); o.put("payType", r.payType); o.put("score", r.score); o.put("fee", r.fee);
        o.put("contactName", r.name); o.put("contactPhone", r.cell);
        o.put("address", join(r.province, r.city, r.county, r.address)); o.put("remark", r.comments);
        o.put("createTime", r.createTime);
        return o;
    }

    static int page(JSONObject p) { return Math.max(1, p.getIntValue("page")); }

    static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static JSONObject paged(JSONArray list, int page, int total) {
        JSONObject d = new JSONObject(true);
        d.put("list", list); d.put("page", page); d.put("hasMore", page * PAGE_SIZE < total);
        return d;
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) if (!blank(s)) sb.append(sb.length() > 0 ? " " : "").append(s.trim());
        return sb.toString();
    }

    static void serveStatic(HttpExchange ex, String path) throws IOException {
        if (path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x3F51B5 ^ (path.hashCode() & 0x3F3F3F)));
            g.fillRect(0, 0, 320, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            send(ex, "image/png", out.toByteArray());
        } else {
            send(ex, "text/html;charset=utf-8",
                    ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Serves on 127.0.0.1:args[0] (default 18080) until killed. */
    public static void main(String[] args) throws InterruptedException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("app server on " + s.getUrl());
        Thread.currentThread().join();
    }
}
