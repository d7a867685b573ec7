/*
 * Posts a list of face comparison requests, converted by GsonUtils.toJson, to a remote face-match
 * endpoint with the given access token, and returns the raw response text. The result is also
 * echoed to stdout; any exception is printed and yields null.
 */
package com.qk.auth.http;

import java.util.List;

public class FaceMatch {


    public static String faceMatch(String accessToken, List<BaiduFaceCmpReq> list) {
        // 请求url
        String url = "https://aip.baidubce.com/rest/2.0/face/v3/match";
        try {
            String param = GsonUtils.toJson(list);
            String result = HttpUtil.post(url, accessToken, "application/json", param);
            System.out.println(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args) {
    }
}
