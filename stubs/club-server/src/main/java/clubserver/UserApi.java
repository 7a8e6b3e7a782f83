// Stand-in replacement of the club's server (湾商汇) for local runs: users and members — SMS codes,
// register, login, user info, edits, passwords, points, the membership application and the
// members' thumbs-up votes, member levels, the bank account, payment orders and evidence.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static clubserver.Http.ok;
import static clubserver.Http.refuse;
import static clubserver.Store.str;

final class UserApi {

    private static final String SDK = "/wsjlbWeb/1026/appSDK/";
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private final Store s;

    UserApi(Store s) {
        this.s = s;
    }

    void register(Map<String, Http.Route> routes) {
        routes.put(SDK + "getMobileCode", r -> mobileCode(r));
        routes.put(SDK + "getMobileCodeConfig", r -> codeConfig());
        routes.put(SDK + "newRegister", r -> newRegister(r));
        routes.put(SDK + "login", r -> login(r));
        routes.put(SDK + "getUserInfo", r -> ok(userInfo(s.requireUser(r), r.p("TGC"))));
        routes.put(SDK + "editUserInfo", r -> editUserInfo(r));
        routes.put(SDK + "updatePwd", r -> updatePwd(r));
        routes.put(SDK + "resetPwdByMobile", r -> resetPwd(r));
        routes.put(SDK + "RpMemPoints", r -> points(r));
        routes.put(SDK + "initiate", r -> apply(r));
        routes.put(SDK + "getUserInfoList", r -> members(r));
        routes.put(SDK + "getUserThumbsList", r -> candidates(r));
        routes.put(SDK + "toVoteUser", r -> thumbUp(r));
        routes.put(SDK + "getMemberLevel", r -> levels(r));
        routes.put(SDK + "getBankAccountInfo", r -> {
            s.requireUser(r);
            return ok(s.config.getAsJsonObject("bank").deepCopy());
        });
        routes.put(SDK + "uploadImgsForAndroid", r -> uploadImg(r));
        routes.put(SDK + "submitPayInfo", r -> evidence(r));
        routes.put("/wsjlbWeb/1026/pay/mobile/prepay", r -> prepay(r));
        routes.put("/wsjlbWeb/1026/pay/mobile/admire", r -> admire(r));
    }

    // ---- codes, register, login ----

    private static String checkMobile(Http.Req r) {
        String mobile = r.need("mobile", "请输入手机号码");
        if (!MOBILE.matcher(mobile).matches()) {
            throw refuse("请输入正确的手机号码");
        }
        return mobile;
    }

