// Stand-in for the driver app's backend, with the server side of the RongCloud IM and the OSS picture storage it uses (JDK HTTP server + Gson, state in memory).
package com.evroro.kc.server;

import com.evroro.kc.bean.AddBindBankReq;
import com.evroro.kc.bean.AuditBillItemInfo;
import com.evroro.kc.bean.AuditBillReturnInfo;
import com.evroro.kc.bean.BillItemInfo;
import com.evroro.kc.bean.CashReq;
import com.evroro.kc.bean.CertificationReq;
import com.evroro.kc.bean.DepositCashReq;
import com.evroro.kc.bean.ForgetPasswordReq;
import com.evroro.kc.bean.GetArticalListReturnInfo;
import com.evroro.kc.bean.GetBillListReturnInfo;
import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.bean.GetCarListReturnInfo;
import com.evroro.kc.bean.GetCashRecordReturnInfo;
import com.evroro.kc.bean.GetDepositReturnInfo;
import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.bean.GetMainCarListReturnInfo;
import com.evroro.kc.bean.GetMeterAllReturnInfo;
import com.evroro.kc.bean.GetOrderInfoReturnInfo;
import com.evroro.kc.bean.GetOrderReportListReturnInfo;
import com.evroro.kc.bean.GetTopListReturnInfo;
import com.evroro.kc.bean.HitchhikingOrderInfo;
import com.evroro.kc.bean.ImCancelOrderBean;
import com.evroro.kc.bean.ImOrderBean;
import com.evroro.kc.bean.LoginReq;
import com.evroro.kc.bean.LoginReturnInfo;
import com.evroro.kc.bean.MineReturnInfo;
import com.evroro.kc.bean.ModifyPasswordReq;
import com.evroro.kc.bean.ModifyRealReq;
import com.evroro.kc.bean.OptionReq;
import com.evroro.kc.bean.PayDepositReq;
import com.evroro.kc.bean.PayOrderByScanCodeReturnInfo;
import com.evroro.kc.bean.PayReqEntity;
import com.evroro.kc.bean.PushOrderMsgReq;
import com.evroro.kc.bean.RegisterReq;
import com.evroro.kc.bean.ReportToGeographicalPositionReq;
import com.evroro.kc.bean.SaveInviteCodeReq;
import com.evroro.kc.bean.SendVerificationCodeReq;
import com.evroro.kc.bean.SetpayPasswordReq;
import com.evroro.kc.bean.SwitchAutoReceivedReq;
import com.evroro.kc.bean.TopInfo;
import com.evroro.kc.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * The server stand-in. Every app endpoint is "&lt;service&gt;/&lt;method&gt;" and answers the
 * envelope {"returnValue":1 on success,"errMsg","data"}. Besides the app's endpoints it takes what the
 * other parties send: passenger/placeOrder, passenger/cancelOrder, passenger/payOrder, passenger/reportOrder,
 * pay/alipay and pay/wxpay (scanning the fare QR codes), pay/notify (a deposit payment settled by the
 * provider), admin/review (certification verdict) and admin/settle (earnings released for withdrawal);
 * im/connect, im/poll and im/disconnect for the IM client; PUT/GET /oss/&lt;bucket&gt;/&lt;key&gt; for pictures.
 */
public class StubServer {

    static final Gson GSON = new Gson();
    /**
     * Codes placed in returnValue: OK and FAILED for ordinary outcomes; NO_CARD answers a driver
     * with no bound card, so the app can tell that case apart; TOKEN_INCORRECT is what im/connect
     * answers for an unknown token.
     */
    static final int OK = 1, FAILED = 0, NO_CARD = 99, TOKEN_INCORRECT = 31004;
    /**
     * PAGE_SIZE is the default page length and the top-list cap. SPECIAL_CAR is the car id that
     * needs no licence plate and also the offset into the fare table. RIDE_SHARE is the orderType
     * that is announced as "newOrder" rather than offered.
     */
    static final int PAGE_SIZE = 20, SPECIAL_CAR = 50, RIDE_SHARE = 1;
    /**
     * Amounts are in fen: the full deposit is 50000 (yuan gives "500.00") and the smallest
     * withdrawal is 10000 ("100.00").
     */
    static final long DEPOSIT = 50000, MIN_CASH = 10000;
    /**
     * States in the order an order moves through them; the code compares them numerically (status
     * < COMPLETED, ACCEPTED..ARRIVED), so the numbers must stay ascending.
     */
    static final int WAITING = 0, ACCEPTED = 1, ON_BOARD = 2, ARRIVED = 3, COMPLETED = 4, CANCELLED = 5;

    /**
     * Set by start, and every static helper acts on it; starting another server replaces it while
     * the old one keeps listening.
     */
    private static volatile StubServer running;

