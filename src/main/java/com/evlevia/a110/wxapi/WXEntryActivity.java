/*
 * Turns a WeChat login authorization into a WeChatData for the login screen. onCreate and
 * onNewIntent pass the intent to IWXAPI.handleIntent, which calls onReq or onResp here. For an
 * approved SendAuth response, getAccessToken exchanges the code over HTTP on the shared thread
 * pool and posts back to the main thread through mHandler to navigate or toast. Each branch of
 * onReq and onResp ends in finish, directly or after that post.
 */
package com.evlevia.a110.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qk.common.utils.Utils;
import com.qk.login.http.WeChatData;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * 微信登录回调：拿 SendAuth 的 code 换 openid/unionid，再交给登录页("weChatData")
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Used both to create the IWXAPI and as the appid in the token request.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    //code 换 access_token(含 openid、unionid)
    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    private IWXAPI api;
    /**
     * Bound to the main looper so the background token request can toast, navigate and finish on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        try {
            // false means the SDK did not accept the intent; the activity then closes rather than
            // wait.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            Timber.e(e);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth response carries a login code; any other response type just closes the
        // screen.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                getAccessToken(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                toast("已取消微信登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                toast("微信授权被拒绝");
                finish();
                break;
            default:
                toast("微信登录失败(" + resp.errCode + ")");
                finish();
                break;
        }
    }

    //子线程用 code 换 unionid
    private void getAccessToken(final String code) {
        if (TextUtils.isEmpty(code)) {
            toast("微信登录失败");
            finish();
            return;
        }
        final String url = ACCESS_TOKEN_URL + "?appid=" + APP_ID + "&secret=" + APP_SECRET
                + "&code=" + code + "&grant_type=authorization_code";
        // OkHttp's execute blocks, so the exchange runs on the thread pool rather than the main
        // thread.
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WeChatData data = null;
                String errMsg = "微信登录失败";
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
                    // A missing body becomes an empty string, which JSONObject rejects; the
                    // exception is caught below and the generic message stays.
                    String body = response.body() != null ? response.body().string() : "";
                    JSONObject json = new JSONObject(body);
                    // optString gives an empty string when unionid is absent; then the server's
                    // errmsg, if any, is appended, so errmsg invalid code yields 微信登录失败:invalid
                    // code.
                    String unionid = json.optString("unionid");
                    if (!TextUtils.isEmpty(unionid)) {
                        data = new WeChatData(code, json.optString("openid"), unionid);
                    } else if (json.has("errmsg")) {
                        errMsg = errMsg + ":" + json.optString("errmsg");
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                // Copied to finals for the posted Runnable; data stays null on any failure, which
                // selects the toast branch.
                final WeChatData result = data;
                final String msg = errMsg;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            gotoLogin(result);
                        } else {
                            toast(msg);
                        }
                        finish();
                    }
                });
            }
        });
    }

    //回到登录页，由 onCreate/onNewIntent 读取 weChatData
    private void gotoLogin(WeChatData data) {
        // SINGLE_TOP with CLEAR_TOP reuses an existing LoginActivity in the task, clearing
        // activities above it, instead of stacking a new one.
        ARouter.getInstance().build("/login/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withParcelable("weChatData", data)
                .navigation(this);
    }

    private void toast(String msg) {
        // Uses the application context so the toast still shows although this activity finishes
        // right after.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
