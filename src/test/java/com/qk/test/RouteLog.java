package com.qk.test;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Every navigation the app asks ARouter for, found or lost, as ARouter's pretreatment service sees it. */
public class RouteLog implements PretreatmentService {

    public static final List<Postcard> ROUTED = new CopyOnWriteArrayList<>();

    private static final String PATH = "/test/RouteLog";

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        ROUTED.add(postcard);
        return true;
    }

    @Override
    public void init(Context context) {
    }

    /** The first navigation to this path since the log was cleared, or null. */
    public static Postcard routed(String path) {
        for (Postcard p : ROUTED) if (path.equals(p.getPath())) return p;
        return null;
    }

    /** Registers (or removes) RouteLog as ARouter's pretreatment service, the way its route tables do. */
    public static void logRoutes(boolean on) throws ClassNotFoundException {
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        Map<String, RouteMeta> providers = ReflectionHelpers.getStaticField(warehouse, "providersIndex");
        Map<String, RouteMeta> routes = ReflectionHelpers.getStaticField(warehouse, "routes");
        ROUTED.clear();
        if (on) {
            RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, RouteLog.class, PATH, "test", null, -1, Integer.MIN_VALUE);
            providers.put(PretreatmentService.class.getName(), meta);
            routes.put(meta.getPath(), meta);
        } else {
            providers.remove(PretreatmentService.class.getName());
            routes.remove(PATH);
        }
    }
}
