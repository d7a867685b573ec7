/*
 * Runs the bank-card binding step of an auth flow. The user types a card number, asks for an SMS
 * code, then submits that code. Tapping the code button either registers the card with the server
 * and stores the reply and card number, or, for a card already registered, only requests a new
 * code using the stored corp serial number. That stored reply is needed both to enable the next
 * button and to submit the code. Server calls run on the io scheduler and deliver their results on
 * the main thread.
 */
package com.qk.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.AuthRetrofitUtil;
import com.qk.auth.http.CommitBankCardRep;
import com.qk.auth.http.CommitBankCardReq;
import com.qk.auth.http.CommitValidateCodeReq;
import com.qk.auth.http.GetValidateCodeReq;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.DetectPresenter;
import com.qk.common.base.BaseFragment;
import com.qk.common.base.SimpleTextWatcher;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.AwesomeView;
import com.qk.common.widget.CounterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BindBankCardFragment extends BaseFragment implements DetectContract.View {

    /**
     * Cached after the first inflate, so a later onCreateView returns the same view without
     * rebinding it or rebuilding the counter.
     */
    private View rootView;
    private AuthView authView;
    @BindView(R.id.name_tip_txt)
    TextView nameTipTxt;
    @BindView(R.id.bank_card_num)
    EditText bankCardNum;
    @BindView(R.id.get_val_code_btn)
    TextView getValCodeBtn;
    @BindView(R.id.tip_btn)
    AwesomeView tipBtn;
    @BindView(R.id.val_code_input)
    EditText valCodeInput;
    CounterView mCounterView;
    /**
     * Set only when a card registration returns code "200" with data, and cleared on every
     * failure. Null means there is no valid code request to submit against.
     */
    CommitBankCardRep last_commit_rep;
    /**
     * Card number that produced last_commit_rep. Together with it, this decides whether the next
     * tap re-registers the card or only resends a code.
     */
    String last_send_bank_no;
    private DetectPresenter mDetectPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement AuthView, or this cast throws ClassCastException.
        authView = (AuthView) mActivity;
        mDetectPresenter = new DetectPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (null != rootView) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.auth_add_idcard_fragment, null);
        ButterKnife.bind(this, rootView);

        // Starts a 60 000 ms countdown on the code button. The first text is the ticking format
        // with its count, the second is the text shown when it ends.
        mCounterView = new CounterView(getValCodeBtn, "已发送(%d),请查收",
                "重新获取验证码", 60 * 1000, new CounterView.CounterCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Passes an empty name, so only the enabled state changes and the button text
                // stays under CounterView's control.
                valCodeWidgetSwitch(false);
            }

            @Override
            public void onFinish() {
                valCodeWidgetSwitch(true);
            }
        });

        // Reads SysPar.userInfo without a null check, so user info must be loaded before this view
        // is built.
        nameTipTxt.setText(Html.fromHtml(getString(R.string.auth_name_tip, SysPar.userInfo.getSm_ui_Name())));
        valCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only with a non-empty code and a held card reply. For example,
                // typing "1" before any successful send leaves it disabled.
                authView.setNextBtnEnable(null != s && s.length() > 0 && null != last_commit_rep);
            }
        });
        return rootView;
    }

    @Override
    public void httpCommitSuccess() {
        toast("绑定银行卡成功");

        // Advances the flow first, then marks the user's e-wallet as opened when the user objects
        // exist.
        authView.nextStep();
        if (null != SysPar.userInfo && null != SysPar.userInfo.getHlyuser()) {
            SysPar.userInfo.getHlyuser().setOpenEwallet(true);
        }
    }

    @Override
    public void httpCommit() {
        final String vCode = valCodeInput.getText().toString();
        // The reply check runs first, so a missing code request is reported even when a code has
        // been typed.
        if (null == last_commit_rep) {
            toast("请点击获取短信验证码");
            return;
        }
        if (TextUtils.isEmpty(vCode)) {
            toast("请填写短信验证码");
            return;
        }

        // Sends the SMS send number and corp serial number from the stored registration reply,
        // along with the typed code and user id.
        commitValidateCode(new CommitValidateCodeReq(last_commit_rep.getSms_send_no(), last_commit_rep.getCorp_serno(),
                vCode, SysPar.sm_ui_ID));
    }

    @OnClick({R.id.tip_btn, R.id.get_val_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tip_btn:
                new MaterialDialog.Builder(mContext).title("注意").content("为保证账户资金安全,只能绑定认证用户本人的银行卡。").positiveText("确定").positiveColor(Color.BLACK).build().show();
                break;
            case R.id.get_val_code_btn:
                String bankCardNo = bankCardNum.getText().toString();
                // Rejects empty input, input under 10 characters, or input with a leading zero.
                // For example, "123456789" and "0123456789" are both rejected.
                if (TextUtils.isEmpty(bankCardNo) || 10 > bankCardNo.length() || bankCardNo.startsWith("0")) {
                    toast("请检查银行卡号是否输入正确");
                    return;
                }
                // Same card already registered: only resend the code
                if (bankCardNo.equals(last_send_bank_no) && null != last_commit_rep) {
                    // Reuses the corp serial number from the earlier registration instead of
                    // registering the card again.
                    getValidateCode(new GetValidateCodeReq(last_commit_rep.getCorp_serno(), SysPar.sm_ui_ID));
                } else {
                    commitBankCard(new CommitBankCardReq(bankCardNo, SysPar.sm_ui_ID));
                }
                break;
        }
    }

    private void commitBankCard(final CommitBankCardReq req) {
        // Disables the button before the request so repeated taps cannot start a second
        // registration.
        valCodeWidgetSwitch(false, "正在获取验证码");
        AuthRetrofitUtil.getHlyApiService().commitBankCard(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<CommitBankCardRep>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("获取验证码失败,请重试");
                        valCodeWidgetSwitch(true, "获取验证码");
                        // Clearing both fields makes the next tap register the card again instead
                        // of resending.
                        last_send_bank_no = "";
                        last_commit_rep = null;
                    }

                    @Override
                    public void call(BaseRep<CommitBankCardRep> rep) {
                        // Any missing reply, missing code, or code other than "200" counts as
                        // failure, and the button is re-enabled.
                        if (null == rep || TextUtils.isEmpty(rep.getResultcode()) || !"200".equals(rep.getResultcode())) {

                            valCodeWidgetSwitch(true, "获取验证码");
                            // A toast is shown for a null reply or code, or for a code of four
                            // characters or fewer other than "501". Otherwise the dialog is shown.
                            // For example, "400" gives a toast, while "501" or "10001" opens the
                            // ID-photo dialog.
                            if (null == rep || null == rep.getResultcode() || (!"501".equals(rep.getResultcode()) && 4 >= rep.getResultcode().length())) {
                                toast(null == rep || TextUtils.isEmpty(rep.getResultcontent()) ? "获取验证码失败,请重试" : rep.getResultcontent());
                            } else {
                                showIdCardBlurryDlg();
                            }
                            last_send_bank_no = "";
                            last_commit_rep = null;
                            return;
                        }
                        // A "200" reply with null data still falls to the failure branch.
                        if ("200".equals(rep.getResultcode()) && null != rep.getData()) {
                            last_send_bank_no = req.bank_no;
                            last_commit_rep = rep.getData();
                            mCounterView.start();
                        } else {
                            String rep_msg = rep.getResultcontent();
                            rep_msg = TextUtils.isEmpty(rep_msg) ? "获取验证码失败,请重试" : rep_msg;
                            toast(rep_msg);
                            valCodeWidgetSwitch(true, "获取验证码");
                            last_send_bank_no = "";
                            last_commit_rep = null;
                        }
                    }
                });
    }

    private void showIdCardBlurryDlg() {
        new MaterialDialog.Builder(mContext)
                .title("提醒")
                .content("身份证照片不够清晰或信息有误,请重新上传")
                .positiveText("重新上传")
                .negativeText("放弃")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Restarts the flow in BankStepActivity with steps 0 and 1 under
                        // "bankBindSteps", then finishes the current activity.
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(0);
                        list.add(1);
                        Intent intent = new Intent(mContext, BankStepActivity.class);
                        intent.putExtra("bankBindSteps", list);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mActivity.finish();
                    }
                })
                .build()
                .show();
    }

    private void getValidateCode(GetValidateCodeReq req) {
        valCodeWidgetSwitch(false, "正在获取验证码");
        AuthRetrofitUtil.getHlyApiService().getValidateCode(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<String>>() {
                    @Override
                    public void call(BaseRep<String> rep) {
                        // A null reply gets the generic failure toast instead of server text.
                        if (null == rep) {
                            valCodeWidgetSwitch(true, "获取验证码");
                            toast("获取验证码失败,请重试");
                            return;
                        }
                        // Success needs both code "200" and non-null data. Only success starts the
                        // countdown, which keeps the button disabled.
                        if (!"200".equals(rep.getResultcode()) || null == rep.getData()) {
                            String rep_msg = rep.getResultcontent();
                            rep_msg = TextUtils.isEmpty(rep_msg) ? "获取验证码失败,请重试" : rep_msg;
                            toast(rep_msg);
                            valCodeWidgetSwitch(true, "获取验证码");
                        } else {
                            mCounterView.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("获取验证码失败,请重试");
                        valCodeWidgetSwitch(true, "获取验证码");
                    }
                });
    }

    /**
     * An empty name keeps the current button text and changes only the enabled state.
     */
    private void valCodeWidgetSwitch(boolean enable, String name) {
        getValCodeBtn.setEnabled(enable);
        if (!TextUtils.isEmpty(name)) {
            getValCodeBtn.setText(name);
        }
    }

    private void valCodeWidgetSwitch(boolean enable) {
        valCodeWidgetSwitch(enable, "");
    }

    private void commitValidateCode(CommitValidateCodeReq req) {
        showLoading();
        // doFinally hides the loading indicator after either success or error.
        AuthRetrofitUtil.getHlyApiService().commitValidateCode(req).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                closeLoading();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep rep) {
                        // Any null reply or code other than "200" shows the server message, or a
                        // wrong-code message when that is empty.
                        if (null == rep || !"200".equals(rep.getResultcode())) {
                            String rep_msg = null == rep || TextUtils.isEmpty(rep.getResultcontent()) ? "您的验证码不正确,请检查" : rep.getResultcontent();
                            toast(rep_msg);
                        } else {
                            httpCommitSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("您的验证码不正确,请检查");
                    }
                });
    }

    @Override
    public void toast2(final String message) {
        // Posts the toast to the UI thread, so it can be called from a background thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                toast(message);
            }
        });
    }

}
