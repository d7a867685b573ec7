/*
 * Receives the chat history, errors, and the result of inserting a resource record for the
 * customer-service chat screen.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.ChatMessage;
import com.evlevia.sosjj.model.CommonResult;

/**
 * 客服聊天
 */
public interface ChatView {
    void showChatMessage(ChatMessage model);

    void getDataFail(String msg);

    void showInsertResourceRecord(CommonResult model);
}
