/*
 * Chat action that opens the system picker for an image and, on success, copies the chosen image
 * to a local jpg and sends it as type "2".
 */
package com.qk.chat.action;

import android.app.Activity;
import android.content.Intent;

import com.qk.chat.R;

/**
 * 相册：选一张图片发出
 */
public class AlbumAction extends UploadAction {
    private static final int PICK_IMAGE = 1;

    public AlbumAction() {
        super(R.drawable.chat_action_album, R.string.chat_action_album);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // copyToCache returns null on failure, and send then does nothing; the last "0" is the
            // times argument.
            send("2", copyToCache(data.getData(), "jpg"), "0");
        }
    }
}
