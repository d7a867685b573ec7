/*
 * Screen that loads a city list from the remote service and shows it in an indexed, sectioned
 * RecyclerView alongside hot and current-location cities. It filters the list as the user types
 * and stores the picked city. onCreate binds views, wires the list, search box and refresh button,
 * and starts the first load. getData refills the three shared lists in place and pushes them to
 * the index bar, section decoration and adapter. Choosing a city publishes bus events, sets the
 * global city and saves it off the main thread before the screen closes.
 */
package com.qk.simple.locate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.OSSBaseReq;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.qk.common.base.BaseActivity;
import com.qk.common.base.SimpleTextWatcher;
import com.qk.common.constant.Constant;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.HeaderView;
import com.qk.contact.decoration.DividerItemDecoration;
import com.qk.simple.locate.db.LocateDbUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * Registered under this router path so the screen can be opened by path rather than by class.
 */
@Route(path = "/sosjj/ChooseCityActivity")
public class ChooseCityActivity extends BaseActivity {
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.search_btn)
    EditText searchEditText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Kept so the index bar scrolls the list through the same layout manager the RecyclerView
     * uses.
     */
    private LinearLayoutManager mManager;
    //自定义的核心类
    private CityAdapter mCityListAdapter;
    /**
     * These three lists are handed to the adapter by reference at setup, so getData clears and
     * refills them in place rather than replacing them.
     */
    private List<CityBean> mCurrentLocationList = new ArrayList<>();
    private List<HotCityBean> mHostCityList = new ArrayList<>();
    private List<CityBean> mCityList = new ArrayList<>();
    /**
     * Draws section headers from the city list; its header count is 1 while the unfiltered list is
     * shown and 0 during a search.
     */
    SuspensionDecoration mDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jj_chose_city_activity);
        ButterKnife.bind(this);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyclerView();
        initSearchView();
        // The first load runs right away; the refresh button, visible only after a failed or empty
        // load, repeats it.
        getData();
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     * Toggles between list content and refresh button: true shows the content and hides the
     * button, false does the reverse.
     */
    private void getDataStatus(boolean enable){
        content.setVisibility(enable ? View.VISIBLE : View.GONE);
        refreshBtn.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    private void initSearchView() {

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                // Guards against a null Editable; every other change, including clearing the box,
                // reruns the filter.
                if (searchEditText.getText() == null) {
                    return;
                }
                dynamicSearch(searchEditText.getText().toString());
            }
        });
    }

    private void initRecyclerView() {
        // chosedCity is overridden inline so a pick can reach this activity's loading, saving and
        // finish methods.
        mCityListAdapter = new CityAdapter(ChooseCityActivity.this, mCityList, mHostCityList, mCurrentLocationList) {
            @Override
            public void chosedCity(final CityBean cityBean) {
                // 切换城市通知消息
                LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class)
                        .setValue(true);
                SysPar.cityBean = cityBean;
                Constant.hasSettedCity = true;
                // 通知切换城市
                LiveDataBus.get().getChannel("city_changed", Boolean.class).setValue(true);
                // Both bus events fire and the global city is overwritten before this check, so a
                // null pick clears SysPar.cityBean and closes without saving.
                if (cityBean == null) {
                    finish();
                    return;
                }
                // Loading stays visible until the save ends; the action then closes it and the
                // screen, whether the save succeeded or failed.
                showLoading();
                Action action = new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                        finish();
                    }
                };
                saveLocateCityBean(cityBean, action);
            }
        };
        //设置管理器
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        //设置适配器
        mRecyclerView.setAdapter(mCityListAdapter);
        mDecoration = new SuspensionDecoration(this, mCityList);
        // Starts with one header counted to match the unfiltered list; dynamicSearch later
        // switches it between 1 and 0.
        mDecoration.setHeaderViewCount(1);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);
        //设置分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        //使用indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }

    /**
     * Writes the chosen city to the local database on an io thread, then runs the given action
     * through doFinally after success or error; the observer ignores the result.
     */
    private void saveLocateCityBean(CityBean cityBean, Action action) {
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // A city without an owner id gets a fixed default id before updateOrAdd, which
                // also changes the bean the caller passed in.
                if (TextUtils.isEmpty(cityBean.getOwnerID())) {
                    cityBean.setOwnerID("locate_city_bean_default_id");
                }
                LocateDbUtil.getLocateDb(mContext).locateDao().updateOrAdd(cityBean);
                // RxJava 2's fromCallable must not return null, so a throwaway object is returned
                // instead.
                return new Object();
            }
        }).doFinally(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void call(Object result) {
                    }
                });
    }


    /**
     * Shows loading, requests the city list with a freshly constructed OSSBaseReq, and hides
     * loading in doFinally on every outcome.
     */
    private void getData() {
        showLoading();
        LocatRetrofitUtil.getService().getCityList(new OSSBaseReq()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                closeLoading();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<CityListRep>() {
                    @Override
                    public void call(CityListRep rep) {
                        // A missing response or any result code other than "200" counts as
                        // failure: the server's message is shown if it has one, otherwise a
                        // default text, and the refresh button replaces the list.
                        if (rep == null || !"200".equals(rep.getResultcode())) {
                            String tip = (rep == null || TextUtils.isEmpty(rep.getResultcontent())) ? "获取城市失败" : rep.getResultcontent();
                            toast(tip);
                            getDataStatus(false);
                        } else {
                            List<CityListRep.DataBean> data = rep.getData();
                            // A successful but empty data list is also a failure, and it leaves
                            // the earlier lists and adapter untouched.
                            if (data == null || data.size() <= 0){
                                toast("没有可供选择的城市");
                                getDataStatus(false);
                                return;
                            }else {
                                getDataStatus(true);
                            }
                            // Flattens the grouped response into one list by appending the
                            // children of each non-null group in order; for example, a group of 2
                            // cities followed by a group of 3 gives 5 entries.
                            mCityList.clear();
                            for (CityListRep.DataBean datum : data) {
                                if (datum != null) {
                                    mCityList.addAll(datum.getChildren());
                                }
                            }
                            // 这里判断是否获取到定位
                            if (SysPar.location != null) {
                                // The current-location entry is rebuilt only when a location
                                // exists; when there is none, the earlier entry is kept.
                                mCurrentLocationList.clear();
                                CityBean cityBean = getCityID(SysPar.location.getCity());
                                if (cityBean != null) {
                                    mCurrentLocationList.add(cityBean);
                                }
                            }
                            // 热门城市
                            List<HotCityBean> hotCity = rep.getHotCity();
                            // Hot cities are replaced wholesale with the response's list.
                            mHostCityList.clear();
                            mHostCityList.addAll(hotCity);
                            // The index bar, decoration and adapter all get the same full list, so
                            // index letters, headers and rows stay aligned.
                            mIndexBar.setmSourceDatas(mCityList)//设置数据
                                    .invalidate();
                            mDecoration.setmDatas(mCityList);
                            mCityListAdapter.setDatas(mCityList, mHostCityList, mCurrentLocationList);
                            mCityListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e);
                        toast("获取城市失败(503)");
                        getDataStatus(false);
                    }
                });
    }

    /**
     * Returns the first city whose name exactly equals the given name; an empty name or no match
     * returns null, which leaves the current-location list empty.
     */
    private CityBean getCityID(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        for (CityBean cityBean : mCityList) {
            if (s.equals(cityBean.getName())) {
                return cityBean;
            }
        }
        return null;
    }

    /**
     * On each text change, builds a new displayed list from mCityList without altering mCityList,
     * then resets the index bar, decoration and adapter to that result.
     */
    private synchronized void dynamicSearch(String keyword) {
        List<CityBean> result = new ArrayList<CityBean>();
        boolean empty = TextUtils.isEmpty(keyword), empty1 = false;
        // Blank or whitespace-only input shows the full list with the header; for example, "  "
        // trims to empty, so empty1 is true and the header count is 1.
        if (empty || TextUtils.isEmpty(keyword.trim())) {
            result.addAll(mCityList);
            empty1 = true;
        } else {
            for (CityBean city : mCityList) {
                // Matches the raw keyword as a case-sensitive, untrimmed substring, so " x" only
                // matches names that contain a space followed by x.
                if (city.getName().contains(keyword)) {
                    result.add(city);
                }
            }
        }
        mIndexBar.setmSourceDatas(result).invalidate();
        // While filtering, no header is counted, and the last argument tells the adapter whether
        // the list is unfiltered.
        mDecoration.setHeaderViewCount(!empty1 ? 0 : 1);
        mDecoration.setmDatas(result);
        mCityListAdapter.setDatas(result, mHostCityList, mCurrentLocationList, empty1);
        mCityListAdapter.notifyDataSetChanged();
    }
}
