package rd.networkkit;

import com.loopj.android.http.RequestParams;

/**
 * 请求参数：android-async-http 的 RequestParams。
 * put(String, String) 为普通参数，put(String, File) 使请求以 multipart/form-data 发送。
 */
public class RDRequestParams extends RequestParams {
}
