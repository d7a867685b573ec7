// Stand-in for the app's backend servers (they can't be had here): the hotel server
// (api-two.example, com.qk.hotel.http.HotelApiServices) and the merchants' unread-order counts
// (orders.example Api/GetUnHandleOrderNum and Api/HasUnreadOrder, portal.example FoodApi/NoDealCount).
// State: the hotels each user manages, with floors, rooms and pre-orders, and the SaaS merchants'
// open orders; a test lays it out with addHotel / addRoom / addPreOrder / addSaasOrder. It resets
// with the accounts. Tests reach it with Hotels.of(BackendStandIn.shared()).
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Hotels {

    /** Room states as the app's RoomStateEnum reads them. */
    public static final String EMPTY = "0", LOCKED = "1", OCCUPIED = "2";
    /** Pre-order states (PreOrderStataEnum) and arrangement states (PaiStateEnum). */
    public static final String NORMAL = "0", WAIT = "3", REJECTED = "4";
    public static final String ARRANGED = "已排房", NOT_ARRANGED = "未排房", PART_ARRANGED = "部分排房";

    private static final Map<BackendStandIn, Hotels> BY_STANDIN = new ConcurrentHashMap<>();

    private final Map<String, Hotel> hotels = new LinkedHashMap<>();
    private final Map<String, List<String>> saasOrders = new LinkedHashMap<>();

    public static Hotels of(BackendStandIn s) {
        return BY_STANDIN.get(s);
    }

    public static final class Room {
        public final String id, floor, typeId, typeName;
        public volatile String state, guest = "";

        Room(String id, String floor, String typeId, String typeName, String state) {
            this.id = id;
            this.floor = floor;
            this.typeId = typeId;
            this.typeName = typeName;
            this.state = state;
        }
    }

    public static final class PreOrder {
        public final String id, from, typeId, typeName, guest, indate, leaveDate;
        public final int rooms, days;
        public volatile String state = WAIT, paiState = NOT_ARRANGED;
        public final List<String> arranged = new ArrayList<>();

        PreOrder(String id, String from, String typeId, String typeName, int rooms, String guest,
                 String indate, String leaveDate, int days) {
            this.id = id;
            this.from = from;
            this.typeId = typeId;
            this.typeName = typeName;
            this.rooms = rooms;
            this.guest = guest;
            this.indate = indate;
            this.leaveDate = leaveDate;
            this.days = days;
        }
    }

    public static final class Hotel {
        public final String id, name, managerUserId, token;
        public final List<Room> rooms = new ArrayList<>();
        public final List<PreOrder> preOrders = new ArrayList<>();

        Hotel(String id, String name, String managerUserId) {
            this.id = id;
            this.name = name;
            this.managerUserId = managerUserId;
            this.token = "hotel-" + id + "-" + Long.toHexString(System.nanoTime());
        }

        public synchronized Room addRoom(String floor, String roomId, String typeId, String typeName, String state) {
            Room r = new Room(roomId, floor, typeId, typeName, state);
            rooms.add(r);
            return r;
        }

        public synchronized PreOrder addPreOrder(String id, String from, String typeId, String typeName, int rooms,
                                                 String guest, String indate, String leaveDate, int days) {
            PreOrder o = new PreOrder(id, from, typeId, typeName, rooms, guest, indate, leaveDate, days);
            preOrders.add(o);
            return o;
        }

        public synchronized PreOrder preOrder(String id) {
            for (PreOrder o : preOrders) if (o.id.equals(id)) return o;
            return null;
        }

        synchronized Room room(String id) {
            for (Room r : rooms) if (r.id.equals(id)) return r;
            return null;
        }

        /** Orders still waiting for the hotel: not rejected and not arranged. */
        synchronized int unhandled() {
            int n = 0;
            for (PreOrder o : preOrders) {
                if (!REJECTED.equals(o.state) && !ARRANGED.equals(o.paiState)) n++;
            }
            return n;
        }
    }

    static void register(BackendStandIn s) {
        Hotels h = new Hotels();
        BY_STANDIN.put(s, h);
        s.accounts().onClear(h::clear);
        // Body: HotelAuthReq {user_id}. Reply: HotelAuthResp {data: {token, data: [HotelAuthInfo]}, store_id}.
        s.route("Hotel/Api/AndroidAuth", h::auth);
        // Body: HotelHomeIndexReq {Token, chose_date, user_id}. Reply: {data: [HotelFloorInfo {Name, roomInfo}]}.
        s.route("Api/AndroidIndex", h::index);
        // Body: HotelPreOrderInfoReq {Token, PageIndex, PageSize, HotelId}. Reply: {totalRows, data: [HotelPreOrderData]}.
        s.route("Hotel/OrderInfo/SelectPre", h::preOrders);
        // Body: HotelRejectOrderReq {Token, Id, do_type}. Reply: {resultcode, resultcontent}.
        s.route("Hotel/OrderInfo/RefuseCancelPlanOrder", h::reject);
        // Body: HotelMakePreorderRoomReq {Token, Id, HotelId, Roomtype_List [{roomtype_id, room_id}]}.
        s.route("Hotel/OrderInfo/MakePreorderRoom", h::arrange);
        // Body: UnHandleHotelOrderNumReq {Token, StoreId, SystemType}. Reply: BaseRep<String> count.
        s.route("Api/GetUnHandleOrderNum", h::hotelUnread);
        // Body: {"Token"}. Reply: BaseRep<Boolean>, whether the merchant has an open order.
        s.route("Api/HasUnreadOrder", h::saasUnread);
        // Body: MerchantUnreadNumReq {Token, MerchantId, MerchantType}. Reply: BaseRep<String> count.
        s.route("FoodApi/NoDealCount", h::merchantUnread);
    }

    private synchronized void clear() {
        hotels.clear();
        saasOrders.clear();
    }

    /** A hotel that the user manages (the AndroidAuth login answers with the first one). */
    public synchronized Hotel addHotel(String managerUserId, String hotelId, String name) {
        Hotel hotel = new Hotel(hotelId, name, managerUserId);
        hotels.put(hotelId, hotel);
        return hotel;
    }

    public synchronized Hotel hotel(String id) {
        return hotels.get(id);
    }

    /** An open order of a SaaS merchant, known by its login token. */
    public synchronized void addSaasOrder(String token, String orderId) {
        saasOrders.computeIfAbsent(token, k -> new ArrayList<>()).add(orderId);
    }

    private synchronized Hotel byToken(String token) {
        for (Hotel hotel : hotels.values()) if (hotel.token.equals(token)) return hotel;
        return null;
    }

    private Reply auth(Request req) {
        String userId = req.str("user_id");
        List<Hotel> mine = new ArrayList<>();
        synchronized (this) {
            for (Hotel hotel : hotels.values()) if (hotel.managerUserId.equals(userId)) mine.add(hotel);
        }
        if (mine.isEmpty()) return Reply.refuse("201", "您还没有酒店");
        JsonArray list = new JsonArray();
        for (Hotel hotel : mine) {
            JsonObject info = new JsonObject();
            info.addProperty("Id", hotel.id);
            info.addProperty("Name", hotel.name);
            info.addProperty("ManagerId", hotel.managerUserId);
            info.addProperty("serviceName", "酒店SASS");
            list.add(info);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", mine.get(0).token);
        data.add("data", list);
        JsonObject o = envelope("200", "成功");
        o.add("data", data);
        o.addProperty("store_id", mine.get(0).id);
        return Reply.json(o);
    }

    private Reply index(Request req) {
        Hotel hotel = byToken(req.str("Token"));
        if (hotel == null) return Reply.refuse("401", "登录已失效");
        Map<String, JsonArray> floors = new LinkedHashMap<>();
        synchronized (hotel) {
            for (Room r : hotel.rooms) {
                JsonObject room = new JsonObject();
                room.addProperty("Id", r.id);
                room.addProperty("HotelId", hotel.id);
                room.addProperty("RoomTypeId", r.typeId);
                room.addProperty("RoomTypeName", r.typeName);
                room.addProperty("RoomState", r.state);
                room.addProperty("IsLock", LOCKED.equals(r.state) ? "1" : "0");
                room.addProperty("IsPersonIn", OCCUPIED.equals(r.state) ? "1" : "0");
                room.addProperty("Name", r.guest);
                room.addProperty("UserName", r.guest);
                floors.computeIfAbsent(r.floor, k -> new JsonArray()).add(room);
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : floors.entrySet()) {
            JsonObject floor = new JsonObject();
            floor.addProperty("Name", e.getKey());
            floor.add("roomInfo", e.getValue());
            data.add(floor);
        }
        return Reply.ok("成功", data);
    }

    private Reply preOrders(Request req) {
        Hotel hotel = byToken(req.str("Token"));
        if (hotel == null || !hotel.id.equals(req.str("HotelId"))) return Reply.refuse("401", "登录已失效");
        int page = Math.max(1, parseInt(req.str("PageIndex"), 1));
        int size = Math.max(1, parseInt(req.str("PageSize"), 10));
        JsonArray data = new JsonArray();
        int total;
        synchronized (hotel) {
            total = hotel.preOrders.size();
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
                data.add(preOrderJson(hotel, hotel.preOrders.get(i)));
            }
        }
        JsonObject o = envelope("200", "成功");
        o.addProperty("totalRows", total);
        o.add("data", data);
        return Reply.json(o);
    }

    private static JsonObject preOrderJson(Hotel hotel, PreOrder p) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", p.id);
        o.addProperty("HotelId", hotel.id);
        o.addProperty("UserName", p.guest);
        o.addProperty("Indate", p.indate);
        o.addProperty("LeaveTime", p.leaveDate);
        o.addProperty("Days", String.valueOf(p.days));
        o.addProperty("State", p.state);
        o.addProperty("PaiState", p.paiState);
        o.addProperty("room_count", String.valueOf(p.rooms));
        o.addProperty("order_from_name", p.from);
        JsonObject type = new JsonObject();
        type.addProperty("Id", p.typeId);
        type.addProperty("Name", p.typeName);
        type.addProperty("room_count", String.valueOf(p.rooms));
        type.addProperty("plan_count", String.valueOf(p.arranged.size()));
        JsonArray types = new JsonArray();
        types.add(type);
        o.add("room_type_list", types);
        return o;
    }

    private Reply reject(Request req) {
        Hotel hotel = byToken(req.str("Token"));
        if (hotel == null) return Reply.refuse("401", "登录已失效");
        synchronized (hotel) {
            PreOrder p = hotel.preOrder(req.str("Id"));
            if (p == null) return Reply.refuse("404", "订单不存在");
            if (!p.arranged.isEmpty()) return Reply.refuse("202", "订单已排房，不能拒收");
            p.state = REJECTED;
        }
        return Reply.base("200", "操作成功", null);
    }

    /** Accepts the order; with rooms, gives it those free rooms of its type. */
    private Reply arrange(Request req) {
        JsonObject body = req.json();
        Hotel hotel = byToken(req.str("Token"));
        if (hotel == null || !hotel.id.equals(req.str("HotelId"))) return Reply.refuse("401", "登录已失效");
        synchronized (hotel) {
            PreOrder p = hotel.preOrder(req.str("Id"));
            if (p == null) return Reply.refuse("404", "订单不存在");
            if (REJECTED.equals(p.state)) return Reply.refuse("202", "订单已拒收");
            List<Room> chosen = new ArrayList<>();
            JsonElement types = body.get("Roomtype_List");
            if (types != null && types.isJsonArray()) {
                for (JsonElement t : types.getAsJsonArray()) {
                    String typeId = Json.str(t.getAsJsonObject(), "roomtype_id");
                    for (JsonElement id : t.getAsJsonObject().getAsJsonArray("room_id")) {
                        Room r = hotel.room(id.getAsString());
                        if (r == null || !r.typeId.equals(typeId) || !EMPTY.equals(r.state)) {
                            return Reply.refuse("203", "房间" + id.getAsString() + "不可排");
                        }
                        chosen.add(r);
                    }
                }
            }
            if (p.arranged.size() + chosen.size() > p.rooms) return Reply.refuse("204", "排房数超过预订数");
            for (Room r : chosen) {
                r.state = OCCUPIED;
                r.guest = p.guest;
                p.arranged.add(r.id);
            }
            p.state = NORMAL;
            p.paiState = p.arranged.isEmpty() ? NOT_ARRANGED : p.arranged.size() < p.rooms ? PART_ARRANGED : ARRANGED;
        }
        return Reply.base("200", "操作成功", null);
    }

    private Reply hotelUnread(Request req) {
        if (req.str("Token").isEmpty()) return Reply.refuse("401", "登录已失效");
        Hotel hotel = hotel(req.str("StoreId", "HotelId"));
        return Reply.ok("成功", new JsonPrimitive(String.valueOf(hotel == null ? 0 : hotel.unhandled())));
    }

    private Reply saasUnread(Request req) {
        String token = req.str("Token");
        if (token.isEmpty()) return Reply.refuse("401", "登录已失效");
        synchronized (this) {
            List<String> open = saasOrders.get(token);
            return Reply.ok("成功", new JsonPrimitive(open != null && !open.isEmpty()));
        }
    }

    private Reply merchantUnread(Request req) {
        String token = req.str("Token");
        if (token.isEmpty()) return Reply.refuse("401", "登录已失效");
        synchronized (this) {
            List<String> open = saasOrders.get(token);
            return Reply.ok("成功", new JsonPrimitive(String.valueOf(open == null ? 0 : open.size())));
        }
    }

    private static JsonObject envelope(String code, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", code);
        o.addProperty("resultcontent", content);
        return o;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
