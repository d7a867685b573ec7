/*
 * Holds the display state of one station row on a bus line: it is built from a line-info site bean
 * and keeps the index, name, distance, coordinates, site id and a list of Bus entries whose
 * statuses decide the per-slot bus icons. Selection is one static index shared by every instance,
 * and a row counts as selected when its stationIndex equals it, which switches its drawable, text
 * colour and text sizes. setS_selected_index writes that shared value but sends change
 * notifications only to the instance it is called on.
 */
package com.qk.bus.bind;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.library.baseAdapters.BR;

import com.qk.bus.R;
import com.qk.bus.http.GetBusRealTimeInfoRep;
import com.qk.bus.http.GetLineInfoRep;
import com.qk.util.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class BusStationItemVM extends BaseObservable {
    /**
     * Values stored in Bus.status; the icon getters test only for DRIVING and ARRIVED, so NO_BUS
     * and any other value hide both icons.
     */
    public static final int STATUS_NO_BUS = 0;
    public static final int STATUS_DRIVING = 1;
    public static final int STATUS_ARRIVED = 2;

    /**
     * Shown as the row's number text and compared with s_selected_index to decide selection.
     */
    public int stationIndex = 1;
    public String stationName = "";
    private boolean isSelected = false;
    private List<Bus> busList = new ArrayList<>();
    private boolean isNearestStation = false;
    /**
     * Also part of equals, together with the displayed station name.
     */
    private int Distance;
    private double longtitude;
    private double latitude;
    private int siteId;

    public BusStationItemVM() {
    }

    private GetLineInfoRep.RelSiteListBean data;

    /**
     * Copies name, distance, coordinates and id out of the bean and keeps the bean itself in data.
     */
    public BusStationItemVM(int stationIndex, GetLineInfoRep.RelSiteListBean rel_bean) {
        this.stationIndex = stationIndex;
        this.stationName = rel_bean.getName();
        this.isSelected = false;
        data = rel_bean;
        Distance = rel_bean.getDistance();
        longtitude = rel_bean.getLng();
        latitude = rel_bean.getLat();
        siteId = rel_bean.getId();
    }

    /**
     * Slot i is a position in busList; for i at or past the list size the icon is INVISIBLE, which
     * keeps its space in the layout. Example: two buses, i = 3 gives INVISIBLE.
     */
    public int getDrivingIconVisible(int i) {
        Bus item;
        if (busList.size() > i) {
            item = busList.get(i);
        } else {
            item = null;
        }
        return item != null && STATUS_DRIVING == item.status ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Same slot rule as getDrivingIconVisible, but VISIBLE only for STATUS_ARRIVED.
     */
    public int getArriveIconVisible(int i) {
        Bus item;
        if (busList.size() > i) {
            item = busList.get(i);
        } else {
            item = null;
        }
        return item != null && STATUS_ARRIVED == item.status ? View.VISIBLE : View.INVISIBLE;
    }

    @Bindable
    public int getStationDrawable() {
        return this.isSelected() ? R.drawable.bus_direction_select_green_green : R.drawable.bus_direction_green_green;
    }

    /**
     * Binding adapter for android:background that takes a drawable resource id instead of a
     * Drawable.
     */
    @BindingAdapter(value = {"android:background"})
    public static void setStationBg(ImageView iv, int resId) {
        iv.setBackgroundResource(resId);
    }

    private boolean isSelected() {
        // The static shared index is the only test, so selecting one row implicitly deselects
        // every other row.
        return this.stationIndex == this.s_selected_index;
    }

    @Bindable
    public float getIndexSize() {
        // Sizes are in sp and converted to pixels with the shared app context: 14 sp when
        // selected, 12 sp otherwise.
        int index = isSelected() ? 14 : 12;
        return com.qk.common.utils.DisplayUtil.sp2px(com.qk.common.utils.Utils.getContext(), index);
    }

    @Bindable
    public int getNameSize() {
        int index = isSelected() ? 16 : 14;
        return com.qk.common.utils.DisplayUtil.sp2px(com.qk.common.utils.Utils.getContext(), index);
    }

    /**
     * The int is used directly as the width in pixels; the binding passes the name text size, so
     * the column is one character wide and the name wraps to one character per line.
     */
    @BindingAdapter(value = {"android:layout_width"})
    public static void setChineseWordWidth(View view, int chineseWordSp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = chineseWordSp;
        view.setLayoutParams(params);
    }

    @Bindable
    public int getBusTextColor() {
        return Color.parseColor(this.isSelected() ? "#F38D24" : "#515151");
    }

    // Brackets are swapped for their vertical presentation forms so the name reads top to bottom
    @Bindable
    public String getStationName() {
        // A null or empty name yields an empty string; both ASCII and full-width parentheses are
        // matched.
        return TextUtils.isEmpty(stationName) ? "" : stationName.replaceAll("[\\(\uff08\uff08]", "\ufe35").replaceAll("[\\)\uff09\uff09]", "\ufe36");
    }

    @Bindable
    public String getStationIndex() {
        return String.valueOf(stationIndex);
    }

    /**
     * Shared by all rows; -1 selects nothing as long as no row has stationIndex -1.
     */
    private static int s_selected_index = -1;

    /**
     * Writes the static field through an instance and notifies six bound properties of this
     * instance only.
     */
    public void setS_selected_index(int s_selected_index) {
        this.s_selected_index = s_selected_index;
        notifyPropertyChanged(BR.stationDrawable);
        notifyPropertyChanged(BR.busTextColor);
        notifyPropertyChanged(BR.indexSize);
        notifyPropertyChanged(BR.nameSize);
        notifyPropertyChanged(BR.stationIndex);
        notifyPropertyChanged(BR.stationName);
    }

    /**
     * Clears the selection without sending any change notification.
     */
    public static void resetSelectedIndex() {
        s_selected_index = -1;
    }

    public void setStationIndex(int stationIndex) {
        this.stationIndex = stationIndex;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public static int getS_selected_index() {
        return s_selected_index;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Two rows are equal when the displayed (bracket-replaced) names and distances match;
        // coordinates and site id are ignored.
        if (null == o)
            return false;
        BusStationItemVM item = (BusStationItemVM) o;
        return getStationName().equals(item.getStationName()) && Distance == item.Distance;
    }

    public int getDistance() {
        return Distance;
    }

    public void setDistance(int distance) {
        Distance = distance;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    @Bindable
    public int getNearestStationVisibility() {
        return isNearestStation ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Notifies only the visibility property, so the marker updates without touching the other
     * bindings.
     */
    public void setNearestStation(boolean nearestStation) {
        isNearestStation = nearestStation;
        notifyPropertyChanged(BR.nearestStationVisibility);
    }

    /**
     * Returns the live list, so callers that change it change this row's bus slots.
     */
    public List<Bus> getBusList() {
        return busList;
    }

    /**
     * Clears and then appends, so the new list's order becomes the icon slot order.
     */
    public void setBusList(List<Bus> busList) {
        this.busList.clear();
        addAllBus(busList);
    }

    public void clearBusList() {
        busList.clear();
    }

    public void addAllBus(List<Bus> buses) {
        busList.addAll(buses);
    }

    public void addBus(Bus bus) {
        busList.add(bus);
    }

    @Override
    public String toString() {
        return "BusStationItemVM{" +
                "stationIndex=" + stationIndex +
                ", stationName='" + stationName + '\'' +
                ", Distance=" + Distance +
                ", siteId=" + siteId +
                '}';
    }

    /**
     * Non-static inner class, so every Bus is tied to the station whose coordinates isNearBy uses.
     */
    public class Bus {
        public int status = STATUS_NO_BUS;

        /**
         * Arguments are longitude then latitude; true when the DistanceUtil result is 15 or less,
         * with 15 included.
         */
        public boolean isNearBy(double longitude, double latitude) {
            double dist = DistanceUtil.latitudeLongitudeDist(BusStationItemVM.this.longtitude, BusStationItemVM.this.latitude, longitude, latitude);
            return 15 >= dist;
        }
        public GetBusRealTimeInfoRep data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public com.qk.bus.http.GetBusRealTimeInfoRep getData() {
            return data;
        }

        public void setData(com.qk.bus.http.GetBusRealTimeInfoRep data) {
            this.data = data;
        }
    }

}
