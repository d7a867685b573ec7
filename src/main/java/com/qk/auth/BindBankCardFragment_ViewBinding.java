/*
 * Links BindBankCardFragment's annotated fields and click handler to the views of an inflated
 * layout, and undoes the link on unbind. Both the tip button and the code button forward their
 * clicks to onViewClicked. unbind nulls the fragment's view fields and removes the listeners.
 */
package com.qk.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.AwesomeView;

public class BindBankCardFragment_ViewBinding implements Unbinder {
    private BindBankCardFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View tipBtnView;
    private View getValCodeBtnView;

    @UiThread
    public BindBankCardFragment_ViewBinding(final BindBankCardFragment target, View source) {
        this.target = target;

        target.nameTipTxt = Utils.findRequiredViewAsType(source, R.id.name_tip_txt, "field 'nameTipTxt'", TextView.class);
        target.bankCardNum = Utils.findRequiredViewAsType(source, R.id.bank_card_num, "field 'bankCardNum'", EditText.class);
        View view;
        // Looks up the view once and uses it both to assign the field and to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tip_btn, "field 'tipBtn' and method 'onViewClicked'");
        target.tipBtn = Utils.castView(view, R.id.tip_btn, "field 'tipBtn'", AwesomeView.class);
        tipBtnView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_val_code_btn, "field 'getValCodeBtn' and method 'onViewClicked'");
        target.getValCodeBtn = Utils.castView(view, R.id.get_val_code_btn, "field 'getValCodeBtn'", TextView.class);
        getValCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.valCodeInput = Utils.findRequiredViewAsType(source, R.id.val_code_input, "field 'valCodeInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindBankCardFragment target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTipTxt = null;
        target.bankCardNum = null;
        target.tipBtn = null;
        target.getValCodeBtn = null;
        target.valCodeInput = null;

        // Removing the listeners stops later clicks from reaching a fragment whose fields are now
        // null.
        tipBtnView.setOnClickListener(null);
        tipBtnView = null;
        getValCodeBtnView.setOnClickListener(null);
        getValCodeBtnView = null;
    }
}
