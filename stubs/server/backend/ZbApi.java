/*
 * Replacement backend: the zb task SDK's platform (UrlsManager host = zb, imgHost = zb/img, webUrl = zb/web).
 * Apps (app id + key), tabs and tasks come from zb_tasks.json beside this file (setting jgz.server.zbdata
 * overrides the path). Users log in with the sign PostInfoAction computes and get a token, which every other
 * call carries in "authorization". Envelope {code, msg, data}, success "0". VIP payment is a stand-in: orders
 * are created, nothing marks them paid. Orders already reviewed by employers (rejected with reasons, passed, under
 * appeal), follows and fans of the users it knows come from zb_orders.json beside it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ZbApi implements BackendServer.Api {
    private static final int PER_PAGE = 5;
    private final JsonObject seed = load("zb_tasks.json");
    private final String base;
    /** token -> user id; user id -> token */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** user task id -> {id, user, task_id, status, ...} */
    private final Map<String, JsonObject> userTasks = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextId = 1000;

    private ZbApi(String base) {
        this.base = base;
    }

    static void install(BackendServer server) {
        server.register("zb", new ZbApi(server.url() + "zb"));
    }

    private static final class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    @Override
    public synchronized Reply handle(Request r) throws IOException {
        String p = r.path;
        try {
            if (p.startsWith("img/")) return image(r, p.substring(4));
            if (p.startsWith("web/")) return Reply.bytes("text/html; charset=utf-8", ("<html><body><h1>" + p.substring(4) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            if (p.equals("user/login")) return ok(login(r));
            String user = user(r);
            Reply mine = orders(r, p, user);
            if (mine != null) return mine;
            Reply vipAso = vipAso(user, r, p);
            if (vipAso != null) return vipAso;
            switch (p) {
                case "task/tabs": return ok(obj("priority", seed.get("priority"), "tabs", seed.get("tabs")));
                case "task/tab_task": return ok(page(tasksWhere(t -> inTab(t, r.intParam("id", 0))), r.intParam("page", 1)));
                case "task/up_list": return ok(page(tasksWhere(t -> matches(t, r.param("keywords", ""))), r.intParam("page", 1)));
                case "recommend/six": return ok(obj("tasks", first(tasksWhere(t -> true), 6)));
                case "remind/user": return ok(obj("appeal", appealAnswered(user), "unpass", has(user, "3")));
                case "task/apply_status_task": return ok(held(user, r.intParam("kind", 0)));
                case "task/task_list": return ok(myTasks(user, r.intParam("status", -1), r.intParam("page", 1)));
                case "task/commit_task": return ok(commit(user, r));
                case "userVip/vipBuyView": return ok(vipView(user));
                case "order/create": return ok(createOrder(user, r));
                default:
            }
            if (p.startsWith("task/info/") || p.startsWith("task/next/")) {
                JsonObject t = p.startsWith("task/next/") ? next(last(p)) : task(last(p));
                return ok(details(t, mine(user, t.get("id").getAsString())));
            }
            if (p.startsWith("task/user_task_info/")) {
                JsonObject ut = userTask(user, last(p));
                return ok(details(task(ut.get("task_id").getAsString()), ut));
            }
            if (p.startsWith("task/apply/")) return ok(apply(user, last(p)));
            if (p.startsWith("task/give_up_task/")) {
                userTasks.remove(userTask(user, last(p)).get("id").getAsString());
                return ok(null);
            }
            return null;
        } catch (Fail f) {
            return Reply.json(obj("code", f.code, "msg", f.getMessage(), "data", null));
        }
    }

    // ---- login: sign = md5 hex of GBK(userId + appId + appId + appKey), as the SDK computes it ----
    private JsonObject login(Request r) throws Fail {
        String userId = r.param("app_user_id", ""), appId = r.param("app_id", ""), sign = r.param("sign", "");
        if (userId.isEmpty()) throw new Fail("1", "缺少用户");
        String key = null;
        for (JsonElement a : seed.getAsJsonArray("apps"))
            if (a.getAsJsonObject().get("app_id").getAsString().equals(appId)) key = a.getAsJsonObject().get("app_key").getAsString();
        if (key == null) throw new Fail("1", "应用不存在");
        if (!md5(userId + appId + appId + key).equals(sign)) throw new Fail("1", "签名错误");
        String token = tokens.computeIfAbsent(userId, u -> UUID.randomUUID().toString().replace("-", ""));
        users.put(token, userId);
        return obj("token", token);
    }

    private String user(Request r) throws Fail {
        String t = r.header("authorization");
        String u = t == null ? null : users.get(t);
        if (u == null) throw new Fail("401", "请先登录");
        return u;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("GBK")))) sb.append(String.format("%02x", b & 255));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tasks ----
    private interface Filter {
        boolean test(JsonObject t);
    }

    private List<JsonObject> tasksWhere(Filter f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) if (f.test(e.getAsJsonObject())) out.add(row(e.getAsJsonObject()));
        return out;
    }

    private static boolean inTab(JsonObject t, int tab) {
        for (JsonElement e : t.getAsJsonArray("tabs")) if (e.getAsInt() == tab) return true;
        return false;
    }

    private static boolean matches(JsonObject t, String kw) {
        if (kw.isEmpty()) return true;
        for (String f : new String[]{"title", "app_name", "type_name"}) if (t.get(f).getAsString().contains(kw)) return true;
        return false;
    }

    /** A list row: the task without its steps, with an image url. */
    private JsonObject row(JsonObject t) {
        JsonObject r = t.deepCopy();
        r.remove("task_steps");
        r.remove("validate_steps");
        r.remove("tabs");
        r.addProperty("head_img", base + "/img/task" + t.get("id").getAsString() + ".png");
        r.addProperty("task_type", t.get("type").getAsInt() == 1 ? "zb" : "aso");
        return r;
    }

    private static JsonObject page(List<JsonObject> all, int page) {
        int total = all.size(), pages = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i >= 0 && i < Math.min(total, page * PER_PAGE); i++) data.add(all.get(i));
        return obj("currentPage", page, "totalPage", pages, "total", total, "perPage", PER_PAGE, "data", data);
    }

    private static JsonArray first(List<JsonObject> all, int n) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < Math.min(n, all.size()); i++) a.add(all.get(i));
        return a;
    }

    private JsonObject task(String id) throws Fail {
        for (JsonElement e : seed.getAsJsonArray("tasks")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("aso_tasks")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail("1", "任务不存在");
    }

    private JsonObject next(String id) throws Fail {
        JsonArray all = seed.getAsJsonArray(task(id).get("type").getAsInt() == 2 ? "aso_tasks" : "tasks");
        for (int i = 0; i < all.size(); i++)
            if (all.get(i).getAsJsonObject().get("id").getAsString().equals(id)) return all.get((i + 1) % all.size()).getAsJsonObject();
        throw new Fail("1", "任务不存在");
    }

    /** The details: the task with its steps; "5" = not applied, else the user task's state. */
    private JsonObject details(JsonObject t, JsonObject ut) {
        JsonObject d = t.deepCopy();
        d.remove("tabs");
        d.addProperty("head_img", base + "/img/task" + t.get("id").getAsString() + ".png");
        d.add("task_type_info", obj("name", t.get("type_name").getAsString()));
        d.add("discuss", new JsonArray());
        d.addProperty("apply_task_status", ut == null ? "5" : ut.get("status").getAsString());
        d.addProperty("status_str", ut == null ? "" : statusName(ut.get("status").getAsString()));
        d.addProperty("user_task_id", ut == null ? "" : ut.get("id").getAsString());
        d.addProperty("count_down", ut == null ? 0 : countDown(ut));
        d.addProperty("appeal_count", "0");
        return d;
    }

    // ---- zb-task: the user's own state of a task, QR step images, the file of an upload ----
    /** The user's latest user task of this task (the task as they hold or submitted it), or null. */
    private JsonObject mine(String user, String taskId) {
        JsonObject last = null;
        for (JsonObject ut : userTasks.values())
            if (ut.get("user").getAsString().equals(user) && ut.get("task_id").getAsString().equals(taskId)
                    && (last == null || made(ut).compareTo(made(last)) > 0)) last = ut;
        return last;
    }

    /** When a user task was made: its creation time, then its id (padded) for two in the same second. */
    private static String made(JsonObject ut) {
        return ut.get("created_at").getAsString() + String.format("%12s", ut.get("id").getAsString());
    }

    /** img/qr/{taskId}.png: the task's "qr" text drawn as a QR code (zxing core). */
    private Reply qr(String name) throws Fail {
        String text = task(name.substring(3, name.length() - 4)).get("qr").getAsString();
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return Reply.bytes("image/png", out.toByteArray());
        } catch (Exception e) {
            throw new Fail("1", "二维码生成失败");
        }
    }

    /** The bytes of the multipart part named "file" (the whole body when it is not multipart). */
    private static byte[] filePart(Request r) {
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return r.body;
        String body = new String(r.body, StandardCharsets.ISO_8859_1), sep = "--" + type.substring(b + 9);
        int part = body.indexOf("name=\"file\"");
        if (part < 0) return r.body;
        int start = body.indexOf("\r\n\r\n", part) + 4, end = body.indexOf("\r\n" + sep, start);
        return java.util.Arrays.copyOfRange(r.body, start, end);
    }

    private static int countDown(JsonObject ut) {
        return (int) Math.max(0, ut.get("deadline").getAsLong() - System.currentTimeMillis() / 1000);
    }

    // ---- the user's tasks: status 1 待提交, 2 审核中, 3 不合格, 4 已完成 ----
    private JsonObject apply(String user, String taskId) throws Fail {
        JsonObject t = task(taskId);
        for (JsonObject ut : userTasks.values())
            if (ut.get("user").getAsString().equals(user) && ut.get("task_id").getAsString().equals(taskId) && ut.get("status").getAsString().equals("1"))
                throw new Fail("1", "已报名该任务");
        String id = String.valueOf(nextId++);
        long minutes = Long.parseLong(t.get("duration").getAsString());
        JsonObject ut = obj("id", id, "user", user, "task_id", taskId, "status", "1", "deadline", System.currentTimeMillis() / 1000 + minutes * 60,
                "created_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        userTasks.put(id, ut);
        return obj("id", id);
    }

    private JsonObject userTask(String user, String id) throws Fail {
        JsonObject ut = userTasks.get(id);
        if (ut == null || !ut.get("user").getAsString().equals(user)) throw new Fail("1", "订单不存在");
        return ut;
    }

    private boolean has(String user, String status) {
        for (JsonObject ut : userTasks.values())
            if (ut.get("user").getAsString().equals(user) && ut.get("status").getAsString().equals(status)) return true;
        return false;
    }

    /** The held task of one kind: 0 crowd task, 1 app-store task. */
    private JsonObject held(String user, int kind) throws Fail {
        for (JsonObject ut : userTasks.values())
            if (ut.get("user").getAsString().equals(user) && ut.get("status").getAsString().equals("1") && countDown(ut) > 0
                    && task(ut.get("task_id").getAsString()).get("type").getAsInt() == kind + 1) {
                JsonObject t = task(ut.get("task_id").getAsString());
                return obj("has", true, "count_down", countDown(ut), "task_id", t.get("id").getAsString(), "price", t.get("price").getAsString(), "is_coin", t.get("is_coin").getAsInt());
            }
        return obj("has", false, "count_down", 0, "task_id", "", "price", "", "is_coin", 0);
    }

    private JsonObject commit(String user, Request r) throws Fail {
        JsonObject ut = userTask(user, r.param("user_task_id", ""));
        if (r.json == null || !r.json.has("content")) throw new Fail("1", "请完成验证步骤");
        if (task(ut.get("task_id").getAsString()).get("type").getAsInt() == 2 && !r.json.has("system_info")) throw new Fail("1", "缺少设备信息");
        ut.add("content", r.json.get("content"));
        ut.addProperty("status", "2");
        long validate = System.currentTimeMillis() / 1000 + Long.parseLong(task(ut.get("task_id").getAsString()).get("validate_time_info").getAsString()) * 3600;
        ut.addProperty("validate_time", validate);
        return obj("validate_time", validate);
    }

    private JsonObject myTasks(String user, int status, int page) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ut : userTasks.values()) {
            if (!ut.get("user").getAsString().equals(user)) continue;
            if (status != -1 && !ut.get("status").getAsString().equals(String.valueOf(status))) continue;
            JsonObject t = task(ut.get("task_id").getAsString());
            rows.add(obj("id", ut.get("id").getAsString(), "task_id", t.get("id").getAsString(), "created_at", ut.get("created_at").getAsString(),
                    "task_type_name", t.get("type_name").getAsString(), "task_kind", String.valueOf(t.get("type").getAsInt()),
                    "status", rowStatus(ut), "status_str", statusName(ut.get("status").getAsString()),
                    "head_img", base + "/img/task" + t.get("id").getAsString() + ".png", "user_amount", t.get("price").getAsString(),
                    "is_coin", String.valueOf(t.get("is_coin").getAsInt()), "has_new_remind", false,
                    "task", obj("id", t.get("id").getAsString(), "title", t.get("title").getAsString(), "app_name", t.get("app_name").getAsString(), "task_no", t.get("task_no").getAsString())));
        }
        rows.sort((x, y) -> Integer.compare(Integer.parseInt(y.get("id").getAsString()), Integer.parseInt(x.get("id").getAsString()))); // newest first
        return page(rows, page);
    }

    private static String statusName(String s) {
        switch (s) {
            case "1": return "待提交";
            case "2": return "审核中";
            case "3": return "不合格";
            case "4": return "已完成";
            default: return "";
        }
    }

    // ---- VIP: the plan, and orders that nothing pays (payment stand-in answers unpaid) ----
    private JsonObject vipView(String user) {
        return obj("head_img", base + "/img/user.png", "name", user, "can_buy", true, "id", user, "is_vip", "0", "has_vip_info", new JsonObject(),
                "vip_rule", obj("id", "1", "name", "接单月卡", "explain", "接单收益提升", "real_price", "9.90", "price", "19.90", "profit_improve", "20%", "tag", "限时"),
                "try_vip", tryVip(user));
    }

    private JsonObject createOrder(String user, Request r) {
        JsonObject o = obj("order_no", "ZBO" + (nextId++), "user", user, "type", r.param("type", ""), "vip_id", r.param("vip_id", ""),
                "amount", r.param("amount", ""), "paid", false, "expire_time", "");
        orders.add(o);
        return obj("order_no", o.get("order_no").getAsString(), "amount", o.get("amount").getAsString(), "expire_time", "");
    }

    // ---- zb-vip: employer VIP, trial by sharing, app-store (ASO) tasks ----
    /** user -> end of the one-day trial (epoch seconds) */
    private final Map<String, Long> trials = new ConcurrentHashMap<>();

    private Reply vipAso(String user, Request r, String p) throws Fail {
        switch (p) {
            case "userEmployerVip/vipBuyView": return ok(obj("head_img", base + "/img/user.png", "name", user, "can_buy", true, "is_vip", "0", "id", user,
                    "has_vip_info", new JsonObject(), "power", seed.get("employer_power"), "vips", seed.get("employer_vips")));
            case "userVip/receiveTryUseVip":
                if (trials.containsKey(user)) throw new Fail("1", "已领取过体验会员");
                trials.put(user, System.currentTimeMillis() / 1000 + 24 * 3600);
                return ok(obj("expire_time", 24 * 3600));
            case "task/aso_up_list": return ok(page(asoTasksWhere(r.param("keywords", "")), r.intParam("page", 1)));
            default:
        }
        if (p.startsWith("task/aso_info/")) {
            JsonObject held = null;
            for (JsonObject ut : userTasks.values())
                if (ut.get("user").getAsString().equals(user) && ut.get("task_id").getAsString().equals(last(p)) && ut.get("status").getAsString().equals("1")) held = ut;
            return ok(asoDetails(task(last(p)), held));
        }
        if (p.startsWith("task/aso_user_task_info/")) {
            JsonObject ut = userTask(user, last(p));
            return ok(asoDetails(task(ut.get("task_id").getAsString()), ut));
        }
        return null;
    }

    /** The trial: 0 not taken (may share for one day), 1 running (seconds left), 2 ended. */
    private JsonObject tryVip(String user) {
        Long end = trials.get(user);
        long left = end == null ? 0 : end - System.currentTimeMillis() / 1000;
        return obj("type", end == null ? 0 : left > 0 ? 1 : 2, "expire_time", Math.max(0, left));
    }

    private List<JsonObject> asoTasksWhere(String kw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("aso_tasks")) {
            JsonObject t = e.getAsJsonObject(), steps = t.getAsJsonObject("task_steps");
            if (!kw.isEmpty() && !t.get("title").getAsString().contains(kw) && !steps.get("keywords").getAsString().contains(kw)) continue;
            JsonObject row = row(t);
            row.addProperty("keywords", steps.get("keywords").getAsString());
            row.addProperty("market_name", steps.getAsJsonObject("market_info").get("name").getAsString());
            out.add(row);
        }
        return out;
    }

    /** ASO details: images are paths on the image host; the type is a plain name. */
    private JsonObject asoDetails(JsonObject t, JsonObject ut) {
        JsonObject d = details(t, ut);
        d.addProperty("head_img", "/task" + t.get("id").getAsString() + ".png");
        d.addProperty("task_type_info", t.get("type_name").getAsString());
        d.addProperty("status_str", ut == null ? "" : statusName(ut.get("status").getAsString()));
        return d;
    }

    // ---- images: generated squares (uploads are stored and served back) ----
    private Reply image(Request r, String name) throws Fail {
        if (name.equals("upload/user/img") && r.method.equals("POST")) {
            String path = "/upload/" + (nextId++) + ".png";
            uploads.put(path, filePart(r));
            return ok(obj("Path", path));
        }
        if (name.startsWith("qr/")) return qr(name);
        byte[] stored = uploads.get("/" + name);
        return Reply.bytes("image/png", stored != null ? stored : PNG);
    }

    private static final byte[] PNG = square();

    private static byte[] square() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x2088FE));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- my orders after review: seeded reviews (zb_orders.json), reject reasons, appeals, evaluations, follows ----
    private final JsonObject orderSeed = load("zb_orders.json");
    /** task id -> its comments, newest first */
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private boolean seeded;

    private boolean seedOrders() {
        JsonArray who = orderSeed.getAsJsonArray("users");
        for (int k = 0; k < who.size(); k++)
            for (JsonElement e : orderSeed.getAsJsonArray("user_tasks")) seedOrder(e.getAsJsonObject().deepCopy(), who.get(k).getAsString(), k * 100000);
        return true;
    }

    /** One seeded order of a user; ids are set apart per user by the offset. */
    private void seedOrder(JsonObject ut, String user, int offset) {
        ut.addProperty("user", user);
        ut.addProperty("id", String.valueOf(ut.get("id").getAsInt() + offset));
        if (ut.has("appeal")) ut.getAsJsonObject("appeal").addProperty("id", String.valueOf(ut.getAsJsonObject("appeal").get("id").getAsInt() + offset));
        ut.addProperty("deadline", 0);
        for (JsonElement c : ut.getAsJsonArray("content"))
            if (c.getAsJsonObject().get("id").getAsInt() == 1) c.getAsJsonObject().addProperty("content", base + "/img" + c.getAsJsonObject().get("content").getAsString());
        if (ut.has("appeal")) ut.add("appeal", newAppeal(ut, ut.getAsJsonObject("appeal")));
        userTasks.put(ut.get("id").getAsString(), ut);
    }

    private boolean known(String user) {
        for (JsonElement u : orderSeed.getAsJsonArray("users")) if (u.getAsString().equals(user)) return true;
        return false;
    }

    private Reply orders(Request r, String p, String user) throws Fail {
        if (!seeded) seeded = seedOrders();
        if (p.startsWith("user_task/fail_reason/")) return ok(failReason(userTask(user, last(p))));
        if (p.equals("task/commit_task")) { // resubmits count; the employer's limit is three
            JsonObject ut = userTask(user, r.param("user_task_id", ""));
            int count = ut.has("commit_count") ? ut.get("commit_count").getAsInt() : 0;
            if (ut.get("status").getAsString().equals("3") && count > 2) throw new Fail("1", "已多次提交失败，请发起申诉");
            if (r.json != null && r.json.has("content")) ut.addProperty("commit_count", count + 1);
            return null;
        }
        if (p.equals("task/add_appeal_reson")) return ok(addAppeal(user, r));
        if (p.equals("task/appeal_list")) return topPage(appeals(user, r.param("task_no", "")), r.intParam("page", 1));
        if (p.startsWith("task/appeal_info/")) return ok(appealInfo(appealOf(userTask(user, last(p)))));
        if (p.startsWith("task/cacel_appeal/")) return ok(moveAppeal(user, last(p), 0, 8, "撤销申诉"));
        if (p.startsWith("task/apply_platform/")) return ok(moveAppeal(user, last(p), 2, 4, "申请平台介入"));
        if (p.equals("task/discuss")) return ok(discuss(user, r));
        if (p.startsWith("task/discuss_list/")) return ok(page(comments.getOrDefault(last(p), new ArrayList<>()), r.intParam("page", 1)));
        if (p.startsWith("user/focus_list")) return topPage(follows(user), r.intParam("page", 1));
        if (p.equals("employer_user/fans")) return topPage(fans(user), r.intParam("page", 1));
        return null;
    }

    /** The row's state as the order list shows it: 0 to submit, 1 in review, 2 rejected, 3 appealing, 4 appeal closed, 12 passed, 13 evaluated. */
    private static String rowStatus(JsonObject ut) {
        switch (ut.get("status").getAsString()) {
            case "1": return "0";
            case "2": return "1";
            case "3": return !ut.has("appeal") ? "2" : ut.getAsJsonObject("appeal").get("status").getAsInt() == 8 ? "4" : "3";
            case "4": return ut.has("discussed") ? "13" : "12";
            default: return ut.get("status").getAsString();
        }
    }

    private boolean appealAnswered(String user) {
        for (JsonObject ut : userTasks.values())
            if (ut.get("user").getAsString().equals(user) && ut.has("appeal") && ut.getAsJsonObject("appeal").get("status").getAsInt() == 2) return true;
        return false;
    }

    private JsonObject failReason(JsonObject ut) throws Fail {
        JsonObject t = task(ut.get("task_id").getAsString());
        JsonArray history = new JsonArray();
        for (JsonElement e : ut.has("reasons") ? ut.getAsJsonArray("reasons") : new JsonArray()) history.add(e);
        return obj("user_head_img", base + "/img/user.png", "user_name", ut.get("user").getAsString(), "last_commit_time", ut.has("commit_time") ? ut.get("commit_time").getAsString() : "",
                "employ_head_img", base + "/img/emp" + t.get("employer_id").getAsString() + ".png", "task_title", t.get("title").getAsString(), "user_amount", t.get("price").getAsString(),
                "is_coin", t.get("is_coin").getAsInt(), "task_type_name", t.get("type_name").getAsString(), "task_app_name", t.get("app_name").getAsString(),
                "task_no", t.get("task_no").getAsString(), "user_task_id", ut.get("id").getAsString(), "commit_count", ut.has("commit_count") ? ut.get("commit_count").getAsInt() : 0,
                "history", history, "user_commit_content", ut.has("content") ? ut.get("content") : new JsonArray());
    }

    private JsonObject newAppeal(JsonObject ut, JsonObject a) {
        JsonArray history = new JsonArray();
        history.add(obj("head_img", base + "/img/user.png", "name", ut.get("user").getAsString(), "content", a.get("reason").getAsString(),
                "created_at", a.get("created_at").getAsString(), "status_str", "发起申诉", "img", a.get("img")));
        if (a.has("answer")) history.add(obj("head_img", base + "/img/emp.png", "name", "雇主", "content", a.get("answer").getAsString(), "created_at", a.get("created_at").getAsString(), "status_str", "雇主驳回", "img", new JsonArray()));
        return obj("id", a.get("id").getAsString(), "status", a.get("status").getAsInt(), "created_at", a.get("created_at").getAsString(), "history", history);
    }

    private JsonObject addAppeal(String user, Request r) throws Fail {
        JsonObject ut = userTask(user, r.param("user_task_id", ""));
        String reason = r.param("reason", "").trim();
        if (reason.length() < 5) throw new Fail("1", "请输入任务申诉理由（最少5个字）");
        JsonArray img = r.json != null && r.json.has("reason_img") ? r.json.getAsJsonArray("reason_img") : new JsonArray();
        if (img.size() == 0 || img.size() > 9) throw new Fail("1", "请上传1到9张申诉图片");
        if (!ut.get("status").getAsString().equals("3")) throw new Fail("1", "该订单不能申诉");
        if (ut.has("appeal") && ut.getAsJsonObject("appeal").get("status").getAsInt() != 8) throw new Fail("1", "该订单已在申诉中");
        JsonObject a = newAppeal(ut, obj("id", String.valueOf(nextId++), "status", 0, "created_at", now(), "reason", reason, "img", img));
        ut.add("appeal", a);
        return obj("appeal_id", a.get("id").getAsString());
    }

    private JsonObject appealOf(JsonObject ut) throws Fail {
        if (!ut.has("appeal")) throw new Fail("1", "该订单没有申诉");
        return ut.getAsJsonObject("appeal");
    }

    private static JsonObject appealInfo(JsonObject a) {
        return obj("appeal_id", a.get("id").getAsString(), "status", a.get("status").getAsString(), "history", a.get("history"));
    }

    /** Appeal states: 0 pending, 2 turned down by the employer, 4 platform stepping in, 8 revoked. */
    private JsonObject moveAppeal(String user, String appealId, int from, int to, String what) throws Fail {
        for (JsonObject ut : userTasks.values()) {
            JsonObject a = ut.getAsJsonObject("appeal");
            if (a == null || !a.get("id").getAsString().equals(appealId) || !ut.get("user").getAsString().equals(user)) continue;
            if (a.get("status").getAsInt() != from) throw new Fail("1", "申诉状态已变化");
            a.addProperty("status", to);
            a.getAsJsonArray("history").add(obj("head_img", base + "/img/user.png", "name", user, "content", what, "created_at", now(), "status_str", what, "img", new JsonArray()));
            return appealInfo(a);
        }
        throw new Fail("1", "申诉不存在");
    }

    private List<JsonObject> appeals(String user, String taskNo) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ut : userTasks.values()) {
            if (!ut.get("user").getAsString().equals(user) || !ut.has("appeal")) continue;
            JsonObject t = task(ut.get("task_id").getAsString()), a = ut.getAsJsonObject("appeal");
            if (!t.get("task_no").getAsString().contains(taskNo)) continue;
            rows.add(obj("id", a.get("id").getAsString(), "user_task_id", ut.get("id").getAsString(), "users_employer_head_img", base + "/img/emp" + t.get("employer_id").getAsString() + ".png",
                    "task_title", t.get("title").getAsString(), "user_amount", t.get("price").getAsString(), "is_coin", t.get("is_coin").getAsInt(),
                    "task_task_no", t.get("task_no").getAsString(), "created_at", a.get("created_at").getAsString(), "status", a.get("status").getAsInt(), "task_task_type", obj("name", t.get("type_name").getAsString())));
        }
        rows.sort((x, y) -> y.get("id").getAsString().compareTo(x.get("id").getAsString()));
        return rows;
    }

    private JsonObject discuss(String user, Request r) throws Fail {
        JsonObject ut = userTask(user, r.param("user_task_id", ""));
        int star = r.intParam("star", 0);
        String content = r.param("content", "").trim();
        if (!ut.get("status").getAsString().equals("4")) throw new Fail("1", "任务通过后才能评价");
        if (ut.has("discussed")) throw new Fail("1", "已评价过该任务");
        if (content.isEmpty() || star < 1 || star > 5) throw new Fail("1", "请选择评论语和星级");
        ut.addProperty("discussed", true);
        comments.computeIfAbsent(ut.get("task_id").getAsString(), k -> new ArrayList<>())
                .add(0, obj("created_at", now(), "content", content, "star", star, "user", obj("head_img", base + "/img/user.png", "name", user)));
        return null;
    }

    private List<JsonObject> follows(String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : known(user) ? orderSeed.getAsJsonArray("follows") : new JsonArray())
            for (JsonElement e : orderSeed.getAsJsonArray("employers"))
                if (e.getAsJsonObject().get("id").equals(id)) rows.add(obj("id", id.getAsString(), "name", e.getAsJsonObject().get("name").getAsString(), "head_img", base + "/img/emp" + id.getAsString() + ".png"));
        return rows;
    }

    private List<JsonObject> fans(String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : known(user) ? orderSeed.getAsJsonArray("fans") : new JsonArray()) {
            JsonObject fan = e.getAsJsonObject().deepCopy();
            fan.addProperty("head_img", base + "/img/" + fan.get("id").getAsString() + ".png");
            rows.add(fan);
        }
        return rows;
    }

    /** Lists that the code reads with their page fields beside code and msg. */
    private static Reply topPage(List<JsonObject> all, int page) {
        JsonObject o = obj("code", "0", "msg", "success");
        for (Map.Entry<String, JsonElement> e : page(all, page).entrySet()) o.add(e.getKey(), e.getValue());
        return Reply.json(o);
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    // ---- helpers ----
    private static String last(String p) {
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("msg", "success");
        m.put("data", data);
        return Reply.json(m);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Reply.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** zb_tasks.json: the jgz.server.zbdata path, else stubs/server/backend/zb_tasks.json above the working or class directory. */
    private static JsonObject load(String name) {
        try {
            String set = System.getProperty("jgz.server.zbdata");
            if (set != null) return JsonParser.parseString(Files.readString(Paths.get(set).resolveSibling(name), StandardCharsets.UTF_8)).getAsJsonObject();
            List<Path> starts = new ArrayList<>();
            starts.add(Paths.get("").toAbsolutePath());
            java.security.CodeSource src = ZbApi.class.getProtectionDomain().getCodeSource();
            if (src != null && src.getLocation() != null) starts.add(Paths.get(src.getLocation().toURI()));
            for (Path start : starts)
                for (Path d = start; d != null; d = d.getParent()) {
                    Path f = d.resolve("stubs/server/backend/" + name);
                    if (Files.exists(f)) return JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)).getAsJsonObject();
                }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        throw new IllegalStateException(name + " not found; set jgz.server.zbdata");
    }
}
