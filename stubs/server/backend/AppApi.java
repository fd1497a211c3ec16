/*
 * Replacement backend (stand-in for the app's own servers, which cannot be had): hostUrl (prefix app/),
 * hostZxUrl (zx/) and hostZxConfigUrl (zxconfig/), answering from in-memory state in the envelope that
 * ResponseParser reads: {"code":0,"message":...,"data":...}; code 202 = unknown token, any other code = error.
 * Jobs, seed sign-ups, job-intention choices, the home entries (181-184), the text pages and the offer-wall
 * tasks come from jobs.json beside this file. There is no SMS gateway: loginMsg prints the code to the log and
 * lastSmsCode(mobile) returns it. Images are generated solid PNGs served under zxconfig/img/.
 * Settings (system properties): jgz.server.versionCode (default 1), jgz.server.homeAction (default "0"),
 * jgz.server.ipswitch (default "1"), jgz.server.data (path of jobs.json; found by default).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class AppApi {
    private static final JsonObject DATA = load();
    private static final List<JsonObject> JOBS = new ArrayList<>();
    private static final List<SignUp> SIGN_UPS = new ArrayList<>(); // newest first
    private static final Map<String, String> SMS = new HashMap<>();
    private static final Map<String, User> USERS = new LinkedHashMap<>(); // by mobile
    private static final Map<String, User> TOKENS = new HashMap<>();
    private static final List<Map<String, String>> DEVICES = new ArrayList<>();
    private static final List<Map<String, Object>> WITHDRAWALS = new ArrayList<>(); // all users, newest first
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static final String[] ROW = {"id", "jobCompany", "payMoney", "payUnit", "subtitle", "title", "type", "city",
            "payHours", "paySettlement", "payStartTime", "payEndTime", "createTime", "address"};

    static {
        long now = System.currentTimeMillis();
        for (JsonElement e : DATA.getAsJsonArray("jobs")) {
            JsonObject j = e.getAsJsonObject();
            j.addProperty("createTime", time(now - j.get("age").getAsLong() * 60_000));
            JOBS.add(j);
        }
        for (JsonElement e : DATA.getAsJsonArray("signUps")) {
            JsonObject s = e.getAsJsonObject();
            SIGN_UPS.add(new SignUp(s.get("jobId").getAsString(), "", s.get("mobile").getAsString(), now - s.get("age").getAsLong() * 60_000));
        }
        SIGN_UPS.sort(Comparator.comparingLong((SignUp s) -> s.time).reversed());
    }

    private static final class User {
        final String id, mobile, inviteCode, addTime = time(System.currentTimeMillis());
        JsonObject resume = new JsonObject();
        final List<String> collections = new ArrayList<>(); // job ids, newest first
        final List<Map<String, Object>> log = new ArrayList<>(), withdrawals = new ArrayList<>(), invites = new ArrayList<>();
        final Map<String, Integer> taskClicks = new HashMap<>();
        BigDecimal money = BigDecimal.ZERO.setScale(2);
        String aliid = "", aliname = "", invitedBy, signedOn; // signedOn: day of the last sign-in (addNum type 1)

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.inviteCode = "8" + id;
            for (String f : new String[]{"address", "birthday", "city", "jobIntention", "name", "specialty"}) resume.addProperty(f, "");
            resume.addProperty("phone", mobile);
            resume.addProperty("identity", 0);
            resume.addProperty("sex", 1);
            resume.addProperty("resumeId", id);
            earn(this, new BigDecimal("1.00"), "新人奖励");
        }
    }

    private static final class SignUp {
        final String id = String.valueOf(SIGN_UPS.size() + 1), jobId, userId, mobile;
        final long time;

        SignUp(String jobId, String userId, String mobile, long time) {
            this.jobId = jobId;
            this.userId = userId;
            this.mobile = mobile;
            this.time = time;
        }
    }

    /** An error answer: code 202 logs the app out, any other code shows the message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** The code last sent to this number by account/loginMsg (the log shows it too), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        return SMS.get(mobile);
    }

    static void install(BackendServer server) {
        for (String prefix : new String[]{"app", "zx", "zxconfig"})
            server.register(prefix, r -> handle(prefix + ":" + r.path, r));
    }

    private static synchronized Reply handle(String key, Request r) throws IOException {
        String base = "http://" + r.header("Host") + "/";
        String token = r.param("token", r.header("token"));
        User u = token == null ? null : TOKENS.get(token);
        try {
            switch (key) {
                case "app:job/hotList":
                    return ok(page(r, rows(jobs(r, "type").sorted(Comparator.comparingInt((JsonObject j) -> j.get("browse").getAsInt()).reversed())), 20));
                case "app:job/newList":
                    return ok(page(r, rows(jobs(r, "type").sorted(Comparator.comparing((JsonObject j) -> s(j, "createTime")).reversed())), 20));
                case "app:job/new":
                    return ok(rows(jobs(r, null).sorted(Comparator.comparing((JsonObject j) -> s(j, "createTime")).reversed()).limit(2)));
                case "app:job/jobTpe":
                case "app:job/jobTags":
                    return ok(page(r, rows(jobs(r, "jobType")), 20));
                case "app:job/searchJob": {
                    String k = r.param("keywords", "");
                    return ok(page(r, rows(jobs(r, null).filter(j -> k.isEmpty()
                            || (s(j, "title") + s(j, "subtitle") + s(j, "type") + s(j, "jobCompany") + s(j, "jobDescribe") + j.get("tags")).contains(k))), 20));
                }
                case "app:job/finJobSignUpList": {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (SignUp s : SIGN_UPS) {
                        JsonObject j = job(s.jobId);
                        if (inCity(j, r.param("city")) && isOfType(j, r.param("type"))) list.add(signUpRow(s, j));
                    }
                    return ok(page(r, list, 10));
                }
                case "app:job/jobInfo": {
                    JsonObject j = job(r.param("jobId"));
                    j.addProperty("browse", j.get("browse").getAsInt() + 1);
                    Map<String, Object> info = row(j);
                    for (String f : new String[]{"browse", "contacts", "contactInformation", "jobDescribe"}) info.put(f, s(j, f));
                    info.put("isCollection", u != null && u.collections.contains(s(j, "id")) ? 1 : 0);
                    info.put("isSignUp", u != null && signUps(u).anyMatch(x -> x.jobId.equals(s(j, "id"))) ? 1 : 0);
                    return ok(info);
                }
                case "app:job/savaSignUp": {
                    User me = me(u);
                    String id = s(job(r.param("jobId")), "id");
                    if (signUps(me).anyMatch(x -> x.jobId.equals(id))) throw new Fail(1, "您已报名该职位");
                    SIGN_UPS.add(0, new SignUp(id, me.id, me.mobile, System.currentTimeMillis()));
                    return ok("报名成功");
                }
                case "app:user/collection": {
                    User me = me(u);
                    String id = s(job(r.param("jobId")), "id");
                    if (me.collections.remove(id)) return ok("取消收藏成功");
                    me.collections.add(0, id);
                    return ok("收藏成功");
                }
                case "app:user/findCollectionList":
                    return ok(page(r, rows(me(u).collections.stream().map(AppApi::job)), 20));
                case "app:user/findJobSignList":
                    return ok(page(r, signUps(me(u)).map(s -> signUpRow(s, job(s.jobId))).collect(Collectors.toList()), 20));
                case "app:user/userInfo": {
                    User me = me(u);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", me.id);
                    m.put("mobile", me.mobile);
                    m.put("nickname", "用户" + me.mobile.substring(me.mobile.length() - 4));
                    m.put("headImgUrl", base + "zxconfig/img/avatar.png");
                    m.put("addTime", me.addTime);
                    m.put("aliid", me.aliid);
                    m.put("aliname", me.aliname);
                    m.put("channel", "vivo_jgz");
                    m.put("city", s(me.resume, "city"));
                    m.put("inviteCode", me.inviteCode);
                    m.put("jobIntention", s(me.resume, "jobIntention"));
                    String[] parts = {"name", "birthday", "city", "address", "phone", "specialty", "jobIntention"};
                    long filled = java.util.Arrays.stream(parts).filter(f -> !s(me.resume, f).isEmpty()).count();
                    m.put("perfection", filled * 100 / parts.length + "%");
                    m.put("signUpJonNumber", String.valueOf(signUps(me).count()));
                    return ok(m);
                }
                case "app:user/resumeInfo":
                    return ok(me(u).resume);
                case "app:user/resumeAction":
                case "app:user/updateJobWanted": {
                    User me = me(u);
                    if (r.json == null) throw new Fail(1, "简历内容为空");
                    JsonObject sent = r.json.deepCopy();
                    sent.remove("token");
                    if (key.endsWith("resumeAction")) me.resume = sent;
                    else me.resume.addProperty("jobIntention", s(sent, "jobIntention")); // the intention only: a blank résumé sent with it stays unsaved
                    me.resume.addProperty("resumeId", me.id);
                    return ok("保存成功");
                }
                case "app:user/jobWanted":
                    return ok(DATA.get("jobWanted"));

                case "zx:account/loginMsg": {
                    String mobile = r.param("mobile", "");
                    if (!mobile.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
                    String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                    SMS.put(mobile, code);
                    System.out.println("sms code for " + mobile + ": " + code);
                    return ok("验证码已发送");
                }
                case "zx:account/loginphone": {
                    String mobile = r.param("mobile", "");
                    String code = SMS.get(mobile);
                    if (code == null || !code.equals(r.param("code"))) throw new Fail(1, "验证码错误");
                    SMS.remove(mobile);
                    User me = USERS.computeIfAbsent(mobile, m -> new User(String.valueOf(10001 + USERS.size()), m));
                    String t = UUID.randomUUID().toString().replace("-", "");
                    TOKENS.put(t, me);
                    return ok(t);
                }
                case "zx:account/index": {
                    User me = me(u);
                    String today = time(System.currentTimeMillis()).substring(0, 10);
                    BigDecimal todayEarned = BigDecimal.ZERO.setScale(2), total = BigDecimal.ZERO.setScale(2);
                    for (Map<String, Object> e : me.log) {
                        if (!e.get("rtype").equals(0)) continue;
                        BigDecimal v = new BigDecimal((String) e.get("integral"));
                        total = total.add(v);
                        if (((String) e.get("inserttime")).startsWith(today)) todayEarned = todayEarned.add(v);
                    }
                    Map<String, Object> earn = new LinkedHashMap<>();
                    earn.put("money", me.money.toPlainString());
                    earn.put("todayearned", todayEarned.toPlainString());
                    earn.put("totalearned", total.toPlainString());
                    List<Map<String, Object>> tasks = new ArrayList<>();
                    for (JsonElement e : DATA.getAsJsonArray("tasks")) {
                        Map<String, Object> t = Reply.GSON.fromJson(e, Map.class);
                        t.put("id", e.getAsJsonObject().get("id").getAsInt());
                        t.put("img", base + "zxconfig/" + t.get("img"));
                        tasks.add(t);
                    }
                    List<Map<String, Object>> broadcast = new ArrayList<>();
                    for (Map<String, Object> w : WITHDRAWALS.subList(0, Math.min(10, WITHDRAWALS.size())))
                        broadcast.add(map("id", w.get("id"), "payid", mask((String) w.get("mobile")), "integral", w.get("integral")));
                    return ok(map("isSignIn", today.equals(me.signedOn) ? 1 : 0, "taskList", tasks, "userEarn", earn,
                            "bannerList", List.of(base + "zxconfig/img/wall1.png", base + "zxconfig/img/wall2.png"), "broadcastlist", broadcast));
                }
                case "zx:account/addNum":
                    me(u).taskClicks.merge(r.param("type", ""), 1, Integer::sum);
                    if ("1".equals(r.param("type", ""))) me(u).signedOn = time(System.currentTimeMillis()).substring(0, 10);
                    return ok("记录成功");
                case "zx:account/incomelog1": {
                    int rtype = r.intParam("rtype", 0);
                    return ok(map("list", me(u).log.stream().filter(e -> e.get("rtype").equals(rtype)).collect(Collectors.toList())));
                }
                case "zx:account/inviteRewardsLog": {
                    User me = me(u);
                    return ok(map("code", Integer.parseInt(me.inviteCode), "invitecode", me.invitedBy == null ? 0 : Integer.parseInt(me.invitedBy),
                            "codeimg", base + "zxconfig/img/invite-" + me.inviteCode + ".png", "list", me.invites));
                }
                case "zx:account/inviteRewards": {
                    User me = me(u);
                    String code = r.param("inviteCode", "");
                    User inviter = USERS.values().stream().filter(x -> x.inviteCode.equals(code)).findFirst().orElse(null);
                    if (inviter == null) throw new Fail(1, "邀请码不存在");
                    if (inviter == me) throw new Fail(1, "不能填写自己的邀请码");
                    if (me.invitedBy != null) throw new Fail(1, "您已填写过邀请码");
                    me.invitedBy = code;
                    BigDecimal reward = new BigDecimal("1.00");
                    inviter.invites.add(0, map("nickname", "用户" + me.mobile.substring(me.mobile.length() - 4), "inserttime", time(System.currentTimeMillis()),
                            "integral", reward.toPlainString(), "sremark", "邀请好友奖励"));
                    earn(inviter, reward, "邀请好友奖励");
                    return ok("邀请码填写成功");
                }
                case "zx:account/WithdrawalLog":
                    return ok(map("list", me(u).withdrawals));
                case "zx:pay/withdrawalPage": {
                    User me = me(u);
                    return ok(map("aliConfig", map("aliid", me.aliid, "aliname", me.aliname), "money", me.money.toPlainString()));
                }
                case "zx:pay/withdrawal": {
                    User me = me(u);
                    String aliid = r.param("aliid", ""), aliname = r.param("aliname", "");
                    if (aliid.isEmpty() || aliname.isEmpty()) throw new Fail(1, "请输入支付宝账号和认证姓名");
                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(r.param("account", "")).setScale(2, RoundingMode.DOWN);
                    } catch (NumberFormatException e) {
                        throw new Fail(1, "请输入正确的金额");
                    }
                    if (amount.signum() <= 0) throw new Fail(1, "请输入正确的金额");
                    if (amount.compareTo(me.money) > 0) throw new Fail(1, "余额不足");
                    me.money = me.money.subtract(amount);
                    me.aliid = aliid;
                    me.aliname = aliname;
                    String now = time(System.currentTimeMillis());
                    Map<String, Object> w = map("id", WITHDRAWALS.size() + 1, "inserttime", now, "integral", amount.toPlainString(),
                            "integralaft", me.money.movePointRight(2).intValue(), "payid", aliid, "payname", aliname,
                            "rtype", "waiting", "sremark", "提现到支付宝", "userid", me.id);
                    me.withdrawals.add(0, w);
                    WITHDRAWALS.add(0, map("id", w.get("id"), "mobile", me.mobile, "integral", w.get("integral")));
                    me.log.add(0, map("inserttime", now, "integral", "-" + amount.toPlainString(), "sremark", "提现到支付宝", "status", 0, "rtype", 1000));
                    return ok("提现申请已提交");
                }

                case "zxconfig:config/getVersion1": {
                    int v = Integer.getInteger("jgz.server.versionCode", 1);
                    return ok(map("versionCode", v, "url", base + "zxconfig/download/app.apk", "version", "新版本（" + v + "）已发布，请更新后使用"));
                }
                case "zxconfig:download/app.apk":
                    return Reply.status(200, "This replacement server holds no app package.");
                case "zxconfig:config/senddevinfo": {
                    Map<String, String> info = new LinkedHashMap<>(r.params);
                    info.remove("token");
                    info.put("userId", u == null ? "" : u.id);
                    DEVICES.add(info);
                    return ok(System.getProperty("jgz.server.homeAction", "0"));
                }
                case "zxconfig:user/ipswitch":
                    return ok(System.getProperty("jgz.server.ipswitch", "1"));
                case "zxconfig:config/getSystemConfig": {
                    String type = r.param("type", "");
                    JsonElement page = DATA.getAsJsonObject("pages").get(type);
                    if (page != null) return ok(map("list", page.getAsString()));
                    if (type.equals("114")) return ok(map("list", base + "zxconfig/img/kefu.png"));
                    if (type.equals("122")) return ok(map("list", base + "zxconfig/img/zfb.png"));
                    JsonElement mode = DATA.getAsJsonObject("modes").get(type);
                    if (mode == null) throw new Fail(1, "没有该配置");
                    JsonObject list = mode.getAsJsonObject().deepCopy();
                    for (JsonElement img : list.getAsJsonArray("imgurl"))
                        img.getAsJsonObject().addProperty("url", base + "zxconfig/" + s(img.getAsJsonObject(), "url"));
                    return ok(map("list", list));
                }
                default:
                    if (key.startsWith("zxconfig:img/") && key.endsWith(".png")) return Reply.bytes("image/png", png(key.substring(13)));
                    return null;
            }
        } catch (Fail f) {
            return Reply.json(map("code", f.code, "message", f.getMessage(), "data", null));
        }
    }

    private static Reply ok(Object data) {
        return Reply.json(map("code", 0, "message", "success", "data", data));
    }

    private static User me(User u) {
        if (u == null) throw new Fail(202, "登录已失效，请重新登录");
        return u;
    }

    private static JsonObject job(String id) {
        return JOBS.stream().filter(j -> s(j, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(1, "职位不存在"));
    }

    /** Jobs in the request's city ("全国" or empty = all; a 全国 job shows in every city) of the type named by the parameter. */
    private static java.util.stream.Stream<JsonObject> jobs(Request r, String typeParam) {
        String type = typeParam == null ? null : r.param(typeParam);
        return JOBS.stream().filter(j -> inCity(j, r.param("city")) && isOfType(j, type));
    }

    private static boolean inCity(JsonObject j, String city) {
        if (city == null || city.isEmpty() || city.equals("全国")) return true;
        String c = s(j, "city");
        return c.equals("全国") || c.replaceAll("市$", "").equals(city.replaceAll("市$", ""));
    }

    /** A job is of a type when it is its category or one of its tags; no type = all. */
    private static boolean isOfType(JsonObject j, String type) {
        if (type == null || type.isEmpty()) return true;
        if (s(j, "type").equals(type)) return true;
        for (JsonElement t : j.getAsJsonArray("tags")) if (t.getAsString().equals(type)) return true;
        return false;
    }

    private static java.util.stream.Stream<SignUp> signUps(User u) {
        return SIGN_UPS.stream().filter(s -> s.userId.equals(u.id));
    }

    private static List<Map<String, Object>> rows(java.util.stream.Stream<JsonObject> jobs) {
        return jobs.map(AppApi::row).collect(Collectors.toList());
    }

    /** A JobHotList: the job's fields, with jobId = id so every list opens its job. */
    private static Map<String, Object> row(JsonObject j) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : ROW) m.put(f, s(j, f));
        m.put("jobId", s(j, "id"));
        return m;
    }

    private static Map<String, Object> signUpRow(SignUp s, JsonObject j) {
        Map<String, Object> m = row(j);
        m.putAll(map("signUpId", s.id, "signUpTime", time(s.time), "userId", s.userId, "mobile", mask(s.mobile)));
        return m;
    }

    private static <T> List<T> page(Request r, List<T> all, int defaultSize) {
        int size = Math.max(1, r.intParam("size", defaultSize)), from = Math.min(all.size(), (Math.max(1, r.intParam("page", 1)) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static void earn(User u, BigDecimal amount, String remark) {
        u.money = u.money.add(amount);
        u.log.add(0, map("inserttime", time(System.currentTimeMillis()), "integral", amount.toPlainString(), "sremark", remark, "status", 1, "rtype", 0));
    }

    private static String s(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String mask(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A small solid PNG, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        byte[] b = IMAGES.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            IMAGES.put(name, b = out.toByteArray());
        }
        return b;
    }

    /** jobs.json: the jgz.server.data path, else the copy beside this class on the test class path. */
    private static JsonObject load() {
        String set = System.getProperty("jgz.server.data");
        try (InputStream in = set != null ? Files.newInputStream(Paths.get(set)) : AppApi.class.getResourceAsStream("jobs.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read jobs.json", e);
        }
    }
}
