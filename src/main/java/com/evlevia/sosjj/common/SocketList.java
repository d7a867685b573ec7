package com.evlevia.sosjj.common;

import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.util.SocketUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 同一类商户的socket列表，每个商户(组织)对应一个socket连接
 */
public class SocketList {

    /**
     * 商户与其socket连接，socketUtil由NotificationService创建
     */
    public static class SocketMap {
        public SocketUtil socketUtil;
        public GetManagerOrganizeRep organizeRep;

        public SocketMap(GetManagerOrganizeRep organizeRep) {
            this.organizeRep = organizeRep;
        }
    }

    // 通知服务、IntentService和页面在不同线程中遍历
    private final List<SocketMap> socketMaps = new CopyOnWriteArrayList<>();

    public SocketList() {
    }

    /**
     * 添加商户，同一商户(按Id)只保留一个，已有的更新登录信息
     */
    public synchronized void add(GetManagerOrganizeRep organizeRep) {
        if (organizeRep == null) {
            return;
        }
        for (SocketMap socketMap : socketMaps) {
            if (organizeRep.equals(socketMap.organizeRep)) {
                // 已建立的socket回调持有原对象，只更新令牌和登录信息，保留未读数
                GetManagerOrganizeRep old = socketMap.organizeRep;
                old.setName(organizeRep.getName());
                old.setSysType(organizeRep.getSysType());
                old.setToken(organizeRep.token);
                old.setSocketLoginInfo(organizeRep.getSocketLoginInfo());
                old.setSaasType(organizeRep.getSaasType());
                return;
            }
        }
        socketMaps.add(new SocketMap(organizeRep));
    }

    public List<SocketMap> getSocketMaps() {
        return socketMaps;
    }
}
