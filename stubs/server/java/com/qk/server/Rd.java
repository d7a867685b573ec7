// Stand-in for the app's backend servers (they can't be had here): the road-helper server
// (rdhelper.api.example: public bike stations and car parks, RdHelper/Query dispatched on the body's
// "action"), the map search service the Baidu geocoder stand-in asks (map.api.example:
// geocoding/v3, reverse_geocoding/v3) and the business reservation server (reserve.api.example:
// offices, businesses, open days, appointments). Data: data/rdhelper.json; appointments live in
// memory and reset with the accounts (reset()). Replies are BaseRep {resultcode, resultcontent, data}
// except the map search, which answers {status, result} (status 0: found).
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Rd {

    public static final String FILE = "rdhelper.json";
    private static final Map<BackendStandIn, Rd> BY_STANDIN = new ConcurrentHashMap<>();
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final BackendStandIn standIn;
    private JsonArray bikes, parks, places, offices, businesses;
    private double placeRadiusM = 300;
    private final List<JsonObject> appointments = new ArrayList<>();
    private int nextId = 1;

    private Rd(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    /** The road-helper and reservation state of a stand-in. */
    public static Rd of(BackendStandIn s) {
        Rd rd = BY_STANDIN.get(s);
        if (rd == null) throw new IllegalStateException("backend stand-in has no road-helper part");
        return rd;
    }

    static void register(BackendStandIn s) {
        Rd rd = new Rd(s);
        rd.reload();
        s.accounts().onClear(rd::reload);
        BY_STANDIN.put(s, rd);
        // Body: GetBikeInfoReq / GetParkInfoReq {action}. Reply: BaseRep<List<GetBikeInfoRep | GetParkInfoRep>>.
        s.route("RdHelper/Query", rd::query);
        // Query: address, city. Reply: {status, result: {location: {lat, lng}}}.
        s.route("geocoding/v3", rd::geocode);
        // Query: location=lat,lng. Reply: {status, result: {formatted_address}}.
        s.route("reverse_geocoding/v3", rd::reverseGeocode);
        // Body: VehicleListReq {PageIndex, PageSize}. Reply: BaseRep<List<VehicleListRep>>.
        s.route("VehicleAdministration/SelectList", rd::offices);
        // Body: VehicleTypeReq {vt_vt_VehicleAdministrationId}. Reply: BaseRep<List<VehicleTypeRep>>.
        s.route("Business/SelectList", rd::businesses);
        // Body: VehicleTimeReq {StartTime, EndTime, vt_bu_Id, vt_vt_VehicleAdministrationId}. Reply: BaseRep<List<VehicleTimeRep>>.
        s.route("BusinessNumber/SelectDate", rd::openDays);
        // Body: AddReserveReq {data: {...}}. Reply: BaseRep<AddReserveRep>.
        s.route("UserAbout/Insert", rd::reserve);
        // Body: MyReserveListReq {vt_ua_UserId, PageIndex, PageSize}. Reply: BaseRep<List<MyReserveListRep>>.
        s.route("UserAbout/SelectMine", rd::mine);
        // Body: CancelReserveReq {vt_ua_Id, PageIndex, PageSize}. Reply: the owner's list after cancelling.
        s.route("UserAbout/Cancel", rd::cancel);
        // Body: DelReserveReq {vt_ua_Id}. Reply: BaseRep (data null).
        s.route("UserAbout/Delete", rd::delete);
    }

    synchronized void reload() {
        JsonObject d = AreaConfigs.readData(FILE);
        bikes = d.getAsJsonArray("bikes");
        parks = d.getAsJsonArray("parks");
        places = d.getAsJsonArray("places");
        offices = d.getAsJsonArray("offices");
        businesses = d.getAsJsonArray("businesses");
        if (d.has("placeRadiusM")) placeRadiusM = d.get("placeRadiusM").getAsDouble();
        appointments.clear();
        nextId = 1;
    }

    // ----------------------------------------------------------------------------- for tests

    /**
     * A station's counts change (bikes, as the bike screen labels them: SpaceCount bikes to borrow 可借,
     * CarCount free docks to return to 可还; parks: SpaceCount free).
     */
    public synchronized void setCounts(String uuid, int parkCount, int spaceCount) {
        for (JsonArray a : new JsonArray[]{bikes, parks}) {
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                if (!uuid.equals(Json.str(o, "uuid"))) continue;
                o.addProperty("ParkCount", parkCount);
                o.addProperty("SpaceCount", spaceCount);
                if (o.has("CarCount")) o.addProperty("CarCount", parkCount - spaceCount);
                return;
            }
        }
        throw new IllegalArgumentException("no station " + uuid);
    }

    /** A user's appointments as stored (vt_ua_Id, vt_bu_Id, vt_ua_AboutTime, vt_ua_Sign "0"/"1" cancelled, ...). */
    public synchronized List<JsonObject> appointments(String userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : appointments) if (userId.equals(Json.str(a, "vt_ua_UserId"))) l.add(a.deepCopy());
        return l;
    }

    // ------------------------------------------------------------------------------ stations

    private synchronized Reply query(Request req) {
        String action = req.str("action");
        if ("GetBikeInfo".equals(action)) return Reply.ok("查询成功", bikes.deepCopy());
        if ("GetParkInfo".equals(action)) return Reply.ok("查询成功", parks.deepCopy());
        return Reply.refuse("400", "未知的操作: " + action);
    }

    // -------------------------------------------------------------------------------- search

    private synchronized Reply geocode(Request req) {
        Map<String, String> q = query(req.query);
        String address = q.getOrDefault("address", "").trim();
        String city = q.getOrDefault("city", "").trim();
        if (address.isEmpty()) return search(1, null);
        for (JsonObject p : named()) {
            boolean inCity = city.isEmpty() || Json.str(p, "city", "address").startsWith(city)
                    || Json.str(p, "address").contains(city);
            if (inCity && (Json.str(p, "name").contains(address) || address.contains(Json.str(p, "name"))
                    || (!Json.str(p, "address").isEmpty() && Json.str(p, "address").contains(address)))) {
                JsonObject loc = new JsonObject();
                loc.addProperty("lat", p.get("lat").getAsDouble());
                loc.addProperty("lng", p.get("lng").getAsDouble());
                JsonObject r = new JsonObject();
                r.add("location", loc);
                return search(0, r);
            }
        }
        return search(1, null);
    }

    private synchronized Reply reverseGeocode(Request req) {
        String[] ll = query(req.query).getOrDefault("location", "").split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return search(2, null);
        }
        String address = null;
        double best = placeRadiusM / 1000.0;
        for (JsonObject p : named()) {
            if (Json.str(p, "address").isEmpty()) continue;
            double km = Sos.distanceKm(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (km <= best) {
                best = km;
                address = Json.str(p, "address");
            }
        }
        if (address == null) {
            JsonObject district = Sos.of(standIn).place(lat, lng);
            if (district == null) return search(1, null);
            address = Json.str(district, "Address");
        }
        JsonObject r = new JsonObject();
        r.addProperty("formatted_address", address);
        return search(0, r);
    }

    /** Places and stations as {name, address, city, lat, lng}. */
    private List<JsonObject> named() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : places) l.add(e.getAsJsonObject());
        for (JsonArray a : new JsonArray[]{bikes, parks}) {
            for (JsonElement e : a) {
                JsonObject s = e.getAsJsonObject(), p = new JsonObject();
                p.addProperty("name", Json.str(s, "Name"));
                p.addProperty("address", Json.str(s, "Address"));
                p.addProperty("city", Json.str(s, "CityName"));
                p.add("lat", s.get("Lat"));
                p.add("lng", s.get("Lng"));
                l.add(p);
            }
        }
        return l;
    }

    private static Reply search(int status, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (result != null) o.add("result", result);
        return Reply.json(o);
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    // --------------------------------------------------------------------------- reservation

    private synchronized Reply offices(Request req) {
        int page = intOf(req.str("PageIndex"), 1), size = intOf(req.str("PageSize"), 12);
        if (page < 1 || size < 1) return Reply.refuse("400", "分页参数无效");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < offices.size() && i < page * size; i++) rows.add(offices.get(i).deepCopy());
        return Reply.ok("查询成功", rows);
    }

    private synchronized Reply businesses(Request req) {
        String admin = req.str("vt_vt_VehicleAdministrationId");
        if (admin.isEmpty()) return Reply.refuse("400", "车管所不能为空");
        JsonArray rows = new JsonArray();
        for (JsonElement e : businesses) {
            JsonObject b = e.getAsJsonObject();
            if (!admin.equals(Json.str(b, "administration"))) continue;
            JsonObject r = new JsonObject();
            r.add("vt_bu_Id", b.get("vt_bu_Id"));
            r.add("vt_bu_Name", b.get("vt_bu_Name"));
            rows.add(r);
        }
        return Reply.ok("查询成功", rows);
    }

    private synchronized Reply openDays(Request req) {
        JsonObject b = business(req.str("vt_bu_Id"), req.str("vt_vt_VehicleAdministrationId"));
        if (b == null) return Reply.refuse("404", "该车管所没有此业务");
        LocalDate from, to;
        try {
            from = LocalDate.parse(req.str("StartTime"), YMD);
            to = LocalDate.parse(req.str("EndTime"), YMD);
        } catch (RuntimeException e) {
            return Reply.refuse("400", "日期格式应为 yyyy-MM-dd");
        }
        if (from.isBefore(LocalDate.now())) from = LocalDate.now();
        JsonArray rows = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (!open(b, d)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("vt_bn_AboutDate", d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日");
            rows.add(r);
        }
        return Reply.ok("查询成功", rows);
    }

    /** Open that weekday, not in the past, and a number left. */
    private boolean open(JsonObject b, LocalDate d) {
        if (d.isBefore(LocalDate.now())) return false;
        boolean weekday = false;
        for (JsonElement w : b.getAsJsonArray("weekdays")) weekday |= w.getAsInt() == d.getDayOfWeek().getValue();
        return weekday && booked(Json.str(b, "vt_bu_Id"), d.format(YMD), true) < b.get("quota").getAsInt();
    }

    /** Appointments of a business on a day; cancelled ones count only when activeOnly is false. */
    private int booked(String businessId, String day, boolean activeOnly) {
        int n = 0;
        for (JsonObject a : appointments) {
            if (businessId.equals(Json.str(a, "vt_bu_Id")) && day.equals(Json.str(a, "vt_ua_AboutTime"))
                    && (!activeOnly || "0".equals(Json.str(a, "vt_ua_Sign")))) n++;
        }
        return n;
    }

    private JsonObject business(String id, String admin) {
        for (JsonElement e : businesses) {
            JsonObject b = e.getAsJsonObject();
            if (Json.str(b, "vt_bu_Id").equals(id) && Json.str(b, "administration").equals(admin)) return b;
        }
        return null;
    }

    private synchronized Reply reserve(Request req) {
        JsonObject d = Json.obj(req.json(), "data");
        String userId = Json.str(d, "vt_ua_UserId");
        if (userId.isEmpty() || standIn.accounts().get(userId) == null) return Reply.refuse("401", "请先登录");
        JsonObject b = business(Json.str(d, "vt_bu_Id"), Json.str(d, "vt_vt_VehicleAdministrationId"));
        if (b == null) return Reply.refuse("404", "该车管所没有此业务");
        if (Json.str(d, "vt_ua_UserName").isEmpty() || Json.str(d, "vt_ua_UserIdentity").isEmpty()
                || Json.str(d, "vt_ua_UserPhone").isEmpty()) {
            return Reply.refuse("400", "姓名、身份证号和手机号不能为空");
        }
        LocalDate day;
        try {
            String[] p = Json.str(d, "vt_ua_AboutTime").split("-");
            day = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return Reply.refuse("400", "预约日期无效");
        }
        String dayText = day.format(YMD), businessId = Json.str(b, "vt_bu_Id");
        for (JsonObject a : appointments) {
            if (userId.equals(Json.str(a, "vt_ua_UserId")) && businessId.equals(Json.str(a, "vt_bu_Id"))
                    && dayText.equals(Json.str(a, "vt_ua_AboutTime")) && "0".equals(Json.str(a, "vt_ua_Sign"))) {
                return Reply.refuse("409", "您当天已预约过该业务");
            }
        }
        if (!open(b, day)) return Reply.refuse("410", "该日期不可预约或号码已满");
        JsonObject a = new JsonObject();
        a.addProperty("vt_ua_Id", nextId++);
        a.addProperty("vt_ua_UserId", userId);
        a.addProperty("vt_bu_Id", businessId);
        a.addProperty("vt_vt_VehicleAdministrationId", Json.str(b, "administration"));
        a.addProperty("vt_ua_AboutTime", dayText);
        a.addProperty("vt_ua_Sign", "0");
        a.addProperty("vt_ua_UserName", Json.str(d, "vt_ua_UserName"));
        a.addProperty("vt_ua_UserIdentity", Json.str(d, "vt_ua_UserIdentity"));
        a.addProperty("vt_ua_UserPhone", Json.str(d, "vt_ua_UserPhone"));
        // 号码: 业务当天的第几位
        a.addProperty("vt_as_SignNumber", String.format("A%03d", booked(businessId, dayText, false) + 1));
        appointments.add(a);
        JsonObject r = new JsonObject();
        r.add("vt_ua_UserName", a.get("vt_ua_UserName"));
        r.add("vt_ua_UserIdentity", a.get("vt_ua_UserIdentity"));
        r.add("vt_ua_UserPhone", a.get("vt_ua_UserPhone"));
        r.addProperty("AboutTime", dayText);
        r.add("Name", b.get("vt_bu_Name"));
        r.add("vt_as_SignNumber", a.get("vt_as_SignNumber"));
        return Reply.ok("预约成功", r);
    }

    private synchronized Reply mine(Request req) {
        String userId = req.str("vt_ua_UserId");
        if (userId.isEmpty()) return Reply.refuse("401", "请先登录");
        return Reply.ok("查询成功", page(userId, req));
    }

    private synchronized Reply cancel(Request req) {
        JsonObject a = appointment(req.str("vt_ua_Id"));
        if (a == null) return Reply.refuse("404", "预约不存在");
        if (!"0".equals(Json.str(a, "vt_ua_Sign"))) return Reply.refuse("409", "该预约已取消");
        if (LocalDate.parse(Json.str(a, "vt_ua_AboutTime"), YMD).isBefore(LocalDate.now())) {
            return Reply.refuse("410", "预约已过期, 不能取消");
        }
        a.addProperty("vt_ua_Sign", "1");
        return Reply.ok("取消成功", page(Json.str(a, "vt_ua_UserId"), req));
    }

    private synchronized Reply delete(Request req) {
        JsonObject a = appointment(req.str("vt_ua_Id"));
        if (a == null) return Reply.refuse("404", "预约不存在");
        boolean expired = LocalDate.parse(Json.str(a, "vt_ua_AboutTime"), YMD).isBefore(LocalDate.now());
        if ("0".equals(Json.str(a, "vt_ua_Sign")) && !expired) return Reply.refuse("409", "请先取消预约");
        appointments.remove(a);
        return Reply.ok("删除成功", JsonNull.INSTANCE);
    }

    private JsonObject appointment(String id) {
        for (JsonObject a : appointments) if (Json.str(a, "vt_ua_Id").equals(id)) return a;
        return null;
    }

    /** The user's appointments as MyReserveListRep rows, latest day first, one page. */
    private JsonArray page(String userId, Request req) {
        int page = intOf(req.str("PageIndex"), 1), size = intOf(req.str("PageSize"), 100);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : appointments) if (userId.equals(Json.str(a, "vt_ua_UserId"))) mine.add(a);
        mine.sort((x, y) -> Json.str(y, "vt_ua_AboutTime").compareTo(Json.str(x, "vt_ua_AboutTime")));
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < mine.size() && i < page * size; i++) {
            JsonObject a = mine.get(i), r = new JsonObject();
            String admin = Json.str(a, "vt_vt_VehicleAdministrationId"), businessId = Json.str(a, "vt_bu_Id");
            r.addProperty("vt_va_Name", officeName(admin));
            r.add("vt_ua_AboutTime", a.get("vt_ua_AboutTime"));
            r.addProperty("vt_ua_Id", a.get("vt_ua_Id").getAsInt());
            r.addProperty("vt_bu_Id", intOf(businessId, 0));
            r.addProperty("vt_bu_Name", Json.str(business(businessId, admin), "vt_bu_Name"));
            r.addProperty("vt_ua_Sign", intOf(Json.str(a, "vt_ua_Sign"), 0));
            r.addProperty("vt_ua_UserId", intOf(userId, 0));
            r.addProperty("vt_vt_VehicleAdministrationId", intOf(admin, 0));
            JsonArray signs = new JsonArray();
            if ("0".equals(Json.str(a, "vt_ua_Sign"))) {
                JsonObject s = new JsonObject();
                s.add("vt_as_SignNumber", a.get("vt_as_SignNumber"));
                s.addProperty("vt_as_Situation", 0);
                // 前面还有几位: 同一业务同一天、号码更小且未取消的预约
                int ahead = 0;
                for (JsonObject o : appointments) {
                    if (businessId.equals(Json.str(o, "vt_bu_Id")) && Json.str(a, "vt_ua_AboutTime").equals(Json.str(o, "vt_ua_AboutTime"))
                            && "0".equals(Json.str(o, "vt_ua_Sign"))
                            && Json.str(o, "vt_as_SignNumber").compareTo(Json.str(a, "vt_as_SignNumber")) < 0) ahead++;
                }
                s.addProperty("count", ahead);
                s.addProperty("vt_sw_Id", 1);
                s.addProperty("vt_sw_Name", "1号窗口");
                signs.add(s);
            }
            r.add("AboutSign", signs);
            rows.add(r);
        }
        return rows;
    }

    private String officeName(String admin) {
        for (JsonElement e : offices) {
            if (admin.equals(Json.str(e.getAsJsonObject(), "vt_va_FatherId"))) return Json.str(e.getAsJsonObject(), "vt_va_Name");
        }
        return "";
    }

    private static int intOf(String s, int dflt) {
        try {
            return s.isEmpty() ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
