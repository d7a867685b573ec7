/*
 * Two call states stored in SysPar.callStatus, switched by the call activity on open and close.
 */
package com.qk.chat;

public enum CallStatus {
    /*
    正在通话
     */
    CHATTING,
    /*
    空闲
     */
    IDLE
}
