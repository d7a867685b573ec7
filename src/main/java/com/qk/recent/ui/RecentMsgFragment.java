/*
 * Builds its view once and injects RecentMsgPresenter through Dagger. It then asks the presenter
 * to load stored conversations while a main-thread Handler keeps asking RecentChatPresenter to
 * fetch alarm and peer messages. New messages, read marks and friend deletions arrive on
 * LiveDataBus channels and are handed to the presenter, which answers through showRecentMsgs. That
 * method replaces the msgs list the adapter reads and publishes the unread sum. Tapping a row
 * routes to the chat screen, with arguments chosen by whether the row's account equals the
 * police-info constant.
 */
package com.qk.recent.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evlevia.sos.model.ChatMessage;
import com.qk.common.base.BaseFragment;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.contact.FriendInfo;
import com.qk.recent.R;
import com.qk.recent.db.RecentMsg;
import com.qk.recent.mvp.DaggerRecentMsgComponent;
import com.qk.recent.mvp.RecentMsgModule;
import com.qk.recent.mvp.contract.RecentMsgContract;
import com.qk.recent.mvp.presenter.RecentChatPresenter;
import com.qk.recent.mvp.presenter.RecentMsgPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息：报警聊天和好友的会话，每 10 秒取一次新消息；未读总数发到 recent_msg_unread_num（标签上的角标）
 */
public class RecentMsgFragment extends BaseFragment<RecentMsgPresenter> implements RecentMsgContract.View {
    public static final String UNREAD_NUM = "recent_msg_unread_num";
    /**
     * Delay between the end of one poll and the next; the first poll runs at once from
     * onCreateView.
     */
    private static final long POLL_MS = 10000;

