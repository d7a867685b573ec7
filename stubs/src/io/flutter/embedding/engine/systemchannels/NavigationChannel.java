/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): the platform's route commands
 * to the Dart navigator, sent on the "flutter/navigation" channel. It also keeps the route stack
 * they build (initial route, pushed routes) and reports it.
 */
package io.flutter.embedding.engine.systemchannels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class NavigationChannel {

    private final MethodChannel channel;
    private final List<String> routes = new ArrayList<>();

    public NavigationChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor.getBinaryMessenger(), "flutter/navigation");
    }

    public void setInitialRoute(String initialRoute) {
        if (routes.isEmpty()) {
            routes.add(initialRoute);
        } else {
            routes.set(0, initialRoute);
        }
        channel.invokeMethod("setInitialRoute", initialRoute);
    }

    public void pushRoute(String route) {
        routes.add(route);
        channel.invokeMethod("pushRoute", route);
    }

    public void popRoute() {
        if (!routes.isEmpty()) {
            routes.remove(routes.size() - 1);
        }
        channel.invokeMethod("popRoute", null);
    }

    public List<String> getRoutes() {
        return Collections.unmodifiableList(new ArrayList<>(routes));
    }
}
