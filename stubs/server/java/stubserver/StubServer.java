// Replacement for the app's REST server (can't be had here): serves the ApiService endpoints on a loopback port, every answer computed from seed.json kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One server per JVM. {@link #start()} gives the base URL ("http://127.0.0.1:PORT/"), {@link #reset()} reloads the
 * seed. Every answer is an HttpResultEntity envelope: code, message, success, data.
 */
public final class StubServer extends Dispatcher {
    static final String EXPIRED = "登录已过期，请重新登录";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final StubServer INSTANCE = new StubServer();
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer server;
    private static String baseUrl;

    private JsonObject seed;
    private final Map<String, String> tokens = new HashMap<>();          // appToken -> user id
    private final List<JsonObject> doorCommands = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();

    /** Starts the server on a free loopback port on the first call; later calls return the same base URL. */
    public static synchronized String start() {
        return start(0);
    }

    private static synchronized String start(int port) {
        if (server == null) {
            MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING); // no log line per request
            INSTANCE.load();
            MockWebServer s = new MockWebServer();
            s.setDispatcher(INSTANCE);
            try {
                s.start(InetAddress.getByName("127.0.0.1"), port);
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            server = s;
            baseUrl = "http://127.0.0.1:" + s.getPort() + "/";
        }
        return baseUrl;
    }

    /** Reloads the seed: drops the tokens and door commands, restores passwords and checks. */
    public static void reset() {
        INSTANCE.load();
    }

