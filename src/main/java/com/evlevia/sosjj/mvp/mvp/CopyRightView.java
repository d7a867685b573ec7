package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.Document;

/**
 * 版权声明
 */
public interface CopyRightView extends BaseView {
    void getDataFail(String msg);

    void showCopyRight(Document model);
}
