/*
 * Shows one chat conversation. A presenter chosen from the "presenter" argument loads messages,
 * and this fragment turns them into display rows for a RecyclerView adapter. An input panel and a
 * message list panel share a Container built from the same account, chat type and friend.
 * onCreateView must run first: it picks the presenter and calls initial(), which wires the views,
 * triggers the first refresh, starts a 2-second polling task and subscribes to LiveDataBus
 * channels; onActivityCreated then builds the panels. Presenter results come back through
 * showChatMessage, and sends are handed to a thread pool and reported as accepted at once.
 */
package com.qk.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sos.adapter.ChatAdapter;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.model.AVStatusMsgRep;
import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sos.mvp.ChatView;
import com.evlevia.sos.mvp.contract.ChatContract;
import com.evlevia.sos.mvp.presenter.AlarmChatPresenter;
import com.evlevia.sos.mvp.presenter.P2pChatPresenter;
import com.evlevia.sos.mvp.presenter.SysChatPresenter;
import com.evlevia.sos.util.MediaManager;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.enity.FullImageInfo;
import com.evlevia.sosjj.enity.MessageInfo;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.qk.chat.action.AlbumAction;
import com.qk.chat.action.ShootingAction;
import com.qk.chat.action.TakePhotoAction;
import com.qk.chat.action.VideoCallAction;
import com.qk.chat.http.SendMessage;
import com.qk.common.base.BaseFragment;
import com.qk.common.constant.Constant;
import com.qk.common.http.BaseRep;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.Utils;
import com.qk.contact.FriendInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * 聊天
 */
public  class ChatFragment extends BaseFragment implements ModuleProxy, ChatView {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult forwards every result
     * to the input panel without checking it.
     */
    private static int REQUEST_PERMISSION_CODE = 0x02;

    /**
     * The whole array is requested whenever storage, camera or microphone is missing, so the
     * system dialog also covers phone state and location.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * LiveDataBus channel; the content of a MessageInfo posted here is inserted as a chat record
     * by inserMsgWithNotice.
     */
    public static final String INSER_NEW_MSG = "INSER_NEW_MSG";
    /**
     * convertMessage assigns LEFT when sos_cm_Type is "0" and RIGHT otherwise, and onVoiceClick
     * uses the type to pick left or right voice drawables.
     */
    public static final int CHAT_ITEM_TYPE_LEFT = 1; //消息列表：接收
    public static final int CHAT_ITEM_TYPE_RIGHT = 2;//消息列表：发出

    /**
     * Cached inflated view; onCreateView returns it unchanged on later calls, so the presenter and
     * observers are set up once per fragment instance.
     */
    private View rootView;
    private RecyclerView chat_list;
    private MessageListPanelEx messageListPanel;
    private InputPanel inputPanel;

    private ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * "0" selects the alarm presenter, "1" the system presenter and "2" the point-to-point
     * presenter; "2" also gets no extra input actions.
     */
    private String mChatType;
    String mAccount = "";
    private FriendInfo mFriendInfo;
    private SessionCustomization customization;

    /**
     * Raw messages in display order: load-more prepends an older page, and a refresh replaces the
     * whole list.
     */
    private List<ChatMessage> cmList = new ArrayList<>();
    /**
     * Rebuilt from cmList on every change; item-click callbacks index it with adapter positions,
     * so it must match what updateList gave the adapter.
     */
    private List<MessageInfo> messageInfos = new ArrayList<>();

    int animationRes = 0;
    /**
     * Still frame of the last voice bubble played, used to reset that bubble when another starts
     * or playback ends.
     */
    int res = 0;
    AnimationDrawable animationDrawable = null;
    private ImageView animView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Assigned only in onCreateView; it stays null for a missing or unknown chat type, and then
     * initial() never runs.
     */
    ChatContract.IChatPresenter chatPresenter;

    /**
     * 初始化
     */
    private void initial() {
        requestPermission();
        // Views and the adapter must exist before refresh() can deliver results to
        // showChatMessage.
        initView();
        initWidget();
        chatPresenter.refresh();
        chatPresenter.updateToRead();
        // Removing first keeps a second polling loop from stacking on top of a running one.
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, 100);

