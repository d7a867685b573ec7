/*
 * Runs alarm-record requests for the alarm list screen: query by user, delete one record by id, or
 * clear all records for a user. Each call starts with mapCommon(), puts its own key into the
 * shared map field, and passes rb(map) and a callback to addSubscription. Both delete calls share
 * DeleteCallback. On "200" it asks the view to reload rather than editing the list in place.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.Alarm;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;

/**
 * 报警记录：查询、删除一条、清空
 */
public class AlarmListPresenter extends BasePresenter<AlarmListView> {
	public AlarmListPresenter(AlarmListView mvpView) {
		attachView(mvpView);
	}

	/**
	 * 查询用户的报警记录
	 */
	public void getAlarm(String userId) {
		mapCommon();
		map.put("sm_al_UserID", userId);

		addSubscription(apiStoresos.alarm(rb(map)), new ApiCallback<Alarm>() {
			@Override
			public void onSuccess(Alarm model) {
				// mvpView may be null, so every callback checks it before calling into the view.
				if (mvpView != null) mvpView.showAlarm(model);
			}

			@Override
			public void onFailure(String msg) {
				if (mvpView != null) mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * 清空用户的全部报警记录
	 */
	public void deleteMXAlarm(String userId) {
		mapCommon();
		map.put("sm_al_UserID", userId);
		addSubscription(apiStoresos.deleteMXAlarm(rb(map)), new DeleteCallback());
	}

	/**
	 * 删除一条报警记录
	 */
	public void deleteAlarm(String alarmId) {
		mapCommon();
		map.put("sm_al_ID", alarmId);
		addSubscription(apiStoresos.deleteAlarm(rb(map)), new DeleteCallback());
	}

	//删除成功后重新查询，失败提示服务端的说明
	private class DeleteCallback extends ApiCallback<CommonResult> {
		@Override
		public void onSuccess(CommonResult model) {
			if (mvpView == null) return;
			// A delivered response is not enough on its own. Any resultcode other than "200" goes
			// to getDataFail with the server text, which may itself be null.
			if ("200".equals(model.getResultcode())) {
				mvpView.reGetAlarm();
			} else {
				mvpView.getDataFail(model.getResultcontent());
			}
		}

		@Override
		public void onFailure(String msg) {
			if (mvpView != null) mvpView.getDataFail(msg);
		}

		@Override
		public void onFinish() {
		}
	}
}
