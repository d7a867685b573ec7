/*
 * Wraps one WebSocket client for a single server address, passes its open, message, close and
 * error events to a caller-supplied callback, and tracks the connection in a flag. The constructor
 * only builds the client, so connect must be called to open it. When a close was not requested
 * through closeSocketProactive, a reconnect attempt is queued on a pool thread five seconds later.
 * Once connected, callers send login frames chosen by a system type string, heartbeats and
 * free-form messages. Each public send path, including the login helpers, checks the connected
 * flag before sending.
 */
package com.qk.util;

import android.content.Context;
import android.text.TextUtils;

import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;
import com.qk.common.base.SocketCallBack;
import com.qk.common.constant.Constant;
import com.qk.common.utils.Utils;
import com.qk.home.http.GetManagerOrganizeRep;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import timber.log.Timber;

public class SocketUtil {

    private WebSocketClient socketClient;
    private String url;
    private SocketCallBack callBack;
    private Context mContext;
    /**
     * The constructor appends the mac to this tag, so "AA" gives "SocketUtilAA" and log lines from
     * several instances can be told apart.
     */
    private String TAG="SocketUtil";
    /**
     * Set true only in onOpen and cleared in onClose and onError, so it reflects the last event
     * seen rather than a live query of the socket.
     */
    private boolean isWebSocketConnect = false;
    /**
     * Volatile because closeSocketProactive writes it on the caller's thread while onClose reads
     * it on the client's own thread.
     */
    private volatile boolean isCloseSocketProactive = false;

    public SocketUtil(Context mContext, String ip,String mac,SocketCallBack callBack){
        this.mContext = mContext;
        this.url=ip;
        this.callBack=callBack;
        TAG = TAG + mac;
        //创建一个新的连接
        this.socketClient = getSocket();
    }

    /**
     * If the URI cannot be parsed, the error is logged and the previous field value is returned,
     * which is null on the first call from the constructor.
     */
    private WebSocketClient getSocket() {
        try {
            socketClient = new WebSocketClient(new URI(url), new Draft_17())
            {

                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    isWebSocketConnect = true;
                    Timber.tag(TAG).e("已经连接到服务器"+getURI());
                    callBack.onOpen(serverHandshake);
                }

                @Override
                public void onMessage(String s) {
                    Timber.tag(TAG).i(s);
                    callBack.onMessage(s);
                }

                @Override
                public synchronized void onClose(int i, String s, boolean b) {
                    isWebSocketConnect = false;
                    Timber.tag(TAG).e("断开服务器连接"+getURI()+"，状态码： "+i+"，断开原因："+s);
                    // 判断如果不是自己主动关闭的，则尝试重新连接，否则不进行连接
                    if (!isCloseSocketProactive){
                        onCloseTryConnect();
                    }
                    isCloseSocketProactive = false;
                    callBack.onClose(i,s,b);
                }

                @Override
                public void onError(Exception e) {
                    isWebSocketConnect = false;
                    Timber.tag(TAG).e("连接发生了异常【异常原因："+e+"】");
                    callBack.onError(e);
                }
            };
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }

