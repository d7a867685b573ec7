/*
 * Binds a list of pre-orders to list rows and turns each row's buttons into dialogs that reject an
 * order, receive it, or arrange rooms for it through the presenter. getView fills a cached
 * ViewHolder per row, picks which buttons show from the order's PaiState, and gives each button a
 * HandlerClickListener bound to that row's data. Room picking reads the floor list from the
 * HotelManagerView, and the selected flags on its HotelRoomInfo objects are the shared state: they
 * are cleared before the picker opens and read back when it is confirmed. setToken, setHotelId and
 * setmPresenter must be called before any button is clicked, because the request-building code
 * reads those fields directly.
 */
package com.qk.hotel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qk.hotel.R;
import com.qk.hotel.common.PaiBtnHanderEnum;
import com.qk.hotel.common.PaiStateEnum;
import com.qk.hotel.http.HotelMakePreorderRoomReq;
import com.qk.hotel.http.HotelRejectOrderReq;
import com.qk.hotel.model.HotelFloorInfo;
import com.qk.hotel.model.HotelPreOrderData;
import com.qk.hotel.model.HotelRoomInfo;
import com.qk.hotel.model.RoomType;
import com.qk.hotel.model.RoomTypeInfo;
import com.qk.hotel.mvp.HotelManagerPresenter;
import com.qk.hotel.mvp.HotelManagerView;
import com.qk.hotel.utils.DateUtils;
import com.qk.hotel.utils.RoomViewUtil;
import com.qk.hotel.widget.HotelPreOrderAccessDialog;

import java.util.ArrayList;
import java.util.List;

