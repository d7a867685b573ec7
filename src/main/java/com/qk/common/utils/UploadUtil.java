/*
 * Sends local files to a server as one multipart POST and hands the result back on the main
 * thread. Both entry points take their inputs on the caller's thread and run the shared post
 * helper on the Utils thread pool. They deliver the callback through a main-looper Handler.
 * hlyUpload also toggles the BaseView loading state and parses the JSON reply into a URL list,
 * while uploadFile passes on the raw reply text.
 */
package com.qk.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qk.common.base.AbCallback;
import com.qk.common.base.InfoCallback;
import com.qk.common.mvp.BaseView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * 图片上传到文件服务器(多个文件一次 multipart 提交，每个文件的参数名为 fileUpload)
 */
public class UploadUtil {

    /** 文件服务器的多文件上传接口，返回 {resultcode, resultcontent, data:[{url}]} */
    private static final String FILES_URL = "https://files.example:11137/PostImage/PostFiles";

    /**
     * One client shared by every upload: 20 s to connect, and 60 s each for reading and writing.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private final BaseView view;
    /**
     * Brings results from the pool thread back to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UploadUtil(BaseView view) {
        this.view = view;
    }

    /**
     * 上传本地图片，按顺序返回文件地址；过程中显示 loading，结果在主线程回调
     */
    public void hlyUpload(String[] paths, final AbCallback<ArrayList<String>> callback) {
        // Input problems are reported at once on the caller's thread, before loading is shown, so
        // no closeLoading is needed on these paths.
        if (paths == null || paths.length == 0) {
            callback.onError("没有要上传的图片");
            return;
        }
        final File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
            // Every path must name an existing regular file, and the first one that does not stops
            // the whole upload.
            if (!files[i].isFile()) {
                callback.onError("图片不存在");
                return;
            }
        }
        view.showLoading();
        Utils.getThreadPool().execute(() -> {
            // This default message stays when the request fails, the reply is not JSON, or the URL
            // list is too short.
            String error = "图片上传失败";
            ArrayList<String> urls = null;
            try {
                JSONObject rep = new JSONObject(post(FILES_URL, files, StandardCharsets.UTF_8.name()));
                // resultcode is compared as text, so a numeric 200 in the JSON also matches
                // through optString.
                if ("200".equals(rep.optString("resultcode"))) {
                    JSONArray data = rep.optJSONArray("data");
                    urls = new ArrayList<>();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        Object item = data.get(i);
                        // Each entry may be an object with a url field, or a bare value turned
                        // into text.
                        urls.add(item instanceof JSONObject ? ((JSONObject) item).optString("url") : String.valueOf(item));
                    }
                    // Fewer URLs than files counts as failure: three files with two entries in
                    // data end in onError with the default message.
                    if (urls.size() < files.length) {
                        urls = null;
                    }
                } else if (!TextUtils.isEmpty(rep.optString("resultcontent"))) {
                    // A reply whose code is not 200 uses a non-empty resultcontent as the error
                    // text.
                    error = rep.optString("resultcontent");
                }
            } catch (Exception e) {
                // Any exception, from the network or from JSON parsing, is only logged, and the
                // main-thread callback below still runs.
                Timber.e(e);
            }
            final ArrayList<String> result = urls;
            final String msg = error;
            handler.post(() -> {
                // Loading is closed before either callback, whatever the background outcome.
                view.closeLoading();
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(msg);
                }
            });
        });
    }

    /**
     * 上传文件，在主线程把服务器返回的原始文本(按 ISO-8859-1 读出的字节)交给 callback
     */
    public static void uploadFile(Activity activity, final File[] files, final String url, final InfoCallback callback) {
        // Each call makes its own main-looper Handler, because this method is static.
        final Handler handler = new Handler(Looper.getMainLooper());
        Utils.getThreadPool().execute(() -> {
            try {
                // ISO-8859-1 maps each byte to one char, so the reply bytes can be recovered from
                // the string.
                final String raw = post(url, files, StandardCharsets.ISO_8859_1.name());
                handler.post(() -> callback.onSuccess(raw));
            } catch (Exception e) {
                Timber.e(e);
                // Failures report code -1, and a null exception message becomes the text null.
                handler.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
            }
        });
    }

    private static String post(String url, File[] files, String charset) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            // Every file goes under the same field name, fileUpload, with its own name as the
            // part's filename.
            body.addFormDataPart("fileUpload", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // try-with-resources closes the response and releases its connection, both on success and
        // on the exception below.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            // A status outside 2xx, or a missing body, becomes an IOException, which both callers
            // turn into an error callback.
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            return new String(responseBody.bytes(), charset);
        }
    }
}
