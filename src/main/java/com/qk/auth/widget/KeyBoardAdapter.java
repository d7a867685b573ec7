/*
 * Feeds a GridView keypad from a list of maps, one per key, taking each key's label from the map's
 * "name" entry. Position 9 is drawn like a digit but reported as disabled, so the grid passes no
 * click for it. Position 11 hides the label and shows the delete icon. Views are recycled through
 * a ViewHolder kept in each view's tag.
 */
package com.qk.auth.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.auth.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 数字键盘的 12 个键：0~8、10 位置显示 "name" 的数字，9 是空白键，11 是退格键
 */
public class KeyBoardAdapter extends BaseAdapter {
    /**
     * Both positions assume the list holds at least 12 entries; with fewer, the delete key never
     * appears.
     */
    private static final int BLANK_POSITION = 9;
    private static final int DELETE_POSITION = 11;

    private final Context mContext;
    private final ArrayList<Map<String, String>> valueList;

    public KeyBoardAdapter(Context mContext, ArrayList<Map<String, String>> valueList) {
        this.mContext = mContext;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.auth_keyboard_item, parent, false);
            holder = new ViewHolder();
            holder.keyTxt = convertView.findViewById(R.id.key_txt);
            holder.deleteImg = convertView.findViewById(R.id.key_delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both visibilities, because a recycled view may have been used for the
        // other kind of key.
        if (position == DELETE_POSITION) {
            holder.keyTxt.setVisibility(View.INVISIBLE);
            holder.deleteImg.setVisibility(View.VISIBLE);
        } else {
            holder.keyTxt.setVisibility(View.VISIBLE);
            holder.deleteImg.setVisibility(View.INVISIBLE);
            // A map without "name" gives null text, which a TextView shows as an empty key.
            holder.keyTxt.setText(valueList.get(position).get("name"));
        }
        convertView.setEnabled(position != BLANK_POSITION);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != BLANK_POSITION;
    }

    private static final class ViewHolder {
        TextView keyTxt;
        ImageView deleteImg;
    }
}
