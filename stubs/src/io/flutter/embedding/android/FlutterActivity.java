/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): an activity that shows a
 * Flutter screen. On create it takes the cached engine named by the intent (or makes one), sets
 * the intent's initial route, lets the subclass configure the engine (configureFlutterEngine),
 * starts the Dart entrypoint "main" and shows the engine's surface.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.view.FlutterMain;

public class FlutterActivity extends Activity {

    static final String EXTRA_INITIAL_ROUTE = "route";
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";

        protected NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_INITIAL_ROUTE, initialRoute)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, true);
        }
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;

        protected CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
        }
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(FlutterActivity.class);
    }

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String cachedId = intent.getStringExtra(EXTRA_CACHED_ENGINE_ID);
        if (cachedId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
            String route = intent.getStringExtra(EXTRA_INITIAL_ROUTE);
            flutterEngine.getNavigationChannel().setInitialRoute(route == null ? "/" : route);
        }
        configureFlutterEngine(flutterEngine);
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    new DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), "main"));
        }
        // This stub shows only a blank white view; the real FlutterActivity attaches a FlutterView
        // that draws the engine's Dart UI.
        View surface = new View(this);
        surface.setBackgroundColor(Color.WHITE);
        setContentView(surface);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }

    /** The Dart navigator pops its route; at its first route it closes the screen. */
    @Override
    public void onBackPressed() {
        // This stub decides from its own route list. The real FlutterActivity always passes the
        // back press to the Dart navigator, which then decides whether to close the screen.
        if (flutterEngine.getNavigationChannel().getRoutes().size() > 1) {
            flutterEngine.getNavigationChannel().popRoute();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownsEngine && getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, true)) {
            flutterEngine.destroy();
        }
    }
}
