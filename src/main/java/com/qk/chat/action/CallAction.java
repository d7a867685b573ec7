/*
 * Starts outgoing calls from a chat panel action. selectJieAccid branches on the container's chat
 * type. For type "0" it first asks the presenter for the account to call and opens the call screen
 * only if the reply carries a code. For other types it opens the call screen directly to the chat
 * friend's account. Both routes build the same caller-side request message from the global user
 * info. selectJieAccid_back instead passes the looked-up IM account to a call method found by
 * reflection.
 */
package com.qk.chat.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.ui.fragment.JieAccid;
import com.evlevia.sosjj.common.SysPar;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.qk.chat.http.TRTCMessage;
import com.qk.common.base.AbCallback;

import java.lang.reflect.Method;

import es.dmoral.toasty.Toasty;

public class CallAction extends BaseAction {

    protected CallAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    public void selectJieAccid(int callType) {
        if ("0".equals(getContainer().chatType)) {
            alarmCall();
        } else {
            // The room id is the current user's id parsed as an integer, so a null or non-numeric
            // id throws NumberFormatException here; true marks a video call.
            TRTCMessage trtcMessage = new TRTCMessage(true, Integer.valueOf(SysPar.sm_ui_ID), SysPar.sm_ui_ID, TRTCMessage.Action.REQUEST_CHAT);
            // Without logged-in user details the sender name, nick and avatar stay null, but the
            // call screen still opens.
            if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null) {
                trtcMessage.senderName = SysPar.userInfo.getHlyuser().getSm_ui_FactName();
                trtcMessage.senderNick = SysPar.userInfo.getHlyuser().getSm_ui_Name();
                trtcMessage.senderAvatarUrl = SysPar.userInfo.getHlyuser().getSm_ui_HeadImage();
            }
            // NEW_TASK allows starting from a non-activity context; SINGLE_TOP reuses a call
            // screen already on top instead of stacking another.
            ARouter.getInstance().build("/chat/CallActivity").withBoolean("isCaller", true).withString("friendId", getContainer().friendInfo.getAccount()).withParcelable("data", trtcMessage).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
        }

    }

    private void alarmCall() {

        // Asynchronous; only onSuccess is handled here, so the call screen opens later, when the
        // reply arrives.
        getContainer().proxy.getPresenter().queryWangyiAccount(getContainer().account, new AbCallback<JieAccid>() {
            @Override
            public void onSuccess(JieAccid jieAccid) {
                // Only a non-empty code counts as someone to call; a null reply, missing data or
                // empty code all fall through to the toast.
                if (jieAccid != null && jieAccid.getData() != null && !TextUtils.isEmpty(jieAccid.getData().getSos_pr_Code())) {
                    TRTCMessage trtcMessage = new TRTCMessage(true, Integer.valueOf(SysPar.sm_ui_ID), SysPar.sm_ui_ID, TRTCMessage.Action.REQUEST_CHAT);
                    if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null) {
                        trtcMessage.senderName = SysPar.userInfo.getHlyuser().getSm_ui_FactName();
                        trtcMessage.senderNick = SysPar.userInfo.getHlyuser().getSm_ui_Name();
                        trtcMessage.senderAvatarUrl = SysPar.userInfo.getHlyuser().getSm_ui_HeadImage();
                    }
                    ARouter.getInstance().build("/chat/CallActivity").withBoolean("isCaller", true).withString("friendId", jieAccid.getData().getSos_pr_Code()).withParcelable("data", trtcMessage).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
                } else {
                    String message = "没有可接听警员";
                    // The server's result text replaces the default message when it is present.
                    if(jieAccid != null && !TextUtils.isEmpty(jieAccid.getResultcontent())){
                        message = jieAccid.getResultcontent();
                    }
                    Toasty.info(getContainer().activity, message).show();
                }
            }
        });

    }

    public void selectJieAccid_back(int callType) {

        getContainer().proxy.getPresenter().queryWangyiAccount(getContainer().account, new AbCallback<JieAccid>() {
            @Override
            public void onSuccess(JieAccid jieAccid) {
                // A reply without data is dropped with no feedback to the user.
                if (jieAccid != null && jieAccid.getData() != null) {
                    showSelectJieAccid(jieAccid.getData(), callType);
                }
            }
        });

    }

    public void showSelectJieAccid(JieAccid.sos_JieAccid sos_JieAccid, int callType) {
        call(sos_JieAccid.getSos_pr_ImAccid(), callType);
    }

    private void call(String callee, Integer callType) {
        try {
            // The call helper is found by class name and invoked on a fresh instance each time. If
            // the class or method is absent or the call throws, the exception is only printed and
            // no call starts. callType is declared Integer to match the looked-up signature.
            Class clazz = Class.forName("com.qk.chat.util.NimUtil");
            Method initMethod = clazz.getMethod("call", Activity.class, String.class, Integer.class);
            Object object = clazz.newInstance();
            initMethod.invoke(object, getActivity(), callee, callType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick() {
    }
}
