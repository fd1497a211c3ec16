// Stand-in for RxHttp's HttpStatusCodeException: a response whose HTTP status is not 2xx, with its body.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpStatusCodeException extends IOException {

    private final String result;

    public HttpStatusCodeException(Response response) {
        super(String.valueOf(response.code()));
        String body = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                body = responseBody.string();
            } catch (IOException ignored) {
            }
        }
        this.result = body;
    }

    public String getResult() {
        return result;
    }
}
