/*
 * Builds a modal dialog that shows three order text fields and three buttons. The Builder creates
 * the dialog, inflates its layout and looks up every view in its constructor, so the setters can
 * fill text and wire buttons in any order. create() then finishes the cancel settings and hands
 * back that same dialog instance. A button click closes the dialog first and only then runs the
 * caller's listener. A button that is never configured keeps the layout's text and gets no
 * listener.
 */
package com.qk.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qk.hotel.R;

public class HotelPreOrderAccessDialog extends Dialog {


    /**
     * Private, so instances come only from Builder; the theme is passed straight to Dialog.
     */
    private HotelPreOrderAccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * One dialog per Builder, created up front; every setter mutates it and create() returns
         * it.
         */
        private HotelPreOrderAccessDialog mDialog;
        private View mLayout;

        private TextView orderSrc;
        private TextView orderRNum;
        private TextView orderTimeInfo;

        private Button mAccessPaiBtn;
        private Button mAccessBtn;
        private Button mCancelBtn;

        public Builder(Context context) {
            //根据自己的style而定
            mDialog = new HotelPreOrderAccessDialog(context, R.style.Theme_AppCompat_Dialog);

            // 使用事先定义好的xml布局文件
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params given to addContentView below set
            // its size.
            mLayout = inflater.inflate(R.layout.hotel_dialog_accessorder, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 下面就是在xml中查找控件
            orderSrc = mLayout.findViewById(R.id.dialog_order_src);
            orderRNum = mLayout.findViewById(R.id.dialog_order_roomnum);
            orderTimeInfo = mLayout.findViewById(R.id.dialog_order_timeInfo);

            mAccessPaiBtn = mLayout.findViewById(R.id.dialog_hotel_access_and_pai_btn);
            mAccessBtn = mLayout.findViewById(R.id.dialog_hotel_access_btn);
            mCancelBtn = mLayout.findViewById(R.id.dialog_hotel_cancel_btn);
        }

        public Builder setOrderSrc(@NonNull String src) {
            orderSrc.setText(src);
            return this;
        }

        public Builder setOrderRoomNum(@NonNull String roomNum) {
            orderRNum.setText(roomNum);
            return this;
        }

        public Builder setOrderTimeInfo(@NonNull String timeInfo) {
            orderTimeInfo.setText(timeInfo);
            return this;
        }

        /**
         * The listener must not be null: the wrapper calls it unconditionally after dismissing, so
         * a null listener throws on the first click.
         */
        public Builder setAPButton(@NonNull String text, View.OnClickListener listener) {
            mAccessPaiBtn.setText(text);
            mAccessPaiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the caller's code, so the listener sees a closed dialog
                    // even if it throws.
                    mDialog.dismiss();
                    listener.onClick(v);
                }
            });
            return this;
        }

        public Builder setPButton(@NonNull String text, View.OnClickListener listener) {
            mAccessBtn.setText(text);
            mAccessBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    listener.onClick(v);
                }
            });
            return this;
        }

        public Builder setCancelButton(@NonNull String text, View.OnClickListener listener) {
            mCancelBtn.setText(text);
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    listener.onClick(v);
                }
            });
            return this;
        }


        /**
         * Calling this twice returns the same object; the back key and a touch outside both cancel
         * it.
         */
        public HotelPreOrderAccessDialog create() {
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);// 用户可以点击后退键关闭Dialog
            mDialog.setCanceledOnTouchOutside(true);// 用户可以点击外部来关闭Dialog
            return mDialog;
        }

    }

}