        return socketClient;
    }

    /**
     * Acts only when the client has a connection object: a never-connected one is opened, and a
     * closed one is replaced by a freshly built client that is then connected. Open, connecting or
     * closing states are left alone.
     */
    public synchronized void connect() {
        try{
            if (socketClient!=null) {
                WebSocket webSocket = socketClient.getConnection();
                if (webSocket != null) {

                    if (webSocket.getReadyState() == WebSocket.READYSTATE.NOT_YET_CONNECTED) {
                        socketClient.connect();
                    } else if (webSocket.isClosed()) {
                        socketClient = getSocket();
                        socketClient.connect();
                    }
                }
            }
        }catch (IllegalStateException e){
            // The client throws IllegalStateException when connect is called on it a second time,
            // so that case is logged as a repeated connect.
            Timber.tag(TAG).e("socket connect repeat");
        }
        catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }

    public void closeSocketProactive() {
        if(socketClient!=null)
            try{
                // Must be set before close so that onClose sees it and skips the reconnect.
                isCloseSocketProactive = true;
                socketClient.close();
            }catch (Exception e){
                Timber.tag(TAG).e(e);
            }
    }

    /**
     * After 5000 ms it reconnects only if the network flag reports online and no open event has
     * arrived meanwhile. If the network is still down, nothing is retried from here.
     */
    private void onCloseTryConnect() {
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    // 网络已恢复正常
                    if (SysPar.isOnNet && !isWebSocketConnect) {
                        connect();
                    }

                } catch (InterruptedException e) {
                    Timber.tag(TAG).e(e);
                }
            }
        });

    }

    private void login(final String str) {
        try {
            if(this.socketClient!=null)
                this.socketClient.send(str);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }

    }

    /**
     * For hotel SASS the organize id is sent as both DataType and UserName. Any unlisted type
     * sends organize's prebuilt login string unchanged, and a null organize sends nothing.
     */
    public void loginByType(String type, GetManagerOrganizeRep organize){
        if("台州SOS".equals(type))
            loginSos();
        else if("全域惠乐游".equals(type)){
            loginSys();
        }else if("酒店SASS".equals(type)){
            if(organize != null) merchantManagementLogin(type, organize.getId(),organize.getId());
        }
        else{//商户管理系统登录后 / 其他系统登录后 / 未单点登录：cmd全部用organize.getSocketLoginInfo()
            if (organize != null) merchantManagementLogin(organize.getSocketLoginInfo());
        }
    }

    /**
     * Unknown types and the travel agency and station types send nothing.
     */
    public void loginByType(String type){
        switch (type){
            case "酒店SASS":
                if(SysPar.hotelAuthInfo!=null) merchantManagementLogin(type, SysPar.hotelAuthInfo.getId(),SysPar.hotelAuthInfo.getServiceName());
                break;
            case "旅行社SAAS":
                break;
            case "景区SAAS":
                // The company ID is concatenated with an empty string to turn it into a String.
                if(SysPar.scenicAreaManagerInfo!=null) merchantManagementLogin(type, SysPar.scenicAreaManagerInfo.getCompanyID()+"",SysPar.scenicAreaManagerInfo.getServiceName());
                break;
            case "车站SAAS":
                break;
            // No break here on purpose, so a Taizhou SOS login is also followed by the all-region
            // login.
            case "台州SOS":
                loginSos();
                // 继续执行全域惠乐游登录
            case "全域惠乐游":
                loginSys();
                break;
        }
    }

    /**
     * Builds a frame such as
     * {"action":"Login","SystemName":type,"DataType":dataType,"UserName":userName}.
     */
    private void merchantManagementLogin(String type, String dataType, String userName) {
        if (socketClient == null || !isWebSocketConnect()) return;
        try {
            JSONObject object = new JSONObject();
            object.put("action", "Login");
            object.put("SystemName", type);
            object.put("DataType", dataType);
            object.put("UserName", userName);
            login(object.toString());
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }

    private void merchantManagementLogin(String info){
        if (socketClient == null || !isWebSocketConnect()) return;
        try {
            login(info);
        }catch (Exception e){
            Timber.tag(TAG).e(e);
        }
    }

    private void loginSos(){
        // Without a stored user id, no SOS login is attempted.
        if (TextUtils.isEmpty(Preferences.getUserId())) return;
        try {
            Map<String, String> userDataMap = new HashMap<>();
            userDataMap.put("mac", SysPar.MAC);
            userDataMap.put("deviceId", SysPar.deviceId);
            userDataMap.put("sysID", Constant.SYS_ID);
            userDataMap.put("appTypeID", "1");
            Map<String, String> loginMap = new HashMap<>();
            loginMap.put("action", "Login");
            loginMap.put("UserName", Preferences.getUserId());
            loginMap.put("SystemName", "台州SOS");
            loginMap.put("DataType", "9");
            // The device data is serialized to a string first, so the server receives UserData as
            // a JSON string field rather than a nested object.
            loginMap.put("UserData", new JSONObject(userDataMap).toString());
            if (socketClient != null && isWebSocketConnect()) {
                socketClient.send(new JSONObject(loginMap).toString());
            }

        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }

    //全域惠乐游登录
    private void loginSys() {
        // Skipped when no user or platform user is loaded, so the getter chain below cannot hit
        // null.
        if(SysPar.userInfo==null || SysPar.userInfo.getHlyuser()==null) return;
        try {
            Map<String, String> loginMap = new HashMap<>();
            loginMap.put("action", "Login");
            loginMap.put("UserName", SysPar.userInfo.getHlyuser().getPlatServiceName());
            loginMap.put("SystemName", "全域惠乐游");
            loginMap.put("DataType", "_-1_");
            if (socketClient != null && isWebSocketConnect()) {
                socketClient.send(new JSONObject(loginMap).toString());
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }

    /**
     * Sends {"UserName":sm_ui_ID,"HeartBeat":"1"}. No timer exists here, so the caller must invoke
     * this periodically.
     */
    public void heartBeat() {
        if(!isWebSocketConnect)
            return;
        try {
            if(socketClient!=null){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("UserName", SysPar.sm_ui_ID);
                jsonObject.put("HeartBeat","1");
                socketClient.send(jsonObject.toString());
            }

        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }

    }

    public void sendMsg(String msg){
        sendMsg(msg,null);
    }

    /**
     * onError fires when the socket is not connected, when msg is empty, or when send throws.
     * onSuccess fires once send returns. If socketClient is null, neither callback fires.
     */
    public void sendMsg(String msg, AbCallback abCallback){
        if (!isWebSocketConnect || TextUtils.isEmpty(msg)){
            if (abCallback!=null) abCallback.onError();
            return;
        }
        try{
            if (socketClient!=null) {
                socketClient.send(msg);
                if (abCallback!=null) abCallback.onSuccess();
            }
        }catch (Exception e){
            Timber.tag(TAG).e(e);
            if (abCallback!=null) abCallback.onError();
        }
    }

    public boolean isWebSocketConnect() {
        return isWebSocketConnect;
    }
}
