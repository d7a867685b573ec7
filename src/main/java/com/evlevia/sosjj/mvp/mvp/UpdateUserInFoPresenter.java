/*
 * Sends profile edits for the current user, whose id is read from SysPar.sm_ui_ID each time a call
 * is made. updateUser sends the profile fields, and sosUpdateHeadImage saves an image URL obtained
 * elsewhere. Both report "200" as success to a view method, pass the server message to getDataFail
 * otherwise, and hide loading when the request ends.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;

public class UpdateUserInFoPresenter extends BasePresenter<UpdateUserInFoView> {
	public UpdateUserInFoPresenter(UpdateUserInFoView mvpView) {
		attachView(mvpView);
	}

	/**
	 * 修改昵称、手机、生日、性别(0 女 1 男)和邮箱
	 */
	public void updateUser(String nickName, String phone, String birthday, String sex, String email) {
		mapCommon();
		// The id is read from the static SysPar.sm_ui_ID, so that value must already be set for
		// the current user before this runs.
		map.put("sm_ui_ID", SysPar.sm_ui_ID);
		// The nickname key uses a sos_sui_ prefix while the other keys use sm_ui_; each key must
		// match what the server expects.
		map.put("sos_sui_NickName", nickName);
		map.put("sm_ui_Phone", phone);
		map.put("sm_ui_Birthday", birthday);
		map.put("sm_ui_Sex", sex);
		map.put("sm_ui_Email", email);

		addSubscription(apiStoresos.updateUser(rb(map)), new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				if (mvpView == null) return;
				if ("200".equals(model.getResultcode())) {
					mvpView.showUpdateUser(model);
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
				// ApiCallback calls onFinish from both onComplete and onError, so loading hides
				// whether the request succeeds or fails.
				if (mvpView != null) mvpView.hideLoading();
			}
		});
	}

	/**
	 * 保存上传后的头像地址
	 */
	public void sosUpdateHeadImage(String imgUrl) {
		mapCommon();
		map.put("sm_ui_ID", SysPar.sm_ui_ID);
		map.put("sm_ui_HeadImage", imgUrl);

		addSubscription(apiStoresos.sosUpdateHeadImage(rb(map)), new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				if (mvpView == null) return;
				if ("200".equals(model.getResultcode())) {
					mvpView.showSosUpdateHeadImage(model);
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
				if (mvpView != null) mvpView.hideLoading();
			}
		});
	}
}
