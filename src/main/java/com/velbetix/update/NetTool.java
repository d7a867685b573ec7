/*
 * Sends a URL-encoded form by POST with 10-second connect and read timeouts and returns the
 * response stream. readStream then drains that stream into a byte array and closes it.
 */
package com.velbetix.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络工具：表单 POST
 */
public class NetTool {
    private static final int TIME_OUT = 10 * 1000;

    /**
     * 以 application/x-www-form-urlencoded 提交 params，返回响应流
     */
    public static InputStream getInputStreamByPost(String url, Map<String, String> params, String charset) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Example: {a: "1 2", b: null} encodes to a=1+2&b=, and null params send an empty
            // body. Pairs appear in the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
            }
        }
        byte[] body = sb.toString().getBytes(charset);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        // Content-Length counts the encoded bytes, not the characters.
        conn.setRequestProperty("Content-Length", String.valueOf(body.length));
        OutputStream os = conn.getOutputStream();
        os.write(body);
        os.flush();
        os.close();

        int code = conn.getResponseCode();
        // Any status other than 200, other 2xx codes included, disconnects and throws with the
        // code.
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new Exception("请求失败:" + code);
        }
        // The caller owns this stream and must close it, for example by passing it to readStream.
        return conn.getInputStream();
    }

    /**
     * 读完输入流并关闭
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // The whole body is held in memory, and the input is closed even when read throws.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        return outStream.toByteArray();
    }
}
