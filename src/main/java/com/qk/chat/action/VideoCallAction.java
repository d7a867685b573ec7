/*
 * Chat action that, when clicked, calls CallAction's selectJieAccid with 1.
 */
package com.qk.chat.action;

import com.qk.chat.R;

/**
 * 视频通话
 */
public class VideoCallAction extends CallAction {

    public VideoCallAction() {
        super(R.drawable.chat_action_video_call, R.string.chat_action_video_call);
    }

    @Override
    public void onClick() {
        selectJieAccid(1);
    }
}
