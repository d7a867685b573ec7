/*
 * Holds process-wide login, device, configuration and socket state in static fields that other
 * code reads and writes directly. createAndSet loads the login values from Preferences,
 * getIDCodePaw refills only the empty ones, and signOut wipes them both in memory and in
 * Preferences. Merchant sockets are registered per name through addSockets into socketUtilMap,
 * next to two standalone sockets set by setSOSSocket and setSYSSocket. socketConnect, socketLogin,
 * socketHeartBeat and socketCloseProactive each walk both groups, and only sockets already
 * connected are logged in, pinged or closed. Unread counts live on each socket entry's organizeRep
 * and are summed per name or in total.
 */
package com.evlevia.sosjj.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.evlevia.sosjj.model.UserInfo;
import com.evlevia.sosjj.util.MacUtil;
import com.qk.chat.CallStatus;
import com.qk.common.daemon.DaemonUtil;
import com.qk.common.http.HlyPlatInfoRep;
import com.qk.common.http.ScenicAreaRep;
import com.qk.common.utils.NotificationUtil;
import com.qk.common.utils.Utils;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.hotel.model.HotelAuthInfo;
import com.qk.main.NotificationService;
import com.qk.simple.locate.CityBean;
import com.qk.util.SocketUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * 保存系统环境参数
 */
public class SysPar{
	/**经纬度数据*/
	public static CityBean cityBean;
	public static String Longitude;
	public static String Latitude;
	public static boolean isOnNet = false;
	public static boolean isNeedGetChatMessage = true;//是否需要主动获取未读消息
	/**
	 * Default text and background colours, black and white, parsed once when the class loads.
	 */
	public static int textColor = Color.parseColor("#000000");
    public static int backColor = Color.parseColor("#FFFFFF");
    public static PackageInfo packageInfo = null;
    /**保存服务器信息，问题，部分需要提示信息*/
    public static List<String> info = new ArrayList<String>();  /**完整的文件服务器地址 */
    /**
     * Upload2Util.uploadFile posts to this URL; while it is still empty, new URL throws
     * MalformedURLException, which reaches the upload callback's onError.
     */
    public static String filesvurl = "";
    /** 首页滚动公告的条目(来自地区配置) */
    public static List<BannerUtils.BannerItem> bItemList = new ArrayList<>();
    
    public static String wsurl = "";
    public static String default_wsurl = "ws://203.0.113.1:6767/";
    public static int upinterval = 30;
    /**
     * Cache for getLocationUploadInterval; 0 means not yet read from the login settings, and only
     * a positive parsed value is kept.
     */
    private static int locationUploadInterval = 0; //位置上传间隔
    public static String apkewm = "";
    public static String MAC = "";
    public static String result = "";
    public static String videoUrl = "";
    public static String locationType = "";
    public static boolean isNeedBackRecord = false;
    public static boolean isNeedtishizuixin = false; 
    public static String sm_ui_ID = "";
    public static String sm_ui_UserCode = "";
    public static String sm_ui_Password = "";
    public static String contryID = "";
    public static String welcomeYanshi = "";
    public static String deviceId;
    public static boolean isArcFaceSdkInited;//虹软sdk初始化。一次完成后无须再次初始化
    public static UserInfo.sm_UserInfo userInfo = null;
    public static List<UserInfo.SysSetting> settings;
    public static BDLocation location = null;  //最新的位置信息
    public static boolean isRecordmsging = false;
    /**支援参数*/
    public static String supportinfo = "";
    public static String warnactivate = "";
    public static String minisimilarity = "60";
    public static String miniBgImgSimilarity = "60";
	public static String zbsc = "true";
	public static String lysc = "true";
    public static int realNameRetryTime = 5; //实名认证重试次数
    public static String unionid;
    public static CallStatus callStatus = CallStatus.IDLE;
    public static String chattingFriendId = "";
    public static ScenicAreaRep scenicAreaManagerInfo;//景区商户信息
    public static HlyPlatInfoRep hlyPlatInfo;//惠罗源平台信息
    public static HotelAuthInfo hotelAuthInfo;//魔酷管家登录信息
    public static String hlyRefreshToken;//惠罗源请求刷新token
    public static GetManagerOrganizeRep choosedMerchant; //选择的商户
    /**
     * Emptied by signOut.
     */
    public static Map<String, MerchantInfo> merchantMap = new HashMap<>(); //各个商户 key：typeName
    /**
     * Holds JSON text; an empty object is both the start value and what signOut restores.
     */
    public static String shopMerchant = "{}"; //店铺socket
    /**酒店未读消息*/
    public static int hotel_merchant_unread_num;
    /**美食未读消息*/
    public static int food_merchant_unread_num;
    /**景区未读消息*/
    public static int scenic_area_merchant_unread_num;
    /**车站未读消息*/
    public static int bus_station_merchant_unread_num;
    /**旅行社未读消息*/
    public static int travel_agent_merchant_unread_num;
    /**
     * Merchant sockets grouped by the name given to addSockets; that name is also the login type
     * socketLogin passes to loginByType. signOut empties it only after the sockets in it have been
     * closed.
     */
    public static Map<String, SocketList> socketUtilMap = new HashMap<>(); //多个socket连接
    public static SocketUtil sosSocketUtil; /** 用于发送紧急呼叫、消息等socket */
    public static SocketUtil sysSocketUtil; /** 用于发送系统相关socket */
    /**
     * Maps a merchant category label to a fixed type code, kept as a string and filled once by the
     * static block below.
     */
    public static Map<String, String> socketTypeMap = new HashMap<>();
    public static boolean WxLogin = true;

