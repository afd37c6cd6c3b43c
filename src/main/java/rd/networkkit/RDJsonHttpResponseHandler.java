package rd.networkkit;

/**
 * JSON 响应处理：覆盖 onSuccess(int, JSONObject)、onFailure(Throwable, String)、
 * onFailure(Throwable, JSONObject)、handleFailureMessage(Throwable, String) 与 onFinish()。
 */
public class RDJsonHttpResponseHandler extends RDAsyncHttpResponseHandler {
}
