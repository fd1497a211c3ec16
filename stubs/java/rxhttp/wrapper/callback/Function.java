// Stand-in for RxHttp's rxhttp.wrapper.callback.Function: a one-method callback.
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t);
}
