/*
 * View contract for the personal center screen: update results, login refresh and load failures,
 * beyond BaseView.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.CommonResult;
import com.qk.common.mvp.BaseView;

public interface PersonalCenterView extends BaseView {
    void showSosUpdateHeadImage(CommonResult result);

    void showUpdateUser(CommonResult result);

    void refreshViewOnLogin();

    void getDataFail(String m);
}
