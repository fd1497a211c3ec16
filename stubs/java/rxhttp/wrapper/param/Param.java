// Stand-in for RxHttp's Param: a request's URL, params and headers, built into an OkHttp Request
// (GET: query params, form POST: form body, JSON POST: JSON object body).
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class Param<P extends Param<P>> {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String url;
    protected final List<String> keys = new ArrayList<>();
    protected final List<Object> values = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    protected Param(String url) {
        this.url = url;
    }

    public static Param<?> get(String url) { return new NoBody(url); }

    public static Param<?> postForm(String url) { return new Form(url); }

    public static Param<?> postJson(String url) { return new Json(url); }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public P add(String key, Object value) {
        keys.add(key);
        values.add(value);
        return (P) this;
    }

    /** Adds every member of a JSON object as a param. */
    @SuppressWarnings("unchecked")
    public P addAll(String jsonObject) {
        JsonElement element = JsonParser.parseString(jsonObject);
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                add(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() && !(this instanceof Json) ? v.getAsString() : v);
            }
        }
        return (P) this;
    }

    @SuppressWarnings("unchecked")
    public P addHeader(String key, String value) {
        headers.add(key, value);
        return (P) this;
    }

    public Request buildRequest() {
        if (url == null) throw new IllegalArgumentException("url is null");
        return build(new Request.Builder().headers(headers.build()));
    }

    protected abstract Request build(Request.Builder builder);

    static String text(Object value) {
        if (value == null) return "";
        if (value instanceof JsonElement) return ((JsonElement) value).isJsonPrimitive() ? ((JsonElement) value).getAsString() : value.toString();
        return String.valueOf(value);
    }

    public static final class NoBody extends Param<NoBody> {
        NoBody(String url) { super(url); }

        @Override
        protected Request build(Request.Builder builder) {
            HttpUrl.Builder httpUrl = HttpUrl.get(getUrl()).newBuilder();
            for (int i = 0; i < keys.size(); i++) httpUrl.addQueryParameter(keys.get(i), text(values.get(i)));
            return builder.url(httpUrl.build()).get().build();
        }
    }

    public static final class Form extends Param<Form> {
        Form(String url) { super(url); }

        @Override
        protected Request build(Request.Builder builder) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) body.add(keys.get(i), text(values.get(i)));
            return builder.url(getUrl()).post(body.build()).build();
        }
    }

    public static final class Json extends Param<Json> {
        Json(String url) { super(url); }

        @Override
        protected Request build(Request.Builder builder) {
            JsonObject body = new JsonObject();
            for (int i = 0; i < keys.size(); i++) {
                Object v = values.get(i);
                body.add(keys.get(i), v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
            }
            return builder.url(getUrl()).post(RequestBody.create(GSON.toJson(body), JSON)).build();
        }
    }
}