    static {
        socketTypeMap.put("酒店SASS", "4");
        socketTypeMap.put("美食SAAS", "256");
        socketTypeMap.put("景区SAAS", "1");
        socketTypeMap.put("社区SAAS", "128");
        socketTypeMap.put("车站SAAS", "2");
        socketTypeMap.put("旅行社SAAS", "2048");
    }

    /**
     * Writes num onto the first entry in each SocketList whose organizeRep Id equals
     * organizeRep.Id, so an organisation registered under two names is updated under both.
     * organizeRep and its Id must be non-null once any entry has an organizeRep, since Id is read
     * for the comparison. It is synchronized on the class like getTotalUnread, so the two never
     * run at the same time.
     */
    public synchronized static void setUnreadNum(Integer num, GetManagerOrganizeRep organizeRep) {
        if (socketUtilMap.size() <= 0) {
            return;
        }
        for (SocketList socketList : socketUtilMap.values()) {
            List<SocketList.SocketMap> socketMaps = socketList.getSocketMaps();
            if (socketMaps.size() <= 0) {
                continue;
            }
            for (SocketList.SocketMap socketMap : socketMaps) {
                if (socketMap.organizeRep != null
                        && organizeRep.Id.equals(socketMap.organizeRep.Id)) {
                    socketMap.organizeRep.setUnReadNum(num);
                    break;
                }
            }
        }
    }

    /**
     * Sums unReadNum over every entry registered under socketName, e.g. entries holding 3 and 2
     * give 5; an unknown name gives 0. It reads organizeRep on each entry, so every entry under
     * the name must carry one.
     */
    public static int getUnreadNum(String socketName) {
        int unreadNum = 0;
        SocketList socketList = socketUtilMap.get(socketName);
        if (socketList != null) {
            List<SocketList.SocketMap> socketMaps = socketList.getSocketMaps();
            for (SocketList.SocketMap socketMap : socketMaps) {
                unreadNum += socketMap.organizeRep.unReadNum;
            }
        }
        return unreadNum;
    }

    /**
     * Adds unReadNum across all names, skipping entries whose organizeRep is null; e.g. one list
     * holding 1 and 4 and another holding 2 yields 7.
     */
    public synchronized static int getTotalUnread() {
        if (socketUtilMap.size() <= 0) {
            return 0;
        }
        int unReadTotal = 0;
        for (SocketList socketList : socketUtilMap.values()) {
            List<SocketList.SocketMap> socketMaps = socketList.getSocketMaps();
            if (socketMaps.size() <= 0) {
                continue;
            }
            for (SocketList.SocketMap socketMap : socketMaps) {
                if (socketMap.organizeRep != null) {
                    unReadTotal += socketMap.organizeRep.unReadNum;
                }
            }
        }
        return unReadTotal;
    }
    						   
