/*
 * Flattens the months into one list of cells: a header, blanks before the 1st, the days, then
 * blanks that finish the last week. The span lookup gives each header seven columns and every
 * other cell one, so each month starts on its own row. Binding enables and colours cells according
 * to the selectable set.
 */
package com.qk.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按月排列的日历(每行 7 天, 周日在前), 从第一个可选日期所在月到最后一个可选日期所在月。
 * 只有可选的日期能点, 点中后交给 OnDayClickListener。配合 GridLayoutManager(7) 和 getSpanSizeLookup 使用。
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.DayHolder> {

    /**
     * Value type compared on all three fields. Its fields are public and mutable, so changing one
     * after the day is in the selectable set makes lookups miss it.
     */
    public static class CalendarDay {
        public int year;
        /** 0 起, 同 Calendar.MONTH */
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalendarDay)) {
                return false;
            }
            CalendarDay d = (CalendarDay) o;
            return year == d.year && month == d.month && day == d.day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }
    }

    public interface OnDayClickListener {
        void onDayClick(CalendarDay day);
    }

    private static final int TYPE_MONTH = 0, TYPE_DAY = 1;

    /** 月份标题(day 为 0)、空白(null)或日期 */
    private final List<CalendarDay> cells = new ArrayList<>();
    private final Set<CalendarDay> selectable = new HashSet<>();
    private final Context context;
    private final OnDayClickListener listener;

    public SimpleMonthAdapter(Context context, List<CalendarDay> selectableDays, OnDayClickListener listener) {
        this.context = context;
        this.listener = listener;
        selectable.addAll(selectableDays);
        // With no selectable days the cell list stays empty and getItemCount returns 0.
        if (selectableDays.isEmpty()) {
            return;
        }
        // Finds the earliest and latest day by key in one pass, so the input order does not
        // matter.
        CalendarDay first = selectableDays.get(0), last = first;
        for (CalendarDay d : selectableDays) {
            if (key(d) < key(first)) first = d;
            if (key(d) > key(last)) last = d;
        }
        Calendar c = Calendar.getInstance();
        // Calling clear resets the time fields so the calendar holds only the first of the month.
        c.clear();
        c.set(first.year, first.month, 1);
        // Compares months as year*12+month so that December rolls into January: December 2023
        // gives 24287 and January 2024 gives 24288.
        while (c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) <= last.year * 12 + last.month) {
            int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH);
            cells.add(new CalendarDay(y, m, 0));
            // Adds one blank for each weekday before the 1st. A month starting on Wednesday
            // (DAY_OF_WEEK 4) gets three blanks, for Sunday, Monday and Tuesday.
            for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
                cells.add(null);
            }
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                cells.add(new CalendarDay(y, m, d));
            }
            // 补齐最后一行, 下个月从新的一行开始
            while ((cells.size() - 1 - lastHeader()) % 7 != 0) {
                // Counts the cells after the header. With 3 blanks and 30 days that is 33, so two
                // blanks bring it to 35, a multiple of 7.
                cells.add(null);
            }
            c.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Scans backwards for the newest header, which during construction is the header of the month
     * being built.
     */
    private int lastHeader() {
        for (int i = cells.size() - 1; i >= 0; i--) {
            if (cells.get(i) != null && cells.get(i).day == 0) return i;
        }
        return -1;
    }

    private static int key(CalendarDay d) {
        // Multiplying by 32 keeps every day from 1 to 31 below the next month's value, so keys
        // order days by date.
        return (d.year * 12 + d.month) * 32 + d.day;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Blanks report TYPE_DAY, so each takes one column like a day.
                return getItemViewType(position) == TYPE_MONTH ? 7 : 1;
            }
        };
    }

    /** 日期所在的位置, 没有时为 -1 */
    public int positionOf(CalendarDay day) {
        // indexOf uses equals, so any CalendarDay with the same year, month and day matches; days
        // outside the built months give -1.
        return cells.indexOf(day);
    }

    @Override
    public int getItemViewType(int position) {
        CalendarDay d = cells.get(position);
        return d != null && d.day == 0 ? TYPE_MONTH : TYPE_DAY;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView v = new TextView(context);
        float dp = context.getResources().getDisplayMetrics().density;
        // Every cell is 40dp tall and fills its column width; the 12dp left padding set below
        // applies to both view types.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * dp)));
        v.setGravity(viewType == TYPE_MONTH ? Gravity.CENTER_VERTICAL | Gravity.LEFT : Gravity.CENTER);
        v.setPadding((int) (12 * dp), 0, 0, 0);
        return new DayHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        final CalendarDay d = cells.get(position);
        TextView v = (TextView) holder.itemView;
        // Holders are recycled, so the click listener and background are reset before each bind;
        // otherwise a blank cell could keep a previous day's click handler.
        v.setOnClickListener(null);
        v.setBackgroundColor(Color.TRANSPARENT);
        if (d == null) {
            v.setText("");
            v.setEnabled(false);
        } else if (d.day == 0) {
            v.setText(d.year + "年" + (d.month + 1) + "月");
            v.setTextColor(Color.parseColor("#333333"));
            v.setEnabled(false);
        } else {
            boolean can = selectable.contains(d);
            v.setText(String.valueOf(d.day));
            v.setEnabled(can);
            // 可选日期: 蓝底白字; 其它: 灰字
            v.setTextColor(can ? Color.WHITE : Color.parseColor("#BBBBBB"));
            if (can) {
                v.setBackgroundColor(Color.parseColor("#1E6FD9"));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDayClick(d);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        DayHolder(View itemView) {
            super(itemView);
        }
    }
}
