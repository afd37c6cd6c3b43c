package rd.networkkit;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * RDHttpClient 接收的响应处理：android-async-http 的处理器，结果回到创建它的线程。
 * 响应体按 JSON 解析，对象交给 onSuccess(int, JSONObject)，非 2xx 交给 onFailure。
 */
public class RDAsyncHttpResponseHandler extends JsonHttpResponseHandler {
}
