/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): where the compiled Dart app
 * lies in the APK's assets.
 */
package io.flutter.view;

public final class FlutterMain {

    private FlutterMain() {
    }

    public static String findAppBundlePath() {
        return "flutter_assets";
    }
}
