// Stand-in replacement of the club's server (湾商汇) for local runs: what users do — comments and
// replies, likes, follows, activity sign-ups, cover and project saves, file upload and delete,
// course collection and watch history.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static clubserver.Http.ok;
import static clubserver.Http.refuse;
import static clubserver.Store.str;

final class ActionApi {

    private static final String SDK = "/wsjlbWeb/1026/appSDK/";
    private static final String MOBILE = "/wsjlbWeb/1026/mobile/";
    /** The fields of a cover (brand, project, recommendation) that a save may set. */
    private static final String[] COVER_FIELDS = {"coverFirstTitel", "coverContent", "coverSummary", "contacts",
            "company", "duties", "telephone", "email", "measure", "region", "property", "coverLogo",
            "coverPicture", "newsType", "minType", "enclosure", "address", "volume"};

    private final Store s;
    private final ContentApi content;

    ActionApi(Store s, ContentApi content) {
        this.s = s;
        this.content = content;
    }

    void register(Map<String, Http.Route> routes) {
        routes.put(MOBILE + "commentByMasterId", r -> comment(r));
        routes.put(MOBILE + "commentFavour", r -> like(r));
        routes.put(SDK + "isConcern", r -> follow(r));
        routes.put(MOBILE + "joinActivity", r -> join(r));
        routes.put(SDK + "coverSaveAndUpdate", r -> saveCover(r));
        routes.put(MOBILE + "file/upload", r -> upload(r));
        routes.put(MOBILE + "file/delete", r -> deleteFile(r));
        routes.put(MOBILE + "storeCourse", r -> collect(r));
        routes.put(MOBILE + "storeHisCourse", r -> watched(r));
        routes.put(MOBILE + "hisCourseInfo", r -> myCourses(r));
    }

    // ---- comments and likes ----

