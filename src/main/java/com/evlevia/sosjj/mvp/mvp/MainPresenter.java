/*
 * Carries out the main screen's server work: alarm status and alarm reports, location and
 * device-info uploads, login by password or by saved user ID, system parameters, the user's last
 * device, and address lookup. Inputs come mostly from static SysPar fields (network flag, user ID,
 * current location, MAC, device ID). Most requests pack them into the inherited map after
 * mapCommon(), often as a hand-built JSON string under data, and send it through apiStoresos with
 * addSubscription. Results go to the optional MainView, to an AbCallback, or to both. Because the
 * view can be null, many view calls are guarded. A report that insertAlarm hands to its final step
 * triggers getAlarmStatus so the alarm lamp is refreshed.
 */
package com.evlevia.sosjj.mvp.mvp;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.AlarmStatus;
import com.evlevia.sosjj.model.ApiStores;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.model.GetAddrReq;
import com.evlevia.sosjj.model.SysParam;
import com.evlevia.sosjj.model.UserInfo;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.mvp.other.BasePresenter;
import com.evlevia.sosjj.util.LogUtils;
import com.qk.common.base.AbCallback;
import com.qk.common.constant.Constant;
import com.qk.common.http.BaseRep;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.LocaleManageUtil;
import com.qk.common.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MainPresenter extends BasePresenter<MainView> {
	/**
	 * Passes a null view, so the presenter can be used for side effects and AbCallback results
	 * alone.
	 */
	public MainPresenter() {
		this(null);
	}

	public MainPresenter(MainView mvpView) {
		attachView(mvpView);
	}

	/**
	 * 告警状态
	 */
	public void getAlarmStatus() {
		// When offline, the method logs and returns, and nobody receives a result.
		if (!SysPar.isOnNet) {
			LogUtils.e("getAlarmStatus----->dev","没有联网");
			return;
		}
		if (TextUtils.isEmpty(SysPar.sm_ui_ID)) return;
		mapCommon();
		map.put("sm_al_UserID",SysPar.sm_ui_ID);

		addSubscription(apiStoresos.alarmStatus(rb(map)), new ApiCallback<AlarmStatus>() {
			@Override
			public void onSuccess(AlarmStatus model) {
				// The lamp updates only for a 200 result with at least one entry. An empty list
				// leaves the lamp unchanged, and failures are ignored.
				if ("200".equals(model.getResultcode()) && model.getData().size() > 0){
					if (mvpView != null)
						mvpView.updateAlarmLamp(model);
				}
			}
			@Override
			public void onFailure(String msg) {
			}
			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 采集用户的GPS/LBS
	 */
	public void insertUserLocation() {

		// If the device is offline, has no user ID or has no location fix, the upload is dropped
		// silently.
		if (!SysPar.isOnNet) {
			LogUtils.e("insertUserLocation----->dev","没有联网");
			return;
		}
		if (TextUtils.isEmpty(SysPar.sm_ui_ID)) return;

		if (SysPar.location == null) return;
		mapCommon();


		StringBuilder sb = new StringBuilder();
		// Every value is written as a JSON string, numbers included, so a speed of 0.0 is sent as
		// "0.0". A GPS fix is labelled "gps", a network fix "lbs", and any other location type an
		// empty string.
		sb.append("{ \"sos_ul_UserID\":\"")
				.append(SysPar.sm_ui_ID).append("\", \"")
				.append("mac").append("\":\"").append(SysPar.MAC).append("\", \"")
				.append("locationSpeed").append("\":\"").append(SysPar.location.getSpeed()).append("\", \"")
				.append("locationAngle").append("\":\"").append(SysPar.location.getDirection()).append("\", \"")
				.append("locationTime").append("\":\"").append(Utils.getTimeLong(SysPar.location.getTime())).append("\", \"")
				.append("sos_ul_LocationType").append("\":\"")
				.append(BDLocation.TypeGpsLocation == SysPar.location.getLocType()?"gps":BDLocation.TypeNetWorkLocation == SysPar.location.getLocType()?"lbs":"")
				.append("\", \"")
				.append("sos_ul_Longitude").append("\":\"").append(SysPar.location.getLongitude()).append("\",\"")
				.append("sos_ul_Latitude").append("\":\"").append(SysPar.location.getLatitude()).append("\",\"")
				.append("sos_ul_ContryID").append("\":\"").append(SysPar.location.getAdCode()).append("\",\"")
				.append("Radius").append("\":\"").append(SysPar.location.getRadius()).append("\", \"")
				.append("sos_ul_Address").append("\":\"").append(SysPar.location.getAddrStr())
				.append("\"}");
		map.put("data",sb.toString());

		// Both results and failures are ignored here.
		addSubscription(apiStoresos.insertUserLocation(rb(map)),new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
			}

			@Override
			public void onFailure(String msg) {
			}

			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * 用户登录的手机信息采集
	 */
	public void insertUserAppVersion(String appName,String sos_uav_Width,String sos_uav_Height,String sos_uav_Dpi) {
		if (!SysPar.isOnNet) {
			LogUtils.e("insertUserAppVersion----->dev","没有联网");
			return;
		}
		if (TextUtils.isEmpty(SysPar.sm_ui_ID)) return;

		// packageInfo supplies versionName, which the payload needs.
		if (SysPar.packageInfo == null) return;
		mapCommon();


		StringBuilder sb = new StringBuilder();
		// Brand, model, release and SDK level come from android.os.Build, and the screen values
		// come from the caller unchanged. sos_uav_AppType, sos_uav_Key and sos_uav_VersionCode are
		// constant literals.
		sb.append("{ \"sos_uav_UserID\":\"")
				.append(SysPar.sm_ui_ID).append("\", \"")
				.append("sos_uav_AppType").append("\":\"").append("1").append("\", \"")
				.append("sos_uav_Key").append("\":\"")
				.append("16")
				.append("\", \"")
				.append("sos_uav_Brand").append("\":\"").append(Build.BRAND).append("\", \"")
				.append("sos_uav_Model").append("\":\"").append(Build.MODEL).append("\", \"")
				.append("sos_uav_Release").append("\":\"").append(Build.VERSION.RELEASE).append("\", \"")
				.append("sos_uav_Sdkint").append("\":\"").append(Build.VERSION.SDK_INT).append("\", \"")
				.append("sos_uav_AppName").append("\":\"").append(appName).append("\", \"")
				.append("sos_uav_Width").append("\":\"").append(sos_uav_Width).append("\", \"")
				.append("sos_uav_Height").append("\":\"").append(sos_uav_Height).append("\", \"")
				.append("sos_uav_Dpi").append("\":\"").append(sos_uav_Dpi).append("\", \"")
				.append("sos_uav_Language").append("\":\"").append(LocaleManageUtil.getSystemCurrentLocal())
				.append("\", \"")
				.append("sos_uav_AppVersion").append("\":\"").append(SysPar.packageInfo.versionName)
				.append("\", \"")
				.append("sos_uav_VersionCode").append("\":\"").append("113")
				.append("\"}");
		map.put("data",sb.toString());

		addSubscription(apiStoresos.insertUserAppVersion(rb(map)),new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {

			}

			@Override
			public void onFailure(String msg) {
			}

			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * On any response that reaches onSuccess, the password is stored in SysPar.sm_ui_Password
	 * before the view is told. This branch does not check the result code.
	 */
	public void autoLogin(String userId, final String password, final int type){
		mapCommon();
		map.put("userID",userId);
		map.put("password",password);
		map.put("mac",SysPar.MAC);
		map.put("deviceId",SysPar.deviceId);

		addSubscription(apiStoresos.userLogin(rb(map)), new ApiCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo model) {
				SysPar.sm_ui_Password = password;
				mvpView.showUserLogin(model,type);
			}

			@Override
			public void onFailure(String msg) {
				// A failed login with type 4 stays on the current screen; every other type is sent
				// to the login UI.
				if (4 != type){
					mvpView.goToLoginUI();
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}


	public void insertAlarm(String stype,String sm_al_IsSosType){
		// Uses a callback whose onError only defers to AbCallback's default handling.
		insertAlarm(stype, sm_al_IsSosType, new AbCallback<CommonResult>() {
			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
			}
		});
	}

	/**
	 * 告警上报
	 */
	public void insertAlarm(final String stype, final String sm_al_IsSosType, final AbCallback<CommonResult> abCallback) {
		// Each precondition failure reports -1 and a message to abCallback, so callers hear back
		// even when nothing is sent.
		if (!SysPar.isOnNet) {
			LogUtils.e("insertAlarm----->dev","没有联网");
			abCallback.onError(-1,"没有网络");
			return;
		}
		if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
			abCallback.onError(-1,"用户ID不能为空");
			return;
		}

		if (SysPar.location == null) {
			abCallback.onError(-1,"位置信息不能为空");
			return;
		}

		mapCommon();

		StringBuilder sb = new StringBuilder();
		sb.append("{ \"sm_al_usID\":\"")
				.append(SysPar.sm_ui_ID).append("\", \"")
				.append("sm_al_Longitude").append("\":\"").append(SysPar.location.getLongitude()).append("\",\"")
				.append("sm_al_Latitude").append("\":\"").append(SysPar.location.getLatitude()).append("\",\"")
				.append("sm_al_ContryID").append("\":\"").append(SysPar.location.getAdCode()).append("\",\"")
				.append("sm_al_Address").append("\":\"").append(SysPar.location.getAddrStr()).append("\",\"")
				.append("Radius").append("\":\"").append(SysPar.location.getRadius()).append("\",\"")
				.append("sm_al_IsSosType").append("\":\"")
				.append(sm_al_IsSosType)
				.append("\", \"")
				.append("sm_al_Type").append("\":\"").append(stype)
				.append("\"}");
		map.put("data",sb.toString());
		addSubscription(apiStoresos.insertAlarm(rb(map)), new ApiCallback<CommonResult>() {
			@Override
			public void onSuccess(CommonResult model) {
				if (model == null) {
					abCallback.onError(-1,"服务器返回异常信息");
					return;
				}

				// For types "0" and "1", result code "04" counts as a refusal. The view's
				// alarmUnAvailable runs and the callback gets resultcontent or a default message.
				// The method then returns before counting or refreshing. For type "2", "04" falls
				// through.
				if (("0".equals(sm_al_IsSosType) || "1".equals(sm_al_IsSosType)) && "04".equals(model.getResultcode())){
					if (mvpView != null)
						mvpView.alarmUnAvailable(model);
					String errMsg = model != null && !TextUtils.isEmpty(model.getResultcontent()) ? model.getResultcontent() : "报警失败";
					abCallback.onError(-1,errMsg);
					return;
				}
				if ("200".equals(model.getResultcode())){
					if (SysPar.userInfo != null){
						String alarmStr = SysPar.userInfo.getAlarmCount();
						// A stored count of "7" becomes 8. An empty, null or non-digit value such
						// as "3a" restarts at 1.
						int alarmCount = !TextUtils.isEmpty(alarmStr) && alarmStr.matches("[0-9]+") ? Integer.parseInt(alarmStr) + 1 : 1;
						SysPar.userInfo.setAlarmCount(alarmCount + "");
						LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class).setValue(true);
					}

					// Only a 200 result reaches abCallback.onSuccess. Codes other than 200 and the
					// refusal above call neither onSuccess nor onError.
					abCallback.onSuccess(model);
				}

				if (mvpView != null){
					// This runs for any result code that got past the refusal check. Type "0" and
					// type "1" each have their own view callback, and other types notify nothing.
					switch (sm_al_IsSosType){
						case "0":
							mvpView.netAlarmSuccess(model);
							break;
						case "1":
							mvpView.slienceAlarmSuccess(model);
							break;
						case "2":
							break;
					}
				}
				// Sets the global flag and queries the alarm status again, so the lamp reflects
				// the new report.
				Constant.isNeedUpdateAlarmStatus = true;
				getAlarmStatus();
			}

			@Override
			public void onFailure(String msg) {
				abCallback.onError(-1,msg);
			}


			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * 系统参数
	 */
	public void getSysParamters() {
		// Sends the same system-parameter query as ChatPresenter.querySysParam, but rows are
		// matched by sos_sp_Key rather than ID and no listener is called. supportinfo and
		// warnactivate are matched but left untouched.
		mapCommon();
		map.put("sos_sp_IsDelete","0");
		addSubscription(apiStoresos.selectSysParam(rb(map)), new ApiCallback<SysParam>() {
			@Override
			public void onSuccess(SysParam model) {
				if (!"200".equals(model.getResultcode()))return;

				if (model.getData().size() > 0){
					for (int i = 0; i < model.getData().size(); i++) {
						SysParam.sos_SysParam sysInfo = model.getData().get(i);
						switch (sysInfo.getSos_sp_Key()){
							case "filesvurl":
								SysPar.filesvurl = sysInfo.getSos_sp_Valve();
								break;
							case "wsurl":
								SysPar.wsurl = sysInfo.getSos_sp_Valve();
								break;
							case "upinterval":
								try {
									SysPar.upinterval = Integer.parseInt(sysInfo.getSos_sp_Valve());
								}catch (NumberFormatException e){
									SysPar.upinterval = 30;
								}
								if (SysPar.upinterval < 10){
									SysPar.upinterval = 30;
								}
								break;
							case "supportinfo":
								break;
							case "warnactivate":
								break;
							case "app_market_control":
								// A value of "0" sets APP_MARKET_CONTROL to true and any other
								// value sets it to false. APP_CFG_CHANGED is then posted for every
								// such row.
								Constant.APP_MARKET_CONTROL = "0".equals(sysInfo.getSos_sp_Valve());
								LiveDataBus.get().getChannel("APP_CFG_CHANGED",Boolean.class).setValue(true);
								break;
						}
					}

				}
			}

			@Override
			public void onFailure(String msg) {
			}

			@Override
			public void onFinish() {

			}
		});
	}

	public void autoLogin(String userId, int type) {
		// The int is boxed to Integer, and a null callback means only the view is notified.
		autoLogin(userId, type, null);
	}

	/***
	 * 连续登录
	 */
	public void autoLogin(String userId, final Integer type, final AbCallback<UserInfo> abCallback) {

		// Logs in with the saved user ID alone, without a password, and reports to the view and
		// the callback when each is present.
		mapCommon();
		map.put("mac", SysPar.MAC);
		map.put("deviceId", SysPar.deviceId);
		map.put("appTypeID", "1");
		map.put("sm_ui_ID", userId);
		addSubscription(apiStoresos.sosAutoLogin(rb(map)), new ApiCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo model) {
				if (mvpView != null) {
					mvpView.showUserLogin(model, type);
				}
				if (abCallback != null) {
					abCallback.onSuccess(model);
				}
			}
			@Override
			public void onFailure(String msg) {
				// type is unboxed here, and type 4 suppresses the login redirect while the
				// callback still gets the error.
				if (4 != type && mvpView != null) {
					mvpView.goToLoginUI();
				}
				if (abCallback != null) {
					abCallback.onError(-1, msg);
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 *获取userid上一台设备的登录信息
	 */
	public void getLastDeviceId(final AbCallback<Map<String, String>> abCallback) {
		// An empty user ID fails at once through the single-argument onError overload.
		if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
			abCallback.onError("获取设备id失败:用户id为空");
			return;
		}
		mapCommon();
		map.put("userID", SysPar.sm_ui_ID);

		addSubscription(apiStoresos.getLastDeviceIdByUserId(rb(map)), new ApiCallback<BaseRep<Map<String,String>>>() {
			@Override
			public void onSuccess(BaseRep<Map<String,String>> model) {
				// Success needs a non-null model, code 200 and non-null data. Otherwise onError
				// receives the server's resultcontent if it has one, or a fixed message.
				if (model != null && "200".equals(model.getResultcode()) && model.getData() != null) {
					abCallback.onSuccess(model.getData());
				} else {
					abCallback.onError(model != null && !TextUtils.isEmpty(model.getResultcontent()) ? model.getResultcontent() : "获取设备id失败");
				}
			}

			@Override
			public void onFailure(String msg) {
				abCallback.onError(msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	@SuppressLint("CheckResult")
	public void getAddr(String lng, String lat, final AbCallback<String> abCallback) {
		// Builds its own service instead of using apiStoresos, so addSubscription does not track
		// the call. Work runs on the io scheduler and results arrive on the Android main thread.
		// The SuppressLint annotation silences the warning about the unused subscription result.
		ApiStores apiStore = RetrofitUtil.getSSLApiService(ApiStores.class,
				"https://geo.service.example/");
		apiStore.getAddr(new GetAddrReq(lng,lat))
				.doFinally(new Action() {
					@Override
					public void run() throws Exception {
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleObserver<BaseRep<Map<String,String>>>(){
					@Override
					public void call(BaseRep<Map<String,String>> baseRep) {
						// The callback fires only for a 200 result with a non-empty Address. Every
						// other outcome, errors included, never reaches abCallback.
						if (baseRep != null && "200".equals(baseRep.getResultcode()) && baseRep.getData() != null){
							String addr = baseRep.getData().get("Address");
							if (!TextUtils.isEmpty(addr)){
								abCallback.onSuccess(addr);
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// Errors go only to SimpleObserver's default handling.
						super.onError(e);
					}
				});
	}
}