    /** The door commands recorded since the last start/reset (deviceId, userId, time). */
    public static List<JsonObject> doorCommands() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.doorCommands);
        }
    }

    /** Standalone start: port args[0] if given (else a free one); prints the base URL and blocks. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Object forever = new Object();
        synchronized (forever) {
            while (true) forever.wait();
        }
    }

    private synchronized void load() {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, JsonObject.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json not readable from the class path", e);
        }
        tokens.clear();
        doorCommands.clear();
    }

    // ---------------------------------------------------------------- dispatching

    private interface Handler {
        JsonElement handle(Call c);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** "*" is one path segment, "*.do" one segment ending in ".do" (the suffix is dropped). */
        List<String> match(String m, List<String> segs) {
            if (!method.equals(m) || segs.size() != pattern.length) return null;
            List<String> vars = new ArrayList<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i], s = segs.get(i);
                if (p.equals("*")) vars.add(s);
                else if (p.equals("*.do") && s.endsWith(".do") && s.length() > 3) vars.add(s.substring(0, s.length() - 3));
                else if (!p.equals(s)) return null;
            }
            return vars;
        }
    }

    /** One request: path variables, parameters (query and form), the signed-in user. */
    private static final class Call {
        List<String> vars;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonObject user;

        int var(int i) {
            return toInt(vars.get(i), "参数错误");
        }

        Integer opt(String key) {
            String v = params.get(key);
            if (v == null) return null;
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null; // blank or "null": no filter
            }
        }

        Long optLong(String key) {
            String v = params.get(key);
            try {
                return v == null ? null : Long.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        String text(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }
    }

    /** A refusal: answered with success false and this message. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubServer() {
        route("POST", "jingwu/account/login.do", false, this::login);
        route("POST", "jingwu/account/logout.do", false, this::logout);
        route("POST", "jingwu/account/password/update", true, this::changePassword);
        route("GET", "jingwu/community/name/list", true, c -> communityList());
        route("GET", "jingwu/community/block/name/list/*", true, c -> blockList(c.var(0)));
        route("GET", "jingwu/community/block/detail/*", true, c -> blockDetail(c.var(0)));
        route("GET", "jingwu/community/unit/query/*", true, c -> unitJson(find("units", c.var(0), "单元不存在")));
        route("GET", "jingwu/community/room/detail/*", true, c -> roomDetail(c.var(0)));
        route("GET", "jingwu/count/communityStatistic/*.do", true, c -> communityStatistic(c.var(0)));
        route("GET", "jingwu/count/blockStatistic/*.do", true, c -> blockStatistic(c.var(0)));
        route("GET", "jingwu/community/resident/list/*/*", true, this::residentList);
        route("GET", "jingwu/community/resident/room/list/*", true, c -> relatedRooms(c.var(0)));
        route("GET", "jingwu/user/info/live/history/*", true, c -> history(c.var(0)));
        route("GET", "jingwu/user/label/parent/list", true, c -> labels(0));
        route("GET", "jingwu/user/label/child/list/*", true, c -> labels(c.var(0)));
        route("POST", "jingwu/police/person/query", true, c -> personWarnings(c, "personWarnings"));
        route("POST", "jingwu/police/person/queryContactPolice", true, c -> personWarnings(c, "contactWarnings"));
        route("POST", "jingwu/police/person/updStatu", true, c -> check(c, "personWarnings", "contactWarnings"));
        route("POST", "jingwu/police/room/query", true, this::roomWarnings);
        route("POST", "jingwu/police/room/updStatu", true, c -> check(c, "roomWarnings"));
        route("GET", "jingwu/police/handle/norm/list/*/*", true, this::policeRules);
        route("POST", "jingwu/device/query", true, this::devices);
        route("POST", "jingwu/device/selectDeviceStatusCount", true, this::deviceStatusCount);
        route("POST", "jingwu/device/operate/1", true, this::openDoor);
        route("POST", "api/qrcode/parsingcode", true, this::parseQrCode);
    }

    private void route(String method, String pattern, boolean auth, Handler h) {
        routes.add(new Route(method, pattern, auth, h));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segs = new ArrayList<>(url.pathSegments());
        if (!segs.isEmpty() && segs.get(segs.size() - 1).isEmpty()) segs.remove(segs.size() - 1);
        for (Route r : routes) {
            List<String> vars = r.match(request.getMethod(), segs);
            if (vars == null) continue;
            Call c = new Call();
            c.vars = vars;
            for (String name : url.queryParameterNames()) c.params.put(name, url.queryParameter(name));
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(request.getBody().readUtf8(), c.params);
            c.headers.put("R-TOKEN", request.getHeader("R-TOKEN"));
            c.headers.put("R-ACCID", request.getHeader("R-ACCID"));
            try {
                c.user = signedIn(c);
                if (r.auth && c.user == null) throw new Refusal(401, EXPIRED);
                return answer(envelope(200, "success", true, r.handler.handle(c)));
            } catch (Refusal e) {
                return answer(envelope(e.code, e.getMessage(), false, JsonNull.INSTANCE));
            } catch (RuntimeException e) {
                return answer(envelope(500, "服务器错误: " + e, false, JsonNull.INSTANCE));
            }
        }
        return new MockResponse().setResponseCode(404).setBody("Not Found: " + request.getMethod() + " " + url.encodedPath());
    }

    private static void parseForm(String body, Map<String, String> into) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Refusal(400, "参数错误");
            }
        }
    }

    private static JsonObject envelope(int code, String message, boolean success, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("success", success);
        o.add("data", data);
        return o;
    }

    private static MockResponse answer(JsonObject body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private JsonObject signedIn(Call c) {
        String token = c.headers.get("R-TOKEN"), id = c.headers.get("R-ACCID");
        if (token == null || !tokens.containsKey(token) || !tokens.get(token).equals(id)) return null;
        for (JsonObject u : all("users")) if (s(u, "id").equals(id)) return u;
        return null;
    }

    // ---------------------------------------------------------------- account

    private JsonElement login(Call c) {
        String name = c.text("username"), pwd = c.text("password");
        if (name == null) throw new Refusal(400, "账号不能为空");
        for (JsonObject u : all("users")) {
            if (s(u, "userName").equals(name) && pwd != null && s(u, "password").equalsIgnoreCase(pwd)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, s(u, "id"));
                long now = System.currentTimeMillis();
                JsonObject o = new JsonObject();
                o.addProperty("id", s(u, "id"));
                o.addProperty("gmtCreated", ms(s(u, "created")));
                o.addProperty("gmtModified", now);
                o.addProperty("isDeleted", 0);
                o.addProperty("userName", s(u, "userName"));
                o.addProperty("password", "");
                o.addProperty("webToken", "");
                o.addProperty("appToken", token);
                o.addProperty("webtokenExpiredIn", 0);
                o.addProperty("apptokenExpiredIn", now + 7L * 24 * 3600 * 1000);
                o.addProperty("refreshToken", "");
                o.addProperty("clientId", "");
                o.addProperty("lastLoginIp", 0);
                o.addProperty("lastLoginTime", now);
                o.addProperty("remark", s(u, "name"));
                return o;
            }
        }
        throw new Refusal(400, "用户名或密码错误");
    }

    /** Ends the token sent; answers success even for a token already gone, so the app can always sign out. */
    private JsonElement logout(Call c) {
        String token = c.headers.get("R-TOKEN");
        if (token != null) tokens.remove(token);
        return new JsonObject();
    }

    private JsonElement changePassword(Call c) {
        String oldPassword = c.text("password"), newPassword = c.params.get("newPsw");
        if (oldPassword == null || !s(c.user, "password").equalsIgnoreCase(oldPassword)) throw new Refusal(400, "原密码错误");
        if (newPassword == null || newPassword.length() < 6) throw new Refusal(400, "新密码最少6位");
        c.user.addProperty("password", md5(newPassword));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- places

    private JsonElement communityList() {
        JsonArray a = new JsonArray();
        for (JsonObject cm : all("communities")) {
            JsonObject o = new JsonObject();
            o.addProperty("communityName", s(cm, "name"));
            o.addProperty("isSelected", false);
            o.addProperty("communityId", i(cm, "id"));
            a.add(o);
        }
        return a;
    }

    private JsonElement blockList(int communityId) {
        find("communities", communityId, "小区不存在");
        JsonArray a = new JsonArray();
        for (JsonObject b : all("blocks")) {
            if (i(b, "communityId") != communityId) continue;
            JsonObject o = new JsonObject();
            o.addProperty("blockId", i(b, "id"));
            o.addProperty("blockName", blockName(b));
            a.add(o);
        }
        return a;
    }

    private JsonElement blockDetail(int blockId) {
        find("blocks", blockId, "楼栋不存在");
        List<JsonObject> rooms = rooms(r -> i(block(r), "id") == blockId);
        Set<Integer> occupied = new HashSet<>();
        int persons = 0;
        for (JsonObject res : residents(res -> !currentRooms(res, rooms).isEmpty())) {
            persons++;
            for (JsonObject r : currentRooms(res, rooms)) occupied.add(i(r, "id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("roomSum", rooms.size());
        o.addProperty("occupiedRoomNum", occupied.size());
        o.addProperty("personSum", persons);
        JsonArray units = new JsonArray();
        for (JsonObject u : all("units")) if (i(u, "blockId") == blockId) units.add(unitJson(u));
        o.add("unitList", units);
        return o;
    }

    private JsonObject unitJson(JsonObject unit) {
        TreeMap<Integer, JsonArray> floors = new TreeMap<>();
        for (JsonObject r : all("rooms")) {
            if (i(r, "unitId") != i(unit, "id")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("roomCode", i(r, "code"));
            o.addProperty("warningStatus", i(r, "warningStatus"));
            o.addProperty("roomId", i(r, "id"));
            o.addProperty("floorCode", i(r, "floor"));
            o.addProperty("type", i(r, "type"));
            o.addProperty("roomType", i(r, "roomType"));
            floors.computeIfAbsent(i(r, "floor"), f -> new JsonArray()).add(o);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonArray> f : floors.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("floorCode", f.getKey());
            o.add("roomList", f.getValue());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("unitId", i(unit, "id"));
        o.addProperty("unitName", s(unit, "name"));
        o.add("floorInfoList", list);
        return o;
    }

    private JsonElement roomDetail(int roomId) {
        JsonObject r = find("rooms", roomId, "房屋不存在");
        JsonObject owner = findOrNull("residents", "userId", i(r, "ownerId"));
        JsonObject o = new JsonObject();
        o.addProperty("type", i(r, "type"));
        o.addProperty("application", i(r, "application"));
        o.addProperty("huxing", i(r, "huxing"));
        o.addProperty("ownerName", owner == null ? "" : s(owner, "realName"));
        o.addProperty("ownerIdcard", owner == null ? "" : s(owner, "identitynum"));
        o.addProperty("ownerMobile", owner == null ? "" : s(owner, "mobile"));
        o.addProperty("certificate", s(r, "certificate"));
        JsonArray users = new JsonArray();
        for (JsonObject res : all("residents")) {
            for (JsonObject e : arr(res, "rooms")) if (i(e, "roomId") == roomId) users.add(userJson(res, e));
        }
        o.add("communityUserList", users);
        return o;
    }

    // ---------------------------------------------------------------- statistics

    private JsonElement communityStatistic(int communityId) {
        find("communities", communityId, "小区不存在");
        List<JsonObject> rooms = rooms(r -> i(block(r), "communityId") == communityId);
        List<JsonObject> people = residents(res -> !currentRooms(res, rooms).isEmpty());
        JsonObject o = new JsonObject();
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmHouse", count("roomWarnings", w -> i(w, "processResult") == 0 && rooms.contains(find("rooms", i(w, "roomId"), ""))));
        alarm.addProperty("alarmPerson", count("contactWarnings", w -> i(w, "processResult") == 0 && communityOf(w) == communityId));
        alarm.addProperty("alarmKeyPerson", count("personWarnings", w -> i(w, "processResult") == 0 && communityOf(w) == communityId));
        o.add("countAlarm", alarm);
        o.add("registry", registry(people));
        JsonObject houses = houses(rooms);
        houses.addProperty("totalCount", rooms.size());
        houses.remove("countHouse");
        o.add("houses", houses);
        o.add("countResidentHouse", moves(rooms));
        o.add("rentalHouse", rental(rooms));
        return o;
    }

    private JsonElement blockStatistic(int blockId) {
        find("blocks", blockId, "楼栋不存在");
        List<JsonObject> rooms = rooms(r -> i(block(r), "id") == blockId);
        List<JsonObject> people = residents(res -> !currentRooms(res, rooms).isEmpty());
        JsonObject o = new JsonObject();
        o.add("registry", registry(people));
        o.add("houses", houses(rooms));
        JsonObject labels = new JsonObject();
        for (JsonObject l : all("labels")) {
            if (i(l, "parentId") != 0 || !l.has("stat")) continue;
            int parent = i(l, "id");
            labels.addProperty(s(l, "stat"), (int) people.stream().filter(res -> hasLabel(res, parent)).count());
        }
        o.add("userLabels", labels);
        o.add("rentalHouse", rental(rooms));
        return o;
    }

    /** Residents by registry kind: 1 local, 2 other place, 3 foreign, 4 unregistered, 5 others. */
    private JsonObject registry(List<JsonObject> people) {
        String[] keys = {"", "countLocallyRegistry", "countUnLocallyRegistry", "countForeigners", "countUnRegistry", "countOthers"};
        int[] n = new int[keys.length];
        for (JsonObject res : people) {
            int k = i(res, "registry");
            n[k >= 1 && k <= 5 ? k : 5]++;
        }
        JsonObject o = new JsonObject();
        for (int k = 1; k < keys.length; k++) o.addProperty(keys[k], n[k]);
        o.addProperty("totalCount", people.size());
        return o;
    }

    /** Houses by use (room type): 1 self, 2 rented, 3 empty. */
    private JsonObject houses(List<JsonObject> rooms) {
        JsonObject o = new JsonObject();
        o.addProperty("countHouse", rooms.size());
        o.addProperty("countSelfHouse", (int) rooms.stream().filter(r -> i(r, "type") == 1).count());
        o.addProperty("countRentalHouse", (int) rooms.stream().filter(r -> i(r, "type") == 2).count());
        o.addProperty("countEmpltyHouse", (int) rooms.stream().filter(r -> i(r, "type") == 3).count());
        return o;
    }

    /** Rented houses by risk (warningStatus): 1 high risk, 2 attention, 3 normal, 4 safe. */
    private JsonObject rental(List<JsonObject> rooms) {
        String[] keys = {"", "countHighRiskHouse", "countAttentionHouse", "countNormalHouse", "countSafeHouse"};
        JsonObject o = new JsonObject();
        for (int k = 1; k < keys.length; k++) {
            int level = k;
            o.addProperty(keys[k], (int) rooms.stream().filter(r -> i(r, "type") == 2 && i(r, "warningStatus") == level).count());
        }
        o.addProperty("totalCount", (int) rooms.stream().filter(r -> i(r, "type") == 2).count());
        return o;
    }

    /** Move-ins and move-outs recorded for the rooms: events, and distinct houses concerned. */
    private JsonObject moves(List<JsonObject> rooms) {
        int in = 0, out = 0;
        Set<Integer> inRooms = new HashSet<>(), outRooms = new HashSet<>(), anyRoom = new HashSet<>();
        for (JsonObject res : all("residents")) {
            for (JsonObject ev : events(res)) {
                JsonObject r = find("rooms", i(ev, "roomId"), "");
                if (!rooms.contains(r)) continue;
                anyRoom.add(i(r, "id"));
                if (i(ev, "type") == 1) {
                    in++;
                    inRooms.add(i(r, "id"));
                } else {
                    out++;
                    outRooms.add(i(r, "id"));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("countResidentMoveIn", in);
        o.addProperty("countResidentMoveOut", out);
        o.addProperty("countResidentMove", in + out);
        o.addProperty("countHouseMoveIn", inRooms.size());
        o.addProperty("countHouseMoveOut", outRooms.size());
        o.addProperty("countHouseMove", anyRoom.size());
        return o;
    }

    // ---------------------------------------------------------------- residents

    private JsonElement residentList(Call c) {
        int pageNo = c.var(0), limit = c.var(1);
        Integer community = c.opt("communityId"), block = c.opt("blockId"), unit = c.opt("unitId"), room = c.opt("roomId");
        Integer userId = c.opt("userId"), age = c.opt("age"), label = c.opt("labelId"), type = c.opt("type");
        Long st = c.optLong("st"), et = c.optLong("et");
        String name = c.text("name"), mobile = c.text("mobile");
        String idNum = c.text("identitynum");
        List<JsonObject> found = residents(res -> {
            List<JsonObject> rs = currentRooms(res, all("rooms"));
            if (community != null && rs.stream().noneMatch(r -> i(block(r), "communityId") == community)) return false;
            if (block != null && rs.stream().noneMatch(r -> i(block(r), "id") == block)) return false;
            if (unit != null && rs.stream().noneMatch(r -> i(r, "unitId") == unit)) return false;
            if (room != null && rs.stream().noneMatch(r -> i(r, "id") == room)) return false;
            if (userId != null && i(res, "userId") != userId) return false;
            if (name != null && !s(res, "realName").contains(name)) return false;
            if (mobile != null && !s(res, "mobile").contains(mobile)) return false;
            if (idNum != null && !s(res, "identitynum").toUpperCase().contains(idNum.toUpperCase())) return false;
            if (age != null && age(res) != age) return false;
            if (label != null && !hasLabel(res, label)) return false;
            if (type != null && i(res, "type") != type) return false;
            if (st != null || et != null) {
                boolean any = false;
                for (JsonObject e : arr(res, "rooms")) {
                    long t = ms(s(e, "moveIn"));
                    any |= (st == null || t >= st) && (et == null || t <= et);
                }
                if (!any) return false;
            }
            return true;
        });
        JsonArray list = new JsonArray();
        for (JsonObject res : page(found, pageNo, limit)) list.add(userJson(res, null));
        return paged(list, found.size());
    }

    private JsonElement relatedRooms(int userId) {
        JsonObject res = find("residents", "userId", userId, "人员不存在");
        JsonArray a = new JsonArray();
        for (JsonObject e : arr(res, "rooms")) {
            JsonObject o = new JsonObject();
            o.addProperty("moveIntime", ms(s(e, "moveIn")));
            o.addProperty("roomAddress", address(find("rooms", i(e, "roomId"), ""), ""));
            o.addProperty("roomId", i(e, "roomId"));
            a.add(o);
        }
        return a;
    }

    /** Movement history, newest first: type 1 moved in, 2 moved out. */
    private JsonElement history(int userId) {
        JsonObject res = find("residents", "userId", userId, "人员不存在");
        List<JsonObject> evs = events(res);
        evs.sort(Comparator.comparing((JsonObject e) -> s(e, "time")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject e : evs) {
            JsonObject o = new JsonObject();
            o.addProperty("address", address(find("rooms", i(e, "roomId"), ""), ""));
            o.addProperty("type", i(e, "type"));
            o.addProperty("time", s(e, "time"));
            a.add(o);
        }
        return a;
    }

    private List<JsonObject> events(JsonObject res) {
        List<JsonObject> evs = new ArrayList<>();
        for (JsonObject e : arr(res, "rooms")) evs.add(event(i(e, "roomId"), 1, s(e, "moveIn")));
        for (JsonObject e : arr(res, "pastRooms")) {
            evs.add(event(i(e, "roomId"), 1, s(e, "moveIn")));
            evs.add(event(i(e, "roomId"), 2, s(e, "moveOut")));
        }
        return evs;
    }

    private static JsonObject event(int roomId, int type, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", roomId);
        o.addProperty("type", type);
        o.addProperty("time", time);
        return o;
    }

    private static final String[] USER_FIELDS = {"userId", "realName", "mobile", "identitynum", "type", "relationship",
            "highRisk", "verified", "faceImage", "nationality", "country", "birthdate", "sex", "certificateType", "address",
            "politicalStatus", "maritalStatus", "occupation", "employer", "labels", "entryNum"};

    /** A resident as CommunityUser; the relationship is the one of the room entry given (else of the first room). */
    private JsonObject userJson(JsonObject res, JsonObject roomEntry) {
        JsonObject merged = seed.getAsJsonObject("residentDefaults").deepCopy();
        for (Map.Entry<String, JsonElement> e : res.entrySet()) merged.add(e.getKey(), e.getValue());
        List<JsonObject> rooms = arr(res, "rooms");
        JsonObject entry = roomEntry != null ? roomEntry : rooms.isEmpty() ? null : rooms.get(0);
        merged.addProperty("relationship", entry == null ? "" : s(entry, "relationship"));
        List<String> names = new ArrayList<>();
        for (JsonObject l : labelsOf(res)) names.add(s(l, "name"));
        merged.addProperty("labels", String.join("/", names));
        JsonObject o = new JsonObject();
        for (String f : USER_FIELDS) if (merged.has(f)) o.add(f, merged.get(f));
        return o;
    }

    private List<JsonObject> labelsOf(JsonObject res) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : res.has("labelIds") ? res.getAsJsonArray("labelIds") : new JsonArray()) {
            JsonObject l = findOrNull("labels", "id", id.getAsInt());
            if (l != null) out.add(l);
        }
        return out;
    }

    /** True when the resident carries the label, or a label under it. */
    private boolean hasLabel(JsonObject res, int labelId) {
        for (JsonObject l : labelsOf(res)) if (i(l, "id") == labelId || i(l, "parentId") == labelId) return true;
        return false;
    }

    /** The labels under parentId (0: the first level); -1, the app's "全部" entry, has none. */
    private JsonElement labels(int parentId) {
        if (parentId > 0) find("labels", parentId, "标签不存在");
        JsonArray a = new JsonArray();
        for (JsonObject l : all("labels")) {
            if (i(l, "parentId") != parentId) continue;
            JsonObject o = new JsonObject();
            o.addProperty("labelId", i(l, "id"));
            o.addProperty("labelName", s(l, "name"));
            a.add(o);
        }
        return a;
    }

    private static int age(JsonObject res) {
        try {
            return Period.between(LocalDate.parse(s(res, "birthdate")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- warnings

    /** processResult "0" selects unchecked warnings, "1" checked ones (result 1 normal or 2 abnormal). */
    private static boolean processMatches(Integer wanted, JsonObject w) {
        int actual = i(w, "processResult");
        if (wanted == null) return true;
        if (wanted == 0) return actual == 0;
        if (wanted == 1) return actual != 0;
        return actual == wanted;
    }

    private JsonElement personWarnings(Call c, String table) {
        Integer community = c.opt("communityId"), level = c.opt("level"), process = c.opt("processResult"),
                type = c.opt("type"), userId = c.opt("userId"), age = c.opt("age");
        String idcard = c.text("idcard") != null ? c.text("idcard") : c.text("identitynum");
        String name = c.text("name"), mobile = c.text("mobile");
        List<JsonObject> found = sortedNewest(table, w -> {
            JsonObject res = find("residents", "userId", i(w, "userId"), "");
            return (community == null || communityOf(w) == community)
                    && (level == null || i(w, "level") == level)
                    && processMatches(process, w)
                    && (type == null || i(w, "type") == type)
                    && (userId == null || i(w, "userId") == userId)
                    && (age == null || age(res) == age)
                    && (idcard == null || s(res, "identitynum").equalsIgnoreCase(idcard))
                    && (name == null || s(res, "realName").contains(name))
                    && (mobile == null || s(res, "mobile").contains(mobile));
        });
        JsonArray list = new JsonArray();
        for (JsonObject w : page(found, pageOf(c), limitOf(c))) {
            JsonObject res = find("residents", "userId", i(w, "userId"), "");
            List<JsonObject> rooms = currentRooms(res, all("rooms"));
            JsonObject o = warningBase(w);
            o.addProperty("userId", i(w, "userId"));
            o.addProperty("identitynum", s(res, "identitynum"));
            o.addProperty("communityId", communityOf(w));
            o.addProperty("property", i(w, "property"));
            o.addProperty("realName", s(res, "realName"));
            o.addProperty("address", rooms.isEmpty() ? "" : address(rooms.get(0), "-"));
            o.addProperty("sex", i(res, "sex"));
            o.addProperty("nationality", res.has("nationality") ? s(res, "nationality") : s(seed.getAsJsonObject("residentDefaults"), "nationality"));
            o.addProperty("birthDate", s(res, "birthdate"));
            o.addProperty("mobile", s(res, "mobile"));
            o.addProperty("age", String.valueOf(age(res)));
            list.add(o);
        }
        return paged(list, found.size());
    }

    private JsonElement roomWarnings(Call c) {
        Integer community = c.opt("communityId"), level = c.opt("level"), process = c.opt("processResult"),
                type = c.opt("type"), block = c.opt("blockId"), unit = c.opt("unitId"), roomId = c.opt("roomId");
        List<JsonObject> found = sortedNewest("roomWarnings", w -> {
            JsonObject r = find("rooms", i(w, "roomId"), "");
            return (community == null || i(block(r), "communityId") == community)
                    && (block == null || i(block(r), "id") == block)
                    && (unit == null || i(r, "unitId") == unit)
                    && (roomId == null || i(r, "id") == roomId)
                    && (level == null || i(w, "level") == level)
                    && (type == null || i(w, "type") == type)
                    && processMatches(process, w);
        });
        JsonArray list = new JsonArray();
        for (JsonObject w : page(found, pageOf(c), limitOf(c))) {
            JsonObject r = find("rooms", i(w, "roomId"), "");
            JsonObject owner = findOrNull("residents", "userId", i(r, "ownerId"));
            JsonObject o = warningBase(w);
            o.addProperty("roomId", i(r, "id"));
            o.addProperty("communityId", i(block(r), "communityId"));
            o.addProperty("property", i(r, "type"));
            o.addProperty("contact", owner == null ? "" : s(owner, "realName") + " " + s(owner, "mobile"));
            o.addProperty("address", address(r, "-"));
            list.add(o);
        }
        return paged(list, found.size());
    }

    private static JsonObject warningBase(JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(w, "id"));
        o.addProperty("gmtCreatedStr", s(w, "time"));
        o.addProperty("gmtModifiedStr", w.has("checkTime") ? s(w, "checkTime") : s(w, "time"));
        o.addProperty("isDeleted", 0);
        o.addProperty("level", i(w, "level"));
        o.addProperty("type", i(w, "type"));
        o.addProperty("content", s(w, "content"));
        o.addProperty("isRestore", 0);
        o.addProperty("inspector", s(w, "inspector"));
        o.addProperty("processContent", s(w, "processContent"));
        o.addProperty("processResult", i(w, "processResult"));
        o.addProperty("remark", s(w, "remark"));
        return o;
    }

    /** Stores a check: statu 1 normal or 2 abnormal, the content, the signed-in user as inspector, the time. */
    private JsonElement check(Call c, String... tables) {
        int id = toInt(c.params.get("id"), "预警不存在");
        int statu = toInt(c.params.get("statu"), "核查结果无效");
        if (statu != 1 && statu != 2) throw new Refusal(400, "核查结果无效");
        for (String t : tables) {
            JsonObject w = findOrNull(t, "id", id);
            if (w == null) continue;
            w.addProperty("processResult", statu);
            w.addProperty("processContent", c.params.getOrDefault("processContent", ""));
            w.addProperty("inspector", s(c.user, "name"));
            w.addProperty("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return new JsonObject();
        }
        throw new Refusal(400, "预警不存在");
    }

    /** The community of a person warning: that of its resident's current room. */
    private int communityOf(JsonObject w) {
        JsonObject res = findOrNull("residents", "userId", i(w, "userId"));
        List<JsonObject> rooms = res == null ? Collections.emptyList() : currentRooms(res, all("rooms"));
        return rooms.isEmpty() ? 0 : i(block(rooms.get(0)), "communityId");
    }

    private List<JsonObject> sortedNewest(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : all(table)) if (filter.test(w)) found.add(w);
        found.sort(Comparator.comparing((JsonObject w) -> s(w, "time")).reversed());
        return found;
    }

    // ---------------------------------------------------------------- police rules, doors, QR codes

    private JsonElement policeRules(Call c) {
        Integer type = c.opt("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : all("policeRules")) if (type == null || i(r, "type") == type) found.add(r);
        JsonArray list = new JsonArray();
        for (JsonObject r : page(found, c.var(0), c.var(1))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(r, "id"));
            o.addProperty("gmtCreated", ms(s(r, "created")));
            o.addProperty("gmtModified", ms(s(r, "created")));
            o.addProperty("isDeleted", 0);
            o.addProperty("name", s(r, "name"));
            o.addProperty("type", i(r, "type"));
            o.addProperty("content", s(r, "content"));
            o.addProperty("remark", s(r, "remark"));
            list.add(o);
        }
        return paged(list, found.size());
    }

    private JsonElement devices(Call c) {
        Integer community = c.opt("communityId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : all("devices")) if (community == null || i(d, "communityId") == community) found.add(d);
        JsonArray list = new JsonArray();
        for (JsonObject d : page(found, pageOf(c), limitOf(c))) {
            JsonObject b = findOrNull("blocks", "id", i(d, "blockId")), u = findOrNull("units", "id", i(d, "unitId"));
            JsonObject cm = findOrNull("communities", "id", i(d, "communityId"));
            JsonObject o = new JsonObject();
            o.addProperty("unitName", u == null ? "" : s(u, "name"));
            o.addProperty("blockName", b == null ? "" : blockName(b));
            o.addProperty("gmtCreatedStr", s(d, "created"));
            o.addProperty("remark", "");
            o.addProperty("type", i(d, "type"));
            o.addProperty("blockId", i(d, "blockId"));
            o.addProperty("isDeleted", 0);
            o.addProperty("locationId", i(d, "unitId") != 0 ? i(d, "unitId") : i(d, "blockId"));
            o.addProperty("location", s(d, "location"));
            o.addProperty("gmtModifiedStr", s(d, "created"));
            o.addProperty("unitId", i(d, "unitId"));
            o.addProperty("communityName", cm == null ? "" : s(cm, "name"));
            o.addProperty("id", i(d, "id"));
            o.addProperty("sn", s(d, "sn"));
            o.addProperty("communityId", i(d, "communityId"));
            o.addProperty("networkType", i(d, "networkType"));
            o.addProperty("simCard", s(d, "simCard"));
            o.addProperty("status", i(d, "status"));
            o.addProperty("doorStatus", i(d, "doorStatus"));
            list.add(o);
        }
        return paged(list, found.size());
    }

    /** Devices counted by state: 1 offline (status 1), 3 online and open (doorStatus 1), 4 online and closed. */
    private JsonElement deviceStatusCount(Call c) {
        Integer community = c.opt("communityId");
        Map<Integer, Integer> n = new LinkedHashMap<>();
        n.put(1, 0);
        n.put(3, 0);
        n.put(4, 0);
        for (JsonObject d : all("devices")) {
            if (community != null && i(d, "communityId") != community) continue;
            int state = i(d, "status") == 1 ? 1 : i(d, "doorStatus") == 1 ? 3 : 4;
            n.put(state, n.get(state) + 1);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Integer> e : n.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("num", e.getValue());
            o.addProperty("status", e.getKey());
            a.add(o);
        }
        return a;
    }

    /** Stand-in for the door device: records the open command for a known device that is online (an offline one, status 1, can't take it). */
    private JsonElement openDoor(Call c) {
        Integer id = c.opt("devicdId");
        if (id == null || findOrNull("devices", "id", id) == null) throw new Refusal(400, "设备不存在");
        if (i(findOrNull("devices", "id", id), "status") == 1) throw new Refusal(400, "设备离线");
        JsonObject cmd = new JsonObject();
        cmd.addProperty("deviceId", id);
        cmd.addProperty("userId", s(c.user, "id"));
        cmd.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        doorCommands.add(cmd);
        return cmd.deepCopy();
    }

    /** Resolves a scanned code to "type_id_name": 1 a block (name without 幢), 2 a room (room code). */
    private JsonElement parseQrCode(Call c) {
        String code = c.text("code");
        for (JsonObject q : all("qrcodes")) {
            if (!s(q, "code").equals(code)) continue;
            int type = i(q, "type"), id = i(q, "id");
            String name = type == 1 ? s(find("blocks", id, "二维码无效"), "code") : String.valueOf(i(find("rooms", id, "二维码无效"), "code"));
            return new JsonPrimitive(type + "_" + id + "_" + name);
        }
        throw new Refusal(400, "无法识别的二维码");
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(table)) for (JsonElement e : seed.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> arr(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject findOrNull(String table, String key, int id) {
        for (JsonObject o : all(table)) if (o.has(key) && o.get(key).getAsInt() == id) return o;
        return null;
    }

    private JsonObject find(String table, String key, int id, String message) {
        JsonObject o = findOrNull(table, key, id);
        if (o == null) throw new Refusal(404, message.isEmpty() ? "数据不存在" : message);
        return o;
    }

    private JsonObject find(String table, int id, String message) {
        return find(table, "id", id, message);
    }

    private int count(String table, Predicate<JsonObject> filter) {
        return (int) all(table).stream().filter(filter).count();
    }

    private JsonObject block(JsonObject room) {
        return find("blocks", i(find("units", i(room, "unitId"), ""), "blockId"), "");
    }

    private static String blockName(JsonObject block) {
        return s(block, "code") + "幢";
    }

    /** e.g. "阳光小区-1幢1单元101室" with sep "-" (the warning lists split it there). */
    private String address(JsonObject room, String sep) {
        JsonObject unit = find("units", i(room, "unitId"), ""), block = block(room);
        return s(find("communities", i(block, "communityId"), ""), "name") + sep + blockName(block) + s(unit, "name") + i(room, "code") + "室";
    }

    private List<JsonObject> rooms(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all("rooms")) if (filter.test(r)) out.add(r);
        return out;
    }

    private List<JsonObject> residents(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all("residents")) if (filter.test(r)) out.add(r);
        return out;
    }

    /** The resident's current rooms among those given. */
    private List<JsonObject> currentRooms(JsonObject res, List<JsonObject> among) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : arr(res, "rooms")) {
            for (JsonObject r : among) if (i(r, "id") == i(e, "roomId")) out.add(r);
        }
        return out;
    }

    private static int pageOf(Call c) {
        Integer p = c.opt("pageNo");
        return p == null ? 1 : p;
    }

    private static int limitOf(Call c) {
        Integer l = c.opt("limit");
        return l == null ? 20 : l;
    }

    private static <T> List<T> page(List<T> all, int pageNo, int limit) {
        if (pageNo < 1 || limit < 1) throw new Refusal(400, "分页参数错误");
        int from = (int) Math.min((long) (pageNo - 1) * limit, all.size());
        return all.subList(from, (int) Math.min((long) from + limit, all.size()));
    }

    private static JsonObject paged(JsonArray list, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add("list", list);
        return o;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int i(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static int toInt(String v, String message) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, message);
        }
    }

    /** Seed times ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss", local time) in epoch milliseconds. */
    private static long ms(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
