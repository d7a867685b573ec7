/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): the old (v1) Flutter view,
 * which ran its own engine. Here it is a plain surface with an engine stand-in whose navigation
 * channel takes the route commands.
 */
package io.flutter.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {

    private final FlutterEngine engine;

    public FlutterView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        engine = new FlutterEngine(context);
    }

    public void popRoute() {
        engine.getNavigationChannel().popRoute();
    }

    public void destroy() {
        engine.destroy();
    }

    public FlutterEngine getEngine() {
        return engine;
    }
}
