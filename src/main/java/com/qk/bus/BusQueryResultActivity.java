/*
 * Searches bus lines and sites by keyword, lists the results, and keeps a history panel of chosen
 * items in a Room database. The header's search button posts a delayed SEARCH_REQUEST to the
 * handler, and searchBusAndSiteInfo sends the keyword on an IO thread, then fills
 * mQueryResultListDatas on the main thread for the adapter to read. History loading, inserting and
 * deleting run on a shared thread pool and report back through handler message codes, and the
 * handler changes the history container on the main thread. Tapping a result or history row opens
 * the lines screen or the detail screen, passing the item and the coordinates received at launch.
 */
package com.qk.bus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.bus.db.AppDatabase;
import com.qk.bus.http.BusRetrofitUtil;
import com.qk.bus.http.SearchBusAndSiteInfoRep;
import com.qk.bus.http.SearchBusAndSiteInfoReq;
import com.qk.common.base.BaseActivity;
import com.qk.common.base.SimpleTextWatcher;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.ToastUtils;
import com.qk.common.utils.Utils;
import com.qk.common.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BusQueryResultActivity extends BaseActivity {

    @BindView(R2.id.headerView)
    public HeaderView headerView;
    @BindView(R2.id.history_container)
    LinearLayout historyContainer;
    @BindView(R2.id.clear_history_btn)
    ImageView clearHistoryBtn;
    @BindView(R2.id.history_container_result)
    LinearLayout historyContainerResult;
    @BindView(R2.id.query_result_list_rv)
    RecyclerView queryResultListRv;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Taken from the header in initView; the handler and the refresh callbacks read its text when
     * they run, not when the request was queued.
     */
    private EditText navigateSearchInput;
    /**
     * Backing list for the adapter; each successful response clears and refills it in place.
     */
    List<SearchBusAndSiteInfoRep> mQueryResultListDatas = new ArrayList<>();
    /**
     * Filled from the database on a pool thread in loadAllHistory; clearHistory passes this same
     * list to deleteAll.
     */
    List<SearchBusAndSiteInfoRep> mHistoryList = new ArrayList<>();

    private AppDatabase busDB;
    private QueryResultListAdapter adapter;
    /**
     * Read from the launch intent with 0.0 as the default, and only forwarded to the next screens.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * A Handler created without a Looper uses the creating thread's looper, here the main thread,
     * so messages posted from pool threads run where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_REQUEST:
                    searchBusAndSiteInfo(navigateSearchInput.getText().toString());
                    break;
                case LOAD_ALL_HISTORY:
                    // Appends one row per stored entry after any rows already in the container; it
                    // does not remove them first.
                    for (SearchBusAndSiteInfoRep data : mHistoryList) {
                        addOneHistoryItemView(data);
                    }
                    break;

                case ADD_HISTORY:
                    addOneHistoryItemView((SearchBusAndSiteInfoRep) msg.obj);
                    break;
                case CLEAR_DB:
                    // Only the views are removed here; the rows were already deleted from the
                    // database on the pool thread.
                    historyContainer.removeAllViews();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes routed by the handler's switch; SEARCH_REQUEST is also passed to hasMessages
     * so a pending search is not queued twice.
     */
    public static final int CLEAR_DB = 291;
    public static final int LOAD_ALL_HISTORY = 292;
    public static final int ADD_HISTORY = 293;
    public static final int SEARCH_REQUEST = 294;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_query_result_activity);
        mContext = this;
        // Binding has to come before the init calls below, because they all use the bound views.
        ButterKnife.bind(this);

        Intent i = getIntent();
        mLongitude = i.getDoubleExtra("longitude", 0.0);
        mLatitude = i.getDoubleExtra("latitude", 0.0);

        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes and no migration is given, which would wipe the stored history.
        busDB = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "bus_db").fallbackToDestructiveMigration().build();
        initRefreshLayout();
        initRecycleView();
        initView();
        // Runs last, after the views are bound and set up, so the LOAD_ALL_HISTORY message has a
        // container to fill.
        loadAllHistory();
    }

    private void initView() {
        navigateSearchInput = headerView.getInputText();
        navigateSearchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                String str = s.toString().trim();
                // Blank or whitespace-only input switches back to the history panel and hides the
                // result list; non-empty text changes nothing until a search runs.
                if (str.length() <= 0) {
                    historyContainerResult.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        });

        clearHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory(mHistoryList);
            }
        });

        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(navigateSearchInput.getText().toString().trim())) {
                    return;
                }
                // Coalesces taps: a tap at 0 ms queues the search for 200 ms, a tap at 150 ms sees
                // the pending message and is dropped, so one request goes out.
                if (!handler.hasMessages(SEARCH_REQUEST)) {
                    handler.sendEmptyMessageDelayed(SEARCH_REQUEST, 200);
                }
            }
        });
        headerView.setRightImg(R.drawable.bus_search_icon);
    }

    private void initRefreshLayout() {
        // Pull-down and pull-up both rerun the same keyword search, and each successful response
        // replaces the whole list; no page is appended.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchBusAndSiteInfo(navigateSearchInput.getText().toString());
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                searchBusAndSiteInfo(navigateSearchInput.getText().toString());
            }
        });
    }

    private void initRecycleView() {
        adapter = new QueryResultListAdapter();
        queryResultListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        queryResultListRv.setAdapter(adapter);
    }

    @OnClick({R2.id.clear_history_btn})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_history_btn:
                break;
        }
    }

    /**
     * The lock is held only while the request is built and subscribed, because subscribe returns
     * before the response arrives.
     */
    private synchronized void searchBusAndSiteInfo(String keyName) {
        SearchBusAndSiteInfoReq req = new SearchBusAndSiteInfoReq();
        req.setDataName(keyName.trim());
        showLoading();
        // The call runs on the IO scheduler and the callbacks are delivered on the main thread, so
        // the adapter and views are updated from the UI thread.
        BusRetrofitUtil.getService().searchBusAndSiteInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<SearchBusAndSiteInfoRep>>>() {
                    @Override
                    public void call(BaseRep<List<SearchBusAndSiteInfoRep>> rep) {
                        // Only result code "200" replaces the list and shows it; with null or
                        // empty data the list is cleared and shown empty. Any other code leaves
                        // the previous list and panels as they were.
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            mQueryResultListDatas.clear();
                            if (rep.getData() != null && rep.getData().size() > 0) {
                                mQueryResultListDatas.addAll(rep.getData());
                            }
                            adapter.notifyDataSetChanged();
                            historyContainerResult.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        // These run on every response, so whichever gesture started the request
                        // stops its indicator, and closeLoading pairs with the showLoading call
                        // above.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShortToast("服务器异常,请稍后再试");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        closeLoading();
                    }
                });
    }

    private void clearHistory(List<SearchBusAndSiteInfoRep> datas) {
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The delete runs on a pool thread; the UI is cleared only after it returns,
                // through CLEAR_DB.
                busDB.userDao().deleteAll(datas);
                handler.sendEmptyMessage(CLEAR_DB);
            }
        });
    }

    private void loadAllHistory() {
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and refilled on the pool thread before the main thread is
                // told to render it.
                mHistoryList.clear();
                mHistoryList.addAll(busDB.userDao().loadAll());
                handler.sendEmptyMessage(LOAD_ALL_HISTORY);
            }
        });
    }

    private void addHistory(final SearchBusAndSiteInfoRep data) {
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                busDB.userDao().insert(data);
                Message msg = handler.obtainMessage();
                // The inserted object rides in msg.obj, so the handler appends just this one row
                // instead of reloading the whole history.
                msg.obj = data;
                msg.what = ADD_HISTORY;
                handler.sendMessage(msg);
            }
        });
    }

    private void addOneHistoryItemView(SearchBusAndSiteInfoRep searchBusAndSiteInfoRep) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bus_query_history_list_item, null, false);
        // A dataType of 1 shows the plain name with the poi icon and opens BusQueryLinesActivity
        // with the whole object. Any other value shows the name joined to the stop name with the
        // station icon and opens the detail screen with the id as text, for example id 42 becomes
        // "42".
        boolean type = 1 == searchBusAndSiteInfoRep.getDataType();
        TextView nameTxt = view.findViewById(R.id.name_txt);
        ImageView typeImg = view.findViewById(R.id.type_img);
        nameTxt.setText(type ? searchBusAndSiteInfoRep.getName() : (searchBusAndSiteInfoRep.getName() + "路 方向 " + searchBusAndSiteInfoRep.getStopName()));
        typeImg.setImageResource(type ? R.drawable.bus_history_icon_poi : R.drawable.bus_history_icon_station);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type) {
                    Intent intent = new Intent(mContext, BusQueryLinesActivity.class);
                    intent.putExtra("data", searchBusAndSiteInfoRep);
                    intent.putExtra("longitude", mLongitude);
                    intent.putExtra("latitude", mLatitude);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BusQueryItemDetailActivity.class);
                    intent.putExtra("data", searchBusAndSiteInfoRep.getId() + "");
                    intent.putExtra("longitude", mLongitude);
                    intent.putExtra("latitude", mLatitude);
                    startActivity(intent);
                }
            }
        });
        // Rows are appended in the order they are added, so loaded history keeps the order the DAO
        // returned.
        historyContainer.addView(view);
    }

    static class QueryResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.type_img)
        ImageView typeImg;
        @BindView(R2.id.name_txt)
        TextView nameTxt;
        @BindView(R2.id.area_txt)
        TextView areaTxt;
        @BindView(R2.id.time_txt)
        TextView timeTxt;

        public QueryResultViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds this holder's fields from the row view once, when the holder is created;
            // rebinding to new data happens in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads mQueryResultListDatas directly, so the item count and rows reflect that list as of the
     * last notifyDataSetChanged.
     */
    private class QueryResultListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.bus_query_result_list_item, parent, false);
            return new QueryResultViewHolder(itemView);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QueryResultViewHolder itemHolder = (QueryResultViewHolder) holder;
            SearchBusAndSiteInfoRep data = mQueryResultListDatas.get(position);
            boolean type = 1 == data.getDataType();
            itemHolder.nameTxt.setText(type ? data.getName() : (data.getName() + "路 方向 " + data.getStopName()));
            itemHolder.typeImg.setImageResource(type ? R.drawable.bus_history_icon_poi : R.drawable.bus_history_icon_station);
            // The listener is set again on each bind, so a recycled holder acts on the item it now
            // shows.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the item to history on a pool thread, then opens the next screen
                    // chosen by dataType as in the history rows.
                    addHistory(data);
                    if (type) {
                        Intent intent = new Intent(mContext, BusQueryLinesActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("longitude", mLongitude);
                        intent.putExtra("latitude", mLatitude);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, BusQueryItemDetailActivity.class);
                        intent.putExtra("data", data.getId() + "");
                        intent.putExtra("longitude", mLongitude);
                        intent.putExtra("latitude", mLatitude);
                        startActivity(intent);
                    }
                    // Closes the search screen after starting the next one, so going back from
                    // that screen skips this one.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mQueryResultListDatas.size();
        }
    }
}
