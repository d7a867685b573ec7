/*
 * Feeds a RecyclerView from three lists: all cities, hot cities and the current-location city.
 * When the header is shown, every city position is shifted by one. The header shows the first
 * current city and builds one clickable view for each hot city whose area id is found in the city
 * list. Every click ends in chosedCity, which is empty here, so a caller sees the choice only by
 * overriding it.
 */
package com.qk.simple.locate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevia.sosjj.R;

import java.util.List;

/**
 * 城市列表：第 0 行为头部（当前定位城市、热门城市），其后每行一个城市；点击交给 chosedCity
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CITY = 1;
    private final LayoutInflater mInflater;
    /**
     * The lists are held without copying, and mCurrentCities and mHotCities must be non-null
     * whenever the header is bound.
     */
    private List<CityBean> mCities;
    private List<HotCityBean> mHotCities;
    private List<CityBean> mCurrentCities;
    private boolean mShowHeader = true;

    public CityAdapter(Context context, List<CityBean> cities, List<HotCityBean> hotCities, List<CityBean> currentCities) {
        mInflater = LayoutInflater.from(context);
        mCities = cities;
        mHotCities = hotCities;
        mCurrentCities = currentCities;
    }

    /**
     * Neither overload notifies the adapter, so callers need to call notifyDataSetChanged
     * afterwards.
     */
    public void setDatas(List<CityBean> cities, List<HotCityBean> hotCities, List<CityBean> currentCities) {
        setDatas(cities, hotCities, currentCities, true);
    }

    /**
     * 搜索时不显示头部
     */
    public void setDatas(List<CityBean> cities, List<HotCityBean> hotCities, List<CityBean> currentCities, boolean showHeader) {
        mCities = cities;
        mHotCities = hotCities;
        mCurrentCities = currentCities;
        mShowHeader = showHeader;
    }

    /**
     * 选中了城市；null 表示没有定位到开通服务的城市
     */
    public void chosedCity(CityBean cityBean) {
    }

    @Override
    public int getItemViewType(int position) {
        // With the header on, position 0 is the header; with 3 cities the count is 4 and positions
        // 1 to 3 map to cities 0 to 2.
        return mShowHeader && position == 0 ? TYPE_HEADER : TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return mCities.size() + (mShowHeader ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.jj_city_header_item : R.layout.jj_city_item;
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeader(holder.itemView);
            return;
        }
        // The position is shifted back by one only while the header is shown.
        final CityBean city = mCities.get(position - (mShowHeader ? 1 : 0));
        ((TextView) holder.itemView.findViewById(R.id.city_name)).setText(city.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosedCity(city);
            }
        });
    }

    private void bindHeader(View header) {
        TextView current = header.findViewById(R.id.current_city);
        // Only the first current city is used; with none, the header shows the no-located text and
        // a click passes null to chosedCity.
        final CityBean currentCity = mCurrentCities.isEmpty() ? null : mCurrentCities.get(0);
        current.setText(null == currentCity ? header.getContext().getString(R.string.jj_no_located_city) : currentCity.getName());
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosedCity(currentCity);
            }
        });
        GridLayout hotLayout = header.findViewById(R.id.hot_city_layout);
        // Clearing first keeps repeated binds from stacking duplicate hot-city views.
        hotLayout.removeAllViews();
        for (HotCityBean hot : mHotCities) {
            final CityBean hotCity = findCity(hot.getSm_af_AreaID());
            // Hot cities whose area id is not in mCities are skipped rather than shown without a
            // match.
            if (null == hotCity) {
                continue;
            }
            TextView item = (TextView) mInflater.inflate(R.layout.jj_city_item, hotLayout, false);
            item.setText(hotCity.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosedCity(hotCity);
                }
            });
            hotLayout.addView(item);
        }
    }

    /**
     * Linear scan that returns the first city with a matching area id, or null when none matches.
     */
    private CityBean findCity(int areaId) {
        for (CityBean city : mCities) {
            if (city.getSm_af_AreaID() == areaId) {
                return city;
            }
        }
        return null;
    }
}
