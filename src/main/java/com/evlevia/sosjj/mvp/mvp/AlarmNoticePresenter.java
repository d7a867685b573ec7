/*
 * Fetches the alarm-notice document for its view by requesting document type "2".
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.Document;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;

public class AlarmNoticePresenter extends BasePresenter<AlarmNoticeView> {
	public AlarmNoticePresenter(AlarmNoticeView mvpView) {
		attachView(mvpView);
	}

	/**
	 * 报警须知(文档类型 2；3 是版权声明)
	 */
	public void selectalarmNotice() {
		mapCommon();
		map.put("sos_doc_Type", "2");

		addSubscription(apiStoresos.alarmNotice(rb(map)), new ApiCallback<Document>() {
			@Override
			public void onSuccess(Document model) {
				// An empty or missing list calls no view method at all, so in that case the view
				// receives neither content nor an error.
				if (mvpView != null && model.getData() != null && model.getData().size() > 0) {
					mvpView.showAlarmNotice(model);
				}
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
}
