/*
 * Replacement backend (stand-in for the app's servers, which cannot be had): one HTTP server on loopback.
 * Each base URL of the code is pointed here by the system property "jgz.backend" (see AppConfig and the SDKs'
 * URL holders) plus a fixed prefix per server: app/ (hostUrl), zx/ (hostZxUrl), zxconfig/ (hostZxConfigUrl),
 * yp/ (the yp task SDK's API), oss/ (its image uploads), zb/ (the zb task SDK's platform), voice/ (the voice-ad service).
 * Each part keeps its endpoints and state in its own class: AppApi, YpApi, ZbApi, VoiceApi.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** One endpoint family: answers the request, or null when it has no such path (404). */
    public interface Api {
        Reply handle(Request request) throws IOException;
    }

    private static BackendServer running;
    private final HttpServer http;
    private final Map<String, Api> apis = new LinkedHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::dispatch);
    }

    /** Starts the server once per JVM (port 0 = any free port), sets "jgz.backend" and returns it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            int port = Integer.getInteger("jgz.port", 0);
            BackendServer s = new BackendServer(port);
            AppApi.install(s);
            YpApi.install(s);
            ZbApi.install(s);
            VoiceApi.install(s);
            s.http.start();
            running = s;
            System.setProperty("jgz.backend", s.url());
            // The OSS replacement takes any key pair; OssUploadHelper signs with these settings.
            if (System.getProperty("yp.oss.key") == null) System.setProperty("yp.oss.key", "local");
            if (System.getProperty("yp.oss.secret") == null) System.setProperty("yp.oss.secret", "local");
            System.out.println("backend: " + s.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers the endpoints found under http://127.0.0.1:port/prefix/... */
    public void register(String prefix, Api api) {
        apis.put(prefix, api);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            int slash = path.indexOf('/');
            Api api = slash < 0 ? null : apis.get(path.substring(0, slash));
            reply = api == null ? null : api.handle(new Request(ex, path.substring(slash + 1)));
            if (reply == null) reply = Reply.status(404, "no such endpoint: " + path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Starts the server by hand: java -cp <test class path> backend.BackendServer */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
