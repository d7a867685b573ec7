/*
 * Screen callbacks through which MainPresenter reports alarm outcomes, alarm lamp state, login
 * results and the need to show the login screen. The view also exposes activity navigation and
 * marquee text.
 */
package com.evlevia.sosjj.mvp.mvp;

import android.os.Bundle;

import com.evlevia.sosjj.common.BannerUtils;
import com.evlevia.sosjj.model.AlarmStatus;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.model.UserInfo;

import java.util.List;

public interface MainView extends BaseView {
	void netAlarmSuccess(CommonResult model);
	void slienceAlarmSuccess(CommonResult model);
	void alarmUnAvailable(CommonResult model);
	void updateAlarmLamp(AlarmStatus model);
	/**
	 * type is the caller's value, passed through unchanged from the login request.
	 */
	void showUserLogin(UserInfo userInfo,int type);
	void goToLoginUI();

	void startActivity(Class pClass, String action, Bundle bundle);

	void showMarqueeTxt(List<BannerUtils.BannerItem> txtList);

}
