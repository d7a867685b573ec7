/*
 * Stand-in for the Toasty library (es.dmoral.toasty): styled toasts. Here they are plain
 * android.widget.Toast (no icon or tint), with Toasty's queue setting: when queueing is off,
 * a new toast cancels the one shown before it.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    private static boolean allowQueue = true;
    private static Toast lastToast;

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        if (!allowQueue && lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
        return toast;
    }

    /** Toasty's settings: build with getInstance(), change, then apply(). */
    public static class Config {

        // Starts from the settings in force.
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        /** false: each new toast cancels the previous one. */
        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.allowQueue = allowQueue;
        }
    }
}
