/*
 * Posts form parameters to two update endpoints and returns each response body as a String.
 */
package com.velbetix.update;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.constant.Constant;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WebApi {

    /**
     * Holds the stream of the most recent request for both methods.
     */
    private static InputStream mIs;
    private static String url = "http://api.example/AppUpdate/Select";

    /**
     * 获取更新信息
     */
    public static String getVersion(String sos_au_ID,String versioncode,String versionname) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("sos_au_ID",sos_au_ID);
        params.put("versioncode",versioncode);
        params.put("versionname",versionname);

        // The body is decoded with the platform default charset, separate from the UTF-8 passed to
        // the request.
        mIs = NetTool.getInputStreamByPost(url, params,"UTF-8");
        byte[] data = NetTool.readStream(mIs);
        return new String(data);
    }

    public static String getVersion2(boolean istest) throws Exception {
        Map<String, String> params = new HashMap<>();

        params.put("loginUserID", "<LOGIN_USER_ID>");
        params.put("loginUserPass", "<LOGIN_PASSWORD>");
        params.put("operateUserID", "7");
        params.put("operateUserName", "");
        params.put("pcName", "");
        params.put("page", "1");
        params.put("rows", "10");
        params.put("sm_as_AppID", Constant.UPDATE_SYS_APP_ID);
        // true sends "0" and false sends "1".
        params.put("sm_as_IsTest", istest?"0":"1");
        params.put("sm_as_VersionNo", "1.1.01111");
        // Without logged-in user info, an empty token is sent.
        params.put("token", SysPar.userInfo!=null?SysPar.userInfo.getHlytoken():"");

        // This local hides the static url field, which only getVersion uses.
        String url = "https://store.example/AppStore/SelectName";

        mIs = NetTool.getInputStreamByPost(url, params,"UTF-8");
        byte[] data = NetTool.readStream(mIs);
        return new String(data);
    }
}
