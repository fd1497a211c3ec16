// Stand-in for RxHttp's BaseRxHttp: base of the generated RxHttp classes; builds the OkHttp call from a Param.
package rxhttp;

import okhttp3.Call;
import okhttp3.Request;
import rxhttp.wrapper.param.Param;

public abstract class BaseRxHttp {

    protected Param<?> param;
    private boolean assembled;

    protected BaseRxHttp(Param<?> param) {
        this.param = param;
    }

    /** Applies the RxHttpPlugins param-assembly hook once, then builds the request. */
    public Request buildRequest() {
        if (!assembled) {
            assembled = true;
            param = RxHttpPlugins.onParamAssembly(param);
        }
        Request request = param.buildRequest();
        RxHttpPlugins.log(request);
        return request;
    }

    public Call newCall() {
        return RxHttpPlugins.getOkHttpClient().newCall(buildRequest());
    }
}
