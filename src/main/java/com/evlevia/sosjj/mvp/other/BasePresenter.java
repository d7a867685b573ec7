/*
 * Generic MVP presenter base that holds the attached view, a shared map of request fields and a
 * composite of active subscriptions. Subclasses fill the map through mapCommon, turn it into a
 * JSON request body with rb, and subscribe calls through addSubscription. detachView can then drop
 * the view and dispose those subscriptions together. attachView must run first, because it creates
 * the default API service.
 */
package com.evlevia.sosjj.mvp.other;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.ApiStores;
import com.qk.common.constant.Constant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BasePresenter<V> {
    /**
     * Created lazily on the first addSubscription call.
     */
    private CompositeDisposable mCompositeDisposable;
    protected ApiStores apiStorehly;
    /**
     * Rebuilt from ApiClient.retrofitsos on every attachView.
     */
    protected ApiStores apiStoresos;

    public V mvpView;
    /**
     * mapCommon clears this map, so any fields a subclass adds must come after that call.
     */
    protected Map<String, String> map = new HashMap<>();


    //net
    protected RequestBody rb(Map<String, String> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapToJson(map));
    }

    /**
     * Builds the body text by hand. Keys are written bare, each value except "data" is escaped and
     * wrapped in double quotes, and order follows HashMap iteration, which is unspecified.
     */
    private String mapToJson(Map<String, String> map) {
        Set set = map.keySet();
        Iterator iterator = set.iterator();
        StringBuilder str = new StringBuilder();
        str.append("{");
        while (iterator.hasNext()) {
            Object key = iterator.next();
            // A null value is joined in as the text null, giving key:"null"; the data value stays
            // unescaped because it holds a JSON object.
            String value = "data".equals(key) ? map.get(key) : escapeValue(map.get(key));
            str.append(key + ":" + "\"" + value + "\"");
            if (iterator.hasNext()) {
                str.append(",");
            }
        }

        str.append("}");
        String strs = str.toString();

        //变换自定义字符串
        strs = strs.replace("data:\"{", "data:{");
        strs = strs.replace("}\"", "}");

        return strs;
    }

    private static String escapeValue(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added for quotes and newlines are not doubled
        // again, e.g. a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("}", "\\u007d")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    //通用公共参数
    protected void mapCommon() {
        // Clearing first drops the fields left over from the previous request.
        map.clear();
        map.put("loginUserID", "demo_user");
        map.put("loginUserPass", "YOUR_LOGIN_PASSWORD");

        //head
        map.put("operateUserID", "7");
        map.put("operateUserName", "");
        map.put("pcName", "");
        map.put("mac", SysPar.MAC);
        map.put("deviceId", SysPar.deviceId);
        map.put("sysID", Constant.SYS_ID);
        map.put("appTypeID", "1");
        // The token key is added only when SysPar.userInfo is set, so otherwise it is absent
        // rather than null.
        if (SysPar.userInfo != null) {
            map.put("token", SysPar.userInfo.getToken());
        }
    }

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        apiStoresos = ApiClient.retrofitsos().create(ApiStores.class);//这个是默认的 在此使用
    }

    public void detachView() {
        this.mvpView = null;
        onUnSubscribe();
    }

    //RxJava取消订阅
    public void onUnSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    //暴露给子类的接口,用于添加监听,可以取消订阅
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addSubscription(Observable observable, DisposableObserver observer) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The observer is registered before subscribing, so onUnSubscribe can cancel it while the
        // call is still running.
        mCompositeDisposable.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }


}
