// Stand-in for the app's HTTP server: a JDK HttpServer on 127.0.0.1 (free port) that keeps its data in memory, loaded from /appserver/seed.json.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 协议：POST /api/<编号>，表单参数（登录后带 myId 和 token），回复 {"code","err_code","err_info","data"}；
 * POST /upload?token=&key=&x:type= 保存上传的文件并回复 {"key"}（x:type 3 是头像：成为上传凭证所属用户的头像，
 * 如同上传服务回调应用服务器）；GET /files/<key> 取回上传的文件，或随 seed.json 发布的页面（about.html），
 * 或种子数据里提到的图片（都用同一张占位图 placeholder.png）；
 * GET /spview/resgiterUser.do 是用户协议页（agreement.html）；
 * POST /notify?orderId= 是支付渠道的付款通知（同 payOrder）。
 * <p>
 * 种子数据（seed.json，其中的 $SERVER 换成本服务的地址）：
 * - 测试账号（未登录状态）：手机 13800000000，密码 123456，用户id 10001，余额 200 金币
 * - 第二个账号：手机 13800000002，密码 123456，用户id 10002
 * - 客服：用户id 10000，环信id 1505723209128164（不出现在列表里）
 * - 8 个主播 10002-10009，状态 1空闲 2忙碌 3离线，部分有照片和视频（status 1审核中 2通过 3未通过）
 * - 10009 有 11 条评论（每页 10 条时分两页）
 * - 顶部标签 1推荐(按热度) 2最新(按注册先后) 3关注(我关注的人)；没有底部标签（底部五个 tab 由应用自己排好）
 * 支付不经过真实渠道：payOrder(orderId) 模拟支付回调，给下单人加金币。
 */
