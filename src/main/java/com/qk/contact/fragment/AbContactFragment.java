/*
 * Provides an abstract contact-list screen over items of type T. It inflates one layout once,
 * binds its views with ButterKnife and wires a RecyclerView to a ContactAdapter, a floating-header
 * decoration and a side index bar, which share the mDatas list and the layout manager. Item taps
 * and refresh and load-more gestures go to abstract methods that subclasses must implement. Menu
 * taps, each search-text change and the search field's right drawable go to optional methods that
 * do nothing by default.
 */
package com.qk.contact.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.qk.common.base.BaseFragment;
import com.qk.common.base.SimpleTextWatcher;
import com.qk.common.utils.DrawableUtil;
import com.qk.contact.R;
import com.qk.contact.R2;
import com.qk.contact.adapter.ContactAdapter;
import com.qk.contact.base.ContactBean;
import com.qk.contact.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbContactFragment<T extends ContactBean> extends BaseFragment {

    /**
     * Passed as-is to both ContactAdapter and SuspensionDecoration in initView. Reassigning this
     * field later does not change the list those objects were given.
     */
    List<T> mDatas = new ArrayList<>();
    ContactAdapter mAdapter;
    SuspensionDecoration mDecoration;
    /**
     * Kept so the index bar drives the same layout manager the RecyclerView uses.
     */
    private LinearLayoutManager mManager;

    private View rootView;
    @BindView(R2.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R2.id.searchEditText) EditText searchEditText;

    @BindView(R2.id.tvSideBarHint) TextView mTvSideBarHint; //HintTextView
    @BindView(R2.id.indexBar) IndexBar mIndexBar; //indexBar

    @BindView(R2.id.refreshLayout) SmartRefreshLayout refreshLayout;

    private void initView(View view) {
        // mManager is assigned inside this call, so the setmLayoutManager call below receives the
        // manager installed here.
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(mActivity));
        // The anonymous adapter subclass forwards item and menu clicks to this fragment's hooks,
        // along with the item and its adapter position.
        mAdapter = new ContactAdapter<T>(mActivity, mDatas) {
            @Override
            protected void onItemClicked(T info, int position) {
                AbContactFragment.this.itemClicked(info, position);
            }

            @Override
            protected void onMenuClicked(T info, int position) {
                AbContactFragment.this.menuClicked(info, position);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(mActivity, mDatas);
        mRecyclerView.addItemDecoration(mDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1));


        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // With auto load-more off, loadMore is not fired merely by scrolling to the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                AbContactFragment.this.refresh(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                AbContactFragment.this.loadMore(refreshLayout);
            }
        });

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Guards against a null Editable before toString. Every edit, including clearing
                // the field to "", reaches dynamicSearch.
                if (searchEditText.getText() == null) return;
                dynamicSearch(searchEditText.getText().toString());
            }
        });

        // The DrawableUtil instance is not stored. Its onRight callback passes the field's current
        // text to clickSearch.
        new DrawableUtil(searchEditText, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onRight(View view, Drawable drawable) {
                if (searchEditText.getText() == null) return;
                clickSearch(searchEditText.getText().toString());
            }
        });

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment's view is created again the same view
        // is returned and binding and listener setup run only once, with no duplicate listeners.
        if (rootView == null) {
            // Inflated with a null parent, so the root is not attached to the container here.
            rootView = inflater.inflate(R.layout.ct_main_activity, null);
            ButterKnife.bind(this, rootView);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract void itemClicked(T bean, int position);

    /**
     * Receives the layout so the subclass can end the refresh animation itself when loading
     * finishes.
     */
    protected abstract void refresh(RefreshLayout refreshLayout);

    protected abstract void loadMore(RefreshLayout refreshLayout);

    /**
     * Optional hooks, empty by default. Subclasses override only the ones they need.
     */
    protected void menuClicked(T bean, int position) {

    }

    /**
     * Called after every text change with the field's full current text.
     */
    protected void dynamicSearch(String key) {

    }

    protected void clickSearch(String key) {

    }
}
