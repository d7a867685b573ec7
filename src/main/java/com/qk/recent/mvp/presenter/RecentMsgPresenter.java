package com.qk.recent.mvp.presenter;

import android.text.TextUtils;

import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.constant.Constant;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.contact.FriendInfo;
import com.qk.contact.db.ContactDao;
import com.qk.recent.db.RecentMsg;
import com.qk.recent.db.RecentMsgDao;
import com.qk.recent.mvp.contract.RecentMsgContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * 最近消息：报警聊天和好友会话的最新一条、未读数，存在 RecentMsgDao；读库写库都在同一个后台线程，按先后进行
 */
public class RecentMsgPresenter extends BasePresenter<RecentMsgContract.Model, RecentMsgContract.View> {
    @Inject
    RecentMsgDao recentMsgDao;
    @Inject
    ContactDao contactDao;

    @Inject
    public RecentMsgPresenter(RecentMsgContract.Model model, RecentMsgContract.View rootView) {
        super(model, rootView);
    }

    private String owner() {
        return SysPar.userInfo == null ? "" : SysPar.userInfo.getTxl_ID();
    }

    /** 在后台线程改库，再把全部会话交给界面；一次一个，界面最后收到的就是最新的 */
    private void update(final Runnable change) {
        if (TextUtils.isEmpty(owner())) return;
        final String owner = owner();
        Observable.fromCallable(new Callable<List<RecentMsg>>() {
            @Override
            public List<RecentMsg> call() {
                if (change != null) change.run();
                return recentMsgDao.loadAll(owner);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<RecentMsg>>() {
                    @Override
                    public void call(List<RecentMsg> msgs) {
                        if (mRootView != null) mRootView.showRecentMsgs(msgs);
                    }
                });
    }

    public void loadRecentMsgs() {
        update(null);
    }

    /** 报警聊天的消息（新旧顺序不限） */
    public void saveAlarmMsgs(final List<ChatMessage> messages) {
        final String owner = owner();
        update(new Runnable() {
            @Override
            public void run() {
                save(owner, Constant.SOS_POLICE_INFO, "警员", null, messages);
            }
        });
    }

    /** 好友的消息，按好友分好 */
    public void saveP2PMsgs(final Map<FriendInfo, List<ChatMessage>> messages) {
        final String owner = owner();
        update(new Runnable() {
            @Override
            public void run() {
                List<String> accounts = new ArrayList<>();
                for (FriendInfo f : messages.keySet()) accounts.add(f.getAccount());
                List<FriendInfo> known = contactDao.getFriendInfo(owner, accounts);
                for (Map.Entry<FriendInfo, List<ChatMessage>> e : messages.entrySet()) {
                    FriendInfo info = e.getKey();
                    int i = known.indexOf(info);
                    if (i >= 0) info = known.get(i);
                    save(owner, info.getAccount(), TextUtils.isEmpty(info.getNick()) ? info.getAccount() : info.getNick(),
                            info.getHeadUrl(), e.getValue());
                }
            }
        });
    }

    private void save(String owner, String account, String nick, String headUrl, List<ChatMessage> messages) {
        if (messages == null || messages.isEmpty()) return;
        RecentMsg msg = recentMsgDao.get(owner, account);
        if (msg == null) {
            msg = new RecentMsg();
            msg.ownerId = owner;
            msg.account = account;
            msg.readTime = "";
        }
        msg.nick = nick;
        msg.headUrl = headUrl;
        ChatMessage newest = null;
        int unread = 0;
        for (ChatMessage m : messages) {
            String time = m.getSos_cm_CreateTime() == null ? "" : m.getSos_cm_CreateTime();
            if (newest == null || time.compareTo(newest.getSos_cm_CreateTime()) >= 0) newest = m;
            if ("0".equals(m.getSos_cm_Type()) && time.compareTo(msg.readTime) > 0) unread++;
        }
        msg.time = newest.getSos_cm_CreateTime();
        msg.content = summary(newest);
        msg.unread = unread;
        recentMsgDao.updateOrAdd(msg);
    }

    private static String summary(ChatMessage m) {
        switch (m.getSos_cm_RdType() == null ? "" : m.getSos_cm_RdType()) {
            case "1":
                return "[视频]";
            case "2":
                return "[图片]";
            case "4":
                return "[语音]";
            default:
                return m.getSos_cm_Content();
        }
    }

    /** 打开了这个会话：读到最新一条，或聊天里显示的更新的一条（shownTime，可为 null） */
    public void markRead(final String account, final String shownTime) {
        final String owner = owner();
        update(new Runnable() {
            @Override
            public void run() {
                RecentMsg msg = recentMsgDao.get(owner, account);
                if (msg == null) return;
                msg.readTime = shownTime != null && shownTime.compareTo(msg.time) > 0 ? shownTime : msg.time;
                msg.unread = 0;
                recentMsgDao.updateOrAdd(msg);
            }
        });
    }

    /** 删了好友：去掉他的会话 */
    public void delete(final String account) {
        final String owner = owner();
        update(new Runnable() {
            @Override
            public void run() {
                recentMsgDao.delete(owner, account);
            }
        });
    }
}
