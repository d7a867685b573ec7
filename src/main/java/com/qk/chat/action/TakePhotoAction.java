/*
 * Chat action that has the camera write a photo straight into a new cache file, then sends that
 * file as type "2" when the capture succeeds.
 */
package com.qk.chat.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.qk.chat.R;

import java.io.File;

/**
 * 拍照：相机拍一张发出
 */
public class TakePhotoAction extends UploadAction {
    private static final int TAKE_PHOTO = 2;
    /**
     * Kept from onClick until onActivityResult, since a capture given EXTRA_OUTPUT need not return
     * the photo in data; that is why data is not checked.
     */
    private File photo;

    public TakePhotoAction() {
        super(R.drawable.chat_action_take_photo, R.string.chat_action_take_photo);
    }

    @Override
    public void onClick() {
        photo = newFile("jpg");
        // The camera app gets a content URI from the app's FileProvider, plus write permission, so
        // it can save into the cache file.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivityForResult(intent, makeRequestCode(TAKE_PHOTO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK && photo != null) {
            send("2", photo, "0");
        }
    }
}
