// Stand-in replacement of the club's server (湾商汇) for local runs: what the screens read — the
// home lists, news of each type, salons, welfare, covers (brands, projects, mechanisms), tribes,
// votes and rankings, courses, adverts, topics, dictionaries, details with their comments, and
// the version check. Lists are paged and filtered by the fields the app sends.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static clubserver.Http.ok;
import static clubserver.Http.refuse;
import static clubserver.Store.num;
import static clubserver.Store.str;

final class ContentApi {

    private static final String SDK = "/wsjlbWeb/1026/appSDK/";
    private static final String MOBILE = "/wsjlbWeb/1026/mobile/";

    /** The home list's type codes: code, key in the reply, where the items come from. */
    private static final String[][] HOME_TYPES = {
            {"08", "firstCarousel", "news"}, {"01", "dynamicBusiness", "news"},
            {"02", "professionalFocus", "news"}, {"04", "salonPreview", "news"},
            {"27", "salonEssence", "news"}, {"09", "conclave", "news"},
            {"103", "vote", "vote"}, {"104", "ranking", "ranking"},
            {"54", "mechanism", "cover"}, {"55", "project", "cover"}, {"52", "interesting", "cover"},
            {"105", "character", "tribe"}};

    private final Store s;

    ContentApi(Store s) {
        this.s = s;
    }

    void register(Map<String, Http.Route> routes) {
        routes.put(MOBILE + "firstCarousel", r -> banner(r));
        routes.put(MOBILE + "firstList", r -> homeList(r));
        routes.put(MOBILE + "welfareList", r -> welfare(r));
        routes.put(MOBILE + "sonInfo", r -> topStarSons(r));
        routes.put(MOBILE + "newsInfoDetail", r -> newsDetail(r));
        routes.put(SDK + "coverList", r -> coverList(r));
        routes.put(MOBILE + "coverInfoDetail", r -> coverDetail(r));
        routes.put(MOBILE + "character", r -> characters(r));
        routes.put(MOBILE + "tribeInfoByTribeId", r -> tribeDetail(r));
        routes.put(SDK + "interestTribeDetail", r -> tribeDetail(r));
        routes.put(SDK + "interestTribeNewsListByNewsType", r -> tribeNews(r));
        routes.put(SDK + "interestTribe", r -> tribeChoices(r));
        routes.put(SDK + "interestTribeList", r -> tribeList(r));
        routes.put(SDK + "dicList", r -> dicList(r));
        routes.put(MOBILE + "tbIcon/index", r -> adverts(r));
        routes.put("/wsjlbWeb/1026/admin/discussTopic/mobile/index", r -> topics(r));
        routes.put(SDK + "getDevelopmentHistory", r -> development());
        routes.put(MOBILE + "vote", r -> votes(r, "vote"));
        routes.put(MOBILE + "ranking", r -> votes(r, "ranking"));
        routes.put(MOBILE + "getCommentList", r -> commentList(r));
        routes.put(MOBILE + "getCourseList", r -> courseList(r));
        routes.put(MOBILE + "getCourseCatalog", r -> courseCatalog(r));
        routes.put(SDK + "versionMobile", r -> version(r));
    }

    // ---- shared shapes ----

    static boolean same(String want, JsonObject o, String key) {
        return want.isEmpty() || want.equals(str(o, key));
    }

    static boolean hasWord(String word, JsonObject o, String... keys) {
        if (word.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (str(o, k).contains(word)) {
                return true;
            }
        }
        return false;
    }

    static String keyword(Http.Req r) {
        return r.p("keyword", r.p("title", r.p("searchKey")));
    }

