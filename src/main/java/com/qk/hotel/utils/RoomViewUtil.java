/*
 * Builds the views for a floor of rooms, laid out as rows of four tiles under a header with the
 * floor name and room count. createFloorView shows every room of the floor, and
 * createFreeFloorView only its free rooms. Each tile is coloured and labelled by the room's state.
 * When selection is turned on, tapping a tile toggles it, limited by needSelectNum and the
 * invoker's already selected rooms, and then tells the invoker.
 */
package com.qk.hotel.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.hotel.R;
import com.qk.hotel.common.RoomStateEnum;
import com.qk.hotel.model.HotelFloorInfo;
import com.qk.hotel.model.HotelRoomInfo;
import com.qk.hotel.ui.HotelPreOrderListViewAdapter;

import java.util.List;

public class RoomViewUtil {

    private LayoutInflater mInflater;
    /**
     * Asked on every tile tap, so it must be set before any tap when canSelect is true.
     */
    private HotelPreOrderListViewAdapter invoker;

    /**
     * Read when a tile is built, so changing it later doesn't affect tiles already made.
     */
    private boolean canSelect;
    /**
     * Read at tap time, so it can change after the tiles are built.
     */
    private int needSelectNum;

    public RoomViewUtil(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setNeedSelectNum(int needSelectNum) {
        this.needSelectNum = needSelectNum;
    }

    public View createFloorView(HotelFloorInfo floorInfo) {
        // Inflated with no parent, so the layout's root size attributes don't apply until a parent
        // adds it.
        View floorView = mInflater.inflate(R.layout.hotel_home_roominfo_layout, null);

        TextView flloInfoTxt = floorView.findViewById(R.id.hotel_roominfo_floor_info_txt);
        flloInfoTxt.setText(floorInfo.getName() + "  合计：" + floorInfo.getRoomInfoList().size() + "间");
        LinearLayout floorRoomLayout = floorView.findViewById(R.id.hotel_roominfo_floor_layout);

        List<HotelRoomInfo> roomList = floorInfo.getRoomInfoList();
        putViewRoomLineView(roomList, floorRoomLayout);

        return floorView;
    }

    public View createFreeFloorView(HotelFloorInfo floorInfo) {

        // Returns null when the floor has no free rooms; callers must check before adding the
        // view.
        if (floorInfo.getFreeRoomInfo().size() <= 0) {
            return null;
        }

        View floorView = mInflater.inflate(R.layout.hotel_home_roominfo_layout, null);

        TextView flloInfoTxt = floorView.findViewById(R.id.hotel_roominfo_floor_info_txt);
        flloInfoTxt.setText(floorInfo.getName() + "  合计：" + floorInfo.getFreeRoomInfo().size() + "间");
        LinearLayout floorRoomLayout = floorView.findViewById(R.id.hotel_roominfo_floor_layout);

        List<HotelRoomInfo> roomList = floorInfo.getFreeRoomInfo();
        putViewRoomLineView(roomList, floorRoomLayout);

        return floorView;
    }

    /**
     * Fills full rows first, then one last row padded with invisible tiles. With 10 rooms, lineCnt
     * is 2 (rooms 0–3 and 4–7), roomStartIndex is 8 and roomLast is 2, so rooms 8 and 9 sit next
     * to two placeholders. With 3 rooms there is only the padded row. An empty list adds nothing.
     */
    private void putViewRoomLineView(List<HotelRoomInfo> rooms, LinearLayout parent){

        int roomCnt = 0;
        int roomLineCnt;
        int roomStartIndex = 0;
        int roomLast;
        int lineCnt;

        roomCnt = rooms.size();
        roomLineCnt = 4;

        lineCnt = (roomCnt / roomLineCnt);
        if (lineCnt != 0) {
            // Index of the first room left over after the full rows.
            roomStartIndex = roomLineCnt * lineCnt;
        }

        for (int i = 0; i < lineCnt; i++) {
            View lineView = mInflater.inflate(R.layout.hotel_home_roominfo_roomline_layout, null);
            LinearLayout parLayout = lineView.findViewById(R.id.hotel_roominfo_item_parlayout);

            int startNum = roomLineCnt * i;
            parLayout.addView(createRoomView(rooms.get(startNum)));
            parLayout.addView(createRoomView(rooms.get(startNum + 1)));
            parLayout.addView(createRoomView(rooms.get(startNum + 2)));
            parLayout.addView(createRoomView(rooms.get(startNum + 3)));

            parent.addView(lineView);
        }

        roomLast = (roomCnt % roomLineCnt);
        if (roomLast == 0) return;

        View lineView = mInflater.inflate(R.layout.hotel_home_roominfo_roomline_layout, null);
        LinearLayout parLayout = lineView.findViewById(R.id.hotel_roominfo_item_parlayout);
        for (int i = 1; i <= roomLineCnt; i++) {
            if (i > roomLast) {
                // INVISIBLE, not GONE, so the placeholder still takes its width and the last row
                // lines up with the full rows above.
                View tempView = mInflater.inflate(R.layout.hotel_home_roominfo_room_item_layout, null);
                LinearLayout temLayout = tempView.findViewById(R.id.hotel_roominfo_item_alllayout);

                //设置不可见 - invisiable 占位
                temLayout.setVisibility(View.INVISIBLE);
                parLayout.addView(tempView);
            } else {
                parLayout.addView(createRoomView(rooms.get(roomStartIndex + i - 1)));
            }
        }

        parent.addView(lineView);
    }

    private View createRoomView(HotelRoomInfo roomInfo){
        View v = mInflater.inflate(R.layout.hotel_home_roominfo_room_item_layout, null);
        // setMargins takes pixels, so the 4px gap doesn't scale with screen density.
        LinearLayout.LayoutParams pa=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pa.setMargins(4,4,4,4);
        v.setLayoutParams(pa);

        final View convertView = v;
        TextView rId = v.findViewById(R.id.hotel_roominfo_rid_tv);
        TextView rTpe = v.findViewById(R.id.hotel_roominfo_rtype_tv);
        TextView rName = v.findViewById(R.id.hotel_roominfo_rrpname_tv);
        rId.setText(roomInfo.getId());
        LinearLayout baseLay = v.findViewById(R.id.hotel_roominfo_item_alllayout);

        // Occupied rooms show type and name; other non-empty states get only the id and the locked
        // background.
        if (RoomStateEnum.STATE_ZJ.getState().equals(roomInfo.getRoomState())) {
            //住净
            rTpe.setText(roomInfo.getRoomTypeName());
            rName.setText(roomInfo.getName());
            baseLay.setBackgroundResource(R.drawable.hotel_room_status_zj_bg);
        } else if (RoomStateEnum.STATE_KJ.getState().equals(roomInfo.getRoomState())) {
            //空净
            baseLay.setBackgroundResource(R.drawable.hotel_room_status_kj_bg);
        } else {
            //锁定
            baseLay.setBackgroundResource(R.drawable.hotel_room_status_sd_bg);
        }

        // Empty rooms show the type and the user name.
        if (RoomStateEnum.STATE_KJ.getState().equals(roomInfo.getRoomState())){
            //空净
            rTpe.setText(roomInfo.getRoomTypeName());
            rName.setText(roomInfo.getUserName());
        }

        if (canSelect) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only selecting is limited: with needSelectNum 2 and two rooms already
                    // chosen, a third tap shows a toast and changes nothing, while deselecting
                    // always works.
                    boolean selected = !convertView.isSelected();
                    if (selected && needSelectNum <= invoker.getSelectedRooms().size()) {
                        invoker.toast("您已经选好" + needSelectNum + "个房间");
                        return;
                    }
                    convertView.setSelected(selected);
                    // Keeps the room model's flag in step with the tile before the invoker is
                    // told.
                    roomInfo.setSelected(selected);
                    invoker.selectCallBack();
                }
            });
        }

        return v;
    }

    public void setInvoker(HotelPreOrderListViewAdapter mInvoker) {
        this.invoker = mInvoker;
    }
}
