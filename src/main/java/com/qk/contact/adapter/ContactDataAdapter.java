/*
 * ListView adapter that shows ContactBean rows with a nick and an avatar, taken from a list
 * supplied through setData. With no list set, the count is zero and isEmpty is true. Rows reuse
 * convertView and keep their child views in a tagged ViewHolder, so lookups by id happen only when
 * a row is first inflated.
 */
package com.qk.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qk.contact.R;
import com.qk.contact.base.ContactBean;

import java.util.List;

public class ContactDataAdapter extends BaseAdapter {

    private List<ContactBean> datas;
    private final Context mContext;

    public ContactDataAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public ContactBean getItem(int position) {
        // Returns null when no list is set, and getView then returns no row.
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position rather than the contact
        // when the data changes.
        return position;
    }

    @Override
    public boolean isEmpty() {
        return datas == null || datas.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactBean item = getItem(position);
        if (item == null)
            return null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the row's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_item_contact, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvCity.setText(item.getNick());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ct_friend)
                .error(R.drawable.ct_friend).dontAnimate();
        Glide.with(mContext)
                .load(item.getHeadUrl())
                .apply(options)
                .into(viewHolder.avatar);
        return convertView;
    }

    class ViewHolder {
        TextView tvCity;
        ImageView avatar;
        View content;

        public ViewHolder(View view) {
            tvCity = view.findViewById(R.id.tvCity);
            avatar = view.findViewById(R.id.ivAvatar);
            content = view.findViewById(R.id.content);
        }
    }

    /**
     * Replaces the reference only; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<ContactBean> data) {
        datas = data;
    }
}
