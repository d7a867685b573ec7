/*
 * Waits for the list of bookable dates on a LiveDataBus channel and parses each date string into
 * year, month and day. From these it builds a seven-column month calendar. A day click is
 * published back on another channel and the screen then closes, so the caller gets its answer
 * through the bus rather than an activity result.
 */
package com.qk.reserve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.common.base.BaseActivity;
import com.qk.common.utils.LiveDataBus;
import com.qk.http.VehicleTimeRep;
import com.qk.widget.calendar.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择预约日期: 可预约的日期来自 "time_list"(VehicleTimeRep 列表, 日期形如 "2020年1月5日"),
 * 选中的日期从 "selected_day" 发回, 然后关闭。
 */
public class CalendarTimeActivity extends BaseActivity {

    /**
     * Matches three runs of digits separated by non-digits, with an optional non-digit tail; a
     * string shaped like Y年M月D日 yields groups Y, M and D.
     */
    private static final Pattern DATE = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D*");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsv_calendar_time_activity);
        ((TextView) findViewById(R.id.navigate_title)).setText(getString(R.string.rsv_chose_time_tip));
        ImageView back = findViewById(R.id.navigate_back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView calendar = findViewById(R.id.calendar_list);
        LiveDataBus.get().getChannel("time_list", List.class).observe(this, new Observer<List>() {
            @Override
            public void onChanged(List timeReps) {
                List<SimpleMonthAdapter.CalendarDay> days = new ArrayList<>();
                // Each element is cast to VehicleTimeRep, so other types throw; strings that don't
                // match the pattern are dropped silently.
                for (Object o : timeReps) {
                    Matcher m = DATE.matcher(((VehicleTimeRep) o).getVt_bn_AboutDate());
                    if (m.matches()) {
                        // The month is stored minus one, so a parsed 1 becomes 0, while year and
                        // day are kept as parsed.
                        days.add(new SimpleMonthAdapter.CalendarDay(Integer.parseInt(m.group(1)),
                                Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3))));
                    }
                }
                // A new adapter and layout manager are built on every emission, replacing the
                // previous calendar.
                SimpleMonthAdapter adapter = new SimpleMonthAdapter(CalendarTimeActivity.this, days,
                        new SimpleMonthAdapter.OnDayClickListener() {
                            @Override
                            public void onDayClick(SimpleMonthAdapter.CalendarDay day) {
                                // Publishes the chosen CalendarDay on an untyped channel; the
                                // caller reads it there before this screen finishes.
                                LiveDataBus.get().getChannel("selected_day").setValue(day);
                                finish();
                            }
                        });
                GridLayoutManager layoutManager = new GridLayoutManager(CalendarTimeActivity.this, 7);
                // Span sizes come from the adapter, so the adapter decides how many of the 7
                // columns each item takes.
                layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
                calendar.setLayoutManager(layoutManager);
                calendar.setAdapter(adapter);
            }
        }, true);
    }
}
