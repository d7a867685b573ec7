package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.Document;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;

public class CopyRightPresenter extends BasePresenter<CopyRightView> {
	public CopyRightPresenter(CopyRightView mvpView) {
		attachView(mvpView);
	}

	public void copyRight(){
		// Paired with the hideLoading call in onFinish below.
		mvpView.showLoading();
		mapCommon();
		map.put("sos_doc_Type","3");

		addSubscription(apiStoresos.copyRight(rb(map)), new ApiCallback<Document>() {
			@Override
			public void onSuccess(Document model) {
				// Only a 200 result with at least one document reaches showCopyRight. Any other
				// result reports nothing to the view.
				if (model.getResultcode().equals("200") && model.getData().size() > 0){
					mvpView.showCopyRight(model);
				}
			}

			@Override
			public void onFailure(String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {
				mvpView.hideLoading();
			}
		});
	}
}
