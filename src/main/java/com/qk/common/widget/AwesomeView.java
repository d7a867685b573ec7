/*
 * A text view whose every constructor ends in initial(), which sets the text color to
 * DEFAULT_COLOR, the size to 20sp, the gravity to centered and the typeface to the one from
 * FontUtil.getIconTypeFace. initial() runs after the superclass has read the XML attributes, so
 * these values replace any textColor, textSize, gravity or font given in a layout.
 */
package com.qk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.qk.common.utils.FontUtil;

public class AwesomeView extends AppCompatTextView {

    public static final int DEFAULT_COLOR = Color.parseColor("#088cf0");

    public AwesomeView(Context context) {
        this(context, null);
    }

    public AwesomeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AwesomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial() {
        setTextColor(DEFAULT_COLOR);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        setGravity(Gravity.CENTER);
        setTypeface(FontUtil.getIconTypeFace(getContext()));
    }
}
