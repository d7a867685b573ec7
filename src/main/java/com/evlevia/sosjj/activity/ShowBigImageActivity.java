package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.SysPar;

/**
 * 查看大头像，点击关闭
 */
public class ShowBigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jj_show_big_image_activity);
        ImageView imageView = findViewById(R.id.big_image);
        if (SysPar.userInfo != null) {
            Glide.with(this).load(SysPar.userInfo.getSm_ui_HeadImage())
                    .placeholder(R.drawable.cm_ic_launcher).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