    private View rootView;
    /**
     * Backing list for the adapter; only showRecentMsgs changes it, and each change is followed by
     * notifyDataSetChanged on the main thread.
     */
    private final List<RecentMsg> msgs = new ArrayList<>();
    private RecyclerView.Adapter<Holder> adapter;
    /**
     * Created directly rather than injected; the poll runnable is its only user in this class.
     */
    private final RecentChatPresenter recentChatPresenter = new RecentChatPresenter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so polling goes on until onDestroy removes it from the
     * handler.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            recentChatPresenter.getAlarmMsgs();
            recentChatPresenter.getP2PMsgs();
            handler.postDelayed(this, POLL_MS);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips re-injection, re-observing and starting a second poll
        // chain when the view is requested again.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.recent_msg_fragment, null);
        // Injection has to come before observe() and loadRecentMsgs(), because both use
        // mPresenter.
        DaggerRecentMsgComponent.builder().recentMsgModule(new RecentMsgModule(this)).build().inject(this);
        RecyclerView list = rootView.findViewById(R.id.recent_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter = new RecyclerView.Adapter<Holder>() {
            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_msg_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Holder h, int position) {
                final RecentMsg m = msgs.get(position);
                h.nick.setText(m.nick);
                h.content.setText(m.content);
                // Times of 16 or more characters keep characters 5 to 15 with T turned into a
                // space, so the form yyyy-MM-ddTHH:mm:ss becomes MM-dd HH:mm; null or shorter
                // values are shown unchanged.
                h.time.setText(m.time == null || m.time.length() < 16 ? m.time : m.time.substring(5, 16).replace("T", " "));
                h.unread.setText(String.valueOf(m.unread));
                h.unread.setVisibility(m.unread > 0 ? View.VISIBLE : View.GONE);
                Glide.with(h.itemView).load(m.headUrl).placeholder(R.drawable.ct_friend).error(R.drawable.ct_friend).into(h.avatar);
                // m is captured on every bind, so a recycled holder always opens its current row.
                h.itemView.setOnClickListener(v -> open(m));
            }

            @Override
            public int getItemCount() {
                return msgs.size();
            }
        });
        observe();
        mPresenter.loadRecentMsgs();
        // Removing any pending run first means only one poll chain exists, even if this point is
        // reached again.
        handler.removeCallbacks(poll);
        handler.post(poll);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private void observe() {
        // Channel payloads are cast without checks, so publishers must send a List of ChatMessage
        // here.
        LiveDataBus.get().getChannel("alarm_new_msg", List.class).observe(this, new Observer<List>() {
            @Override
            public void onChanged(List list) {
                if (list != null) mPresenter.saveAlarmMsgs((List<ChatMessage>) list);
            }
        }, false);
        // Publishers must send a Map from FriendInfo to lists of ChatMessage; the cast is not
        // checked.
        LiveDataBus.get().getChannel("save_recent_msg", Map.class).observe(this, new Observer<Map>() {
            @Override
            public void onChanged(Map map) {
                if (map != null) mPresenter.saveP2PMsgs((Map<FriendInfo, List<ChatMessage>>) map);
            }
        }, false);
        // A Pair whose first value is not a FriendInfo is treated as the alarm chat, and a second
        // value that is not a ChatMessage passes a null time to markRead.
        LiveDataBus.get().getChannel("chat_make_msg_read", Pair.class).observe(this, new Observer<Pair>() {
            @Override
            public void onChanged(Pair pair) {
                if (pair == null) return;
                // 报警聊天发的是 Constant.SOS_POLICE_INFO，好友聊天发的是 FriendInfo
                mPresenter.markRead(pair.first instanceof FriendInfo ? ((FriendInfo) pair.first).getAccount() : Constant.SOS_POLICE_INFO,
                        pair.second instanceof ChatMessage ? ((ChatMessage) pair.second).getSos_cm_CreateTime() : null);
            }
        }, false);
        LiveDataBus.get().getChannel("update_friend_delete_status", Pair.class).observe(this, new Observer<Pair>() {
            @Override
            public void onChanged(Pair pair) {
                // Only a FriendInfo paired with Boolean.TRUE deletes the conversation; a null or
                // false second value is ignored.
                if (pair != null && Boolean.TRUE.equals(pair.second) && pair.first instanceof FriendInfo) {
                    mPresenter.delete(((FriendInfo) pair.first).getAccount());
                }
            }
        }, false);
    }

    private void open(RecentMsg m) {
        // Calling equals on the constant tolerates a null account, which then takes the
        // friend-chat branch.
        if (Constant.SOS_POLICE_INFO.equals(m.account)) {
            // The police-info row passes only presenter "0". Other rows pass "2" together with the
            // account and a FriendInfo rebuilt from the row's nick, head URL and account.
            ARouter.getInstance().build("/chat/ChatActivity").withString("presenter", "0").navigation();
        } else {
            ARouter.getInstance().build("/chat/ChatActivity").withString("presenter", "2")
                    .withString("chat_account", m.account)
                    .withParcelable("chat_friend_info", new FriendInfo(m.nick, m.headUrl, m.account))
                    .navigation();
        }
    }

    @Override
    public void showRecentMsgs(List<RecentMsg> list) {
        // The caller's rows are copied into msgs. The unread total is published even when it is
        // zero, so the badge clears; for example, rows with 2, 0 and 3 unread publish 5.
        msgs.clear();
        msgs.addAll(list);
        adapter.notifyDataSetChanged();
        int unread = 0;
        for (RecentMsg m : list) unread += m.unread;
        LiveDataBus.get().getChannel(UNREAD_NUM, Integer.class).setValue(unread);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll chain; without this the Handler would keep calling the presenter after
        // the fragment is destroyed.
        handler.removeCallbacks(poll);
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick, content, time, unread;

        Holder(View v) {
            super(v);
            avatar = v.findViewById(R.id.recent_avatar);
            nick = v.findViewById(R.id.recent_nick);
            content = v.findViewById(R.id.recent_content);
            time = v.findViewById(R.id.recent_time);
            unread = v.findViewById(R.id.recent_unread);
        }
    }
}
