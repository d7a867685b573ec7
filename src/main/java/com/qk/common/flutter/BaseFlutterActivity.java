/*
 * Hosts Flutter screens in an Android activity and links them to native code over one method
 * channel. configureFlutterEngine registers plugins and binds the channel, whose name comes from a
 * static field, so setChannel must run before an engine is configured. Each incoming call goes
 * first to the subclass's nativeMethodCall and reaches the built-in switch only when that returns
 * false. The static intent helpers rely on activityClass being set first. A static map lets Dart
 * pages pass data to one another across activities.
 */
package com.qk.common.flutter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evlevia.sosjj.common.SysPar;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterMain;

import java.util.HashMap;

public abstract class BaseFlutterActivity extends FlutterActivity {

    /**
     * Shared by every instance and engine; saveTempMap replaces it wholesale and getTempMap
     * returns it as is.
     */
    public static HashMap dataMap = new HashMap();
    @NonNull
    public static Class<? extends FlutterActivity> activityClass;
    /**
     * Read only when an engine is configured, so changing it later leaves existing channels on the
     * old name.
     */
    private static String channelName = "news_channel";
    private MethodChannel methodChannel;
    private static String routeName;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName);
        MethodChannel.MethodCallHandler callHandler = getHandler();
        methodChannel.setMethodCallHandler(callHandler);
    }

    @NonNull
    public static FlutterActivity.NewEngineIntentBuilder withNewEngine() {
        return new MyNewEngineIntentBuilder(activityClass);
    }

    public static FlutterActivity.CachedEngineIntentBuilder withCachedEngine(@NonNull String cachedEngineId) {
        return new MyCachedEngineIntentBuilder(activityClass, cachedEngineId);
    }

    private MethodChannel.MethodCallHandler getHandler() {
        MethodChannel.MethodCallHandler callHandler = new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {

                if (call == null) {
                    result.notImplemented();
                    return;
                }
                // The subclass hook runs first: returning true means it has answered result
                // itself, so it can also take over any name handled below.
                if (nativeMethodCall(call, result)) {
                    return;
                }
                switch (call.method){
                    case "saveTempMap":
                        // Arguments that are absent or not a HashMap leave tempMap null, which
                        // still overwrites the shared map with null.
                        HashMap tempMap = null;
                        if (call.arguments!=null){
                            if (call.arguments instanceof HashMap){
                                tempMap = (HashMap) call.arguments;
                            }
                        }
                        putData(tempMap);
                        result.success(null);
                        break;
                    case "getTempMap":
                        result.success(getData());
                        break;
                    case "closeFlutterWindow":
                        // Replies before finish so the Dart caller gets an answer before the
                        // activity goes away.
                        result.success("wahahahaha");
                        BaseFlutterActivity.this.finish();
                        break;
                    case "openPageByNative":
                        String router = null;
                        if (call.arguments!=null){
                            // Any argument becomes the route via toString, and the reply is sent
                            // before the activity opens on that route's cached engine.
                            router = call.arguments.toString();
                            result.success(null);
                            startActivity(getCacheFlutterIntent(BaseFlutterActivity.this.getContext(),router));
                            return;
                        }
                        // without a route, falls through and answers with the user info
                    case "getUserInfo":
                        // Replies with the user record as a JSON string, or an error when no user
                        // data is loaded.
                        if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null){
                            result.success(new Gson().toJson(SysPar.userInfo.getHlyuser()));
                        }else {
                            result.error("用户数据为空", "", null);
                        }
                        break;
                    default:
                        result.notImplemented();
                        break;
                }
            }
        };
        return callHandler;
    }

    public static void setChannel(@NonNull String channel) {
        BaseFlutterActivity.channelName = channel;
    }

    public MethodChannel getMethodChannel() {
        return methodChannel;
    }

    public static void setActivityClass(Class<? extends FlutterActivity> activity) {
        activityClass = activity;
    }

    /**
     * Keeps at most one engine per route name: the first call builds and starts it, and later
     * calls reuse the cached engine with whatever state its Dart side kept.
     */
    public static Intent getCacheFlutterIntent(Context context, String flutterRouteName) {
        BaseFlutterActivity.routeName = flutterRouteName;
        FlutterEngine flutterEngine;
        if (FlutterEngineCache.getInstance().get(flutterRouteName) == null) {
            flutterEngine = new FlutterEngine(context);
            // The route is set before the Dart entrypoint runs so the app starts on it.
            flutterEngine.getNavigationChannel().setInitialRoute(flutterRouteName);
            flutterEngine.getNavigationChannel().pushRoute(flutterRouteName);
            DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(
                    FlutterMain.findAppBundlePath(), "main");
            flutterEngine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
            FlutterEngineCache.getInstance().put(flutterRouteName, flutterEngine);
        }
        return withCachedEngine(flutterRouteName).build(context);
    }

    public static Intent getNewFlutterIntent(Context context, String flutterRouteName) {

            BaseFlutterActivity.routeName = flutterRouteName;
            // Each launch gets a fresh engine, so it shares nothing with cached engines except the
            // static map.
            return withNewEngine().initialRoute(flutterRouteName)
                    .build(context);

    }

    public static void putData(HashMap data) {
        // Stores the given reference with no copy or merge, so the caller and every reader share
        // one map object.
        BaseFlutterActivity.dataMap = data;
    }

    public static HashMap getData() {
        return dataMap;
    }


    /**
     * Return true once the call is handled and result answered; false hands it to the built-in
     * cases.
     */
    public abstract boolean nativeMethodCall(MethodCall call, MethodChannel.Result result);
}
