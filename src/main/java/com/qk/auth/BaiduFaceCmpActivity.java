/*
 * Screen that compares two face photos. onCreate decodes the two files named by intent extras into
 * bitmaps that live as long as the activity and shows them. The compare button hands both bitmaps
 * to DetectPresenter with a callback that writes either the score or a failure text. Each view
 * update from the callbacks is posted with runOnUiThread.
 */
package com.qk.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.DetectPresenter;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;

import java.util.Locale;

/**
 * 百度人脸比对：两张照片(extra "aImgPath"、"bImgPath" 的文件)并排显示，点击比对后显示相似度
 */
public class BaiduFaceCmpActivity extends BaseActivity implements DetectContract.View {
    @BindView(R.id.a_img)
    ImageView aImg;
    @BindView(R.id.b_img)
    ImageView bImg;
    @BindView(R.id.result_txt)
    TextView resultTxt;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.headerView)
    HeaderView headerView;

    private Bitmap aBitmap;
    private Bitmap bBitmap;
    private DetectPresenter mDetectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_baidu_face_cmp_activity);
        ButterKnife.bind(this);
        // The presenter is bound to this activity as its view.
        mDetectPresenter = new DetectPresenter(this);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String aPath = getIntent().getStringExtra("aImgPath");
        String bPath = getIntent().getStringExtra("bImgPath");
        // A missing extra, or a file that decodeFile cannot read, leaves the bitmap null; the
        // click handler checks for this.
        aBitmap = aPath == null ? null : BitmapFactory.decodeFile(aPath);
        bBitmap = bPath == null ? null : BitmapFactory.decodeFile(bPath);
        aImg.setImageBitmap(aBitmap);
        bImg.setImageBitmap(bBitmap);
    }

    @OnClick(R.id.commit_btn)
    public void onViewClicked() {
        if (aBitmap == null || bBitmap == null) {
            toast("请先选择两张照片");
            return;
        }
        // Placeholder text that stays until a callback replaces it.
        resultTxt.setText("正在比对...");
        // 第一张按证件照、第二张按活体照比对，回调在线程池里
        mDetectPresenter.compareImg(aBitmap, bBitmap, new AbCallback<Double>() {
            @Override
            public void onSuccess(final Double score) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Locale.ROOT keeps a dot as the decimal mark: 87.456 shows as 相似度: 87.46.
                        resultTxt.setText(String.format(Locale.ROOT, "相似度: %.2f", score));
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultTxt.setText("比对失败");
                    }
                });
            }
        });
    }

    /**
     * Required by DetectContract.View; this screen submits nothing, so both commit callbacks are
     * empty.
     */
    @Override
    public void httpCommit() {
    }

    @Override
    public void httpCommitSuccess() {
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    @Override
    public void toast2(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(str);
            }
        });
    }
}
