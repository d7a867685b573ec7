/*
 * Shows an entry screen whose query button opens QueryCarInfoActivity.
 */
package com.qk.driver;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The ARouter path lets other modules open this screen by path string without referring to the
 * class.
 */
@Route(path = "/driver/ViolateEenterActivity")
public class ViolateEenterActivity extends AppCompatActivity {

    @BindView(R2.id.go_query_btn)
    TextView goQueryBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_violate_query_fragment);
        // Binds after setContentView, because the binding looks up the query button in the
        // window's content.
        ButterKnife.bind(this);
    }


    @OnClick(R2.id.go_query_btn)
    public void onViewClicked() {
        // An explicit intent to QueryCarInfoActivity in the same package; no data is passed along.
        Intent intent = new Intent(ViolateEenterActivity.this, QueryCarInfoActivity.class);
        startActivity(intent);
    }
}
