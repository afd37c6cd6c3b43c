package com.easefun.polyv.liveecommerce.modules.live_room.requester;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The live module's HTTP client, on okhttp: SafeGET sends the parameters in the query string,
 * SafePOSTJSON as a JSON body. The answer is read as a JSON object and handed to the callback on
 * the main thread, because the callers update views from it; a request that fails, an HTTP status
 * other than 2xx or a body that is not a JSON object goes to onError.
 */
public class GLOkHttpClient {

    public interface ResultCallback<T> {
        void onError(Exception e);

        void onResponse(T response);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void SafeGET(String url, Map<String, String> params, ResultCallback<JSONObject> callback) {
        // url must be an absolute http or https URL. HttpUrl.parse returns null otherwise, and the
        // failure is thrown here on the caller's thread instead of reaching onError.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public static void SafePOSTJSON(String url, Map<String, String> params, ResultCallback<JSONObject> callback) {
        // Every value goes out as a JSON string, since the map holds only Strings.
        RequestBody body = RequestBody.create(JSON, new JSONObject(params).toString());
        send(new Request.Builder().url(url).post(body).build(), callback);
    }

    private static void send(Request request, final ResultCallback<JSONObject> callback) {
        // The handler is bound to the main looper whatever thread calls SafeGET or SafePOSTJSON,
        // so both callbacks run there.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(handler, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, including non-2xx answers and
                // parse failures, which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final JSONObject json = new JSONObject(body.string());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(json);
                        }
                    });
                } catch (IOException | JSONException e) {
                    error(handler, callback, e);
                }
            }
        });
    }

    private static void error(Handler handler, final ResultCallback<JSONObject> callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
