/*
 * Shows one hotel's management screen: a list of pending pre-orders above a grid of rooms grouped
 * by floor, with counts of occupied, empty and locked rooms. onCreateView reads the hotel's auth
 * info from the arguments, keeps its token and id, and asks the presenter for both data sets. The
 * presenter answers through the HotelManagerView callbacks showHotelPreOrderInfo and
 * showHotelRoomInfo, which rebuild the list and the floor grid. refreshHotelPreOrderList repeats
 * both requests, and getFloorList hands out the floor data kept by the last room response.
 */
package com.qk.hotel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.BaseFragment;
import com.qk.common.utils.StringUtils;
import com.qk.common.widget.HeaderView;
import com.qk.hotel.R;
import com.qk.hotel.R2;
import com.qk.hotel.common.PaiStateEnum;
import com.qk.hotel.common.PreOrderStataEnum;
import com.qk.hotel.http.HotelHomeIndexReq;
import com.qk.hotel.http.HotelHomeIndexResp;
import com.qk.hotel.http.HotelPreOrderInfoReq;
import com.qk.hotel.http.HotelPreOrderInfoResp;
import com.qk.hotel.model.HotelAuthInfo;
import com.qk.hotel.model.HotelFloorInfo;
import com.qk.hotel.model.HotelPreOrderData;
import com.qk.hotel.model.HotelRoomInfo;
import com.qk.hotel.mvp.HotelManagerPresenter;
import com.qk.hotel.mvp.HotelManagerView;
import com.qk.hotel.utils.DateUtils;
import com.qk.hotel.utils.RoomViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHotelFragment extends BaseFragment<HotelManagerPresenter> implements HotelManagerView{
    @BindView(R2.id.headerView)
    HeaderView headView;
    @BindView(R2.id.hotel_mag_zj_btn)
    TextView zjBtn;
    @BindView(R2.id.hotel_mag_kj_btn)
    TextView kjBtn;
    @BindView(R2.id.hotel_mag_sd_btn)
    TextView blockBtn;
    @BindView(R2.id.hotel_preorder_playout)
    LinearLayout preOrderLayout;
    @BindView(R2.id.hotel_preorder_listview)
    ListView preOrderListView;
    @BindView(R2.id.hotel_floor_room_layout)
    LinearLayout floorLayout;
    @BindView(R2.id.hotel_current_roomstate_txt)
    TextView fllorCurentDayInfo;

    /**
     * Replaced by a new list on each pre-order response, so an adapter only ever sees the list it
     * was built with.
     */
    List<HotelPreOrderData> preOrderListData;
    HotelPreOrderListViewAdapter adapter;

    private String token;
    private String hotelId;
    /**
     * Filled only by showHotelRoomInfo and returned as the same instance by getFloorList.
     */
    private List<HotelFloorInfo> mHotelFloorInfoList = new ArrayList<>();

    private RoomViewUtil mRoomViewUtil;//绘制room图片
    private View rootView;//这个算是缓存的View吧

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A second call returns the cached view without binding again or requesting data again.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.hotel_activity_manager_main, container, false);
        ButterKnife.bind(this, rootView);

        // Must exist before the requests below, since both send through mPresenter.
        mPresenter = new HotelManagerPresenter(this);

        preOrderListData = new ArrayList<>();
        mRoomViewUtil = new RoomViewUtil(LayoutInflater.from(mContext));


        Bundle bundle = getArguments();
        // Without a "data" argument, token and hotelId stay null, so neither request is sent and
        // the title is never set.
        if (bundle != null && bundle.getParcelable("data") != null) {
            HotelAuthInfo hotelAuthInfo = (HotelAuthInfo)bundle.getParcelable("data");
            headView.setTitle(hotelAuthInfo.getName());

            token = hotelAuthInfo.getToken();
            hotelId = hotelAuthInfo.getId();
            getPreOrderData();
            getHotelFloorInfoData();
        }

        // The list view gets an adapter only in showHotelPreOrderInfo.
        adapter = new HotelPreOrderListViewAdapter(this, preOrderListData, mContext);
        fllorCurentDayInfo.setText(DateUtils.getCurrentDateNoYear() + "(今天) 客房状态");
        // The header's right button closes the hosting activity.
        headView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        return rootView;
    }

    private void getPreOrderData(){

        // With no hotel id or token this returns quietly and sends nothing.
        if (StringUtils.isEmpty(hotelId) || StringUtils.isEmpty(token)){
            return;
        }

        HotelPreOrderInfoReq req = new HotelPreOrderInfoReq();
        // Only the first page of at most 10 pre-orders is requested.
        req.setPageIndex("1");
        req.setPageSize("10");
        req.setToken(token);
        req.setHotelId(hotelId);

        mPresenter.showHotelPreOrderInfo(req);
    }

    private void getHotelFloorInfoData(){
        if (StringUtils.isEmpty(hotelId) || StringUtils.isEmpty(token)){
            return;
        }

        HotelHomeIndexReq req = new HotelHomeIndexReq();
        req.setChose_date(DateUtils.getCurrentDate());
        req.setToken(token);
        // Integer.valueOf throws NumberFormatException if the stored user id is not a number.
        req.setUser_id(Integer.valueOf(SysPar.sm_ui_ID));

        mPresenter.showHotelRoomInfo(req);
    }


    @Override
    public void finishActivity() {
        mActivity.finish();
    }

    @Override
    public void showHotelPreOrderInfo(HotelPreOrderInfoResp data) {
        // A missing response returns before touching the list. An empty one clears it and hides
        // the section, so handled orders do not stay listed.
        if (data == null){
            return;
        }

        preOrderListData = new ArrayList<>();
        // A null data list is treated as empty.
        for (HotelPreOrderData item : data.getData() == null ? new ArrayList<HotelPreOrderData>() : data.getData()){
            // Drops cancelled and rejected orders and those whose paiState is STATE_YIPAI; the
            // constant is on the left so a null state doesn't throw.
            if (PreOrderStataEnum.STATE_CANCEL.getState().equals(item.getState()) ||
                    PreOrderStataEnum.STATE_REJECT.getState().equals(item.getState()) ||
                    PaiStateEnum.STATE_YIPAI.value.equals(item.getPaiState())){
                continue;
            }

            preOrderListData.add(item);
        }

        // Each response builds a new adapter and gives it the id, token and presenter it uses for
        // its own requests.
        adapter = new HotelPreOrderListViewAdapter(this, preOrderListData, mContext);
        adapter.setHotelId(hotelId);
        adapter.setToken(token);
        adapter.setmPresenter(mPresenter);
        preOrderListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (preOrderListData.size() == 0) {
            preOrderLayout.setVisibility(View.GONE);
        } else {
            preOrderLayout.setVisibility(View.VISIBLE);
            // Sizes the list to show every row without scrolling, at 60dp a row: at density 3.0,
            // 60 × 3 + 0.5 = 180.5 becomes 180px, so 4 orders give 720px.
            int itemHeight = 60;
            float density = mContext.getResources().getDisplayMetrics().density;
            itemHeight = (int) ((itemHeight * density) + 0.5f);
            ViewGroup.LayoutParams params = this.preOrderListView.getLayoutParams();
            params.height = preOrderListData.size() * itemHeight;
            this.preOrderListView.setLayoutParams(params);
        }
    }

    @Override
    public void showHotelRoomInfo(HotelHomeIndexResp data) {
        // Old floor views and data go first; if the response or its data is null, the grid stays
        // empty and the three counters keep their last text.
        floorLayout.removeAllViewsInLayout();
        mHotelFloorInfoList.clear();
        if (data != null && data.getData() != null){
            int zjCount = 0; //住净
            int kjCount = 0; //空净
            int sdCount = 0; //锁定

            List<HotelFloorInfo> list = data.getData();
            mHotelFloorInfoList.addAll(list);
            for (HotelFloorInfo floorInfo : list) {
                floorLayout.addView(mRoomViewUtil.createFloorView(floorInfo));

                List<HotelRoomInfo> roomList = floorInfo.getRoomInfoList();
                // The lock count is kept apart from the other two: a room locked and occupied adds
                // to both sd and zj, so zj + kj always equals the room total.
                for (HotelRoomInfo roomInfo : roomList){
                    //判断这个房间是否空净/住净
                    if ("1".equals(roomInfo.getIsLock())){
                        sdCount++;
                    }

                    if ("1".equals(roomInfo.getIsPersonIn())){
                        zjCount++;
                    } else {
                        kjCount++;
                    }
                }
            }

            zjBtn.setText("住净(" + zjCount + ")");
            kjBtn.setText("空净(" + kjCount + ")");
            blockBtn.setText("锁定(" + sdCount + ")");
        }
    }

    @Override
    public void refreshHotelPreOrderList() {
        getPreOrderData();
        getHotelFloorInfoData();
    }

    /**
     * The live list, not a copy; its contents change on each room response.
     */
    @Override
    public List<HotelFloorInfo> getFloorList() {
        return mHotelFloorInfoList;
    }
}
