// Stand-in for the NetEase IM UIKit (a source module, never published) as this app customised it:
// what a chat session's panels and actions share (the screen, the account, the chat type and friend).
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.qk.contact.FriendInfo;

public class Container {
    public final Activity activity;
    public final String account;
    public final ModuleProxy proxy;
    public final boolean proxySend;
    public final String chatType;
    public final FriendInfo friendInfo;

    public Container(Activity activity, String account, ModuleProxy proxy, boolean proxySend,
                     String chatType, FriendInfo friendInfo) {
        this.activity = activity;
        this.account = account;
        this.proxy = proxy;
        this.proxySend = proxySend;
        this.chatType = chatType;
        this.friendInfo = friendInfo;
    }
}
