/*
 * Loads images scaled down by powers of two and saves bitmaps compressed to files.
 */
package com.qk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放与压缩保存
 */
public class BitmapUtil {

    /** 缩放后长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    /**
     * 按 2 的倍数缩小读取图片，长边不超过 MAX_SIDE；读不出图片时返回 null
     */
    public static Bitmap resize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass reads only the size; an unreadable file leaves outWidth and outHeight at -1.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Ceiling division; for a 3000-pixel side, 1 gives 3000 and 2 gives 1500, both above 1280,
        // and 4 gives 750, so sample is 4. A side of -1 skips the loop.
        while ((side + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按格式和质量压缩写入文件(覆盖原文件)
     */
    public static void compressToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) throws IOException {
        if (bitmap == null) {
            // A null bitmap is reported as an IOException, so callers handle one failure type.
            throw new IOException("no image to save: " + path);
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // Missing parent folders are created first; the mkdirs result is not checked, so a
            // failure shows up when the stream opens.
            dir.mkdirs();
        }
        // Opening the stream truncates any existing file, and try-with-resources closes it even
        // when compression fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("compress failed: " + path);
            }
        }
    }
}
