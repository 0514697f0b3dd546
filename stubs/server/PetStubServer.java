/*
 * PetStubServer: a small stand-in, for local runs and tests only, for two services that
 * cannot be reached here: the app's API server (host pet-api.example) and its SMS
 * verification-code service (host sms-api.example). All state is in memory; every reply is
 * computed from the request and that state.
 *
 * Run (JDK 17, no dependencies):   java stubs/server/PetStubServer.java [port]   (default 8377)
 * The app's JVM reaches it as an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8377,
 * so requests arrive in absolute form (GET http://pet-api.example/loginbyphone?... HTTP/1.1);
 * dispatch is on the host (absolute URI, else Host header) and the path.
 *
 * pet-api.example: GET /loginbyphone, GET /finddetailbyphone, POST /paywx, POST /payzfb,
 *                  GET /finduserorderstatus
 * sms-api.example: POST /sms/send, POST /sms/verify
 * Test-only endpoints:
 *   POST http://pet-api.example/stub/markpaid  (ordernum)        marks an order paid
 *   GET  http://sms-api.example/sms/outbox     (country=86, phone) last code sent to that phone
 * Parameters may come from the query string or a form body. Unknown host/path: 404, empty body.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PetStubServer {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static class User {
        long uid;
        String phone, imei, createtime;
        Order paidOrder; // latest order marked paid, or null
    }

    static class Order {
        String ordernum;
        User user;
        int price, typeid;
        LocalDateTime buyTime; // null while unpaid
    }

    // ---- state (guarded by the PetStubServer.class lock via synchronized static methods) ----
    static final Map<String, User> usersByPhone = new HashMap<>();
    static final Map<Long, User> usersById = new HashMap<>();
    static final Map<String, Order> orders = new HashMap<>();
    static final Map<String, String> pendingCodes = new HashMap<>(); // "country-phone" -> code
    static final Map<String, String> outbox = new HashMap<>();       // "country-phone" -> last code sent
    static long nextUid = 1001;
    static long orderSeq = 0;
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8377;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PetStubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("PetStubServer listening on 127.0.0.1:" + port);
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "";
                host = host.replaceFirst(":\\d+$", "");
            }
            Map<String, String> p = new HashMap<>();
            parseForm(uri.getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String reply = route(host.toLowerCase(), uri.getPath() == null ? "" : uri.getPath(), p);
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(body); }
            }
        } catch (IllegalArgumentException e) { // malformed %-encoding in query or body
            ex.sendResponseHeaders(400, -1);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Adds URL-decoded (UTF-8) name=value pairs; body values override query values. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Returns the JSON reply, or null for an unknown host/path. */
    static String route(String host, String path, Map<String, String> p) {
        if (host.equals("pet-api.example")) {
            switch (path) {
                case "/loginbyphone": return login(p);
                case "/finddetailbyphone": return findDetail(p);
                case "/paywx": return payWx(p);
                case "/payzfb": return payZfb(p);
                case "/finduserorderstatus": return orderStatus(p);
                case "/stub/markpaid": return markPaid(p);
            }
        } else if (host.equals("sms-api.example")) {
            switch (path) {
                case "/sms/send": return smsSend(p);
                case "/sms/verify": return smsVerify(p);
                case "/sms/outbox": return smsOutbox(p);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- pet-api.example

    static synchronized String login(Map<String, String> p) {
        String phone = trim(p.get("phone"));
        if (phone.isEmpty()) return msg(0, "手机号不能为空", null);
        String imei = trim(p.get("imei"));
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.uid = nextUid++;
            u.phone = phone;
            u.createtime = LocalDateTime.now().format(DATE_TIME);
            usersByPhone.put(phone, u);
            usersById.put(u.uid, u);
        }
        if (!imei.isEmpty()) u.imei = imei;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", u.uid);
        d.put("phonenum", u.phone);
        d.put("orderstatus", u.paidOrder == null ? 0 : 1);
        d.put("cardtype", u.paidOrder == null ? "" : cardType(u.paidOrder.typeid));
        d.put("createtime", u.createtime);
        d.put("endDate", u.paidOrder == null ? "" : endDate(u.paidOrder));
        return msg(1, "登录成功", d);
    }

    static synchronized String findDetail(Map<String, String> p) {
        User u = usersByPhone.get(trim(p.get("phone")));
        if (u == null) return msg(0, "用户不存在", null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", u.uid);
        d.put("phonenum", u.phone);
        Order o = u.paidOrder;
        d.put("orderstatus", o == null ? 0 : 1);
        if (o != null) {
            d.put("cardtype", cardType(o.typeid));
            d.put("ordernum", o.ordernum);
            d.put("cardnum", "SM" + o.ordernum);
            d.put("kind", o.typeid);
            d.put("buyTime", o.buyTime.format(DATE_TIME));
            d.put("endDate", endDate(o));
            d.put("createtime", u.createtime);
        }
        return msg(1, "", d);
    }

    /** Checks uid, price and typeid and stores a new unpaid order in o; the refusal, or null. */
    static synchronized String newOrder(Map<String, String> p, String prefix, Order o) {
        User u = null;
        try { u = usersById.get(Long.parseLong(trim(p.get("uid")))); } catch (NumberFormatException ignored) { }
        if (u == null) return "用户不存在";
        int price;
        try { price = Integer.parseInt(trim(p.get("price"))); } catch (NumberFormatException e) { price = -1; }
        if (price <= 0) return "价格错误";
        String typeid = trim(p.get("typeid"));
        if (!typeid.equals("0") && !typeid.equals("1")) return "卡类型错误";
        o.ordernum = prefix + LocalDateTime.now().format(STAMP) + String.format("%04d", ++orderSeq);
        o.user = u;
        o.price = price;
        o.typeid = Integer.parseInt(typeid);
        orders.put(o.ordernum, o);
        return null;
    }

    static String payWx(Map<String, String> p) {
        Order o = new Order();
        String refusal = newOrder(p, "WX", o);
        if (refusal != null) return msg(0, refusal, null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("url", "https://pay.example/startwxpay?ordernum=" + o.ordernum + "&uid=" + o.user.uid
                + "&price=" + o.price + "&typeid=" + o.typeid);
        d.put("ordernum", o.ordernum);
        return msg(1, "下单成功", d);
    }

    static String payZfb(Map<String, String> p) {
        Order o = new Order();
        String refusal = newOrder(p, "ZFB", o);
        if (refusal != null) return tip(0, refusal, "");
        String info = "out_trade_no=" + o.ordernum
                + "&total_amount=" + BigDecimal.valueOf(o.price, 2).toPlainString()
                + "&subject=" + (o.typeid == 0 ? "月卡会员" : "年卡会员")
                + "&uid=" + o.user.uid;
        return tip(1, "下单成功", info);
    }

    static synchronized String orderStatus(Map<String, String> p) {
        Order o = orders.get(trim(p.get("ordernum")));
        if (o == null) return tip(0, "订单不存在", "");
        if (o.buyTime == null) return tip(0, "订单未支付", "");
        return tip(1, "已支付", o.ordernum);
    }

    static synchronized String markPaid(Map<String, String> p) {
        Order o = orders.get(trim(p.get("ordernum")));
        if (o == null) return msg(0, "订单不存在", null);
        if (o.buyTime == null) o.buyTime = LocalDateTime.now(); // marking twice keeps the first time
        o.user.paidOrder = o;
        return msg(1, "ok", null);
    }

    static String cardType(int typeid) { return typeid == 0 ? "月卡" : "年卡"; }

    static String endDate(Order o) {
        return o.buyTime.toLocalDate().plusDays(o.typeid == 0 ? 30 : 365).format(DATE);
    }

    // ---------------------------------------------------------------- sms-api.example

    /** "country-phone" key, or null when the number is malformed. */
    static String smsKey(Map<String, String> p) {
        String country = trim(p.get("country")).replaceFirst("^\\+", "");
        if (country.isEmpty()) country = "86";
        String phone = trim(p.get("phone"));
        boolean ok = country.matches("\\d{1,4}")
                && (country.equals("86") ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}"));
        return ok ? country + "-" + phone : null;
    }

    static synchronized String smsSend(Map<String, String> p) {
        String key = smsKey(p);
        if (key == null) return msg(0, "手机号码格式错误", null);
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(key, code);
        outbox.put(key, code);
        System.out.println("SMS " + key + ": " + code);
        System.out.flush();
        return msg(1, "验证码已发送", null);
    }

    static synchronized String smsVerify(Map<String, String> p) {
        String key = smsKey(p);
        String pending = key == null ? null : pendingCodes.get(key);
        if (pending == null) return msg(0, "请先获取验证码", null);
        if (!pending.equals(trim(p.get("code")))) return msg(0, "验证码错误", null);
        pendingCodes.remove(key);
        return msg(1, "验证通过", null);
    }

    static synchronized String smsOutbox(Map<String, String> p) {
        String key = smsKey(p);
        String code = key == null ? null : outbox.get(key);
        return code == null ? msg(0, "没有短信", null) : msg(1, "", code);
    }

    // ---------------------------------------------------------------- JSON helpers

    static String trim(String s) { return s == null ? "" : s.trim(); }

    static String msg(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return json(m);
    }

    static String tip(int code, String tip, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("tip", tip);
        m.put("content", content);
        return json(m);
    }

    /** Serialises null, Number, Boolean, String and Map<String, ?> values. */
    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        String s = v.toString();
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