public class AppServer {
    private final HttpServer server;
    private final String base;
    private final String seedText;
    private final JSONObject seed;
    private final JSONArray users, follows, blacklist, pics, comments, calls;
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> serviceCalls = new ArrayList<>();
    /** 上传凭证 -> 申请它的用户id */
    private final Map<String, String> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId;

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = AppServer.class.getResourceAsStream("/appserver/seed.json")) {
            seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("$SERVER", base);
        }
        seed = JSON.parseObject(seedText);
        users = seed.getJSONArray("users");
        follows = seed.getJSONArray("follows");
        blacklist = seed.getJSONArray("blacklist");
        pics = seed.getJSONArray("pics");
        comments = seed.getJSONArray("comments");
        calls = seed.getJSONArray("calls");
        for (int i = 0; i < users.size(); i++) {
            nextId = Math.max(nextId, Integer.parseInt(users.getJSONObject(i).getString("userId")) + 1);
        }
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject reply;
                synchronized (AppServer.this) {
                    reply = api(Integer.parseInt(ex.getRequestURI().getPath().substring(5)), p);
                }
                send(ex, 200, JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                synchronized (AppServer.this) {
                    String owner = uploadTokens.get(q.get("token"));
                    if (owner == null) {
                        send(ex, 401, "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    // When the key is missing or empty, this stub makes up a random UUID, whereas
                    // Qiniu, given no key, names the file after its content hash by default.
                    String key = q.get("key") == null || q.get("key").isEmpty() ? UUID.randomUUID().toString() : q.get("key");
                    // This stub silently replaces a file stored under an existing key. Qiniu
                    // refuses an existing key whose content differs (error 614), unless the upload
                    // token's scope names that exact key.
                    files.put(key, body);
                    if ("3".equals(q.get("x:type"))) {
                        user("userId", owner).put("face", base + "/files/" + key);
                    }
                    // This stub's reply holds only the key, while Qiniu's default upload reply
                    // also carries the file's hash.
                    send(ex, 200, ("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/notify", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                boolean paid = payOrder(form(ex.getRequestURI().getRawQuery()).get("orderId"));
                send(ex, 200, ("{\"paid\":" + paid + "}").getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String name = ex.getRequestURI().getPath().substring(7);
                byte[] body;
                synchronized (AppServer.this) {
                    body = files.get(name);
                }
                if (body == null && name.endsWith(".html")) {
                    body = shipped(name);
                } else if (body == null && name.endsWith(".jpg") && seedText.contains(base + "/files/" + name + "\"")) {
                    body = shipped("placeholder.png");
                }
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body);
            }
        });
        server.createContext("/spview/resgiterUser.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                send(ex, 200, shipped("agreement.html"));
            }
        });
    }

    /**
     * 启动服务，并让应用和上传 SDK 指向它
     */
    public static AppServer start() {
        try {
            AppServer s = new AppServer();
            s.server.start();
            com.tellevel.live.util.Constant.SERVER_URL = s.base;
            com.qiniu.android.storage.UploadManager.host = s.base;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * 支付渠道的回调：订单付款成功，按订单金额给下单人加金币。未知或已付的订单返回 false
     */
    public synchronized boolean payOrder(String orderId) {
        for (JSONObject o : orders) {
            if (o.getString("orderId").equals(orderId) && !o.getBooleanValue("paid")) {
                o.put("paid", true);
                JSONObject u = user("userId", o.getString("userId"));
                u.put("balance", u.getIntValue("balance") + o.getIntValue("coin"));
                return true;
            }
        }
        return false;
    }

    /**
     * 收到的联系客服请求（10059）条数
     */
    public synchronized int serviceCallCount() {
        return serviceCalls.size();
    }

    private JSONObject api(int action, Map<String, String> p) {
        JSONObject me = me(p);
        JSONObject u = user("userId", p.get("userId"));
        boolean needMe = action == 10005 || action == 10006 || action == 10012 || action == 10014 || action == 10015
                || action == 10017 || action == 10020 || action == 10030 || action == 10035 || action == 10037
                || action == 10040 || action == 10053 || action == 10054 || action == 10059 || action == 10061;
        if (needMe && me == null) {
            return reply(false, "1001", "登录已失效，请重新登录", null);
        }
        switch (action) {
            case 10001: {
                JSONObject a = user("phone", p.get("phone"));
                if (a == null || !a.getString("pwd").equals(p.get("pwd"))) {
                    return reply(false, "1052", "账号或密码错误", null);
                }
                return ok(view(online(a), a));
            }
            case 10002:
                return ok(tags(null));
            case 10003: {
                if (user("phone", p.get("phone")) != null) {
                    return reply(false, "1003", "该手机号已注册", null);
                }
                JSONObject a = newUser("用户");
                a.put("phone", p.get("phone"));
                a.put("pwd", p.get("pwd"));
                a.put("sex", num(p.get("sex"), 1));
                a.put("inviteCode", p.get("inviteCode"));
                return ok(view(a, a));
            }
            case 10004:
                return user("phone", p.get("phone")) != null
                        ? reply(false, "1003", "该手机号已注册", null) : reply(true, "1006", "该手机号未注册", null);
            case 10005:
                return ok(tags(online(me)));
            case 10006:
                return ok(view(online(me), me));
            case 10007: {
                JSONObject tag = null;
                for (Object t : seed.getJSONObject("tags").getJSONArray("topTag")) {
                    if (((JSONObject) t).getIntValue("type") == num(p.get("tagType"), 0)) {
                        tag = (JSONObject) t;
                    }
                }
                if (tag == null) {
                    return reply(false, "1010", "标签不存在", null);
                }
                List<JSONObject> list;
                if ("follow".equals(tag.getString("list"))) {
                    list = me == null ? new ArrayList<JSONObject>() : related(me, 0);
                } else {
                    list = listed(me);
                    if ("hot".equals(tag.getString("list"))) {
                        list.sort(Comparator.comparingInt((JSONObject x) -> -x.getIntValue("hotValue")));
                    } else {
                        Collections.reverse(list);
                    }
                }
                return ok(views(page(list, p), me));
            }
            case 10008: {
                String kw = p.get("keyword") == null ? "" : p.get("keyword").trim();
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject x : listed(me)) {
                    if (!kw.isEmpty() && (x.getString("userId").equals(kw) || x.getString("nick").contains(kw))) {
                        list.add(x);
                    }
                }
                return ok(views(list, me));
            }
            case 10009: {
                List<JSONObject> list = new ArrayList<>();
                List<JSONObject> owners = listed(me);
                for (int i = pics.size() - 1; i >= 0; i--) {
                    JSONObject v = pics.getJSONObject(i);
                    JSONObject o = user("userId", v.getString("userId"));
                    if (v.getIntValue("type") == 2 && v.getIntValue("status") == 2 && owners.contains(o)) {
                        JSONObject sp = new JSONObject();
                        sp.put("videoId", v.getString("id"));
                        sp.put("videoUrl", v.getString("url"));
                        sp.put("cover", v.getString("cover"));
                        sp.put("price", v.getIntValue("price"));
                        sp.put("views", v.getIntValue("views"));
                        sp.put("comments", commentsOf(o.getString("userId")).size());
                        for (String k : new String[]{"userId", "nick", "face", "age", "sex", "address"}) {
                            sp.put(k, o.get(k));
                        }
                        list.add(sp);
                    }
                }
                return ok(page(list, p));
            }
            case 10010: {
                JSONObject a = user("phone", p.get("phone"));
                if (a == null) {
                    return reply(false, "1006", "该手机号还未注册", null);
                }
                a.put("pwd", p.get("pwd"));
                return ok("true");
            }
            case 10012: {
                String token = UUID.randomUUID().toString().replace("-", "");
                uploadTokens.put(token, me.getString("userId"));
                JSONObject d = new JSONObject();
                d.put("token", token);
                return ok(d);
            }
            case 10013: {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject x : listed(me)) {
                    if (x.getIntValue("state") != 3) {
                        list.add(x);
                    }
                }
                list.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("state")));
                return ok(views(page(list, p), me));
            }
            case 10014: {
                boolean made = num(p.get("type"), 0) == 0;
                List<JSONObject> list = new ArrayList<>();
                for (int i = calls.size() - 1; i >= 0; i--) {
                    JSONObject c = calls.getJSONObject(i);
                    if (c.getString(made ? "from" : "to").equals(me.getString("userId"))) {
                        JSONObject r = person(user("userId", c.getString(made ? "to" : "from")));
                        r.put("price", c.get("price"));
                        r.put("talkTime", c.get("talkTime"));
                        r.put("createTime", c.get("createTime"));
                        list.add(r);
                    }
                }
                return ok(page(list, p));
            }
            case 10015: {
                boolean paidByMe = num(p.get("type"), 0) == 0;
                List<JSONObject> list = new ArrayList<>();
                for (Object o : pics) {
                    JSONObject v = (JSONObject) o;
                    for (Object po : v.getJSONArray("paid")) {
                        JSONObject pay = (JSONObject) po;
                        String other = paidByMe ? v.getString("userId") : pay.getString("userId");
                        if ((paidByMe ? pay.getString("userId") : v.getString("userId")).equals(me.getString("userId"))) {
                            JSONObject r = person(user("userId", other));
                            r.put("videoId", v.getString("id"));
                            r.put("cover", v.getString("cover"));
                            r.put("price", pay.get("price"));
                            r.put("playTime", pay.get("time"));
                            list.add(r);
                        }
                    }
                }
                list.sort(Comparator.comparingLong((JSONObject x) -> -x.getLongValue("playTime")));
                return ok(page(list, p));
            }
            case 10016: {
                JSONArray list = new JSONArray();
                for (Object o : seed.getJSONArray("prices")) {
                    JSONObject r = new JSONObject();
                    r.put("price", o);
                    r.put("content", (Integer) o == 0 ? "免费" : o + "金币/分钟");
                    list.add(r);
                }
                return ok(list);
            }
            case 10017:
                if (!seed.getJSONArray("prices").contains(num(p.get("price"), -1))) {
                    return reply(false, "1011", "该价格不可选", null);
                }
                me.put("price", num(p.get("price"), 0));
                return ok(view(me, me));
            case 10018:
                return u == null ? reply(false, "1004", "用户不存在", null) : ok(view(u, me));
            case 10019: {
                if (u == null) { // 未登录时“我的”页以空 id 来取：没有这个人就没有照片和视频
                    return ok(new JSONArray());
                }
                List<JSONObject> list = new ArrayList<>();
                for (Object o : pics) {
                    JSONObject v = (JSONObject) o;
                    if (v.getString("userId").equals(u.getString("userId")) && v.getIntValue("type") == num(p.get("type"), 1)
                            && (u == me || v.getIntValue("status") == 2)) {
                        JSONObject r = new JSONObject();
                        for (String k : new String[]{"id", "url", "cover", "price", "status"}) {
                            r.put(k, v.get(k));
                        }
                        list.add(r);
                    }
                }
                return ok(page(list, p));
            }
            case 10020:
                if (u == null || u == me) {
                    return reply(false, "1012", "不能关注该用户", null);
                }
                remove(follows, me, u);
                if (num(p.get("ctype"), 0) == 1) {
                    follows.add(pair(me, u));
                }
                return ok("true");
            case 10022: {
                JSONObject d = new JSONObject();
                JSONArray goods = new JSONArray();
                for (Object o : seed.getJSONArray("goods")) {
                    JSONObject g = new JSONObject();
                    g.put("price", o);
                    g.put("coin", (Integer) o * seed.getIntValue("coinPerYuan"));
                    goods.add(g);
                }
                d.put("goods", goods);
                d.put("aliPay", seed.getBooleanValue("aliPay"));
                d.put("wxPay", seed.getBooleanValue("wxPay"));
                return ok(d);
            }
            case 10026: {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : commentsOf(p.get("userId"))) {
                    JSONObject r = person(user("userId", c.getString("userId")));
                    r.put("content", c.getString("content"));
                    r.put("createTime", c.get("createTime"));
                    list.add(r);
                }
                JSONObject d = new JSONObject();
                d.put("total", list.size());
                d.put("commentList", page(list, p));
                return ok(d);
            }
            case 10027: {
                JSONObject v = seed.getJSONObject("version");
                return newer(v.getString("version"), p.get("version")) ? ok(v) : reply(false, "1020", "已是最新版本", null);
            }
            case 10030:
                if (u == null || u == me) {
                    return reply(false, "1013", "不能拉黑该用户", null);
                }
                remove(blacklist, me, u);
                blacklist.add(pair(me, u));
                remove(follows, me, u);
                remove(follows, u, me);
                return ok("true");
            case 10034: {
                if (p.get("openId") == null || p.get("openId").isEmpty()) {
                    return reply(false, "1052", "授权信息异常，请重试", null);
                }
                JSONObject a = null;
                for (Object o : users) {
                    JSONObject x = (JSONObject) o;
                    if (p.get("openId").equals(x.getString("openId")) && String.valueOf(p.get("type")).equals(x.getString("openType"))) {
                        a = x;
                    }
                }
                if (a == null) {
                    a = newUser("用户");
                    a.put("openId", p.get("openId"));
                    a.put("openType", String.valueOf(p.get("type")));
                    a.put("nick", p.get("nick") == null || p.get("nick").isEmpty() ? a.getString("nick") : p.get("nick"));
                    a.put("face", p.get("icon") == null ? "" : p.get("icon"));
                    a.put("sex", num(p.get("sex"), 1));
                }
                return ok(view(online(a), a));
            }
            case 10035: {
                JSONObject v = pic(p.get("videoId"));
                if (v == null) {
                    return reply(false, "1030", "视频不存在", null);
                }
                if (needPay(v, me)) {
                    int price = v.getIntValue("price");
                    if (me.getIntValue("balance") < price) {
                        return reply(false, "1031", "余额不足", null);
                    }
                    JSONObject owner = user("userId", v.getString("userId"));
                    me.put("balance", me.getIntValue("balance") - price);
                    owner.put("balance", owner.getIntValue("balance") + price);
                    JSONObject pay = new JSONObject();
                    pay.put("userId", me.getString("userId"));
                    pay.put("price", price);
                    pay.put("time", System.currentTimeMillis());
                    v.getJSONArray("paid").add(pay);
                }
                v.put("views", v.getIntValue("views") + 1);
                return ok(v.getString("url"));
            }
            case 10037: {
                JSONObject v = pic(p.get("videoId"));
                return v == null ? reply(false, "1030", "视频不存在", null) : ok(String.valueOf(needPay(v, me)));
            }
            case 10039: {
                JSONObject a = user("imId", p.get("imId"));
                if (a == null) {
                    return reply(false, "1004", "用户不存在", null);
                }
                JSONObject d = new JSONObject();
                d.put("im_id", a.getString("imId"));
                d.put("user_id", a.getString("userId"));
                d.put("user_nick", a.getString("nick"));
                d.put("user_face", a.getString("face"));
                d.put("user_age", a.get("age"));
                d.put("user_sex", a.get("sex"));
                return ok(d);
            }
            case 10040: {
                int fen = num(p.get("price"), 0);
                int payType = num(p.get("payType"), 0);
                if (fen < 100 || !(payType == 5 && seed.getBooleanValue("aliPay") || payType == 2 && seed.getBooleanValue("wxPay"))) {
                    return reply(false, "1041", "下单失败", null);
                }
                JSONObject o = new JSONObject();
                o.put("orderId", System.currentTimeMillis() + "" + (orders.size() + 1));
                o.put("userId", me.getString("userId"));
                o.put("price", fen);
                o.put("payType", payType);
                o.put("coin", fen * seed.getIntValue("coinPerYuan") / 100);
                o.put("paid", false);
                // 支付渠道付款后通知这里
                o.put("notifyUrl", base + "/notify?orderId=" + o.getString("orderId"));
                orders.add(o);
                return ok(o);
            }
            case 10050: {
                JSONObject s = seed.getJSONObject("sensitive");
                return s.getIntValue("version") > num(p.get("version"), 0) ? ok(s) : reply(false, "1040", "敏感词库已是最新", null);
            }
            case 10053:
                return ok(views(page(related(me, 1), p), me));
            case 10054:
                return ok(views(page(related(me, 0), p), me));
            case 10056:
                return ok(seed.getJSONObject("about"));
            case 10059: {
                JSONObject c = new JSONObject();
                c.put("userId", me.getString("userId"));
                c.put("time", System.currentTimeMillis());
                serviceCalls.add(c);
                return ok(seed.getString("serviceImId"));
            }
            case 10060: {
                JSONObject a = newUser("游客");
                a.put("tourist", true);
                return ok(tags(a));
            }
            case 10061: {
                if (u == null || u == me) {
                    return reply(false, "1004", "通信对象异常", null);
                }
                if (u.getIntValue("state") != 1) {
                    return reply(false, "1050", u.getIntValue("state") == 2 ? "对方正在通话中" : "对方不在线", null);
                }
                if (me.getIntValue("balance") < u.getIntValue("price")) {
                    return reply(false, "1031", "余额不足", null);
                }
                JSONObject d = new JSONObject();
                d.put("liveCode", me.getString("userId") + "_" + u.getString("userId") + "_" + System.currentTimeMillis());
                return ok(d);
            }
            default:
                return reply(false, "404", "未知接口", null);
        }
    }

    private static JSONObject reply(boolean code, String errCode, String errInfo, Object data) {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("err_code", errCode);
        r.put("err_info", errInfo);
        r.put("data", data);
        return r;
    }

    private static JSONObject ok(Object data) {
        return reply(true, "0", "", data);
    }

    private JSONObject user(String key, String value) {
        for (Object o : users) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * 请求者：myId 和 token 都对上才算登录
     */
    private JSONObject me(Map<String, String> p) {
        JSONObject a = user("userId", p.get("myId"));
        return a != null && a.getString("token").equals(p.get("token")) ? a : null;
    }

    private JSONObject online(JSONObject a) {
        if (a.getIntValue("state") == 3) {
            a.put("state", 1);
        }
        return a;
    }

    private JSONObject newUser(String nickPrefix) {
        JSONObject a = JSON.parseObject(seed.getString("newUser"));
        String id = String.valueOf(nextId++);
        a.put("userId", id);
        a.put("nick", nickPrefix + id);
        a.put("imId", "im" + id);
        a.put("imPwd", UUID.randomUUID().toString().substring(0, 8));
        a.put("token", UUID.randomUUID().toString().replace("-", ""));
        users.add(a);
        return a;
    }

    /**
     * 返回给客户端的用户信息：本人含 token、余额等，别人只含公开资料；加上粉丝数、关注数和我是否已关注
     */
    private JSONObject view(JSONObject a, JSONObject me) {
        JSONObject v = a.clone();
        for (String k : new String[]{"pwd", "phone", "openId", "openType", "tourist", "service"}) {
            v.remove(k);
        }
        if (a != me) {
            for (String k : new String[]{"token", "imPwd", "balance"}) {
                v.remove(k);
            }
        }
        v.put("fans", related(a, 1).size());
        v.put("follow", related(a, 0).size());
        v.put("attention", me != null && has(follows, me, a));
        return v;
    }

    private JSONArray views(List<JSONObject> list, JSONObject me) {
        JSONArray r = new JSONArray();
        for (JSONObject a : list) {
            r.add(view(a, me));
        }
        return r;
    }

    /**
     * 记录里展示的对方：id、昵称、头像
     */
    private static JSONObject person(JSONObject a) {
        JSONObject r = new JSONObject();
        r.put("userId", a.getString("userId"));
        r.put("nick", a.getString("nick"));
        r.put("face", a.getString("face"));
        return r;
    }

    /**
     * 列表里可见的用户：含自己；不含游客、客服，以及我拉黑的和拉黑我的
     */
    private List<JSONObject> listed(JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : users) {
            JSONObject a = (JSONObject) o;
            if (!a.getBooleanValue("tourist") && !a.getBooleanValue("service")
                    && (me == null || !has(blacklist, me, a) && !has(blacklist, a, me))) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * side 0：a 关注的人；side 1：a 的粉丝
     */
    private List<JSONObject> related(JSONObject a, int side) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : follows) {
            JSONArray f = (JSONArray) o;
            if (f.getString(side).equals(a.getString("userId"))) {
                list.add(user("userId", f.getString(1 - side)));
            }
        }
        return list;
    }

    private boolean has(JSONArray pairs, JSONObject a, JSONObject b) {
        return pairs.contains(pair(a, b));
    }

    private static JSONArray pair(JSONObject a, JSONObject b) {
        return new JSONArray(Arrays.<Object>asList(a.getString("userId"), b.getString("userId")));
    }

    private void remove(JSONArray pairs, JSONObject a, JSONObject b) {
        pairs.remove(pair(a, b));
    }

    private List<JSONObject> commentsOf(String hostId) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.getJSONObject(i).getString("hostId").equals(hostId)) {
                list.add(comments.getJSONObject(i));
            }
        }
        return list;
    }

    private JSONObject pic(String id) {
        for (Object o : pics) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * 有价格、不是自己的、我还没买过的视频需要付费
     */
    private boolean needPay(JSONObject v, JSONObject me) {
        if (v.getIntValue("price") == 0 || v.getString("userId").equals(me.getString("userId"))) {
            return false;
        }
        for (Object o : v.getJSONArray("paid")) {
            if (((JSONObject) o).getString("userId").equals(me.getString("userId"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 顶部和底部标签；带上账号时附上登录信息
     */
    private JSONObject tags(JSONObject a) {
        JSONObject d = seed.getJSONObject("tags").clone();
        if (a != null) {
            for (String k : new String[]{"userId", "token", "imId", "imPwd"}) {
                d.put(k, a.getString(k));
            }
        }
        return d;
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int count = num(p.get("count"), 10);
        int from = Math.max(0, (num(p.get("page"), 1) - 1) * count);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }

    private static boolean newer(String server, String client) {
        String[] a = server.split("\\."), b = (client == null ? "0" : client).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i], 0) : 0, y = i < b.length ? num(b[i], 0) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * 随 seed.json 一起发布的文件，没有时为 null
     */
    private static byte[] shipped(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/appserver/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        String path = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Content-Type", status != 200 ? "application/json; charset=utf-8"
                : path.endsWith(".html") || path.endsWith(".do") ? "text/html; charset=utf-8"
                : path.startsWith("/files/") ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
