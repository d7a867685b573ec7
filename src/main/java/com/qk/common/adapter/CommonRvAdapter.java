/*
 * Adapts a list of items to a RecyclerView. Subclasses supply the row layout, the ViewHolder for
 * an inflated row, and the typed bind step. The base class inflates rows, looks up the item for
 * each position and reports the count from its own list, which the constructor and setDatas fill
 * by copying elements.
 */
package com.qk.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerView 的Adapter
 */
public abstract class CommonRvAdapter<T> extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to a caller's list are
     * not shown until setDatas is called again.
     */
    private List<T> datas = new ArrayList<>();
    Context mContext;

    public CommonRvAdapter(Context mContext, List<T> mData) {
        this.mContext = mContext;
        datas.clear();
        datas.addAll(mData);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params resolve.
        View view = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return getViewHolder(view);
    }

    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Looks up the item for the position and hands it to the typed overload, so subclasses
        // never index the list themselves.
        onBindViewHolder(datas.get(position), holder, position);

    }

    public abstract void onBindViewHolder(T bean, @NonNull RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getData() {
        // Returns the internal list itself, so edits through it change what is shown without any
        // notify call.
        return datas;
    }

    /**
     * Replaces all items and redraws every row; passing the list returned by getData would clear
     * it before copying, leaving it empty.
     */
    public void setDatas(List<T> d) {
        datas.clear();
        datas.addAll(d);
        notifyDataSetChanged();
    }

    @LayoutRes
    public abstract int getItemLayout();

}
