/*
 * Hotel management screen. It first asks for authorization for the current user id, stores the
 * returned token and the id of the first hotel, and then uses both to request a pre-order list and
 * today's per-floor room data through the presenter. showHotelPreOrderInfo rebuilds the filtered
 * list and its adapter. showHotelRoomInfo rebuilds a floor-by-floor grid of room tiles, four to a
 * row, and updates the occupied, vacant and locked counters. hotelId and token are static, so
 * every instance shares them, and the two fetch methods do nothing until both are set.
 * refreshHotelPreOrderList repeats both fetches.
 */
package com.qk.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.BaseActivity;
import com.qk.common.utils.StringUtils;
import com.qk.common.widget.HeaderView;
import com.qk.hotel.common.PaiStateEnum;
import com.qk.hotel.common.PreOrderStataEnum;
import com.qk.hotel.common.RoomStateEnum;
import com.qk.hotel.http.HotelAuthReq;
import com.qk.hotel.http.HotelAuthResp;
import com.qk.hotel.http.HotelHomeIndexReq;
import com.qk.hotel.http.HotelHomeIndexResp;
import com.qk.hotel.http.HotelPreOrderInfoReq;
import com.qk.hotel.http.HotelPreOrderInfoResp;
import com.qk.hotel.model.HotelAuthData;
import com.qk.hotel.model.HotelAuthInfo;
import com.qk.hotel.model.HotelFloorInfo;
import com.qk.hotel.model.HotelPreOrderData;
import com.qk.hotel.model.HotelRoomInfo;
import com.qk.hotel.mvp.HotelManagerPresenter;
import com.qk.hotel.mvp.HotelManagerView;
import com.qk.hotel.ui.HotelPreOrderListViewAdapter;
import com.qk.hotel.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HotelManagerActivity extends BaseActivity<HotelManagerPresenter> implements HotelManagerView {
    @BindView(R.id.headerView)
    HeaderView headView;

    @BindView(R.id.hotel_mag_zj_btn)
    TextView zjBtn;
    @BindView(R.id.hotel_mag_kj_btn)
    TextView kjBtn;
    @BindView(R.id.hotel_mag_sd_btn)
    TextView blockBtn;

    @BindView(R.id.hotel_preorder_playout)
    LinearLayout preOrderLayout;

    @BindView(R.id.hotel_preorder_listview)
    ListView preOrderListView;
    /**
     * Static: the values from one authorization outlive this activity instance until the next auth
     * response overwrites them.
     */
    private static String hotelId;
    private static String token;

    @BindView(R.id.hotel_floor_room_layout)
    LinearLayout floorLayout;

    @BindView(R.id.hotel_current_roomstate_txt)
    TextView fllorCurentDayInfo;

    private LayoutInflater mInflater;

    List<HotelPreOrderData> preOrderListData;
    HotelPreOrderListViewAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_manager_main);
        ButterKnife.bind(this);
        // initData must run before initView, because initView builds an adapter from
        // preOrderListData, which initData creates; the floor views later need mInflater as well.
        initData();
        initView();
        mPresenter = new HotelManagerPresenter(this);
        HotelAuthReq hotelAuthReq = new HotelAuthReq();

        // The same user id is later parsed with Integer.valueOf in getHotelFloorInfoData, which
        // throws NumberFormatException if the string is not numeric.
        hotelAuthReq.setUser_id(SysPar.sm_ui_ID);

        mPresenter.startAuthInfo(hotelAuthReq);
    }

    private void initView() {

        headView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The ListView only receives an adapter in showHotelPreOrderInfo, which builds a new one
        // with hotelId, token and presenter set.
        adapter = new HotelPreOrderListViewAdapter(this, preOrderListData, this);

        fllorCurentDayInfo.setText(DateUtils.getCurrentDateNoYear() + "(今天) 客房状态");
    }

    private void initData() {
        preOrderListData = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
    }


    private void getPreOrderData() {
        // Both values are set in showHotelInfoWithAuth; until then the request is skipped
        // silently.
        if (StringUtils.isEmpty(hotelId) || StringUtils.isEmpty(token)) {
            return;
        }

        HotelPreOrderInfoReq req = new HotelPreOrderInfoReq();
        // Only the first page of at most ten entries is requested; no later page is fetched here.
        req.setPageIndex("1");
        req.setPageSize("10");
        req.setToken(token);
        req.setHotelId(hotelId);

        mPresenter.showHotelPreOrderInfo(req);
    }

    private void getHotelFloorInfoData() {
        if (StringUtils.isEmpty(hotelId) || StringUtils.isEmpty(token)) {
            return;
        }
        HotelHomeIndexReq req = new HotelHomeIndexReq();
        // The requested date is today's, matching the "(今天)" label set in initView.
        req.setChose_date(DateUtils.getCurrentDate());
        req.setToken(token);
        req.setUser_id(Integer.valueOf(SysPar.sm_ui_ID));

        mPresenter.showHotelRoomInfo(req);
    }

    @Override
    public void finishActivity() {
        finish();
        return;
    }

    public void showHotelName(String hotelName) {
        if (headView == null) {
            return;
        }
        headView.setTitle(hotelName);
    }

    public void showHotelInfoWithAuth(HotelAuthResp hotelAuthResp) {
        HotelAuthData hotelAuthData = hotelAuthResp.getData();
        token = hotelAuthData.getToken();
        // Only the first authorized hotel is used. The list must hold at least one entry, or
        // get(0) throws IndexOutOfBoundsException.
        hotelId = hotelAuthData.getData().get(0).getId();

        // Both fetches run after token and hotelId are assigned, so their empty checks pass.
        getPreOrderData();
        getHotelFloorInfoData();
    }


    @Override
    public void showHotelPreOrderInfo(HotelPreOrderInfoResp preOrderInfoResp) {

        // A missing response returns early. The previous list, adapter and list height
        // stay as they were. An empty response clears the list.
        if (preOrderInfoResp == null) {
            return;
        }


        // A fresh list is built on each response because a new adapter is created from it below.
        preOrderListData = new ArrayList<>();
        List<HotelPreOrderData> respData = preOrderInfoResp.getData() == null
                ? new ArrayList<HotelPreOrderData>() : preOrderInfoResp.getData();
        for (HotelPreOrderData data : respData) {
            // Cancelled and rejected orders, and those whose pai state is YIPAI, are dropped; the
            // rest keep their response order.
            if (PreOrderStataEnum.STATE_CANCEL.getState().equals(data.getState())
                    || PreOrderStataEnum.STATE_REJECT.getState().equals(data.getState())
                    || PaiStateEnum.STATE_YIPAI.value.equals(data.getPaiState())) {
                continue;
            }
            preOrderListData.add(data);
        }

        // The new adapter gets hotelId, token and presenter so it can issue its own requests.
        adapter = new HotelPreOrderListViewAdapter(this, preOrderListData, this);
        adapter.setHotelId(hotelId);
        adapter.setToken(token);
        adapter.setmPresenter(mPresenter);
        preOrderListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //设置listview的高度
        if (preOrderListData.size() == 0) {
            preOrderLayout.setVisibility(View.GONE);
        } else {
            preOrderLayout.setVisibility(View.VISIBLE);
            // Each row is given 60 dp, converted to pixels with rounding. At density 3.0 this is
            // 60*3+0.5 = 180.5, which is cast to 180 px.
            int density = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
            System.out.println("-----------------------------------" + preOrderListData.size());
            ViewGroup.LayoutParams params = preOrderListView.getLayoutParams();
            // The list height is set to hold every row: 3 orders at 180 px give 540 px.
            params.height = density * preOrderListData.size();
            preOrderListView.setLayoutParams(params);

        }

    }

    @Override
    public List<HotelFloorInfo> getFloorList() {
        // Floor data is not stored by this activity, so callers get null.
        return null;
    }

    @Override
    public void showHotelRoomInfo(HotelHomeIndexResp homeIndexResp) {
        // A null response or null data leaves the previous grid and counters unchanged.
        if (homeIndexResp == null || homeIndexResp.getData() == null) return;

        // Old floor views are cleared so that a refresh does not append a second copy of every
        // floor.
        floorLayout.removeAllViewsInLayout();
        int checkInCount = 0;
        int checkEmptyCount = 0;
        int noEmptyCount = 0;


        for (HotelFloorInfo floorInfo : homeIndexResp.getData()) {
            View view = createFloorView(floorInfo);
            floorLayout.addView(view);

            // Each room is counted as either occupied or vacant, and locked rooms are counted on
            // top of that. For example, isPersonIn "1","0","1" with isLock "1" on the second room
            // gives (2), (1), (1). Tile colours follow getRoomState, not these flags.
            for (HotelRoomInfo roomInfo : floorInfo.getRoomInfoList()) {
                if ("1".equals(roomInfo.getIsLock())) {
                    noEmptyCount++; //光锁
                }
                if ("1".equals(roomInfo.getIsPersonIn())) {
                    checkInCount++;//占用
                } else {
                    checkEmptyCount++;//空闲
                }
            }

        }
        zjBtn.setText("(" + checkInCount + ")");
        kjBtn.setText("(" + checkEmptyCount + ")");
        blockBtn.setText("(" + noEmptyCount + ")");

    }

    /**
     * 创建楼层对象
     */
    private View createFloorView(HotelFloorInfo floorInfo) {
        // Inflated without a parent; floorLayout.addView attaches it afterwards.
        View view = mInflater.inflate(R.layout.hotel_home_roominfo_layout, null);
        TextView floorname = view.findViewById(R.id.hotel_roominfo_floor_info_txt);
        // For example "A  合计：7间" for a floor named A with seven rooms.
        floorname.setText(floorInfo.getName() + "  合计：" + floorInfo.getRoomInfoList().size() + "间");

        LinearLayout roomsLayout = view.findViewById(R.id.hotel_roominfo_floor_layout);
        putViewRoomLineView(floorInfo.getRoomInfoList(), roomsLayout);
        return view;
    }

    private void putViewRoomLineView(List<HotelRoomInfo> roomInfos, LinearLayout floorLineLayout) {

        List<HotelRoomInfo> lineViewRoomList = roomInfos;
        int listSize = lineViewRoomList.size();

        //构造完整的行
        int lineComplete = listSize / 4;

        for (int i = 0; i < lineComplete; i++) {
            View view = mInflater.inflate(R.layout.hotel_home_roominfo_roomline_layout, null);
            LinearLayout parlayout = view.findViewById(R.id.hotel_roominfo_item_parlayout);

            View item1 = createRoomView(lineViewRoomList.get(i * 4));
            parlayout.addView(item1);
            View item2 = createRoomView(lineViewRoomList.get((i * 4) + 1));
            parlayout.addView(item2);
            View item3 = createRoomView(lineViewRoomList.get((i * 4) + 2));
            parlayout.addView(item3);
            View item4 = createRoomView(lineViewRoomList.get((i * 4) + 3));
            parlayout.addView(item4);

            floorLineLayout.addView(view);
        }

        HotelRoomInfo notUseItem;
        // The number of rooms already placed; 10 rooms give 8, and 0 full rows give 0.
        int hasUseSize = lineComplete == 0 ? 0 : lineComplete * 4;
        //占用后的剩下未显示的数据
        int lineRemaining = listSize % 4;
        if (lineRemaining == 0) {
            return;
        }

        View view = mInflater.inflate(R.layout.hotel_home_roominfo_roomline_layout, null);
        LinearLayout parlayout = view.findViewById(R.id.hotel_roominfo_item_parlayout);
        // The trailing row always gets four cells. Cells past the remainder are blank room items
        // set INVISIBLE, which still take up their layout space.
        for (int i = 1; i <= 4; i++) {
            if (i > lineRemaining) {
                View item = mInflater.inflate(R.layout.hotel_home_roominfo_room_item_layout, null);
                LinearLayout isAllView = item.findViewById(R.id.hotel_roominfo_item_alllayout);
                isAllView.setVisibility(View.INVISIBLE);
                parlayout.addView(item);
            } else {
                // With 10 rooms, i=1 and i=2 pick indices 8 and 9.
                notUseItem = lineViewRoomList.get(hasUseSize + i - 1);
                View item = createRoomView(notUseItem);
                parlayout.addView(item);
            }
        }
        floorLineLayout.addView(view);
    }


    /**
     * 创建房间号对象
     */
    private View createRoomView(HotelRoomInfo roomInfo) {
        View view = mInflater.inflate(R.layout.hotel_home_roominfo_room_item_layout, null);
        TextView roomId = view.findViewById(R.id.hotel_roominfo_rid_tv);
        TextView roomtype = view.findViewById(R.id.hotel_roominfo_rtype_tv);
        TextView roomRpName = view.findViewById(R.id.hotel_roominfo_rrpname_tv);
        roomId.setText(roomInfo.getId());

        LinearLayout roomIsAll = view.findViewById(R.id.hotel_roominfo_item_alllayout);

        // STATE_ZJ fills in the type and getName, STATE_KJ gets its own background, and any other
        // state gets the sd background with the type and name texts left as inflated.
        if (RoomStateEnum.STATE_ZJ.getState().equals(roomInfo.getRoomState())) {
            roomtype.setText(roomInfo.getRoomTypeName());

            roomRpName.setText(roomInfo.getName());
            roomIsAll.setBackgroundResource(R.drawable.hotel_room_status_zj_bg);
        } else if (RoomStateEnum.STATE_KJ.getState().equals(roomInfo.getRoomState())) {
            roomIsAll.setBackgroundResource(R.drawable.hotel_room_status_kj_bg);
        } else {
            roomIsAll.setBackgroundResource(R.drawable.hotel_room_status_sd_bg);
        }
        // A second check fills the KJ tile with the type and getUserName, so both ZJ and KJ tiles
        // show a type.
        if (RoomStateEnum.STATE_KJ.getState().equals(roomInfo.getRoomState())) {
            roomtype.setText(roomInfo.getRoomTypeName());
            roomRpName.setText(roomInfo.getUserName());
        }
        return view;
    }

    @Override
    public void refreshHotelPreOrderList() {
        // Both requests reuse the stored token and hotelId, so this does nothing before
        // authorization.
        getPreOrderData();
        getHotelFloorInfoData();
        return;
    }


}