	/**
	 * Returns null instead of throwing when the package manager cannot find this app's own
	 * package.
	 */
	public static PackageInfo getAPPVersion(Context context) {
		PackageInfo pack = null;
		try {
			pack = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pack;
	}					   
								   
	/**
	 * 从本地存储加载用户信息及设备标识
	 */
	public static void createAndSet(Context context) {
		// Overwrites every in-memory login value from Preferences, even non-empty ones, whereas
		// getIDCodePaw fills only the empty ones.
		sm_ui_ID = Preferences.getUserId();
		sm_ui_UserCode = Preferences.getUserCode();
		sm_ui_Password = Preferences.getPassword();
		welcomeYanshi = Preferences.getWelcomeYanshi();
        contryID = Preferences.getContryID();

		// Both are read from the device on every call, and signOut does not clear them.
		MAC = MacUtil.getAdresseMAC(context);
        deviceId = MacUtil.getPhoneSign(context);

    }

	/**
	 * 内存中为空的用户信息从本地存储补全
	 */
	public static void getIDCodePaw(Context context){
		// A value that is null or empty is reloaded; one already set is kept even if it differs
		// from the stored value.
		if(TextUtils.isEmpty(sm_ui_ID)){
			sm_ui_ID = Preferences.getUserId();
		}
		if(TextUtils.isEmpty(sm_ui_UserCode)){
			sm_ui_UserCode = Preferences.getUserCode();
		}
		if(TextUtils.isEmpty(sm_ui_Password)){
			sm_ui_Password = Preferences.getPassword();
		}
		if(TextUtils.isEmpty(contryID)){
			contryID = Preferences.getContryID();
		}
		if(TextUtils.isEmpty(welcomeYanshi)){
			welcomeYanshi = Preferences.getWelcomeYanshi();
		}
	}

	/**
	 * 退出登录时清空
	 */
	public static void signOut(Context context) {
		// Clears the login identity in memory and then in Preferences; welcomeYanshi, MAC and
		// deviceId are kept.
		SysPar.userInfo = null;
		SysPar.hotelAuthInfo = null;
		SysPar.sm_ui_ID = "";
		SysPar.sm_ui_UserCode = "";
		SysPar.sm_ui_Password = "";
		SysPar.contryID = "";
		SysPar.unionid = "";
		SysPar.merchantMap.clear();
        Preferences.saveUserId("");
		Preferences.saveUserCode("");
		Preferences.savePassword("");
        Preferences.saveContryID("");
        DaemonUtil.controlMusicPlay(context, false);
        // Must run before socketUtilMap is cleared and the two socket fields are nulled, since it
        // reaches the sockets only through them; done later, the connections would leave the map
        // while still open.
        socketCloseProactive();
        NotificationUtil.clear(context);
        context.sendBroadcast(new Intent("com.qk.ACTION_USER_LOGOUT"));
        socketUtilMap.clear();
        SysPar.sosSocketUtil = null;
        SysPar.sysSocketUtil = null;
        choosedMerchant = null;
        SysPar.shopMerchant = "{}";
        chattingFriendId = "";
        hlyRefreshToken = null;
    }

	/**
	 * 服务器是否已给出可用的socket地址(ws:// 或 wss://)
	 */
	public static boolean hasServerWsurl() {
		return !TextUtils.isEmpty(wsurl) && (wsurl.startsWith("ws://") || wsurl.startsWith("wss://"));
	}

	/**
	 * 从登录返回的setting获取位置上传间隔
	 */
	public static int getLocationUploadInterval() {
		// A cached positive value is returned first. Otherwise the locationuploadinterval setting
		// is used only if it is all digits: "15" is cached and returns 15, while "-3", "15s" or a
		// missing user or setting return 5 uncached, so a later login can still set it. "0" passes
		// the check and returns 0 without being cached, and a digit string too large for int makes
		// parseInt throw NumberFormatException out of this method.
		if(SysPar.locationUploadInterval>0) return SysPar.locationUploadInterval;
		if(SysPar.userInfo !=null ){
			String str = SysPar.userInfo.getSettingValue("locationuploadinterval");
			if (!TextUtils.isEmpty(str) && str.matches("[0-9]+")) {
				SysPar.locationUploadInterval = Integer.parseInt(str);
				return SysPar.locationUploadInterval;
			}
		}
		return 5;
	}

    /**
     * 获取登录服务器的SysSetting表的key-value的value值
     */
    public static String getSettingValue(String key) {
        // Searches the settings field here rather than userInfo; the first entry with an equal key
        // wins, and a null or empty key, a null or empty list, or no match gives "" rather than
        // null.
        if (SysPar.settings != null && SysPar.settings.size() > 0 && !TextUtils.isEmpty(key)) {
            for (UserInfo.SysSetting sysSetting : SysPar.settings) {
                if (key.equals(sysSetting.getSos_sp_Key())) {
                    return sysSetting.getSos_sp_Valve();
                }
            }
        }
        return "";
    }

    public static void setSOSSocket(SocketUtil socket) {
        SysPar.sosSocketUtil = socket;
    }

    public static void setSYSSocket(SocketUtil socket) {
        SysPar.sysSocketUtil = socket;
    }

    /**
     * Appends each organizeRep to the SocketList for name, creating and storing the list on first
     * use, so repeated calls with the same name accumulate entries. The notification service is
     * started on every call, even for an empty list.
     */
    public static void addSockets(String name, List<GetManagerOrganizeRep> organizeReps) {
        for (GetManagerOrganizeRep organizeRep : organizeReps) {
            SocketList socketList = SysPar.socketUtilMap.get(name);
            if (socketList != null) {
                socketList.add(organizeRep);
            } else {
                socketList = new SocketList();
                socketList.add(organizeRep);
                SysPar.socketUtilMap.put(name, socketList);
            }
        }
        //开启通知服务
        Intent intent = new Intent(Utils.getContext(), NotificationService.class);
        // From Android 8 (O) on, a service may have to be started as a foreground service when the
        // app is in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.getContext().startForegroundService(intent);
        } else {
            Utils.getContext().startService(intent);
        }
    }

