/*
 * Hosts a WebView inside a fragment, builds its URL from the fragment arguments, and links page
 * JavaScript to native screens. onCreateView inflates the layout once, then after a 100 ms delay
 * reads the arguments, creates the WebView, configures it in initWebView and loads it through
 * loadHtml. setUserVisibleHint can call loadHtml again until a page has started. Page scripts call
 * methods of the inner WebViewInterface object, and many of these open activities with the request
 * codes declared here. onActivityResult matches those codes and reports each outcome back to the
 * page by loading "javascript:" URLs into the same WebView.
 */
package com.qk.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evlevia.sosjj.common.MerchantInfo;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.common.TakePictureManager;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.constant.Constant;
import com.qk.common.http.PayInfo;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.MapUtil;
import com.qk.common.utils.ToastUtils;
import com.qk.common.utils.UploadUtil;
import com.qk.common.widget.HeaderView;
import com.qk.contact.FriendInfo;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.mine.util.QRCodeUtil;
import com.qk.util.AndroidBug5497Workaround;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WebViewFragment extends BaseFragment {
    //请求码
    public static final int PAY_REQUEST_CODE = 4370;
    /**
     * Keep every request code distinct: onActivityResult picks its branch by the value alone, and
     * it also forwards the same code to takePictureManager and webChromeClient.
     */
    public static final int SET_PWD_REQUEST_CODE = 4371;
    public static final int INPUT_PWD_REQUEST_CODE = 4372;
    public static final int IDCARD_DETECT_REQUEST_CODE = 4373;
    public static final int TAKE_PHOTO_REQUEST_CODE = 4374;
    public static final int FACE_SIGN_REQUEST_CODE = 4375;
    public static final int QRCODE_SCAN_REQUEST_CODE = 4376;
    private static final String TAG = "WebViewFragment";
    /**
     * Tinted and shown when the "floatBackColor" argument or the page's floatBackBtn bridge call
     * asks for it; a click finishes the host activity.
     */
    @BindView(R2.id.float_back_btn)
    ImageView floatBackBtn;
    @BindView(R2.id.content)
    FrameLayout contentLayout;
    @BindView(R2.id.headerView)
    HeaderView headerView;
    /**
     * Created only inside the delayed runnable in onCreateView, so every method that touches it
     * assumes that runnable has already run.
     */
    WebView mWebView;
    //隐藏 m.8684.cn 页面中的广告等元素
    public static final String noAdScript = "javascript:" +
            "function setTop(){" +
            "if(0>=$(\".show-page\").length) $(\"body\").children().not(\".table-view,.navigation,.search-bar,.inquire,.BDmap,.my-location.box\").each(function(){$(this).css(\"display\",\"none\")}); " +
            "else $(\"body .show-page\").children().not(\".table-view,.navigation,.search-bar,.bus-line,.inquire,.BDmap,.my-location.box\").each(function(){$(this).css(\"display\",\"none\")});" +
            "$(\".title,.home,.related-link,#Sys973_1939,#Sys973_1942,.line-link,.ad990,#error\").css(\"display\",\"none\");" +
            "$(\".table-view div div p:contains(违章查询)\").parent().parent().parent().css(\"display\",\"none\");" +
            "}" +
            "setTop();";
    /**
     * Kept in a field so onActivityResult can forward results to it; it stays null until
     * initWebView runs, and onActivityResult checks for that.
     */
    private MyChromeClient webChromeClient;
    private View rootView;
    /**
     * The loaded URL is mBaseUrl followed by mArgs, where mArgs is either empty or a query string
     * that begins with "?".
     */
    private String mBaseUrl = "";
    private String mArgs = "";
    /**
     * Set by the WebViewClient on any page start, including later navigations, so
     * setUserVisibleHint never reloads once loading has begun.
     */
    private boolean mOnPageStarted = false;
    private boolean mIsVisibleToUser = false;
    /**
     * Read from the "hasTopMargin" argument and true when the argument is absent; when true, the
     * header view is shown with its inner header layout hidden.
     */
    private boolean mHasTopMargin = true;
    /**
     * Either substituted for a uid segment of mArgs or appended to it in loadHtml.
     */
    private String mUidArg = "";
    /**
     * Replaced on each startNativeTakePhoto call; once it exists, onActivityResult hands every
     * result to it before any other handling.
     */
    private TakePictureManager takePictureManager;
    private Gson gson;
    private boolean mRefreshWhenLogin;


    /**
     * Subscribes, with this fragment as lifecycle owner, to the "user_info" channel and asks the
     * page to reload user data for SysPar.sm_ui_ID on each change; it is registered only after
     * mWebView exists because the observer uses it.
     */
    private void listenLogin() {
        LiveDataBus.get().getChannel("user_info", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                //登录成功后刷新
                mWebView.loadUrl("javascript:getUserInfo(" + SysPar.sm_ui_ID + ")");
            }
        }, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The timing logged at the end covers only inflation and binding, because the WebView work
        // is deferred to the posted runnable.
        long start = System.currentTimeMillis();
        // Returning the cached view lets a re-created fragment view reuse the same WebView and
        // loaded page instead of inflating and loading again.
        if (null != rootView) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.simple_common_problems_fragment, null);
        ButterKnife.bind(this, rootView);
        gson = new Gson();
        floatBackBtn.setOnClickListener(v -> {
            if (null != mActivity) {
                mActivity.finish();
            }
        });
        // A Handler created on the main thread posts this work 100 ms later, so onCreateView
        // returns before the WebView is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Bundle arguments = getArguments();
                if (null != arguments) {
                    String args = arguments.getString("args");
                    // Example: args "a=1&b=2" gives mArgs "?a=1&b=2", while a null or empty args
                    // leaves mArgs as "".
                    mArgs = TextUtils.isEmpty(args) ? "" : "?" + args;
                    mBaseUrl = arguments.getString("baseUrl");
                    mHasTopMargin = arguments.getBoolean("hasTopMargin", true);
                    mRefreshWhenLogin = arguments.getBoolean("refreshWhenLogin");
                    String floatBackColor = arguments.getString("floatBackColor");
                    if (!TextUtils.isEmpty(floatBackColor)) {
                        floatBackBtn.setVisibility(View.VISIBLE);
                        try {
                            // Color.parseColor throws on an unrecognised colour string; the
                            // exception is logged and the button stays visible without a tint.
                            DrawableCompat.setTint(floatBackBtn.getDrawable(), Color.parseColor(floatBackColor));
                        } catch (Exception e) {
                            Timber.tag(TAG).e(e);
                        }
                    }
                }
                try {
                    //创建失败时改用 ApplicationContext
                    mWebView = new WebView(mContext);
                } catch (Exception e) {
                    mWebView = new WebView(mContext.getApplicationContext());
                }


                if (mHasTopMargin) {
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setHeaderLayoutVisibible(false);
                }
                // Index 0 places the WebView beneath any child views that contentLayout already
                // holds.
                contentLayout.addView(mWebView, 0);
                listenLogin();
                AndroidBug5497Workaround.assistFrameLayout(contentLayout, true);
                // initWebView must run before loadHtml so that the settings, clients and
                // JavaScript bridge are in place for the first load.
                initWebView();
                loadHtml();
            }
        }, 100);
        Timber.i("--耗时--" + getClass().getSimpleName() + " " + (System.currentTimeMillis() - start));
        return rootView;
    }

    /**
     * When the fragment becomes visible and no page has started yet, this starts the load;
     * visibility changes after onPageStarted do nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // 如果已经开始加载就不需要再次加载H5
        if (isVisibleToUser && getActivity() != null && !mOnPageStarted) {
            loadHtml();
        }
    }


    /**
     * If mArgs contains a "uid=value" segment and mUidArg is non-empty, the regex keeps the text
     * before and after that segment and puts mUidArg in its place; otherwise mUidArg is appended.
     * Because mArgs itself is rewritten, each call builds on the previous result. Example: with
     * mArgs "?a=1" and an empty mUidArg, the first test fails, an empty string is appended, and
     * the URL becomes mBaseUrl + "?a=1".
     */
    public void loadHtml() {
        if (!TextUtils.isEmpty(mArgs) && mArgs.matches("(\\?[\\s\\S]*)([&\\s]*uid[\\s]*=[\\s]*[^\\&]+)([\\s\\S]*)")
                && !TextUtils.isEmpty(mUidArg)) {
            mArgs = mArgs.replaceAll("(\\?[\\s\\S]*)([&\\s]*uid[\\s]*=[\\s]*[^\\&]+)([\\s\\S]*)", "$1" + mUidArg + "$3");
        } else {
            mArgs += mUidArg;
        }

        mWebView.loadUrl(mBaseUrl + mArgs);
    }

    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than from the WebView
        // cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);

        //https和http都可以加载显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // handling of HTTP resources on HTTPS pages.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //拦截淘宝链接
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This flag is the only thing that stops setUserVisibleHint from calling loadHtml
                // again.
                mOnPageStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // noAdScript is injected after each finished load whose URL starts with this host
                // prefix, so it runs again on every page of that site.
                if (!TextUtils.isEmpty(url) && url.startsWith("https://m.8684.cn/")) {
                    view.loadUrl(noAdScript);
                }

            }


            // Returning true cancels the navigation, so any URL containing the matched substring
            // never loads in this view and nothing else opens it. API 21+ calls this request-based
            // overload, and older versions call the String overload below, which applies the same
            // test.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url) && url.contains("taobao.com")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("taobao.com")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The chrome client gets the host activity, and onActivityResult also forwards every
        // result to it.
        webChromeClient = new MyChromeClient(mActivity);
        mWebView.setWebChromeClient(webChromeClient);
        // Page scripts reach the bridge as window.nativeWebViewInterface, and only methods
        // annotated with @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new WebViewInterface(getActivity()), "nativeWebViewInterface");
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is consumed, and the page's nativeBackPressed function
                // decides what Back does; the key-down and all other keys pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && KeyEvent.KEYCODE_BACK == keyCode) {
                    mWebView.loadUrl("javascript:nativeBackPressed()");
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * A false b means the page asked to close: the page is told closeNativeWindowCallBack(true)
     * and the activity goes back. A true b shows s, or a default error text when s is empty, and
     * reports false. Both loadUrl calls are posted to the WebView because bridge methods run off
     * the UI thread.
     */
    private void handleCallback(boolean b, String s) {
        if (!b) {

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:closeNativeWindowCallBack(true)");
                }
            });
            mActivity.onBackPressed();
        } else {
            ToastUtils.showShortToast(TextUtils.isEmpty(s) ? "关闭页面出现错误" : s);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:closeNativeWindowCallBack(false)");
                }
            });
        }
    }

    /**
     * Shares msg as plain text prefixed with the app name and a label; createChooser shows the app
     * list every time instead of using a remembered default.
     */
    public void shareText(String msg) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.cm_app_name) + " 注册地址\n" + msg);
        shareIntent.setType("text/plain");

        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Results are handled in three steps: first takePictureManager, then the request-code switch
     * for OK and cancelled results, and last the chrome client, which receives every result
     * whatever its code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != takePictureManager) {
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
        if (Activity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case PAY_REQUEST_CODE:
                    if (null != data) {
                        // The pocket-money channel is told to reload before the page receives the
                        // payment data.
                        LiveDataBus.get().getChannel("POCKET_MONEY_RELOAD", Boolean.class).setValue(true);
                        String json = data.getStringExtra("data");
                        try {
                            // The extra is placed inside double quotes as a JavaScript string
                            // literal, unlike the ID-card result, which is inserted bare and must
                            // therefore be a valid JavaScript expression such as a JSON object.
                            mWebView.loadUrl("javascript:nativePaySuccess(\"" + json + "\")");
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    break;

                case SET_PWD_REQUEST_CODE:
                    try {
                        mWebView.loadUrl("javascript:nativeSetPayPwdSuccess(\"" + SysPar.sm_ui_ID + "\")");
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    break;

                case INPUT_PWD_REQUEST_CODE:
                    if (null != data) {
                        String json = data.getStringExtra("data");
                        try {
                            mWebView.loadUrl("javascript:userInputPayPwd(\"" + json + "\")");
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                    break;
                case IDCARD_DETECT_REQUEST_CODE:
                    if (null != data) {
                        String json = data.getStringExtra("data");
                        try {
                            mWebView.loadUrl("javascript:IDCardInfoCallback(" + json + ")");
                        } catch (Exception e) {
                            Timber.tag(TAG).e(e);
                        }
                    }
                    break;

                case TAKE_PHOTO_REQUEST_CODE:
                    if (null != data) {
                        // The "data" extra holds a local file path, which is uploaded and then
                        // reported to the page through photoCallback.
                        String path = data.getStringExtra("data");
                        uploadPhoto(path);
                    }
                    break;
                case FACE_SIGN_REQUEST_CODE:
                    try {
                        mWebView.loadUrl("javascript:faceSignSuccess()");
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e);
                    }
                    break;

                case QRCODE_SCAN_REQUEST_CODE:
                    String s = data.getStringExtra("qrcode_dat_key");
                    try {
                        mWebView.loadUrl("javascript:qrcodeScanResult(\"" + s + "\")");
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e);
                    }

                    break;

            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            // Password input is the only request that reports a cancellation to the page.
            switch (requestCode) {
                case INPUT_PWD_REQUEST_CODE:
                    try {
                        mWebView.loadUrl("javascript:userInputPayPwdCanceled()");
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    break;
            }

        }

        if (null == webChromeClient) {
            return;
        }
        webChromeClient.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Uploads one file path; on success the first returned URL goes to the page's photoCallback,
     * and a null list shows a failure toast. An empty list throws inside the try block and is only
     * logged.
     */
    private void uploadPhoto(String path) {
        String[] strings = {path};
        UploadUtil uploadUtil = new UploadUtil(this);
        uploadUtil.hlyUpload(strings, new AbCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> data) {
                if (null != data) {
                    try {
                        mWebView.loadUrl("javascript:photoCallback(\"" + data.get(0) + "\")");
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e);
                    }
                } else {
                    toast("上传失败");
                }
            }

            @Override
            public void onError(String m) {
                toast(m);
            }
        });
    }

    /**
     * WebView 与 JavaScript 交互
     */
    public class WebViewInterface {

        /**
         * Holds the activity passed in by initWebView; within this class it is used only for the
         * display density in shareTicketCheckingCode.
         */
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebViewInterface(Context c) {
            mContext = c;
        }

        /**
         * JavaScript picks among these overloads by argument count; the no-argument form is the
         * same as asking to close with no message.
         */
        @JavascriptInterface
        public void closeNativeWindow(boolean b, String s) {
            handleCallback(b, s);
        }

        @JavascriptInterface
        public void closeNativeWindow(boolean b) {
            handleCallback(b, "");
        }

        @JavascriptInterface
        public void closeNativeWindow() {
            handleCallback(false, "");
        }

        @JavascriptInterface
        public void closeNativeWindowImmediately() {
            // Finishes the activity directly, without the closeNativeWindowCallBack reply that
            // handleCallback sends.
            mActivity.finish();
        }

        @JavascriptInterface
        public void navToLogin() {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
        }

        @JavascriptInterface
        public void PayObj(String s) {
            // Gson returns null for empty input, hence the null check; an order ID, a sell amount
            // and a logged-in user are all required before the payment chooser opens, and its OK
            // result comes back as nativePaySuccess.
            Gson gson = new Gson();
            PayInfo payInfo = gson.fromJson(s, PayInfo.class);
            if (null == payInfo || TextUtils.isEmpty(payInfo.getOi_OrderID()) || TextUtils.isEmpty(payInfo.getOi_SellMoney())) {
                toast("没有获取到足够的支付信息");
                return;
            }
            if (null == SysPar.userInfo || null == SysPar.userInfo.getHlyuser()) {
                toast("用户未登录");
                return;
            }
            ARouter.getInstance().build("/pay/PayMethodChoseActivity")
                    .withParcelable("data", payInfo)
                    .withBoolean(Constant.isFromWeb, true)
                    .withBoolean("isPayForGoldenCoin", payInfo.isPayForGoldenCoin())
                    .navigation(mActivity, PAY_REQUEST_CODE);
        }

        @JavascriptInterface
        public void nativeLogin() {
            navToLogin();
        }

        @JavascriptInterface
        public void sendUrlNative(String s) {
            shareText(s);
        }

        @JavascriptInterface
        public void shareTicketCheckingCode(String codeStr) {

            // The argument must be JSON with a "code" field; optString returns "" when the field
            // is missing, and a parse failure leaves codeStrValue null, so both cases end in a
            // toast.
            if (TextUtils.isEmpty(codeStr)) {
                toast("没有获取到信息");
                return;
            }
            String codeStrValue = null;
            try {
                JSONObject jsonObject = new JSONObject(codeStr);
                codeStrValue = jsonObject.optString("code");
            } catch (JSONException e) {
                Timber.tag(TAG).e(e);
            }
            if (TextUtils.isEmpty(codeStrValue)) {
                toast("没有获取到二维码信息");
                return;
            }

            // Scales the label size to the screen, so at density 2 the 20 in setTextSize becomes
            // 40 px.
            final float scale = mContext.getResources().getDisplayMetrics().density;

            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(codeStrValue, 600, 800);
            //先将二维码图片复制
            Bitmap bmpWithBorder = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bmpWithBorder);
            //添加文字标签
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(20 * scale);
            String title = "标题";
            //字体宽高
            Rect textImgRect = new Rect();
            textPaint.getTextBounds(title, 0, title.length(), textImgRect);
            // Centres the label horizontally with its baseline 80 px from the top; a 600 px wide
            // bitmap and an 80 px wide label give x = 260.
            canvas.drawText(title, (bmpWithBorder.getWidth() - textImgRect.width()) / 2, 80, textPaint);

            // The image is saved to the media store so the share intent can carry a content URI; a
            // null path ends the method without sharing.
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmpWithBorder, null, null);
            if (path == null) {
                return;
            }
            Uri imageUri = Uri.parse(path);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            //设置分享内容的类型
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            //设置分享列表的标题，并且每次都显示分享列表
            startActivity(Intent.createChooser(shareIntent, "分享到"));
            bitmap.recycle();
        }

        @JavascriptInterface
        public String getToken() {
            // An empty string signals that no user is logged in.
            return null != SysPar.userInfo ? SysPar.userInfo.getHlytoken() : "";
        }

        @JavascriptInterface
        public boolean isNeedSetPayPassord() {
            // False whenever no user or user record is loaded.
            return null != SysPar.userInfo && null != SysPar.userInfo.getHlyuser()
                    && SysPar.userInfo.getHlyuser().isNeedSetPayPass();
        }

        @JavascriptInterface
        public void gotoSetPayPassword() {
            if (null == SysPar.userInfo || null == SysPar.userInfo.getHlyuser()) {
                toast("用户未登录");
                return;
            }
            // Navigates only when a payment password still has to be set; otherwise the call does
            // nothing. Its OK result comes back to the page as nativeSetPayPwdSuccess.
            if (SysPar.userInfo.getHlyuser().isNeedSetPayPass()) {
                ArrayList<Integer> steps = new ArrayList<>();
                steps.add(5);
                ARouter.getInstance().build("/auth/AuthStepActivity")
                        .withIntegerArrayList("realNameSteps", steps)
                        .withBoolean(Constant.isFromWeb, true)
                        .navigation(mActivity, SET_PWD_REQUEST_CODE);
            }
        }

        @JavascriptInterface
        public void showPayPwdInputUI() {
            showPayPwdInputUI(false);
        }

        @JavascriptInterface
        public void showPayPwdInputUI(boolean backToWeb) {
            if (null == SysPar.userInfo || null == SysPar.userInfo.getHlyuser()) {
                toast("用户未登录");
                return;
            }
            if (SysPar.userInfo.getHlyuser().isNeedSetPayPass()) {
                ArrayList<Integer> steps = new ArrayList<>();
                steps.add(5);
                ARouter.getInstance().build("/auth/AuthStepActivity")
                        .withIntegerArrayList("realNameSteps", steps)
                        .withBoolean(Constant.isFromWeb, true)
                        .navigation(mActivity, SET_PWD_REQUEST_CODE);
            } else {
                ARouter.getInstance().build("/pay/PayPwdInputActivity")
                        .withBoolean(Constant.isFromWeb, true)
                        .withBoolean("backToWeb", backToWeb)
                        .navigation(mActivity, INPUT_PWD_REQUEST_CODE);
            }

        }

        @JavascriptInterface
        public String getUserInfo() {
            // Uses the fragment's gson, which is created in onCreateView, and returns "{}" when no
            // user is loaded.
            return null != SysPar.userInfo ? gson.toJson(SysPar.userInfo) : "{}";
        }

        @JavascriptInterface
        public String getHlyUserInfo() {
            return null != SysPar.userInfo && null != SysPar.userInfo.getHlyuser() ? gson.toJson(SysPar.userInfo.getHlyuser()) : "{}";
        }

        @JavascriptInterface
        public void floatBackBtn(boolean b, String color) {
            // An invalid colour string is logged and leaves the current tint in place, while the
            // visibility change still applies.
            floatBackBtn.setVisibility(b ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(color)) {
                try {
                    DrawableCompat.setTint(floatBackBtn.getDrawable(), Color.parseColor(color));
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
            }
        }

        @JavascriptInterface
        public String getSassToken() {
            return null != SysPar.choosedMerchant ? SysPar.choosedMerchant.token : "";
        }

        @JavascriptInterface
        public String getSassDetail(String type) {
            try {
                // For "shopping" the stored string is returned as is; any other type serializes
                // choosedMerchant, and Gson writes a null merchant as "null".
                return "shopping".equals(type) ? SysPar.shopMerchant : gson.toJson(SysPar.choosedMerchant);
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
                return "{}";
            }
        }

        @JavascriptInterface
        public void startNativeCall(String phone) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // a failure, such as no dialer app, is logged.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
            }
        }

        @JavascriptInterface
        public void startNativeTakePhoto() {
            // The manager is rebuilt on each call; a captured file is uploaded, failures are
            // ignored, and the camera result reaches it through onActivityResult.
            takePictureManager = new TakePictureManager(mActivity);
            takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {

                @Override
                public void successful(boolean b, File file, Uri uri) {
                    uploadPhoto(file.getAbsolutePath());
                }

                @Override
                public void failed(int i, List<String> list) {

                }
            });
            takePictureManager.startTakeWayByCarema();
        }

        @JavascriptInterface
        public void startNativeIDCardDetect() {
            // The OK result comes back as IDCardInfoCallback with the returned data.
            ARouter.getInstance().build("/auth/IDCardDetectActivity")
                    .navigation(mActivity, IDCARD_DETECT_REQUEST_CODE);
        }

        @JavascriptInterface
        public void startMerchantChat(String s) {
            try {
                JSONObject object = new JSONObject(s);
                String Name = object.optString("Name");
                String HeadPortrait = object.optString("HeadPortrait");
                String MailListid = object.optString("MailListid");
                if (TextUtils.isEmpty(MailListid)) {
                    toast("客服信息错误");
                    return;
                }
                FriendInfo friendInfo = new FriendInfo(Name, HeadPortrait, MailListid);
                ARouter.getInstance().build("/chat/ChatActivity")
                        .withString("presenter", "3")
                        .withString("chat_account", MailListid)
                        .withParcelable("chat_friend_info", friendInfo)
                        .withString("cssInfo", s)
                        .navigation();
            } catch (JSONException e) {
                Timber.tag(TAG).e(e);
            }
        }

        @JavascriptInterface
        public void startFaceSign() {
            // Any non-null value from getUnPassedItems blocks face signing, even an empty
            // collection; the OK result is reported as faceSignSuccess.
            if (null != AppConfig.defaultCfg.getUnPassedItems()) {
                toast("您实名认证还未完成");
                return;
            }
            ARouter.getInstance().build("/auth/FaceSignActivity").navigation(mActivity, FACE_SIGN_REQUEST_CODE);
        }

        @JavascriptInterface
        public void startQrcodeScan() {
            // The OK result arrives under the "qrcode_dat_key" extra and is sent to the page as
            // qrcodeScanResult.
            ARouter.getInstance().build("/zbar/CaptureActivity").navigation(mActivity, QRCODE_SCAN_REQUEST_CODE);
        }

        @JavascriptInterface
        public String getSearchSassDetail(String s) {
            Collection<MerchantInfo> merchantInfos = SysPar.merchantMap.values();
            for (MerchantInfo merchantInfo : merchantInfos) {
                if (null != merchantInfo && null != merchantInfo.getOrganizations() && merchantInfo.getOrganizations().size() > 0) {
                    //返回第一个机构
                    for (GetManagerOrganizeRep rep : merchantInfo.getOrganizations()) {
                        return gson.toJson(rep);
                    }
                }

            }
            return "{}";
        }

        @JavascriptInterface
        public void startNativeNavigation(boolean isGaode, double longitude, double latitude, double currentLongitude, double currentLatitude, String placeName, String cityName) {
            MapUtil.startThirdNavigation(WebViewFragment.this.getActivity(), false, currentLatitude, currentLongitude, latitude, longitude, "当前位置", placeName);
        }

        @JavascriptInterface
        public void startNativeNavigation(boolean isGaode, String placeName, String cityName) {
            MapUtil.startNvi(WebViewFragment.this.getActivity(), WebViewFragment.this, false, cityName, placeName);
        }

        @JavascriptInterface
        public float controlStatusBar(boolean show) {
            WebViewFragment.this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerView.setVisibility(show ? View.VISIBLE : View.GONE);
                    headerView.setHeaderLayoutVisibible(false);
                }
            });
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
        }

        @JavascriptInterface
        @Deprecated
        public String getFoodInfo() {
            return "{}";
        }

        @JavascriptInterface
        public String getHotelToken() {
            return "";
        }

        @JavascriptInterface
        public String getHotelDetail() {
            return "{}";
        }
    }
}
