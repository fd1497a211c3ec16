/*
 * Replacement backend: the yp task SDK's task API (prefix yp/: cpa/..., aso/..., files/...) and its OSS image
 * uploads (prefix oss/: PUT and GET of /<bucket>/<key>). Tasks are seeded from yp_tasks.json beside this file;
 * tokens, claims, submissions and appeals are kept in memory. Envelope {code, message, data}, success 0,
 * 202 for an unknown task token.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class YpApi {
    /** A task answer that is not success. */
    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final String base;
    private final double apprate;
    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
    /** task token -> user id (mediumUid) */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** user id -> id of the task the user has claimed and not yet submitted or dropped */
    public final Map<Long, Integer> claims = new ConcurrentHashMap<>();
    /** every submission, by id */
    public final Map<Integer, JsonObject> submissions = new ConcurrentHashMap<>();
    /** uploaded OSS objects: "bucket/key" -> bytes */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private int nextSubmission = 1;

    public static YpApi instance;

    private YpApi(String base) {
        this.base = base;
        JsonObject seed = JsonParser.parseString(readSeed().replace("{base}", base)).getAsJsonObject();
        apprate = seed.get("apprate").getAsDouble();
        for (String kind : new String[]{"aso", "cpa", "sign"}) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                JsonObject task = e.getAsJsonObject();
                task.addProperty("kind", kind);
                list.add(task);
                tasks.put(task.get("id").getAsInt(), task);
            }
            lists.put(kind, list);
        }
    }

    static void install(BackendServer server) {
        YpApi api = new YpApi(server.url());
        instance = api;
        server.register("yp", api::handleTask);
        server.register("oss", api::handleOss);
    }

    // ---- OSS: path-style /<bucket>/<key> ----

    private Reply handleOss(Request r) {
        // Any PUT is stored under its bucket/key path with no check of the signature or other
        // headers, unlike OSS, which refuses a request whose signature does not match a valid key
        // pair.
        if (r.method.equals("PUT")) {
            objects.put(r.path, r.body);
            return Reply.status(200, "");
        }
        byte[] bytes = objects.get(r.path);
        // A missing object gets a plain-text "NoSuchKey" here, where OSS answers 404 with an XML
        // error document that names that code.
        if (bytes == null) return Reply.status(404, "NoSuchKey");
        // The content type comes from the key's ending (.png, else JPEG), not from the type sent
        // with the upload, which is what OSS returns.
        return Reply.bytes(r.path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    // ---- task API ----

    private Reply handleTask(Request r) throws IOException {
        if (r.path.startsWith("files/")) return file(r.path.substring(6));
        try {
            return ok(answer(r));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private Object answer(Request r) throws Fail {
        switch (r.path) {
            case "cpa/gettoken": {
                long uid = Long.parseLong(r.param("mediumUid", "0"));
                if (r.param("appid", "").isEmpty() || uid == 0) throw new Fail(1, "参数错误");
                String token = r.param("oldToken", "");
                if (!Long.valueOf(uid).equals(tokens.get(token))) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(token, uid);
                }
                return map("apprate", apprate, "token", token);
            }
            case "aso/getasolist":
                return rows("aso", false);
            case "cpa/getcpalist":
                return rows("cpa", false);
            case "cpa/cpasignlist":
                return rows("sign", true);
            case "cpa/getcpadetail":
                return detail(r, "cpaid");
            case "aso/getasodetail":
                return detail(r, "asoid");
            case "cpa/cpasigndetail":
                return detail(r, "csid");
            case "cpa/receivecpa":
                return claim(r, "cpaid");
            case "aso/receiveaso": {
                String aid = claim(r, "asoid");
                if (aid.equals("领取成功")) aid = r.param("asoid");
                JsonObject task = tasks.get(Integer.parseInt(aid));
                return map("aid", aid, "ji", "P" + aid, "keyword", task == null ? "" : str(task, "keyword"));
            }
            case "cpa/cancelcpa":
                return cancel(r, "cpaid");
            case "aso/cancelaso":
                return cancel(r, "asoid");
            case "cpa/submitcpa":
            case "aso/submitaso":
                return submit(r);
            case "cpa/cpasignsubmit": {
                long uid = user(r);
                JsonObject task = task(r.param("sid"));
                task.addProperty("count", task.get("count").getAsInt() + 1);
                JsonObject s = newSubmission(uid, task, task.get("uprice").getAsDouble(), new JsonArray());
                s.addProperty("status", 1);
                s.addProperty("approvetime", now());
                return null;
            }
            case "cpa/submitlist": {
                long uid = Long.parseLong(r.param("channeluid", "0"));
                int status = r.intParam("type", 0);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject s : submissions.values())
                    if (s.get("appuid").getAsString().equals(String.valueOf(uid)) && s.get("status").getAsInt() == status) out.add(s);
                out.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
                return out;
            }
            case "cpa/submitdetail":
                return submission(r);
            case "cpa/submitappeal": {
                JsonObject s = submission(r);
                if (s.get("status").getAsInt() != 2) throw new Fail(1, "只有未通过的任务可以申诉");
                if (s.get("appealstate").getAsInt() != 0) throw new Fail(1, "已申诉，请耐心等待");
                s.addProperty("appealstate", 1);
                return null;
            }
            default:
                throw new Fail(404, "no such endpoint: " + r.path);
        }
    }

    /** List rows: the list entity, which names a package only for sign tasks. */
    private List<JsonObject> rows(String kind, boolean withPkg) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : lists.get(kind)) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "title", "cpaname", "appname", "logo", "uprice", "pallow", "type", "tag", "count", "downloadurl"})
                row.add(k, task.get(k));
            row.addProperty("cpaid", task.get("id").getAsInt());
            row.addProperty("status", 0);
            row.addProperty("apprate", apprate);
            row.addProperty("pkgname", withPkg ? str(task, "pkgname") : "");
            out.add(row);
        }
        return out;
    }

    private JsonObject detail(Request r, String idParam) throws Fail {
        JsonObject task = task(r.param(idParam)).deepCopy();
        Long uid = tokens.get(r.param("token", ""));
        Integer claimed = uid == null ? null : claims.get(uid);
        if (claimed != null && claimed == task.get("id").getAsInt())
            task.add("jdata", Reply.GSON.toJsonTree(map("aid", String.valueOf(claimed), "ji", "P" + claimed, "keyword", str(task, "keyword"))));
        return task;
    }

    /** Claims the task for the token's user: "领取成功", or the id of the task the user already holds. */
    private String claim(Request r, String idParam) throws Fail {
        long uid = user(r);
        int id = task(r.param(idParam)).get("id").getAsInt();
        Integer held = claims.putIfAbsent(uid, id);
        return held == null ? "领取成功" : String.valueOf(held);
    }

    private String cancel(Request r, String idParam) throws Fail {
        long uid = user(r);
        String id = r.param(idParam, "");
        Integer held = claims.get(uid);
        if (held == null || !String.valueOf(held).equals(id)) throw new Fail(1, "没有进行中的该任务");
        claims.remove(uid);
        return "放弃成功";
    }

    private Object submit(Request r) throws Fail {
        long uid = user(r);
        JsonObject task = task(r.param("cpaid"));
        int id = task.get("id").getAsInt();
        Integer held = claims.get(uid);
        if (held == null || held != id) throw new Fail(1, "请先领取任务");
        JsonArray steps = r.json != null && r.json.get("submitString") != null && r.json.get("submitString").isJsonArray()
                ? r.json.getAsJsonArray("submitString") : new JsonArray();
        for (JsonElement step : steps) {
            JsonObject s = step.getAsJsonObject();
            if (str(s, "submitText").isEmpty() && str(s, "submitImgUrl").isEmpty()) throw new Fail(1, "提交内容不完整");
        }
        newSubmission(uid, task, Double.parseDouble(r.param("price", "0")), steps).addProperty("publishid", r.param("publishid", ""));
        claims.remove(uid);
        return null;
    }

    private synchronized JsonObject newSubmission(long uid, JsonObject task, double price, JsonArray steps) {
        JsonObject s = new JsonObject();
        int sid = nextSubmission++;
        s.addProperty("id", sid);
        s.addProperty("cpaid", task.get("id").getAsInt());
        s.addProperty("cpaname", str(task, "cpaname"));
        s.addProperty("logo", str(task, "logo"));
        s.addProperty("uprice", price);
        s.addProperty("apprate", apprate);
        s.addProperty("appuid", String.valueOf(uid));
        s.addProperty("status", 0);
        s.addProperty("appealstate", 0);
        s.addProperty("appealreason", "");
        s.addProperty("submittime", now());
        s.addProperty("approvetime", "");
        s.add("submitString", steps);
        submissions.put(sid, s);
        return s;
    }

    private JsonObject submission(Request r) throws Fail {
        JsonObject s = submissions.get(r.intParam("sid", 0));
        if (s == null || !s.get("appuid").getAsString().equals(r.param("appuid", ""))) throw new Fail(1, "没有该任务");
        return s;
    }

    private long user(Request r) throws Fail {
        Long uid = tokens.get(r.param("token", ""));
        if (uid == null) throw new Fail(202, "登录已失效，请重新进入");
        return uid;
    }

    private JsonObject task(String id) throws Fail {
        try {
            JsonObject task = tasks.get(Integer.parseInt(id));
            if (task != null) return task;
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new Fail(1, "任务不存在");
    }

    /** Task files: an APK of a few hundred KB (so the download shows progress), and placeholder art. */
    private Reply file(String name) {
        if (name.endsWith(".apk")) {
            byte[] apk = new byte[256 * 1024];
            apk[0] = 'P';
            apk[1] = 'K';
            return Reply.bytes("application/vnd.android.package-archive", apk);
        }
        if (name.endsWith(".png")) return Reply.bytes("image/png", PNG);
        return Reply.status(404, "no such file: " + name);
    }

    /** A 1x1 orange PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply ok(Object data) {
        return envelope(0, "success", data);
    }

    private static Reply envelope(int code, String message, Object data) {
        return Reply.json(map("code", code, "message", message, "data", data));
    }

    /** yp_tasks.json: the jgz.yp.data path, else stubs/server/backend/yp_tasks.json above the working or class directory. */
    private static String readSeed() {
        try {
            String set = System.getProperty("jgz.yp.data");
            if (set != null) return Files.readString(Paths.get(set), StandardCharsets.UTF_8);
            List<Path> starts = new ArrayList<>();
            starts.add(Paths.get("").toAbsolutePath());
            java.net.URL classes = YpApi.class.getProtectionDomain().getCodeSource().getLocation();
            if (classes != null) starts.add(Paths.get(classes.toURI()));
            for (Path start : starts)
                for (Path d = start; d != null; d = d.getParent()) {
                    Path f = d.resolve("stubs/server/backend/yp_tasks.json");
                    if (Files.exists(f)) return Files.readString(f, StandardCharsets.UTF_8);
                }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read yp_tasks.json", e);
        }
        throw new IllegalStateException("yp_tasks.json not found; set jgz.yp.data");
    }
}
