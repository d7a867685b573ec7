/*
 * Renders a row of equal-width password slots, one inflated item per character, and fills or
 * clears them as an external keyboard reports presses. currentIndex tracks the last filled slot,
 * starting at -1 for empty; a typed value is stored in the slot's hidden TextView while its image
 * is shown in its place. A watcher on the final slot joins all slot texts and passes them to the
 * finish callback once that slot receives a character.
 */
package com.qk.pay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.auth.widget.OnPasswordInputFinish;
import com.qk.common.R;
import com.qk.common.base.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * password 输入框
 */
public class PwdInputView extends LinearLayout {

    private Context mContext;
    private int inputNum;
    /**
     * Index of the last filled slot, from -1 (nothing entered) to inputNum - 1 (every slot
     * filled).
     */
    private int currentIndex = -1;
    public static final int DEF_INPUT_NUM_VALUE = 6;

    private ViewHolder viewHolder;
    private OnPasswordInputFinish mPwdCallBack;


    public PwdInputView(Context context) {
        this(context, null);
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attr) {
        viewHolder = new ViewHolder();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        setBackgroundResource(R.drawable.cm_psw_input_area_bg);
        setOrientation(LinearLayout.HORIZONTAL);
        setClickable(true);
        setFocusable(true);
        // The 46dp minimum height is scaled by screen density, so at a density of 2.0 it becomes
        // 92 pixels.
        setMinimumHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 46, dm));
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attr, R.styleable.cm_pwd_input_view, 0, 0);
        try {
            inputNum = typedArray.getInt(
                    R.styleable.cm_pwd_input_view_cm_input_num, DEF_INPUT_NUM_VALUE);
            if (inputNum <= 0) {
                inputNum = DEF_INPUT_NUM_VALUE;
            }
            for (int i = 0; i < inputNum; i++) {
                View view = View.inflate(context, R.layout.cm_pwd_input_item,
                        null);

                // Zero width with weight 1 gives every slot an equal share of the row, e.g. a
                // 600-pixel row with 6 slots gives each 100 pixels.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                lineParams.weight = (float) 1.0;
                view.setLayoutParams(lineParams);

                viewHolder.addOne(view);
                addView(view);
            }
            // Only the last slot gets the completion watcher, and its trailing divider is hidden;
            // INVISIBLE keeps the divider's space so the slots stay the same size.
            TextView view = viewHolder.textViewList.get(inputNum - 1);
            View splitv = viewHolder.splitViewList.get(inputNum - 1);
            setOnComplete(view);
            splitv.setVisibility(View.INVISIBLE);
        } finally {
            // Recycling in finally releases the styled attributes even if inflating a slot throws.
            typedArray.recycle();
        }
    }

    /**
     * Resets every slot to an empty visible text with its image hidden and returns currentIndex to
     * -1; emptying the last slot gives length 0, so the completion callback does not fire.
     */
    public void clearInput() {
        if (viewHolder.itemViewList != null
                && viewHolder.itemViewList.size() > 0) {
            for (int i = 0; i < viewHolder.itemViewList.size(); i++) {
                viewHolder.textViewList.get(i).setText("");
                viewHolder.textViewList.get(i).setVisibility(View.VISIBLE);
                viewHolder.imageViewList.get(i).setVisibility(View.GONE);
            }
            currentIndex = -1;
        }
    }

    private void setOnComplete(TextView textView) {
        textView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the last slot holds exactly one character; with six slots each
                // holding one character, the callback receives a six-character string built in
                // slot order.
                if (s.toString().length() == 1) {
                    String pwd = "";
                    for (int i = 0; i < inputNum; i++) {
                        pwd += viewHolder.textViewList.get(i).getText()
                                .toString().trim();
                    }
                    if (null != mPwdCallBack) {
                        mPwdCallBack.inputFinish(pwd);
                    }
                }
            }
        });
    }


    /**
     * Four parallel lists filled in slot order, so index i in each list refers to slot i.
     */
    static class ViewHolder {
        List<View> itemViewList = new ArrayList<View>();
        List<ImageView> imageViewList = new ArrayList<ImageView>();
        List<TextView> textViewList = new ArrayList<TextView>();
        List<View> splitViewList = new ArrayList<View>();

        void addOne(View view) {
            ImageView iimg = view.findViewById(R.id.img_pass);
            TextView tv = view.findViewById(R.id.tv_pass);
            View split_view = view.findViewById(R.id.split_view);
            imageViewList.add(iimg);
            textViewList.add(tv);
            splitViewList.add(split_view);
            itemViewList.add(view);
        }
    }

    /**
     * 监听键盘
     */
    public void onKeyboardClicked(ArrayList<Map<String, String>> Listmap,
                                  int position, boolean onbackspace) throws Exception {
        // A null or empty key list, or a position at or past its end, is rejected before any slot
        // changes.
        if (null == Listmap || Listmap.size() <= 0 || position >= Listmap.size()) {
            throw new Exception("keyboard buttons have invalidate values");
        }
        if (!onbackspace) {
            // Advances only while a free slot remains: with six slots, presses at currentIndex 5
            // are ignored. The pressed key's "name" value goes into the newly filled slot.
            if (-1 <= currentIndex && (currentIndex + 1) < inputNum) {
                this.currentIndex++;
                viewHolder.textViewList.get(this.currentIndex).setVisibility(
                        View.GONE);
                viewHolder.imageViewList.get(this.currentIndex).setVisibility(
                        View.VISIBLE);
                viewHolder.textViewList.get(currentIndex).setText(
                        Listmap.get(position).get("name"));
            }
        } else {
            // Backspace acts only when at least one slot is filled (currentIndex 0 or more): it
            // clears slot currentIndex and steps back, so from 2 the index becomes 1.
            if ((currentIndex - 1) >= -1) {
                viewHolder.textViewList.get(this.currentIndex).setVisibility(
                        View.VISIBLE);
                viewHolder.imageViewList.get(this.currentIndex).setVisibility(
                        View.GONE);
                viewHolder.textViewList.get(currentIndex).setText("");
                this.currentIndex--;
            }
        }
    }

    public void setInputListener(OnClickListener l) {
        for (View vw : viewHolder.textViewList) {
            vw.setOnClickListener(l);
        }
    }

    /**
     * 密码输入完成回调接口
     */
    public void setOnFinishInput(OnPasswordInputFinish onPwdCallBack) {
        this.mPwdCallBack = onPwdCallBack;
    }

}
