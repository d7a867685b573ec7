/*
 * Sends chat and system-parameter requests for a ChatView and routes each server result back to
 * that view. Each call that uses the shared request map starts with mapCommon(), adds its own
 * keys, and passes the map through addSubscription with a callback. Three of the calls do nothing
 * at all when SysPar.sm_ui_ID is empty. getSysMsgWithAVStatus instead builds a typed request and
 * hands results straight to the caller's callback. querySysParam copies server values into static
 * SysPar fields that other code reads, then notifies an ApiListen.
 */
package com.evlevia.sosjj.mvp.mvp;

import android.text.TextUtils;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.AVStatusMsgReq;
import com.evlevia.sosjj.model.ChatMessage;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.model.SysParam;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;
import com.qk.common.utils.LiveDataBus;

import org.json.JSONObject;

public class ChatPresenter extends BasePresenter<ChatView> {
	/**
	 * The view attached here is the one every callback below reports to, including failures
	 * through getDataFail.
	 */
	public ChatPresenter(ChatView mvpView) {
		attachView(mvpView);
	}

	public void selectChatMessageApp(){
		// With no user ID the request is skipped silently, and the view gets neither data nor a
		// failure.
		if (TextUtils.isEmpty(SysPar.sm_ui_ID)) return;

		mapCommon();
		map.put("userID",SysPar.sm_ui_ID);
		map.put("hours","2400");
		map.put("isDelete","0");

		addSubscription(apiStoresos.selectChatMessageApp(rb(map)), new ApiCallback<ChatMessage>() {
			@Override
			public void onSuccess(ChatMessage model) {
				// Only result code "200" reaches showChatMessage. Any other code is dropped
				// without calling getDataFail. Comparing from the literal side treats a null code
				// as non-200.
				if ("200".equals(model.getResultcode())){
					mvpView.showChatMessage(model);
				}
			}

			@Override
			public void onFailure(String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	public void updateToRead(){
		if (TextUtils.isEmpty(SysPar.sm_ui_ID))return;

		mapCommon();
		// The user is sent under sos_csr_UserID rather than the userID key that the other chat
		// calls use.
		map.put("sos_csr_UserID",SysPar.sm_ui_ID);

		addSubscription(apiStoresos.updateRead(rb(map)), new ApiCallback<CommonResult>() {
			// A successful mark-as-read changes nothing in the UI; only failures reach the view.
			@Override
			public void onSuccess(CommonResult model) {

			}

			@Override
			public void onFailure(String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	public void insertResourceRecord(String mobile) {

		// A null or empty mobile skips the request entirely.
		if (TextUtils.isEmpty(mobile)) return;
		mapCommon();

		// the content is quoted and escaped so it cannot break out of the JSON string
		StringBuilder sb = new StringBuilder();
		// For user ID u1 and mobile 13800 the result reads { "sos_rr_UserID":"u1",
		// "sos_rr_Type":"3", "sos_rr_Content":"13800","sos_rr_IsChatType":"1","sos_rr_Times":"0"}.
		// Only the content goes through JSONObject.quote.
		sb.append("{ \"sos_rr_UserID\":\"")
				.append(SysPar.sm_ui_ID).append("\", \"")
				.append("sos_rr_Type").append("\":\"").append("3").append("\", \"")
				.append("sos_rr_Content").append("\":").append(JSONObject.quote(mobile)).append(",\"")
				.append("sos_rr_IsChatType").append("\":\"").append("1").append("\",\"")
				.append("sos_rr_Times").append("\":\"").append("0")
				.append("\"}");
		// The whole JSON text travels as one string value under the key data.
		map.put("data",sb.toString());

		addSubscription(apiStoresos.insertResourceRecord(rb(map)),new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				// The result is passed on without checking its code, so the view has to inspect
				// it.
				mvpView.showInsertResourceRecord(model);
			}

			@Override
			public void onFailure(String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {

			}
		});

	}

	public void deleteChatAll(){
		if (TextUtils.isEmpty(SysPar.sm_ui_ID)) return;
		mapCommon();
		map.put("userID",SysPar.sm_ui_ID);

		addSubscription(apiStoresos.deleteChatAll(rb(map)), new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				// On success the server's resultcontent is passed to getDataFail, and true is
				// posted on the HAVE_NEW_MSG channel so its observers are notified.
				mvpView.getDataFail(model.getResultcontent());
				LiveDataBus.get().getChannel("HAVE_NEW_MSG").setValue(true);
			}

			@Override
			public void onFailure(String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * No map and no view are used here: the caller's callback receives both success and failure.
	 * chatType is sent as its decimal text, so 2 becomes "2". There is no check for an empty user
	 * ID.
	 */
	public void getSysMsgWithAVStatus(int chatType ,ApiCallback apiCallback){
		AVStatusMsgReq avStatusMsgReq = new AVStatusMsgReq();
		avStatusMsgReq.setUserID(SysPar.sm_ui_ID);
		avStatusMsgReq.setSos_st_CodeID(chatType+"");

		addSubscription(apiStoresos.getSysMsgWithAVStatus(avStatusMsgReq),apiCallback);
	}

	/**
	 * Uses a listener that does nothing, for callers that need only the SysPar side effects.
	 */
	public void querySysParam() {
		querySysParam(new ApiListen() {
			@Override
			public void success(SysParam sysParam) {

			}
		});
	}

	public void querySysParam(final ApiListen apiListen) {
		mapCommon();
		map.put("sos_sp_IsDelete","0");
		addSubscription(apiStoresos.selectSysParam(rb(map)), new ApiCallback<SysParam>() {
			@Override
			public void onSuccess(SysParam model) {
				// A non-200 result returns early, without calling the listener or getDataFail.
				if (!model.getResultcode().equals("200"))return;

				// An empty row list also skips apiListen, so the listener runs only when at least
				// one row arrived.
				if (model.getData().size() > 0){
					for (int i = 0; i < model.getData().size(); i++) {
						// Rows are matched by sos_sp_ID, and unknown IDs are ignored. If two rows
						// share an ID, the later row overwrites the earlier one.
						switch (model.getData().get(i).getSos_sp_ID()){
							case "5":
								SysPar.filesvurl = model.getData().get(i).getSos_sp_Valve();
								break;
							case "7":
								SysPar.wsurl = model.getData().get(i).getSos_sp_Valve();
								break;
							case "8":
								// "60" gives 60, "10" stays 10, "5" becomes 30, and unparsable
								// text such as "abc" becomes 30.
								try {
									SysPar.upinterval = Integer.parseInt(model.getData().get(i).getSos_sp_Valve());
								}catch (NumberFormatException e){
									SysPar.upinterval = 30;
								}
								if (SysPar.upinterval < 10){
									SysPar.upinterval = 30;
								}
								break;
							case "9":
								SysPar.supportinfo = model.getData().get(i).getSos_sp_Valve();
								break;
							case "10":
								SysPar.warnactivate = model.getData().get(i).getSos_sp_Valve();
								break;
						}
					}
					// The listener is called once, after the loop, with the whole response.
					apiListen.success(model);
				}
			}

			@Override
			public void onFailure(String msg) {
				// Failure is reported only while a view is attached.
				if (mvpView != null)
					mvpView.getDataFail(msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}


	/**
	 * Called after the SysPar fields have been updated from a non-empty 200 response.
	 */
	public interface ApiListen{
		void success(SysParam data);
	}
}
