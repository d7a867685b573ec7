/*
 * Lists ScenicSpotInfo records, showing each one's address, creation time and altitude with its
 * unit. Tapping a row opens ScenicSpotDetails with that record as the "infoRep" extra. The list
 * can be appended to, replaced, trimmed or cleared, and each change refreshes the whole list. The
 * constructor also records today's and tomorrow's dates and the screen width, and setOnclickDate
 * stores a chosen range; onBindViewHolder reads none of these.
 */
package com.qk.simple.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.simple.R;
import com.qk.simple.bean.ScenicSpotInfo;
import com.qk.simple.scenicSpot.ScenicSpotDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScenicSpotAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private String Tag = "zhou";
    List<ScenicSpotInfo> list = new ArrayList<>();
    private int pmwidth;
    /**
     * The constructor moves this calendar forward one day and then back, so it ends at
     * construction time.
     */
    private Calendar cal = Calendar.getInstance();
    private String date_today = "";
    private String date_tomorrow = "";
    private String onclickDate_start = "";
    private String onclickDate_end = "";

    public ScenicSpotAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pmwidth = c.getResources().getDisplayMetrics().widthPixels;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        date_today = fmt.format(cal.getTime());
        // Calendar.add rolls month and year over, so the last day of a month is followed by the
        // first day of the next.
        cal.add(Calendar.DATE, 1);
        date_tomorrow = fmt.format(cal.getTime());
        cal.add(Calendar.DATE, -1);

    }

    public void setOnclickDate(String date_start, String date_end) {
        onclickDate_start = date_start;
        onclickDate_end = date_end;
    }


    public void Additem(ScenicSpotInfo ep) {
        list.add(ep);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void Addlist(List<ScenicSpotInfo> epList) {
        if (epList != null) {
            list.addAll(epList);
        }
        notifyDataSetChanged();

    }

    public void setlist(List<ScenicSpotInfo> epList) {
        // Keeps the caller's list object itself, so later Additem, remove or clear calls change
        // that same list.
        list = epList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.simple_scenic_spot_item, parent, false);
        return new ScenicSpotHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScenicSpotHolder epViewHolder = (ScenicSpotHolder) holder;
        ScenicSpotInfo info = list.get(position);
        epViewHolder.title.setText(info.getAddress());
        epViewHolder.time.setText(info.getCreateTime());
        // Joins the label string, the raw altitude and the unit string with no separators.
        epViewHolder.altitude.setText(context.getString(R.string.simple_altitude)+info.getAltitude() + context.getString(R.string.simple_m));
        epViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so a tap opens the record that held
                // that index when the row was last bound.
                Log.d(Tag, "position==" + position);
                Intent intent_Details = new Intent(context, ScenicSpotDetails.class);
                // Goes into the Intent as an extra, so ScenicSpotInfo must be Serializable or
                // Parcelable.
                intent_Details.putExtra("infoRep", list.get(position));
                context.startActivity(intent_Details);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return null == list ? 0 : list.size();
    }

}
