/*
 * Shows a paged vehicle list fetched from the reserve service, with pull-to-refresh and load-more,
 * and opens a reservation screen for a tapped row. onCreate binds the views, sets the title bar,
 * wires the refresh listeners and the adapter, then fetches page 1. Every fetch goes through
 * selectVehicleList, whose main-thread callback replaces or appends to mVehicleListReps. The
 * adapter reads that same list directly. So the list and mCurrentPage are the state shared by the
 * network callback, the refresh listeners and the adapter.
 */
package com.qk.reserve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.http.ReserveRetrofitUtil;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.CommItemDecoration;
import com.qk.http.VehicleListRep;
import com.qk.http.VehicleListReq;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务列表页面
 */
@Route(path = "/reserve/VehicleMgListActivity")
public class VehicleMgListActivity extends BaseActivity {

    private QueryResultListAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R2.id.vehicle_list)
    RecyclerView vehicleListRv;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R2.id.navigate_title)
    TextView navigateTitle;
    @BindView(R2.id.right_txt)
    TextView rightTxt;
    @BindView(R2.id.reserve_btn)
    TextView reserveBtn;


    /**
     * Rows per page. The refresh request multiplies it by mCurrentPage to reload everything
     * already shown.
     */
    private static final int PAGE_SIZE = 12;

    List<VehicleListRep> mVehicleListReps = new ArrayList<>();
    /**
     * Last page appended successfully. It starts at 1 because onCreate loads page 1, rises only
     * when a load-more succeeds, and is never reset by a refresh.
     */
    int mCurrentPage = 1;
    /**
     * Lets only the very first request show the loading dialog; later requests show none but still
     * call closeLoading.
     */
    boolean isFirstTimeLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsv_vehicle_mg_list_activity);
        // Must run after setContentView so the annotated views exist, and before the init methods,
        // which all dereference them.
        ButterKnife.bind(this);
        initView();
        initRefreshLayout();
        initRecyclerView();
        selectVehicleList(1, PAGE_SIZE, true);
    }

    private void initView() {
        navigateTitle.setText("业务预约");
        rightTxt.setText(getString(R.string.rsv_mine_reserve));
    }

    @OnClick({R2.id.navigate_back_btn, R2.id.right_txt, R2.id.reserve_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.navigate_back_btn) {
            finish();
        } else if (id == R.id.right_txt) {
            startActivity(new Intent(this, MyReserveListActivity.class));
        } else if (id == R.id.reserve_btn) {

        }
    }

    /**
     * 车辆管理列表-查询
     *
     * @param pageIndex 第几页
     * @param pageSize  每页条数
     * @param refresh   是否刷新
     */
    public void selectVehicleList(int pageIndex, int pageSize, boolean refresh) {
        VehicleListReq reqBody = new VehicleListReq();
        reqBody.setPageIndex(pageIndex);
        reqBody.setPageSize(pageSize);

        if (isFirstTimeLoad) {
            isFirstTimeLoad = false;
            showLoading();
        }
        ReserveRetrofitUtil.getService()
                .queryVehicleMgList(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<VehicleListRep>>>() {
                    @Override
                    public void call(BaseRep<List<VehicleListRep>> basePageRep) {
                        // A null response or any result code other than "200" leaves the list and
                        // the page untouched; the indicators below are still finished.
                        if (basePageRep != null && "200".equals(basePageRep.getResultcode())) {
                            List<VehicleListRep> rowsBeanList = basePageRep.getData();
                            // A refresh replaces the list, while a load-more appends and advances
                            // mCurrentPage only here. So a load-more that fails or returns a
                            // non-200 code asks for the same page next time.
                            if (refresh) {
                                mVehicleListReps.clear();
                            } else {
                                mCurrentPage++;
                            }
                            mVehicleListReps.addAll(rowsBeanList);
                            adapter.notifyDataSetChanged();

                        }
                        // Both indicators are finished whichever action started the request, and
                        // the loading dialog is closed on every response.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list is left as it was and mCurrentPage is not advanced,
                        // so the next load-more retries the same page.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        closeLoading();
                    }
                });

    }


    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads every page shown so far in one request. With mCurrentPage = 3 it asks
                // for page 1 with size 36, and the response replaces the list.
                selectVehicleList(1, mCurrentPage * PAGE_SIZE, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last appended one; mCurrentPage itself changes only
                // when that response succeeds.
                selectVehicleList(mCurrentPage + 1, PAGE_SIZE, false);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new QueryResultListAdapter();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        vehicleListRv.setLayoutManager(layoutManager);
        vehicleListRv.addItemDecoration(CommItemDecoration.createVertical(mContext, -1, 4, true));
        vehicleListRv.setAdapter(adapter);
    }

    static class VehicleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.vehicle_mg_txt)
        TextView vehicleMgTxt;

        VehicleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 查询结果列表构造适配器
     */
    private class QueryResultListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rsv_vehicle_mg_list_item, viewGroup, false);
            return new VehicleMgListActivity.VehicleViewHolder(view);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
            VehicleViewHolder vh = (VehicleViewHolder) holder;
            // Position i indexes mVehicleListReps directly, and getItemCount reads the same list,
            // so the list must change only together with a notify call.
            final VehicleListRep vehicleListRep = mVehicleListReps.get(i);
            vh.vehicleMgTxt.setText(vehicleListRep.getVt_va_Name());
            // The listener captures this row's item and is replaced on each rebind, so a recycled
            // view opens the item it currently shows.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReserveBusinessActivity.class);
                    // The whole row object is passed under the key "data" for
                    // ReserveBusinessActivity to read.
                    intent.putExtra("data",vehicleListRep);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mVehicleListReps.size();
        }
    }


}
