package com.qk.common.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 LiveData 实现的消息总线：同一个 key 永远得到同一个 MutableLiveData。
 */
public final class LiveDataBus {

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    private static class SingletonHolder {
        private static final LiveDataBus DATA_BUS = new LiveDataBus();
    }

    public static LiveDataBus get() {
        return SingletonHolder.DATA_BUS;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> getChannel(String target, Class<T> type) {
        MutableLiveData<Object> channel = bus.get(target);
        if (channel == null) {
            channel = new MutableLiveData<>();
            bus.put(target, channel);
        }
        return (MutableLiveData<T>) channel;
    }

    public MutableLiveData<Object> getChannel(String target) {
        return getChannel(target, Object.class);
    }
}
