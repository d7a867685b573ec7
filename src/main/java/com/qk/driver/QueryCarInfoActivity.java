/*
 * Vehicle query form. onCreate binds the views, sets the page title from a string resource and
 * colours part of the agreement checkbox text. A click on the back button closes the screen, and
 * the query button opens QueryCarResultActivity. The other listed ids reach onViewClicked without
 * a matching branch.
 */
package com.qk.driver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.common.base.BaseActivity;

/**
 * description 车辆查询
 */
public class QueryCarInfoActivity extends BaseActivity {
    @BindView(R.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.chose_shorted_area)
    TextView choseShortedArea;
    @BindView(R.id.car_id_input)
    EditText carIdInput;
    @BindView(R.id.engiee_id_input)
    EditText engieeIdInput;
    @BindView(R.id.car_frame_id_input)
    EditText carFrameIdInput;
    @BindView(R.id.protocol_cb)
    CheckBox protocolCb;
    @BindView(R.id.go_query_btn)
    TextView goQueryBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_query_car_info_activity);
        ButterKnife.bind(this);
        navigateTitle.setText(getString(R.string.driver_add_car));
        initProtocolText();
    }

    /**
     * 协议文字从第5个字符起着色
     */
    private void initProtocolText() {
        String string = getString(R.string.driver_i_have_agreed_protocol);
        SpannableString sString = new SpannableString(string);
        // Indices 4 to the end are coloured, so in a 10-character string characters 4 through 9
        // are tinted. The string needs at least 4 characters, since setSpan throws when the start
        // passes the end.
        sString.setSpan(new ForegroundColorSpan(Color.parseColor("#4d36ff")), 4, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolCb.setText(sString);
    }

    @OnClick({R.id.navigate_back_btn, R.id.navigate_title, R.id.chose_shorted_area, R.id.protocol_cb, R.id.go_query_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.navigate_back_btn) {
            finish();
        } else if (id == R.id.go_query_btn) {
            // Starts the result screen without putting any of the entered values into the Intent.
            startActivity(new Intent(QueryCarInfoActivity.this, QueryCarResultActivity.class));
        }
    }
}
