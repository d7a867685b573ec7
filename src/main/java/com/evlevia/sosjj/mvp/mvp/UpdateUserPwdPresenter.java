/*
 * Changes the current user's password by sending the SysPar user id with the old and new
 * passwords. A "200" result counts as success and shows the server's message, or a default text
 * when there is none.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;

public class UpdateUserPwdPresenter extends BasePresenter<UpdateUserPwdView> {
	public UpdateUserPwdPresenter(UpdateUserPwdView mvpView) {
		attachView(mvpView);
	}

	/**
	 * 修改密码，成功后由页面退出登录
	 */
	public void UpdatePassword(String oldPwd, String newPwd) {
		mapCommon();
		map.put("sm_ui_ID", SysPar.sm_ui_ID);
		map.put("oldPassword", oldPwd);
		map.put("newPassword", newPwd);

		addSubscription(apiStoresos.updatePassword(rb(map)), new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				if (mvpView == null) return;
				if ("200".equals(model.getResultcode())) {
					mvpView.showUpdatePassword(model.getResultcontent() != null ? model.getResultcontent() : "密码修改成功");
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
				// Loading hides after both success and error, because ApiCallback calls onFinish
				// from onComplete and from onError.
				if (mvpView != null) mvpView.hideLoading();
			}
		});
	}
}
