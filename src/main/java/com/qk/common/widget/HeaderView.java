/*
 * A title bar built as a RelativeLayout. It inflates cm_header_view into itself, binds the
 * children into a ViewHolder, and styles them from XML attributes in two passes: first an optional
 * preset chosen by cm_style_ignore_all, then one method per part (background, back button, title,
 * right text, right image, shadow and search input). After construction, the public setters change
 * the title, the right-side content and the click listeners through the same ViewHolder.
 * setActivity sizes the top spacer view from a notch height cached in Constant.TOOL_BAR_HEIGHT,
 * and queries NotchScreenManager when nothing is cached yet.
 */
package com.qk.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qk.common.R;
import com.qk.common.constant.Constant;
import com.qk.util.screen.INotchScreen;
import com.qk.util.screen.NotchScreenManager;

import timber.log.Timber;

public class HeaderView extends RelativeLayout {

    /**
     * Preset ids that setChooseStyle compares against the integer read from cm_style_ignore_all.
     * Any other value leaves the views as inflated.
     */
    public static final int WHITE_NO_SHADOW = 0;
    public static final int WHITE_WITH_SHADOW = 1;
    public static final int GRAY_NO_SHADOW = 2;
    public static final int GRAY_WITH_SHADOW = 3;
    public static final int GRADIENT_NO_SHADOW = 4;
    public static final int WHITE_INPUT_NO_SHADOW = 5;
    public static final int WHITE_INPUT_WITH_SHADOW = 6;
    /**
     * Private, so a caller can select this preset only as the value 7 through the XML attribute.
     */
    private static final int GRADIENT_WITH_SHADOW = 7;
    /**
     * Created in init and used by every setter afterwards, so it is non-null once construction has
     * finished.
     */
    private ViewHolder mViewHolder;
    private Activity activity;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //装载布局文件
        View view = View.inflate(context, R.layout.cm_header_view, this);
        // With a non-null root, View.inflate attaches the layout to this view and returns the
        // root. itemView is therefore this HeaderView itself, and background calls on it style the
        // whole bar.
        mViewHolder = new ViewHolder(view);
        // The gradient is the baseline background. A preset or cm_background applied below can
        // replace it, and the GRAY presets keep it.
        mViewHolder.itemView.setBackgroundResource(R.drawable.cm_gradient_btn_bg);
        // 自定义属性
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.cm_HeaderView, 0,
                0);
        // The TypedArray must be recycled once it has been read, and the finally block does this
        // even if styling throws.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // -1 marks the attribute as absent, in which case no preset runs.
            int style = a.getInt(R.styleable.cm_HeaderView_cm_style_ignore_all, -1);
            if (-1 != style) {
                setChooseStyle(mViewHolder, style);
            }
            // The preset runs first, so any property set in both places ends with the value from
            // setSpecicAttr, taken from its attribute or from its default.
            setSpecicAttr(mViewHolder, a, dm);
        } finally {
            a.recycle();
        }
    }

    /**
     * The parts are applied in a fixed order. setRightImgStyle runs after setRightTxtStyle, and
     * both set mRightBtn's visibility from the same cm_right_display flag.
     */
    private void setSpecicAttr(ViewHolder mViewHolder, TypedArray a, DisplayMetrics dm) {
        //设置HeaderView背景
        setItemViewStyle(mViewHolder, a);
        //设置左边按钮的样式
        setBackBtnStyle(mViewHolder, a);
        //设置标题的样式
        setTitleStyle(mViewHolder, a, dm);
        //设置右侧文字样式
        setRightTxtStyle(mViewHolder, a, dm);
        //设置右侧图片按钮样式
        setRightImgStyle(mViewHolder, a, dm);
        //设置阴影样式
        setShadowStyle(mViewHolder, a, dm);
        //设置edittext的样式
        setEditStyle(mViewHolder, a, dm);
    }

    private void setEditStyle(ViewHolder mViewHolder, TypedArray a, DisplayMetrics dm) {
        int color = a.getColor(R.styleable.cm_HeaderView_cm_input_color,
                Color.parseColor("#515151"));
        // getDimension returns pixels, so the 15sp default is converted here first. With a scaled
        // density of 2.0 it becomes 30 px, which is then applied with COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        float size = a.getDimension(R.styleable.cm_HeaderView_cm_input_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        String hint = a.getString(R.styleable.cm_HeaderView_cm_input_hint);
        int gravity = a.getInt(R.styleable.cm_HeaderView_cm_input_gravity, Gravity.LEFT);
        Drawable background = a.getDrawable(R.styleable.cm_HeaderView_cm_input_background);
        mViewHolder.mNavigateSearchInput.setTextColor(color);
        mViewHolder.mNavigateSearchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // A missing hint attribute gives null, which leaves the input without a hint.
        mViewHolder.mNavigateSearchInput.setHint(hint);
        mViewHolder.mNavigateSearchInput.setGravity(gravity);
        // The background is replaced only when the attribute is set; otherwise the layout's own
        // background stays.
        if (null != background) {
            mViewHolder.mNavigateSearchInput.setBackground(background);
        }
    }

    private void setShadowStyle(ViewHolder mViewHolder, TypedArray a, DisplayMetrics dm) {
        // The fallback 2 is taken as pixels, not dp, because getDimension returns its default
        // without converting it. The int cast then truncates the float.
        float height = a.getDimension(R.styleable.cm_HeaderView_cm_shadow_height, 2);
        Drawable drawable = a.getDrawable(R.styleable.cm_HeaderView_cm_shadow_bg);
        mViewHolder.mShadowView.getLayoutParams().height = (int) height;
        if (null != drawable) {
            mViewHolder.mShadowView.setBackground(drawable);
        }
    }

    private void setRightTxtStyle(ViewHolder mViewHolder, TypedArray a, DisplayMetrics dm) {
        int color = a.getColor(R.styleable.cm_HeaderView_cm_right_color, Color.WHITE);
        float size = a.getDimension(R.styleable.cm_HeaderView_cm_right_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        String txt = a.getString(R.styleable.cm_HeaderView_cm_right_txt);
        // Hidden by default: unless cm_right_display is true, mRightBtn (not mRightTxt) becomes
        // INVISIBLE, which still keeps its space in the layout.
        boolean isShow = a.getBoolean(R.styleable.cm_HeaderView_cm_right_display, false);
        mViewHolder.mRightTxt.setTextColor(color);
        mViewHolder.mRightTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mViewHolder.mRightTxt.setText(txt);
        mViewHolder.mRightBtn.setVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
    }

    private void setRightImgStyle(ViewHolder mViewHolder, TypedArray a, DisplayMetrics dm) {
        // Without cm_right_img the drawable is null, and setting it clears any image the layout
        // gave mRightImg.
        Drawable drawable = a.getDrawable(R.styleable.cm_HeaderView_cm_right_img);
        boolean isShow = a.getBoolean(R.styleable.cm_HeaderView_cm_right_display, false);
        mViewHolder.mRightImg.setImageDrawable(drawable);
        mViewHolder.mRightImg.setVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
        // Repeats the visibility that setRightTxtStyle has just set from the same flag, so the two
        // calls always agree.
        mViewHolder.mRightBtn.setVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
    }

    private void setTitleStyle(ViewHolder mViewHolder, TypedArray a, DisplayMetrics dm) {
        int color = a.getColor(R.styleable.cm_HeaderView_cm_title_color, Color.WHITE);
        float size = a.getDimension(R.styleable.cm_HeaderView_cm_title_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        String title = a.getString(R.styleable.cm_HeaderView_cm_title_txt);
        int gravity = a.getInt(R.styleable.cm_HeaderView_cm_title_gravity, Gravity.CENTER);
        mViewHolder.mNavigateTitle.setTextColor(color);
        mViewHolder.mNavigateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mViewHolder.mNavigateTitle.setText(title);
        mViewHolder.mNavigateTitle.setGravity(gravity);
    }

    private void setBackBtnStyle(ViewHolder mViewHolder, TypedArray a) {
        Drawable drawable = a.getDrawable(R.styleable.cm_HeaderView_cm_back_img);
        // Unlike the right side, the back button is shown unless cm_back_display is false.
        boolean isShow = a.getBoolean(R.styleable.cm_HeaderView_cm_back_display, true);
        if (null != drawable) {
            mViewHolder.mNavigateBackBtn.setImageDrawable(drawable);
        }
        mViewHolder.mNavigateBackBtn.setVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
        // A hidden back button is also disabled. Nothing here re-enables it when it is shown, so
        // its enabled state then stays as the layout left it.
        if (!isShow) {
            mViewHolder.mNavigateBackBtn.setEnabled(false);
        }
    }

    private void setItemViewStyle(ViewHolder mViewHolder, TypedArray a) {
        Drawable background = a.getDrawable(R.styleable.cm_HeaderView_cm_background);
        // Only an explicit cm_background replaces the background set by init or by the preset.
        if (null != background) {
            mViewHolder.itemView.setBackground(background);
        }
    }

    /**
     * The switch has no default, so unknown values do nothing. Each listed branch sets the
     * back-arrow drawable and the shadow visibility, and hides and disables mRightBtn. The
     * branches differ in the background, the title color, and whether the search input replaces
     * the title.
     */
    private void setChooseStyle(ViewHolder holder, int style) {
        switch (style) {
            case WHITE_NO_SHADOW:
                holder.itemView.setBackground(null);
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back_white);
                holder.mNavigateTitle.setTextColor(Color.WHITE);
                holder.mShadowView.setVisibility(INVISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
            case WHITE_WITH_SHADOW:
                holder.itemView.setBackground(null);
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back_white);
                holder.mNavigateTitle.setTextColor(Color.WHITE);
                holder.mShadowView.setVisibility(VISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
            // The GRAY presets leave the background untouched, so the gradient set in init stays
            // unless cm_background replaces it.
            case GRAY_NO_SHADOW:
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back);
                holder.mNavigateTitle.setTextColor(Color.parseColor("#515151"));
                holder.mShadowView.setVisibility(INVISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
            case GRAY_WITH_SHADOW:
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back);
                holder.mNavigateTitle.setTextColor(Color.parseColor("#515151"));
                holder.mShadowView.setVisibility(VISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
            case GRADIENT_NO_SHADOW:
                holder.itemView.setBackgroundResource(R.drawable.cm_gradient_btn_bg);
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back_white);
                holder.mNavigateTitle.setTextColor(Color.WHITE);
                holder.mShadowView.setVisibility(INVISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
            case WHITE_INPUT_NO_SHADOW:
                holder.itemView.setBackground(null);
                // The background ends as plain white, whatever the layout or init set before.
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back);
                // GONE takes the title out of the layout entirely while the search input is shown.
                holder.mNavigateTitle.setVisibility(GONE);
                holder.mNavigateSearchInput.setVisibility(VISIBLE);
                holder.mShadowView.setVisibility(INVISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
            case WHITE_INPUT_WITH_SHADOW:
                holder.itemView.setBackground(null);
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back);
                holder.mNavigateTitle.setVisibility(GONE);
                holder.mNavigateSearchInput.setVisibility(VISIBLE);
                holder.mShadowView.setVisibility(VISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
            case GRADIENT_WITH_SHADOW:
                holder.itemView.setBackgroundResource(R.drawable.cm_gradient_btn_bg);
                holder.mNavigateBackBtn.setImageResource(R.drawable.cm_navigate_back_white);
                holder.mNavigateTitle.setTextColor(Color.WHITE);
                holder.mShadowView.setVisibility(VISIBLE);
                holder.mRightBtn.setVisibility(INVISIBLE);
                holder.mRightBtn.setEnabled(false);
                break;
        }
    }

    /**
     * A null listener is ignored, so these setters cannot remove a listener that is already set.
     */
    public void setLeftClickListener(final OnClickListener listener) {
        if (null == listener) {
            return;
        }
        mViewHolder.mNavigateBackBtn.setOnClickListener(listener);
    }

    public void setRightClickListener(final OnClickListener listener) {
        if (null == listener) {
            return;
        }
        // The same listener goes on mRightBtn, mRightTxt and mRightImg, so a tap on any of them
        // reaches it.
        mViewHolder.mRightBtn.setOnClickListener(listener);
        mViewHolder.mRightTxt.setOnClickListener(listener);
        mViewHolder.mRightImg.setOnClickListener(listener);
    }

    public void setTitleClickListener(final OnClickListener listener) {
        if (null == listener) {
            return;
        }
        mViewHolder.titleLayout.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mViewHolder.mNavigateTitle.setText(title);
    }

    public void setTitleDrawable(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right,
                                 @DrawableRes int bottom) {
        mViewHolder.mNavigateTitle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTitleDrawable(@Nullable Drawable left, @Nullable Drawable top,
                                 @Nullable Drawable right, @Nullable Drawable bottom) {
        mViewHolder.mNavigateTitle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Sizes toolBarSpaceView to the notch height. Constant.TOOL_BAR_HEIGHT is a static cache: once
     * it is positive, every later call uses it and returns without querying the notch.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

        if (Constant.TOOL_BAR_HEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = mViewHolder.toolBarSpaceView.getLayoutParams();
            layoutParams.height = Constant.TOOL_BAR_HEIGHT;
            // setLayoutParams is called so the changed height triggers a new layout pass.
            mViewHolder.toolBarSpaceView.setLayoutParams(layoutParams);
            invalidate();
            return;
        }
        // Reached only while nothing is cached, for example on the first call or after an earlier
        // query found no notch, because only a notch result stores a height.
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Timber.i("Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    // Each rect overwrites both the cache and the spacer height in turn, so with
                    // several notch rects the height of the last one remains.
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Timber.i("notch screen Rect =  " + rect.toShortString());
                        int toolBarHeight = rect.height();
                        Constant.TOOL_BAR_HEIGHT = toolBarHeight;
                        ViewGroup.LayoutParams layoutParams = mViewHolder.toolBarSpaceView.getLayoutParams();
                        layoutParams.height = toolBarHeight;
                        mViewHolder.toolBarSpaceView.setLayoutParams(layoutParams);
                        invalidate();
                    }
                }
            }

        });
    }

    /**
     * Exposes the EditText directly. In this class only the WHITE_INPUT presets make it visible.
     */
    public EditText getInputText() {
        return mViewHolder.mNavigateSearchInput;
    }

    private ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    /**
     * Shows the text and removes the image with GONE. mRightBtn's visibility is left as
     * cm_right_display or the preset set it.
     */
    public void setRightText(String serviceLecture) {
        mViewHolder.mRightTxt.setVisibility(VISIBLE);
        mViewHolder.mRightImg.setVisibility(GONE);
        mViewHolder.mRightTxt.setText(serviceLecture);
    }

    /**
     * The mirror of setRightText: the image becomes visible and the text GONE, while mRightBtn's
     * visibility stays unchanged.
     */
    public void setRightImg(@DrawableRes int drawableRes) {
        mViewHolder.mRightTxt.setVisibility(GONE);
        mViewHolder.mRightImg.setVisibility(VISIBLE);
        mViewHolder.mRightImg.setImageResource(drawableRes);
    }

    /**
     * The fields are public because HeaderView$ViewHolder_ViewBinding assigns them directly.
     */
    static class ViewHolder {
        @BindView(R.id.navigate_back_btn)
        public ImageView mNavigateBackBtn;
        @BindView(R.id.navigate_title)
        public TextView mNavigateTitle;
        @BindView(R.id.right_txt)
        public TextView mRightTxt;
        @BindView(R.id.shadow_view)
        public View mShadowView;
        @BindView(R.id.navigate_search_input)
        public EditText mNavigateSearchInput;
        @BindView(R.id.right_btn)
        public View mRightBtn;
        @BindView(R.id.title_layout)
        public View titleLayout;
        @BindView(R.id.tool_bar_space_view)
        public View toolBarSpaceView;
        @BindView(R.id.right_img)
        public ImageView mRightImg;
        @BindView(R.id.header_layout)
        public View headerLayout;

        /**
         * init passes the HeaderView itself here, not a separate child view.
         */
        public View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            // ButterKnife.bind fills the @BindView fields through
            // HeaderView$ViewHolder_ViewBinding. The Unbinder it returns is not kept, so unbind()
            // is never called on these bindings.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setHeaderLayoutVisibible(boolean flag) {
        // GONE removes headerLayout's space in the layout, not only its drawing.
        mViewHolder.headerLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
