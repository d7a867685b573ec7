/*
 * Shows the check items of one check category as rows with a name and a pass checkbox, writing
 * each checkbox change straight back into its item. The adapter copies the list but not the items,
 * so ticked states can be read from the same item objects the caller passed in.
 */
package com.qk.depot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.depot.R;
import com.qk.depot.http.GetCheckListRep;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类检查项下的检查条目：名称 + 是否通过
 */
public class QueryResultListAdapter extends RecyclerView.Adapter<QueryResultListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<GetCheckListRep.ItemsBean> mItems = new ArrayList<>();

    public QueryResultListAdapter(Context context, List<GetCheckListRep.ItemsBean> items) {
        this.mContext = context;
        // A null list gives an empty adapter instead of failing.
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * 全部通过/全部不通过，并刷新列表
     */
    public void setAllCheckedAndRefresh(boolean checked) {
        for (GetCheckListRep.ItemsBean item : mItems) {
            item.setChecked(checked);
        }
        // notifyDataSetChanged rebinds every row, which is how the checkboxes pick up the new
        // state.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.depot_check_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GetCheckListRep.ItemsBean item = mItems.get(position);
        holder.itemNameTxt.setText(item.getItemName());
        // The old listener must go first: a holder reused from, say, row 3 for row 10 still
        // carries row 3's listener, and setChecked would write row 10's state into row 3's item.
        holder.itemPassCb.setOnCheckedChangeListener(null);
        holder.itemPassCb.setChecked(item.isChecked());
        holder.itemPassCb.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemNameTxt;
        CheckBox itemPassCb;

        ViewHolder(View view) {
            super(view);
            itemNameTxt = view.findViewById(R.id.item_name_txt);
            itemPassCb = view.findViewById(R.id.item_pass_cb);
        }
    }
}
