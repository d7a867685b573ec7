package com.qk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.qk.common.R;

public class ImageCheckBox extends AppCompatImageView implements Checkable {
    /**
     * Merged into the drawable state while checked, so a selector keyed on cm_img_check can swap
     * the image.
     */
    public static final int[] IMG_CHECK = {R.attr.cm_img_check};
    private boolean mChecked = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        // 自定义属性
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.cm_ImageCheckBox, 0,
                0);

        try {
            // mChecked is set directly, so the setChecked call below sees no change. It neither
            // refreshes the state nor notifies, so the drawable state is refreshed explicitly
            // below, as the super constructor may already have computed it. No listener exists yet.
            mChecked = a.getBoolean(R.styleable.cm_ImageCheckBox_cm_img_check, false);
        } finally {
            a.recycle();
        }
        setChecked(mChecked);
        refreshDrawableState();
    }

    public ImageCheckBox(Context context) {
        this(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setChecked(boolean checked) {
        // The listener fires only on a real change, never for a repeated value.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for IMG_CHECK. mergeDrawableStates needs that room in the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, IMG_CHECK);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // The state is toggled before super.performClick, so an OnClickListener already sees the
        // new value.
        toggle();
        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.

            playSoundEffect(SoundEffectConstants.CLICK);
        }

        return handled;
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked);
    }
}
