/*
 * Opens a chat screen whose presenter, account and title are picked from the "presenter" intent
 * extra, then hosts a ChatFragment given the same account, friend info and mode in its arguments.
 * Codes "0" and "1" use the user's own ID with alarm or system presenters, while "2" and "3" chat
 * with a given account through the P2P presenter. Back presses and activity results go to the
 * fragment first, and the options menu clears history or opens alarm and location screens. The
 * view callbacks hand the account and friend info to the presenter and show failures as toasts.
 */
package com.qk.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sos.mvp.ChatView;
import com.evlevia.sos.mvp.contract.ChatContract;
import com.evlevia.sos.mvp.presenter.AlarmChatPresenter;
import com.evlevia.sos.mvp.presenter.P2pChatPresenter;
import com.evlevia.sos.mvp.presenter.SysChatPresenter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.contact.FriendInfo;

import java.lang.reflect.Method;
import java.util.List;

import timber.log.Timber;

@Route(path = "/chat/ChatActivity")
public class ChatActivity extends BaseActivity implements ChatView{
    private static final String TAG = "ChatActivity";
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.headerView)
    @Nullable
    HeaderView headerView;
    /**
     * Stays null for an unknown code, in which case onCreate stops before building the toolbar and
     * fragment.
     */
    private ChatContract.IChatPresenter chatPresenter;
    private ChatFragment messageFragment;
    private String mTitle;
    private String account;
    private FriendInfo friendInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, R.color.cm_colorPrimary);
        setContentView(R.layout.chat_main_activity);
        ButterKnife.bind(this);

        String shiftbase;
        Intent intent = getIntent();
        if (intent == null)
            return;
        shiftbase = intent.getStringExtra("presenter");
        switch (shiftbase) {
            case "0":
                /*
                0 报警聊天
                 */
                account = SysPar.sm_ui_ID;
                chatPresenter = new AlarmChatPresenter(this);
                mTitle = "警员";
                break;
            case "1":
                /*
                1 系统通知
                 */
                account = SysPar.sm_ui_ID;
                chatPresenter = new SysChatPresenter(this);
                mTitle = "系统通知";

                break;
                
            case "2":
                /*
                2 网易聊天
                 */
                account = intent.getStringExtra("chat_account");
                friendInfo = intent.getParcelableExtra("chat_friend_info");
                chatPresenter = new P2pChatPresenter(this);
                // Falls back to the raw account as the title when no friend info was passed.
                mTitle = friendInfo != null ? friendInfo.getNick() : account;

                break;
            // Same setup as code "2", plus storing the cssInfo extra before opening the chat.
            case "3":
                /*
                3 普通聊天
                 */
                account = intent.getStringExtra("chat_account");
                friendInfo = intent.getParcelableExtra("chat_friend_info");
                chatPresenter = new P2pChatPresenter(this);
                mTitle = friendInfo != null ? friendInfo.getNick() : account;
                String cssInfo = intent.getStringExtra("cssInfo");
                try {
                    // 通过反射调用 FriendPresenter.saveInfo 保存 cssInfo
                    Class<?> aClass = Class.forName("com.qk.contact.presenter.FriendPresenter");
                    // Needs a public no-argument constructor; any lookup or invocation failure is
                    // only logged and the chat still opens.
                    Object o = aClass.newInstance();
                    Method saveInfo = aClass.getDeclaredMethod("saveInfo", Context.class, String.class);
                    saveInfo.invoke(o, mContext, cssInfo);
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
                // The fragment is then told mode "2", e.g. an intent with "3" produces arguments
                // with presenter "2".
                shiftbase = "2";
                break;
            default:
                break;
        }
        if (null == chatPresenter)
            return;
        initToolBar();

        messageFragment = new ChatFragment();

        Bundle bundle = new Bundle();
        bundle.putString("presenter", shiftbase);
        bundle.putString("chat_account", account);
        bundle.putParcelable("chat_friend_info", friendInfo);
        messageFragment.setArguments(bundle);

        // Replaces whatever is in the content container, so only one chat fragment is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, messageFragment).commit();

    }

    private void initHeaderView() {
        headerView.setTitle(mTitle);
        headerView.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        headerView.setRightClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(mContext, view);
                popup.inflate(R.menu.chat_menu_chat);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        onOptionsItemSelected(item);
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(android.text.TextUtils.isEmpty(mTitle));
            toolbar.setTitle(mTitle);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled because the method always returns true.
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if (itemId == R.id.itemyjqc) {
            /*
            清除记录
             */
            chatPresenter.deleteChatAll();
        } else if (itemId == R.id.itembjjl) {
            /*
            报警记录
             */
            ARouter.getInstance().build("/sosjj/AlarmListActivity")
                    .withString("sm_ui_ID", SysPar.sm_ui_ID)
                    .navigation();
        } else if (itemId == R.id.itemwdwz) {
            /*
            我的位置
             */
            ARouter.getInstance().build("/sosjj/LocationBackGroundActivity").navigation();
        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the chat.
            finish();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment can consume the back press by returning true; otherwise normal back
        // handling runs.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            // Forwards results so the fragment sees those meant for it.
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showChatMessage(boolean fromCache, List<ChatMessage> datas) {

    }

    @Override
    public void showInsertResourceRecord() {

    }

    @Override
    public void getDataFail(String msg) {
        // Presenter failures are shown as a toast with the given text.
        toast(msg);
    }

    @Override
    public String getAcccountForQueryWangyiAccount() {
        // Own user ID for codes "0" and "1", the chat_account extra for "2" and "3".
        return account;
    }


    @Override
    public void finishReresh() {

    }

    @Override
    public FriendInfo getmFriendInfo() {
        // Null unless a code "2" or "3" intent carried chat_friend_info.
        return friendInfo;
    }
}
