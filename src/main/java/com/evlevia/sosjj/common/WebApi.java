/*
 * Builds JSON request bodies and posts them to a fixed backend URL over HTTP. insertResourceRecord
 * calls mapCommon to refill the shared static map with login and device fields, adds a "data"
 * entry, posts it through NetTool, and returns a field from the JSON reply. The fields map,
 * urlPath and inputStream are static and rewritten on every call, so each call to
 * insertResourceRecord replaces whatever the previous call left there. doPost and rb are separate
 * helpers that send or wrap a JSON body with OkHttp.
 */
package com.evlevia.sosjj.common;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi {
    private static InputStream inputStream;
    private static String urlPath;
    private static String url = "https://sos.example/";
    private static Gson gson = new Gson();
    private static Map<String, String> map = new HashMap<String, String>();

    /**
     * Map转类json
     */
    public static RequestBody rb(Map map) {
        // Gson serialises the whole map as a JSON object, and the body is labelled as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(map));
        return body;
    }

    /**
     * 公用参数
     */
    private static void mapCommon() {
        // Clearing first drops the "data" entry and any other keys left by the previous request.
        map.clear();
        map.put("loginUserID", "demo_user");//登录用户
        map.put("loginUserPass", "YOUR_PASSWORD");//登录密码
        map.put("operateUserID", "7");//操作用户ID
        map.put("operateUserName", "");//操作用户名
        map.put("pcName", "");//计算机名称
        map.put("mac", SysPar.MAC);//mac地址
        map.put("deviceId", SysPar.deviceId);//设备ID
        map.put("appTypeID", "1");//"1":Android
    }

    /**
     * 快速报警聊天记录保存
     */
    public static String insertResourceRecord(String sosrr_type, String sosrr_content, String sosrr_IsChatType, String sosrr_Times) throws Exception {
        urlPath = url + "ResourceRecord/Insert";
        mapCommon();
        // The value is itself JSON text stored as a string. JSONObject.quote escapes each argument
        // and wraps it in quotes, but the user ID is placed between literal quotes without
        // escaping.
        map.put("data", "{ \"sos_rr_UserID\":\"" + SysPar.sm_ui_ID + "\", \"sos_rr_Type\":" + JSONObject.quote(sosrr_type) + ", \"sos_rr_Content\":" + JSONObject.quote(sosrr_content) + ",\"sos_rr_IsChatType\":" + JSONObject.quote(sosrr_IsChatType) + ",\"sos_rr_Times\":" + JSONObject.quote(sosrr_Times) + "}");
        inputStream = NetTool.getInputStreamByPost(urlPath, map, "UTF-8");
        byte[] data = NetTool.readStream(inputStream);
        // Decodes the reply bytes with the platform default charset.
        String result = new String(data);
        //解析json
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        // optString yields an empty string when "resultcontent" is absent. The replace then strips
        // a fixed Chinese word from the text.
        return jsonObject.optString("resultcontent").replace("添加", "");
    }

    //Map转Json
    public static String mapToJson(Map<String, String> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> it = keySet.iterator();
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        while (it.hasNext()) {
            String key = it.next();
            // Each entry is written as key:"value", with the key unquoted and the value not
            // escaped. The order follows the map's iteration order.
            sb.append(key + ":" + "\"" + map.get(key) + "\"");
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");
        // Unwraps a nested data object. For data={"a":1}, the string "{data:"{"a":1}"}" becomes
        // "{data:{"a":1}"}" and then "{data:{"a":1}}". Any other value that ends in } also loses
        // its closing quote.
        return sb.toString().replace("data:\"{", "data:{").replace("}\"", "}");
    }

    //以JSON方式POST，返回响应内容
    public static String doPost(String url, String jsonBody) {
        // A new client is built on every call. execute() blocks until the reply arrives, so the
        // caller must not be on Android's main thread.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonBody);
        Request request = new Request.Builder().post(body).url(url).build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            // Returns the full body for any status code. Only an IOException produces null.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
