/*
 * Static helpers that call HTTP endpoints and return either the raw reply text or one field from
 * it. Form-style calls go through NetTool using the shared map, which mapCommon resets before each
 * call adds its own keys. JSON calls go through doPost using OkHttp. The endpoint methods are
 * static synchronized, so one call's map, urlPath and inputStream cannot be overwritten by another
 * call mid-request. rb, mapToJson, doPost and doPostMX are not synchronized and work only on their
 * parameters.
 */
package com.qk.auth.http;

import com.google.gson.Gson;
import com.evlevia.sosjj.common.SysPar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebApi {

    private static String url = "https://api.example/";
    private static String urlPath;
    private static InputStream inputStream;
    private static Gson gson = new Gson();
    /**
     * Reused by every form-style call. Its contents belong to one call only between that call's
     * mapCommon and its NetTool request.
     */
    private static Map<String, String> map = new HashMap<String, String>();

    /**
     * Serialises the given map with Gson into a JSON request body typed application/json with
     * UTF-8.
     */
    public static RequestBody rb(Map map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
    }

    /**
     * Clears the map first so that keys added by an earlier call, such as data, sos_sp_ID or
     * sos_au_ID, do not leak into the next request. It then adds the login, operator, device and
     * app-type keys that every form call sends.
     */
    private static void mapCommon() {
        map.clear();
        map.put("loginUserID", "YOUR_LOGIN_USER_ID");
        map.put("loginUserPass", "YOUR_LOGIN_USER_PASS");
        map.put("operateUserID", "7");
        map.put("operateUserName", "");
        map.put("pcName", "");
        map.put("mac", SysPar.MAC);
        map.put("deviceId", SysPar.deviceId);
        map.put("appTypeID", "1");


    }



    /**
     * 根据订单号获取订单活体检测结果
     *
     * @param orderId // 订单号
     */
    public static synchronized String getOrderResult(String orderId) {
        // Posts {"orderId": ...} as JSON through doPost and returns the raw reply, or null when
        // doPost caught an IOException. If building the JSON fails, the body sent is the empty
        // string.
        urlPath = "http://order.example:11135/Home/GetOrderResult";
        String json = "";
        try {
            json = new JSONObject().put("orderId", String.valueOf(orderId)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return doPost(urlPath, json);

    }

    /**
     * //实名认证
     */
    public static synchronized String UpdateRealNameStatus(String sfzStatus, String dsimilarity, String bgImgSimilarity,
                                              String sfz_name, String sfz_num, String alarmBgImg) throws Exception {
        urlPath = url + "SosUserInfo/UpdateRealNameStatus";
        mapCommon();
        // String.valueOf turns a null argument into the text "null", so missing values are sent as
        // that word rather than left out. The record travels as one JSON string under the map's
        // data key, next to the common keys.
        JSONObject data = new JSONObject();
        data.put("sos_sui_ID", String.valueOf(SysPar.sm_ui_ID));
        data.put("dsimilarity", String.valueOf(dsimilarity));
        data.put("bgImgSimilarity", String.valueOf(bgImgSimilarity));
        data.put("sos_sui_CertNo", String.valueOf(sfz_num));
        data.put("sos_sui_Name", String.valueOf(sfz_name));
        data.put("alarmBgImg", String.valueOf(alarmBgImg));
        data.put("sos_sui_RealNameStatus", String.valueOf(sfzStatus));
        map.put("data", data.toString());
        inputStream = NetTool.getInputStreamByPost(urlPath, map, "UTF-8");
        return new String(NetTool.readStream(inputStream));
    }


    /**
     * //app相关参数
     */
    public static synchronized String selectSysParam(String pamPar) throws Exception {
        // Adds the deleted-flag filter and the requested parameter ID to the common keys and
        // returns the raw reply text.
        urlPath = url + "SysParam/Select";
        mapCommon();
        map.put("sos_sp_IsDelete", "0");
        map.put("sos_sp_ID", pamPar);
        inputStream = NetTool.getInputStreamByPost(urlPath, map, "UTF-8");
        byte[] data = NetTool.readStream(inputStream);
        return new String(data);
    }


    public static synchronized String upload64Data(String base64Data) {
        urlPath = "https://files.example:11137/PostImage/Post64Data";
        String json = "";
        try {
            json = new JSONObject().put("base64Data", String.valueOf(base64Data)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns "" when the request failed, when the reply is not JSON, or when it has no data
        // field, because optString gives "" for a missing key. Otherwise it returns the data value
        // as text.
        String result = doPost(urlPath, json);
        JSONObject jsonObject = null;
        String dataUrl = "";
        if (result == null) {
            return dataUrl;
        }
        try {
            jsonObject = new JSONObject(result);
            dataUrl = jsonObject.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataUrl;
    }

    public static synchronized String upload64Datas(List<String> base64Str) {
        String dataUrl = "";
        urlPath = "https://files.example:11137/PostImage/Post64Datas";
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        String json = "";
        // Each string becomes one element of a JSON array, so the body is {"base64Data": [...]}.
        // An empty list sends an empty array, and a null list throws NullPointerException here.
        for (String base64Data : base64Str) {
            array.put(base64Data);
        }
        try {
            jsonObject.put("base64Data", array);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = doPost(urlPath, json);
        if (result == null) {
            return dataUrl;
        }
        try {
            JSONObject resultJson = new JSONObject(result);
            dataUrl = resultJson.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataUrl;
    }

    /**
     * // 获取上个版本
     */
    public static synchronized String getVersion(String auID) throws Exception {
        urlPath = url + "AppUpdate/Select";
        mapCommon();
        map.put("sos_au_ID", auID);
        inputStream = NetTool.getInputStreamByPost(urlPath, map, "UTF-8");
        byte[] data = NetTool.readStream(inputStream);
        return new String(data);
    }


    /**
     * app终端行为信息
     *
     * @param type 类型
     */
    public static synchronized String insertResourceRecord(String type, String content, String isChatType, String times) throws Exception {
        urlPath = url + "ResourceRecord/Insert";
        mapCommon();


        JSONObject record = new JSONObject();
        record.put("sos_rr_UserID", String.valueOf(SysPar.sm_ui_ID));
        record.put("sos_rr_Type", String.valueOf(type));
        record.put("sos_rr_Content", String.valueOf(content));
        record.put("sos_rr_IsChatType", String.valueOf(isChatType));
        record.put("sos_rr_Times", String.valueOf(times));
        map.put("data", record.toString());
        inputStream = NetTool.getInputStreamByPost(urlPath, map, "UTF-8");
        byte[] data = NetTool.readStream(inputStream);
        String dataJson = new String(data);
        JSONObject jsonObject = null;
        String resultContent = "";
        try {
            jsonObject = new JSONObject(dataJson);
            resultContent = jsonObject.optString("resultcontent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removes every occurrence of 添加 (add) from the resultcontent field. A reply that is not
        // JSON, or has no such field, yields "". Exceptions from NetTool reach the caller.
        return resultContent.replace("添加", "");
    }

    /**
     * 身份证及合同缴存照片
     */
    public static synchronized String insertUserPhotos(String userID, String certno, String frontUrl, String backUrl, String list_Url)
            throws Exception {
        urlPath = url + "UserPhotos/Insert";
        mapCommon();
        JSONObject photos = new JSONObject();
        photos.put("sos_up_UserID", String.valueOf(userID));
        photos.put("sos_up_CertNo", String.valueOf(certno));
        photos.put("sfz_Head_PhotoUrl", String.valueOf(frontUrl));
        photos.put("sfz_Back_PhotoUrl", String.valueOf(backUrl));
        // The URL list is wrapped in brackets as plain text, so a list_Url of a,b is sent as the
        // string "[a,b]" inside the data JSON, not as a JSON array.
        photos.put("htjc_PhotoUrls", "[" + list_Url + "]");
        map.put("data", photos.toString());
        inputStream = NetTool.getInputStreamByPost(urlPath, map, "UTF-8");
        byte[] data = NetTool.readStream(inputStream);
        String dataJson = new String(data);
        JSONObject jsonObject = null;
        String resultContent = "";
        try {
            jsonObject = new JSONObject(dataJson);
            resultContent = jsonObject.optString("resultcontent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultContent.replace("添加", "");

    }


    /**
     * Map 转 json
     */
    public static String mapToJson(Map<String, String> map) {

        // Builds object text with unquoted keys and quoted values, in HashMap iteration order. An
        // empty map gives {}.
        Set<String> keys = map.keySet();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = map.get(key);
            stringBuffer.append(key + ":" + "\"" + value + "\"");
            if (it.hasNext()) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("}");

        // Unquotes a nested data object: a data value of {"k":1} is first written as
        // data:"{"k":1}" and ends up as data:{"k":1}. The second replace acts on every }" in the
        // text, not only the one closing data.
        return stringBuffer.toString().replace("data:\"{", "data:{").replace("}\"", "}");
    }

    public static String doPost(String url, String json) {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .build();
        Call response = client.newCall(request);
        String result = null;
        try {
            // OkHttp does not throw for HTTP error statuses, so an error body is returned just
            // like a success. Only an IOException leads to the null return.
            result = response.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;


    }

    /**
     * Sends the file as a multipart form, with an image part named after the file and the certNo
     * in sfzh. Unlike doPost, an IOException reaches the caller.
     */
    public static String doPostMX(String url, String certNo, File file) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), requestBody)
                .addFormDataPart("sfzh", certNo)
                .build();

        Request request = new Request.Builder().post(body).url(url).build();
        Response response = client.newCall(request).execute();
        return response.body().string();


    }


}
