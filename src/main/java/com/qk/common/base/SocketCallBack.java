/*
 * Receives a WebSocket's open, text message, close and error events; remote tells whether the peer
 * closed it.
 */
package com.qk.common.base;

import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket 事件回调
 */
public interface SocketCallBack {
    void onOpen(ServerHandshake handshakedata);

    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
