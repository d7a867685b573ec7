/*
 * Blocking POST helper: it appends the token to the URL, writes the body as UTF-8 and returns the
 * whole response body as a UTF-8 string. It must run off the main thread.
 */
package com.qk.auth.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 百度 AI 接口的同步 POST：token 放在 access_token 参数里
 */
public class HttpUtil {

    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception {
        URL url = new URL(requestUrl + "?access_token=" + accessToken);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        // 10 s to connect and 20 s to read; a timeout reaches the caller as an exception.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        byte[] body = params.getBytes(StandardCharsets.UTF_8);
        // The output stream is closed before the response is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        // For an HTTP error status getInputStream throws, so callers get an exception rather than
        // the error body.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
