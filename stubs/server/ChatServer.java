// Stand-in for the app's server (the cgi/api.ashx and cgi/pay.ashx back end and its new_json files),
// which can't be had. A loopback HTTP server that the app reaches through the JVM proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N): every http:// URL arrives here whatever its host,
// and is answered by its path from the state kept below (seeded from data.json), or 404.
// Payment is a billing service: orders stay unpaid; only a test's call to /__test/paid pays one.
// Run: java -cp gson.jar:classes server.ChatServer data.json portfile (writes the port it listens on).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.*;

public class ChatServer {
    static final Gson GSON = new Gson();
    static final int SELF_AREA_PRICE = 600, FREE_COIN = 100, SIGN_IN_COIN = 10;
    static final String IMG_HOST = "http://i-1.chatapp.example";
    static final Random RANDOM = new Random();
    static JsonObject seed;

    // the state: users by id, accounts (platform:openId -> id), offers, bookings ("user:offer"), ...
    static Map<Integer, JsonObject> users;
    static Map<String, Integer> accounts;
    static List<Integer> robots;
    static List<JsonObject> offers;
    static Set<String> bookings;
    static Map<Integer, Integer> signDays;
    static Map<Integer, LocalDate> signDates;
    static Set<Integer> freeCoinTaken, selfAreaOpen, online;
    static List<JsonObject> messages, presents;
    static Map<String, JsonObject> orders;
    static Map<String, byte[]> uploads;
    static Map<String, String> answers;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8), JsonObject.class);
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, e.toString(), "text/plain");
            }
        });
        server.start();
        Files.write(Paths.get(args[1]), ("" + server.getAddress().getPort()).getBytes());
    }

    static void reset() {
        users = new LinkedHashMap<>();
        robots = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("id").getAsInt(), u);
            robots.add(u.get("id").getAsInt());
        }
        offers = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            offers.add(e.getAsJsonObject().deepCopy());
        }
        accounts = new HashMap<>();
        bookings = new HashSet<>();
        signDays = new HashMap<>();
        signDates = new HashMap<>();
        freeCoinTaken = new HashSet<>();
        selfAreaOpen = new HashSet<>();
        online = new HashSet<>();
        messages = new ArrayList<>();
        presents = new ArrayList<>();
        orders = new HashMap<>();
        uploads = new HashMap<>();
        answers = new HashMap<>();
    }

    static void handle(HttpExchange ex) throws Exception {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean encoded = p.containsKey("parm");
        if (encoded) {
            parse(decode(p.remove("parm")), p);
        }
        String path = ex.getRequestURI().getPath();
        String api = path.startsWith("/cgi/api.ashx/") ? path.substring(14) : path;
        JsonObject user = p.containsKey("userId") ? users.get(number(p.get("userId"))) : null;
        if (answers.containsKey(api)) {
            send(ex, 200, answers.get(api), "application/json");
            return;
        }
        switch (api) {
            case "member_register": {
                if (empty(p.get("openId"))) {
                    send(ex, 400, "no openId", "text/plain");
                    return;
                }
                Integer id = accounts.get(p.get("platform") + ":" + p.get("openId"));
                if (id == null) {
                    id = Collections.max(users.keySet()) + 1;
                    JsonObject u = seed.getAsJsonObject("newUser").deepCopy();
                    u.addProperty("id", id);
                    u.addProperty("nickName", p.get("nickName"));
                    u.addProperty("headShow", p.get("headShow"));
                    u.addProperty("sex", "F".equals(p.get("sex")) ? "F" : "M");
                    users.put(id, u);
                    accounts.put(p.get("platform") + ":" + p.get("openId"), id);
                }
                sendUser(ex, users.get(id), false);
                return;
            }
            case "Rond": {
                if (user == null) break;
                JsonObject from = users.get(robots.get(RANDOM.nextInt(robots.size())));
                JsonArray greetings = seed.getAsJsonArray("greetings");
                JsonObject m = new JsonObject();
                m.addProperty("fromId", from.get("id").getAsInt());
                m.addProperty("nickName", from.get("nickName").getAsString());
                m.addProperty("headShow", from.get("headShow").getAsString());
                m.addProperty("toId", user.get("id").getAsInt());
                m.addProperty("content", greetings.get(RANDOM.nextInt(greetings.size())).getAsString());
                messages.add(m);
                send(ex, 200, m.toString(), "application/json");
                return;
            }
            case "UserInfo":
                if (user == null) break;
                sendUser(ex, user, false);
                return;
            case "EditUserInfo":
                if (user == null) break;
                for (String key : new String[]{"sex", "sexOrientation", "hobby", "stateMassage", "constellation"}) {
                    if (p.containsKey(key)) user.addProperty(key, p.get(key));
                }
                if (!empty(p.get("age"))) user.addProperty("age", number(p.get("age")));
                sendUser(ex, user, false);
                return;
            case "uploadHeadShow": {
                byte[] img = part(body, type, "img");
                if (user == null || img == null) {
                    send(ex, 400, "no image", "text/plain");
                    return;
                }
                String file = "/upload/" + user.get("id").getAsInt() + "-" + uploads.size() + ".png";
                uploads.put(file, img);
                user.addProperty("headShow", IMG_HOST + file);
                sendUser(ex, user, false);
                return;
            }
            case "UserList_new": {
                int page = Math.max(1, number(p.getOrDefault("page", "1"))), size = Math.max(1, number(p.getOrDefault("pagesize", "10")));
                JsonArray found = new JsonArray();
                for (JsonObject u : users.values()) {
                    if ((empty(p.get("sex")) || p.get("sex").equals(u.get("sex").getAsString()))
                            && (empty(p.get("keyword")) || u.get("nickName").getAsString().contains(p.get("keyword")))) {
                        found.add(u);
                    }
                }
                sendPage(ex, found, page, size);
                return;
            }
            case "randomTenRobot": {
                JsonArray list = new JsonArray();
                for (JsonObject u : randomRobots(10, null)) list.add(u);
                send(ex, 200, list.toString(), "application/json");
                return;
            }
            case "getRondUserInfo": {
                JsonObject answer = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonObject u : randomRobots(number(p.getOrDefault("num", "1")), null)) list.add(u);
                answer.add("data", list);
                send(ex, 200, answer.toString(), "application/json");
                return;
            }
            case "randomRobot": {
                List<JsonObject> found = randomRobots(1, p.get("sex"));
                if (found.isEmpty()) break;
                JsonObject r = new JsonObject();
                r.addProperty("userId", found.get(0).get("id").getAsInt());
                r.add("nickName", found.get(0).get("nickName"));
                r.add("headShow", found.get(0).get("headShow"));
                send(ex, 200, encode(r.toString()), "text/plain");
                return;
            }
            case "getYueHuiList": {
                int page = Math.max(1, number(p.getOrDefault("page", "1"))), size = Math.max(1, number(p.getOrDefault("pagesize", "10")));
                JsonArray list = new JsonArray();
                for (int i = offers.size() - 1; i >= 0; i--) {
                    JsonObject o = offers.get(i), poster = users.get(o.get("userid").getAsInt());
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"headShow", "nickName", "vipLevel", "sex", "age", "isCrown", "isLv", "isDiamond", "isVip"}) {
                        item.add(key, poster.get(key));
                    }
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) item.add(e.getKey(), e.getValue());
                    item.addProperty("state", bookings.contains(p.get("userId") + ":" + o.get("id").getAsInt()) ? 1 : 0);
                    list.add(item);
                }
                sendPage(ex, list, page, size);
                return;
            }
            case "addYueHui": {
                JsonObject offer = offer(number(p.get("yueHuiId")));
                boolean ok = user != null && offer != null && offer.get("userid").getAsInt() != user.get("id").getAsInt();
                if (ok) bookings.add(user.get("id").getAsInt() + ":" + offer.get("id").getAsInt());
                send(ex, 200, ok ? "success" : "fail", "text/plain");
                return;
            }
            case "publishYueHui": {
                boolean ok = user != null && number(p.get("price")) > 0 && !empty(p.get("contents"));
                if (ok) {
                    JsonObject o = new JsonObject();
                    int id = 1;
                    for (JsonObject other : offers) id = Math.max(id, other.get("id").getAsInt() + 1);
                    o.addProperty("id", id);
                    o.addProperty("userid", user.get("id").getAsInt());
                    o.addProperty("price", number(p.get("price")));
                    o.addProperty("juli", (1 + RANDOM.nextInt(9)) + "." + RANDOM.nextInt(10));
                    o.addProperty("previews", "");
                    o.addProperty("contents", p.get("contents"));
                    offers.add(o);
                }
                send(ex, 200, ok ? "success" : "fail", "text/plain");
                return;
            }
            case "checkIn": {
                if (user == null) break;
                int id = user.get("id").getAsInt();
                LocalDate today = LocalDate.now(), last = signDates.get(id);
                if (!today.equals(last)) {
                    int days = today.minusDays(1).equals(last) && signDays.get(id) < 7 ? signDays.get(id) + 1 : 1;
                    signDays.put(id, days);
                    signDates.put(id, today);
                    addGold(user, SIGN_IN_COIN * days);
                }
                send(ex, 200, "" + signDays.get(id), "text/plain");
                return;
            }
            case "getoneGold":
                if (user == null) break;
                if (!freeCoinTaken.add(user.get("id").getAsInt())) {
                    send(ex, 409, "already taken", "text/plain");
                    return;
                }
                addGold(user, FREE_COIN);
                sendUser(ex, user, false);
                return;
            case "getisOpenSp":
                if (user == null) break;
                send(ex, 200, selfAreaOpen.contains(user.get("id").getAsInt()) ? "1" : "0", "text/plain");
                return;
            case "SpCutGold": {
                if (user == null) break;
                boolean open = selfAreaOpen.contains(user.get("id").getAsInt());
                if (!open && gold(user) >= SELF_AREA_PRICE) {
                    addGold(user, -SELF_AREA_PRICE);
                    open = selfAreaOpen.add(user.get("id").getAsInt());
                }
                send(ex, 200, open ? "success" : "fail", "text/plain");
                return;
            }
            case "getSplist":
                if (user == null) break;
                if (!selfAreaOpen.contains(user.get("id").getAsInt())) {
                    send(ex, 402, "self area locked", "text/plain");
                    return;
                }
                send(ex, 200, seed.get("selfArea").toString(), "application/json");
                return;
            case "cutDownGold": {
                int qty = number(p.get("qty"));
                if (user == null || qty <= 0 || gold(user) < qty) {
                    send(ex, 402, "not enough coins", "text/plain");
                    return;
                }
                addGold(user, -qty);
                sendUser(ex, user, encoded);
                return;
            }
            case "PresentList":
            case "/new_json/claim_gift_list.json":
                send(ex, 200, seed.get("gifts").toString(), "application/json");
                return;
            case "ToPresent": {
                JsonObject from = users.get(number(p.get("formId"))), to = users.get(number(p.get("toId"))), gift = null;
                for (JsonElement g : seed.getAsJsonArray("gifts")) {
                    if (g.getAsJsonObject().get("id").getAsInt() == number(p.get("presentId"))) gift = g.getAsJsonObject();
                }
                int qty = number(p.get("presentQty"));
                int cost = gift == null ? 0 : gift.get("price").getAsInt() * qty;
                if (from == null || to == null || gift == null || qty <= 0 || gold(from) < cost) {
                    send(ex, 402, "not sent", "text/plain");
                    return;
                }
                addGold(from, -cost);
                addGold(to, cost);
                JsonObject sent = new JsonObject();
                sent.add("formId", from.get("id"));
                sent.add("toId", to.get("id"));
                sent.add("presentId", gift.get("id"));
                sent.addProperty("presentQty", qty);
                presents.add(sent);
                sendUser(ex, from, false);
                return;
            }
            case "fuDai.do": {
                // one lucky bag draw for each paid order of the user
                JsonObject order = null;
                for (JsonObject o : orders.values()) {
                    if (user != null && o.get("paid").getAsBoolean() && !o.has("drawn") && user.get("id").equals(o.get("userId"))) order = o;
                }
                if (order == null) {
                    send(ex, 402, "no paid lucky bag", "text/plain");
                    return;
                }
                int prize = RANDOM.nextInt(3) == 0 ? 30000 : 10000;
                order.addProperty("drawn", prize);
                addGold(user, prize);
                send(ex, 200, "" + prize, "text/plain");
                return;
            }
            case "online":
            case "Unonline":
                if (user == null) break;
                if (api.equals("online")) online.add(user.get("id").getAsInt());
                else online.remove(user.get("id").getAsInt());
                send(ex, 200, "success", "text/plain");
                return;
            case "/cgi/pay.ashx/pay.do": {
                if (empty(p.get("orderno"))) break;
                order(p.get("orderno")).addProperty("orderamt", number(p.get("orderamt")));
                send(ex, 200, "<html><body>订单 " + p.get("orderno") + " 待支付</body></html>", "text/html");
                return;
            }
            case "/cgi/pay.ashx/order/info.json": {
                JsonObject o = orders.get(p.get("orderno"));
                JsonObject answer = new JsonObject();
                answer.addProperty("orderno", p.get("orderno"));
                answer.addProperty("transStatus", o != null && o.get("paid").getAsBoolean() ? "A001" : "A000");
                send(ex, 200, answer.toString(), "application/json");
                return;
            }
            case "/__test/paid": {
                // a test pays an order; userId, gold and vip=1 credit the payer as the payment does
                JsonObject o = order(p.get("orderno"));
                o.addProperty("paid", true);
                if (user != null) {
                    o.add("userId", user.get("id"));
                    addGold(user, number(p.getOrDefault("gold", "0")));
                    if ("1".equals(p.get("vip"))) user.addProperty("isVip", "1");
                }
                send(ex, 200, "ok", "text/plain");
                return;
            }
            case "/__test/static":
                // a test sets what a path answers (e.g. a broken body), until the reset
                answers.put(p.get("name"), p.get("body"));
                send(ex, 200, "ok", "text/plain");
                return;
            case "/__test/reset":
                reset();
                send(ex, 200, "ok", "text/plain");
                return;
            default:
                if (seed.getAsJsonObject("static").has(api)) {
                    send(ex, 200, seed.getAsJsonObject("static").get(api).toString(), "application/json");
                    return;
                }
                if (uploads.containsKey(path)) {
                    send(ex, 200, uploads.get(path), "image/png");
                    return;
                }
                if (path.matches("/(head|sytouxiang|gift)/\\w+\\.(jpg|png)")) {
                    send(ex, 200, picture(path), "image/png");
                    return;
                }
        }
        send(ex, 404, "not found", "text/plain");
    }

    // a plain square picture whose colour tells the paths apart
    static byte[] picture(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JsonObject order(String no) {
        JsonObject o = orders.get(no);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("orderno", no);
            o.addProperty("paid", false);
            orders.put(no, o);
        }
        return o;
    }

    static JsonObject offer(int id) {
        for (JsonObject o : offers) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    static List<JsonObject> randomRobots(int n, String sex) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : robots) if (empty(sex) || sex.equals(users.get(id).get("sex").getAsString())) list.add(users.get(id));
        Collections.shuffle(list, RANDOM);
        return list.subList(0, Math.min(Math.max(n, 0), list.size()));
    }

    static int gold(JsonObject u) {
        return u.get("goldQty").getAsInt();
    }

    static void addGold(JsonObject u, int qty) {
        u.addProperty("goldQty", gold(u) + qty);
    }

    static void sendPage(HttpExchange ex, JsonArray all, int page, int size) throws Exception {
        JsonObject answer = new JsonObject();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(all.get(i));
        answer.add("data", data);
        answer.addProperty("page", page);
        answer.addProperty("pagetotal", Math.max(1, (all.size() + size - 1) / size));
        send(ex, 200, answer.toString(), "application/json");
    }

    static void sendUser(HttpExchange ex, JsonObject user, boolean encoded) throws Exception {
        JsonObject answer = new JsonObject();
        answer.add("user", user);
        send(ex, 200, encoded ? encode(answer.toString()) : answer.toString(), encoded ? "text/plain" : "application/json");
    }

    static void send(HttpExchange ex, int code, String body, String type) throws java.io.IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // the file of a multipart/form-data part
    static byte[] part(byte[] body, String type, String name) {
        if (type == null || !type.contains("boundary=")) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // parm= values: Base64 of the UTF-8 text, as the app's CryptoUtils encodes them
    static String decode(String value) {
        return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
    }

    static String encode(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
