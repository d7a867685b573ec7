/*
 * Shared base for the inspection screens. It photographs a car plate, sends the photo to the OCR
 * service and hands the recognized number to the subclass; it also builds the collapsible
 * check-item sections. carPlateOCR opens CameraActivity with an output path kept in mFrontImgPath,
 * and onActivityResult passes that same path to recIDCard. recIDCard's callback parses the JSON
 * reply into CarPlateResult and calls handleOCRResult. The OCR access token is requested in every
 * onResume and the OCR instance is released in onDestroy; addCarCheckView needs only the caller's
 * adapter list and container.
 */
package com.qk.depot.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.BaseActivity;
import com.qk.common.constant.Constant;
import com.qk.common.mvp.IPresenter;
import com.qk.common.widget.CommItemDecoration;
import com.qk.common.widget.CustomRecyclerView;
import com.qk.depot.R;
import com.qk.depot.adapter.QueryResultListAdapter;
import com.qk.depot.entity.CarPlateResult;
import com.qk.depot.http.GetCheckListRep;

import java.io.File;
import java.util.List;

import timber.log.Timber;

/**
 * T is the presenter type that BaseActivity holds; subclasses receive plate text through
 * handleOCRResult.
 */
public abstract class BaseInpectionActivity<T extends IPresenter> extends BaseActivity<T> {

    /**
     * Ties the camera result in onActivityResult back to carPlateOCR; other request codes go only
     * to super.
     */
    private static final int REQUEST_CODE_LICENSE_PLATE = 102;

    /**
     * Written by carPlateOCR and read by onActivityResult, so the recognized file is the one the
     * camera was told to write.
     */
    private String mFrontImgPath;

    /**
     * Calls less than 1000 ms after the previous call are dropped; every call moves lastTime
     * forward.
     */
    public void carPlateOCR() {
        //获取当前系统的时间
        long time = System.currentTimeMillis();
        //设定图片获取的频率，防止资源的过渡消耗
        if (1000 > (time - lastTime)) {
            // A dropped call still moves lastTime, so taps keep pushing the window out: after a
            // run at t, taps at t+800 and t+1600 are both under 1000 ms from the previous tap, and
            // neither opens the camera.
            lastTime = time;
            return;
        } else {
            lastTime = time;
            // 拍照获取车牌的照片
            mFrontImgPath = getSaveFile(BaseInpectionActivity.this, SysPar.sm_ui_ID + "id_card_front.png").getAbsolutePath();
            Intent intent = new Intent(this, CameraActivity.class);
            // CameraActivity writes the picture here; onActivityResult starts recognition only
            // when the returned contentType is general.
            intent.putExtra("outputFilePath", mFrontImgPath);
            intent.putExtra("contentType", "general");
            startActivityForResult(intent, REQUEST_CODE_LICENSE_PLATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 使用AK/SK授权
        initAccessTokenWithAkSk();
    }

    /**
     * Milliseconds of the previous call, dropped or not. It is 0 at first, so the first call opens
     * the camera.
     */
    long lastTime;

    /**
     * Initializes the OCR singleton with the application context, then asynchronously requests a
     * token with the key pair from Constant; success is only logged, and failure shows a retry
     * toast through toast2.
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance(this).init(mContext.getApplicationContext());
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                Log.d("MainActivity", "onResult: " + result.toString());
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                error.printStackTrace();
                Log.e("MainActivity", "onError: " + error.getMessage());
                toast2("初始化失败,请重试");
            }
        }, mContext.getApplicationContext(), Constant.OCR_AK, Constant.OCR_SK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        if (OCR.getInstance(this) != null){
            try {
                OCR.getInstance(this).release();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code with a non-null intent goes on; a cancelled
        // capture is ignored.
        if (requestCode == REQUEST_CODE_LICENSE_PLATE && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                // Exceptions from starting recognition are logged rather than thrown out of result
                // dispatch.
                try {
                    if ("general".equals(contentType)) {
                        recIDCard(mFrontImgPath);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * 识别车牌
     *
     * @param filePath
     */
    private void recIDCard(String filePath) {
        // Sends the image at filePath for plate recognition. On success the callback passes
        // words_result.number to handleOCRResult and returns; every other outcome falls through to
        // a log line and a failure toast.
        OcrRequestParams param = new OcrRequestParams();
        // 设置本地图片的绝对路径filePath
        param.setImageFile(new File(filePath));
        OCR.getInstance(this).recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // A null result, empty JSON, missing words_result or empty number all skip the
                // handler and reach the failure toast below.
                if (result != null && !TextUtils.isEmpty(result.getJsonRes())) {
                    Gson gson = new Gson();
                    CarPlateResult plateRes = gson.fromJson(result.getJsonRes(), CarPlateResult.class);

                    CarPlateResult.WordsResultBean wordsResultBean = plateRes.getWords_result();
                    if (wordsResultBean != null && !TextUtils.isEmpty(wordsResultBean.getNumber())) {
                        handleOCRResult(wordsResultBean.getNumber());
                        return;
                    }
                }
                Timber.i(result != null ? result.getJsonRes() : null);
                toast2("车牌识别失败");
            }

            @Override
            // 调用失败，返回OCRError对象
            public void onError(OCRError error) {
                toast2("车牌识别出错,请重试");
                Timber.i("识别出错,请查看log错误代码 onError: " + error.getMessage());
            }
        });
    }

    /**
     * Posts toast through runOnUiThread so the OCR callbacks can call it from any thread; an error
     * while posting is logged, not thrown.
     */
    private void toast2(String text) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(text);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Only builds the File object for name under getFilesDir; it does not create the file.
     */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * Called only with a non-empty recognized plate number.
     */
    public abstract void handleOCRResult(String text);

    /**
     * Inflates one section for rep and inserts it at index 0 of parent, so sections appear in
     * reverse order of calls: adding A then B shows B above A. The new adapter is appended to
     * adapterList so callers can update every section together.
     */
    public void addCarCheckView(List<QueryResultListAdapter> adapterList, ViewGroup parent, GetCheckListRep rep){
        View carCheckView = View.inflate(this, R.layout.depot_check_layout, null);

        final TextView switchBtn = carCheckView.findViewById(R.id.switch_btn);
        final View carCheckRvLayout = carCheckView.findViewById(R.id.car_check_rv_layout);
        CustomRecyclerView carCheckRv = carCheckView.findViewById(R.id.car_check_rv);

        //设置检查项名称，点击展开或收起检查列表
        switchBtn.setText(rep.getCheckName());
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow shows the new state: a visible list is hidden and gets the down arrow,
                // and a hidden list is shown with the up arrow.
                boolean isShow = carCheckRvLayout.getVisibility() == View.VISIBLE;
                switchBtn.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        isShow ? getResources().getDrawable(android.R.drawable.arrow_down_float) : getResources().getDrawable(android.R.drawable.arrow_up_float), null);

                carCheckRvLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });

        QueryResultListAdapter adapter = new QueryResultListAdapter(this, rep.getItems());
        carCheckRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds a #CCCCCC divider of size 1 between the vertical rows.
        carCheckRv.addItemDecoration(CommItemDecoration.createVertical(mContext, Color.parseColor("#CCCCCC"), 1, true));
        carCheckRv.setAdapter(adapter);
        adapterList.add(adapter);
        parent.addView(carCheckView,0);
    }

}