    /** A refused request: its returnValue and errMsg. */
    static class Fail extends RuntimeException {
        /**
         * Sent as returnValue in the envelope, with the exception message as errMsg.
         */
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(FAILED, msg);
        }
    }

    /** One request: query parameters, JSON body, and the address it came to (for the URLs handed out). */
    static class Req {
        final Map<String, String> query;
        final String body;
        final String base;
        /**
         * Parsed from body on the first s() call that misses the query, then reused.
         */
        private JsonObject json;

        Req(Map<String, String> query, String body, String base) {
            this.query = query;
            // A null body reads as empty, so body() and s() need no null check.
            this.body = body == null ? "" : body;
            this.base = base;
        }

        <T> T body(Class<T> type) {
            // An empty body and a body that Gson reads as null (the literal null) both end in a
            // Fail, never in a null bean.
            T t = body.trim().isEmpty() ? null : GSON.fromJson(body, type);
            if (t == null) throw new Fail("请求内容为空");
            return t;
        }

        String s(String key) {
            // Query parameters win over a body field of the same name.
            if (query.containsKey(key)) return query.get(key);
            if (json == null) {
                // A body that is not a JSON object (an array, a number) counts as having no
                // fields; malformed JSON throws a JsonParseException, which dispatch answers with
                // a format error.
                JsonElement e = body.trim().isEmpty() ? null : JsonParser.parseString(body);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            JsonElement v = json.get(key);
            // Missing and JSON null both give null; numbers come back as their text, which d()
            // then parses.
            return v == null || v.isJsonNull() ? null : v.getAsString();
        }

        int i(String key) {
            // i and l truncate through d: "3.9" gives 3, and a missing or empty value gives 0.
            return (int) l(key);
        }

        long l(String key) {
            return (long) d(key);
        }

        double d(String key) {
            String v = s(key);
            try {
                // Missing or empty gives 0 rather than a Fail, so optional numbers need no check;
                // only unparsable text fails.
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("参数" + key + "格式错误");
            }
        }
    }

    /**
     * The returned value becomes "data"; null leaves data out of the envelope, and a thrown Fail
     * becomes an error envelope.
     */
    interface Handler {
        Object handle(Req r);
    }

    /** A driver's account and everything the server keeps for it. */
    static class Driver {
        /**
         * The profile handed to the app; userInfo refreshes its deposit flag before every
         * hand-out.
         */
        final UserInfo info = new UserInfo();
        String password, payPassword;
        /**
         * work is on duty (0/1), online means logged in or IM-connected, autoReceived is the
         * stored switch; placeOrder offers orders only to drivers with work and online both 1.
         */
        int work, online, autoReceived;
        double lat, lon;
        /**
         * False until the first position report; until then the order list shows "--" as distance.
         */
        boolean located;
        /**
         * The single bound card, or null for none, which checkCard answers with NO_CARD.
         */
        GetBindBankListReturnInfo card;
        /**
         * Both in fen: cashWealth is withdrawable, deposit is what pay/notify has credited.
         */
        long cashWealth, deposit;
        /**
         * Earnings under review: complete adds one per paid order, and admin/settle moves their
         * sum into cashWealth and clears the list.
         */
        final List<AuditBillItemInfo> audit = new ArrayList<>();
        final List<BillItemInfo> bills = new ArrayList<>();
        final List<GetCashRecordReturnInfo> cashes = new ArrayList<>();
        final List<GetOrderReportListReturnInfo> reports = new ArrayList<>();
        /**
         * The clientId of the connected IM client, or null; push queues nothing while it is null.
         */
        String imSession;
        /**
         * ClientIds replaced by a later im/connect; im/poll reports each of them once.
         */
        final Set<String> kicked = new HashSet<>();
        /**
         * Messages queued by push and drained by im/poll from the current session.
         */
        final List<JsonObject> inbox = new ArrayList<>();
    }

    /** An order, with the field names of the order beans (ImOrderBean, GetOrderInfoReturnInfo, ...). */
    static class Order {
        /**
         * Field names match the order beans, so as() copies them by name and passenger/placeOrder
         * reads its body straight into an Order.
         */
        String orderNo, distance, startPlace, startInfoPlace, endPlace, endInfoPlace, waypointPlace, waypointInfoPlace;
        String mainCarName, remark, talkMsg, additionalNeeds, customerName, customerMobilephone, driverId, payWay;
        /**
         * Money fields are in fen; templeId is set per order by placeOrder and must be quoted back
         * in pushOrderMsg.
         */
        long createTime, appointmentTime, completeTime, totalPrice, additionMoney, rewardMoney, templeId;
        int orderType, status, mainCarId, carType;
        double startLatitude, startLongitude, endLatitude, endLongitude, waypointLatitude, waypointLongitude;
        /**
         * Drivers offered the order, who may answer pushOrderMsg and are told of a cancel. Being
         * transient, Gson neither reads it from a placeOrder body nor writes it in order(); the
         * initializer still runs because Gson builds Order through its no-argument constructor.
         */
        transient Set<String> offeredTo = new HashSet<>();
    }

    /** A deposit payment order waiting for the provider's notification. */
    static class Trade {
        String outTradeNo, userId;
        long money;
        /**
         * Set by pay/notify so that one trade credits the deposit only once.
         */
        boolean paid;
    }

    /**
     * Parsed by Gson's lenient reader, which is why keys may be unquoted and strings
     * single-quoted.
     */
    private static final String MAIN_CARS = "[{id:1,name:'蜜蜂人'},{id:2,name:'面包车'},{id:3,name:'平板车'}]";
    /**
     * Car ids run 50..54; each mainCarId points at an entry of MAIN_CARS, and certification
     * requires the car and its parent to match.
     */
    private static final String CARS = "[{id:50,mainCarId:1,mainCarName:'蜜蜂人',name:'蜜蜂人',specifications:'无需车辆，步行或电动车配送'},"
            + "{id:51,mainCarId:2,mainCarName:'面包车',name:'小面包车',specifications:'载重0.6吨 1.8×1.3×1.1米'},"
            + "{id:52,mainCarId:2,mainCarName:'面包车',name:'中面包车',specifications:'载重1吨 2.7×1.4×1.2米'},"
            + "{id:53,mainCarId:3,mainCarName:'平板车',name:'小平板车',specifications:'载重1.5吨 3.0×1.7×0.4米'},"
            + "{id:54,mainCarId:3,mainCarName:'平板车',name:'大平板车',specifications:'载重3吨 4.2×2.0×0.5米'}]";
    // One fare per car type 50..54, in the order the fare screen pages them.
    private static final String METERS = "[{name:'蜜蜂人',startFare:1500,beyondFare:200,startDistance:3,load:'10公斤',volume:'0.1方',size:'0.5×0.4×0.4米'},"
            + "{name:'小面包车',startFare:3000,beyondFare:300,startDistance:5,load:'600公斤',volume:'2.6方',size:'1.8×1.3×1.1米'},"
            + "{name:'中面包车',startFare:4500,beyondFare:400,startDistance:5,load:'1000公斤',volume:'4.5方',size:'2.7×1.4×1.2米'},"
            + "{name:'平板车',startFare:6000,beyondFare:500,startDistance:5,load:'1500公斤',volume:'2方',size:'3.0×1.7×0.4米'},"
            + "{name:'平板车',startFare:9000,beyondFare:700,startDistance:5,load:'3000公斤',volume:'4.2方',size:'4.2×2.0×0.5米'}]";
    /**
     * Each row is {pid, title, content}; getArticalList returns the rows whose pid equals the
     * request's pid.
     */
    private static final String[][] ARTICLES = {
            {"1", "如何开始接单？", "完成实名认证并缴纳保证金后，在接单页打开“开始接单”即可收到附近的订单。"},
            {"1", "保证金可以退吗？", "可以。在“我的钱包-提取保证金”中申请，退还到已绑定的银行卡。"},
            {"1", "如何提现？", "绑定银行卡并设置支付密码后，可将可提现余额提取到银行卡，单次不少于100元。"},
            {"2", "乘客取消了订单怎么办？", "订单取消后会收到语音提醒，当前订单页面会自动关闭，无需处理。"},
            {"2", "到达后乘客未付款？", "可在订单详情出示收款二维码，或选择现金收款完成订单。"},
            {"2", "订单收入什么时候到账？", "订单完成后收入进入审核中，审核通过后转入可提现余额。"}};

    private final HttpServer http;
    private final int port;
    /**
     * Filled once by the constructor; keys are routes without a leading slash, such as
     * "user/login".
     */
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<GetMainCarListReturnInfo> mainCars = GSON.fromJson(MAIN_CARS, new TypeToken<List<GetMainCarListReturnInfo>>() { }.getType());
    private final List<GetCarListReturnInfo> cars = GSON.fromJson(CARS, new TypeToken<List<GetCarListReturnInfo>>() { }.getType());
    private final List<GetMeterAllReturnInfo> meters = GSON.fromJson(METERS, new TypeToken<List<GetMeterAllReturnInfo>>() { }.getType());
    /**
     * Keyed by userId in registration order, which ranking relies on to order drivers with equal
     * counts.
     */
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    /**
     * IM token to userId; newToken keeps one entry per driver.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Key is "<phone>#<type>", the value the six-digit code; sms removes it after a match.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Keyed by orderNo in placement order, so reversing the values gives newest first.
     */
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new HashMap<>();
    /**
     * Uploaded bytes keyed by "bucket/key"; objectTypes keeps each one's Content-Type under the
     * same key.
     */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * One counter for user ids, order numbers, templeIds, trade numbers, card and cash-record ids,
     * so no two of them repeat; the first user id is 10001.
     */
    private long seq = 10000;

    private StubServer(int port) throws IOException {
        // Bound to loopback only; a backlog of 0 means the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Read back from the socket so that port 0 yields the port actually chosen.
        this.port = http.getAddress().getPort();
        // Daemon threads, so an open server never keeps the JVM alive by itself.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // Every path goes to exchange, which separates OSS objects from API routes.
        http.createContext("/", this::exchange);
        // Routes are registered here, before start() starts the server, so no request ever meets a
        // partial table.
        userRoutes();
        cashRoutes();
        orderRoutes();
        otherPartyRoutes();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.port + "/");
        // Blocks forever: the server threads are daemons, so main must not return.
        Thread.currentThread().join();
    }

    /** Starts a server on the port (0 = any free one) and makes it the one the static helpers use. */
    public static synchronized StubServer start(int port) {
        // Published to running only after the server is listening.
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    /** The last SMS code "sent" to the phone for the type (0 register, 1 forgot password, 2 pay password), or null. */
    public static String lastCode(String phone, int type) {
        StubServer s = server();
        // Taken under the server lock, the one dispatch holds, so the code written by
        // sendVerificationCode is seen.
        synchronized (s) {
            return s.codes.get(phone + "#" + type);
        }
    }

    /** Runs one endpoint in process, e.g. call("passenger/placeOrder", "{...}"); returns the answer's JSON. */
    public static String call(String path, String json) {
        StubServer s = server();
        // Skips HTTP: empty query, body as given, URLs based on loopback and the port. An unknown
        // path gets an error envelope instead of a 404, and runtime errors other than Fail and
        // Gson parse errors reach the caller.
        return s.dispatch(path, new HashMap<>(), json, "http://127.0.0.1:" + s.port + "/").toString();
    }

    /** The server's record of a driver, found by userId or phone, as JSON (null if unknown). */
    public static JsonObject driver(String userIdOrPhone) {
        StubServer s = server();
        synchronized (s) {
            for (Driver d : s.drivers.values()) {
                if (userIdOrPhone.equals(d.info.getUserId()) || userIdOrPhone.equals(d.info.getMobilephone())) {
                    // Refreshes isDeposit first, then serialises every non-transient field of the
                    // record, lists and IM state included.
                    s.userInfo(d);
                    return GSON.toJsonTree(d).getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** The server's record of an order as JSON (null if unknown). */
    public static JsonObject order(String orderNo) {
        StubServer s = server();
        synchronized (s) {
            Order o = s.orders.get(orderNo);
            return o == null ? null : GSON.toJsonTree(o).getAsJsonObject();
        }
    }

    /** Every feedback received: userId, content, images (URLs), createTime. */
    public static List<JsonObject> feedbacks() {
        StubServer s = server();
        synchronized (s) {
            // A copy taken under the lock, so the caller can iterate it while requests add more.
            return new ArrayList<>(s.feedbacks);
        }
    }

    private static StubServer server() {
        StubServer s = running;
        if (s == null) throw new IllegalStateException("StubServer is not started");
        return s;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // The raw path keeps %-escapes, so an OSS key is decoded exactly once, in oss.
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            // Built from the Host header so the URLs handed back (notify_url, QR pay links, image
            // URLs) point at the address the client actually used.
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
            // Read before routing so that every branch has the whole body.
            byte[] body = readAll(ex.getRequestBody());
            // "/oss/" is five characters; the rest, "bucket/key", goes to oss.
            if (path.startsWith("/oss/")) {
                oss(ex, method, path.substring(5), body);
                return;
            }
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    // Pairs with no '=' or with an empty name are dropped; a repeated name keeps
                    // its last value.
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            // Leading slashes are stripped, so "//user/login" becomes "user/login".
            String route = path.replaceAll("^/+", "");
            // Checked here to answer an HTTP 404; dispatch repeats the check for call().
            if (!routes.containsKey(route)) {
                send(ex, 404, "application/json; charset=utf-8", envelope(FAILED, "no such endpoint: " + route, null).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = dispatch(route, query, new String(body, StandardCharsets.UTF_8), base);
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Synchronized: every handler runs under this instance's lock, so the plain maps and lists are
     * changed by one request at a time; oss and the static helpers take the same lock.
     */
    private synchronized JsonObject dispatch(String route, Map<String, String> query, String body, String base) {
        Handler h = routes.get(route);
        if (h == null) return envelope(FAILED, "no such endpoint: " + route, null);
        try {
            return envelope(OK, "", h.handle(new Req(query, body, base)));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (com.google.gson.JsonParseException e) {
            return envelope(FAILED, "请求格式错误", null);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("returnValue", code);
        o.addProperty("errMsg", msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** Stores PUT objects under "bucket/key" and serves them back on GET, with the headers the OSS client reads. */
    private void oss(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        // URLDecoder also reads '+' as a space.
        String name = decode(path);
        // 32 random uppercase hex characters per response.
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        ex.getResponseHeaders().add("Server", "StubOSS");
        synchronized (this) {
            // Only PUT stores; every other method reads the object back.
            if ("PUT".equals(method)) {
                objects.put(name, body);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objectTypes.put(name, type != null ? type : "application/octet-stream");
                // The quoted uppercase hex MD5 of the body, the same value a later GET returns.
                ex.getResponseHeaders().add("ETag", "\"" + hex(md5(body)).toUpperCase(Locale.ROOT) + "\"");
                send(ex, 200, null, new byte[0]);
                return;
            }
        }
        byte[] data;
        String type;
        // The lock is held only to read the maps; the response goes out after it is released.
        synchronized (this) {
            data = objects.get(name);
            type = objectTypes.get(name);
        }
        if (data == null) {
            // An unknown key answers 404 with a NoSuchKey XML error naming the key.
            send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Key>" + name + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
        } else {
            ex.getResponseHeaders().add("ETag", "\"" + hex(md5(data)).toUpperCase(Locale.ROOT) + "\"");
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        // For the JDK HttpServer, -1 means no body and 0 would mean chunked, so an empty answer
        // sends -1 and never opens the stream.
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops at end of stream (-1); the buffer is never empty, so a read of 0 does not occur.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            // UTF-8 is always supported, so the catch below cannot fire in practice.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Two lowercase digits per byte; callers uppercase where the header needs it.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers over the state

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void require(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    private Driver user(Req r) {
        // userId is taken from the query or else from the JSON body.
        return user(r.s("userId"));
    }

    private Driver user(String userId) {
        // A missing userId and an unknown one give the same Fail.
        Driver d = userId == null ? null : drivers.get(userId);
        if (d == null) throw new Fail("用户不存在");
        return d;
    }

    private Driver byPhone(String phone) {
        // Linear search; null when no driver has the phone.
        for (Driver d : drivers.values()) if (d.info.getMobilephone().equals(phone)) return d;
        return null;
    }

    private Order order(Req r) {
        Order o = orders.get(r.s("orderNo"));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    /** An order of this driver, in the given state. */
    private Order driversOrder(Req r, int status, String wrongState) {
        Order o = order(r);
        require(r.s("userId") != null && r.s("userId").equals(o.driverId), "这不是您的订单");
        require(o.status != CANCELLED, "订单已取消");
        require(o.status == status, wrongState);
        return o;
    }

    /** Copies the fields that the bean class shares with src. */
    private static <T> T as(Object src, Class<T> type) {
        // Round-trips through a JSON tree: fields with the same name and a compatible type are
        // copied, the rest keep their defaults.
        return GSON.fromJson(GSON.toJsonTree(src), type);
    }

    private static <T> List<T> page(List<T> all, int pageSize, int page) {
        // Pages start at 1; page ≤ 1 gives the first page and pageSize ≤ 0 gives 20. With 45
        // items, pageSize 20 and page 3, from is 40 and items 40..44 come back; page 4 gives from
        // 60 ≥ 45, an empty list.
        int size = pageSize > 0 ? pageSize : PAGE_SIZE;
        int from = Math.max(page - 1, 0) * size;
        // Always a new list, never a view of the source.
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<T> newestFirst(Collection<T> list) {
        // Every list here is appended in time order, so reversing a copy yields newest first
        // without touching the source.
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private String newToken(Driver d) {
        // The previous token is dropped so only the latest one connects to IM.
        if (d.info.getToken() != null) tokens.remove(d.info.getToken());
        String token = "im-" + UUID.randomUUID();
        tokens.put(token, d.info.getUserId());
        d.info.setToken(token);
        return token;
    }

    private void sms(String phone, int type, String code) {
        String kept = codes.get(phone + "#" + type);
        // A wrong or missing code leaves the stored one; a matching code is removed, so each code
        // works once.
        require(kept != null && kept.equals(code), "验证码错误");
        codes.remove(phone + "#" + type);
    }

    /** A picture reference from the app (an OSS object key, or a URL handed out before) as a URL. */
    private String imageUrl(Req r, String value) {
        // Absolute URLs are kept as given, so a URL handed out earlier can be sent back unchanged.
        if (value.startsWith("http://") || value.startsWith("https://")) return value;
        for (String name : objects.keySet()) {
            // Matches the whole "bucket/key" or the part after a slash: "a.jpg" matches
            // "photos/a.jpg" and yields base + "oss/photos/a.jpg". With several matches the
            // HashMap's iteration order picks one.
            if (name.equals(value) || name.endsWith("/" + value)) return r.base + "oss/" + name;
        }
        throw new Fail("图片未上传成功，请重新上传");
    }

    private GetCarListReturnInfo car(int id) {
        for (GetCarListReturnInfo c : cars) if (c.getId() == id) return c;
        return null;
    }

    private UserInfo userInfo(Driver d) {
        // Recomputed on every read because pay/notify and depositCash change deposit without
        // touching info.
        d.info.setIsDeposit(d.deposit >= DEPOSIT ? 1 : 0);
        return d.info;
    }

    private long auditWealth(Driver d) {
        long sum = 0;
        for (AuditBillItemInfo a : d.audit) sum += a.getMoney();
        return sum;
    }

    private void checkPayPassword(Driver d, String payPassword) {
        // An unset pay password is reported before a wrong one.
        require(d.payPassword != null, "请先设置支付密码");
        require(d.payPassword.equals(payPassword), "支付密码错误");
    }

    private void checkCard(Driver d, long bankId) {
        // No card gives NO_CARD; a bankId other than the bound card's id gives a plain failure.
        if (d.card == null) throw new Fail(NO_CARD, "请先绑定银行卡");
        require(d.card.getId() == bankId, "银行卡信息有误");
    }

    private static String yuan(long fen) {
        // Fen to a two-decimal string: 5700 gives "57.00", 12345 gives "123.45".
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Great-circle distance in km by the haversine formula with an Earth radius of 6371 km.
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Queues an IM text message (extra = kind, content = JSON) for a driver whose IM client is connected. */
    private void push(Driver d, String kind, Object content) {
        // Without a connected IM client the message is dropped, not kept for later.
        if (d.imSession == null) return;
        JsonObject m = new JsonObject();
        m.addProperty("extra", kind);
        // content is the JSON text of the object and extra the kind ("order", "cancel", "paid",
        // ...), the two strings a TextMessage carries.
        m.addProperty("content", GSON.toJson(content));
        d.inbox.add(m);
    }

    private static JsonObject orderNoJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("orderNo", o.orderNo);
        return j;
    }

    /** Completed orders of every driver since the period's start (type 2 day, 0 week, 1 month), most first. */
    private List<Map.Entry<Driver, Integer>> ranking(int type) {
        LocalDate today = LocalDate.now();
        // type 2 counts from midnight today, 0 from this week's Monday, 1 from the first of the
        // month, all in the system time zone.
        LocalDate from = type == 2 ? today : type == 0 ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1);
        long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Driver, Integer> counts = new LinkedHashMap<>();
        // Every driver starts at 0, so drivers without orders still get a place.
        for (Driver d : drivers.values()) counts.put(d, 0);
        for (Order o : orders.values()) {
            if (o.status == COMPLETED && o.completeTime >= since) counts.merge(drivers.get(o.driverId), 1, Integer::sum);
        }
        List<Map.Entry<Driver, Integer>> list = new ArrayList<>(counts.entrySet());
        // List.sort is stable, so drivers with equal counts keep registration order.
        list.sort(Comparator.comparing((Map.Entry<Driver, Integer> e) -> -e.getValue()));
        return list;
    }

    private int rank(Driver d, int type) {
        List<Map.Entry<Driver, Integer>> list = ranking(type);
        for (int i = 0; i < list.size(); i++) if (list.get(i).getKey() == d) return i + 1;
        return list.size();
    }

    private static String displayName(Driver d) {
        // The real name once certification has set one, otherwise the phone number.
        return blank(d.info.getRealName()) ? d.info.getMobilephone() : d.info.getRealName();
    }

    // ---------------------------------------------------------------- user service

    private void userRoutes() {
        on("user/sendVerificationCode", r -> {
            SendVerificationCodeReq q = r.body(SendVerificationCodeReq.class);
            String phone = q.getMobilephone();
            // Exactly 11 digits, the first being 1.
            require(phone != null && phone.matches("1\\d{10}"), "手机号格式不正确");
            require(q.getType() >= 0 && q.getType() <= 2, "验证码类型错误");
            // Type 0 (register) needs an unknown phone; types 1 and 2 need a registered one.
            if (q.getType() == 0) require(byPhone(phone) == null, "该手机号已注册");
            else require(byPhone(phone) != null, "该手机号未注册");
            // Six digits, zero-padded: 42 becomes "000042". A new request replaces the earlier
            // code for the same phone and type.
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(phone + "#" + q.getType(), code);
            // Printed to standard output; lastCode reads the same value back.
            System.out.println("SMS code for " + phone + " (type " + q.getType() + "): " + code);
            return null;
        });
        on("user/register", r -> {
            RegisterReq q = r.body(RegisterReq.class);
            // Checked again because the phone may have been registered between sending the code
            // and this call.
            require(!blank(q.getMobilephone()) && byPhone(q.getMobilephone()) == null, "该手机号已注册");
            require(!blank(q.getPassword()), "请输入密码");
            // The code is checked after the other fields and consumed only when it matches.
            sms(q.getMobilephone(), 0, q.getCode());
            Driver d = new Driver();
            d.info.setUserId(String.valueOf(++seq));
            d.info.setMobilephone(q.getMobilephone());
            d.info.setNickName(q.getMobilephone());
            d.info.setCreateTime(System.currentTimeMillis());
            // A new driver is online with an IM token already issued, so it can connect to IM at
            // once.
            d.info.setStatus(1);
            d.password = q.getPassword();
            d.online = 1;
            newToken(d);
            drivers.put(d.info.getUserId(), d);
            return userInfo(d);
        });
        on("user/login", r -> {
            LoginReq q = r.body(LoginReq.class);
            Driver d = byPhone(q.getMobilephone());
            // An unknown phone and a wrong password get the same message.
            require(d != null && d.password.equals(q.getPassword()), "手机号或密码错误");
            d.online = 1;
            // Login keeps the existing token; only resetToken replaces it.
            return as(userInfo(d), LoginReturnInfo.class);
        });
        // Answers the new token; the old one stops working for im/connect.
        on("user/resetToken", r -> newToken(user(r)));
        on("user/forgetPassword", r -> {
            ForgetPasswordReq q = r.body(ForgetPasswordReq.class);
            Driver d = byPhone(q.getMobilephone());
            require(d != null, "该手机号未注册");
            require(!blank(q.getPassword()), "请输入密码");
            sms(q.getMobilephone(), 1, q.getCode());
            d.password = q.getPassword();
            return null;
        });
        on("user/modifyPassword", r -> {
            ModifyPasswordReq q = r.body(ModifyPasswordReq.class);
            Driver d = user(q.getUserId());
            require(d.password.equals(q.getOldPassword()), "原密码错误");
            require(!blank(q.getNewPassword()), "请输入新密码");
            d.password = q.getNewPassword();
            return null;
        });
        on("user/loginOut", r -> {
            Driver d = user(r);
            d.online = 0;
            // Logging out also takes the driver off duty, so placeOrder stops offering it orders.
            d.work = 0;
            return null;
        });
        on("user/checkOnline", r -> user(r).online);
        on("user/switchWorkingState", r -> {
            Driver d = user(r);
            int status = r.i("status");
            require(status == 0 || status == 1, "状态错误");
            d.work = status;
            return status;
        });
        on("user/getWorkStatus", r -> user(r).work);
        on("user/reportToGeographicalPosition", r -> {
            ReportToGeographicalPositionReq q = r.body(ReportToGeographicalPositionReq.class);
            Driver d = user(q.getUserId());
            d.lat = q.getLatitude();
            d.lon = q.getLongitude();
            d.located = true;
            return null;
        });
        on("user/getMainCarList", r -> mainCars);
        on("user/getCarList", r -> {
            List<GetCarListReturnInfo> list = new ArrayList<>();
            // A missing mainCarId reads as 0, which matches no car and gives an empty list.
            for (GetCarListReturnInfo c : cars) if (c.getMainCarId() == r.i("mainCarId")) list.add(c);
            return list;
        });
        on("user/certification", r -> {
            CertificationReq q = r.body(CertificationReq.class);
            Driver d = user(q.getUserId());
            require(!blank(q.getRealName()) && !blank(q.getIdNumber()) && !blank(q.getName()) && !blank(q.getTel()), "请填写完整的认证信息");
            GetCarListReturnInfo car = car(q.getCarType());
            // carType must be a known car id and mainCarType its parent, for example 52 with 2.
            require(car != null && car.getMainCarId() == q.getMainCarType(), "请选择车型");
            // Only SPECIAL_CAR may leave the plate empty; it then stores a fixed placeholder
            // instead.
            require(q.getCarType() == SPECIAL_CAR || !blank(q.getLicensePlate()), "请填写车牌号");
            // All four pictures are required; imageUrl then turns each into a URL and fails if it
            // was never uploaded.
            for (String img : new String[]{q.getIdCardImage(), q.getCarImage(), q.getDrivingLicenseImage(), q.getDriversLicenseImage()}) {
                require(!blank(img), "请上传全部证件照片");
            }
            UserInfo u = d.info;
            u.setIdCardImage(imageUrl(r, q.getIdCardImage()));
            u.setCarImage(imageUrl(r, q.getCarImage()));
            u.setDrivingLicenseImage(imageUrl(r, q.getDrivingLicenseImage()));
            u.setDriversLicenseImage(imageUrl(r, q.getDriversLicenseImage()));
            u.setRealName(q.getRealName());
            u.setName(q.getName());
            u.setTel(q.getTel());
            u.setIdNumber(q.getIdNumber());
            u.setLicensePlate(q.getCarType() == SPECIAL_CAR ? "无" : q.getLicensePlate());
            u.setCarType(q.getCarType());
            u.setCarName(car.getName());
            u.setIsSpecialStandard(q.getIsSpecialStandard());
            // 2 marks the certification as pending; admin/review turns it into 1 or 3.
            u.setIsReal(2);
            return null;
        });
        on("user/modifyReal", r -> {
            ModifyRealReq q = r.body(ModifyRealReq.class);
            Driver d = user(q.getUserId());
            // Refused only once approved (isReal 1); while pending or after a rejection, pictures
            // can be replaced and the record goes back to pending.
            require(d.info.getIsReal() != 1, "已认证，不能修改证件照片");
            if (!blank(q.getIdCardImage())) d.info.setIdCardImage(imageUrl(r, q.getIdCardImage()));
            if (!blank(q.getCarImage())) d.info.setCarImage(imageUrl(r, q.getCarImage()));
            if (!blank(q.getDrivingLicenseImage())) d.info.setDrivingLicenseImage(imageUrl(r, q.getDrivingLicenseImage()));
            if (!blank(q.getDriversLicenseImage())) d.info.setDriversLicenseImage(imageUrl(r, q.getDriversLicenseImage()));
            d.info.setIsReal(2);
            return null;
        });
        on("user/getUserInfo", r -> userInfo(user(r)));
        on("user/setpayPassword", r -> {
            SetpayPasswordReq q = r.body(SetpayPasswordReq.class);
            Driver d = user(q.getUserId());
            // Phone and login password must match before the SMS code is consumed.
            require(d.info.getMobilephone().equals(q.getMobilephone()), "手机号与账号不符");
            require(d.password.equals(q.getLoginPassword()), "登录密码错误");
            require(!blank(q.getPayPassword()), "请输入支付密码");
            sms(q.getMobilephone(), 2, q.getCode());
            d.payPassword = q.getPayPassword();
            return null;
        });
        on("user/getPayPasswordStatus", r -> user(r).payPassword != null ? 1 : 0);
        on("user/modifyPayPassword", r -> {
            ModifyPasswordReq q = r.body(ModifyPasswordReq.class);
            Driver d = user(q.getUserId());
            require(d.payPassword != null, "请先设置支付密码");
            require(d.payPassword.equals(q.getOldPassword()), "原支付密码错误");
            require(!blank(q.getNewPassword()), "请输入新支付密码");
            d.payPassword = q.getNewPassword();
            return null;
        });
        on("user/getDeposit", r -> {
            Driver d = user(r);
            GetDepositReturnInfo g = new GetDepositReturnInfo();
            g.setDepositMoney(d.deposit);
            // needMoney never goes below 0.
            g.setNeedMoney(Math.max(0, DEPOSIT - d.deposit));
            g.setIsDeposit(userInfo(d).getIsDeposit());
            return g;
        });
        on("user/newPayDeposit", r -> {
            PayDepositReq q = r.body(PayDepositReq.class);
            Driver d = user(q.getUserId());
            long need = Math.max(0, DEPOSIT - d.deposit);
            // Allowed only while something is still owed, and the request must pay exactly that:
            // with 20000 fen paid, money must be 30000.
            require(need > 0, "已缴纳保证金");
            require(q.getMoney() == need, "保证金金额有误");
            require(q.getPayType() == 0 || q.getPayType() == 1, "不支持的支付方式");
            Trade t = new Trade();
            // The trade starts unpaid; the deposit changes only when pay/notify arrives for it.
            t.outTradeNo = "DP" + (++seq);
            t.userId = d.info.getUserId();
            t.money = q.getMoney();
            trades.put(t.outTradeNo, t);
            long now = System.currentTimeMillis();
            // payType 0 answers a query-string order in the Alipay app-pay layout with notify_url
            // pointing back at pay/notify; payType 1 answers WeChat Pay app parameters as JSON.
            if (q.getPayType() == 0) {
                String biz = "{\"out_trade_no\":\"" + t.outTradeNo + "\",\"total_amount\":\"" + yuan(t.money)
                        + "\",\"subject\":\"司机保证金\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                String content = "app_id=2021000000000000&biz_content=" + encode(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&notify_url=" + encode(r.base + "pay/notify") + "&sign_type=RSA2&timestamp=" + encode(LocalDateTime.now().withNano(0).toString().replace('T', ' '))
                        + "&version=1.0";
                // The sign is Base64 of the MD5 of the parameter string plus the trade number,
                // then URL-encoded.
                return content + "&sign=" + encode(Base64.getEncoder().encodeToString(md5((content + t.outTradeNo).getBytes(StandardCharsets.UTF_8))));
            }
            PayReqEntity p = new PayReqEntity();
            p.setAppid("YOUR_WECHAT_APP_ID");
            p.setPartnerid("1900000109");
            // prepayid carries the trade number, so a notification can be matched back to the
            // Trade.
            p.setPrepayid(t.outTradeNo);
            p.setNoncestr(UUID.randomUUID().toString().replace("-", ""));
            p.setTimestamp(String.valueOf(now / 1000));
            // The sign is the uppercase hex MD5 of the parameters in alphabetical order.
            p.setSign(hex(md5(("appid=" + p.getAppid() + "&noncestr=" + p.getNoncestr() + "&package=Sign=WXPay&partnerid=" + p.getPartnerid()
                    + "&prepayid=" + p.getPrepayid() + "&timestamp=" + p.getTimestamp()).getBytes(StandardCharsets.UTF_8))).toUpperCase(Locale.ROOT));
            // Sent as a JSON string inside data, not as an object.
            return GSON.toJson(p);
        });
        on("user/saveInviteCode", r -> {
            SaveInviteCodeReq q = r.body(SaveInviteCodeReq.class);
            Driver d = user(q.getUserId());
            require(!blank(q.getInviteCode()), "请输入邀请码");
            // An invite code can be saved only once.
            require(blank(d.info.getInviteCode()), "已绑定邀请码");
            d.info.setInviteCode(q.getInviteCode().trim());
            return null;
        });
        on("user/mine", r -> {
            Driver d = user(r);
            MineReturnInfo m = new MineReturnInfo();
            m.setName(displayName(d));
            m.setMobilephone(d.info.getMobilephone());
            m.setIsReal(d.info.getIsReal());
            long audit = auditWealth(d);
            m.setAuditWealth(audit);
            m.setCashWealth(d.cashWealth);
            // Total wealth is the withdrawable balance plus the sum still under review.
            m.setWealth(d.cashWealth + audit);
            // Rank types: 2 day, 0 week, 1 month.
            m.setDayRank(rank(d, 2));
            m.setWeekRank(rank(d, 0));
            m.setMonthRank(rank(d, 1));
            m.setIsBindingBank(d.card != null ? 1 : 0);
            m.setInviteCode(d.info.getInviteCode());
            m.setIsSetPayPassword(d.payPassword != null ? 1 : 0);
            return m;
        });
        on("user/getBillList", r -> {
            GetBillListReturnInfo g = new GetBillListReturnInfo();
            g.setList(page(newestFirst(user(r).bills), r.i("pageSize"), r.i("page")));
            return g;
        });
        on("user/auditBill", r -> {
            Driver d = user(r);
            AuditBillReturnInfo a = new AuditBillReturnInfo();
            a.setAuditMoney(auditWealth(d));
            a.setBillList(page(newestFirst(d.audit), r.i("pageSize"), r.i("page")));
            return a;
        });
        on("user/getTopList", r -> {
            Driver d = user(r);
            int type = r.i("type");
            require(type >= 0 && type <= 2, "排行类型错误");
            List<Map.Entry<Driver, Integer>> list = ranking(type);
            GetTopListReturnInfo g = new GetTopListReturnInfo();
            List<TopInfo> top = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Map.Entry<Driver, Integer> e = list.get(i);
                if (e.getKey() == d) {
                    g.setRank(i + 1);
                    g.setCount(e.getValue());
                }
                // The list keeps drivers with at least one order, at most PAGE_SIZE of them, while
                // the caller's own rank and count are set even when zero.
                if (e.getValue() > 0 && top.size() < PAGE_SIZE) {
                    TopInfo t = new TopInfo();
                    t.setCounts(e.getValue());
                    t.setDriverIds(e.getKey().info.getUserId());
                    t.setDriverName(displayName(e.getKey()));
                    top.add(t);
                }
            }
            g.setName(displayName(d));
            g.setTopList(top);
            return g;
        });
        on("user/getOrderReportList", r -> {
            List<GetOrderReportListReturnInfo> all = newestFirst(user(r).reports);
            // A page below 1 returns every report unpaged.
            return r.i("page") < 1 ? all : page(all, PAGE_SIZE, r.i("page"));
        });
        on("user/option", r -> {
            OptionReq q = r.body(OptionReq.class);
            Driver d = user(q.getUserId());
            require(!blank(q.getContent()), "请输入反馈内容");
            // The limit counts UTF-16 chars.
            require(q.getContent().length() <= 500, "反馈内容不能超过500字");
            JsonObject f = new JsonObject();
            f.addProperty("userId", d.info.getUserId());
            f.addProperty("content", q.getContent());
            JsonArray images = new JsonArray();
            // Images are resolved before they are counted, so a picture that was never uploaded
            // fails first.
            if (q.getImages() != null) for (String img : q.getImages()) images.add(imageUrl(r, img));
            require(images.size() <= 3, "最多上传3张图片");
            f.add("images", images);
            f.addProperty("createTime", System.currentTimeMillis());
            feedbacks.add(f);
            return null;
        });
        on("user/getAutoReceivedStatus", r -> user(r).autoReceived);
        on("user/switchAutoReceived", r -> {
            SwitchAutoReceivedReq q = r.body(SwitchAutoReceivedReq.class);
            require(q.getStatus() == 0 || q.getStatus() == 1, "状态错误");
            user(q.getUserId()).autoReceived = q.getStatus();
            return null;
        });
        on("user/getArticalList", r -> {
            List<GetArticalListReturnInfo> list = new ArrayList<>();
            for (String[] a : ARTICLES) {
                // pid is compared as text after passing through r.i, so "2" and "2.0" both select
                // the three rows with pid "2", and a missing pid matches none.
                if (a[0].equals(String.valueOf(r.i("pid")))) {
                    GetArticalListReturnInfo g = new GetArticalListReturnInfo();
                    g.setTitle(a[1]);
                    g.setContent(a[2]);
                    list.add(g);
                }
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- cash service and fare table

    private void cashRoutes() {
        on("cash/getBindBankList", r -> {
            Driver d = user(r);
            if (d.card == null) throw new Fail(NO_CARD, "未绑定银行卡");
            return d.card;
        });
        on("cash/addBindBank", r -> {
            AddBindBankReq q = r.body(AddBindBankReq.class);
            Driver d = user(q.getUserId());
            // One card per driver, and no endpoint here removes it.
            require(d.card == null, "已绑定银行卡");
            require(!blank(q.getName()) && !blank(q.getCardNo()) && !blank(q.getBankName()) && !blank(q.getCity()) && !blank(q.getBranchName()), "请填写完整的银行卡信息");
            // 12 to 19 digits only.
            require(q.getCardNo().matches("\\d{12,19}"), "银行卡号格式不正确");
            // Request fields are copied by name into the stored card, which gets a seq id that the
            // app later passes as bankId.
            GetBindBankListReturnInfo c = as(q, GetBindBankListReturnInfo.class);
            c.setId(++seq);
            d.card = c;
            return c.getId();
        });
        on("cash/cash", r -> {
            CashReq q = r.body(CashReq.class);
            Driver d = user(q.getUserId());
            // Checked in order: card, pay password, minimum, balance; the first failure is the
            // answer.
            checkCard(d, q.getBankId());
            checkPayPassword(d, q.getPayPassword());
            require(q.getMoney() >= MIN_CASH, "单次提现不能少于" + yuan(MIN_CASH) + "元");
            require(q.getMoney() <= d.cashWealth, "可提现余额不足");
            // The balance drops at once; the record stays at status 0 and a negative bill entry is
            // added.
            d.cashWealth -= q.getMoney();
            GetCashRecordReturnInfo c = new GetCashRecordReturnInfo();
            c.setId(++seq);
            c.setMoney(q.getMoney());
            c.setStatus(0);
            c.setCreateTime(System.currentTimeMillis());
            c.setBankName(d.card.getBankName());
            c.setCardNo(d.card.getCardNo());
            d.cashes.add(c);
            BillItemInfo b = new BillItemInfo();
            b.setTitle("提现");
            b.setMoney(-q.getMoney());
            b.setCreateTime(c.getCreateTime());
            d.bills.add(b);
            return null;
        });
        on("cash/getCashRecord", r -> page(newestFirst(user(r).cashes), r.i("pageSize"), r.i("page")));
        // The paid deposit in fen.
        on("cash/getPayDepositInfo", r -> user(r).deposit);
        on("cash/depositCash", r -> {
            DepositCashReq q = r.body(DepositCashReq.class);
            Driver d = user(q.getUserId());
            checkCard(d, q.getBankId());
            checkPayPassword(d, q.getPayPassword());
            require(d.deposit > 0, "未缴纳保证金");
            // Only the whole deposit can be withdrawn; afterwards userInfo reports isDeposit 0.
            require(q.getMoney() == d.deposit, "退还金额有误");
            d.deposit = 0;
            return null;
        });
        // The fare table, in car id order 50..54.
        on("other/getMeterAll", r -> meters);
    }

    // ---------------------------------------------------------------- driver order service

    private void orderRoutes() {
        on("driverOrder/getHitchhikingOrderList", r -> {
            Driver d = user(r);
            List<HitchhikingOrderInfo> list = new ArrayList<>();
            // Every waiting order of any type, newest first, not only those offered to this
            // driver.
            for (Order o : newestFirst(orders.values())) {
                if (o.status != WAITING) continue;
                HitchhikingOrderInfo h = as(o, HitchhikingOrderInfo.class);
                // Driver-to-pickup distance in km with one decimal, or "--" before the first
                // position report.
                h.setDistanceByDriver(d.located ? String.format(Locale.ROOT, "%.1f", km(d.lat, d.lon, o.startLatitude, o.startLongitude)) : "--");
                list.add(h);
            }
            return list;
        });
        on("driverOrder/getOrderInfo", r -> {
            Order o = order(r);
            // Open orders are visible to any caller; once taken, only to the driver who has it (&&
            // binds tighter than ||).
            require(o.status == WAITING || o.driverId != null && o.driverId.equals(r.s("userId")), "订单已被其他司机接单");
            return as(o, GetOrderInfoReturnInfo.class);
        });
        on("driverOrder/receiveOrder", r -> {
            Driver d = user(r);
            Order o = order(r);
            // take fails if the order is cancelled or already taken; the answer is the orderNo.
            take(o, d);
            return o.orderNo;
        });
        on("driverOrder/pushOrderMsg", r -> {
            PushOrderMsgReq q = r.body(PushOrderMsgReq.class);
            Driver d = user(q.getDriverId());
            Order o = orders.get(q.getOrderNo());
            // Only a driver the order was offered to, and only with that offer's templeId.
            require(o != null && o.offeredTo.contains(d.info.getUserId()) && o.templeId == q.getTempleId(), "订单推送信息有误");
            // isAccept 0 declines, so that driver is no longer told of a cancel; 2 accepts through
            // take; any other value fails.
            if (q.getIsAccept() == 0) {
                o.offeredTo.remove(d.info.getUserId());
                return null;
            }
            require(q.getIsAccept() == 2, "操作类型错误");
            take(o, d);
            return null;
        });
        on("driverOrder/receiveGoal", r -> {
            // ACCEPTED to ON_BOARD; driversOrder refuses every other state.
            driversOrder(r, ACCEPTED, "订单状态错误，不能接客").status = ON_BOARD;
            return null;
        });
        on("driverOrder/sureArrive", r -> {
            // ON_BOARD to ARRIVED, after which the order can be paid.
            driversOrder(r, ON_BOARD, "乘客尚未上车").status = ARRIVED;
            return null;
        });
        on("driverOrder/payOrderByScanCode", r -> {
            Order o = driversOrder(r, ARRIVED, "订单尚未到达目的地");
            // The amount is fare plus extra fee in yuan, e.g. 5700 + 300 fen gives "60.00";
            // pay/alipay and pay/wxpay turn it back into fen and compare it with the same sum.
            String q = "?orderNo=" + encode(o.orderNo) + "&amount=" + yuan(o.totalPrice + o.additionMoney);
            PayOrderByScanCodeReturnInfo p = new PayOrderByScanCodeReturnInfo();
            p.setAlipay_url(r.base + "pay/alipay" + q);
            p.setWx_url(r.base + "pay/wxpay" + q);
            return p;
        });
        on("driverOrder/payOrderByOutOfPocketExpense", r -> {
            // Cash collection completes the order with no payment call and no "paid" push.
            complete(driversOrder(r, ARRIVED, "到达目的地后才能收款"), "cash");
            return null;
        });
        on("driverOrder/getDriverOrderList", r -> {
            int types = r.i("dataTypes");
            require(types >= 1 && types <= 3, "订单类型错误");
            // dataTypes 1 is ongoing (ACCEPTED..ARRIVED), 2 completed, 3 cancelled; waiting orders
            // fall in none of them.
            Predicate<Order> in = types == 1 ? o -> o.status >= ACCEPTED && o.status <= ARRIVED
                    : types == 2 ? o -> o.status == COMPLETED : o -> o.status == CANCELLED;
            String userId = user(r).info.getUserId();
            List<GetDriverOrderListReturnInfo> list = new ArrayList<>();
            for (Order o : newestFirst(orders.values())) {
                if (userId.equals(o.driverId) && in.test(o)) list.add(as(o, GetDriverOrderListReturnInfo.class));
            }
            return page(list, r.i("pageSize"), r.i("page"));
        });
    }

    /** A driver takes a waiting order. */
    private static void take(Order o, Driver d) {
        // Cancelled is checked first so its message differs from the one for an order already
        // taken.
        require(o.status != CANCELLED, "订单已取消");
        require(o.status == WAITING, "订单已被其他司机抢走");
        o.driverId = d.info.getUserId();
        // The first caller wins: dispatch runs one handler at a time, so two drivers cannot both
        // pass the WAITING check.
        o.status = ACCEPTED;
    }

    /** Order paid: completed, its fare (price + extra fee) booked to the driver as earnings under review. */
    private void complete(Order o, String payWay) {
        // Callers have already checked for ARRIVED; nothing here checks the state.
        o.status = COMPLETED;
        o.payWay = payWay;
        o.completeTime = System.currentTimeMillis();
        // Earnings go to audit, not cashWealth, until admin/settle releases them.
        Driver d = drivers.get(o.driverId);
        AuditBillItemInfo a = new AuditBillItemInfo();
        a.setOrderNo(o.orderNo);
        a.setMoney(o.totalPrice + o.additionMoney);
        a.setCreateTime(o.completeTime);
        d.audit.add(a);
        BillItemInfo b = new BillItemInfo();
        b.setTitle("订单收入 " + o.orderNo);
        b.setMoney(a.getMoney());
        b.setCreateTime(o.completeTime);
        d.bills.add(b);
    }

    // ---------------------------------------------------------------- the other parties: passenger, payment providers, back office, IM

    private void otherPartyRoutes() {
        // Body: the order fields of ImOrderBean (startPlace, startLatitude, ..., customerName, orderType),
        // optionally carType (car id, default 51), totalPrice (fen; else from the fare table) and
        // driverId (an order assigned to that driver: "constraint"). Drivers on duty are offered it ("order"),
        // or told of a new open ride-share order (orderType 1: "newOrder"). Answers the orderNo.
        on("passenger/placeOrder", r -> {
            // The body fills an Order directly; orderNo, createTime, templeId, status,
            // completeTime, payWay and the car fields are overwritten below, while distance,
            // totalPrice and appointmentTime are kept when given.
            Order o = r.body(Order.class);
            // A carType of 0 (absent) means car 51.
            GetCarListReturnInfo car = car(o.carType != 0 ? o.carType : 51);
            require(car != null, "车型不存在");
            require(!blank(o.startPlace) && !blank(o.endPlace), "请填写起点和终点");
            o.carType = car.getId();
            o.mainCarId = car.getMainCarId();
            o.mainCarName = car.getName();
            double dist = km(o.startLatitude, o.startLongitude, o.endLatitude, o.endLongitude);
            // A given distance is kept; otherwise the straight-line km with one decimal.
            if (blank(o.distance)) o.distance = String.format(Locale.ROOT, "%.1f", dist);
            if (o.totalPrice <= 0) {
                // Indexed by car id minus 50, so METERS must stay in car-id order. Car 52 over 7.2
                // km: 4500 + ceil(7.2 − 5) × 400 = 4500 + 3 × 400 = 5700 fen; within 5 km only the
                // start fare applies.
                GetMeterAllReturnInfo m = meters.get(car.getId() - SPECIAL_CAR);
                o.totalPrice = m.getStartFare() + (long) Math.max(0, Math.ceil(dist - m.getStartDistance())) * m.getBeyondFare();
            }
            if (blank(o.customerName)) o.customerName = "乘客";
            if (blank(o.customerMobilephone)) o.customerMobilephone = "13900000000";
            // "KC", today as yyyyMMdd (LocalDate's yyyy-MM-dd without dashes), then the next seq.
            o.orderNo = "KC" + LocalDate.now().toString().replace("-", "") + (++seq);
            o.createTime = System.currentTimeMillis();
            if (o.appointmentTime == 0) o.appointmentTime = o.createTime;
            o.templeId = ++seq;
            o.completeTime = 0;
            o.payWay = null;
            // An assigned order skips WAITING and offering: it starts ACCEPTED and only the named
            // driver is told; an unknown driverId fails before the order is stored.
            if (o.driverId != null) {
                Driver d = user(o.driverId);
                o.status = ACCEPTED;
                orders.put(o.orderNo, o);
                push(d, "constraint", orderNoJson(o));
                return o.orderNo;
            }
            o.status = WAITING;
            orders.put(o.orderNo, o);
            // Only drivers both on duty and online are told.
            for (Driver d : drivers.values()) {
                if (d.work != 1 || d.online != 1) continue;
                // Ride-share orders are announced by orderNo alone and not added to offeredTo, so
                // drivers take them through receiveOrder; other orders go out in full and can be
                // answered through pushOrderMsg.
                if (o.orderType == RIDE_SHARE) {
                    push(d, "newOrder", orderNoJson(o));
                } else {
                    // Recorded even when push drops the message for lack of an IM session.
                    o.offeredTo.add(d.info.getUserId());
                    push(d, "order", as(o, ImOrderBean.class));
                }
            }
            return o.orderNo;
        });
        on("passenger/cancelOrder", r -> {
            Order o = order(r);
            // Allowed in any state before COMPLETED, including after a driver has taken the order.
            require(o.status < COMPLETED, o.status == CANCELLED ? "订单已取消" : "订单已完成");
            o.status = CANCELLED;
            ImCancelOrderBean c = new ImCancelOrderBean();
            c.setOrderNo(o.orderNo);
            // Every driver still on offer plus the assigned one, each told once.
            Set<String> told = new HashSet<>(o.offeredTo);
            if (o.driverId != null) told.add(o.driverId);
            for (String id : told) push(drivers.get(id), "cancel", c);
            return null;
        });
        // A missing or non-positive amount becomes -1, meaning pay whatever is due.
        on("passenger/payOrder", r -> payByPassenger(order(r), "passenger", r.l("amount") > 0 ? r.l("amount") : -1));
        // The amount is in yuan; rounding rather than truncating keeps "0.29", which times 100
        // gives 28.999999999999996, at 29 fen.
        on("pay/alipay", r -> payByPassenger(order(r), "alipay", Math.round(r.d("amount") * 100)));
        on("pay/wxpay", r -> payByPassenger(order(r), "wxpay", Math.round(r.d("amount") * 100)));
        on("passenger/reportOrder", r -> {
            Order o = order(r);
            // Only orders with a driver; the report joins that driver's list at status 0.
            require(o.driverId != null, "订单尚未有司机接单");
            require(!blank(r.s("content")), "请填写举报内容");
            GetOrderReportListReturnInfo g = new GetOrderReportListReturnInfo();
            g.setOrderNo(o.orderNo);
            g.setContent(r.s("content"));
            g.setCreateTime(System.currentTimeMillis());
            g.setStatus(0);
            drivers.get(o.driverId).reports.add(g);
            return null;
        });
        // The payment provider's notification for a deposit payment: outTradeNo, or the userId's latest unpaid one.
        on("pay/notify", r -> {
            Trade t = r.s("outTradeNo") != null ? trades.get(r.s("outTradeNo")) : null;
            if (t == null && r.s("userId") != null) {
                // Falls back to the user's unpaid trade with the greatest outTradeNo, compared as
                // text.
                for (Trade x : trades.values()) if (!x.paid && x.userId.equals(r.s("userId")) && (t == null || x.outTradeNo.compareTo(t.outTradeNo) > 0)) t = x;
            }
            require(t != null && !t.paid, "支付订单不存在或已支付");
            // Refuses a payment that would take the deposit past DEPOSIT: with two unpaid 50000
            // trades from a deposit of 0, the first notify credits 50000 and the second fails.
            require(DEPOSIT - user(t.userId).deposit >= t.money, "已缴纳保证金");
            t.paid = true;
            user(t.userId).deposit += t.money;
            return t.outTradeNo;
        });
        on("admin/review", r -> {
            Driver d = user(r);
            int verdict = r.i("isReal");
            // isReal 1 approves and 3 rejects; only a pending (2) certification can be decided.
            require(verdict == 1 || verdict == 3, "审核结果错误");
            require(d.info.getIsReal() == 2, "该司机没有待审核的认证");
            d.info.setIsReal(verdict);
            return verdict;
        });
        on("admin/settle", r -> {
            Driver d = user(r);
            // Releases everything under review at once and answers the amount moved.
            long sum = auditWealth(d);
            d.cashWealth += sum;
            d.audit.clear();
            return sum;
        });
        on("im/connect", r -> {
            String userId = r.s("token") == null ? null : tokens.get(r.s("token"));
            // A missing or unknown token fails with TOKEN_INCORRECT.
            if (userId == null) throw new Fail(TOKEN_INCORRECT, "token无效");
            Driver d = user(userId);
            String client = r.s("clientId");
            require(!blank(client), "clientId为空");
            // A new clientId replaces the session: the old clientId is marked kicked and
            // undelivered messages are dropped; reconnecting with the same clientId keeps them.
            if (d.imSession != null && !d.imSession.equals(client)) {
                d.kicked.add(d.imSession);
                d.inbox.clear();
            }
            d.imSession = client;
            d.online = 1;
            return userId;
        });
        on("im/poll", r -> {
            Driver d = user(r);
            String client = r.s("clientId");
            // remove makes the kicked flag show up only once per replaced clientId.
            boolean kicked = d.kicked.remove(client);
            JsonArray list = new JsonArray();
            // Only the current session drains the inbox; a replaced client gets kicked true with
            // no messages, and any other client fails.
            if (client != null && client.equals(d.imSession)) {
                for (JsonObject m : d.inbox) list.add(m);
                d.inbox.clear();
            } else {
                require(kicked, "未连接");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("kicked", kicked);
            answer.add("messages", list);
            return answer;
        });
        on("im/disconnect", r -> {
            Driver d = user(r);
            String client = r.s("clientId");
            // Clears any kicked mark; the session ends, dropping queued messages, only when the
            // clientId is the current one.
            d.kicked.remove(client);
            if (client != null && client.equals(d.imSession)) {
                d.imSession = null;
                d.inbox.clear();
            }
            return null;
        });
    }

    /** A passenger pays an arrived order (amount in fen, or -1 for "the amount due"): completed, the driver told "paid". */
    private Object payByPassenger(Order o, String payWay, long amount) {
        // Checked in this order so each state gets its own message.
        require(o.status != CANCELLED, "订单已取消");
        require(o.status != COMPLETED, "订单已支付");
        require(o.status == ARRIVED, "订单尚未到达目的地");
        // An amount of -1 skips the check; otherwise it must be exactly price plus extra fee in
        // fen.
        require(amount < 0 || amount == o.totalPrice + o.additionMoney, "支付金额有误");
        complete(o, payWay);
        // The driver is told only the orderNo, after the order is already completed.
        push(drivers.get(o.driverId), "paid", orderNoJson(o));
        return o.orderNo;
    }
}
