/*
 * Envelope for a notification sent to one named socket: a fixed action and type, a recipient list
 * holding socketName, and a typed payload.
 */
package com.qk.chat.http;

import java.util.ArrayList;
import java.util.List;

public class P2PSocketMsg<T> {
    public String action;
    public String NotifyType;
    public List<String> NotifyArry;
    public T NotifyMessage;


    public P2PSocketMsg(T NotifyMessage, String socketName) {
        this.action = "RadioNotify";
        this.NotifyType = "0";
        this.NotifyArry = new ArrayList<>();
        this.NotifyMessage = NotifyMessage;
        if (!NotifyArry.contains(socketName)) {
            NotifyArry.add(socketName);
        }
    }
}
