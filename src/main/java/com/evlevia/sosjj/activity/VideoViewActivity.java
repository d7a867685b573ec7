package com.evlevia.sosjj.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.SysPar;

/**
 * 播放聊天里的视频（地址在 SysPar.videoUrl），播完关闭
 */
@Route(path = "/sosjj/VideoViewActivity")
public class VideoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jj_video_view_activity);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(SysPar.videoUrl));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
