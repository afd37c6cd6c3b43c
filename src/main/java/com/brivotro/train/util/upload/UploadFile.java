/*
 * Sends form fields and files as one multipart/form-data POST, on a new thread for each call, and
 * reports start, progress, success or failure through a Handler. uploadFiles numbers the request,
 * posts onStart and starts upload. upload builds every part except the file contents up front, so
 * the exact body length is known before the connection opens. The body is streamed in a fixed
 * order: fields, then each file with its header, then the closing boundary.
 */
package com.brivotro.train.util.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件上传：在子线程中用 multipart/form-data POST 普通参数和文件，
 * 结果通过 handler 回到该 handler 的线程，再回调 UploadListener。
 */
public class UploadFile {
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final String CHARSET = "UTF-8";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 60000;

    /**
     * 每次上传的请求序号，作为回调中的 requestCode
     */
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger(0);

    /**
     * 上传回调，都在 handler 的线程中执行
     */
    public interface UploadListener {
        /**
         * 开始上传
         */
        void onStart(int requestCode);

        /**
         * 服务器返回 2xx，result 为返回的内容
         */
        void onSuccess(int requestCode, String result);

        /**
         * 上传进度，0 到 100
         */
        void onProgress(int progress);

        /**
         * 网络错误或服务器返回非 2xx
         */
        void onFailed();
    }

    /**
     * 上传参数和文件
     *
     * @param url      上传地址
     * @param params   普通参数（值用 String.valueOf 转为文字，null 值跳过）
     * @param files    文件参数，键为表单字段名（不存在的文件跳过）
     * @param handler  回调所在线程的 Handler，为 null 时回到主线程
     * @param listener 回调
     * @return 本次上传的 requestCode
     */
    public static int uploadFiles(final String url, final Map<String, Object> params, final Map<String, File> files,
                                  Handler handler, final UploadListener listener) {
        // A null handler is replaced by one on the main looper, so callbacks then run on the UI
        // thread. The chosen handler is passed on, so every callback of this upload uses the same
        // queue.
        final Handler callbackHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        // The atomic counter gives concurrent callers distinct codes; the first upload gets 1.
        final int requestCode = REQUEST_CODE.incrementAndGet();
        // onStart is posted before the worker thread starts, so it is queued ahead of any progress
        // or result message on the same handler.
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(requestCode);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(requestCode, url, params, files, callbackHandler, listener);
            }
        }, "UploadFile-" + requestCode).start();
        // The code is returned at once, before any bytes are sent. Of the callbacks, only onStart
        // and onSuccess carry it back.
        return requestCode;
    }

    private static void upload(final int requestCode, String url, Map<String, Object> params, Map<String, File> files,
                               Handler handler, final UploadListener listener) {
        String boundary = "----UploadFileBoundary" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            // 先准备各部分，算出总长度
            byte[] paramPart = buildParamPart(params, boundary);
            List<File> fileList = new ArrayList<File>();
            List<byte[]> fileHeaders = new ArrayList<byte[]>();
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // Entries with a null key, or with a path that is not an existing regular
                    // file, are dropped before total is computed, so they add no bytes.
                    if (entry.getKey() == null || file == null || !file.isFile()) {
                        continue;
                    }
                    fileList.add(file);
                    fileHeaders.add(buildFileHeader(entry.getKey(), file, boundary));
                }
            }
            byte[] endPart = (PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET);
            // Example: a 300-byte field part, a 50-byte end part and one file with a 150-byte
            // header and 10000 bytes of content give 300 + 50 + 150 + 10000 + 2 = 10502.
            long total = paramPart.length + endPart.length;
            for (int i = 0; i < fileList.size(); i++) {
                total += fileHeaders.get(i).length + fileList.get(i).length() + LINE_END.length();
            }

            connection = (HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", CHARSET);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // With fixed-length streaming the body is not buffered in memory. The bytes written
            // must add up to total exactly; a different count ends in an IOException and onFailed.
            connection.setFixedLengthStreamingMode(total);

            OutputStream out = connection.getOutputStream();
            long written = 0;
            // -1 is never a valid percentage, so the first reportProgress call always posts.
            int lastProgress = -1;
            out.write(paramPart);
            written += paramPart.length;
            lastProgress = reportProgress(handler, listener, written, total, lastProgress);
            byte[] buffer = new byte[8192];
            for (int i = 0; i < fileList.size(); i++) {
                byte[] header = fileHeaders.get(i);
                out.write(header);
                written += header.length;
                InputStream in = new FileInputStream(fileList.get(i));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        written += len;
                        lastProgress = reportProgress(handler, listener, written, total, lastProgress);
                    }
                } finally {
                    in.close();
                }
                // This CRLF closes the file part, so the next boundary starts on its own line. It
                // is the LINE_END counted for each file in total.
                out.write(LINE_END.getBytes(CHARSET));
                written += LINE_END.length();
            }
            out.write(endPart);
            written += endPart.length;
            // Integer division gives 100 only when written equals total, which first happens here,
            // so this call always posts 100 when a listener is set.
            reportProgress(handler, listener, written, total, lastProgress);
            out.flush();
            out.close();

            final int responseCode = connection.getResponseCode();
            // Any 2xx code counts as success. Other codes post onFailed without reading the body.
            if (responseCode >= 200 && responseCode < 300) {
                final String result = readAll(connection.getInputStream());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(requestCode, result);
                        }
                    }
                });
            } else {
                postFailed(handler, listener);
            }
        } catch (IOException e) {
            e.printStackTrace();
            postFailed(handler, listener);
        } catch (RuntimeException e) {
            e.printStackTrace();
            postFailed(handler, listener);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // 普通参数部分
    private static byte[] buildParamPart(Map<String, Object> params, String boundary) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // Each field becomes its own part: boundary line, disposition, content type, blank
                // line, value, then CRLF. With no usable fields the result is an empty array.
                sb.append(PREFIX).append(boundary).append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                sb.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
                sb.append(LINE_END);
                sb.append(String.valueOf(entry.getValue())).append(LINE_END);
            }
        }
        return sb.toString().getBytes(CHARSET);
    }

    // 文件部分的头
    private static byte[] buildFileHeader(String name, File file, String boundary) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(PREFIX).append(boundary).append(LINE_END);
        sb.append("Content-Disposition: form-data; name=\"").append(name)
                .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
        // Every file is sent with the generic binary type, whatever its extension. The blank line
        // that follows lets the file bytes come directly after the header.
        sb.append("Content-Type: application/octet-stream").append(LINE_END);
        sb.append(LINE_END);
        return sb.toString().getBytes(CHARSET);
    }

    // 进度变化（整数百分比）时才回调
    private static int reportProgress(Handler handler, final UploadListener listener, long written, long total, int lastProgress) {
        // Example: 2500 written of 10000 gives 25. A total of 0 or less reports 100 rather than
        // dividing by zero.
        final int progress = total <= 0 ? 100 : (int) (written * 100 / total);
        // A message is posted only when the whole percentage changes. Because written only grows,
        // an upload posts at most 101 progress messages, not one per 8 KB buffer.
        if (progress != lastProgress && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress);
                }
            });
        }
        return progress;
    }

    private static void postFailed(Handler handler, final UploadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // The reply is decoded as UTF-8, whatever charset the server declares.
        return out.toString(CHARSET);
    }
}
