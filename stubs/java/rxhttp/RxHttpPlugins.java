// Stand-in for RxHttp's RxHttpPlugins (rxhttp 2.x): the OkHttpClient and the param-assembly hook every request uses.
package rxhttp;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

/**
 * Debug logging here is one line per built request, giving its method and URL, whereas RxHttp's
 * debug mode also logs responses.
 */
public final class RxHttpPlugins {

    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private OkHttpClient client;
    private Function<Param<?>, Param<?>> onParamAssembly;
    private boolean debug;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        INSTANCE.client = okHttpClient;
        return INSTANCE;
    }

    public RxHttpPlugins setOnParamAssembly(Function<Param<?>, Param<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    static synchronized OkHttpClient getOkHttpClient() {
        if (INSTANCE.client == null) INSTANCE.client = new OkHttpClient();
        return INSTANCE.client;
    }

    static Param<?> onParamAssembly(Param<?> param) {
        Function<Param<?>, Param<?>> hook = INSTANCE.onParamAssembly;
        if (hook == null) return param;
        Param<?> result = hook.apply(param);
        return result != null ? result : param;
    }

    static void log(Request request) {
        if (INSTANCE.debug) Log.d("RxHttp", request.method() + " " + request.url());
    }
}
