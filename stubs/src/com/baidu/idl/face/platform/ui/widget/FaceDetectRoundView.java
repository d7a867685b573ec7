/*
 * Stand-in for the Baidu Face SDK's round overlay (com.baidu.idl.face.platform.ui.widget; not
 * served here): a view over the camera preview that dims it outside a centred circle, where the
 * face is to be held.
 */
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class FaceDetectRoundView extends View {
    private final Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0xFFFFFFFF);
        ring.setColor(0xFF1E6FD9);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) * 0.35f;
        hole.reset();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        hole.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.drawPath(hole, mask);
        canvas.drawCircle(cx, cy, r, ring);
    }
}
