// Stand-in for the app's backend servers (they can't be had here): the bus server (bus.example, the
// app's BusApiService). Stations, lines and the buses' start positions come from
// stubs/server/data/bus.json; distances along a line are summed from the stations' positions, and a
// bus's position lies on its line, metresBefore short of the station it is heading to. Bodies are
// the app's request classes as JSON; replies are BaseRep {resultcode, resultcontent, data}.
// Tests move buses with BusHandlers.of(BackendStandIn.shared()).putBus(...); reset() restores the file.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BusHandlers {

    public static final String FILE = "bus.json";

    private static final Map<BackendStandIn, BusHandlers> BY_STANDIN = new ConcurrentHashMap<>();

    /** The bus server of a stand-in. */
    public static BusHandlers of(BackendStandIn s) {
        BusHandlers bus = BY_STANDIN.get(s);
        if (bus == null) throw new IllegalStateException("backend stand-in has no bus part");
        return bus;
    }

    static final class Station {
        final int id;
        final String name;
        final double lng, lat;

        Station(int id, String name, double lng, double lat) {
            this.id = id;
            this.name = name;
            this.lng = lng;
            this.lat = lat;
        }
    }

    static final class Line {
        final int id;
        final String name, firstTime, lastTime;
        final List<Station> sites = new ArrayList<>();
        /** Metres from the first station, one per site. */
        final List<Integer> distances = new ArrayList<>();

        Line(int id, String name, String firstTime, String lastTime) {
            this.id = id;
            this.name = name;
            this.firstTime = firstTime;
            this.lastTime = lastTime;
        }

        String stopName() {
            return sites.isEmpty() ? "" : sites.get(sites.size() - 1).name;
        }
    }

    static final class Bus {
        final int lineId, curSite;
        final double metresBefore, velocity;

        Bus(int lineId, int curSite, double metresBefore, double velocity) {
            this.lineId = lineId;
            this.curSite = curSite;
            this.metresBefore = metresBefore;
            this.velocity = velocity;
        }
    }

    private final Map<Integer, Station> stations = new LinkedHashMap<>();
    private final Map<Integer, Line> lines = new LinkedHashMap<>();
    private final List<Bus> buses = new ArrayList<>();

    private BusHandlers() {
    }

    static void register(BackendStandIn s) {
        BusHandlers bus = new BusHandlers();
        bus.reload();
        s.accounts().onClear(bus::reload);
        BY_STANDIN.put(s, bus);
        // Body: SearchBusAndSiteInfoReq {dataName}. Reply: [SearchBusAndSiteInfoRep], stations (dataType 1) then lines (2).
        s.route("Bus/SearchBusAndSiteInfo", bus::search);
        // Body: GetLineListBySiteIdReq {siteId}. Reply: [GetLineListBySiteIdRep] with the nearest bus's stops away.
        s.route("Bus/GetLineListBySiteId", bus::linesBySite);
        // Body: GetLineInfoReq {lineId}. Reply: GetLineInfoRep {lineModel, relSiteList}.
        s.route("Bus/GetLineInfo", bus::lineInfo);
        // Body: GetBusRealTimeInfoReq {lineId}. Reply: [GetBusRealTimeInfoRep] {curSite, lng, lat, velocity}.
        s.route("Bus/GetBusRealTimeInfo", bus::realTime);
    }

    /** Back to the data file: its stations, lines and buses. */
    synchronized void reload() {
        JsonObject root = AreaConfigs.readData(FILE);
        stations.clear();
        for (JsonElement e : root.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            stations.put(o.get("id").getAsInt(), new Station(o.get("id").getAsInt(), Json.str(o, "name"),
                    o.get("lng").getAsDouble(), o.get("lat").getAsDouble()));
        }
        lines.clear();
        for (JsonElement e : root.getAsJsonArray("lines")) {
            JsonObject o = e.getAsJsonObject();
            Line line = new Line(o.get("id").getAsInt(), Json.str(o, "name"), Json.str(o, "firstTime"), Json.str(o, "lastTime"));
            double along = 0;
            for (JsonElement id : o.getAsJsonArray("sites")) {
                Station st = stations.get(id.getAsInt());
                if (!line.sites.isEmpty()) {
                    Station prev = line.sites.get(line.sites.size() - 1);
                    along += metres(prev.lng, prev.lat, st.lng, st.lat);
                }
                line.sites.add(st);
                line.distances.add((int) Math.round(along));
            }
            lines.put(line.id, line);
        }
        buses.clear();
        for (JsonElement e : root.getAsJsonArray("buses")) {
            JsonObject o = e.getAsJsonObject();
            buses.add(new Bus(o.get("lineId").getAsInt(), o.get("curSite").getAsInt(),
                    o.get("metresBefore").getAsDouble(), o.get("velocity").getAsDouble()));
        }
    }

    /** Takes every bus off a line. */
    public synchronized void clearBuses(int lineId) {
        buses.removeIf(b -> b.lineId == lineId);
    }

    /** Puts a bus on a line, metresBefore short of its site curSite (0-based), running at velocity km/h. */
    public synchronized void putBus(int lineId, int curSite, double metresBefore, double velocity) {
        buses.add(new Bus(lineId, curSite, metresBefore, velocity));
    }

    /** Metres between two points on the earth (longitude first). */
    static double metres(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378137.0;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private synchronized Reply search(Request req) {
        String key = req.str("dataName");
        JsonArray found = new JsonArray();
        if (key.isEmpty()) return Reply.ok("查询成功", found);
        for (Station st : stations.values()) {
            if (st.name.contains(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", st.id);
                o.addProperty("dataType", 1);
                o.addProperty("name", st.name);
                found.add(o);
            }
        }
        for (Line line : lines.values()) {
            if ((line.name + "路").contains(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", line.id);
                o.addProperty("dataType", 2);
                o.addProperty("name", line.name);
                o.addProperty("stopName", line.stopName());
                found.add(o);
            }
        }
        return Reply.ok("查询成功", found);
    }

    private synchronized Reply linesBySite(Request req) {
        int siteId = intOf(req.str("siteId"));
        if (!stations.containsKey(siteId)) return Reply.refuse("201", "站点不存在");
        JsonArray out = new JsonArray();
        for (Line line : lines.values()) {
            for (int k = 0; k < line.sites.size(); k++) {
                if (line.sites.get(k).id != siteId) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", line.id);
                o.addProperty("name", line.name);
                o.addProperty("stopName", line.stopName());
                o.addProperty("spaceCount", String.valueOf(stopsAway(line, k)));
                out.add(o);
            }
        }
        return Reply.ok("查询成功", out);
    }

    /**
     * Stops the nearest bus not yet past site k still has to make to reach it: 0 when it stands at
     * k, -1 when no bus comes.
     */
    private int stopsAway(Line line, int k) {
        int best = -1;
        for (Bus b : buses) {
            if (b.lineId != line.id || b.curSite > k) continue;
            int stops = k - b.curSite + (b.metresBefore > 0 ? 1 : 0);
            if (best < 0 || stops < best) best = stops;
        }
        return best;
    }

    private synchronized Reply lineInfo(Request req) {
        Line line = lines.get(intOf(req.str("lineId")));
        if (line == null) return Reply.refuse("201", "线路不存在");
        JsonObject model = new JsonObject();
        model.addProperty("id", line.id);
        model.addProperty("name", line.name);
        model.addProperty("firstTime", line.firstTime);
        model.addProperty("lastTime", line.lastTime);
        JsonArray sites = new JsonArray();
        for (int i = 0; i < line.sites.size(); i++) {
            Station st = line.sites.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", st.id);
            o.addProperty("name", st.name);
            o.addProperty("distance", line.distances.get(i));
            o.addProperty("lng", st.lng);
            o.addProperty("lat", st.lat);
            sites.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("lineModel", model);
        data.add("relSiteList", sites);
        return Reply.ok("查询成功", data);
    }

    private synchronized Reply realTime(Request req) {
        Line line = lines.get(intOf(req.str("lineId")));
        if (line == null) return Reply.refuse("201", "线路不存在");
        JsonArray out = new JsonArray();
        for (Bus b : buses) {
            if (b.lineId != line.id || b.curSite < 0 || b.curSite >= line.sites.size()) continue;
            Station to = line.sites.get(b.curSite);
            double lng = to.lng, lat = to.lat;
            if (b.curSite > 0 && b.metresBefore > 0) {
                // 在上一站和本站之间，离本站 metresBefore 米
                Station from = line.sites.get(b.curSite - 1);
                double segment = line.distances.get(b.curSite) - line.distances.get(b.curSite - 1);
                double f = segment <= 0 ? 0 : Math.min(1, b.metresBefore / segment);
                lng = to.lng + (from.lng - to.lng) * f;
                lat = to.lat + (from.lat - to.lat) * f;
            }
            JsonObject o = new JsonObject();
            o.addProperty("curSite", b.curSite);
            o.addProperty("lng", lng);
            o.addProperty("lat", lat);
            o.addProperty("velocity", b.velocity);
            out.add(o);
        }
        return Reply.ok("查询成功", out);
    }
}
