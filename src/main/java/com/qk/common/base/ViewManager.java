/*
 * Keeps one process-wide stack of live activities, with the newest on top. The singleton is built
 * lazily through a holder class, and the stack is static, so all callers share it.
 */
package com.qk.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈：BaseActivity 创建时入栈、销毁时出栈
 */
public class ViewManager {

    /**
     * Stack methods are synchronized, so adds and removes from different threads do not corrupt
     * it.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    private static class Holder {
        private static final ViewManager INSTANCE = new ViewManager();
    }

    public static ViewManager getInstance() {
        return Holder.INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最上层）的 Activity，栈空时为 null
     */
    public Activity currentActivity() {
        // lastElement is the activity added most recently that has not yet been removed.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Iterates over a copy so removals made while the loop runs cannot disturb it.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared right away, so the stack is empty even before the finished activities reach
        // onDestroy.
        activityStack.clear();
    }
}