    /** True when the id names something that takes comments: news, cover, course, chapter or video. */
    private boolean commentable(String id) {
        if (Store.find(s.news, id) != null || Store.find(s.covers, id) != null) {
            return true;
        }
        for (JsonObject c : s.courses) {
            if (id.equals(str(c, "id")) || id.equals(str(c, "coueseVideoId"))) {
                return true;
            }
            if (c.has("chapters")) {
                for (JsonElement e : c.getAsJsonArray("chapters")) {
                    JsonObject ch = e.getAsJsonObject();
                    if (id.equals(str(ch, "id")) || id.equals(str(ch, "coueseVideoId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private JsonObject comment(Http.Req r) {
        JsonObject u = s.requireUser(r);
        String master = r.need("masterId", "评论对象不存在");
        String text = r.need("content", "请输入评论内容");
        if (text.length() > 500) {
            throw refuse("评论内容不能超过500字");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("c"));
        c.addProperty("userId", str(u, "id"));
        c.addProperty("content", text);
        c.addProperty("createDate", Store.now());
        JsonObject parent = Store.find(s.comments, master);
        if (parent != null) {
            // a reply: to the comment itself, or (with toUserId) to someone in its thread
            if (!str(parent, "parentId").isEmpty()) {
                parent = Store.find(s.comments, str(parent, "parentId"));
            }
            String to = r.p("toUserId");
            if (!to.isEmpty() && Store.find(s.users, to) == null) {
                throw refuse("回复的用户不存在");
            }
            c.addProperty("parentId", str(parent, "id"));
            c.addProperty("commentType", to.isEmpty() ? "0" : "1");
            c.addProperty("toUserId", to.isEmpty() ? str(parent, "userId") : to);
        } else if (commentable(master)) {
            c.addProperty("masterId", master);
            c.addProperty("commentType", "0");
        } else {
            throw refuse("评论对象不存在");
        }
        s.comments.add(c);
        return ok(parent == null ? "评论成功" : "回复成功", null);
    }

    private JsonObject like(Http.Req r) {
        JsonObject u = s.requireUser(r);
        JsonObject c = Store.find(s.comments, r.need("masterId", "评论不存在"));
        if (c == null) {
            throw refuse("评论不存在");
        }
        String key = str(u, "id") + "|" + str(c, "id");
        if (s.likes.remove(key)) {
            return ok("已取消点赞", null);
        }
        s.likes.add(key);
        return ok("点赞成功", null);
    }

    // ---- follows and sign-ups ----

    private JsonObject follow(Http.Req r) {
        JsonObject u = s.requireUser(r);
        JsonObject t = Store.find(s.tribes, r.need("id", "部落不存在"));
        if (t == null) {
            throw refuse("部落不存在");
        }
        String key = str(u, "id") + "|" + str(t, "id");
        JsonObject d = new JsonObject();
        // data.code: 0 now followed, 1 no longer followed
        if (s.follows.remove(key)) {
            d.addProperty("code", 1);
            return ok("取消关注成功", d);
        }
        s.follows.add(key);
        d.addProperty("code", 0);
        return ok("关注成功", d);
    }

    private JsonObject join(Http.Req r) {
        JsonObject u = s.requireUser(r);
        JsonObject n = Store.find(s.news, r.need("newsId", "活动不存在"));
        if (n == null) {
            throw refuse("活动不存在");
        }
        if (!n.has("signUp") || !n.get("signUp").getAsBoolean()) {
            throw refuse("该内容不是可报名的活动");
        }
        if (ContentApi.deadline(n) <= Store.now()) {
            throw refuse("活动已结束，无法报名");
        }
        for (JsonObject j : s.signups) {
            if (str(j, "newsId").equals(str(n, "id")) && str(j, "userId").equals(str(u, "id"))) {
                throw refuse("您已报名该活动");
            }
        }
        JsonObject j = new JsonObject();
        long now = Store.now();
        j.addProperty("id", s.nextId("j"));
        j.addProperty("newsId", str(n, "id"));
        j.addProperty("userId", str(u, "id"));
        j.addProperty("userName", str(u, "nickname"));
        j.addProperty("mobile", str(u, "mobile"));
        j.addProperty("participateChannel", "APP");
        j.addProperty("participateDatetime", now);
        j.addProperty("createDate", now);
        j.addProperty("updateDate", now);
        j.addProperty("isDrop", 0);
        j.addProperty("version", 0);
        s.signups.add(j);
        return ok("报名成功", null);
    }

    // ---- covers (brand and project recommendations) ----

    private JsonObject saveCover(Http.Req r) {
        JsonObject u = s.requireUser(r);
        String title = r.need("coverFirstTitel", "请输入名称");
        String type = r.need("newsType", "请选择自荐类型");
        String id = r.p("id");
        JsonObject c;
        String msg;
        long now = Store.now();
        if (!id.isEmpty()) {
            c = Store.find(s.covers, id);
            if (c == null) {
                throw refuse("内容不存在");
            }
            if (!str(u, "id").equals(str(c, "createUserId"))) {
                throw refuse("只能修改自己提交的内容");
            }
            msg = "修改成功";
        } else {
            c = new JsonObject();
            c.addProperty("id", s.nextId("cv"));
            c.addProperty("createUserId", str(u, "id"));
            c.addProperty("createUserName", str(u, "nickname"));
            c.addProperty("createDate", now);
            c.addProperty("coverDatetime", now);
            c.addProperty("readCount", 0);
            c.addProperty("coverStatus", "1");
            s.covers.add(c);
            msg = "提交成功";
        }
        for (String f : COVER_FIELDS) {
            if (r.params.containsKey(f)) {
                c.addProperty(f, r.p(f));
            }
        }
        c.addProperty("coverFirstTitel", title);
        c.addProperty("newsType", type);
        if (str(c, "coverSummary").isEmpty()) {
            String text = str(c, "coverContent").replaceAll("<[^>]*>", "");
            c.addProperty("coverSummary", text.length() > 40 ? text.substring(0, 40) : text);
        }
        if (str(c, "minType").isEmpty() && !str(c, "region").isEmpty()) {
            c.addProperty("minType", str(c, "region"));
        }
        c.addProperty("updateDate", now);
        c.addProperty("updateUserId", str(u, "id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", str(c, "id"));
        return ok(msg, d);
    }

    // ---- files ----

    private JsonObject upload(Http.Req r) {
        if (r.files.isEmpty()) {
            throw refuse("请选择要上传的文件");
        }
        JsonArray a = new JsonArray();
        for (Http.Part p : r.files) {
            if (p.bytes.length == 0) {
                throw refuse("文件内容为空");
            }
            if (p.bytes.length > 20 * 1024 * 1024) {
                throw refuse("文件不能超过20M");
            }
            JsonObject f = s.saveFile(p.fileName, p.contentType, p.bytes);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(f, "id"));
            o.addProperty("fileName", str(f, "fileName"));
            o.addProperty("url", str(f, "url"));
            a.add(o);
        }
        return ok("上传成功", a);
    }

    private JsonObject deleteFile(Http.Req r) {
        String id = r.need("id", "文件不存在");
        if (s.uploads.remove(id) == null) {
            throw refuse("文件不存在");
        }
        s.fileBytes.remove(id);
        return ok("删除成功", null);
    }

    // ---- courses: collection and watch history ----

    private JsonObject course(String id) {
        JsonObject c = Store.find(s.courses, id);
        if (c == null) {
            throw refuse("课程不存在");
        }
        return c;
    }

    private JsonObject collect(Http.Req r) {
        JsonObject u = s.requireUser(r);
        JsonObject c = course(r.need("masterId", "课程不存在"));
        String key = str(u, "id") + "|" + str(c, "id");
        if (s.collections.remove(key) != null) {
            return ok("已取消收藏", null);
        }
        s.collections.put(key, Store.now());
        return ok("收藏成功", null);
    }

    private JsonObject watched(Http.Req r) {
        JsonObject u = s.requireUser(r);
        String id = r.need("courseId", "课程不存在");
        JsonObject course = null;
        JsonObject chapter = null;
        for (JsonObject c : s.courses) {
            if (id.equals(str(c, "id"))) {
                course = c;
            }
            if (c.has("chapters")) {
                for (JsonElement e : c.getAsJsonArray("chapters")) {
                    if (id.equals(str(e.getAsJsonObject(), "id"))) {
                        course = c;
                        chapter = e.getAsJsonObject();
                    }
                }
            }
        }
        if (course == null) {
            throw refuse("课程不存在");
        }
        if (chapter == null && course.has("chapters") && course.getAsJsonArray("chapters").size() > 0) {
            chapter = course.getAsJsonArray("chapters").get(0).getAsJsonObject();
        }
        String chapterId = chapter == null ? str(course, "id") : str(chapter, "id");
        for (Iterator<JsonObject> it = s.history.iterator(); it.hasNext(); ) {
            JsonObject h = it.next();
            if (str(h, "userId").equals(str(u, "id")) && str(h, "chapterId").equals(chapterId)) {
                it.remove();
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("userId", str(u, "id"));
        h.addProperty("courseId", str(course, "id"));
        h.addProperty("chapterId", chapterId);
        h.addProperty("viewDate", Store.now());
        s.history.add(0, h);
        course.addProperty("viewCount", Store.num(course, "viewCount") + 1);
        return ok("已记录", null);
    }

    private JsonObject myCourses(Http.Req r) {
        JsonObject u = s.requireUser(r);
        String type = r.p("type", "history");
        String me = str(u, "id");
        List<JsonObject> out = new ArrayList<JsonObject>();
        if ("history".equals(type)) {
            for (JsonObject h : s.history) {
                if (!me.equals(str(h, "userId"))) {
                    continue;
                }
                JsonObject c = Store.find(s.courses, str(h, "courseId"));
                if (c == null) {
                    continue;
                }
                JsonObject o = content.courseOut(c);
                JsonObject ch = null;
                if (c.has("chapters")) {
                    for (JsonElement e : c.getAsJsonArray("chapters")) {
                        if (str(e.getAsJsonObject(), "id").equals(str(h, "chapterId"))) {
                            ch = e.getAsJsonObject();
                        }
                    }
                }
                if (ch != null) {
                    for (String k : new String[]{"id", "courseTitle", "couesePreach", "courseDescription",
                            "coueseVideoId", "courseDuration"}) {
                        if (ch.has(k)) {
                            o.add(k, ch.get(k).deepCopy());
                        }
                    }
                }
                o.addProperty("parentId", str(c, "id"));
                o.addProperty("viewDate", Store.date(Store.num(h, "viewDate"), "yyyy-MM-dd HH:mm"));
                out.add(o);
            }
        } else if ("collection".equals(type)) {
            List<String> keys = new ArrayList<String>(s.collections.keySet());
            for (int i = keys.size() - 1; i >= 0; i--) {
                String k = keys.get(i);
                if (!k.startsWith(me + "|")) {
                    continue;
                }
                JsonObject c = Store.find(s.courses, k.substring(me.length() + 1));
                if (c != null) {
                    JsonObject o = content.courseOut(c);
                    long at = s.collections.get(k);
                    o.addProperty("createDate", at);
                    o.addProperty("viewDate", Store.date(at, "yyyy-MM-dd HH:mm"));
                    out.add(o);
                }
            }
        } else {
            throw refuse("类型参数错误");
        }
        Store.Paged p = Store.page(out, r, 10);
        JsonObject d = new JsonObject();
        d.addProperty("totalPage", p.totalPage);
        d.add("courseList", Store.array(p.items));
        return ok(d);
    }
}
