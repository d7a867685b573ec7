package com.evlevia.sosjj.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evlevia.sosjj.R;

/**
 * 普通提示框：标题、内容、一到两个按钮(左取消 右确定)，可设进出场动画
 */
public class NormalDialog extends Dialog {
    //0 只有标题和内容居左；1 标题内容居中
    private int style = 0;
    private String title = "";
    private String content = "";
    private float titleTextSize = 18;
    private String[] btnTexts = new String[]{"取消", "确定"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean isDismissing;
    private View root;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        this.btnTexts = texts;
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet anim) {
        this.showAnim = anim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet anim) {
        this.dismissAnim = anim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jj_normal_dialog);
        root = findViewById(R.id.dialog_root);
        TextView titleTxt = findViewById(R.id.dialog_title);
        TextView contentTxt = findViewById(R.id.dialog_content);
        titleTxt.setText(title);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        contentTxt.setText(content);
        if (style == 1) {
            titleTxt.setGravity(android.view.Gravity.CENTER);
            contentTxt.setGravity(android.view.Gravity.CENTER);
        }
        TextView left = findViewById(R.id.dialog_btn_left);
        TextView right = findViewById(R.id.dialog_btn_right);
        if (btnTexts.length <= 1) {
            left.setVisibility(View.GONE);
            right.setText(btnTexts.length == 1 ? btnTexts[0] : "确定");
        } else {
            left.setText(btnTexts[0]);
            right.setText(btnTexts[1]);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(0);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(btnTexts.length <= 1 ? 0 : 1);
            }
        });
    }

    //没有设置监听时按钮直接关闭对话框
    private void click(int index) {
        if (index < listeners.length && listeners[index] != null) {
            listeners[index].onBtnClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (showAnim != null && root != null) {
            showAnim.start(root);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || root == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        dismissAnim.start(root);
        dismissAnim.getAnimatorSet().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isDismissing = false;
                NormalDialog.super.dismiss();
            }
        });
    }
}
