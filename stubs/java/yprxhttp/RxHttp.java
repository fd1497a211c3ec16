// Stand-in for the RxHttp class that rxhttp-compiler generates for com.dorlalio.xsdr (rxhttp_package=yprxhttp): static request starters and param adders.
package yprxhttp;

import rxhttp.BaseRxHttp;
import rxhttp.wrapper.param.Param;

public class RxHttp extends BaseRxHttp {

    private RxHttp(Param<?> param) {
        super(param);
    }

    public static RxHttp get(String url) {
        return new RxHttp(Param.get(url));
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(Param.postForm(url));
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(Param.postJson(url));
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttp addAll(String jsonObject) {
        param.addAll(jsonObject);
        return this;
    }
}
