/*
 * Shows a six-digit payment password screen for the order passed in the launching intent, checks
 * whether the balance covers the price, and submits the password through the presenter. onCreate
 * binds the views, builds the twelve keypad values, wires the keyboard and close button, then
 * creates the presenter and starts one balance query: pay type "0" asks for the account balance
 * and any other type asks for the golden coin balance. Digits fill the six slots in order, tracked
 * by currentIndex. A watcher on the sixth slot joins all six digits into the password, which goes
 * to tryPay. On success the order ID is returned as the activity result with RESULT_OK.
 */
package com.qk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.http.GetGoldenCoinRep;
import com.evlevia.sosjj.http.GetHlyUserPotInfoRep;
import com.qk.auth.widget.KeyBoardAdapter;
import com.qk.auth.widget.OnPasswordInputFinish;
import com.qk.auth.widget.VirtualKeyboardView;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.PayInfo;
import com.qk.pay.http.PayRep;
import com.qk.pay.http.PayReq;
import com.qk.pay.mvp.constract.PayContract;
import com.qk.pay.mvp.presenter.PayPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Opened by this ARouter path string; the screen reads a PayInfo under the "data" extra and a
 * String under the "payType" extra.
 */
@Route(path = "/pay/PayItActivity")
public class PayItActivity extends BaseActivity<PayPresenter> implements PayContract.View {

    @BindView(R2.id.tip_txt)
    TextView tipTxt;
    @BindView(R2.id.textAmount)
    TextView textAmount;
    @BindView(R2.id.img_pass1)
    ImageView imgPass1;
    @BindView(R2.id.tv_pass1)
    TextView tvPass1;
    @BindView(R2.id.img_pass2)
    ImageView imgPass2;
    @BindView(R2.id.tv_pass2)
    TextView tvPass2;
    @BindView(R2.id.img_pass3)
    ImageView imgPass3;
    @BindView(R2.id.tv_pass3)
    TextView tvPass3;
    @BindView(R2.id.img_pass4)
    ImageView imgPass4;
    @BindView(R2.id.tv_pass4)
    TextView tvPass4;
    @BindView(R2.id.img_pass5)
    ImageView imgPass5;
    @BindView(R2.id.tv_pass5)
    TextView tvPass5;
    @BindView(R2.id.img_pass6)
    ImageView imgPass6;
    @BindView(R2.id.tv_pass6)
    TextView tvPass6;
    @BindView(R2.id.password_layout)
    LinearLayout passwordLayout;
    @BindView(R2.id.keybord_view)
    VirtualKeyboardView virtualKeyboardView;
    @BindView(R2.id.close_btn)
    ImageView closeBtn;

    /**
     * Taken from the keyboard view in initView; setupView gives it the adapter and the key click
     * handling.
     */
    private GridView gridView;
    private TextView[] tvList;//用数组保存6个Textview
    private ImageView[] imgList;//用数组保存与密码位数对应小园点
    /**
     * Grid position equals list index, so a click position looks its label up directly under the
     * key "name".
     */
    private ArrayList<Map<String, String>> valueList;//保存的是数字0~9以及两个没有数字的按钮
    /**
     * -1 means no digit entered; 0 to 5 is the index of the last filled slot, so the next digit
     * goes to currentIndex + 1.
     */
    private int currentIndex = -1;//用于记录当前输入密码格位置
    private Animation enterAnim, exitAnim;

    /**
     * Overwritten in onCreate by the intent extra, and later sent with the pay request, so the
     * balance check and the payment use the same type.
     */
    private String payType = "0";

