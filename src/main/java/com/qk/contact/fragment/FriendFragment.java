/*
 * Shows the signed-in user's friend list with an index bar, search filtering, a delete menu on
 * rows and a fixed "new friends" row at the top. Friends are fetched from the server when the view
 * is created, on pull-to-refresh and load-more, and on LiveDataBus events. Each successful fetch
 * replaces mDatas, stamps the owner id, saves a copy to the local contact database off the main
 * thread and redraws the list. mDatas is shared by the fetch, search and redraw paths, and
 * updateData re-inserts the top row whenever the list lacks it, so after each redraw position 0 is
 * the search entry. Deleting a friend asks for confirmation, calls the server, broadcasts the
 * change and refetches.
 */
package com.qk.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.contact.FriendInfo;
import com.qk.contact.activity.UserDetailActivity;
import com.qk.contact.activity.UserSearchActivity;
import com.qk.contact.db.ContactDao;
import com.qk.contact.db.ContactDbUtil;
import com.qk.contact.http.ContactRetrofitUtil;
import com.qk.contact.http.GetFriendsRep;
import com.qk.contact.http.GetFriendsReq;
import com.qk.contact.http.RemoveFriendReq;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * 功能描述：通讯录
 *
 */
public class FriendFragment extends AbContactFragment<GetFriendsRep> {
    /**
     * Index tag given to the top row; updateData checks it to tell whether the row is already in
     * place.
     */
    private static final String INDEX_STRING_TOP = "↑";

    /**
     * Assigned in onViewCreated and read by updateDB on an io thread.
     */
    private ContactDao mContactDao;
    /**
     * True until the first getFriends call, which then runs silently, with no loading dialog and
     * no error toast. If refresh returns early for lack of user info, the flag stays set for the
     * next fetch.
     */
    private boolean isFirst;

    public FriendFragment() {
        // Seeds the list with the top row so that it exists before any data arrives.
        mDatas.add((GetFriendsRep) new GetFriendsRep("新的朋友").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
        isFirst = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch starts before mContactDao is set. The result is delivered later on the main
        // thread, after this method has returned, so updateDB sees the DAO.
        refresh(null);
        mContactDao = ContactDbUtil.getContactDb(getContext()).contactDao();

        // Both listeners are bound to the view lifecycle owner, so they must be registered after
        // the view exists, as they are here.
        listenUserUpdate();
        listenLogin();

        // Rows get the delete menu, except the first, which is the top row.
        mAdapter.setmEnableMenu(true);
        mAdapter.setmFirstItemHasMenu(false);
    }

    private void getFriends(GetFriendsReq friendsReq) {
        // Reads and clears the flag in one step, so only the very first call is silent.
        final boolean silent = isFirst;
        isFirst = false;
        if (!silent) {
            showLoading();
        }
        ContactRetrofitUtil.getService().getFriendList(friendsReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally sits after observeOn, so these UI calls run on the main thread
                        // whether the call succeeds or fails.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        closeLoading();
                    }
                })
                .subscribe(new SimpleObserver<BaseRep<List<GetFriendsRep>>>() {
                    // Default message, replaced by the server's resultcontent when a response
                    // arrives without code 200 or without data.
                    private String errorTip = "获取好友失败";

                    @Override
                    public void call(BaseRep<List<GetFriendsRep>> listBaseRep) {
                        if (null != listBaseRep) {
                            if (Objects.equals("200", listBaseRep.getResultcode())) {
                                if (null != listBaseRep.getData()) {
                                    // 获取数据
                                    mDatas.clear();
                                    // Clearing also drops the top row; updateData puts it back.
                                    mDatas.addAll(listBaseRep.getData());
                                    for (GetFriendsRep friendsRep : mDatas) {
                                        // Each friend is tagged with the address id the request
                                        // was made for.
                                        friendsRep.setOwnerId(friendsReq.getSm_ual_AdressID());
                                    }
                                    // The save runs before updateData, so the database copy
                                    // excludes the top row that updateData then inserts into this
                                    // same list.
                                    updateDB();
                                    // Passes mDatas itself, so the inserted top row also lands in
                                    // mDatas, which dynamicSearch later filters.
                                    updateData(mDatas);

                                    return;
                                }
                            }
                            errorTip = listBaseRep.getResultcontent();
                        }
                        // The silent first fetch hides failures; later fetches show them as a
                        // toast.
                        if (!silent) {
                            toast(errorTip);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (!silent) {
                            toast(errorTip);
                        }
                    }
                });
    }

