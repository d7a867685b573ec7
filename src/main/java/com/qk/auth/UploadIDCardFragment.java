/*
 * ID card step that reuses IDCardDetectUtilFragment as it is and only turns on
 * isNeedCommitIdCardInfo.
 */
package com.qk.auth;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 上传身份证：正反面拍照识别、上传照片，再把身份证信息提交后台
 */
public class UploadIDCardFragment extends IDCardDetectUtilFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the parent's onCreate still sees the value from before this
        // assignment.
        isNeedCommitIdCardInfo = true;
    }
}
