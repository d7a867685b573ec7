/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): the plugin list the Flutter
 * tool generates from the Dart app's pubspec. The Dart app is not here, so there are no plugins.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        if (flutterEngine == null) {
            throw new IllegalArgumentException("engine can not be null");
        }
    }
}