    //打开socket连接
    public static void socketConnect() {
        // Skips null or empty lists and entries without a socket, and calls connect only on
        // sockets not yet connected, so repeated calls leave live connections alone; the two
        // standalone sockets get the same check afterwards.
        for (SocketList socketList : SysPar.socketUtilMap.values()) {
            if (socketList == null || socketList.getSocketMaps() == null
                    || socketList.getSocketMaps().size() <= 0) {
                continue;
            }
            List<SocketList.SocketMap> socketMaps = socketList.getSocketMaps();
            for (SocketList.SocketMap socketMap : socketMaps) {
                if(socketMap.socketUtil == null) {
                    continue;
                }
                if(!socketMap.socketUtil.isWebSocketConnect()) {
                    socketMap.socketUtil.connect();
                }
            }
        }
        if (SysPar.sosSocketUtil != null && !SysPar.sosSocketUtil.isWebSocketConnect()) {
            SysPar.sosSocketUtil.connect();
        }
        if (SysPar.sysSocketUtil != null && !SysPar.sysSocketUtil.isWebSocketConnect()) {
            SysPar.sysSocketUtil.connect();
        }
    }

    //socket心跳
    public static void socketHeartBeat() {
        // Pings only connected sockets; unconnected ones are not reconnected here, which is left
        // to socketConnect.
        for (SocketList socketList : SysPar.socketUtilMap.values()) {
            if (socketList == null || socketList.getSocketMaps() == null
                    || socketList.getSocketMaps().size() <= 0) {
                continue;
            }
            List<SocketList.SocketMap> socketMaps = socketList.getSocketMaps();
            for (SocketList.SocketMap socketMap : socketMaps) {
                if(socketMap.socketUtil == null) {
                    continue;
                }
                if(!socketMap.socketUtil.isWebSocketConnect()) {
                    continue;
                }
                socketMap.socketUtil.heartBeat();
            }
        }
        if (SysPar.sosSocketUtil != null && SysPar.sosSocketUtil.isWebSocketConnect()) {
            SysPar.sosSocketUtil.heartBeat();
        }
        if (SysPar.sysSocketUtil != null && SysPar.sysSocketUtil.isWebSocketConnect()) {
            SysPar.sysSocketUtil.heartBeat();
        }
    }

    //socket连接登录
    public static void socketLogin() {
        // Iterates keys rather than values because each key is passed to loginByType as the login
        // type, along with the entry's organizeRep.
        Set<String> keys = SysPar.socketUtilMap.keySet();
        for (String key : keys) {
            SocketList socketList = SysPar.socketUtilMap.get(key);
            if (socketList == null || socketList.getSocketMaps() == null
                    || socketList.getSocketMaps().size() <= 0) {
                continue;
            }
            List<SocketList.SocketMap> socketMaps = socketList.getSocketMaps();
            for (SocketList.SocketMap socketMap : socketMaps) {
                if(socketMap.socketUtil == null) {
                    continue;
                }
                if(!socketMap.socketUtil.isWebSocketConnect()) {
                    continue;
                }
                socketMap.socketUtil.loginByType(key, socketMap.organizeRep);
            }
        }
        // The two standalone sockets log in with fixed type strings and no organizeRep.
        if (SysPar.sosSocketUtil != null && SysPar.sosSocketUtil.isWebSocketConnect()) {
            SysPar.sosSocketUtil.loginByType("台州SOS");
        }
        if (SysPar.sysSocketUtil != null && SysPar.sysSocketUtil.isWebSocketConnect()) {
            SysPar.sysSocketUtil.loginByType("全域惠乐游");
        }
    }

    //socket主动断开连接
    public static void socketCloseProactive() {
        // Closes connected sockets without removing them from socketUtilMap or nulling the
        // standalone fields; signOut does that afterwards.
        for (SocketList socketList : SysPar.socketUtilMap.values()) {
            if (socketList == null || socketList.getSocketMaps() == null
                    || socketList.getSocketMaps().size() <= 0) {
                continue;
            }
            List<SocketList.SocketMap> socketMaps = socketList.getSocketMaps();
            for (SocketList.SocketMap socketMap : socketMaps) {
                if(socketMap.socketUtil == null) {
                    continue;
                }
                if(!socketMap.socketUtil.isWebSocketConnect()) {
                    continue;
                }
                socketMap.socketUtil.closeSocketProactive();
            }
        }
        if (SysPar.sosSocketUtil != null && SysPar.sosSocketUtil.isWebSocketConnect()) {
            SysPar.sosSocketUtil.closeSocketProactive();
        }
        if (SysPar.sysSocketUtil != null && SysPar.sysSocketUtil.isWebSocketConnect()) {
            SysPar.sysSocketUtil.closeSocketProactive();
        }
    }
}