public class HotelPreOrderListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    private List<HotelPreOrderData> dataList;
    private HotelManagerView hotelManagerView;
    private HotelManagerPresenter mPresenter;
    private String token;
    private String hotelId;
    /**
     * Replaced each time the room picker opens; selectCallBack retitles it, so it is null until a
     * picker has been shown once.
     */
    private MaterialDialog mChooseRoomDialog;
    /**
     * Room count of the order whose picker is open, written in showFreeRoomList and shown as the
     * denominator of the picker title.
     */
    private Integer needRoomNum;
    /**
     * These three strings are both button labels and the keys showFreeRoomList compares to choose
     * its path, so a label change must keep the comparisons matching.
     */
    private String ARRANGE_ROOM_ACTION = "排房";
    private String RECEIVE_ARRANGE_ROOM_ACTION = "接收并排房";
    private String RECEIVE_ACTION = "接收";

    public HotelPreOrderListViewAdapter(HotelManagerView hotelManagerView,
                                        List<HotelPreOrderData> dataList,
                                        Context context){
        this.dataList = dataList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.hotelManagerView = hotelManagerView;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setmPresenter(HotelManagerPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    private void notifAdapter(){
        HotelPreOrderListViewAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the order itself.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HotelPreOrderListViewAdapter.ViewHolder holder;
        View v = convertView;

        // Inflation and view lookups happen only for a fresh row; a recycled row brings its holder
        // back through the view tag.
        if(null == convertView) {
            holder = new HotelPreOrderListViewAdapter.ViewHolder();
            v = mInflater.inflate(R.layout.hotel_preorder_list_item, null);
            holder.orderSrc = v.findViewById(R.id.hotel_preorder_list_ordersrc_txt);
            holder.roomTypeName = v.findViewById(R.id.hotel_preorder_list_orderroomtypename_txt);
            holder.roomNum = v.findViewById(R.id.hotel_preorder_list_ordernum_txt);
            holder.orderTimeInfo = v.findViewById(R.id.hotel_preorder_list_ordertimeinfo_txt);
            holder.passBtn = v.findViewById(R.id.hotel_preorder_pass_btn);
            holder.rejectBtn = v.findViewById(R.id.hotel_preorder_reject_btn);
            holder.paifBtn = v.findViewById(R.id.hotel_preorder_pf_btn);
            holder.emptyBtn = v.findViewById(R.id.hotel_preorder_gone_btn);
            v.setTag(holder);
        } else {
            holder = (HotelPreOrderListViewAdapter.ViewHolder)convertView.getTag();
        }
        final HotelPreOrderData data = this.dataList.get(i);
        holder.orderSrc.setText(data.getOrder_from_name());
        // Cleared first because a recycled row would otherwise keep the previous order's room
        // types when this order has none.
        holder.roomTypeName.setText("");
        if(data.getRoom_type_list().size() > 0){
            StringBuilder sb = new StringBuilder();
            for(RoomTypeInfo room : data.getRoom_type_list()){
                sb.append(room.getName()+",");
            }
            // Drops the trailing comma, e.g. "A,B," becomes "A,B".
            sb = new StringBuilder(sb.substring(0,sb.length()-1));
            holder.roomTypeName.setText(sb.toString());
        }
        holder.roomNum.setText(data.getRoom_count()+"间");
        // Shows check-in and leave dates joined by "-", then the night count, e.g. dates with 3
        // days give "...共3晚".
        holder.orderTimeInfo.setText(DateUtils.formartDate3(data.getIndate())+"-"+DateUtils.formartDate3(data.getLeaveTime())+"共"+data.getDays()+"晚");

        // Every branch sets all four buttons because a recycled row keeps its old visibility:
        // STATE_YIPAI hides all, STATE_WEIPAI shows pass and reject, STATE_BUFENPAI shows only
        // paifBtn with emptyBtn INVISIBLE so it still takes space, and any other state hides all.
        if(PaiStateEnum.STATE_YIPAI.value.equals(data.getPaiState())){
            holder.passBtn.setVisibility(View.GONE);
            holder.rejectBtn.setVisibility(View.GONE);
            holder.paifBtn.setVisibility(View.GONE);
            holder.emptyBtn.setVisibility(View.GONE);
        } else if (PaiStateEnum.STATE_WEIPAI.value.equals(data.getPaiState())){
            holder.passBtn.setVisibility(View.VISIBLE);
            holder.rejectBtn.setVisibility(View.VISIBLE);
            holder.paifBtn.setVisibility(View.GONE);
            holder.emptyBtn.setVisibility(View.GONE);
        } else if(PaiStateEnum.STATE_BUFENPAI.value.equals(data.getPaiState())){
            holder.passBtn.setVisibility(View.GONE);
            holder.rejectBtn.setVisibility(View.GONE);
            holder.paifBtn.setVisibility(View.VISIBLE);
            holder.emptyBtn.setVisibility(View.INVISIBLE);
        } else {
            holder.passBtn.setVisibility(View.GONE);
            holder.rejectBtn.setVisibility(View.GONE);
            holder.paifBtn.setVisibility(View.GONE);
            holder.emptyBtn.setVisibility(View.GONE);
        }
        // 相应按钮的点击事件
        holder.passBtn.setOnClickListener(new HotelPreOrderListViewAdapter.HandlerClickListener(data, PaiBtnHanderEnum.BTN_RECEIVE));
        // Fresh listeners are attached on every bind, even to hidden buttons, so a recycled row
        // always acts on the order now at this position.
        holder.rejectBtn.setOnClickListener(new HotelPreOrderListViewAdapter.HandlerClickListener(data, PaiBtnHanderEnum.BTN_REJECT));
        holder.paifBtn.setOnClickListener(new HotelPreOrderListViewAdapter.HandlerClickListener(data, PaiBtnHanderEnum.BTN_PAI));
        return v;
    }

    /**
     * Sums free rooms over the non-null floors, e.g. floors with 3 and 2 free rooms give 5; a null
     * or empty floor list gives 0.
     */
    private int getRoomFreeSize(){
        List<HotelFloorInfo> floorList = hotelManagerView.getFloorList();
        int freeCount = 0;
        if(null != floorList && floorList.size() > 0){
            for(HotelFloorInfo floor : floorList){
                if(null!= floor){
                    freeCount += floor.getFreeRoomInfo().size();
                }
            }
        }
        return freeCount;
    }

    /**
     * Gathers the flagged free rooms in floor order; selectCallBack uses the count for the title
     * and the picker's confirm button turns the list into the request.
     */
    public List<HotelRoomInfo> getSelectedRooms(){
        List<HotelRoomInfo> selectedRooms = new ArrayList<>();
        List<HotelFloorInfo> floorList = hotelManagerView.getFloorList();
        if(null != floorList && floorList.size() > 0){
            for(HotelFloorInfo floor : floorList){
                if(null!= floor && floor.getFreeRoomInfo().size() > 0){
                    for(HotelRoomInfo roomInfo : floor.getFreeRoomInfo()){
                        if(roomInfo.isSelected()){
                            selectedRooms.add(roomInfo);
                        }
                    }
                }
            }
        }
        return selectedRooms;
    }

    /**
     * Unflags every free room so picks from an earlier picker session do not carry into the next
     * one.
     */
    private void clearSelectedRooms(){
        List<HotelFloorInfo> floorList = hotelManagerView.getFloorList();
        if(null != floorList && floorList.size() > 0){
            for(HotelFloorInfo floor : floorList){
                if(null!= floor && floor.getFreeRoomInfo().size() > 0){
                    for(HotelRoomInfo roomInfo : floor.getFreeRoomInfo()){
                       roomInfo.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Groups rooms by type. Example: (type "2", id "11"), (type "5", id "20"), (type "2", id "12")
     * give [type 2: 11, 12] and [type 5: 20]. Both ids are parsed with Integer.valueOf, so a
     * non-numeric id throws NumberFormatException.
     */
    private List<RoomType> getRoomParamList(List<HotelRoomInfo> selectedRooms){
        List<RoomType> list = new ArrayList<>();
        if(null != selectedRooms && selectedRooms.size() > 0){
           for(HotelRoomInfo room : selectedRooms){
               String roomTypeId = room.getRoomTypeId();
               String roomId = room.getId();
               Integer roomTypeIdInt = Integer.valueOf(roomTypeId);
               Integer roomIdInt = Integer.valueOf(roomId);
               boolean exist = false;
               if(list.size() > 0){
                   for(RoomType roomType : list){
                      if(roomType.getRoomtype_id() == roomTypeIdInt.intValue()){
                          roomType.getRoom_id().add(roomIdInt);
                          exist = true;
                          break;
                      }
                   }
               }
               // The first room of a type creates its entry; later rooms of that type were
               // appended in the loop above.
               if(!exist){
                   RoomType newItem = new RoomType();
                   newItem.setRoomtype_id(roomTypeIdInt);
                   newItem.getRoom_id().add(roomIdInt);
                   list.add(newItem);
               }
           }
        }
        return list;
    }

    public void toast(String msg){
        hotelManagerView.toast(msg);
    }

    /**
     * setInvoker hands this adapter to RoomViewUtil; the title shows picked over needed, e.g.
     * "...:2/3". It needs mChooseRoomDialog and needRoomNum already set by showFreeRoomList.
     */
    public void selectCallBack(){
        mChooseRoomDialog.setTitle("请选择房间(可多选):"+this.getSelectedRooms().size()+"/"+this.needRoomNum);
    }

    /*
     * 自定义控件集合
     */
    class ViewHolder {
        private TextView orderSrc;
        private TextView roomTypeName;
        private TextView roomNum;
        private TextView orderTimeInfo;
        private Button passBtn;
        private Button rejectBtn;
        private Button paifBtn;
        private Button emptyBtn;
    }

    /*
     * 处理按钮点击事件的类
     */
    class HandlerClickListener implements View.OnClickListener {

        /**
         * The row's order and the button kind, captured when the row was bound.
         */
        private HotelPreOrderData orderInfo;
        private PaiBtnHanderEnum btnType;

        public HandlerClickListener(HotelPreOrderData data, PaiBtnHanderEnum type) {
            this.orderInfo = data;
            this.btnType = type;
        }

        @Override
        public void onClick(View v) {
            // The display texts are built for every button kind, but only the receive menu uses
            // them; the room-type join trims its trailing comma as getView does.
            String orderSrc = "来自"+this.orderInfo.getOrder_from_name();
            StringBuilder sb = new StringBuilder();
            if(this.orderInfo.getRoom_type_list().size() >0){
                for(RoomTypeInfo room : this.orderInfo.getRoom_type_list()){
                    sb.append(room.getName()+",");
                }
                sb = new StringBuilder(sb.substring(0,sb.length()-1));
            }
            String roomNumText = this.orderInfo.getRoom_count() +"间";
            String timeInfo = DateUtils.formartDate3(this.orderInfo.getIndate())+"-"+DateUtils.formartDate3(this.orderInfo.getLeaveTime())+"共"+this.orderInfo.getDays()+"晚";
            // Any other button kind does nothing.
            switch (this.btnType) {
                case BTN_REJECT: {
                    showConfirmRejectDialog();
                    break;
                }
                case BTN_PAI: {
                   showChooseRoomDialog();
                   break;
                }
                case BTN_RECEIVE: {
                    showReceiveMenuDialog(orderSrc,sb,roomNumText,timeInfo);
                } break;
                default: {

                }
            }
        }

        // 显示确认拒收对话框
        private void showConfirmRejectDialog(){
            // Cancelable confirmation; "返回" only closes it, while "拒收" sends a reject request for
            // this order id with do_type "0" and the current token.
            new AlertDialog.Builder(context).setCancelable(true)
                    .setTitle("提示").setMessage("确认拒收")
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setPositiveButton("拒收", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    HotelRejectOrderReq req = new HotelRejectOrderReq();
                    req.setToken(token);
                    req.setDo_type("0");
                    req.setId(orderInfo.getId());
                    mPresenter.rejectHotelPreOrder(req);
                }
            }).show();
        }

        // 显示接单菜单
        private void showReceiveMenuDialog(String orderSrc,StringBuilder sb,String roomNumText,String timeInfo){
            (new HotelPreOrderAccessDialog.Builder(context))
                    .setOrderRoomNum(sb.toString()+roomNumText)
                    .setOrderTimeInfo(timeInfo)
                    .setOrderSrc(orderSrc)
                    .setAPButton(RECEIVE_ARRANGE_ROOM_ACTION, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFreeRoomList(RECEIVE_ARRANGE_ROOM_ACTION);
                        }
                    })
                    .setPButton(RECEIVE_ACTION, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFreeRoomList(RECEIVE_ACTION);
                        }
                    })
                    .setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .create().show();
        }

        // 显示排房对话框
        private void showChooseRoomDialog(){
            // A second confirmation before the room picker; only the positive button goes on to
            // showFreeRoomList.
            new AlertDialog.Builder(context).setCancelable(true)
                    .setTitle("提示").setMessage("确认排房")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showFreeRoomList(ARRANGE_ROOM_ACTION);
                }
            }).show();
        }

        // 显示空闲房间列表
        private void showFreeRoomList(String action){
            // The request is built once and shared by every path; hotelId and the order id are
            // parsed as integers, so non-numeric values throw NumberFormatException.
            HotelMakePreorderRoomReq reqParam = new HotelMakePreorderRoomReq();
            reqParam.setHotelId(Integer.valueOf(hotelId));
            reqParam.setToken(token);
            reqParam.setId(Integer.valueOf(orderInfo.getId()));
            // Set before branching so the picker title and RoomViewUtil's selection limit use this
            // order's count.
            HotelPreOrderListViewAdapter.this.needRoomNum = Integer.valueOf(orderInfo.getRoom_count());
            List<RoomType> room_list;
            // Receive-only accepts at once with an empty room-type list and shows no picker.
            if(RECEIVE_ACTION.equals(action)){
                room_list = new ArrayList<>();
                reqParam.setRoomtype_List(room_list);
                mPresenter.makeHotelPreOrderRoom(reqParam);
            } else { // 排房或者接收排房-要显示房间列表信息
                int freeSize = getRoomFreeSize();
                // Stops with a toast when no room is free, or when too few are, e.g. need 4 with 3
                // free gives "差1间房".
                if(freeSize <=0){
                    hotelManagerView.toast("您已没有空余房间");
                    return;
                }
                if(HotelPreOrderListViewAdapter.this.needRoomNum > freeSize){
                    hotelManagerView.toast("您空余的房间不够,差"+(HotelPreOrderListViewAdapter.this.needRoomNum - freeSize)+"间房");
                    return;
                }
                // Clearing must come before the floor views are built so they start with nothing
                // selected.
                clearSelectedRooms();
                RoomViewUtil mRoomViewUtil = new RoomViewUtil(LayoutInflater.from(context));
                mRoomViewUtil.setCanSelect(true);
                mRoomViewUtil.setNeedSelectNum(HotelPreOrderListViewAdapter.this.needRoomNum);
                mRoomViewUtil.setInvoker(HotelPreOrderListViewAdapter.this);
                LinearLayout diaLinView = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParamsroot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                diaLinView.setLayoutParams(layoutParamsroot);
                diaLinView.setOrientation(LinearLayout.VERTICAL);
                List<HotelFloorInfo> floortList = hotelManagerView.getFloorList();
                // getRoomFreeSize returned more than zero, so the floor list is non-null here; a
                // null view from createFreeFloorView is skipped.
                for(HotelFloorInfo info : floortList){
                    View view =  mRoomViewUtil.createFreeFloorView(info);
                    if(null != view){
                        diaLinView.addView(view);
                    }
                }
                // autoDismiss(false) keeps the dialog open after a button press; each callback
                // closes it itself.
                mChooseRoomDialog = new MaterialDialog.Builder(context).title("请选择房间(可多选)")
                        .titleColor(Color.parseColor("#1f9aFF"))
                        .customView(diaLinView, true)
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // reqParam and action come from the enclosing call, so the request
                                // carries this order's ids and token.
                                List<HotelRoomInfo> selectedRooms = getSelectedRooms();
                                List<RoomType> room_list = getRoomParamList(selectedRooms);
                                reqParam.setRoomtype_List(room_list);
                                // Both picker actions send the same request; with no room selected
                                // the dialog just closes and nothing is sent.
                                if(selectedRooms.size() > 0){
                                    if(ARRANGE_ROOM_ACTION.equals(action)){
                                        mPresenter.makeHotelPreOrderRoom(reqParam);
                                    }else if(RECEIVE_ARRANGE_ROOM_ACTION.equals(action)){
                                        mPresenter.makeHotelPreOrderRoom(reqParam);
                                    }
                                }
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .positiveText("确认")
                        .negativeText("取消").build();
                // The dialog is now in mChooseRoomDialog, so selectCallBack can retitle it while
                // rooms are being picked.
                mChooseRoomDialog.show();
            }
        }
    }
}
