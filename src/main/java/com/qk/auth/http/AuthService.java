/*
 * Fetches an OAuth access token from a remote token endpoint with the client-credentials grant,
 * using the keys from Config or keys the caller supplies. The call is a blocking GET over
 * HttpURLConnection, so on Android it has to run off the main thread. Any network or JSON failure
 * is logged to stderr and turns into a null return.
 */
package com.qk.auth.http;

import com.qk.auth.constant.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthService {
    /**
     * 获取权限token
     */
    public static String getAuth() {
        return getAuth(Config.apiKey, Config.secretKey);
    }

    /**
     * 获取API访问token
     *
     * @param ak - 百度云官网获取的 API Key
     * @param sk - 百度云官网获取的 Secret Key
     * @return access_token, 失败时返回 null
     */
    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = "https://aip.baidubce.com/oauth/2.0/token?";
        // The keys are appended exactly as given, without URL encoding, so they must already be
        // URL-safe.
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + ak
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + sk;
        HttpURLConnection connection = null;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Every response header is printed to stderr before the body is read.
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            String line;
            // Line breaks are dropped while concatenating; the JSON parser does not need them.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            in.close();
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when access_token is absent, for example on an error body; the
            // catch below turns that into null.
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        } finally {
            // The connection is released on both the success path and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
