// Stand-in replacement of the club's server (湾商汇) for local runs: starts the JDK HTTP server on
// the port setting, routes the app's calls, and serves the h5 pages the app opens, the seed
// images (solid-colour PNGs made on the fly), uploaded files and the update package.
//
//   mvn -q -f stubs/club-server/pom.xml compile exec:java -Dport=8080
//
// Settings: system property "port" (or first argument, or env PORT; default 8080) and "seed"
// (or second argument; default seed.json beside the pom).
package clubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import static clubserver.Store.str;

public final class Main implements HttpHandler {

    private static final String H5 = "/wsjlbWeb/1026/h5/";

    private final Store store;
    private final Map<String, Http.Route> routes = new HashMap<String, Http.Route>();
    private final UserApi users;
    private final ContentApi content;

    private Main(Store store) {
        this.store = store;
        users = new UserApi(store);
        content = new ContentApi(store);
        users.register(routes);
        content.register(routes);
        new ActionApi(store, content).register(routes);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String portText = setting("port", args.length > 0 ? args[0] : null, System.getenv("PORT"), "8080");
        int port;
        try {
            port = Integer.parseInt(portText.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("port setting is not a number: " + portText);
        }
        Path seed = seedFile(setting("seed", args.length > 1 ? args[1] : null, null, null));
        Store store = Store.load(seed);
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", new Main(store));
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("湾商汇 club-server (local stand-in) on http://localhost:" + http.getAddress().getPort()
                + "  seed: " + seed.toAbsolutePath().normalize());
        System.out.println("SMS codes are printed here in place of text messages. Ctrl+C stops it.");
    }

    private static String setting(String property, String arg, String env, String def) {
        String v = System.getProperty(property);
        if (v == null || v.trim().isEmpty() || v.startsWith("${")) {
            v = arg;
        }
        if (v == null || v.trim().isEmpty()) {
            v = env;
        }
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    private static Path seedFile(String given) {
        if (given != null) {
            return Paths.get(given);
        }
        for (String p : new String[]{"seed.json", "stubs/club-server/seed.json"}) {
            if (Files.isRegularFile(Paths.get(p))) {
                return Paths.get(p);
            }
        }
        throw new IllegalArgumentException("seed.json not found: pass -Dseed=path/to/seed.json");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Http.Req r;
        try {
            r = Http.parse(ex);
        } catch (Http.Refuse bad) {
            Http.sendText(ex, 200, "application/json", Http.fail(bad.code, bad.getMessage()).toString(), "");
            return;
        }
        try {
            if (serveFile(ex, r) || servePage(ex, r)) {
                return;
            }
            Http.Route route = routes.get(path.replaceAll("/+$", ""));
            JsonObject reply;
            if (route == null) {
                reply = Http.fail("404", "接口不存在");
                Http.sendText(ex, 404, "application/json", reply.toString(), r.base);
                log(r, reply);
                return;
            }
            try {
                synchronized (store) {
                    reply = route.handle(r);
                }
            } catch (Http.Refuse refusal) {
                reply = Http.fail(refusal.code, refusal.getMessage());
            }
            log(r, reply);
            Http.sendText(ex, 200, "application/json", Http.GSON.toJson(reply), r.base);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.sendText(ex, 500, "application/json", Http.fail("1", "服务器内部错误").toString(), "");
        }
    }

    private static void log(Http.Req r, JsonObject reply) {
        System.out.println(r.method + " " + r.path + " -> " + str(reply, "code") + " " + str(reply, "msg"));
    }

    // ---- files ----

    private boolean serveFile(HttpExchange ex, Http.Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("/wsjlbWeb/static/img/") || path.equals("/wsjlbWeb/adminstatic/images/common/logo.png")
                || path.equals("/favicon.ico")) {
            String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
            int w = Math.max(1, Math.min(1000, Http.toInt(r.p("w"), 240)));
            int h = Math.max(1, Math.min(1000, Http.toInt(r.p("h"), 160)));
            Http.send(ex, 200, "image/png", Http.png(name, w, h));
            return true;
        }
        if (path.startsWith("/wsjlbWeb/upload/")) {
            String[] parts = path.substring("/wsjlbWeb/upload/".length()).split("/");
            JsonObject f;
            byte[] bytes;
            synchronized (store) {
                f = store.uploads.get(parts[0]);
                bytes = store.fileBytes.get(parts[0]);
            }
            if (f == null || bytes == null) {
                Http.sendText(ex, 404, "text/plain", "文件不存在", "");
            } else {
                Http.send(ex, 200, str(f, "contentType"), bytes);
            }
            return true;
        }
        if (path.startsWith("/wsjlbWeb/download/")) {
            JsonObject v = store.config.getAsJsonObject("version");
            if (path.endsWith("/" + str(v, "fileName"))) {
                Http.send(ex, 200, "application/vnd.android.package-archive",
                        Http.updatePackage(str(v, "versionNo"), str(v, "remark")));
            } else {
                Http.sendText(ex, 404, "text/plain", "文件不存在", "");
            }
            return true;
        }
        return false;
    }

    // ---- the h5 pages the app opens ----

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}"
                + "img{max-width:100%}h1{font-size:20px}.meta{color:#999;font-size:13px}"
                + ".opt{margin:8px 0}.note{color:#c0392b}</style></head><body>" + body
                + "<p class=\"meta\">湾商汇 · 本地替代服务器</p></body></html>";
    }

    private boolean servePage(HttpExchange ex, Http.Req r) throws IOException {
        String path = r.path;
        if (path.equals("/") || path.equals("/wsjlbWeb") || path.equals("/wsjlbWeb/")) {
            Http.sendText(ex, 200, "text/html", page("湾商汇", "<h1>湾商汇 club-server</h1>"
                    + "<p>A stand-in replacement of the club's server for local runs.</p>"), r.base);
            return true;
        }
        if (!path.startsWith(H5)) {
            return false;
        }
        String html;
        int status = 200;
        synchronized (store) {
            String name = path.substring(H5.length());
            if ("newsInfoDetail".equals(name)) {
                html = newsPage(r);
            } else if ("coverDetail".equals(name)) {
                html = coverPage(r);
            } else if ("vote".equals(name)) {
                html = votePage(r);
            } else if ("getLevelDetail".equals(name)) {
                html = levelPage(r);
            } else if ("courseVideo".equals(name)) {
                html = videoPage(r);
            } else {
                html = null;
            }
        }
        if (html == null) {
            status = 404;
            html = page("页面不存在", "<h1>页面不存在</h1>");
        }
        System.out.println(r.method + " " + path + " -> h5 " + status);
        Http.sendText(ex, status, "text/html", html, r.base);
        return true;
    }

    private String newsPage(Http.Req r) {
        JsonObject n = Store.find(store.news, r.p("newsId", r.p("id")));
        if (n == null) {
            return page("资讯不存在", "<h1>资讯不存在</h1>");
        }
        n.addProperty("readCount", Store.num(n, "readCount") + 1);
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(str(n, "newsFirstTitel"))).append("</h1>");
        b.append("<p class=\"meta\">").append(Store.date(Store.num(n, "newsDatetime"), "yyyy-MM-dd"))
                .append(" · 阅读 ").append(Store.num(n, "readCount"))
                .append(" · 评论 ").append(content.commentCount(str(n, "id"))).append("</p>");
        if (!str(n, "newsLogo").isEmpty()) {
            b.append("<img src=\"").append(esc(str(n, "newsLogo"))).append("\">");
        }
        if (Store.num(n, "activityDatetime") > 0) {
            b.append("<p>活动时间：").append(Store.date(Store.num(n, "activityDatetime"), "yyyy-MM-dd HH:mm"))
                    .append("<br>活动地点：").append(esc(str(n, "activityAddress"))).append("</p>");
        }
        b.append("<div>").append(str(n, "newsContent")).append("</div>");
        return page(str(n, "newsFirstTitel"), b.toString());
    }

    private String coverPage(Http.Req r) {
        JsonObject c = Store.find(store.covers, r.p("coverId", r.p("id")));
        if (c == null) {
            return page("内容不存在", "<h1>内容不存在</h1>");
        }
        c.addProperty("readCount", Store.num(c, "readCount") + 1);
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(str(c, "coverFirstTitel"))).append("</h1>");
        b.append("<p class=\"meta\">").append(esc(str(c, "company"))).append(" · 阅读 ")
                .append(Store.num(c, "readCount")).append("</p>");
        for (String k : new String[]{"coverLogo", "coverPicture"}) {
            if (!str(c, k).isEmpty()) {
                b.append("<img src=\"").append(esc(str(c, k))).append("\">");
            }
        }
        b.append("<p>").append(esc(str(c, "coverSummary"))).append("</p>");
        b.append("<div>").append(str(c, "coverContent")).append("</div>");
        if (!str(c, "contacts").isEmpty()) {
            b.append("<p>联系人：").append(esc(str(c, "contacts"))).append(" ").append(esc(str(c, "telephone")))
                    .append("</p>");
        }
        return page(str(c, "coverFirstTitel"), b.toString());
    }

    /** The vote page: shows the options with their counts; a logged-in user picks one (POST). */
    private String votePage(Http.Req r) {
        JsonObject v = Store.find(store.votes, r.p("voteId", r.p("id")));
        if (v == null) {
            return page("投票不存在", "<h1>投票不存在</h1>");
        }
        String tgc = r.p("TGC");
        JsonObject user = store.userByTgc(tgc);
        String note = "";
        String key = user == null ? "" : str(user, "id") + "|" + str(v, "id");
        if ("POST".equalsIgnoreCase(r.method) && !r.p("optionId").isEmpty()) {
            JsonObject opt = null;
            for (JsonElement e : v.getAsJsonArray("voteSelectDetailsList")) {
                if (r.p("optionId").equals(str(e.getAsJsonObject(), "id"))) {
                    opt = e.getAsJsonObject();
                }
            }
            if (user == null) {
                note = "请先登录后再投票";
            } else if (!"1".equals(ContentApi.voteStatus(v))) {
                note = "投票不在进行中";
            } else if (store.voteChoices.containsKey(key)) {
                note = "您已投过票";
            } else if (opt == null) {
                note = "请选择投票选项";
            } else {
                store.voteChoices.put(key, str(opt, "id"));
                note = "投票成功";
            }
        } else {
            v.addProperty("readCount", Store.num(v, "readCount") + 1);
        }
        JsonObject out = content.voteOut(v);
        String status = out.get("voteStatus").getAsString();
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(str(v, "voteFirstTitle"))).append("</h1>");
        b.append("<p class=\"meta\">").append(esc(str(v, "votePeriods"))).append(" · ")
                .append("0".equals(status) ? "未开始" : "1".equals(status) ? "进行中" : "已结束")
                .append(" · 截止 ").append(Store.date(Store.num(v, "voteEndDatetime"), "yyyy-MM-dd")).append("</p>");
        b.append("<p>").append(esc(str(v, "voteContent"))).append("</p>");
        if (!note.isEmpty()) {
            b.append("<p class=\"note\">").append(esc(note)).append("</p>");
        }
        String chosen = store.voteChoices.get(key);
        boolean canVote = "1".equals(status) && user != null && chosen == null;
        b.append("<form method=\"post\"><input type=\"hidden\" name=\"voteId\" value=\"")
                .append(esc(str(v, "id"))).append("\"><input type=\"hidden\" name=\"TGC\" value=\"")
                .append(esc(tgc)).append("\">");
        for (JsonElement e : out.getAsJsonArray("voteSelectDetailsList")) {
            JsonObject o = e.getAsJsonObject();
            b.append("<div class=\"opt\">");
            if (canVote) {
                b.append("<label><input type=\"radio\" name=\"optionId\" value=\"").append(esc(str(o, "id")))
                        .append("\"> ");
            }
            b.append(esc(str(o, "selectTitle"))).append(" — ").append(str(o, "selectCount")).append(" 票");
            if (str(o, "id").equals(chosen)) {
                b.append("（我的选择）");
            }
            b.append(canVote ? "</label></div>" : "</div>");
        }
        if (canVote) {
            b.append("<button type=\"submit\">投票</button>");
        } else if (user == null && "1".equals(status)) {
            b.append("<p class=\"meta\">登录后可投票</p>");
        }
        b.append("</form>");
        return page(str(v, "voteFirstTitle"), b.toString());
    }

    private String levelPage(Http.Req r) {
        String id = r.p("levelTypeId", r.p("id"));
        JsonObject l = Store.find(store.levels, id);
        if (l == null) {
            for (JsonObject x : store.levels) {
                if (id.equals(str(x, "levelCode"))) {
                    l = x;
                }
            }
        }
        if (l == null) {
            return page("会员级别不存在", "<h1>会员级别不存在</h1>");
        }
        return page(str(l, "levelName") + "入会协议", "<h1>" + esc(str(l, "levelName")) + "入会协议</h1>"
                + "<p class=\"meta\">年费 ¥" + esc(str(l, "annualFee")) + "</p><div>" + str(l, "content") + "</div>");
    }

    private String videoPage(Http.Req r) {
        String id = r.p("videoId");
        for (JsonObject c : store.courses) {
            if (c.has("chapters")) {
                for (JsonElement e : c.getAsJsonArray("chapters")) {
                    JsonObject ch = e.getAsJsonObject();
                    if (id.equals(str(ch, "coueseVideoId"))) {
                        return page(str(ch, "courseTitle"), "<h1>" + esc(str(ch, "courseTitle")) + "</h1><p>"
                                + esc(str(c, "courseTitle")) + " · " + esc(str(ch, "couesePreach"))
                                + "</p><p>" + esc(str(ch, "courseDescription")) + "</p>");
                    }
                }
            }
        }
        return page("视频不存在", "<h1>视频不存在</h1>");
    }
}
