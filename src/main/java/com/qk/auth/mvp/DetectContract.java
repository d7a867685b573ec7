/*
 * Pairs a verification step page's view, which commits the step, hears of success and shows text
 * through toast2, with an empty model.
 */
package com.qk.auth.mvp;

import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IModel;

/**
 * 实名认证各步骤页面
 */
public interface DetectContract {
    interface View extends BaseView {
        //提交本步骤
        void httpCommit();

        //提交成功
        void httpCommitSuccess();

        void toast2(String str);
    }

    interface Model extends IModel {
    }
}
