/*
 * Loads the current user's reservations from the reserve service and shows them in a
 * pull-to-refresh list. The first load, pull refresh and the right-hand refresh text all call
 * queryMyReserveList. Its response, like the one from a cancel, goes through ListObserver, which
 * replaces mReserveList wholesale. A delete instead removes one row locally after it succeeds.
 * Network calls run on the io scheduler, and results arrive on the main thread, where the list and
 * adapter are changed.
 */
package com.qk.reserve;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.http.ReserveRetrofitUtil;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.CommItemDecoration;
import com.qk.http.CancelReserveReq;
import com.qk.http.DelReserveReq;
import com.qk.http.MyReserveListRep;
import com.qk.http.MyReserveListReq;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约: 列表(号码、状态、前面人数、窗口), 未过期的预约可取消, 已取消或已过期的可删除。
 */
public class MyReserveListActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so these are null before that call.
     */
    @BindView(R2.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R2.id.navigate_title)
    TextView navigateTitle;
    @BindView(R2.id.right_txt)
    TextView rightTxt;
    @BindView(R2.id.reserve_list)
    RecyclerView reserveListRv;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared by the adapter and every response observer; it is changed only on the main thread
     * because results are observed there.
     */
    List<MyReserveListRep> mReserveList = new ArrayList<>();
    private ReserveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsv_my_reserve_list_activity);
        ButterKnife.bind(this);
        navigateTitle.setText(getString(R.string.rsv_mine_reserve));
        rightTxt.setText(getString(R.string.rsv_refresh));
        adapter = new ReserveListAdapter();
        reserveListRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reserveListRv.addItemDecoration(CommItemDecoration.createVertical(mContext, -1, 4, true));
        reserveListRv.setAdapter(adapter);
        // Only pull refresh is offered, and each response replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryMyReserveList();
            }
        });
        // The first load shows the loading indicator; pull refresh relies on the refresh header
        // instead and does not call showLoading.
        showLoading();
        queryMyReserveList();
    }

    @OnClick({R2.id.navigate_back_btn, R2.id.right_txt})
    public void onViewClicked(View view) {
        // The annotation uses R2 ids while this branch compares runtime R ids, which ButterKnife
        // requires when R ids are not compile-time constants.
        int id = view.getId();
        if (id == R.id.navigate_back_btn) {
            finish();
        } else if (id == R.id.right_txt) {
            showLoading();
            queryMyReserveList();
        }
    }

    private void queryMyReserveList() {
        MyReserveListReq req = new MyReserveListReq();
        // The user id is read from the global SysPar field, so it has to be set before this screen
        // loads.
        req.setVt_ua_UserId(SysPar.sm_ui_ID);
        ReserveRetrofitUtil.getService()
                .queryMyReserveList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver());
    }

    /**
     * Asks for confirmation first; nothing is sent unless the positive button is pressed.
     */
    private void cancelReserve(final MyReserveListRep rep) {
        new MaterialDialog.Builder(this)
                .content("确定取消 " + rep.getVt_ua_AboutTime() + " 的 " + rep.getVt_bu_Name() + " 预约?")
                .positiveText("确定")
                .negativeText("再想想")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showLoading();
                        CancelReserveReq req = new CancelReserveReq();
                        req.setVt_ua_Id(rep.getVt_ua_Id() + "");
                        // 取消后服务端返回最新的预约列表
                        ReserveRetrofitUtil.getService()
                                .cancelReserve(req)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ListObserver());
                    }
                })
                .build()
                .show();
    }

    /**
     * Deletes at once without a confirmation dialog, unlike a cancel.
     */
    private void delReserve(final MyReserveListRep rep) {
        showLoading();
        DelReserveReq req = new DelReserveReq();
        req.setVt_ua_Id(rep.getVt_ua_Id() + "");
        ReserveRetrofitUtil.getService()
                .delReserve(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<Object>>() {
                    @Override
                    public void call(BaseRep<Object> rep2) {
                        closeLoading();
                        // Only result code "200" counts as success. Otherwise the server's message
                        // is shown, or a generic failure text when that message is empty or the
                        // response is null.
                        if (rep2 != null && "200".equals(rep2.getResultcode())) {
                            // List.remove matches with equals, so the row goes only if rep still
                            // matches an element; the adapter is refreshed either way.
                            mReserveList.remove(rep);
                            adapter.notifyDataSetChanged();
                        } else {
                            toast(rep2 == null || TextUtils.isEmpty(rep2.getResultcontent()) ? "请求失败,请稍后再试" : rep2.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps SimpleObserver's own error handling, then closes the indicator
                        // that delReserve opened.
                        super.onError(e);
                        closeLoading();
                    }
                });
    }

    /**
     * 列表和取消共用: 成功时替换整个列表, 否则提示服务端的消息。
     */
    private class ListObserver extends SimpleObserver<BaseRep<List<MyReserveListRep>>> {
        @Override
        public void call(BaseRep<List<MyReserveListRep>> rep) {
            // The same "200" rule as delete applies, with the same fallback to a generic text when
            // the server's message is empty.
            if (rep != null && "200".equals(rep.getResultcode())) {
                mReserveList.clear();
                // A successful response with null data leaves the list empty rather than keeping
                // the old rows.
                if (rep.getData() != null) {
                    mReserveList.addAll(rep.getData());
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "请求失败,请稍后再试" : rep.getResultcontent());
            }
            // Called on every outcome, including errors, so the pull header never stays in its
            // refreshing state.
            refreshLayout.finishRefresh();
            closeLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            refreshLayout.finishRefresh();
            closeLoading();
        }
    }

    /**
     * Holds the row's views so onBindViewHolder can fill them without repeated lookups.
     */
    static class ReserveViewHolder extends RecyclerView.ViewHolder {
        TextView vehicleName;
        TextView businessName;
        TextView aboutTime;
        TextView signInfo;
        TextView cancelBtn;
        TextView deleteBtn;

        ReserveViewHolder(View v) {
            super(v);
            vehicleName = v.findViewById(R.id.rsv_vehicle_name);
            businessName = v.findViewById(R.id.rsv_business_name);
            aboutTime = v.findViewById(R.id.rsv_about_time);
            signInfo = v.findViewById(R.id.rsv_sign_info);
            cancelBtn = v.findViewById(R.id.rsv_cancel_btn);
            deleteBtn = v.findViewById(R.id.rsv_delete_btn);
        }
    }

    private class ReserveListAdapter extends RecyclerView.Adapter<ReserveViewHolder> {

        @NonNull
        @Override
        public ReserveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReserveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rsv_my_reserve_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReserveViewHolder holder, int position) {
            final MyReserveListRep rep = mReserveList.get(position);
            // Any nonzero sign value counts as cancelled, and expiry comes from the rep itself.
            boolean cancelled = rep.getVt_ua_Sign() != 0;
            boolean expired = rep.isExpired();
            holder.vehicleName.setText(rep.getVt_va_Name());
            holder.businessName.setText(rep.getVt_bu_Name());
            // Today is checked before expiry, so a reservation for today never shows the expired
            // label, even if isExpired is true.
            holder.aboutTime.setText(rep.getVt_ua_AboutTime() + (rep.isToday() ? " 今天" : expired ? " 已过期" : ""));
            StringBuilder sign = new StringBuilder();
            if (cancelled) {
                sign.append("已取消");
            } else if (rep.getAboutSign() != null) {
                // Each sign becomes one line of number, situation, people ahead and window name,
                // and lines are joined by newlines; two signs give two lines.
                for (MyReserveListRep.AboutSignBean s : rep.getAboutSign()) {
                    if (sign.length() > 0) {
                        sign.append('\n');
                    }
                    sign.append("号码 ").append(s.getVt_as_SignNumber()).append(" · ").append(s.getVt_as_SituationName())
                            .append(" · 前面 ").append(s.getCount()).append(" 人 · ").append(s.getVt_sw_Name());
                }
            }
            holder.signInfo.setText(sign);
            // Exactly one of the two buttons is visible: cancel for active reservations, delete
            // for cancelled or expired ones.
            holder.cancelBtn.setVisibility(!cancelled && !expired ? View.VISIBLE : View.GONE);
            holder.deleteBtn.setVisibility(cancelled || expired ? View.VISIBLE : View.GONE);
            // Listeners are reset on every bind, so a recycled holder acts on the row it currently
            // shows.
            holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelReserve(rep);
                }
            });
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delReserve(rep);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mReserveList.size();
        }
    }
}
