/*
 * Gives two ChatApiService clients of the same interface, each built on its own base URL.
 */
package com.qk.recent.http;

import com.evlevia.sos.http.ChatApiService;
import com.evlevia.sosjj.model.ApiStores;
import com.qk.common.http.RetrofitUtil;

public class RecentMsgRetrofitUtil {

    /**
     * Holder class: the client is built only when getAlarmService first touches it, and class
     * initialization runs once even under concurrent first calls.
     */
    private static class AlarmService {
        private static final ChatApiService SERVICE = RetrofitUtil.getApiService(ChatApiService.class, ApiStores.SOSURL);
    }

    /**
     * The same holder pattern, so the second client is built independently of the first and only
     * when first requested.
     */
    private static class P2PService {
        private static final ChatApiService SERVICE = RetrofitUtil.getApiService(ChatApiService.class, "http://contact-api.example/");
    }

    /** 报警聊天（SOS 服务） */
    public static ChatApiService getAlarmService() {
        return AlarmService.SERVICE;
    }

    /** 点对点聊天（通讯录服务） */
    public static ChatApiService getP2PService() {
        return P2PService.SERVICE;
    }
}
