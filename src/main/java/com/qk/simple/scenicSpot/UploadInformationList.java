/*
 * Shows a paged list of the logged-in user's records and keeps it in step with pull-to-refresh,
 * load-more and the upload screen. Each path goes through SelectAlarmInOut, which requests the
 * current page and appends the response to listData. A refresh, or a RESULT_OK return from the
 * upload screen, first clears listData and resets page to 1, so the next response rebuilds the
 * list from the start. The response is handled on the main thread, so the list, the adapter and
 * the refresh indicators are all updated there.
 */
package com.qk.simple.scenicSpot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.HeaderView;
import com.qk.simple.R;
import com.qk.simple.adapter.ScenicSpotAdapter;
import com.qk.simple.bean.ScenicSpotInfo;
import com.qk.simple.http.ScenicSpotReq;
import com.qk.simple.http.SimpleRetrofitUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/simple/UploadInformationList")
public class UploadInformationList extends BaseActivity {
    private static final String TAG = "zhou";
    private HeaderView headerView;
    private RecyclerView recyclerView;
    private ScenicSpotAdapter adapter;
    /**
     * Holds every page loaded since the last reset, and the whole list is handed to the adapter
     * after each successful response.
     */
    private List<ScenicSpotInfo> listData = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Request code for the upload screen, matched in onActivityResult.
     */
    private static final int UPLOAD = 10;
    /**
     * The next page to request; it starts at 1, goes up after each "200" response and goes back to
     * 1 whenever listData is cleared.
     */
    private int page = 1;
    /**
     * Page size. A response with fewer items than this is taken as the last page.
     */
    private int rows = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_upload_information_list);
        ButterKnife.bind(this);
        init();
        initRecycleView();
        initRefreshLayout();
        // The first load runs after the views, adapter and refresh layout exist, because both the
        // request path and its callback use them.
        SelectAlarmInOut();
    }

    private void init() {
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        headerView.setHeaderLayoutVisibible(true);
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "setRightClickListener");
                Intent intent = new Intent(UploadInformationList.this, UploadInformation.class);
                // Started for a result so that a successful upload can trigger a reload in
                // onActivityResult.
                startActivityForResult(intent, UPLOAD);
            }
        });
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycleView() {
        adapter = new ScenicSpotAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        // With auto load-more off, the next page is fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                UploadInformationList.this.refreshLayout.setEnableLoadMore(true);
                // 设置是否加载更多
                listData.clear();
                // Clearing the list and resetting page before the request makes the first page
                // replace the old rows instead of being appended to them.
                page = 1;
                SelectAlarmInOut();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps page and listData as they are, so the response is appended after
                // the rows already shown.
                SelectAlarmInOut();
            }
        });
    }

    /**
     * Only ends the refresh and load-more indicators when no user is logged in, or when that user
     * has no account record. The request
     * asks for the page and rows in effect when it is called.
     */
    private synchronized void SelectAlarmInOut() {
        if (SysPar.userInfo == null || SysPar.userInfo.getHlyuser() == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        ScenicSpotReq req = new ScenicSpotReq();
        req.setPage(page);
        req.setRows(rows);
        req.setFromTypeId("2");
        req.setUserID(SysPar.userInfo.getHlyuser().getSm_ui_ID());
        req.setName(SysPar.userInfo.getHlyuser().getSm_ui_Name());
        req.setPhone(SysPar.userInfo.getHlyuser().getSm_ui_Phone());
        // The loading view opened here is closed in both call and onError.
        showLoading();
        // The request runs on the IO scheduler, and its result is observed on the main thread,
        // where listData and the views are changed.
        SimpleRetrofitUtil.getService().SelectGeographicAnnotation(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<ScenicSpotInfo>>>() {
                    @Override
                    public void call(BaseRep<List<ScenicSpotInfo>> rep) {
                        closeLoading();
                        if (null != rep) {
                            if ("200".equals(rep.getResultcode())) {
                                if (null != rep.getData() && rep.getData().size() > 0) {
                                    listData.addAll(rep.getData());
                                    // With rows = 10, a response of 7 items adds them and marks no
                                    // more data; a full response of 10 leaves load-more open, and
                                    // if the next page then comes back empty, the else branch
                                    // marks no more data.
                                    if (rep.getData().size() < rows) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();// 通知加载结束
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();// 通知加载结束
                                }
                                // Page advances after any "200" response, even an empty one.
                                page++;
                                adapter.setlist(listData);
                            }
                        }
                        // Both indicators are finished whatever the result code, so a non-"200" or
                        // null response still stops the spinners.
                        refreshLayout.finishRefresh();// 通知刷新完毕
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        refreshLayout.finishRefresh();// 通知刷新完毕
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onActivityResult(int reqCoode, int resultCode, Intent data) {
        // Only RESULT_OK reloads. A cancelled upload screen leaves the list and page as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCoode) {
                case UPLOAD:
                    listData.clear();
                    page = 1;
                    SelectAlarmInOut();
                    break;
            }

        }
    }
}
