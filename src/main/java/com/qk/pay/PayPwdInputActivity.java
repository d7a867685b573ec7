/*
 * Shows a custom number pad under a password entry view and hands the finished password back to
 * the caller with RESULT_OK. Grid taps are looked up by position in valueList and passed to
 * pwdInputView. pwdInputView reports the finished password through its finish listener, which sets
 * the result and closes the screen. The back area hides the pad, and tapping the entry view slides
 * it back in. The header's left button finishes without setting a result.
 */
package com.qk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.auth.widget.KeyBoardAdapter;
import com.qk.auth.widget.OnPasswordInputFinish;
import com.qk.auth.widget.VirtualKeyboardView;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.pay.widget.PwdInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 输入支付密码(网页 showPayPwdInputUI 打开)：6 位密码输完后以 "data" 返回给调用方
 */
@Route(path = "/pay/PayPwdInputActivity")
public class PayPwdInputActivity extends BaseActivity {

    private PwdInputView pwdInputView;
    private VirtualKeyboardView virtualKeyboardView;
    private ArrayList<Map<String, String>> valueList;//数字0~9以及两个没有数字的按钮
    /**
     * Loaded once in onCreate and reused every time the pad is shown or hidden.
     */
    private Animation enterAnim, exitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_pwd_input_activity);
        HeaderView headerView = findViewById(R.id.headerView);
        pwdInputView = findViewById(R.id.pwd_input_view);
        virtualKeyboardView = findViewById(R.id.keybord_view);
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.cm_push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.cm_push_bottom_out);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initValueList();
        // valueList is built on the line before because the adapter and the click handler both
        // index this same list by grid position.
        virtualKeyboardView.getGridView().setAdapter(new KeyBoardAdapter(this, valueList));
        virtualKeyboardView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 9 has an empty name and no action, so it is never passed on.
                if (position == 9) {//空白键
                    return;
                }
                try {
                    // The third argument marks index 11 as the delete key, and every other
                    // position is passed as a key of valueList. Exceptions are logged and dropped
                    // so a bad tap does not crash the screen.
                    pwdInputView.onKeyboardClicked(valueList, position, position == 11);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
        virtualKeyboardView.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                virtualKeyboardView.startAnimation(exitAnim);
                virtualKeyboardView.setVisibility(View.GONE);
            }
        });
        pwdInputView.setInputListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check stops taps on a pad that is already showing from replaying the enter
                // animation.
                if (virtualKeyboardView.getVisibility() != View.VISIBLE) {
                    virtualKeyboardView.startAnimation(enterAnim);
                    virtualKeyboardView.setVisibility(View.VISIBLE);
                }
            }
        });
        pwdInputView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                Intent intent = new Intent();
                intent.putExtra("data", password);
                // setResult must come before finish so the intent is delivered when this activity
                // closes.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 0~8 为 "1"~"9"，9 空白，10 为 "0"，11 退格
     */
    private void initValueList() {
        valueList = new ArrayList<>();
        // i runs from 1 to 12, so the list index is i - 1. Values 1 to 9 fill indexes 0 to 8, i =
        // 11 puts "0" at index 10, and i = 10 and i = 12 fall through to empty names at indexes 9
        // and 11.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else {
                map.put("name", "");
            }
            valueList.add(map);
        }
    }
}
