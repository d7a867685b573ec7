package com.qk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtil {
    /**
     * Draws a label onto a copy of a drawable resource. resId must decode to a bitmap, or
     * getConfig fails on null.
     */
    public static Bitmap drawTextToBitmap(Context gContext,
                                          int resId, String gText) {
        Resources resources = gContext.getResources();
        // The density scale makes the text 10dp: at scale 3.0 it is 30 px.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap =
                BitmapFactory.decodeResource(resources, resId);

        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - #3D3D3D
        paint.setColor(Color.rgb(61, 61, 61));
        // text size in pixels
        paint.setTextSize((int) (10 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centres horizontally: width 200 and text width 60 give x = 70.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        // y is the baseline, one text height above the bottom edge: height 100 and text height 20
        // give y = 80.
        int y = bitmap.getHeight() - bounds.height();
        canvas.drawText(gText, x, y, paint);

        canvas.save();
        canvas.restore();

        return bitmap;
    }
}
