/*
 * Lets the user pick how to pay one order and then starts that payment, and also receives WeChat
 * SDK responses. onCreate reads the PayInfo extra, binds the views, preselects WeChat and
 * registers the WeChat API, then passes its starting intent to the SDK; onNewIntent does the same
 * for later intents. gotoPay routes by amount and by the checked box: a "0" amount goes straight
 * through the presenter, WeChat turns the server reply into an SDK pay request, and the other
 * methods either prompt for missing account setup or open PayItActivity for a result. Each success
 * path returns RESULT_OK with the order ID and finishes.
 */
package com.evlevia.a110.wxapi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.constant.Constant;
import com.qk.common.http.PayInfo;
import com.qk.common.widget.HeaderView;
import com.qk.pay.PayItActivity;
import com.qk.pay.R;
import com.qk.pay.R2;
import com.qk.pay.http.PayRep;
import com.qk.pay.http.PayReq;
import com.qk.pay.mvp.constract.PayContract;
import com.qk.pay.mvp.presenter.PayPresenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import timber.log.Timber;

@Route(path = "/pay/PayMethodChoseActivity")
public class WXPayEntryActivity extends BaseActivity<PayPresenter> implements IWXAPIEventHandler, PayContract.View {

    /**
     * Request code for PayItActivity; onActivityResult matches it to tell that screen's result
     * apart from any other.
     */
    public static final int PAY_REQUEST_CODE = 0x1112;
    private static final String TAG = "PayMethodChoseActivity";
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.order_name)
    TextView orderName;
    @BindView(R2.id.order_money)
    TextView orderMoney;
    @BindView(R2.id.wx_pay_cb)
    CheckBox wxPayCb;
    @BindView(R2.id.wx_pay_btn)
    LinearLayout wxPayBtn;
    @BindView(R2.id.icbc_pay_cb)
    CheckBox icbcPayCb;
    @BindView(R2.id.icbc_pay_btn)
    LinearLayout icbcPayBtn;
    @BindView(R2.id.next_btn)
    TextView nextBtn;
    @BindView(R2.id.golden_coin_pay_cb)
    CheckBox goldenCoinPayCb;
    @BindView(R2.id.golden_coin_pay_btn)
    LinearLayout goldenCoinPayBtn;

    /**
     * Set in onCreate; used by the WeChat branch of gotoPay to send the request and by onNewIntent
     * to parse replies.
     */
    private IWXAPI api;
    /**
     * Order read from the "data" extra; initView, gotoPay and every success path read it, so the
     * extra must be present before initView runs.
     */
    private PayInfo payInfo;
    private boolean isPayForGoldenCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_method_chose_activity);
        ButterKnife.bind(this);
        payInfo = getIntent().getParcelableExtra("data");
        isPayForGoldenCoin = getIntent().getBooleanExtra("isPayForGoldenCoin", false);
        mPresenter = new PayPresenter(this);
        initView();
        // handleIntent passes the launching intent to the SDK, which calls onReq or onResp on this
        // activity when that intent carries a WeChat message.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    private void initView() {
        headerView.setLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // performClick runs the bound onViewClicked, so WeChat starts checked and the other boxes
        // cleared; ButterKnife.bind must already have run for the click to reach it.
        wxPayBtn.performClick();
        orderName.setText(payInfo.getOi_OrderName());
        // The amount is shown as the raw string, and gotoPay compares this same string against
        // "0".
        orderMoney.setText(payInfo.getOi_SellMoney());
        // The gold coin row is hidden, so the user can only pick WeChat or bank card here.
        goldenCoinPayBtn.setVisibility(View.GONE);
    }

    /**
     * The three method rows act as a radio group: each click checks its own box and clears the
     * other two. The next button is disabled at once so a second tap can't start a second payment;
     * each path in gotoPay later re-enables it or finishes the activity.
     */
    @OnClick({R2.id.wx_pay_btn, R2.id.icbc_pay_btn, R2.id.golden_coin_pay_btn, R2.id.next_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.wx_pay_btn) {
            wxPayCb.setChecked(true);
            icbcPayCb.setChecked(false);
            goldenCoinPayCb.setChecked(false);
        } else if (view.getId() == R.id.icbc_pay_btn) {
            goldenCoinPayCb.setChecked(false);
            wxPayCb.setChecked(false);
            icbcPayCb.setChecked(true);
        } else if (view.getId() == R.id.golden_coin_pay_btn) {
            goldenCoinPayCb.setChecked(true);
            wxPayCb.setChecked(false);
            icbcPayCb.setChecked(false);
        } else if (view.getId() == R.id.next_btn) {
            nextBtn.setEnabled(false);
            gotoPay();
        }
    }

    private void gotoPay() {
        // Only the exact string "0" skips the method choice; "0.00" or "0.0" does not match and
        // falls through to the checked method.
        if("0".equals(payInfo.getOi_SellMoney())){
            // Sends a request with the order ID plus the fixed "65536" argument, with "支付失败(505)"
            // (payment failed) as the failure text handed to the presenter.
            mPresenter.tryPay(
                    new PayReq(payInfo.getOi_OrderID(), "65536"), "支付失败(505)",
                    new AbCallback<PayRep>() {
                        @Override
                        public void onSuccess(PayRep payRep) {
                            toast("支付成功");
                            // The result intent carries the order ID under "data", the same shape
                            // as the WeChat and PayItActivity success paths.
                            Intent intent = new Intent();
                            intent.putExtra("data", payInfo.getOi_OrderID());
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onError() {
                            nextBtn.setEnabled(true);
                        }
                    }
            );
            return;
        }
        if (wxPayCb.isChecked()) {//选择微信支付
            // Asks the server for WeChat prepay data using only the order ID; the reply's fields
            // are copied into the SDK's own PayReq below.
            mPresenter.tryPay(new PayReq(payInfo.getOi_OrderID()), "获取微信支付信息失败",
                    new AbCallback<PayRep>() {
                        @Override
                        public void onSuccess(PayRep payRep) {
                            // Re-enabled before the hand-off, because the payment outcome arrives
                            // later through onResp rather than here.
                            nextBtn.setEnabled(true);
                            com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                            req.appId = payRep.appId;
                            req.nonceStr = payRep.noncestr;
                            req.timeStamp = payRep.timestamp;
                            req.sign = payRep.sign;
                            req.partnerId = payRep.partnerid;
                            // A fixed value rather than a server field, as the WeChat SDK expects
                            // for app payments.
                            req.packageValue = "Sign=WXPay";
                            req.prepayId = payRep.prepayid;
                            // Opens WeChat; its answer returns as an intent to this activity and
                            // reaches onResp through handleIntent.
                            api.sendReq(req);
                        }

                        @Override
                        public void onError() {
                            nextBtn.setEnabled(true);
                        }
                    }
            );
        } else {
            if (goldenCoinPayCb.isChecked()) {//选择金币支付
                String uncompleteFunc = "";
                // Collects the setup steps still missing for this method; step 5 goes with the
                // pay-password text. A non-empty list sends the user to setup instead of paying.
                ArrayList<Integer> realNameSteps = new ArrayList<>();
                if (SysPar.userInfo.getHlyuser().isNeedSetPayPass()) {
                    realNameSteps.add(5);
                    uncompleteFunc += "设置支付密码";
                }
                if (realNameSteps.size() > 0) {
                    // The positive button opens the auth step screen with the step list; any
                    // dismissal re-enables the next button, so this tap never pays.
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .titleColor(Color.BLACK)
                            .content("您还未" + uncompleteFunc + ",是否去设置")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ARouter.getInstance().build("/auth/AuthStepActivity")
                                            .withIntegerArrayList("realNameSteps", realNameSteps)
                                            .navigation();
                                }
                            })
                            .positiveText("去设置")
                            .positiveColor(Color.BLACK)
                            .negativeText("放弃")
                            .negativeColor(Color.BLACK)
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    nextBtn.setEnabled(true);
                                }
                            })
                            .build().show();
                } else {
                    // Hands the payment to PayItActivity with payType "32"; its RESULT_OK comes
                    // back through onActivityResult.
                    Intent intent = new Intent(this, PayItActivity.class);
                    intent.putExtra("data", payInfo);
                    intent.putExtra(Constant.isFromWeb, true);
                    intent.putExtra("payType", "32");
                    startActivityForResult(intent, PAY_REQUEST_CODE);
                    // Re-enabled straight away, because this screen stays below PayItActivity and
                    // the user may return without paying.
                    nextBtn.setEnabled(true);
                }
            } else {//选择银行卡支付
                // Both checks can add a step: with no e-wallet and a pay password still needed,
                // the list is [4, 5] and the text joins the two actions with "和" ("and"); with
                // only one missing, no joiner is added.
                String uncompleteFunc = "";
                ArrayList<Integer> realNameSteps = new ArrayList<>();
                if (!SysPar.userInfo.getHlyuser().isOpenedEwallet()) {
                    realNameSteps.add(4);
                    uncompleteFunc += "绑定银行卡";
                }
                if (SysPar.userInfo.getHlyuser().isNeedSetPayPass()) {
                    realNameSteps.add(5);
                    if (!TextUtils.isEmpty(uncompleteFunc)) {
                        uncompleteFunc += "和";
                    }
                    uncompleteFunc += "设置支付密码";
                }
                if (realNameSteps.size() > 0) {
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .titleColor(Color.BLACK)
                            .content("您还未" + uncompleteFunc + ",是否去设置")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ARouter.getInstance().build("/auth/AuthStepActivity")
                                            .withIntegerArrayList("realNameSteps", realNameSteps)
                                            .navigation();
                                }
                            })
                            .positiveText("去设置")
                            .positiveColor(Color.BLACK)
                            .negativeText("放弃")
                            .negativeColor(Color.BLACK)
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    nextBtn.setEnabled(true);
                                }
                            })
                            .build().show();
                } else {
                    Intent intent = new Intent(this, PayItActivity.class);
                    intent.putExtra("data", payInfo);
                    intent.putExtra(Constant.isFromWeb, true);
                    // Same hand-off as the gold coin path, but with payType "0".
                    intent.putExtra("payType", "0");
                    startActivityForResult(intent, PAY_REQUEST_CODE);
                    nextBtn.setEnabled(true);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent from now on; the SDK then parses it for
        // a WeChat response.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    /**
     * Requests sent from WeChat to this app are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Timber.tag(TAG).i("onPayFinish errCode = " + baseResp.errCode + ", errStr = " + baseResp.errStr);
        //微信支付返回类型
        if (baseResp.getType() == 5) {
            // Success returns the order ID like the other success paths. An error shows errStr or
            // a default text and keeps the screen open for another try; a cancel is only logged,
            // and other codes do nothing.
            if (baseResp.errCode == 0) {//0：成功
                toast("支付成功");
                Intent intent = new Intent();
                intent.putExtra("data", payInfo.getOi_OrderID());
                setResult(RESULT_OK, intent);
                finish();
            } else if (-1 == baseResp.errCode) {//-1：错误
                toast(TextUtils.isEmpty(baseResp.errStr) ? "支付失败" : baseResp.errStr);
            } else if (-2 == baseResp.errCode) {//-2：用户取消
                Timber.tag(TAG).i("支付取消");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on PayItActivity's request code counts; a cancel or any other code leaves
        // this screen open for another attempt.
        if (RESULT_OK == resultCode && requestCode == PAY_REQUEST_CODE) {
            toast("支付成功");
            Intent intent = new Intent();
            intent.putExtra("data", payInfo.getOi_OrderID());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public Context getContext() {
        // Returns the base class's mContext to satisfy PayContract.View for the presenter.
        return mContext;
    }
}
