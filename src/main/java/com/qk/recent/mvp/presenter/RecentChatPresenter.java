/*
 * Polls two HTTP services for recent alarm and person-to-person messages and publishes new ones on
 * LiveDataBus channels. Each request reuses the shared map: mapCommon clears it and adds session
 * fields, the caller adds query fields, and rb turns it into a JSON request body. Requests run on
 * an IO thread and responses are handled on the main thread. Each poll compares the last message's
 * time against the last one it published and stops unless that time is later. Person-to-person
 * results are regrouped into one ChatMessage list per conversation partner before they are posted.
 */
package com.qk.recent.mvp.presenter;

import android.text.TextUtils;

import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.constant.Constant;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.contact.FriendInfo;
import com.qk.recent.http.P2PQueryChatHistoryRep;
import com.qk.recent.http.RecentMsgRetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecentChatPresenter {
    /**
     * Each fetch method serializes this with rb before it returns, and the next mapCommon call
     * clears it.
     */
    protected Map<String, String> map = new HashMap<String, String>();
    /**
     * Starts empty, so the first non-empty time always compares greater; these strings are
     * compared as text, which orders correctly for fixed-width yyyy-MM-dd HH:mm:ss values.
     */
    String mLastAlarmMsgTime = "";
    String mLastP2PMsgTime = "";

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected RequestBody rb(Map<String, String> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapToJson(params));
    }

    /**
     * Builds a loose JSON-like string with unquoted keys; a "data" value that is itself an object is left unquoted.
     */
    private String mapToJson(Map<String, String> params) {
        Set<String> keys = params.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keys are written bare and values quoted, so key hours with value 24 becomes
            // hours:"24"; entries follow HashMap iteration order.
            stringBuilder.append(key + ":\"" + params.get(key) + "\"");
            if (iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("}");
        // Unquotes an embedded object, so data:"{...}" becomes data:{...}; the second replace
        // removes the quote after every closing brace, not only the one after data.
        return stringBuilder.toString().replace("data:\"{", "data:{").replace("}\"", "}");
    }

    /**
     * The token is added only when a user is logged in; without userInfo the request has no token
     * field.
     */
    protected void mapCommon() {
        map.clear();
        map.put("loginUserID", "YOUR_LOGIN_USER_ID");
        map.put("loginUserPass", "YOUR_LOGIN_PASSWORD");
        map.put("operateUserID", "7");
        map.put("operateUserName", "");
        map.put("pcName", "");
        map.put("mac", SysPar.MAC);
        map.put("deviceId", SysPar.deviceId);
        map.put("sysID", Constant.SYS_ID);
        map.put("appTypeID", "1");

        if (SysPar.userInfo != null) {
            map.put("token", SysPar.userInfo.getToken());
        }
    }

    public void getAlarmMsgs() {
        // Without a user ID no request is sent.
        if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
            return;
        }
        mapCommon();
        map.put("userID", SysPar.sm_ui_ID);
        map.put("hours", "24");
        map.put("isDelete", "0");

        RecentMsgRetrofitUtil.getAlarmService().getAlarMsgs(rb(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<ChatMessage>>>() {
                    @Override
                    public void call(BaseRep<List<ChatMessage>> repBaseRep) {
                        if (repBaseRep != null && "200".equals(repBaseRep.getResultcode())) {
                            if (repBaseRep.getData() != null && repBaseRep.getData().size() > 0) {
                                List<ChatMessage> messages = repBaseRep.getData();
                                // After the reverse, the element that came first in the response
                                // sits at the end, and its time is the one compared and stored.
                                Collections.reverse(messages);
                                // If the stored and new times are equal, for example both ending
                                // 10:05:00, compareTo returns 0 and nothing is posted.
                                if (mLastAlarmMsgTime.compareTo(messages.get(messages.size()-1).getSos_cm_CreateTime()) >= 0) {
                                    return;
                                }
                                mLastAlarmMsgTime = messages.get(messages.size()-1).getSos_cm_CreateTime();
                                // The flag is set before the list; LiveData setValue must run on
                                // the main thread, which observeOn guarantees here.
                                LiveDataBus.get().getChannel("HAVE_NEW_MSG", Boolean.class).setValue(true);
                                LiveDataBus.get().getChannel("alarm_new_msg", List.class).setValue(messages);
                            }
                        }
                    }
                });
    }

    public void getP2PMsgs() {
        if (SysPar.userInfo == null) {
            return;
        }
        // The logged-in user's ID is both the sender filter and the "my" side in
        // convert2DisplayMsg.
        String fromId = SysPar.userInfo.getTxl_ID();
        mapCommon();
        map.put("page", "1");
        // A single page of up to 10000 rows, so the whole window is fetched in one response.
        map.put("rows", "10000");
        map.put("sm_ci_FromID", fromId);
        Calendar calendar = Calendar.getInstance();
        map.put("sm_ci_Receive_end", dateFormat.format(calendar.getTime()));
        // Steps back one day; Calendar is lenient by default, so on the 1st, day 0 rolls over to
        // the last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        map.put("sm_ci_Receive_start", dateFormat.format(calendar.getTime()));
        RecentMsgRetrofitUtil.getP2PService().getP2PMsgs(rb(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<P2PQueryChatHistoryRep>>>() {

                    @Override
                    public void call(BaseRep<List<P2PQueryChatHistoryRep>> baseRep) {
                        if (baseRep != null && "200".equals(baseRep.getResultcode())) {
                            if (baseRep.getData() != null && baseRep.getData().size() > 0) {
                                List<P2PQueryChatHistoryRep> messages = baseRep.getData();
                                Collections.reverse(messages);
                                if (mLastP2PMsgTime.compareTo(messages.get(messages.size()-1).getSm_ci_Receive()) >= 0) {
                                    return;
                                }
                                mLastP2PMsgTime = messages.get(messages.size()-1).getSm_ci_Receive();
                                LiveDataBus.get().getChannel("HAVE_NEW_MSG", Boolean.class).setValue(true);
                                // Only the map grouped by partner is posted, not the raw list.
                                Map<FriendInfo, List<ChatMessage>> displayMap = convert2DisplayMsg(fromId,
                                        baseRep.getData());
                                LiveDataBus.get().getChannel("save_recent_msg", Map.class).setValue(displayMap);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private Map<FriendInfo, List<ChatMessage>> convert2DisplayMsg(String my, List<P2PQueryChatHistoryRep> data) {
        Map<FriendInfo, List<ChatMessage>> displayData = new HashMap<>();
        boolean isMine;
        for (P2PQueryChatHistoryRep item : data) {
            // The partner is the receiver unless the receiver is this user, in which case it is
            // the sender; concatenating with "" lets IDs compare as text, and a null ID becomes
            // "null".
            String friendId = "" + item.getSm_ci_ToID();
            if (my.equals("" + item.getSm_ci_ToID())) {
                friendId = "" + item.getSm_ci_FromID();
            }
            // Only the ID is set, so messages are grouped into one list only when FriendInfo's
            // equals and hashCode treat the two keys as equal.
            FriendInfo friendInfo = new FriendInfo("", "", friendId);
            List<ChatMessage> chatMessages = displayData.get(friendInfo);
            if (chatMessages == null) {
                chatMessages = new ArrayList<>();
                displayData.put(friendInfo, chatMessages);
            }
            ChatMessage message = new ChatMessage();
            isMine = my.equals("" + item.getSm_ci_FromID());
            message.setSos_cm_ID("" + item.getSm_ci_ID());
            message.setSos_cm_Content(item.getSm_ci_Content());
            message.setSos_cm_CreateTime(item.getSm_ci_Receive());
            // "right" marks messages this user sent; all others get type "0".
            message.setSos_cm_Type(isMine ? "right" : "0");
            message.setSos_cm_RdType("3");
            message.setSos_cm_Times("0");
            chatMessages.add(message);
        }
        return displayData;
    }
}
