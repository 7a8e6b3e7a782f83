// Stand-in replacement of the club's server (湾商汇) for local runs: the state, kept in memory and
// seeded from seed.json (users, news, covers, tribes, votes, courses, comments, ...), with the
// users' passwords, logins (TGC), SMS codes, follows, likes, votes, orders and uploaded files.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final String RELOGIN_MSG = "登录已失效，请重新登录";
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    private static final Pattern RELATIVE_TIME = Pattern.compile("^now(?:([+-]\\d+)([dhm]))?$");

    final JsonObject config;
    final List<JsonObject> users;
    final List<JsonObject> levels;
    final List<JsonObject> news;
    final List<JsonObject> covers;
    final List<JsonObject> tribes;
    final List<JsonObject> votes;
    final List<JsonObject> courses;
    final List<JsonObject> comments;
    final List<JsonObject> adverts;
    final List<JsonObject> topics;
    final List<JsonObject> dics;

    final List<JsonObject> orders = new ArrayList<JsonObject>();
    final List<JsonObject> evidences = new ArrayList<JsonObject>();
    final List<JsonObject> signups;
    /** Watch history: {userId, courseId, chapterId, viewDate}, newest first. */
    final List<JsonObject> history = new ArrayList<JsonObject>();
    /** Uploaded files: id -> {id, fileName, contentType, url}; bytes in {@link #fileBytes}. */
    final Map<String, JsonObject> uploads = new HashMap<String, JsonObject>();
    final Map<String, byte[]> fileBytes = new HashMap<String, byte[]>();

    final Map<String, String> tgcs = new HashMap<String, String>();
    /** "mobile|type" -> {code, expires, wrong tries}. */
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    /** "userId|tribeId". */
    final Set<String> follows = new HashSet<String>();
    /** "userId|commentId". */
    final Set<String> likes = new HashSet<String>();
    /** "userId|courseId" -> when it was collected, in the order collected. */
    final Map<String, Long> collections = new LinkedHashMap<String, Long>();
    /** "userId|voteId" -> option id chosen on the h5 vote page. */
    final Map<String, String> voteChoices = new HashMap<String, String>();
    /** Candidate (hostUserId) -> ids of the members who gave a thumbs-up, in order. */
    final Map<String, LinkedHashSet<String>> thumbs = new HashMap<String, LinkedHashSet<String>>();

    private long seq = 1000;
    private final SecureRandom rnd = new SecureRandom();

    private Store(JsonObject seed) {
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        users = list(seed, "users");
        levels = list(seed, "levels");
        news = list(seed, "news");
        covers = list(seed, "covers");
        tribes = list(seed, "tribes");
        votes = list(seed, "votes");
        courses = list(seed, "courses");
        comments = list(seed, "comments");
        adverts = list(seed, "adverts");
        topics = list(seed, "topics");
        dics = list(seed, "dics");
        signups = list(seed, "signups");
        for (JsonObject u : users) {
            setPassword(u, str(u, "password"));
            u.remove("password");
        }
        for (JsonObject f : list(seed, "follows")) {
            follows.add(str(f, "userId") + "|" + str(f, "tribeId"));
        }
        for (JsonObject l : list(seed, "likes")) {
            likes.add(str(l, "userId") + "|" + str(l, "commentId"));
        }
        for (JsonObject t : list(seed, "thumbs")) {
            thumbsOf(str(t, "hostUserId")).add(str(t, "voterId"));
        }
        for (JsonObject c : list(seed, "collections")) {
            collections.put(str(c, "userId") + "|" + str(c, "courseId"), num(c, "createDate"));
        }
    }

    static Store load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        resolveTimes(seed);
        return new Store(seed);
    }

    /** Seed times are written relative to the start, e.g. "now-3d", "now+2h", and become epoch ms. */
    private static void resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : new ArrayList<Map.Entry<String, JsonElement>>(o.entrySet())) {
                Long t = relative(en.getValue());
                if (t != null) {
                    o.addProperty(en.getKey(), t);
                } else {
                    resolveTimes(en.getValue());
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                Long t = relative(a.get(i));
                if (t != null) {
                    a.set(i, new JsonPrimitive(t));
                } else {
                    resolveTimes(a.get(i));
                }
            }
        }
    }

    private static Long relative(JsonElement v) {
        if (v == null || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) {
            return null;
        }
        Matcher m = RELATIVE_TIME.matcher(v.getAsString());
        if (!m.matches()) {
            return null;
        }
        long t = now();
        if (m.group(1) != null) {
            long n = Long.parseLong(m.group(1));
            long unit = "d".equals(m.group(2)) ? 86400000L : "h".equals(m.group(2)) ? 3600000L : 60000L;
            t += n * unit;
        }
        return t;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (seed.has(key) && seed.get(key).isJsonArray()) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- small helpers ----

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement v = o.get(key);
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static long num(JsonObject o, String key) {
        try {
            return o.get(key).getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    static JsonObject find(List<JsonObject> list, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject o : list) {
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** One page of a list and the page count, from the app's page fields. */
    static final class Paged {
        int totalPage;
        List<JsonObject> items;
    }

    static Paged page(List<JsonObject> all, Http.Req r, int defSize) {
        int size = r.pageSize(defSize);
        int page = r.pageNo();
        Paged p = new Paged();
        p.totalPage = (all.size() + size - 1) / size;
        int from = Math.min(all.size(), (page - 1) * size);
        p.items = new ArrayList<JsonObject>(all.subList(from, Math.min(all.size(), from + size)));
        return p;
    }

    // ---- users and logins ----

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) {
            if (mobile.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByTgc(String tgc) {
        if (tgc == null || tgc.isEmpty()) {
            return null;
        }
        return find(users, tgcs.get(tgc));
    }

    /** The logged-in user, or a "-99" refusal the app answers by sending the user to log in. */
    JsonObject requireUser(Http.Req r) {
        String tgc = r.p("TGC", r.p("tgc"));
        JsonObject u = userByTgc(tgc);
        if (u == null) {
            throw new Http.Refuse("-99", tgc.isEmpty() ? "请先登录" : RELOGIN_MSG);
        }
        return u;
    }

    /** The logged-in user if the call carries a known TGC, else null (for lists open to guests). */
    JsonObject optionalUser(Http.Req r) {
        return userByTgc(r.p("TGC", r.p("tgc")));
    }

    String login(JsonObject user) {
        String tgc = "TGC-" + hex(16);
        tgcs.put(tgc, str(user, "id"));
        return tgc;
    }

    void setPassword(JsonObject u, String pwd) {
        String salt = hex(8);
        u.addProperty("pwdSalt", salt);
        u.addProperty("pwdHash", sha256(salt + pwd));
    }

    boolean checkPassword(JsonObject u, String pwd) {
        return sha256(str(u, "pwdSalt") + pwd).equals(str(u, "pwdHash"));
    }

    static boolean isMember(JsonObject u) {
        String lv = str(u, "levelCode");
        return "01".equals(lv) || "02".equals(lv) || "03".equals(lv) || "04".equals(lv);
    }

    // ---- SMS codes ----

    /** A new 6-digit code for the mobile and purpose; printed on the console in place of an SMS. */
    String issueCode(String mobile, String type) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile + "|" + type, new String[]{code, String.valueOf(now() + CODE_LIFE_MS), "0"});
        return code;
    }

    /** Checks and uses up the code; refuses with the message the screen shows. */
    void useCode(String mobile, String type, String code) {
        String[] c = codes.get(mobile + "|" + type);
        if (c == null) {
            throw Http.refuse("请先获取验证码");
        }
        if (Long.parseLong(c[1]) < now()) {
            codes.remove(mobile + "|" + type);
            throw Http.refuse("验证码已过期，请重新获取");
        }
        if (!c[0].equals(code)) {
            int tries = Integer.parseInt(c[2]) + 1;
            c[2] = String.valueOf(tries);
            if (tries >= 5) {
                codes.remove(mobile + "|" + type);
                throw Http.refuse("验证码错误次数过多，请重新获取");
            }
            throw Http.refuse("验证码错误");
        }
        codes.remove(mobile + "|" + type);
    }

    boolean codesOn() {
        return !"0".equals(str(config, "isNeedCode"));
    }

    // ---- uploaded files ----

    /** Keeps the bytes and returns {id, fileName, url}; the url is served back by the server. */
    JsonObject saveFile(String fileName, String contentType, byte[] bytes) {
        String id = nextId("f");
        String safe = fileName == null || fileName.trim().isEmpty() ? "file" : fileName.trim();
        safe = safe.replaceAll("[\\\\/]+", "_").replaceAll("[^A-Za-z0-9._\\-]", "_");
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("fileName", fileName == null ? safe : fileName);
        f.addProperty("contentType", Http.sniff(bytes, contentType));
        f.addProperty("size", bytes.length);
        f.addProperty("url", "{base}/wsjlbWeb/upload/" + id + "/" + safe);
        uploads.put(id, f);
        fileBytes.put(id, bytes);
        return f;
    }

    /**
     * An image sent as text (Base64, as the app's ImageTool sends it): kept as an upload, its url
     * returned. A value that already is an address is returned unchanged; "" stays "".
     */
    String saveImageText(String value, String name) {
        String v = value == null ? "" : value.trim();
        if (v.isEmpty() || v.startsWith("http://") || v.startsWith("https://") || v.startsWith("{base}")) {
            return v;
        }
        int comma = v.startsWith("data:") ? v.indexOf(',') : -1;
        if (comma >= 0) {
            v = v.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(v.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw Http.refuse("图片格式错误");
        }
        if (bytes.length == 0) {
            throw Http.refuse("图片格式错误");
        }
        String type = Http.sniff(bytes, "image/jpeg");
        String ext = type.endsWith("png") ? ".png" : type.endsWith("gif") ? ".gif" : ".jpg";
        return str(saveFile(name + ext, type, bytes), "url");
    }

    LinkedHashSet<String> thumbsOf(String hostUserId) {
        LinkedHashSet<String> s = thumbs.get(hostUserId);
        if (s == null) {
            s = new LinkedHashSet<String>();
            thumbs.put(hostUserId, s);
        }
        return s;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
