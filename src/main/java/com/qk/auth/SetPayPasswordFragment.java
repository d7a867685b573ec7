/*
 * Collects a six-digit payment password twice through an on-screen numeric keypad, then sends it
 * to the server once both entries match. Key presses move a cursor across six slots. Each filled
 * slot hides its digit text and shows a marker image. When the sixth slot fills, the six digits
 * are joined and passed to a completion callback. The first completion stores the first password
 * and restarts entry for confirmation; the second stores the confirmation and hides the keypad.
 * The host activity, used as an AuthView, shows or enables its next button and calls httpCommit,
 * which compares the two entries before calling the presenter.
 */
package com.qk.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.presenter.SetPasswordPresenter;
import com.qk.auth.widget.KeyBoardAdapter;
import com.qk.auth.widget.OnPasswordInputFinish;
import com.qk.auth.widget.VirtualKeyboardView;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetPayPasswordFragment extends BaseFragment<SetPasswordPresenter> implements DetectContract.View {
    
    @BindView(R.id.img_pass1)
    ImageView imgPass1;
    @BindView(R.id.img_pass2)
    ImageView imgPass2;
    @BindView(R.id.img_pass3)
    ImageView imgPass3;
    @BindView(R.id.img_pass4)
    ImageView imgPass4;
    @BindView(R.id.img_pass5)
    ImageView imgPass5;
    @BindView(R.id.img_pass6)
    ImageView imgPass6;
    @BindView(R.id.tv_pass1)
    TextView tvPass1;
    @BindView(R.id.tv_pass2)
    TextView tvPass2;
    @BindView(R.id.tv_pass3)
    TextView tvPass3;
    @BindView(R.id.tv_pass4)
    TextView tvPass4;
    @BindView(R.id.tv_pass5)
    TextView tvPass5;
    @BindView(R.id.tv_pass6)
    TextView tvPass6;
    @BindView(R.id.tip_txt)
    TextView tipTxt;
    @BindView(R.id.keybord_view)
    VirtualKeyboardView virtualKeyboardView;

    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    private GridView gridView;
    private ImageView[] imgList;
    private TextView[] tvList;

    /**
     * Twelve key maps, each with a "name" label; a keypad grid position is used directly as an
     * index into this list.
     */
    private ArrayList<Map<String, String>> valueList;
    private Animation enterAnim;
    private Animation exitAnim;
    /**
     * Index of the last filled slot, or -1 when no digit has been entered; key handling keeps it
     * within -1..5.
     */
    private int currentIndex = -1;

    private AuthView authView;

    /**
     * Updated by setUserVisibleHint and read only in initView, to decide whether to reset to first
     * entry when the view is built.
     */
    private boolean mIsVisibleToUser;

    /**
     * Kept so that onCreateView can return the same view again without binding or wiring it a
     * second time.
     */
    private View rootView;
    @BindView(R.id.reset_btn)
    TextView resetBtn;
    /**
     * An empty value means the first entry is not finished yet, so the next completed entry is
     * stored here.
     */
    private String firstPassword;
    private String secondPassword;
    private String firstTip = "请设置支付密码,用于支付验证";
    private String secondTip = "请再次填写以确认";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement AuthView, otherwise this cast throws
        // ClassCastException.
        authView = (AuthView) mActivity;
        initValueList();
        mPresenter = new SetPasswordPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips ButterKnife binding and listener setup, which must run
        // only once per view.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.auth_set_pay_pwd_fragment, null);
        ButterKnife.bind(this, rootView);
        initView();
        setupView();
        return rootView;
    }

    /**
     * 初始化按键信息
     */
    private void initValueList() {
        valueList = new ArrayList<>();
        // For i = 1..12 the list holds "1".."9" at indexes 0–8, "" at 9, "0" at 10 and "" at 11,
        // which gives a 3x4 grid with blank keys on both sides of zero.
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
        // setupView attaches the adapter to this grid, so initView has to run first.
        gridView = virtualKeyboardView.getGridView();
        // Slot order matches currentIndex: index 0 is the first digit and index 5 the last.
        tvList = new TextView[]{tvPass1, tvPass2, tvPass3, tvPass4, tvPass5, tvPass6};
        imgList = new ImageView[]{imgPass1, imgPass2, imgPass3, imgPass4, imgPass5, imgPass6};
        enterAnim = AnimationUtils.loadAnimation(mContext, R.anim.cm_push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(mContext, R.anim.cm_push_bottom_out);

        //点击隐藏键盘
        virtualKeyboardView.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keypad gives the layout back to the host's next button.
                virtualKeyboardView.startAnimation(exitAnim);
                virtualKeyboardView.setVisibility(View.GONE);
                authView.setNextBtnVisible(true);
            }
        });

        //只要输入框被点击即显示键盘
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops the enter animation from replaying when the keypad is already
                // showing.
                if (virtualKeyboardView.getVisibility() != View.VISIBLE){
                    virtualKeyboardView.setFocusable(true);
                    virtualKeyboardView.setFocusableInTouchMode(true);
                    virtualKeyboardView.startAnimation(enterAnim);
                    virtualKeyboardView.setVisibility(View.VISIBLE);
                    authView.setNextBtnVisible(false);
                }

            }
        };
        for (TextView tv: tvList){
            tv.setOnClickListener(onClickListener);
        }
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initFirstInput();
            }
        });
        // A fragment that is not visible when its view is built gets no reset here; the reset
        // button calls initFirstInput too.
        if (mIsVisibleToUser){
            initFirstInput();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    /**
     * 设置界面视图
     */
    private void setupView() {
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(mContext, valueList);
        gridView.setAdapter(keyBoardAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0–8 and 10 are digit keys. Position 9 is a blank key and does nothing.
                // Position 11 is the only other key handled, as backspace.
                if (position < 11 && position != 9) {   //点击0~9按钮
                    if (currentIndex >= -1 && currentIndex < 5) { //判断输入位置————要小心数组越界
                        // Increment before writing: from -1 the first digit goes into slot 0, and
                        // from 4 the sixth digit goes into slot 5. At 5, further digits are
                        // ignored.
                        ++currentIndex;
                        // The digit stays in the hidden TextView so it can be read back later,
                        // while the image marks the slot as filled.
                        tvList[currentIndex].setVisibility(View.INVISIBLE);
                        imgList[currentIndex].setVisibility(View.VISIBLE);
                        tvList[currentIndex].setText(valueList.get(position).get("name"));
                    }
                } else {
                    if (position == 11) {      //点击退格键
                        // Same as currentIndex >= 0; when nothing has been entered, backspace does
                        // nothing.
                        if (currentIndex - 1 >= -1) { //判断是否删除完毕————要小心数组越界
                            tvList[currentIndex].setVisibility(View.VISIBLE);
                            imgList[currentIndex].setVisibility(View.INVISIBLE);
                            tvList[currentIndex].setText("");
                            --currentIndex;
                        }
                    }
                }
            }
        });

        // Registered after the grid is set up; tvList must already be filled in by initView.
        setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // Both initFirstInput and initSecondInput leave firstPassword as "" or as the
                // stored first value, and that is what chooses the branch here.
                if (TextUtils.isEmpty(firstPassword)){
                    firstPassword = password;
                    initSecondInput();
                }else{
                    secondPassword = password;
                    // The keypad is hidden and the next button enabled, so the user now triggers
                    // httpCommit through the host.
                    authView.setNextBtnVisible(true);
                    authView.setNextBtnEnable(true);
                    virtualKeyboardView.startAnimation(exitAnim);
                    virtualKeyboardView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setOnFinishInput(final OnPasswordInputFinish pass) {
        // Only the sixth slot is watched, because it is written last when input is complete.
        tvList[5].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requiring length 1 means that clearing the slot with "" (by backspace or
                // clearInput) does not count as a completed entry.
                if (s.toString().length() == 1) {
                    StringBuilder strPass = new StringBuilder();
                    // Joins the six slot texts in order, for example slots 1,2,3,4,5,6 give
                    // "123456".
                    for (int i = 0; i < 6; i++) {
                        strPass.append(tvList[i].getText().toString().trim());
                    }
                    pass.inputFinish(strPass.toString());
                }
            }
        });
    }

    private void clearInput(){
        for (int i = 0; i < tvList.length; i++){
            tvList[i].setText("");
            tvList[i].setVisibility(View.VISIBLE);
            imgList[i].setVisibility(View.INVISIBLE);
        }
        // Puts the cursor back before the first slot, so the next digit fills slot 0.
        currentIndex = -1;
    }

    private void initFirstInput(){
        clearInput();
        // Clearing firstPassword makes the next completed entry count as the first one again.
        firstPassword = "";
        secondPassword = "";
        tipTxt.setText(firstTip);
        resetBtn.setVisibility(View.INVISIBLE);
        authView.setNextBtnVisible(false);
        authView.setNextBtnEnable(false);
    }

    /**
     * Unlike initFirstInput, this keeps firstPassword so that the next completion becomes the
     * confirmation.
     */
    private void initSecondInput(){
        clearInput();
        secondPassword = "";
        tipTxt.setText(secondTip);
        resetBtn.setVisibility(View.VISIBLE);
        authView.setNextBtnVisible(false);
    }

    @Override
    public void httpCommitSuccess() {
        toast("设置支付密码成功");
        authView.nextStep();
        // Clears the user's need-to-set flag only when the cached user info and its nested user
        // object exist.
        if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null){
            SysPar.userInfo.getHlyuser().setNeedSetPayPass(false);
        }
        Intent intent = mActivity.getIntent();
        // setResult(-1) is Activity.RESULT_OK and is set only when the launching intent carries
        // the isFromWeb extra as true.
        if (intent != null && intent.getBooleanExtra(Constant.isFromWeb, false)){
            mActivity.setResult(-1);
        }
    }

    @Override
    public void httpCommit() {
        // Rejects the request when either entry is empty or the two entries differ, so nothing is
        // sent in that case.
        if (TextUtils.isEmpty(firstPassword) || TextUtils.isEmpty(secondPassword) || !firstPassword.equals(secondPassword)){
            toast("请检查两次输入的密码是否一致");
        }else {

            // Both values go to the presenter; on success the callback runs the same path as
            // httpCommitSuccess.
            mPresenter.setPayPassword(firstPassword, secondPassword,new AbCallback() {
                @Override
                public void onSuccess() {
                    httpCommitSuccess();
                }
            });
        }
    }

    @Override
    public void toast2(String msg) {
        // Posting to the UI thread lets callers on background threads show a toast.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(msg);
            }
        });
    }

}
