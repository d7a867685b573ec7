/*
 * Shows the bus lines that pass one station. The station record comes in the launching intent, its
 * id is sent to the line-list service, and the reply fills one list that the adapter reads.
 * Pull-to-refresh and load-more both repeat the same request, which replaces the list rather than
 * extending it. Tapping a row opens the line detail screen with the line id, the station name and
 * the coordinates received at start.
 */
package com.qk.bus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qk.bus.http.BusRetrofitUtil;
import com.qk.bus.http.GetLineListBySiteIdRep;
import com.qk.bus.http.GetLineListBySiteIdReq;
import com.qk.bus.http.SearchBusAndSiteInfoRep;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.ToastUtils;
import com.qk.common.widget.CommItemDecoration;
import com.qk.common.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BusQueryLinesActivity extends BaseActivity {
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.bus_station_rv)
    RecyclerView queryResultListRv;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private QueryResultListAdapter adapter;
    private SearchBusAndSiteInfoRep siteInfoRep;
    private double mLongitude;
    private double mLatitude;

    /**
     * Shared by the reply callback, which clears and refills it, and the adapter, which reads its
     * size and items; both run on the main thread.
     */
    private List<GetLineListBySiteIdRep> mQueryResultListDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_query_lines_list_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // siteInfoRep is read with no null check for the title and in every request, so this extra
        // is required.
        siteInfoRep = intent.getParcelableExtra("data");

        // Both coordinates default to 0 when absent and are only passed on to the detail screen.
        mLongitude= intent.getDoubleExtra("longitude",0);
        mLatitude= intent.getDoubleExtra("latitude",0);
        headerView.setTitle(siteInfoRep.getName());
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The refresh layout and adapter must exist before the first request, because its callback
        // calls finishRefresh and notifyDataSetChanged.
        initRefreshLayout();
        initRecycleView();
        getLineListBySiteId();
    }

    private void initRefreshLayout() {
        // Load-more fires only on an explicit pull, not when the list reaches its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLineListBySiteId();
            }
        });

        // Load-more sends the same request as refresh; no page or offset is set, so the reply
        // replaces the list instead of adding to it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLineListBySiteId();
            }
        });
    }

    private void initRecycleView() {
        adapter = new QueryResultListAdapter();
        queryResultListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        queryResultListRv.addItemDecoration(CommItemDecoration.createVertical(mContext, Color.parseColor("#CCCCCC"), 1, true));
        queryResultListRv.setAdapter(adapter);
    }

    private void getLineListBySiteId(){
        showLoading();
        GetLineListBySiteIdReq req = new GetLineListBySiteIdReq();
        // The numeric id becomes a string by concatenation, e.g. 42 gives "42".
        req.setSiteId(siteInfoRep.getId()+"");
        // The call runs on the io scheduler and the reply is delivered on the main thread, so the
        // list, adapter and refresh layout are touched directly.
        BusRetrofitUtil.getService().getLineListBySiteId(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<GetLineListBySiteIdRep>>>() {
                    @Override
                    public void call(BaseRep<List<GetLineListBySiteIdRep>> rep) {
                        // Only result code "200" changes the list; a null reply or any other code
                        // leaves the old rows, yet still ends refresh and loading below.
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            mQueryResultListDatas.clear();
                            // A null or empty data list leaves the rows cleared and shows a "no
                            // lines found" toast.
                            if (rep.getData() != null && rep.getData().size() > 0) {
                                mQueryResultListDatas.addAll(rep.getData());
                            } else {
                                ToastUtils.showShortToast("没有查询到线路");
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Both finish calls run whatever the result, since either refresh or
                        // load-more may have started this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        ToastUtils.showShortToast("服务器异常,请稍后再试");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }



    /**
     * Holds one row's three text views; ButterKnife.bind fills them from the row view.
     */
    static class QueryResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.name_txt)
        TextView nameTxt;
        @BindView(R2.id.direction_txt)
        TextView directionTxt;
        @BindView(R2.id.dist_station_num)
        TextView distStationNum;
        public QueryResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Raw-typed adapter; every row it creates is a QueryResultViewHolder, so the cast in
     * onBindViewHolder holds.
     */
    private class QueryResultListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = inflater.inflate(R.layout.bus_query_line_list_item, viewGroup, false);
            QueryResultViewHolder holder = new QueryResultViewHolder(view);

            return holder;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i) {
            QueryResultViewHolder viewHolder = (QueryResultViewHolder) vh;
            GetLineListBySiteIdRep infoRep = mQueryResultListDatas.get(i);
            viewHolder.nameTxt.setText(infoRep.getName());
            viewHolder.directionTxt.setText("方向 "+infoRep.getStopName());
            String spaceText = "";
            // The stop count is a string: "-1" shows no vehicle, "0" shows arrived, any other
            // value gets a stops-to-arrival suffix, e.g. "3" gives "3站到达".
            if("-1".equals(infoRep.getSpaceCount())){
                spaceText = "当前没有车辆";
            }else if("0".equals(infoRep.getSpaceCount())){
                spaceText = "已到站";
            }else{
                spaceText = infoRep.getSpaceCount() + "站到达";
            }
            viewHolder.distStationNum.setText(spaceText);
            // A new listener is set on each bind and captures this row's infoRep, so a recycled
            // view opens the line it now shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BusQueryItemDetailActivity.class);
                    // Line id and station name go inside a Bundle under "data", while the
                    // coordinates are top-level extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("data",infoRep.getId()+"");
                    bundle.putString("siteName",siteInfoRep.getName());
                    intent.putExtra("data",bundle);
                    intent.putExtra("longitude",mLongitude);
                    intent.putExtra("latitude",mLatitude);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so notifyDataSetChanged after each reply redraws
            // every row.
            return mQueryResultListDatas.size();
        }
    }

}