        sendSysMsgWithAVStatus();
        refreshNewMsgWithNotice();
        inserMsgWithNotice();
    }

    /**
     * 系统消息处理：通话状态反馈消息
     */
    private void sendSysMsgWithAVStatus() {
        // Each non-null call status is sent to the presenter; on result code "200" the tip content
        // of the first returned entry is inserted as a chat record.
        LiveDataBus.get().getChannel("callAckObserver", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer avStatus) {
                if (avStatus == null)
                    return;

                int av_status = avStatus.intValue();

                chatPresenter.getSysMsgWithAVStatus(av_status, new ApiCallback<BaseRep<List<AVStatusMsgRep>>>() {
                    @Override
                    public void onSuccess(BaseRep<List<AVStatusMsgRep>> result) {
                        if (result != null && "200".equals(result.getResultcode())) {
                            List<AVStatusMsgRep> list = result.getData();
                            // An empty or null list inserts nothing.
                            if (list != null && list.size() > 0) {
                                AVStatusMsgRep bean = list.get(0);
                                chatPresenter.insertResourceRecord(bean.getSos_st_TipContent());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Timber.i(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }, false);
    }

    private void initView() {

        chat_list = rootView.findViewById(R.id.messageListView);
        // Auto load-more is off; pulling the refresh header loads older messages through loadMore,
        // and finishReresh ends the spinner.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                chatPresenter.loadMore();
            }
        });

    }


    private void initWidget() {
        chatAdapter = new ChatAdapter(mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        chat_list.setLayoutManager(layoutManager);
        chat_list.setAdapter(chatAdapter);
        // Pending work on the adapter's handler is dropped when a drag starts; when scrolling
        // stops, all rows are also rebound.
        chat_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        chatAdapter.handler.removeCallbacksAndMessages(null);

                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:

                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        chatAdapter.addItemClickListener(itemClickListener);
    }

    /**
     * Positions come from the adapter and index messageInfos, which holds the same items in the
     * same order after updateList.
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        public @Override
        void onImageClick(View view, int position) {
            // Passes the thumbnail's on-screen rectangle and URL to the full-screen page; a
            // 200×150 view at (40, 600) gives locationX 40, locationY 600, width 200, height 150.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            FullImageInfo fullImageInfo = new FullImageInfo();
            fullImageInfo.setLocationX(location[0]);
            fullImageInfo.setLocationY(location[1]);
            fullImageInfo.setWidth(view.getWidth());
            fullImageInfo.setHeight(view.getHeight());
            fullImageInfo.setImageUrl(messageInfos.get(position).getImageUrl());
            ARouter.getInstance().build("/sosjj/FullImageActivity")
                    .withParcelable("data", fullImageInfo)
                    .navigation();
        }

        public @Override
        void onVideoClick(View view, int position) {
            // The URL is handed over through the global SysPar.videoUrl, not as a route extra.
            SysPar.videoUrl = messageInfos.get(position).getVideoUrl();
            ARouter.getInstance().build("/sosjj/VideoViewActivity").navigation();
        }

        public @Override
        void onVoiceClick(ImageView imageView, int position) {
            // Returns the previously playing bubble to its still frame, so only one bubble
            // animates at a time.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
            // For a type other than the two constants, animationRes and res keep their values from
            // the previous click.
            switch (messageInfos.get(position).getType()) {
                case CHAT_ITEM_TYPE_LEFT:
                    animationRes = R.drawable.msg_voice_left;
                    res = R.drawable.icon_voice_left3;
                    break;
                case CHAT_ITEM_TYPE_RIGHT:
                    animationRes = R.drawable.msg_voice_right;
                    res = R.drawable.icon_voice_right3;
                    break;
            }
            animView = imageView;
            animView.setImageResource(animationRes);
            // The cast depends on msg_voice_left and msg_voice_right inflating as
            // AnimationDrawable.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();

            // On completion the still frame is restored on whatever view animView refers to at
            // that moment.
            MediaManager.playSound(messageInfos.get(position).getFilepath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animView.setImageResource(res);
                }
            });
        }

        @Override
        public void onHeaderClick(View view, int position) {
            // Same as onImageClick, but opens the sender's avatar URL.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            FullImageInfo fullImageInfo = new FullImageInfo();
            fullImageInfo.setLocationX(location[0]);
            fullImageInfo.setLocationY(location[1]);
            fullImageInfo.setWidth(view.getWidth());
            fullImageInfo.setHeight(view.getHeight());
            fullImageInfo.setImageUrl(messageInfos.get(position).getHeader());
            ARouter.getInstance().build("/sosjj/FullImageActivity")
                    .withParcelable("data", fullImageInfo)
                    .navigation();
        }
    };

    /**
     * Creation time of the newest message shown; showChatMessage skips rebuilding when the newest
     * time equals oldtime. The initial "1" is overwritten before it is compared.
     */
    private volatile String newtime = "1", oldtime = "";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Runs 100 ms after initial() and then every 2 seconds. Offline, each tick shows a toast.
     * Online, it refreshes only when SysPar.isNeedGetChatMessage is set, and it clears the flag
     * first so one signal causes one refresh.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            if (!SysPar.isOnNet) {
                toast(getString(R.string.msg_network_unavailable));
            } else {
                if (SysPar.isNeedGetChatMessage) {
                    SysPar.isNeedGetChatMessage = false;
                    chatPresenter.refresh();
                }
            }
            // Reposts itself on every path; only onDestroy stops the loop.
            mHandler.postDelayed(this, 2000);
        }
    };


    /**
     * Formats the current time with the default locale and time zone.
     */
    private String getTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 收到新消息通知后插入消息记录
     */
    private void inserMsgWithNotice() {
        LiveDataBus.get().getChannel(INSER_NEW_MSG, MessageInfo.class).observe(this, new Observer<MessageInfo>() {
            @Override
            public void onChanged(MessageInfo messageInfo) {
                chatPresenter.insertResourceRecord(messageInfo.getContent());
            }
        }, false);
    }

    /**
     * 收到新消息通知后重新刷新列表
     */
    private void refreshNewMsgWithNotice() {
        LiveDataBus.get().getChannel("HAVE_NEW_MSG", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The posted value is ignored; any post triggers a reload.
                chatPresenter.refresh();
            }
        }, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the task would keep reposting itself after the fragment is destroyed.
        mHandler.removeCallbacks(task);
    }

    private void requestPermission() {

        // Runtime checks run only on API levels above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            // Each of the three checks that fails issues its own request for the full array.
            int storage = ActivityCompat.checkSelfPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            //没有权限
            if (storage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }

            int camera = ActivityCompat.checkSelfPermission(mActivity, "android.permission.CAMERA");
            //没有权限
            if (camera != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }

            int microphone = ActivityCompat.checkSelfPermission(mActivity, "android.permission.RECORD_AUDIO");
            //没有权限
            if (microphone != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        toast(msg);
    }

    @Override
    public synchronized void showChatMessage(boolean isLoadMore, List<ChatMessage> chatMessages) {
        if (isLoadMore) {
            cmList.addAll(0, chatMessages);
            messageInfos.clear();
            messageInfos.addAll(convertMessage(cmList));
            updateList();
            // Scrolls to the last row of the prepended page; 20 older messages give position 19,
            // and an empty page gives 0.
            int size = ((chatMessages.size() - 1) < 0) ? 0 : (chatMessages.size() - 1);
            chat_list.scrollToPosition(size);

            return;
        }

        if (chatMessages != null && chatMessages.size() > 0) {
            // Adopts the presenter's list object itself, so later load-more pages are prepended
            // into that same list.
            this.cmList = chatMessages;
            newtime = cmList.get(cmList.size() - 1).getSos_cm_CreateTime();
            // The same newest time means nothing new arrived, so marking read and rebuilding are
            // skipped; a poll returning the same messages does nothing.
            if (newtime.equals(oldtime)) {
                return;
            }
            oldtime = newtime;
            // Publishes which friend and newest message were read, then has the presenter mark the
            // conversation as read.
            LiveDataBus.get().getChannel("chat_make_msg_read", Pair.class).setValue(new Pair<>(mFriendInfo, cmList.get(cmList.size() - 1)));
            chatPresenter.updateToRead();
            messageInfos.clear();
            messageInfos.addAll(convertMessage(cmList));
            updateList();

            // getCount() - 1 is the newest message at the bottom.
            chat_list.scrollToPosition(chatAdapter.getCount() - 1);
        } else {// 没有消息时清空列表
            // Clearing oldtime lets the next non-empty result redisplay whatever its newest time
            // is.
            oldtime = "";
            chatAdapter.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies messageInfos into the adapter and rebinds every row.
     */
    private void updateList() {
        chatAdapter.clear();
        chatAdapter.addAll(messageInfos);
        chatAdapter.notifyDataSetChanged();
    }

    /*
     *把ChatMessage转换为本UI能展示的MessageInfo
     */
    private List<MessageInfo> convertMessage(List<ChatMessage> cmList) {
        List<MessageInfo> messageInfas = new ArrayList<>();
        for (ChatMessage cm : cmList) {
            MessageInfo mf = new MessageInfo();
            mf.setActualTime(cm.getTime());
            // From a "yyyy-MM-ddTHH:mm:ss" timestamp, characters 5 to 15 are "MM-ddTHH:mm", shown
            // as "MM-dd HH:mm"; shorter strings throw.
            mf.setTvTime(cm.getSos_cm_CreateTime().substring(5, 16).replace("T", " "));
            mf.setHeader(cm.getSos_cm_HeadImage());
            // An unknown type sets no media field, leaving only time, header and side.
            switch (cm.getSos_cm_RdType()) {
                case "1": //视频
                    mf.setVideoUrl(cm.getSos_cm_Content());
                    break;
                case "2": //图片
                    mf.setImageUrl(cm.getSos_cm_Content());
                    break;
                case "3": //文本
                    mf.setContent(cm.getSos_cm_Content());
                    break;
                case "4": //语音
                    mf.setFilepath(cm.getSos_cm_Content());
                    // Voice duration is parsed from sos_cm_Times; a non-numeric value throws
                    // NumberFormatException.
                    mf.setVoiceTime(Long.parseLong(cm.getSos_cm_Times()));
                    break;
            }
            // Sender type "0" is a received message; any other value, including null, is drawn as
            // sent.
            if ("0".equals(cm.getSos_cm_Type()))
                mf.setType(CHAT_ITEM_TYPE_LEFT);
            else
                mf.setType(CHAT_ITEM_TYPE_RIGHT);
            messageInfas.add(mf);
        }
        return messageInfas;
    }

    @Override
    public void showInsertResourceRecord() {
        // refreshNewMsgWithNotice observes this channel and reloads the list.
        LiveDataBus.get().getChannel("HAVE_NEW_MSG").setValue(true);
    }

    @Override
    public String getAcccountForQueryWangyiAccount() {
        return mAccount;
    }

    @Override
    public FriendInfo getmFriendInfo() {
        return mFriendInfo;
    }

    public @Override
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // A reused root view keeps its existing presenter and panels, so setup is not repeated.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.chat_main_fragment, null);
        ButterKnife.bind(this, rootView);
        // 获取传入的参数：聊天类型、账户、好友信息
        Bundle bundle = getArguments();
        // Without arguments no presenter is chosen and initial() never runs.
        if (bundle == null) {
            return rootView;
        }
        mChatType = bundle.getString("presenter");
        mAccount = bundle.getString("chat_account");
        mFriendInfo = bundle.getParcelable("chat_friend_info");

        switch (mChatType) {
            case "0": //预警
                chatPresenter = new AlarmChatPresenter(this);
                // Opening an alarm chat marks the police channel as read and resets the alarm
                // unread count to "0".
                LiveDataBus.get().getChannel("chat_make_msg_read", Pair.class).setValue(
                        new Pair<>(Constant.SOS_POLICE_INFO, null));
                LiveDataBus.get().getChannel("update_alarm_unread_num", String.class).setValue("0");
                break;
            case "1": // 系统
                chatPresenter = new SysChatPresenter(this);
                break;
            case "2": // 点对点
                chatPresenter = new P2pChatPresenter(this);
                break;

            default:
                break;
        }
        if (chatPresenter != null) {
            initial();
            // System parameters are queried only while SysPar.filesvurl is empty.
            if (TextUtils.isEmpty(SysPar.filesvurl)) {
                chatPresenter.querySysParam();
            }
        }

        return rootView;
    }

    public boolean onBackPressed() {
        // Collapsing the input panel takes priority; only if nothing collapsed does the list panel
        // handle back. Both panels come from onActivityCreated.
        return inputPanel.collapse(true) || messageListPanel.onBackPressed();
    }

    /**
     * The first call creates both panels around the shared chatAdapter; later calls reload them
     * with a fresh Container, because the cached root view keeps the old panels.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // message list panel
        Container container = new Container(getActivity(), mAccount,
                this, true, mChatType, mFriendInfo);

        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, chatAdapter);
        } else {
            messageListPanel.reload(container);
        }
        // input bar
        if (inputPanel == null) {
            // Point-to-point chats get an empty action list; others get album, photo, shooting and
            // video-call actions.
            List<BaseAction> actionList = "2".equals(mChatType) ? new ArrayList<BaseAction>() : getActionList();
            inputPanel = new InputPanel(container, rootView, actionList);
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }
    }

    @Override
    public boolean sendMessage(final SendMessage msg) {


        // The presenter's send runs on the thread pool and exceptions are only logged, so true
        // means the send was queued, not delivered.
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    chatPresenter.sendMessage(msg);
                } catch (Exception e) {
                    Timber.i(e);
                }
            }
        });

        return true;
    }

    @Override
    public ChatContract.IChatPresenter getPresenter() {
        return chatPresenter;
    }

    @Override
    public void onInputPanelExpand() {
        // Keeps the newest message visible when the input panel opens.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onItemFooterClick(SendMessage sendMessage) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both panels see every result, the input panel first.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to the input panel.
        inputPanel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();

        actions.add(new AlbumAction());
        actions.add(new TakePhotoAction());
        actions.add(new ShootingAction());
        actions.add(new VideoCallAction());
        // Customization actions are appended after the four built-in ones.
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }

        return actions;
    }

    @Override
    public void finishReresh() {
        // Ends both the pull-to-refresh and load-more states, whichever is active.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
