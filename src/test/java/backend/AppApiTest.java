/*
 * Drives a locally started backend over real HTTP the way the app does and checks its JSON
 * envelopes for login, job lists, collections, sign-ups, the resume, withdrawal, invites and
 * config. Requests go through send, which is wrapped by get, post and postJson. Every answer
 * passes through parse, which requires HTTP 200, and usually then through data, which requires
 * code 0. login registers a new phone number on each call, so the tests share the server but never
 * an account.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app's servers as the app calls them: GET query, POST form or POST JSON, token as parameter and header. */
public class AppApiTest {
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static String base;
    /**
     * Counter behind login's phone numbers. It is static, so numbers stay unique across every test
     * in the class: the first login uses 13800000001 and the second 13800000002.
     */
    private static int phones = 0;

    @BeforeClass
    public static void start() throws Exception {
        // The paths below are appended with no leading slash, so this URL must end with one.
        base = BackendServer.start().url();
    }

    private static HttpResponse<byte[]> send(String method, String path, String token, String body, String type) throws Exception {
        // The token is always sent as a header, and form also puts it into the parameters, so the
        // server can read it from either place.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).header("token", token).header("deviceType", "android");
        if (body != null) b.header("Content-Type", type);
        return HTTP.send(b.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
    }

    /**
     * Keys are written as given and only values are URL-encoded as UTF-8. The token comes first
     * and unencoded, even when empty, which gives "token=". Example: form("t", "city", "北京") gives
     * token=t&city=%E5%8C%97%E4%BA%AC. The pairs must come in an even count, since an odd count
     * fails at kv[i + 1].
     */
    private static String form(String token, String... kv) {
        StringBuilder s = new StringBuilder("token=" + token);
        for (int i = 0; i < kv.length; i += 2)
            s.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        return s.toString();
    }

    private static JsonObject get(String path, String token, String... kv) throws Exception {
        return parse(send("GET", path + "?" + form(token, kv), token, null, null));
    }

    private static JsonObject post(String path, String token, String... kv) throws Exception {
        return parse(send("POST", path, token, form(token, kv), "application/x-www-form-urlencoded"));
    }

    private static JsonObject postJson(String path, String token, JsonObject body) throws Exception {
        // The token is written into the caller's object, so the body passed in is changed.
        body.addProperty("token", token);
        return parse(send("POST", path, token, body.toString(), "application/json; charset=utf-8"));
    }

    private static JsonObject parse(HttpResponse<byte[]> r) {
        // Application errors such as an unknown token still come back with HTTP 200; they show
        // only in the envelope's code.
        assertEquals(200, r.statusCode());
        return JsonParser.parseString(new String(r.body(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonElement data(JsonObject envelope) {
        // The envelope itself is the failure message, so a failing test shows the server's code
        // and message.
        assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
        return envelope.get("data");
    }

    /** loginMsg -> the code the server issued -> loginphone -> token, for a new phone number. */
    private static String login() throws Exception {
        String mobile = "1380000" + String.format("%04d", ++phones);
        data(post("zx/account/loginMsg", "", "mobile", mobile));
        // AppApi.lastSmsCode supplies the code the server issued for this number, and the data of
        // the login answer is the token string.
        return data(post("zx/account/loginphone", "", "mobile", mobile, "code", AppApi.lastSmsCode(mobile))).getAsString();
    }

    @Test
    public void loginGivesATokenAndAnUnknownTokenAnswers202() throws Exception {
        String token = login();
        JsonObject user = data(get("app/user/userInfo", token)).getAsJsonObject();
        assertTrue(user.get("mobile").getAsString().startsWith("1380000"));
        assertTrue(!user.get("id").getAsString().equals("0"));
        // A token the server does not know, and an empty token on a page that needs login, both
        // answer code 202 inside an HTTP 200 reply.
        assertEquals(202, get("app/user/userInfo", "unknown").get("code").getAsInt());
        assertEquals(202, get("zx/pay/withdrawalPage", "").get("code").getAsInt());
    }

    @Test
    public void wrongSmsCodeOrBadNumberIsAnError() throws Exception {
        data(post("zx/account/loginMsg", "", "mobile", "13900000000"));
        JsonObject wrong = post("zx/account/loginphone", "", "mobile", "13900000000", "code", "x");
        // A wrong code must fail with a code other than 0 (success) and other than 202 (not logged
        // in).
        assertTrue(wrong.get("code").getAsInt() != 0 && wrong.get("code").getAsInt() != 202);
        assertEquals("验证码错误", wrong.get("message").getAsString());
        assertTrue(post("zx/account/loginMsg", "", "mobile", "123").get("code").getAsInt() != 0);
    }

    @Test
    public void listsFilterByCityTypeKeywordsAndPage() throws Exception {
        JsonArray beijing = data(get("app/job/hotList", "", "page", "1", "size", "20", "city", "北京", "type", "")).getAsJsonArray();
        // Fewer rows than the page size shows that the city filter dropped some. Each remaining
        // row is either for 北京 or marked 全国, so nationwide jobs pass the filter.
        assertTrue(beijing.size() > 0 && beijing.size() < 20);
        for (JsonElement j : beijing) assertTrue(j.toString(), j.toString().contains("\"city\":\"北京\"") || j.toString().contains("\"city\":\"全国\""));
        JsonArray p1 = data(get("app/job/newList", "", "page", "1", "size", "5", "city", "全国", "type", "")).getAsJsonArray();
        JsonArray p2 = data(get("app/job/newList", "", "page", "2", "size", "5", "city", "全国", "type", "")).getAsJsonArray();
        assertEquals(5, p2.size());
        // newList pages run from newest to oldest: the first createTime of page 1 compares
        // greater, as a string, than the first of page 2.
        assertTrue(p1.get(0).getAsJsonObject().get("createTime").getAsString().compareTo(p2.get(0).getAsJsonObject().get("createTime").getAsString()) > 0);
        for (JsonElement j : data(get("app/job/hotList", "", "page", "1", "size", "20", "city", "", "type", "游戏类")).getAsJsonArray())
            assertEquals("游戏类", j.getAsJsonObject().get("type").getAsString());
        JsonArray found = data(post("app/job/searchJob", "", "page", "1", "size", "20", "city", "", "keywords", "主播")).getAsJsonArray();
        assertTrue(found.size() > 0);
        for (JsonElement j : found) assertTrue(j.toString().contains("主播"));
        // jobTpe, spelled as the server names it, filters by jobType and city together: 地推项目 has
        // no rows in 北京 but has some in 广州.
        assertEquals(0, data(get("app/job/jobTpe", "", "page", "1", "size", "20", "city", "北京", "jobType", "地推项目")).getAsJsonArray().size());
        assertTrue(data(get("app/job/jobTpe", "", "page", "1", "size", "20", "city", "广州", "jobType", "地推项目")).getAsJsonArray().size() > 0);
    }

    @Test
    public void collectionToggles() throws Exception {
        String token = login();
        // The same call adds the collection and, when sent again, removes it, answering 收藏成功 and
        // then 取消收藏成功.
        assertEquals("收藏成功", data(post("app/user/collection", token, "jobId", "3")).getAsString());
        assertEquals(1, data(get("app/job/jobInfo", token, "jobId", "3")).getAsJsonObject().get("isCollection").getAsInt());
        JsonArray list = data(get("app/user/findCollectionList", token, "page", "1", "size", "20", "city", "", "jobType", "兼职收藏")).getAsJsonArray();
        assertEquals("3", list.get(0).getAsJsonObject().get("jobId").getAsString());
        assertEquals("取消收藏成功", data(post("app/user/collection", token, "jobId", "3")).getAsString());
        assertEquals(0, data(get("app/user/findCollectionList", token, "page", "1", "size", "20")).getAsJsonArray().size());
    }

    @Test
    public void signUpShowsInMyListTheSquareAndTheCount() throws Exception {
        String token = login();
        assertEquals("报名成功", data(post("app/job/savaSignUp", token, "jobId", "12")).getAsString());
        assertTrue(post("app/job/savaSignUp", token, "jobId", "12").get("code").getAsInt() != 0);
        assertEquals(1, data(get("app/job/jobInfo", token, "jobId", "12")).getAsJsonObject().get("isSignUp").getAsInt());
        assertEquals("12", data(get("app/user/findJobSignList", token, "page", "1", "size", "20")).getAsJsonArray().get(0).getAsJsonObject().get("jobId").getAsString());
        assertEquals("12", data(get("app/job/finJobSignUpList", "", "page", "1", "size", "10", "city", "北京")).getAsJsonArray().get(0).getAsJsonObject().get("jobId").getAsString());
        assertEquals("1", data(get("app/user/userInfo", token)).getAsJsonObject().get("signUpJonNumber").getAsString());
    }

    @Test
    public void resumeIsKeptAndJobIntentionDoesNotBlankIt() throws Exception {
        String token = login();
        JsonObject resume = data(get("app/user/resumeInfo", token)).getAsJsonObject();
        // Each of the five fields becomes "值" plus its name (for example, name becomes 值name), on
        // top of the resume the server returned.
        for (String f : new String[]{"name", "birthday", "city", "address", "specialty"}) resume.addProperty(f, "值" + f);
        data(postJson("app/user/resumeAction", token, resume));
        assertEquals("值name", data(get("app/user/resumeInfo", token)).getAsJsonObject().get("name").getAsString());
        // These five fields give a perfection of 85%; the job intention set below raises it to
        // 100%.
        assertEquals("85%", data(get("app/user/userInfo", token)).getAsJsonObject().get("perfection").getAsString());
        JsonObject blank = new JsonObject();
        // An empty name sent with the job intention must leave the stored name as it was, which
        // the last assertion checks.
        blank.addProperty("name", "");
        blank.addProperty("jobIntention", "打字员,服务员");
        data(postJson("app/user/updateJobWanted", token, blank));
        JsonObject user = data(get("app/user/userInfo", token)).getAsJsonObject();
        assertEquals("打字员,服务员", user.get("jobIntention").getAsString());
        assertEquals("100%", user.get("perfection").getAsString());
        assertEquals("值name", data(get("app/user/resumeInfo", token)).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void withdrawalTakesTheSumOffAndIsLogged() throws Exception {
        String token = login();
        String money = data(get("zx/pay/withdrawalPage", token)).getAsJsonObject().get("money").getAsString();
        assertEquals("1.00", money);
        // Asking for 5 exceeds the 1.00 balance and is refused with the message 余额不足; 0.30 then
        // succeeds and leaves 0.70.
        assertEquals("余额不足", post("zx/pay/withdrawal", token, "aliid", "a@b.c", "aliname", "张三", "account", "5").get("message").getAsString());
        data(post("zx/pay/withdrawal", token, "aliid", "a@b.c", "aliname", "张三", "account", "0.30"));
        JsonObject page = data(get("zx/pay/withdrawalPage", token)).getAsJsonObject();
        assertEquals("0.70", page.get("money").getAsString());
        assertEquals("a@b.c", page.getAsJsonObject("aliConfig").get("aliid").getAsString());
        JsonObject log = data(get("zx/account/WithdrawalLog", token)).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("0.30", log.get("integral").getAsString());
        // The income log of rtype 1000 must hold exactly one entry after the withdrawal.
        assertEquals(1, data(get("zx/account/incomelog1", token, "rtype", "1000")).getAsJsonObject().getAsJsonArray("list").size());
        assertEquals("0.70", data(get("zx/account/index", token)).getAsJsonObject().getAsJsonObject("userEarn").get("money").getAsString());
    }

    @Test
    public void inviteCodeRewardsTheInviterOnce() throws Exception {
        String inviter = login(), friend = login();
        String code = data(get("zx/account/inviteRewardsLog", inviter, "channelName", "")).getAsJsonObject().get("code").getAsString();
        // Using one's own invite code is refused; a second user may use it once, and a second use
        // is refused.
        assertTrue(get("zx/account/inviteRewards", inviter, "inviteCode", code).get("code").getAsInt() != 0);
        data(get("zx/account/inviteRewards", friend, "inviteCode", code));
        assertTrue(get("zx/account/inviteRewards", friend, "inviteCode", code).get("code").getAsInt() != 0);
        assertEquals(1, data(get("zx/account/inviteRewardsLog", inviter, "channelName", "")).getAsJsonObject().getAsJsonArray("list").size());
        // The inviter then has one invite in the log and two income entries of rtype 0.
        assertEquals(2, data(get("zx/account/incomelog1", inviter, "rtype", "0")).getAsJsonObject().getAsJsonArray("list").size());
    }

    @Test
    public void configAnswersVersionSwitchPagesAndImages() throws Exception {
        assertEquals(1, data(post("zxconfig/config/getVersion1", "", "channelName", "vivo_jgz")).getAsJsonObject().get("versionCode").getAsInt());
        // Without the system property the device-info answer is 0. Setting jgz.server.homeAction
        // to 200 changes it, and the finally block clears the property so later tests see the
        // default.
        assertEquals("0", data(get("zxconfig/config/senddevinfo", "", "oaid", "x")).getAsString());
        System.setProperty("jgz.server.homeAction", "200");
        try {
            assertEquals("200", data(get("zxconfig/config/senddevinfo", "", "oaid", "x")).getAsString());
        } finally {
            System.clearProperty("jgz.server.homeAction");
        }
        assertTrue(data(post("zxconfig/config/getSystemConfig", "", "type", "121")).getAsJsonObject().get("list").getAsString().contains("服务协议"));
        String img = data(post("zxconfig/config/getSystemConfig", "", "type", "114")).getAsJsonObject().get("list").getAsString();
        HttpResponse<byte[]> png = HTTP.send(HttpRequest.newBuilder(URI.create(img)).build(), HttpResponse.BodyHandlers.ofByteArray());
        // 0x89 is the first byte of the PNG signature, so the configured image URL answers with a
        // PNG.
        assertEquals(0x89, png.body()[0] & 0xff);
        JsonObject mode = data(post("zxconfig/config/getSystemConfig", "", "type", "182")).getAsJsonObject().getAsJsonObject("list");
        assertEquals("2", mode.get("mode").getAsString());
        assertTrue(mode.getAsJsonArray("imgurl").get(0).getAsJsonObject().get("url").getAsString().startsWith(base));
    }
}
