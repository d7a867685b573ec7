/*
 * Keeps image files in an auth folder under the app's private files directory, and writes base64
 * text into such a file as decoded bytes.
 */
package com.qk.auth.util;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * 认证过程中的图片文件(身份证、人脸截图)，放在应用私有目录
 */
public class DataFileUtil {

    private static final String DIR = "auth";

    /**
     * 私有目录下的文件(目录不存在时创建)，同名文件会被覆盖
     */
    public static File getSaveFile(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * base64 图片写入文件；出错只记日志(调用方随后读文件时自会发现)
     */
    public static void decoderBase64File(String base64, File out) {
        // The stream opens, and so truncates out, before decoding starts, so bad base64
        // (IllegalArgumentException) leaves out empty rather than unchanged.
        try (FileOutputStream os = new FileOutputStream(out)) {
            os.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            Timber.e(e);
        }
    }
}
