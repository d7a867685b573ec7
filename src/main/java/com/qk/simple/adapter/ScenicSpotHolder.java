/*
 * Looks up the row's three text views once, so the adapter can set them directly; the fields are
 * package-visible for code in this package.
 */
package com.qk.simple.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.simple.R;

/**
 * 景点上传记录的一行：地址、时间、海拔
 */
public class ScenicSpotHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView time;
    TextView altitude;

    public ScenicSpotHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        time = itemView.findViewById(R.id.time);
        altitude = itemView.findViewById(R.id.altitude);
    }
}
