// Stand-in for the NetEase IM UIKit (a source module, never published) as this app customised it:
// what the panels ask of the chat screen (messages are the app's own SendMessage, sent through the
// chat presenter).
package com.netease.nim.uikit.business.session.module;

import com.evlevia.sos.mvp.contract.ChatContract;
import com.qk.chat.http.SendMessage;

public interface ModuleProxy {
    boolean sendMessage(SendMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(SendMessage message);

    ChatContract.IChatPresenter getPresenter();
}
