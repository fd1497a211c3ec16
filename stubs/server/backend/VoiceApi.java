/*
 * Replacement backend: stand-in for the voice-ad service (an ad service: not rebuilt), prefix voice/. Its API and log
 * hosts (ApiUrls) are pointed here by SpeechUtils when "jgz.backend" is set. It answers in the flow's envelope
 * {code, msg, data} (success 200) with the ads of voice_ads.json beside this class, whose audio, logos, APK and landing
 * pages it serves from voice/ (GET voice/files/<name>). It keeps the ads read (a matching upload, counted once), the
 * last ad given and the event names reported; every ad request is answered 204 "暂无广告" once no unread ad is left.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VoiceApi {
    private static final JsonArray ADS = load();
    private static final Set<String> read = new LinkedHashSet<>();
    private static final List<String> events = new ArrayList<>();
    /** Seed index of the last ad given (-1: none yet). */
    private static int last = -1;

    static void install(BackendServer server) {
        server.register("voice", VoiceApi::handle);
    }

    public static synchronized void reset() {
        read.clear();
        events.clear();
        last = -1;
    }

    public static synchronized Set<String> readAds() {
        return new LinkedHashSet<>(read);
    }

    public static synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    private static synchronized Reply handle(Request r) throws IOException {
        if (r.path.startsWith("files/")) return file(r.path.substring(6));
        JsonObject ad = null;
        for (JsonElement e : ADS) if (str(e.getAsJsonObject(), "adId").equals(r.param("adId"))) ad = e.getAsJsonObject();
        switch (r.path) {
            case "v1/ad/page-config":
                return answer(200, "ok", map("voiceMode", false, "readMode", true, "closeCountdown", 5, "ruleUrl", url("rule.html")));
            case "v1/ad/single": {
                JsonObject given = ad != null && !read.contains(str(ad, "adId")) ? ad : next();
                if (given == null) return answer(204, "暂无广告", null);
                last = index(given);
                JsonObject out = given.deepCopy();
                JsonObject help = out.getAsJsonObject("helpRead");
                for (String k : new String[]{"sponsorLogo", "landingUrl", "downloadUrl"}) absolute(out, k);
                for (String k : new String[]{"sloganAudio", "advertiseAudio", "endAudio"}) absolute(help, k);
                return answer(200, "ok", out);
            }
            case "v1/ad/help-read":
                return ad == null ? unknown() : answer(200, "ok", map("readText", "请大声朗读：" + str(ad, "sloganText")));
            case "v1/ad/upload":
                if (ad == null) return unknown();
                if (!plain(r.param("text", "")).equals(plain(str(ad, "sloganText")))) return answer(400, "口令不匹配", null);
                return answer(200, "ok", map("reward", str(ad, "reward"), "counted", read.add(str(ad, "adId"))));
            case "v1/ad/over-page": {
                List<Object> unread = new ArrayList<>();
                for (JsonElement e : ADS) {
                    JsonObject a = e.getAsJsonObject();
                    if (!read.contains(str(a, "adId")))
                        unread.add(map("adId", str(a, "adId"), "sponsorName", str(a, "sponsorName"),
                                "sponsorLogo", url(str(a, "sponsorLogo")), "sloganText", str(a, "sloganText")));
                }
                return answer(200, "ok", map("reward", ad == null ? "0.00" : str(ad, "reward"), "tips", "奖励已到账", "ads", unread));
            }
            case "v1/ad/install-again":
                return ad == null ? unknown() : answer(200, "ok", map("sponsorLogo", url(str(ad, "sponsorLogo")),
                        "sponsorName", str(ad, "sponsorName"), "advertDetail", str(ad, "advertDetail"), "waitTime", 3,
                        "logId", str(ad, "logId"), "packageName", str(ad, "packageName")));
            case "v1/ad/unread-exit": {
                JsonObject next = next();
                if (next == null) return answer(204, "暂无广告", null);
                JsonObject left = ad != null ? ad : next;
                Map<String, Object> text = map("tips", "广告还没读完，是否再试一次？", "buttonText", "再试一次", "exitText", "退出");
                return answer(200, "ok", map("showExit", true, "text", text, "adId", str(left, "adId"), "logId", str(left, "logId"), "pageMode", 1));
            }
            case "v1/behavior/event-report":
                events.add(r.param("event", ""));
                return answer(200, "ok", null);
            case "v1/ad/notify-download-success":
            case "v1/ad/notify-install-start":
            case "v1/ad/click-up":
                events.add(r.path.substring(r.path.lastIndexOf('/') + 1));
                return answer(200, "ok", null);
            default:
                return r.path.startsWith("v1/") ? answer(204, "暂无广告", null) : null;
        }
    }

    /** The first unread ad after the last one given, in seed order and round again; null when every ad is read. */
    private static JsonObject next() {
        for (int i = 1; i <= ADS.size(); i++) {
            JsonObject a = ADS.get((last + i) % ADS.size()).getAsJsonObject();
            if (!read.contains(str(a, "adId"))) return a;
        }
        return null;
    }

    private static int index(JsonObject ad) {
        for (int i = 0; i < ADS.size(); i++) if (ADS.get(i) == ad) return i;
        return -1;
    }

    /** The file served from voice/ beside this class. */
    private static Reply file(String name) throws IOException {
        InputStream in = name.contains("/") ? null : VoiceApi.class.getResourceAsStream("voice/" + name);
        if (in == null) return Reply.status(404, "no such file: " + name);
        String type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
        try (in) {
            return Reply.bytes(type, in.readAllBytes());
        }
    }

    /** A file name of the seed as the address the backend serves it at. */
    private static String url(String name) {
        return System.getProperty("jgz.backend") + "voice/files/" + name;
    }

    private static void absolute(JsonObject o, String key) {
        if (o.has(key) && !o.get(key).isJsonNull()) o.addProperty(key, url(o.get(key).getAsString()));
    }

    /** The words of a text, without punctuation or space. */
    private static String plain(String text) {
        return text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Reply unknown() {
        return answer(404, "广告不存在", null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply answer(int code, String msg, Object data) {
        return Reply.json(map("code", code, "msg", msg, "data", data));
    }

    /** voice_ads.json from the test class path, beside this class. */
    private static JsonArray load() {
        try (InputStream in = VoiceApi.class.getResourceAsStream("voice_ads.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read voice_ads.json", e);
        }
    }
}
