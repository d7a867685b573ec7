// Stand-in for the app's backend servers (they can't be had here): the scenic-spot server
// (service-b.example: Elplate/Api/SelectGeographicAnnotation, the places a user has marked, with
// their address, altitude and photos). The marks live in memory and reset with the accounts
// (reset()); a test adds them with annotate(...). Replies are BaseRep {resultcode, resultcontent, data}.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Scenic {

    private static final Map<BackendStandIn, Scenic> BY_STANDIN = new ConcurrentHashMap<>();

    private final List<JsonObject> marks = new ArrayList<>();
    private int nextId = 1;

    private Scenic() {
    }

    /** The scenic-spot state of a stand-in. */
    public static Scenic of(BackendStandIn s) {
        Scenic scenic = BY_STANDIN.get(s);
        if (scenic == null) throw new IllegalStateException("backend stand-in has no scenic-spot part");
        return scenic;
    }

    static void register(BackendStandIn s) {
        Scenic scenic = new Scenic();
        s.accounts().onClear(scenic::clear);
        BY_STANDIN.put(s, scenic);
        // Body: ScenicSpotReq {UserID, Name, Phone, FromTypeId, page, rows}. Reply:
        // BaseRep<List<ScenicSpotInfo>>, the user's marks of that source, newest first, one page.
        s.route("Elplate/Api/SelectGeographicAnnotation", scenic::select);
    }

    private synchronized void clear() {
        marks.clear();
        nextId = 1;
    }

    /** A mark the user made (source FromTypeId), as ScenicSpotInfo; createTime "yyyy-MM-dd HH:mm:ss". */
    public synchronized JsonObject annotate(String userId, String fromTypeId, String address, String altitude, String createTime) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", String.valueOf(nextId++));
        m.addProperty("UserID", userId);
        m.addProperty("FromTypeId", fromTypeId);
        m.addProperty("Address", address);
        m.addProperty("Altitude", altitude);
        m.addProperty("CreateTime", createTime);
        marks.add(m);
        return m.deepCopy();
    }

    synchronized Reply select(Request req) {
        String userId = req.str("UserID");
        String from = req.str("FromTypeId");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        int page, rows;
        try {
            page = Integer.parseInt(req.str("page"));
            rows = Integer.parseInt(req.str("rows"));
        } catch (NumberFormatException e) {
            return Reply.refuse("400", "分页参数错误");
        }
        if (page < 1 || rows < 1) return Reply.refuse("400", "分页参数错误");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : marks) {
            if (userId.equals(Json.str(m, "UserID")) && (from.isEmpty() || from.equals(Json.str(m, "FromTypeId")))) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Json.str(b, "CreateTime").compareTo(Json.str(a, "CreateTime")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            data.add(mine.get(i).deepCopy());
        }
        return Reply.ok("查询成功", data);
    }
}
