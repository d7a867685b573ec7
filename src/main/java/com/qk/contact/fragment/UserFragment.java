/*
 * Lists all users page by page, lets the user search by phone digits or by nickname, and adds a
 * tapped user as a friend after confirmation. Refresh, load-more and search all go through
 * getUserList, whose mode decides whether results replace or extend mDatas. mPage and mLastMode
 * carry paging state between calls. A successful add posts on REFRESH_FRIEND_DATA so that the
 * friend list reloads.
 */
package com.qk.contact.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.contact.FriendInfo;
import com.qk.contact.http.AddFriendReq;
import com.qk.contact.http.ContactRetrofitUtil;
import com.qk.contact.http.UserRep;
import com.qk.contact.http.UsersReq;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

/**
 * Desc: 用户列表
 */
public class UserFragment extends AbContactFragment<UserRep> {
    /**
     * Modes passed to getUserList; the last one that succeeded is kept in mLastMode.
     */
    private static final int REQ_MODE_REFRESH = 1;
    private static final int REQ_MODE_LOADMORE = 2;
    private static final int REQ_MODE_SEARCH = 3;

    /**
     * Stays -1 until a fetch succeeds; after a successful search it blocks load-more.
     */
    private int mLastMode = -1;
    /**
     * Number of pages loaded so far, raised only after a load-more succeeds.
     */
    private int mPage = 1;
    private int mPageSize = 120;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void getUserList(final int mode, UsersReq usersReq) {
        // Only searches show the loading dialog. Refresh and load-more rely on the refresh
        // layout's own indicator, although closeLoading still runs after every call.
        if (REQ_MODE_SEARCH == mode) {
            showLoading();
        }
        ContactRetrofitUtil.getService().getUserList(usersReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        closeLoading();
                    }
                })
                .subscribe(new SimpleObserver<BaseRep<List<UserRep>>>() {
                    private String errorTip = "获取通讯录失败";

                    @Override
                    public void call(BaseRep<List<UserRep>> listBaseRep) {
                        if (null != listBaseRep) {
                            if (Objects.equals("200", listBaseRep.getResultcode())) {
                                if (null != listBaseRep.getData()) {
                                    // Recorded only on success, so a failed search does not block
                                    // load-more.
                                    mLastMode = mode;
                                    switch (mode) {
                                        case REQ_MODE_REFRESH:
                                            mDatas.clear();
                                            mDatas.addAll(listBaseRep.getData());
                                            break;
                                        case REQ_MODE_LOADMORE:
                                            // Appends the next page and then advances mPage. A
                                            // failed page leaves mPage unchanged, so the next
                                            // load-more asks for the same page again.
                                            mDatas.addAll(listBaseRep.getData());
                                            mPage++;
                                            break;
                                        case REQ_MODE_SEARCH:
                                            // Search results replace the list.
                                            mDatas.clear();
                                            mDatas.addAll(listBaseRep.getData());
                                            break;

                                    }
                                    updateData(mDatas);

                                    return;
                                }
                            }
                            errorTip = listBaseRep.getResultcontent();
                        }
                        // Unlike in the friend list, every failure is shown as a toast here.
                        toast(errorTip);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        toast(errorTip);
                    }
                });
    }

    /**
     * Unlike in the friend list, no top row is inserted.
     */
    private void updateData(List<UserRep> list) {
        mIndexBar.setmSourceDatas(list).invalidate();
        mDecoration.setmDatas(list);
        mAdapter.setDatas(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void clickSearch(String key) {
        // The key is trimmed first, so " 138 " is searched as "138".
        key = key.trim();
        if (TextUtils.isEmpty(key.trim())) {
            return;
        }

        UsersReq usersReq = new UsersReq();


        // Requests a single page with a very large row count, so a search returns all matches at
        // once.
        usersReq.setPage("1");
        usersReq.setRows("100000");

        // A key of digits only becomes a telephone search; anything else, such as "13a", searches
        // nicknames.
        if (key.matches("[0-9]+")) {
            usersReq.setSm_al_Telephone(key);
        } else {
            usersReq.setSm_al_NickName(key);
        }

        getUserList(REQ_MODE_SEARCH, usersReq);

    }

    @Override
    protected void refresh(RefreshLayout refreshlayout) {
        UsersReq usersReq = new UsersReq();

        usersReq.setPage("1");
        // Reloads everything loaded so far as one page. After two load-mores mPage is 3 and 360
        // rows are requested, so the list keeps its length.
        usersReq.setRows(mPage * mPageSize + "");

        getUserList(REQ_MODE_REFRESH, usersReq);
    }


    @Override
    protected void loadMore(RefreshLayout refreshlayout) {
        // Search results are not paged, so load-more is ignored until a refresh succeeds.
        if (REQ_MODE_SEARCH == mLastMode) {
            return;
        }
        UsersReq usersReq = new UsersReq();

        // mPage is advanced only once the page has loaded
        usersReq.setPage("" + (mPage + 1));
        usersReq.setRows(mPageSize + "");

        getUserList(REQ_MODE_LOADMORE, usersReq);
    }

    @Override
    protected void itemClicked(final UserRep friendsRep, int position) {
        // Tapping any row asks whether to add that user as a friend.
        new MaterialDialog.Builder(mActivity)
                .title("是否添加为好友")
                .negativeText("否")
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        addFriend(friendsRep);
                    }
                })
                .show();
    }

    private void addFriend(UserRep friendsRep) {
        // Without user info the request cannot name the owner, so nothing happens.
        if (null == SysPar.userInfo) {
            return;
        }
        showLoading();

        AddFriendReq addFriendReq = new AddFriendReq();
        // The request body is an inner class, so it is created through the outer instance.
        addFriendReq.data = addFriendReq.new AddFriend();
        addFriendReq.data.setSm_ual_AdressID(SysPar.userInfo.getTxl_ID());
        // The friend's id, head image, nickname and telephone are copied from the user record.
        addFriendReq.data.setSm_ual_FriendID("" + friendsRep.getSm_al_ID());
        addFriendReq.data.setSm_ual_HeadImage(friendsRep.getSm_al_HeadImage());
        addFriendReq.data.setSm_ual_NickName(friendsRep.getSm_al_NickName());
        addFriendReq.data.setSm_ual_Telephone(friendsRep.getSm_al_Telephone());

        ContactRetrofitUtil.getService().addFriend(addFriendReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    private String errorTip = "添加好友失败";

                    @Override
                    public void call(BaseRep stringBaseRep) {
                        if (null != stringBaseRep) {
                            // On code 200 the friend list is told to refetch, which FriendFragment
                            // does in listenUserUpdate.
                            if (Objects.equals("200", stringBaseRep.getResultcode())) {
                                // 刷新好友页面
                                LiveDataBus.get().getChannel("REFRESH_FRIEND_DATA", Boolean.class).setValue(true);
                                // Broadcasts the new friend with false on the delete-status
                                // channel, keyed by the user's id.
                                FriendInfo friendInfo = new FriendInfo(friendsRep.getNick(), friendsRep.getHeadUrl(), "" + friendsRep.getSm_al_ID());
                                // 好友删除状态监听
                                LiveDataBus.get().getChannel("update_friend_delete_status", Pair.class)
                                        .setValue(new Pair<>(friendInfo, false));

                                toast("添加好友成功");
                                return;
                            }
                            errorTip = stringBaseRep.getResultcontent();
                        }

                        // Reached for a null response or a non-200 code.
                        toast(errorTip);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast(errorTip);
                    }
                });
    }
}
