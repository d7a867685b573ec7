/*
 * Keeps one process-wide map from string keys to LiveData channels, so senders and observers that
 * use the same key reach the same object. getChannel creates a channel on the first request for a
 * key and returns the stored one afterwards. BusMutableLiveData counts setValue calls, so an
 * observer can choose to skip the value already held when it subscribes.
 */
package com.qk.common.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 LiveData 实现的消息总线：同一个 key 永远得到同一个 BusMutableLiveData。
 */
public final class LiveDataBus {

    /**
     * Guarded by the synchronized getChannel. Entries are never removed.
     */
    private final Map<String, BusMutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    /**
     * The holder class creates the single instance on the first get() call.
     */
    private static class SingletonHolder {
        private static final LiveDataBus DATA_BUS = new LiveDataBus();
    }

    public static LiveDataBus get() {
        return SingletonHolder.DATA_BUS;
    }

    /**
     * The stored channel is cast to whatever type the caller passes. Callers sharing a key must
     * agree on the type, or they get a ClassCastException when the value is used.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> BusMutableLiveData<T> getChannel(String target, Class<T> type) {
        BusMutableLiveData<Object> channel = bus.get(target);
        if (channel == null) {
            channel = new BusMutableLiveData<>();
            bus.put(target, channel);
        }
        return (BusMutableLiveData<T>) channel;
    }

    public BusMutableLiveData<Object> getChannel(String target) {
        return getChannel(target, Object.class);
    }

    /**
     * observe(owner, observer, isSticky)：isSticky 为 false 时不收订阅前已有的值，只收之后发出的消息
     */
    public static class BusMutableLiveData<T> extends MutableLiveData<T> {
        //每次 setValue 加一(postValue 最终也走 setValue)
        private int mVersion = 0;

        @Override
        public void setValue(T value) {
            mVersion++;
            super.setValue(value);
        }

        /**
         * A sticky observer receives the current value on activation, as with plain LiveData. A
         * non-sticky one is wrapped in a new Observer, so removeObserver with the passed observer
         * will not find it, and it goes away when the owner is destroyed.
         */
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer, boolean isSticky) {
            if (isSticky) {
                observe(owner, observer);
                return;
            }
            // Example: after two setValue calls mVersion is 2. The wrapper stores 2, drops the
            // value LiveData replays on activation, and forwards the next value once mVersion
            // reaches 3.
            final int startVersion = mVersion;
            observe(owner, new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    //订阅时已有的旧值不分发
                    if (mVersion > startVersion) {
                        observer.onChanged(t);
                    }
                }
            });
        }
    }
}
