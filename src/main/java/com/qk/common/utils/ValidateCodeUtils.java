/*
 * Builds an image captcha. The private constructor runs only through CodeBuilder.build. It picks
 * codeLength random characters from CHARS and draws each one into its own horizontal slot of a new
 * bitmap, with a random dark color and a small vertical jitter. It then adds lineCount random
 * lines. The string and the bitmap are fixed after construction and read through the two getters.
 */
package com.qk.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：随机字符串和画出它的图片（带干扰线）。每次 build() 都是新的验证码。
 */
public class ValidateCodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

    private final Bitmap mValidateBitmap;
    private final String mRandomStringCode;

    private ValidateCodeUtils(CodeBuilder builder) {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < builder.codeLength; i++) {
            code.append(CHARS[random.nextInt(CHARS.length)]);
        }
        mRandomStringCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(builder.width, builder.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(builder.backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(builder.fontSize);
        paint.setFakeBoldText(true);
        // Slot width: 200 px and 4 characters give 40, so the characters start at x = 20, 60, 100
        // and 140.
        int step = builder.width / (builder.codeLength + 1);
        for (int i = 0; i < mRandomStringCode.length(); i++) {
            // Each channel stays below 150, so the text is darker than the light background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Baseline jitter: with height 70 and font size 50, y runs from about 44.7 to 58.7,
            // because nextInt(15) adds 0 to 14 and then 7 is subtracted.
            float y = builder.height / 2f + builder.fontSize / 3f + random.nextInt(builder.height / 5 + 1) - builder.height / 10f;
            canvas.drawText(String.valueOf(mRandomStringCode.charAt(i)), step * i + step / 2f, y, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < builder.lineCount; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            // Line endpoints fall anywhere inside the bitmap, and the color can be any RGB value.
            canvas.drawLine(random.nextInt(builder.width), random.nextInt(builder.height),
                    random.nextInt(builder.width), random.nextInt(builder.height), paint);
        }
        mValidateBitmap = bitmap;
    }

    public Bitmap getValidateBitmap() {
        return mValidateBitmap;
    }

    public String getmRandomStringCode() {
        return mRandomStringCode;
    }

    /**
     * Defaults: 200×70 px, 4 characters at text size 50, 4 noise lines and a light grey
     * background.
     */
    public static class CodeBuilder {
        private int width = 200;
        private int height = 70;
        private int codeLength = 4;
        private int fontSize = 50;
        private int lineCount = 4;
        private int backgroundColor = Color.rgb(238, 238, 238);

        /**
         * Each build produces a new code and a new bitmap.
         */
        public ValidateCodeUtils build() {
            return new ValidateCodeUtils(this);
        }
    }
}
