/*
 * Response for the customer-service chat history. It shares its simple name with its element type,
 * so the elements are referenced by their fully qualified name.
 */
package com.evlevia.sosjj.model;

import java.util.List;

/**
 * 客服聊天记录(CustomerServiceReply/SelectChatMessageApp)，每条是 com.evlevia.sos.model.ChatMessage
 */
public class ChatMessage extends CommonResult {
    private List<com.evlevia.sos.model.ChatMessage> data;

    public List<com.evlevia.sos.model.ChatMessage> getData() {
        return data;
    }

    public void setData(List<com.evlevia.sos.model.ChatMessage> data) {
        this.data = data;
    }
}
