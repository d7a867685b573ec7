/*
 * Connects LoginActivity's annotated fields and click handler to its inflated views. The
 * two-argument constructor looks up each view by id, stores it in the activity field and, for the
 * three buttons, installs a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * reverses this by nulling the fields and removing those listeners, and it may run only once per
 * binding.
 */
package com.qk.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.login.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private LoginActivity target;

    /**
     * The three clickable views are kept here so unbind can still remove their listeners after the
     * activity fields are nulled.
     */
    private View view2131427431;
    private View view2131427475;
    private View view2131427437;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is used as the search root, so this must run after
        // setContentView or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field when the id is missing or
        // the view has another type.
        target.tellInput = Utils.findRequiredViewAsType(source, R.id.tell_input, "field 'tellInput'", EditText.class);
        target.pwdInput = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'pwdInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forget_pwd_btn, "field 'forgetPwdBtn' and method 'onViewClicked'");
        target.forgetPwdBtn = Utils.castView(view, R.id.forget_pwd_btn, "field 'forgetPwdBtn'", TextView.class);
        view2131427431 = view;
        // The debouncing listener ignores repeat clicks that arrive before it has re-enabled
        // itself, which filters fast double taps on the buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
        view2131427475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_register_btn, "field 'gotoRegisterBtn' and method 'onViewClicked'");
        target.gotoRegisterBtn = Utils.castView(view, R.id.goto_register_btn, "field 'gotoRegisterBtn'", TextView.class);
        view2131427437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tellInput = null;
        target.pwdInput = null;
        target.forgetPwdBtn = null;
        target.loginBtn = null;
        target.gotoRegisterBtn = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, which hold
        // the activity.
        view2131427431.setOnClickListener(null);
        view2131427431 = null;
        view2131427475.setOnClickListener(null);
        view2131427475 = null;
        view2131427437.setOnClickListener(null);
        view2131427437 = null;
    }
}
