/*
 * Chat action that starts the camera to record a video limited to 30 seconds and, on success,
 * copies the clip to a local mp4 and sends it as type "1".
 */
package com.qk.chat.action;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.qk.chat.R;

/**
 * 录像：相机录一段视频发出
 */
public class ShootingAction extends UploadAction {
    private static final int SHOOT_VIDEO = 3;

    public ShootingAction() {
        super(R.drawable.chat_action_shooting, R.string.chat_action_shooting);
    }

    @Override
    public void onClick() {
        // EXTRA_DURATION_LIMIT is in seconds; whether the limit is honoured is up to the camera
        // app.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        getActivity().startActivityForResult(intent, makeRequestCode(SHOOT_VIDEO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHOOT_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            send("1", copyToCache(data.getData(), "mp4"), "0");
        }
    }
}