    private void updateDB() {
        // The copy is taken on the main thread so that the io thread never iterates mDatas while
        // it is being changed.
        final List<GetFriendsRep> snapshot = new ArrayList<>(mDatas);
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    // Exceptions are printed and swallowed, so a failed save does not affect the
                    // screen.
                    mContactDao.updateOrAdd(snapshot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns a placeholder because RxJava 2 does not let fromCallable emit null.
                return new Object();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    // The consumer is empty; the subscription exists only to run the save.
                    @Override
                    public void call(Object o) {

                    }
                });
    }

    @Override
    protected void menuClicked(GetFriendsRep friendsRep, int position) {
        // Asks for confirmation, and only the positive button deletes. The position argument is
        // not used.
        new MaterialDialog.Builder(getContext())
                .title("是否删除为好友")
                .negativeText("否")
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        removeFriend(friendsRep);
                    }
                })
                .show();
    }

    private void removeFriend(GetFriendsRep friendsRep) {
        showLoading();
        RemoveFriendReq removeFriendReq = new RemoveFriendReq();
        // The request body is an inner class, so it is created through the outer instance.
        removeFriendReq.data = removeFriendReq.new RemoveFriend();
        // Sends the row id as a string, not the friend id.
        removeFriendReq.data.sm_ual_Id = "" + friendsRep.getSm_ual_Id();

        ContactRetrofitUtil.getService().removeFriend(removeFriendReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    private String errorTip = "删除好友失败";

                    @Override
                    public void call(BaseRep stringBaseRep) {
                        if (null != stringBaseRep) {
                            if (Objects.equals("200", stringBaseRep.getResultcode())) {
                                // friendInfo carries the friend id. It is posted with true to mark
                                // the friend as deleted; setValue is allowed here because
                                // observeOn delivers this callback on the main thread.
                                FriendInfo friendInfo = new FriendInfo(friendsRep.getNick(), friendsRep.getHeadUrl(), "" + friendsRep.getSm_ual_FriendID());
                                // 好友删除状态监听
                                LiveDataBus.get().getChannel("update_friend_delete_status", Pair.class)
                                        .setValue(new Pair<>(friendInfo, true));
                                // Refetches the whole list for the current user's address id
                                // instead of removing the row locally.
                                GetFriendsReq friendReq = new GetFriendsReq();
                                friendReq.setSm_ual_AdressID(SysPar.userInfo.getTxl_ID());
                                getFriends(friendReq);
                                toast("删除好友成功");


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

    private void updateData(List<GetFriendsRep> list) {
        // Adds the top row when the list is empty or when its first entry lacks the arrow tag. For
        // example, a search for "138" that matches two friends gives a three-row list with the top
        // row first.
        if (!(list.size() > 0) || (list.size() > 0 && !INDEX_STRING_TOP.equals(list.get(0).getBaseIndexTag()))) {
            list.add(0, (GetFriendsRep) new GetFriendsRep("新的朋友").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
        }
        // The index bar, the decoration and the adapter all share the same list instance.
        mIndexBar.setmSourceDatas(list).invalidate();
        mDecoration.setmDatas(list);
        mAdapter.setDatas(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void dynamicSearch(String key) {
        if (mDatas.size() <= 0) {
            return;
        }
        List<GetFriendsRep> searchFriends = new ArrayList<>();

        // A null, empty or all-space key restores the full list.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            searchFriends.addAll(mDatas);
        } else {
            for (GetFriendsRep friendsRep : mDatas) {
                if (null == friendsRep) {
                    continue;
                }
                String userName = friendsRep.getNick();
                String tel = friendsRep.getSm_ual_Telephone();
                // Case-sensitive substring match, first on nickname and then on telephone, using
                // the untrimmed key. For example, key "138" matches telephone "13812345678".
                if (!TextUtils.isEmpty(userName) && userName.contains(key)) {
                    searchFriends.add(friendsRep);
                } else if (!TextUtils.isEmpty(tel) && tel.contains(key)) {
                    searchFriends.add(friendsRep);
                }
            }

        }
        // searchFriends is a new list, so updateData inserts the top row into it and leaves mDatas
        // unchanged.
        updateData(searchFriends);
    }

    @Override
    protected void refresh(RefreshLayout refreshlayout) {
        // Without user info there is nothing to fetch, so the refresh indicators are stopped
        // directly.
        if (null == SysPar.userInfo) {
            // Uses the refreshLayout field, not the parameter, which is why refresh(null) works.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        GetFriendsReq friendReq = new GetFriendsReq();
        friendReq.setSm_ual_AdressID(SysPar.userInfo.getTxl_ID());
        getFriends(friendReq);
    }


    @Override
    protected void loadMore(RefreshLayout refreshlayout) {
        // The friend list is not paged, so load-more reloads the whole list.
        refresh(refreshlayout);
    }

    @Override
    protected void itemClicked(GetFriendsRep friendsRep, int position) {
        // Position 0 is the top row, which opens user search.
        if (0 == position) {
            startActivity(new Intent(mActivity, UserSearchActivity.class));
        } else {
            Intent intent = new Intent(mContext, UserDetailActivity.class);
            intent.putExtra("data", friendsRep);
            startActivity(intent);
            // Broadcasts the friend with false on the delete-status channel, using the friend id
            // rather than the row id.
            FriendInfo friendInfo = new FriendInfo(friendsRep.getNick(), friendsRep.getHeadUrl(), "" + friendsRep.getSm_ual_FriendID());
            // 好友删除状态监听
            LiveDataBus.get().getChannel("update_friend_delete_status", Pair.class)
                    .setValue(new Pair<>(friendInfo, false));
        }
    }

    /**
     * 监听添加好友事件
     */
    private void listenUserUpdate() {
        // Refetches whenever a value is posted on REFRESH_FRIEND_DATA, as UserFragment does after
        // adding a friend; the posted value itself is ignored.
        LiveDataBus.get().getChannel("REFRESH_FRIEND_DATA", Boolean.class)
                .observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (null == SysPar.userInfo) {
                            return;
                        }
                        GetFriendsReq friendReq = new GetFriendsReq();
                        friendReq.setSm_ual_AdressID(SysPar.userInfo.getTxl_ID());
                        getFriends(friendReq);
                    }
                }, false);
    }

    /**
     * 监听登录
     */
    private void listenLogin() {
        LiveDataBus.get().getChannel("user_info", Boolean.class)
                .observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        // Refetches on every user_info event, reading SysPar.userInfo as it is at
                        // that moment.
                        GetFriendsReq friendReq = new GetFriendsReq();
                        friendReq.setSm_ual_AdressID(SysPar.userInfo.getTxl_ID());
                        getFriends(friendReq);
                    }
                }, false);
    }

}
