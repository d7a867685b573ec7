/*
 * Callbacks for a user entering or leaving a room and for joining one.
 */
package com.qk.chat;

public interface RoomListener {

    void onUserEnter();

    void onUserExit();

    void onEnterRoom();
}
