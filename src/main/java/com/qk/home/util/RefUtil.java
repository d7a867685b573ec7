/*
 * Calls a three-argument method by name on a new instance of a class that is also loaded by name,
 * with the callback passed as the last argument. Any failure is logged and reported through the
 * callback's onError with code -1 and an empty message instead of being thrown.
 */
package com.qk.home.util;

import com.qk.common.base.AbCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

public class RefUtil {

    public static void refMethod(String className, String methodName, Object arg1, Object arg2, Class<?> class1, Class<?> class2, AbCallback callback) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
            // newInstance needs an accessible no-argument constructor. Without one, the
            // InstantiationException or IllegalAccessException catches below handle it.
            Object object = clazz.newInstance();
            // getDeclaredMethod matches parameter types exactly and finds only methods declared on
            // this class, not inherited ones, so class1 and class2 must be the exact declared
            // types.
            Method method = clazz.getDeclaredMethod(methodName, class1, class2, AbCallback.class);
            method.invoke(object, arg1, arg2, callback);
        } catch (ClassNotFoundException e) {
            Timber.e(e);
            callback.onError(-1, "");
        } catch (IllegalAccessException e) {
            Timber.e(e);
            callback.onError(-1, "");
        } catch (InstantiationException e) {
            Timber.e(e);
            callback.onError(-1, "");
        } catch (NoSuchMethodException e) {
            Timber.e(e);
            callback.onError(-1, "");
        } catch (InvocationTargetException e) {
            // An exception thrown inside the invoked method arrives here wrapped, not as its own
            // type.
            Timber.e(e);
            callback.onError(-1, "");
        } catch (Throwable throwable) {
            Timber.e(throwable);
            callback.onError(-1, "");
        }
    }

}
