/*
 * Abstract RecyclerView adapter that shows ContactBean rows with a nick and an avatar, and leaves
 * item and menu clicks to subclasses through onItemClicked and onMenuClicked. The list is held by
 * reference and may be null, which counts as zero rows. Two flags decide whether each row's menu
 * area is visible. They are read at bind time, so a change shows only after rows are rebound.
 */
package com.qk.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qk.contact.R;
import com.qk.contact.base.ContactBean;

import java.util.List;

public abstract class ContactAdapter<T extends ContactBean> extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private Context mContext;
    private List<T> mDatas;
    private LayoutInflater mInflater;

    /**
     * When true, the menu shows on rows 1 and later; row 0 also needs mFirstItemHasMenu.
     */
    boolean mEnableMenu = false;
    boolean mFirstItemHasMenu = false;

    public ContactAdapter(Context context, List<T> data) {
        this.mContext = context;

        this.mDatas = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the reference; rows change once the caller notifies the adapter. Returns this so
     * calls can be chained.
     */
    public ContactAdapter setDatas(List<T> datas) {
        this.mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.ct_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position is captured at bind time and passed to both click callbacks.
        final T friendsRep = mDatas.get(position);
        holder.tvCity.setText(friendsRep.getNick());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(friendsRep, position);
            }
        });

        boolean showMenu;
        // Example: with mEnableMenu true and mFirstItemHasMenu false, row 0 hides the menu and
        // rows 1 onward show it; with mEnableMenu false, no row shows it whatever the other flag
        // says.
        if (position == 0) {
            showMenu = mEnableMenu && mFirstItemHasMenu;
        } else {
            showMenu = mEnableMenu;
        }
        holder.cmMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        // The delete button gets a listener even when its menu is hidden; a GONE menu receives no
        // clicks, so the callback fires only when the menu is visible.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClicked(friendsRep, position);
            }
        });
        // dontAnimate avoids a crossfade when recycled rows swap images; the friend icon covers
        // both loading and failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ct_friend)
                .error(R.drawable.ct_friend).dontAnimate();
        Glide.with(mContext)
                .load(friendsRep.getHeadUrl())
                .apply(options)
                .into(holder.avatar);
    }

    protected abstract void onItemClicked(T friendsRep, int position);

    protected abstract void onMenuClicked(T friendsRep, int position);

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public boolean ismEnableMenu() {
        return mEnableMenu;
    }

    public void setmEnableMenu(boolean mEnableMenu) {
        this.mEnableMenu = mEnableMenu;
    }

    public boolean ismFirstItemHasMenu() {
        return mFirstItemHasMenu;
    }

    public void setmFirstItemHasMenu(boolean mFirstItemHasMenu) {
        this.mFirstItemHasMenu = mFirstItemHasMenu;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        ImageView avatar;
        View content;
        View deleteBtn;
        View cmMenu;

        public ViewHolder(View view) {
            super(view);
            tvCity = view.findViewById(R.id.tvCity);
            avatar = view.findViewById(R.id.ivAvatar);
            content = view.findViewById(R.id.content);
            deleteBtn = view.findViewById(R.id.delete_btn);
            cmMenu = view.findViewById(R.id.cm_menu);
        }
    }
}
