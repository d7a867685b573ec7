/*
 * A CountDownTimer, not a view, that writes a countdown into a TextView. Each tick shows ingTxt
 * formatted with the whole seconds left, and the finish shows endTxt. An optional CounterCallback
 * is told of both, after the text has changed. Nothing runs until the inherited start() is called.
 * The shorter constructors default the interval to 1000 ms and the callback to null.
 */
package com.qk.common.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CounterView extends CountDownTimer {

    String ingTxt;
    String endTxt;
    TextView textView;
    CounterCallback callback;

    public CounterView(TextView textView, String ingTxt, String endTxt,
                       long millisInFuture, long countDownInterval, CounterCallback callback) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.ingTxt = ingTxt;
        this.endTxt = endTxt;
        this.callback = callback;
    }

    public CounterView(TextView textView, String ingTxt, String endTxt,
                       long millisInFuture, long countDownInterval) {
        this(textView, ingTxt, endTxt, millisInFuture, countDownInterval, null);
    }

    public CounterView(TextView textView, String ingTxt, String endTxt, long millisInFuture, CounterCallback callback) {
        this(textView, ingTxt, endTxt, millisInFuture, 1000, callback);
    }

    public CounterView(TextView textView, String ingTxt, String endTxt, long millisInFuture) {
        this(textView, ingTxt, endTxt, millisInFuture, 1000, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4. ingTxt must take one long
        // argument, for example through %d.
        String text = String.format(ingTxt, millisUntilFinished / 1000);
        textView.setText(text);
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        textView.setText(endTxt);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public interface CounterCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
