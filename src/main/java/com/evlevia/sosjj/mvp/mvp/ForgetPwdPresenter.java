/*
 * Drives the forgot-password flow in two steps. First it requests an SMS code for a phone and
 * country. Then it resets the password with the phone, the code and the new password. The two
 * calls judge success differently: the SMS call treats result code "1" as sent, and the reset call
 * treats "200" as done. Both fall back to fixed messages when the server gives no text.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {
	public ForgetPwdPresenter(ForgetPwdView mvpView) {
		attachView(mvpView);
	}

	/**
	 * 获取短信验证码，结果码 "1" 表示已发送
	 */
	public void sendMessage(String phone, String contryID) {
		mapCommon();
		map.put("phone", phone);
		// sendType is always "2" from this presenter.
		map.put("sendType", "2");
		map.put("contryID", contryID);

		addSubscription(apiStoresos.sosSendMessage(rb(map)), new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				if (mvpView == null) return;
				if ("1".equals(model.getResultcode())) {
					mvpView.showSendMessage(model.getResultcontent());
				} else {
					mvpView.getDataFail(model.getResultcontent() != null ? model.getResultcontent() : "获取验证码失败,请重试");
				}
			}

			@Override
			public void onFailure(String msg) {
				// Network errors here show a fixed retry message instead of the exception text,
				// unlike the reset call, which passes msg through.
				if (mvpView != null) mvpView.getDataFail("获取验证码失败,请重试");
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * 忘记密码：手机号 + 验证码 + 新密码
	 */
	public void forgetPassword(String phone, String validateNo, String newPwd) {
		mapCommon();
		map.put("phone", phone);
		map.put("validateNo", validateNo);
		map.put("password", newPwd);

		addSubscription(apiStoresos.forgetPassword(rb(map)), new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				if (mvpView == null) return;
				if ("200".equals(model.getResultcode())) {
					mvpView.showForgetPassword(model.getResultcontent() != null ? model.getResultcontent() : "密码重置成功");
				} else {
					mvpView.getDataFail(model.getResultcontent() != null ? model.getResultcontent() : "密码重置失败,请重试");
				}
			}

			@Override
			public void onFailure(String msg) {
				if (mvpView != null) mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {
				// Only the reset call hides loading when it ends; sendMessage's onFinish does
				// nothing.
				if (mvpView != null) mvpView.hideLoading();
			}
		});
	}
}
