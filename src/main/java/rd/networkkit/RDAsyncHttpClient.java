/*
 * Each body overload turns its payload into a string and passes it to send, which wraps it in a
 * UTF-8 entity and posts it with the given content type. The image post adds a file part to the
 * caller's params and then uses the inherited post.
 */
package rd.networkkit;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RDHttpClient 使用的异步客户端：android-async-http 的 AsyncHttpClient，
 * 另加以请求体发送 JSON 或文本的 body，以及附带一张图片的 post。
 */
public class RDAsyncHttpClient extends AsyncHttpClient {

	/**
	 * String.valueOf turns a null object into the text "null", which is then sent as the body.
	 */
	public void body(Context context, String url, JSONObject jsonObject, RDAsyncHttpResponseHandler responseHandler) {
		send(context, url, String.valueOf(jsonObject), "application/json", responseHandler);
	}

	public void body(Context context, String url, JSONArray jsonArray, RDAsyncHttpResponseHandler responseHandler) {
		send(context, url, String.valueOf(jsonArray), "application/json", responseHandler);
	}

	/**
	 * 文本请求体，如 "key=value&key=value"，按表单发送
	 */
	public void body(Context context, String url, String string, RDAsyncHttpResponseHandler responseHandler) {
		send(context, url, string, "application/x-www-form-urlencoded", responseHandler);
	}

	/**
	 * 附带 imagePath 处的图片，以 "file" 字段 multipart 上传
	 */
	public void post(Context context, String url, RDRequestParams params, String imagePath, RDAsyncHttpResponseHandler responseHandler) {
		// The params object is changed in place, so the caller's object keeps the file part
		// afterwards. A missing file reports failure and sends nothing.
		try {
			params.put("file", new File(imagePath));
		} catch (FileNotFoundException e) {
			responseHandler.onFailure(e, imagePath);
			return;
		}
		post(context, url, params, responseHandler);
	}

	private void send(Context context, String url, String body, String contentType, RDAsyncHttpResponseHandler responseHandler) {
		try {
			StringEntity entity = new StringEntity(body, "UTF-8");
			// The charset is appended to the content type so it matches the entity's UTF-8 bytes.
			post(context, url, entity, contentType + "; charset=UTF-8", responseHandler);
		} catch (UnsupportedEncodingException e) {
			responseHandler.onFailure(e, body);
		}
	}
}