    /**
     * Read from the intent in initView and used afterwards by the balance callbacks and the pay
     * request for the order's price and ID.
     */
    private PayInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_it_activity);
        // Must run before initView and setupView, which dereference the bound fields.
        ButterKnife.bind(this);
        // The value list has to exist before setupView hands it to the keypad adapter.
        initValueList();
        initView();
        setupView();
        // Created only after the views are set up, and before the balance query below uses it.
        mPresenter = new PayPresenter(this);
        payType = getIntent().getStringExtra("payType");
        // Calling equals on the literal also handles a missing extra: getStringExtra returns null,
        // which leads to the golden coin check.
        if ("0".equals(payType)) {
            checkICBCMoney();
        } else {
            checkGoldenCoin();
        }
    }

    /**
     * Compares the order price with the account balance from the presenter callback; a dialog
     * appears only when the price is higher, otherwise the screen stays as it is. A number that
     * fails to parse is logged and no dialog is shown.
     */
    private void checkICBCMoney() {
        mPresenter.getHlyUserPotInfo(new AbCallback<GetHlyUserPotInfoRep>() {
            @Override
            public void onSuccess(GetHlyUserPotInfoRep rep) {
                String balance = rep.getAccount_balance();
                String sellMoney = data.getOi_SellMoney();
                try {
                    double balanceD = Double.parseDouble(balance);
                    double sellMoneyD = Double.parseDouble(sellMoney);
                    if (sellMoneyD > balanceD) {//金额不足
                        // The dialog text is built from the shortfall, for example a price of
                        // 50.00 and a balance of 30.5 give 19.5 in the formatted string.
                        new MaterialDialog.Builder(mContext)
                                .title("提示")
                                .content(Html.fromHtml(getString(R.string.pay_unenough_money, sellMoneyD - balanceD)))
                                .positiveText("去充值")
                                .negativeText("取消")
                                .positiveColor(Color.BLACK)
                                .negativeColor(Color.BLACK)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                                .withString("baseUrl", "https://h5.example/html5/#/walletRecharge")
                                                .withBoolean("hasHeader", false)
                                                .withString("title", "充值")
                                                .withString("args", "source=android&uid=" + SysPar.sm_ui_ID)
                                                .navigation();
                                        // Closes this screen after opening the recharge page, so
                                        // the payment has to be started again once the balance is
                                        // topped up.
                                        finish();
                                    }
                                })
                                .build()
                                .show();
                    }
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
            }
        });
    }

    /**
     * Same check as checkICBCMoney, but against the golden coin balance, with a different message
     * and a different web page.
     */
    private void checkGoldenCoin() {
        mPresenter.getGoldenCoin(new AbCallback<GetGoldenCoinRep>() {
            @Override
            public void onSuccess(GetGoldenCoinRep rep) {
                String balance = rep.getHuiMoney();
                String sellMoney = data.getOi_SellMoney();
                try {
                    double balanceD = Double.parseDouble(balance);
                    double sellMoneyD = Double.parseDouble(sellMoney);
                    if (sellMoneyD > balanceD) {//金额不足
                        new MaterialDialog.Builder(mContext)
                                .title("提示")
                                .content(Html.fromHtml(getString(R.string.pay_unenough_golden_coin, sellMoneyD - balanceD)))
                                .positiveText("去充值")
                                .negativeText("取消")
                                .positiveColor(Color.BLACK)
                                .negativeColor(Color.BLACK)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                                .withString("baseUrl", "https://h5.example/html5/#/hlyCurrency")
                                                .withBoolean("hasHeader", false)
                                                .withString("title", "金币")
                                                .withString("args", "uid=" + SysPar.sm_ui_ID)
                                                .navigation();
                                        finish();
                                    }
                                })
                                .build()
                                .show();
                    }
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
            }
        });
    }

    /**
     * Builds the labels in grid order: positions 0 to 8 hold "1" to "9", position 9 is blank,
     * position 10 is "0" and position 11 is blank and serves as backspace.
     */
    private void initValueList() {
        //初始化按钮上应该显示的数字
        valueList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "");
            }
            valueList.add(map);
        }
    }

    private void initView() {
        gridView = virtualKeyboardView.getGridView();
        tvList = new TextView[]{tvPass1, tvPass2, tvPass3, tvPass4, tvPass5, tvPass6};
        imgList = new ImageView[]{imgPass1, imgPass2, imgPass3, imgPass4, imgPass5, imgPass6};
        enterAnim = AnimationUtils.loadAnimation(mContext, R.anim.cm_push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(mContext, R.anim.cm_push_bottom_out);
        // The keyboard's back area hides it with the exit animation; tapping any password slot
        // brings it back.
        virtualKeyboardView.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                virtualKeyboardView.startAnimation(exitAnim);
                virtualKeyboardView.setVisibility(View.GONE);
            }
        });
        // Runs the enter animation only when the keyboard is not already visible, so repeated taps
        // do not replay it.
        View.OnClickListener showKeyboard = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (virtualKeyboardView.getVisibility() != View.VISIBLE) {
                    virtualKeyboardView.setFocusable(true);
                    virtualKeyboardView.setFocusableInTouchMode(true);
                    virtualKeyboardView.startAnimation(enterAnim);
                    virtualKeyboardView.setVisibility(View.VISIBLE);
                }
            }
        };
        // Only the digit text views open the keyboard; the dot images are not clickable.
        for (TextView item : tvList) {
            item.setOnClickListener(showKeyboard);
        }
        // Closing asks for confirmation first; only the positive button finishes the activity,
        // with no result set.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("您确认放弃本次支付吗?")
                        .positiveText("确定")
                        .negativeText("取消")
                        .positiveColor(Color.BLACK)
                        .negativeColor(Color.BLACK)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .build()
                        .show();
            }
        });

        Intent intent = getIntent();
        // initView runs before any balance or pay callback, so data is in place before those
        // callbacks read it.
        if (intent != null) {
            data = intent.getParcelableExtra("data");
            tipTxt.setText(data.getOi_OrderName());
            textAmount.setText("￥" + data.getOi_SellMoney());
        }
    }

    private void setupView() {
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(mContext, valueList);
        gridView.setAdapter(keyBoardAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 8 and 10 are digit keys; position 9 is the blank key and does
                // nothing.
                if (position < 11 && position != 9) { //点击0~9按钮
                    // Allows an increment only from -1 up to 4, so currentIndex never goes past 5
                    // and the sixth digit is the last one taken.
                    if (currentIndex >= -1 && currentIndex < 5) { //判断输入位置————要小心数组越界
                        currentIndex++;
                        // Hides the digit and shows its dot, so the entered number is masked while
                        // the text still holds the digit for the final join.
                        tvList[currentIndex].setVisibility(View.INVISIBLE);
                        imgList[currentIndex].setVisibility(View.VISIBLE);
                        // Setting text last matters for slot 5, because the watcher on it fires
                        // here and reads all six slots.
                        tvList[currentIndex].setText(valueList.get(position).get("name"));
                    }
                } else {
                    if (position == 11) { //点击退格键
                        // Same as currentIndex >= 0, so backspace on an empty entry does nothing
                        // instead of indexing -1.
                        if (currentIndex - 1 >= -1) { //判断是否删除完毕————要小心数组越界
                            tvList[currentIndex].setVisibility(View.VISIBLE);
                            imgList[currentIndex].setVisibility(View.INVISIBLE);
                            tvList[currentIndex].setText("");
                            currentIndex--;
                        }
                    }
                }
            }
        });
        setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // The password string has already been built, so clearing first resets the slots
                // for another try whatever the pay result.
                clearInput();
                // Sends the order ID, the joined six digits and the pay type.
                mPresenter.tryPay(new PayReq(data.getOi_OrderID(), password, payType), new AbCallback<PayRep>() {
                    @Override
                    public void onSuccess(PayRep rep) {
                        toast("支付成功");
                        Intent intent = new Intent();
                        // The caller gets the paid order ID under the "data" key along with
                        // RESULT_OK.
                        intent.putExtra("data", data.getOi_OrderID());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 第6位密码输入后拼接全部密码并回调
     */
    private void setOnFinishInput(final OnPasswordInputFinish pass) {
        // Only the sixth slot is watched: it holds one character exactly when the sixth digit is
        // entered, and it is empty after backspace or clearInput.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    String num = "";
                    // Concatenates slots 0 to 5 in order, e.g. digits 1,2,3,4,5,0 give "123450".
                    for (int i = 0; i < 6; i++) {
                        num += tvList[i].getText().toString().trim();
                    }
                    pass.inputFinish(num);
                }

            }
        });
    }

    /**
     * 将输入密码清空
     */
    private void clearInput() {
        // Emptying slot 5 fires its watcher with length 0, so clearing never triggers another
        // submission.
        for (int i = 0; i < tvList.length; i++) {
            tvList[i].setText("");
            tvList[i].setVisibility(View.VISIBLE);
            imgList[i].setVisibility(View.INVISIBLE);
        }
        // Reset to -1 so the next digit goes into the first slot.
        currentIndex = -1;
    }

    /**
     * Supplies the activity context to the contract view interface.
     */
    @Override
    public Context getContext() {
        return mContext;
    }
}