    static void newestFirst(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, key), num(a, key));
            }
        });
    }

    private static JsonObject pageOf(List<JsonObject> all, Http.Req r, int size, String key) {
        Store.Paged p = Store.page(all, r, size);
        JsonObject d = new JsonObject();
        d.addProperty("totalPage", p.totalPage);
        d.add(key, Store.array(p.items));
        return d;
    }

    /** Comments under a news, cover or course, counting the replies. */
    int commentCount(String masterId) {
        int n = 0;
        for (JsonObject c : s.comments) {
            if (masterId.equals(rootOf(c))) {
                n++;
            }
        }
        return n;
    }

    String rootOf(JsonObject c) {
        String parent = str(c, "parentId");
        if (parent.isEmpty()) {
            return str(c, "masterId");
        }
        return str(Store.find(s.comments, parent), "masterId");
    }

    /** Deadline of a news item that takes sign-ups. */
    static long deadline(JsonObject n) {
        long end = num(n, "activityEndDatetime");
        return end > 0 ? end : num(n, "activityDatetime");
    }

    JsonObject newsOut(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("sons");
        String id = str(n, "id");
        o.addProperty("chatCount", commentCount(id));
        o.addProperty("isDrop", 0);
        o.addProperty("version", 0);
        if (!o.has("newsStatus")) {
            o.addProperty("newsStatus", "1");
        }
        if (!o.has("imgAll")) {
            JsonArray imgs = new JsonArray();
            if (!str(n, "newsLogo").isEmpty()) {
                imgs.add(str(n, "newsLogo"));
            }
            o.add("imgAll", imgs);
        }
        JsonArray joined = new JsonArray();
        for (JsonObject j : s.signups) {
            if (id.equals(str(j, "newsId"))) {
                joined.add(j.deepCopy());
            }
        }
        o.add("activityUserRelationList", joined);
        return o;
    }

    JsonObject coverOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("chatCount", commentCount(str(c, "id")));
        o.addProperty("isDrop", 0);
        o.addProperty("version", 0);
        if (!o.has("coverStatus")) {
            o.addProperty("coverStatus", "1");
        }
        return o;
    }

    boolean follows(JsonObject user, String tribeId) {
        return user != null && s.follows.contains(str(user, "id") + "|" + tribeId);
    }

    List<JsonObject> tribeNewsOf(String tribeId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : s.news) {
            if (tribeId.equals(str(n, "tribeId"))) {
                out.add(n);
            }
        }
        return out;
    }

    JsonObject tribeOut(JsonObject t, JsonObject user) {
        JsonObject o = t.deepCopy();
        String id = str(t, "id");
        JsonArray members = new JsonArray();
        for (JsonObject u : s.users) {
            if (s.follows.contains(str(u, "id") + "|" + id)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", id + "-" + str(u, "id"));
                m.addProperty("tribeId", id);
                m.addProperty("userId", str(u, "id"));
                m.addProperty("userName", str(u, "nickname"));
                m.addProperty("head", UserApi.head(u));
                relationStamps(m, t);
                members.add(m);
            }
        }
        JsonArray newsRel = new JsonArray();
        List<JsonObject> tn = tribeNewsOf(id);
        for (JsonObject n : tn) {
            JsonObject m = new JsonObject();
            m.addProperty("id", id + "-" + str(n, "id"));
            m.addProperty("tribeId", id);
            m.addProperty("newsId", str(n, "id"));
            relationStamps(m, n);
            newsRel.add(m);
        }
        int comments = 0;
        int today = 0;
        String day = Store.date(Store.now(), "yyyy-MM-dd");
        for (JsonObject n : tn) {
            comments += commentCount(str(n, "id"));
            if (day.equals(Store.date(num(n, "createDate"), "yyyy-MM-dd"))) {
                today++;
            }
        }
        o.addProperty("topicCount", tn.size());
        o.addProperty("tribeDateSize", today);
        o.addProperty("concernCount", members.size());
        o.addProperty("commentCount", comments);
        o.addProperty("isFlag", follows(user, id) ? 1 : 0);
        o.addProperty("isDrop", 0);
        o.addProperty("version", 0);
        o.add("tribeMemberRelationsLsit", members);
        o.add("tribeNewsRelationsLsit", newsRel);
        return o;
    }

    private static void relationStamps(JsonObject m, JsonObject from) {
        m.addProperty("createDate", num(from, "createDate"));
        m.addProperty("updateDate", num(from, "updateDate"));
        m.addProperty("isDrop", 0);
        m.addProperty("version", 0);
    }

    static String voteStatus(JsonObject v) {
        long now = Store.now();
        if (num(v, "voteBeginDatetime") > now) {
            return "0";
        }
        return num(v, "voteEndDatetime") > 0 && num(v, "voteEndDatetime") < now ? "2" : "1";
    }

    JsonObject voteOut(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("voteStatus", voteStatus(v));
        o.addProperty("isDrop", 0);
        o.addProperty("version", 0);
        JsonArray opts = new JsonArray();
        if (v.has("voteSelectDetailsList")) {
            for (JsonElement e : v.getAsJsonArray("voteSelectDetailsList")) {
                JsonObject opt = e.getAsJsonObject().deepCopy();
                opt.addProperty("voteId", str(v, "id"));
                opt.addProperty("selectCount", optionCount(v, opt));
                opt.addProperty("isDrop", 0);
                opt.addProperty("version", 0);
                opts.add(opt);
            }
        }
        o.add("voteSelectDetailsList", opts);
        return o;
    }

    long optionCount(JsonObject vote, JsonObject opt) {
        long n = num(opt, "selectCount");
        for (Map.Entry<String, String> e : s.voteChoices.entrySet()) {
            if (e.getKey().endsWith("|" + str(vote, "id")) && e.getValue().equals(str(opt, "id"))) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> newsOfType(String type, boolean clubWide) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : s.news) {
            if (type.equals(str(n, "newsType")) && (!clubWide || str(n, "tribeId").isEmpty())) {
                out.add(n);
            }
        }
        newestFirst(out, "newsDatetime");
        return out;
    }

    private List<JsonObject> outNews(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : in) {
            out.add(newsOut(n));
        }
        return out;
    }

    // ---- home ----

    private JsonObject banner(Http.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject n : newsOfType("08", true)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(n, "id"));
            o.addProperty("newsFirstTitel", str(n, "newsFirstTitel"));
            o.addProperty("newsLogo", str(n, "newsLogo"));
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject homeList(Http.Req r) {
        JsonObject user = s.optionalUser(r);
        String word = keyword(r);
        JsonObject d = new JsonObject();
        int totalPage = 0;
        for (String code : r.p("newsTypes", r.p("newsType")).split(",")) {
            code = code.trim();
            for (String[] t : HOME_TYPES) {
                if (!t[0].equals(code)) {
                    continue;
                }
                List<JsonObject> items = new ArrayList<JsonObject>();
                if ("news".equals(t[2])) {
                    for (JsonObject n : newsOfType(code, true)) {
                        if (hasWord(word, n, "newsFirstTitel", "newsSummary")) {
                            items.add(newsOut(n));
                        }
                    }
                } else if ("cover".equals(t[2])) {
                    for (JsonObject c : coversOf(code, "")) {
                        if (hasWord(word, c, "coverFirstTitel", "coverSummary")) {
                            items.add(coverOut(c));
                        }
                    }
                } else if ("tribe".equals(t[2])) {
                    for (JsonObject tr : s.tribes) {
                        if ("3".equals(str(tr, "type")) && hasWord(word, tr, "tribeName")) {
                            items.add(tribeOut(tr, user));
                        }
                    }
                } else {
                    for (JsonObject v : votesOf(t[2], "", word)) {
                        items.add(voteOut(v));
                    }
                }
                Store.Paged p = Store.page(items, r, 10);
                totalPage = Math.max(totalPage, p.totalPage);
                d.add(t[1], Store.array(p.items));
            }
        }
        d.addProperty("totalPage", totalPage);
        return ok(d);
    }

    /** Welfare (25), its results and the TOP stars (26): by type and by time (1 open, 2 ended). */
    private JsonObject welfare(Http.Req r) {
        String type = r.need("newsType", "请选择类型");
        String time = r.p("timeType");
        long now = Store.now();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : newsOfType(type, false)) {
            long end = num(n, "activityEndDatetime");
            boolean open = end == 0 || end >= now;
            if (("1".equals(time) && !open) || ("2".equals(time) && open)) {
                continue;
            }
            if (!same(r.p("minType"), n, "minType") || !hasWord(keyword(r), n, "newsFirstTitel")) {
                continue;
            }
            out.add(newsOut(n));
        }
        return ok(pageOf(out, r, 10, "list"));
    }

    private JsonObject topStarSons(Http.Req r) {
        JsonObject n = Store.find(s.news, r.need("parentId", "内容不存在"));
        if (n == null) {
            throw refuse("内容不存在");
        }
        JsonArray sons = n.has("sons") ? n.getAsJsonArray("sons").deepCopy() : new JsonArray();
        return ok(sons);
    }

    private JsonObject newsDetail(Http.Req r) {
        JsonObject user = s.optionalUser(r);
        JsonObject n = Store.find(s.news, r.need("newsId", "资讯不存在"));
        if (n == null) {
            throw refuse("资讯不存在");
        }
        if (!"1".equals(r.p("isFirst"))) {
            n.addProperty("readCount", num(n, "readCount") + 1);
        }
        boolean signUp = n.has("signUp") && n.get("signUp").getAsBoolean();
        boolean joined = false;
        if (user != null) {
            for (JsonObject j : s.signups) {
                if (str(j, "newsId").equals(str(n, "id")) && str(j, "userId").equals(str(user, "id"))) {
                    joined = true;
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("isActivity", signUp ? "0" : "1");
        d.addProperty("isNewsYet", signUp && !joined && deadline(n) > Store.now() ? "0" : "1");
        d.add("newsInfo", newsOut(n));
        d.add("commentsList", comments(str(n, "id"), user, r, 10).getAsJsonArray("commentList"));
        return ok(d);
    }

    // ---- covers: brands, projects, mechanisms ----

    List<JsonObject> coversOf(String type, String minType) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : s.covers) {
            if (same(type, c, "newsType") && same(minType, c, "minType")) {
                out.add(c);
            }
        }
        newestFirst(out, "createDate");
        return out;
    }

    private JsonObject coverList(Http.Req r) {
        String word = keyword(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : coversOf(r.p("newsType"), r.p("minType"))) {
            if (same(r.p("region"), c, "region") && hasWord(word, c, "coverFirstTitel", "coverSummary")) {
                out.add(coverOut(c));
            }
        }
        return ok(pageOf(out, r, 10, "data"));
    }

    private JsonObject coverDetail(Http.Req r) {
        JsonObject user = s.optionalUser(r);
        JsonObject c = Store.find(s.covers, r.need("id", "内容不存在"));
        if (c == null) {
            throw refuse("内容不存在");
        }
        c.addProperty("readCount", num(c, "readCount") + 1);
        JsonObject d = new JsonObject();
        d.add("coverInfo", coverOut(c));
        d.add("commentsList", comments(str(c, "id"), user, r, 10).getAsJsonArray("commentList"));
        return ok(d);
    }

    // ---- tribes ----

    private JsonObject characters(Http.Req r) {
        JsonObject user = s.optionalUser(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : s.tribes) {
            if ("3".equals(str(t, "type")) && same(r.p("minType"), t, "minType")
                    && hasWord(keyword(r), t, "tribeName")) {
                out.add(tribeOut(t, user));
            }
        }
        return ok(pageOf(out, r, 10, "newsList"));
    }

    private JsonObject tribe(Http.Req r) {
        JsonObject t = Store.find(s.tribes, r.p("id", r.p("tribeId")));
        if (t == null) {
            throw refuse("部落不存在");
        }
        return t;
    }

    private JsonObject tribeDetail(Http.Req r) {
        JsonObject t = tribe(r);
        t.addProperty("readCount", num(t, "readCount") + 1);
        JsonObject d = new JsonObject();
        d.add("data", tribeOut(t, s.optionalUser(r)));
        return ok(d);
    }

    private JsonObject tribeNews(Http.Req r) {
        JsonObject t = tribe(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : tribeNewsOf(str(t, "id"))) {
            if (same(r.p("newsType"), n, "newsType") && hasWord(keyword(r), n, "newsFirstTitel")) {
                out.add(n);
            }
        }
        newestFirst(out, "newsDatetime");
        return ok(pageOf(outNews(out), r, 10, "data"));
    }

    private JsonObject tribeChoices(Http.Req r) {
        JsonObject d = new JsonObject();
        String[] types = r.p("types", "1,2").split(",");
        for (int i = 0; i < types.length; i++) {
            JsonArray a = new JsonArray();
            for (JsonObject t : s.tribes) {
                if (types[i].trim().equals(str(t, "type"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(t, "id"));
                    o.addProperty("tribeName", str(t, "tribeName"));
                    o.addProperty("tribeLogo", str(t, "tribeLogo"));
                    a.add(o);
                }
            }
            d.add("data" + (i + 1), a);
        }
        return ok(d);
    }

    private JsonObject tribeList(Http.Req r) {
        JsonObject user = s.optionalUser(r);
        String type = r.need("type", "请选择部落类型");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : s.tribes) {
            if (type.equals(str(t, "type")) && same(r.p("minType"), t, "minType")
                    && hasWord(keyword(r), t, "tribeName")) {
                out.add(tribeOut(t, user));
            }
        }
        return ok(pageOf(out, r, 10, "data"));
    }

    // ---- small lists ----

    private JsonObject dicList(Http.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject d : s.dics) {
            if (same(r.p("dicCode"), d, "dicCode")) {
                a.add(d.deepCopy());
            }
        }
        return ok(a);
    }

    private JsonObject adverts(Http.Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : s.adverts) {
            if (same(r.p("pageLocation"), a, "pageLocation")) {
                out.add(a.deepCopy());
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", Store.array(out));
        return ok(d);
    }

    private JsonObject topics(Http.Req r) {
        String id = r.p("id");
        if (!id.isEmpty()) {
            JsonObject t = Store.find(s.topics, id);
            if (t == null) {
                throw refuse("内容不存在");
            }
            return ok(t.deepCopy());
        }
        JsonArray a = new JsonArray();
        for (JsonObject t : s.topics) {
            if (!t.has("history") || t.get("history").getAsBoolean()) {
                a.add(t.deepCopy());
            }
        }
        return ok(a);
    }

    private JsonObject development() {
        JsonObject d = new JsonObject();
        d.addProperty("historyContent", str(s.config, "developmentHistory"));
        return ok(d);
    }

    // ---- votes and rankings ----

    List<JsonObject> votesOf(String kind, String type, String word) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : s.votes) {
            if (kind.equals(str(v, "kind")) && same(type, v, "voteType")
                    && hasWord(word, v, "voteFirstTitle", "voteContent")) {
                out.add(v);
            }
        }
        newestFirst(out, "releaseDatetime");
        return out;
    }

    private JsonObject votes(Http.Req r, String kind) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : votesOf(kind, r.p("voteType"), keyword(r))) {
            JsonObject o = voteOut(v);
            if (same(r.p("voteStatus"), o, "voteStatus")) {
                out.add(o);
            }
        }
        return ok(pageOf(out, r, 10, "voteList"));
    }

    // ---- comments ----

    JsonObject commentOut(JsonObject c, JsonObject user) {
        String id = str(c, "id");
        JsonObject author = Store.find(s.users, str(c, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("createUserId", str(c, "userId"));
        o.addProperty("createUserHead", author == null ? "" : UserApi.head(author));
        o.addProperty("createUserNickName", str(author, "nickname"));
        o.addProperty("commentsContent", str(c, "content"));
        o.addProperty("createDate", num(c, "createDate"));
        int likes = 0;
        for (String l : s.likes) {
            if (l.endsWith("|" + id)) {
                likes++;
            }
        }
        JsonArray children = new JsonArray();
        for (JsonObject ch : s.comments) {
            if (id.equals(str(ch, "parentId"))) {
                JsonObject chAuthor = Store.find(s.users, str(ch, "userId"));
                JsonObject x = new JsonObject();
                x.addProperty("id", str(ch, "id"));
                x.addProperty("createUserId", str(ch, "userId"));
                x.addProperty("createUserHead", chAuthor == null ? "" : UserApi.head(chAuthor));
                x.addProperty("createUserNickName", str(chAuthor, "nickname"));
                x.addProperty("toUserName", str(Store.find(s.users, str(ch, "toUserId")), "nickname"));
                x.addProperty("commentType", str(ch, "commentType"));
                x.addProperty("commentsContent", str(ch, "content"));
                x.addProperty("createDate", num(ch, "createDate"));
                children.add(x);
            }
        }
        o.addProperty("replyCount", String.valueOf(children.size()));
        o.addProperty("favourCount", String.valueOf(likes));
        o.addProperty("isfavoured", user != null && s.likes.contains(str(user, "id") + "|" + id));
        o.add("childComments", children);
        return o;
    }

    /** The top-level comments under a master, newest first, as {totalPage, commentList}. */
    JsonObject comments(String masterId, JsonObject user, Http.Req r, int size) {
        List<JsonObject> top = new ArrayList<JsonObject>();
        for (JsonObject c : s.comments) {
            if (masterId.equals(str(c, "masterId")) && str(c, "parentId").isEmpty()) {
                top.add(c);
            }
        }
        newestFirst(top, "createDate");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : top) {
            out.add(commentOut(c, user));
        }
        return pageOf(out, r, size, "commentList");
    }

    private JsonObject commentList(Http.Req r) {
        String master = r.need("masterId", "评论对象不存在");
        return ok(comments(master, s.optionalUser(r), r, 10));
    }

    // ---- courses ----

    JsonObject courseOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("chapters");
        o.addProperty("parentId", str(c, "id"));
        return o;
    }

    private JsonObject courseList(Http.Req r) {
        String word = keyword(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : s.courses) {
            if (hasWord(word, c, "courseTitle", "couesePreach")) {
                out.add(courseOut(c));
            }
        }
        newestFirst(out, "createDate");
        return ok(pageOf(out, r, 10, "courseList"));
    }

    private JsonObject courseCatalog(Http.Req r) {
        JsonObject user = s.optionalUser(r);
        JsonObject c = Store.find(s.courses, r.need("courseId", "课程不存在"));
        if (c == null) {
            throw refuse("课程不存在");
        }
        JsonArray chapters = new JsonArray();
        if (c.has("chapters")) {
            for (JsonElement e : c.getAsJsonArray("chapters")) {
                JsonObject ch = e.getAsJsonObject().deepCopy();
                ch.addProperty("parentId", str(c, "id"));
                ch.addProperty("coueseVideoLink",
                        "{base}/wsjlbWeb/1026/h5/courseVideo?videoId=" + str(ch, "coueseVideoId"));
                chapters.add(ch);
            }
        }
        JsonObject d = new JsonObject();
        d.add("courseList", chapters);
        d.add("commentsList", comments(str(c, "id"), user, r, 10).getAsJsonArray("commentList"));
        d.addProperty("isStore", user != null && s.collections.containsKey(str(user, "id") + "|" + str(c, "id")) ? "1" : "0");
        return ok(d);
    }

    // ---- version ----

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Http.toInt(x[i].replaceAll("\\D", ""), 0) : 0;
            int q = i < y.length ? Http.toInt(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private JsonObject version(Http.Req r) {
        JsonObject v = s.config.getAsJsonObject("version");
        String mine = r.need("versionNo", "版本号不能为空");
        if (!r.p("deviceType").isEmpty() && !r.p("deviceType").equalsIgnoreCase(str(v, "deviceType"))) {
            throw refuse("暂无该设备的版本");
        }
        if (compareVersions(str(v, "versionNo"), mine) <= 0) {
            throw refuse("当前已是最新版本");
        }
        JsonObject d = new JsonObject();
        d.addProperty("versionNo", str(v, "versionNo"));
        d.addProperty("forceUpdate", num(v, "forceUpdate"));
        d.addProperty("remark", str(v, "remark"));
        d.addProperty("downloadUrl", "{base}/wsjlbWeb/download/" + str(v, "fileName"));
        return ok("发现新版本", d);
    }
}