    private static void checkNewPassword(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw refuse("密码长度应为6-20位");
        }
    }

    private JsonObject mobileCode(Http.Req r) {
        String mobile = checkMobile(r);
        String type = r.p("type", "01");
        boolean taken = s.userByMobile(mobile) != null;
        String purpose;
        if ("02".equals(type)) {
            if (!taken) {
                throw refuse("该手机号未注册");
            }
            purpose = "找回密码";
        } else {
            if (taken) {
                throw refuse("该手机号已注册");
            }
            purpose = "03".equals(type) ? "申请入会" : "注册";
        }
        String code = s.issueCode(mobile, type);
        System.out.println("[短信] 发送到 " + mobile + "（" + purpose + "）：您的验证码是 " + code + "，10分钟内有效。");
        return ok("验证码发送成功", null);
    }

    private JsonObject codeConfig() {
        JsonObject d = new JsonObject();
        d.addProperty("isNeedCode", s.codesOn() ? "1" : "0");
        return ok(d);
    }

    private JsonObject newRegister(Http.Req r) {
        String mobile = checkMobile(r);
        String pwd = r.need("password", "请输入密码");
        checkNewPassword(pwd);
        if (s.userByMobile(mobile) != null) {
            throw refuse("该手机号已注册");
        }
        if (s.codesOn()) {
            s.useCode(mobile, "01", r.need("validateCode", "请输入验证码"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", s.nextId("u"));
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", r.p("nickname", "用户" + mobile.substring(7)));
        u.addProperty("sex", 0);
        u.addProperty("company", r.p("company"));
        u.addProperty("duties", r.p("duties"));
        u.addProperty("levelCode", "00");
        u.addProperty("points", 0);
        u.addProperty("createDate", Store.now());
        u.addProperty("visitingCard", s.saveImageText(r.p("visitingCard"), "card"));
        s.setPassword(u, pwd);
        s.users.add(u);
        return ok("注册成功", null);
    }

    private JsonObject login(Http.Req r) {
        String mobile = r.need("mobile", "请输入手机号码");
        String pwd = r.need("password", "请输入密码");
        JsonObject u = s.userByMobile(mobile);
        if (u == null) {
            throw refuse("该手机号未注册");
        }
        if (!s.checkPassword(u, pwd)) {
            throw refuse("密码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("tgc", s.login(u));
        return ok("登录成功", d);
    }

    // ---- the user's own data ----

    String levelName(JsonObject u) {
        String code = str(u, "levelCode");
        for (JsonObject l : s.levels) {
            if (code.equals(str(l, "levelCode"))) {
                return str(l, "levelName");
            }
        }
        switch (code) {
            case "90":
                return "入会审核中";
            case "91":
                return "待缴费";
            case "92":
                return "缴费审核中";
            default:
                return "注册用户";
        }
    }

    static String head(JsonObject u) {
        String h = str(u, "head");
        return h.isEmpty() ? "{base}/wsjlbWeb/static/img/head-" + str(u, "id") + ".png" : h;
    }

    String tribeName(String id) {
        return str(Store.find(s.tribes, id), "tribeName");
    }

    JsonObject userInfo(JsonObject u, String tgc) {
        JsonObject d = new JsonObject();
        d.addProperty("id", str(u, "id"));
        d.addProperty("tgc", tgc);
        d.addProperty("mobile", str(u, "mobile"));
        d.addProperty("nickname", str(u, "nickname"));
        d.addProperty("sex", Store.num(u, "sex"));
        d.addProperty("head", head(u));
        d.addProperty("visitingCard", str(u, "visitingCard"));
        d.addProperty("memCardMum", str(u, "memCardMum"));
        d.addProperty("levelCode", str(u, "levelCode"));
        d.addProperty("levelName", levelName(u));
        d.addProperty("iconPath", "{base}/wsjlbWeb/static/img/level-" + str(u, "levelCode") + ".png");
        d.addProperty("company", str(u, "company"));
        d.addProperty("duties", str(u, "duties"));
        d.addProperty("email", str(u, "email"));
        d.addProperty("points", Store.num(u, "points"));
        d.addProperty("localTribeName", tribeName(str(u, "localTribe")));
        d.addProperty("professionalTribeName", tribeName(str(u, "professionalTribe")));
        return d;
    }

    private JsonObject editUserInfo(Http.Req r) {
        JsonObject u = s.requireUser(r);
        int changed = 0;
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String key = e.getKey();
            String v = e.getValue() == null ? "" : e.getValue().trim();
            switch (key) {
                case "nickname":
                    if (v.isEmpty()) {
                        throw refuse("昵称不能为空");
                    }
                    if (v.length() > 20) {
                        throw refuse("昵称不能超过20个字");
                    }
                    u.addProperty("nickname", v);
                    break;
                case "sex":
                    if (!"1".equals(v) && !"2".equals(v)) {
                        throw refuse("请选择性别");
                    }
                    u.addProperty("sex", Integer.parseInt(v));
                    break;
                case "head":
                case "visitingCard":
                    if (v.isEmpty()) {
                        throw refuse("请选择图片");
                    }
                    u.addProperty(key, s.saveImageText(v, key));
                    break;
                case "company":
                case "duties":
                case "email":
                case "birthday":
                    u.addProperty(key, v);
                    break;
                default:
                    continue;
            }
            changed++;
        }
        if (changed == 0) {
            throw refuse("没有要修改的信息");
        }
        return ok("修改成功", null);
    }

    private JsonObject updatePwd(Http.Req r) {
        JsonObject u = s.requireUser(r);
        String oldPwd = r.need("oldPwd", "请输入原密码");
        String newPwd = r.need("newPwd", "请输入新密码");
        if (!s.checkPassword(u, oldPwd)) {
            throw refuse("原密码错误");
        }
        if (oldPwd.equals(newPwd)) {
            throw refuse("新密码不能与原密码相同");
        }
        checkNewPassword(newPwd);
        s.setPassword(u, newPwd);
        return ok("密码修改成功", null);
    }

    private JsonObject resetPwd(Http.Req r) {
        String mobile = checkMobile(r);
        String code = r.need("code", "请输入验证码");
        String newPwd = r.need("newPwd", "请输入新密码");
        checkNewPassword(newPwd);
        JsonObject u = s.userByMobile(mobile);
        if (u == null) {
            throw refuse("该手机号未注册");
        }
        s.useCode(mobile, "02", code);
        s.setPassword(u, newPwd);
        // the old logins end with the old password
        for (Iterator<Map.Entry<String, String>> it = s.tgcs.entrySet().iterator(); it.hasNext(); ) {
            if (str(u, "id").equals(it.next().getValue())) {
                it.remove();
            }
        }
        return ok("密码重置成功，请重新登录", null);
    }

    private JsonObject points(Http.Req r) {
        JsonObject u = Store.find(s.users, r.need("ids", "用户不存在"));
        if (u == null) {
            throw refuse("用户不存在");
        }
        int change;
        try {
            change = Integer.parseInt(r.need("changemempoints", "积分参数错误"));
        } catch (NumberFormatException e) {
            throw refuse("积分参数错误");
        }
        long total = Store.num(u, "points") + change;
        if (total < 0) {
            throw refuse("积分不足");
        }
        u.addProperty("points", total);
        JsonObject d = new JsonObject();
        d.addProperty("points", total);
        d.addProperty("change", change);
        d.addProperty("findType", r.p("findType"));
        return ok(change >= 0 ? "积分增加" + change : "积分扣除" + (-change), d);
    }

    // ---- membership: the application, the members' thumbs-up, levels ----

    private JsonObject apply(Http.Req r) {
        String nickname = r.need("nickname", "请输入姓名");
        String mobile = checkMobile(r);
        String password = r.need("password", "请输入密码");
        checkNewPassword(password);
        String company = r.need("company", "请输入公司名称");
        String duties = r.need("duties", "请输入职务");
        String localTribe = r.need("localTribe", "请选择地方分部");
        String referee = r.need("referee", "请填写推荐人");
        if (Store.find(s.tribes, localTribe) == null) {
            throw refuse("请选择地方分部");
        }
        if (s.userByMobile(mobile) != null) {
            throw refuse("该手机号已注册");
        }
        if (s.codesOn()) {
            s.useCode(mobile, "03", r.need("validateCode", "请输入验证码"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", s.nextId("u"));
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", nickname);
        u.addProperty("sex", Http.toInt(r.p("sex"), 0));
        u.addProperty("birthday", r.p("birthday"));
        u.addProperty("email", r.p("email"));
        u.addProperty("company", company);
        u.addProperty("duties", duties);
        u.addProperty("comType", r.p("comType"));
        u.addProperty("localTribe", localTribe);
        u.addProperty("professionalTribe", r.p("professionalTribe"));
        u.addProperty("referee", referee);
        JsonObject resume = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().startsWith("help_") || "resumeArr".equals(e.getKey())) {
                resume.addProperty(e.getKey(), e.getValue());
            }
        }
        u.add("application", resume);
        u.addProperty("levelCode", "90");
        u.addProperty("points", 0);
        u.addProperty("createDate", Store.now());
        s.setPassword(u, password);
        s.users.add(u);
        return ok("申请已提交，请等待会员投票", null);
    }

    private static final Pattern YEAR_MONTH = Pattern.compile("(\\d{4})\\D?(\\d{1,2})");

    private JsonObject members(Http.Req r) {
        String local = r.p("localTribe");
        String major = r.p("professionalTribe");
        String month = "";
        Matcher m = YEAR_MONTH.matcher(r.p("beginTime"));
        if (m.find()) {
            month = m.group(1) + "-" + (m.group(2).length() == 1 ? "0" : "") + m.group(2);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : s.users) {
            if (!Store.isMember(u)
                    || (!local.isEmpty() && !local.equals(str(u, "localTribe")))
                    || (!major.isEmpty() && !major.equals(str(u, "professionalTribe")))
                    || (!month.isEmpty() && !month.equals(Store.date(Store.num(u, "joinDate"), "yyyy-MM")))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(u, "id"));
            o.addProperty("head", head(u));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("duties", str(u, "duties"));
            o.addProperty("company", str(u, "company"));
            o.addProperty("localTribeName", tribeName(str(u, "localTribe")));
            o.addProperty("professionalTribeName", tribeName(str(u, "professionalTribe")));
            o.addProperty("levelName", levelName(u));
            o.addProperty("beginTime", Store.date(Store.num(u, "joinDate"), "yyyy-MM-dd"));
            out.add(o);
        }
        Store.Paged p = Store.page(out, r, 10);
        JsonObject d = new JsonObject();
        d.addProperty("totalPage", p.totalPage);
        d.add("list", Store.array(p.items));
        return ok(d);
    }

    private int needThumbs() {
        return Math.max(1, (int) Store.num(s.config, "needThumbsNumber"));
    }

    private JsonArray voters(String hostId) {
        JsonArray a = new JsonArray();
        for (String id : s.thumbsOf(hostId)) {
            JsonObject v = Store.find(s.users, id);
            if (v != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("head", head(v));
                o.addProperty("nickname", str(v, "nickname"));
                a.add(o);
            }
        }
        return a;
    }

    private JsonObject candidates(Http.Req r) {
        JsonObject me = s.requireUser(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : s.users) {
            if (!"90".equals(str(u, "levelCode"))) {
                continue;
            }
            String id = str(u, "id");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("company", str(u, "company"));
            o.addProperty("duties", str(u, "duties"));
            o.addProperty("visitingCard", str(u, "visitingCard"));
            o.addProperty("head", head(u));
            o.addProperty("alreadyVoteNumber", s.thumbsOf(id).size());
            o.addProperty("needThumbsNumber", String.valueOf(needThumbs()));
            o.addProperty("isVote", s.thumbsOf(id).contains(str(me, "id")) ? "1" : "0");
            o.add("alreadyVoteUser", voters(id));
            out.add(o);
        }
        Store.Paged p = Store.page(out, r, 10);
        JsonObject d = new JsonObject();
        d.addProperty("totalPage", p.totalPage);
        d.add("memberList", Store.array(p.items));
        return ok(d);
    }

    private JsonObject thumbUp(Http.Req r) {
        JsonObject me = s.requireUser(r);
        JsonObject host = Store.find(s.users, r.need("hostUserId", "请选择投票对象"));
        if (host == null || !"90".equals(str(host, "levelCode"))) {
            throw refuse("该用户不在待投票名单中");
        }
        String meId = str(me, "id");
        if (meId.equals(str(host, "id"))) {
            throw refuse("不能给自己投票");
        }
        if (!Store.isMember(me)) {
            throw refuse("只有正式会员才能投票");
        }
        LinkedHashSet<String> set = s.thumbsOf(str(host, "id"));
        String msg;
        if (set.remove(meId)) {
            msg = "已取消投票";
        } else {
            set.add(meId);
            msg = "投票成功";
            if (set.size() >= needThumbs()) {
                host.addProperty("levelCode", "91");
                msg = "投票成功，该用户已获得足够票数";
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("alreadyVoteNumber", set.size());
        d.add("userList", voters(str(host, "id")));
        return ok(msg, d);
    }

    private JsonObject levels(Http.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject l : s.levels) {
            JsonObject o = l.deepCopy();
            o.remove("content");
            o.addProperty("iconPath", "{base}/wsjlbWeb/static/img/level-" + str(l, "levelCode") + ".png");
            a.add(o);
        }
        return ok(a);
    }

    // ---- payments: orders stay unpaid; evidence waits for review ----

    private JsonObject uploadImg(Http.Req r) {
        s.requireUser(r);
        String url = s.saveImageText(r.need("img", "请选择图片"), "evidence");
        JsonObject d = new JsonObject();
        d.addProperty("url", url);
        return ok("上传成功", d);
    }

    private JsonObject level(Http.Req r) {
        JsonObject l = Store.find(s.levels, r.need("levelId", "请选择会员级别"));
        if (l == null) {
            throw refuse("请选择会员级别");
        }
        return l;
    }

    private JsonObject evidence(Http.Req r) {
        JsonObject u = s.requireUser(r);
        JsonObject l = level(r);
        String voucher = r.need("voucherPath", "请上传支付凭证");
        JsonObject e = new JsonObject();
        e.addProperty("id", s.nextId("e"));
        e.addProperty("userId", str(u, "id"));
        e.addProperty("levelId", str(l, "id"));
        e.addProperty("voucherPath", voucher);
        e.addProperty("status", "待审核");
        e.addProperty("createDate", Store.now());
        s.evidences.add(e);
        if (!Store.isMember(u)) {
            u.addProperty("levelCode", "92");
        }
        System.out.println("[缴费凭证] " + str(u, "nickname") + " 申请 " + str(l, "levelName") + "，凭证 " + voucher);
        return ok("提交成功，请等待审核", null);
    }

    private JsonObject order(JsonObject u, String kind, String targetKey, String targetId, String price, Http.Req r) {
        String payType = r.need("payType", "请选择支付方式").toUpperCase();
        if (!"WEIXIN".equals(payType) && !"ALIPAY".equals(payType)) {
            throw refuse("不支持的支付方式");
        }
        JsonObject o = new JsonObject();
        String no = "WSH" + Store.date(Store.now(), "yyyyMMddHHmmss") + s.nextId("");
        o.addProperty("orderNo", no);
        o.addProperty("userId", str(u, "id"));
        o.addProperty("kind", kind);
        o.addProperty(targetKey, targetId);
        o.addProperty("price", price);
        o.addProperty("payType", payType);
        o.addProperty("deviceType", r.p("deviceType", "ANDROID"));
        o.addProperty("status", "UNPAID");
        o.addProperty("createDate", Store.now());
        s.orders.add(o);
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", no);
        d.addProperty("price", price);
        d.addProperty("payType", payType);
        d.addProperty("status", "UNPAID");
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        // The WeChat Pay fields only have the shape of an app payment request: WeChat Pay needs a
        // sign computed from the other fields with the merchant's key, while here sign is just
        // "local-" followed by the nonce, and the appid and partnerid are fixed strings.
        if ("WEIXIN".equals(payType)) {
            d.addProperty("appid", "wx-local-stand-in");
            d.addProperty("partnerid", "local");
            d.addProperty("prepayid", "prepay-" + no);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", nonce);
            d.addProperty("timestamp", String.valueOf(Store.now() / 1000));
            d.addProperty("sign", "local-" + nonce);
        } else {
            // Alipay's app payment expects an order string signed with the merchant's RSA key;
            // this one holds a fixed app_id and a sign of "local-" plus the nonce, so it only
            // imitates that string's form.
            String info = "app_id=local-stand-in&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + price + "&subject=" + kind + "&sign=local-" + nonce;
            d.addProperty("orderInfo", info);
            d.addProperty("alipayOrderInfo", info);
        }
        System.out.println("[订单] " + no + " " + kind + " ¥" + price + " " + payType + "（未支付）");
        return ok("下单成功", d);
    }

    private static String money(String v) {
        try {
            double m = Double.parseDouble(v);
            if (m <= 0 || m > 100000000) {
                throw refuse("请输入正确的金额");
            }
            return String.format("%.2f", m);
        } catch (NumberFormatException e) {
            throw refuse("请输入正确的金额");
        }
    }

    private JsonObject prepay(Http.Req r) {
        JsonObject u = s.requireUser(r);
        JsonObject l = level(r);
        // the level's fee is the price; the one the app sends must agree with it
        String fee = money(str(l, "annualFee"));
        if (!r.p("price").isEmpty() && !money(r.p("price")).equals(fee)) {
            throw refuse("支付金额与会员级别不符");
        }
        return order(u, "会员费-" + str(l, "levelName"), "levelId", str(l, "id"), fee, r);
    }

    private JsonObject admire(Http.Req r) {
        JsonObject u = s.requireUser(r);
        String price = money(r.need("price", "请输入打赏金额"));
        String newsId = r.need("newsId", "内容不存在");
        if (Store.find(s.news, newsId) == null && Store.find(s.covers, newsId) == null) {
            throw refuse("内容不存在");
        }
        return order(u, "打赏", "newsId", newsId, price, r);
    }
}
