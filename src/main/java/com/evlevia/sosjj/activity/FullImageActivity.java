package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.enity.FullImageInfo;

/**
 * 聊天里的图片、头像全屏查看，点击关闭
 */
@Route(path = "/sosjj/FullImageActivity")
public class FullImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jj_show_big_image_activity);
        ImageView imageView = findViewById(R.id.big_image);
        FullImageInfo info = getIntent().getParcelableExtra("data");
        if (info != null) {
            Glide.with(this).load(info.getImageUrl())
                    .placeholder(R.drawable.jj_chat_image).error(R.drawable.jj_chat_image).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
