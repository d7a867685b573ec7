/*
 * Lets the user pick an app language from five radio buttons and applies it by restarting the app.
 * onCreate maps each button id to a stored language index and checks the button that matches the
 * saved index. The save action compares the checked button's index with the stored one. If they
 * differ, it saves the new index, applies the locale, opens the main screen in a fresh task and
 * ends the process.
 */
package com.qk.simple;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qk.common.base.BaseActivity;
import com.qk.common.utils.LocaleManageUtil;
import com.qk.common.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/simple/SwitchLanguageActivity")
public class SwitchLanguageActivity extends BaseActivity {

    @BindView(R2.id.right_txt)
    TextView rightTxt;

    @BindView(R2.id.language_rg)
    RadioGroup languageRg;

    @BindView(R2.id.navigate_back_btn)
    ImageView navigateBackBtn;

    @BindView(R2.id.navigate_title)
    TextView navigateTitle;

    @BindView(R2.id.chinese_rb)
    RadioButton chineseRb;

    @BindView(R2.id.englist_rb)
    RadioButton englistRb;

    @BindView(R2.id.french_rb)
    RadioButton frenchRb;

    @BindView(R2.id.thai_rb)
    RadioButton thaiRb;

    @BindView(R2.id.auto_rb)
    RadioButton autoRb;

    /**
     * Maps each radio button id to the language index kept by SPUtil. onCreate searches it by
     * value, and the save click looks it up by key.
     */
    private Map<Integer, Integer> mLangMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_switch_language_activity);
        ButterKnife.bind(this);
        rightTxt.setText(getString(R.string.simple_save));
        navigateTitle.setText(getString(R.string.simple_switch_language));
        mLangMap.put(R.id.chinese_rb, 0);
        mLangMap.put(R.id.englist_rb, 1);
        mLangMap.put(R.id.french_rb, 2);
        mLangMap.put(R.id.thai_rb, 3);
        mLangMap.put(R.id.auto_rb, 4);
        // Walks the five entries for the one whose value equals the saved index. For example, a
        // saved 2 checks the french button; if no value matches, no button is checked.
        int index = SPUtil.getInstance(SwitchLanguageActivity.this).getSelectLanguage();
        for (int key : mLangMap.keySet()) {
            if (mLangMap.get(key) == index) {
                ((RadioButton) findViewById(key)).setChecked(true);
                break;
            }
        }

    }

    @OnClick({R2.id.navigate_back_btn, R2.id.right_txt})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.navigate_back_btn) {
            finish();
        } else if (id == R.id.right_txt) {
            // Saving the already stored choice just closes the screen, with no restart.
            int index = SPUtil.getInstance(SwitchLanguageActivity.this).getSelectLanguage();
            int code = mLangMap.get(languageRg.getCheckedRadioButtonId());
            if (index == code) {
                finish();
                return;
            }
            SPUtil.getInstance(SwitchLanguageActivity.this).saveLanguage(code);
            LocaleManageUtil.setApplicationLanguage(this);
            // NEW_TASK with CLEAR_TASK starts the main screen on an empty back stack. The process
            // is then ended, so the app starts again under the newly saved language.
            ARouter.getInstance().build("/main/MainActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
