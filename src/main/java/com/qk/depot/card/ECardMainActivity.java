/*
 * Lists vehicles returned by a bus query and lets the user start an electronic plate binding by
 * scanning a QR code. The list is queried silently on every onResume, and again with toasts on
 * pull-to-refresh or load-more. Each successful response is handed to adapter.setDatas, and the
 * refresh layout's indicators are stopped when the request ends. The header's right button opens
 * the scanner. A scan starting with "dzcp:" is checked against the user in SysPar and forwarded,
 * without the prefix, to the bind-card route; any other text is reported as unreadable.
 */
package com.qk.depot.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.ui.CaptureActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.adapter.CommonRvAdapter;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.CommItemDecoration;
import com.qk.common.widget.CustomRecyclerView;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;
import com.qk.depot.R2;
import com.qk.depot.http.DepotRetrofitUtil;
import com.qk.depot.http.QueryBindBusRep;
import com.qk.depot.http.QueryBindBusReq;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车辆电卡绑定
 */
@Route(path = "/depot/ECardMainActivity")
public class ECardMainActivity extends BaseActivity {
    /**
     * Request code for the scanner started from the header's right button; onActivityResult
     * ignores results that carry any other code.
     */
    public static final int ZXING_RESULT_CODE = 289;

    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.depot_bus_rv)
    CustomRecyclerView depotBusRv;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starting list handed to the adapter; it is empty at creation, and later responses go through
     * adapter.setDatas rather than through this field.
     */
    List<QueryBindBusRep> datas = new ArrayList<>();
    private CommonRvAdapter<QueryBindBusRep> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depot_e_card_main_activity);
        ButterKnife.bind(this);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, ZXING_RESULT_CODE);
            }
        });
        initRefreshLayout();
        initRecycleView();
    }

    private void initRefreshLayout() {
        // With auto load-more off, loading more needs an explicit pull-up; both gestures rerun the
        // same full query with tips on, since refresh takes no page argument.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh(true);
            }
        });
    }


    private void initRecycleView() {
        // The adapter is built during onCreate, so it already exists when onResume first calls
        // refresh and feeds it results.
        adapter = new CommonRvAdapter<QueryBindBusRep>(this, datas) {

            @Override
            public int getItemLayout() {
                return R.layout.depot_query_bus_list_item;
            }

            @Override
            public RecyclerView.ViewHolder getViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(QueryBindBusRep itemData, @NonNull RecyclerView.ViewHolder holder, int position) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.carNumTxt.setText(itemData.getBusNumber());
                // The label prefixes are added here; the item object supplies only the plate
                // color, body color and status texts.
                viewHolder.carNumColor.setText("车牌颜色:" + itemData.getBusNoColorTxt());
                viewHolder.carColor.setText("车身颜色:" + itemData.getBusColorTxt());
                viewHolder.auditStatusTxt.setText(itemData.getStatusTxt());
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                @BindView(R2.id.car_num_txt)
                TextView carNumTxt;
                @BindView(R2.id.car_num_color)
                TextView carNumColor;
                @BindView(R2.id.car_color)
                TextView carColor;
                @BindView(R2.id.auditStatusTxt)
                TextView auditStatusTxt;

                ViewHolder(View view) {
                    super(view);
                    // No binding class can name a holder inside an anonymous class: look the views up.
                    carNumTxt = view.findViewById(R.id.car_num_txt);
                    carNumColor = view.findViewById(R.id.car_num_color);
                    carColor = view.findViewById(R.id.car_color);
                    auditStatusTxt = view.findViewById(R.id.auditStatusTxt);
                }
            }
        };
        depotBusRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        depotBusRv.addItemDecoration(CommItemDecoration.createVertical(mContext, Color.parseColor("#CCCCCC"), 1, true));
        depotBusRv.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ZXING_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            // data is read only after the RESULT_OK check.
            String message = data.getStringExtra("qrcode_dat_key");
            if (!TextUtils.isEmpty(message)) {
                // The prefix alone selects the binding path. For example, "dzcp:AB12" sends "AB12"
                // as the "data" extra; replace strips every occurrence of the prefix, not only the
                // leading one.
                if (message.startsWith("dzcp:")) {
                    // Login is checked before the certificate number, so a logged-out user sees
                    // the login prompt; either failed check returns without navigating.
                    if (SysPar.userInfo == null) {
                        toast("检测到您要绑定电子车牌,请登录后再操作");
                        return;
                    }
                    if (TextUtils.isEmpty(SysPar.userInfo.getSm_ui_CertNo())) {
                        toast("检测到您要绑定电子车牌,请提交身份证信息后再操作");
                        return;
                    }
                    ARouter.getInstance().build("/depot/BindCardActivity")
                            .withString("data", message.replace("dzcp:", ""))
                            .navigation();

                } else {
                    toast("APP无法解析此二维码:" + message);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, including after the bind-card screen closes, so the
        // list is queried again; false keeps that query silent.
        refresh(false);
    }

    /**
     * hasTip controls only the toasts: with false, failures show nothing and the list keeps its
     * previous contents.
     */
    private void refresh(final boolean hasTip) {
        DepotRetrofitUtil.getSaasApiService()
                .queryBus(new QueryBindBusReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRefreshLayout();
                    }
                })
                .subscribe(new SimpleObserver<BaseRep<List<QueryBindBusRep>>>() {
                    @Override
                    public void call(BaseRep<List<QueryBindBusRep>> listBaseRep) {
                        // Success needs code "200" and non-null data; an empty list still counts
                        // as success and is passed to the adapter.
                        if (listBaseRep != null && "200".equals(listBaseRep.getResultcode())
                                && listBaseRep.getData() != null) {
                            if (hasTip) {
                                toast("刷新成功");
                            }
                            adapter.setDatas(listBaseRep.getData());
                        } else if (hasTip) {
                            // The server's resultcontent is preferred, falling back to the fixed
                            // no-data text when the response or its content is missing.
                            String msg = listBaseRep != null && !TextUtils.isEmpty(listBaseRep.getResultcontent()) ?
                                    listBaseRep.getResultcontent() : "没有获取到数据";
                            toast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (hasTip) {
                            toast("服务器异常");
                        }
                    }
                });
    }

    /**
     * Both indicators are stopped because refresh cannot tell whether a pull-down or a pull-up
     * started it.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
