/*
 * Base for chat actions that send a file. Subclasses obtain a local file through newFile or
 * copyToCache. send then uploads it on a thread from the shared pool and posts a message carrying
 * the returned address. Nothing is sent if the file is missing or the upload returns no address.
 */
package com.qk.chat.action;

import android.net.Uri;

import com.evlevia.sosjj.common.Upload2Util;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.qk.chat.http.SendMessage;
import com.qk.common.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * 发文件的动作：文件传到文件服务器，再把地址作为消息发出
 */
public abstract class UploadAction extends BaseAction {

    protected UploadAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    protected File newFile(String ext) {
        return new File(getActivity().getExternalCacheDir(), "chat_" + System.currentTimeMillis() + "." + ext);
    }

    /** 选中的内容复制成本地文件；失败为 null */
    protected File copyToCache(Uri uri, String ext) {
        // A file: URI already names a local path, so it is used directly without copying.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = newFile(ext);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Any failure, including a null stream or an unreadable URI, is logged and gives null;
            // a partly written file stays in the cache.
            return file;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * @param type 1视频 2图片 4语音
     */
    protected void send(final String type, final File file, final String times) {
        if (file == null || !file.exists()) return;
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String url = Upload2Util.uploadFile(file);
                if (url != null) {
                    getContainer().proxy.sendMessage(new SendMessage(type, url, "1", times));
                }
            }
        });
    }
}
