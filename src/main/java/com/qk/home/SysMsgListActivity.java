/*
 * Shows the paged list of system notification messages. onCreate binds views, wires
 * pull-to-refresh and load-more, subscribes to a new-message bus channel and loads the first page.
 * Every load goes through refresh, which asks HomePresenter for a page and on success either
 * replaces or extends mDatas, the list the adapter reads directly. mPage counts the pages already
 * held, so a full reload requests page 1 sized to cover all of them, while load-more asks for the
 * following page.
 */
package com.qk.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.constant.Constant;
import com.qk.common.http.GetSysMsgRep;
import com.qk.common.http.GetSysMsgReq;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CommItemDecoration;
import com.qk.common.widget.HeaderView;
import com.qk.home.mvp.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知消息列表
 */
public class SysMsgListActivity extends BaseActivity<HomePresenter> {
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.sys_msg_rv)
    RecyclerView sysMsgRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SysMsgListAdapter adapter;
    /**
     * Backing list read directly by the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<GetSysMsgRep> mDatas = new ArrayList<>();
    int mPageSize = 12;
    /**
     * Number of pages held so far, starting at 1 for the first page; with mPageSize 12 and mPage 3
     * the list holds up to 36 items.
     */
    int mPage = 1;//分页page

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_sys_msg_list_activity);
        // Binding must come before the header listener below, since headerView is null until then.
        ButterKnife.bind(this);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mPresenter must exist before refresh and onResume use it.
        mPresenter = new HomePresenter(this);
        initRefreshLayout();
        initRecycleView();

        liveDataBus();

        //初始化获取数据
        refresh(true, true, mPage, mPageSize);
    }

    private void initRefreshLayout() {
        // Auto load-more is off, so the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads everything shown in a single request: with mPage 3 this asks for page 1
                // of size 36, replacing the list without resetting mPage.
                refresh(false, true, 1, mPage * mPageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //请求下一页，mPage在请求成功后再递增
                refresh(false, false, mPage + 1, mPageSize);
            }
        });
    }

    private void initRecycleView() {
        adapter = new SysMsgListAdapter();
        sysMsgRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        sysMsgRv.addItemDecoration(CommItemDecoration.createVertical(mContext, 0, 1, true));
        sysMsgRv.setAdapter(adapter);
    }

    /**
     * Any value on the HAS_NEW_SYS_MSG channel triggers the same full reload as pull-to-refresh.
     * The Boolean itself is ignored, and observing with this activity as owner ties the
     * subscription to its lifecycle.
     */
    private void liveDataBus() {
        LiveDataBus.get()
                .getChannel(Constant.HAS_NEW_SYS_MSG, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean hasNewMsg) {
                        refresh(false, true, 1, mPage * mPageSize);
                    }
                });
    }

    /**
     * isShowProgress is passed to the presenter, and isFresh chooses between replacing and
     * appending. Both the refresh and load-more spinners are finished on success or error,
     * whichever one started the call. On error the list and mPage stay unchanged, so a failed
     * load-more can be retried for the same page.
     */
    private void refresh(boolean isShowProgress, boolean isFresh, int pageIndex, int pageSize) {
        // Page index and size are sent as strings.
        GetSysMsgReq req = new GetSysMsgReq("" + pageIndex, "" + pageSize);
        mPresenter.getSysMsgList(isShowProgress, req, new AbCallback<List<GetSysMsgRep>>() {
            @Override
            public void onSuccess(List<GetSysMsgRep> list) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (isFresh) {
                    mDatas.clear();
                } else {
                    // Counted only after a successful append, so mPage tracks the pages actually
                    // held.
                    mPage++;
                }
                mDatas.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        //通知后台系统消息已读
        mPresenter.sysMsgRead();
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind from the inflated item view.
     */
    static class SysMsgListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_img)
        ImageView msgImg;
        @BindView(R.id.msg_title_txt)
        TextView msgTitleTxt;
        @BindView(R.id.msg_desc_txt)
        TextView msgDescTxt;
        @BindView(R.id.time_txt)
        TextView timeTxt;

        public SysMsgListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class SysMsgListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_sys_msg_item, parent, false);
            return new SysMsgListViewHolder(view);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SysMsgListViewHolder sysMsgListViewHolder = (SysMsgListViewHolder) holder;
            // position indexes mDatas directly, which is valid because getItemCount returns its
            // size.
            GetSysMsgRep getSysMsgRep = mDatas.get(position);
            sysMsgListViewHolder.msgImg.setVisibility(View.GONE);//暂不显示消息图标
            sysMsgListViewHolder.msgTitleTxt.setText(getSysMsgRep.getTypeName());
            sysMsgListViewHolder.msgDescTxt.setText(getSysMsgRep.getContent());
            sysMsgListViewHolder.timeTxt.setText(getSysMsgRep.getCreateTime());
            sysMsgListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
