// Stand-in for the app's backend servers (they can't be had here): the app store
// (store.example, com.velbetix.update.WebApi.getVersion2): the releases published per app and
// AppStore/SelectName, which answers the newest one for an app id and test flag.
package com.qk.server;

import com.google.gson.JsonObject;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.util.ArrayList;
import java.util.List;

public final class AppStore {

    private final List<JsonObject> releases = new ArrayList<>();

    static void register(BackendStandIn s) {
        // Form body: sm_as_AppID, sm_as_IsTest, ... Reply: UpdateInfo {resultcode, data: DataBean}.
        s.route("store.example", "AppStore/SelectName", req -> s.appStore().select(req));
    }

    /** Publishes a release; sm_as_IsTest is the flag the app asks with ("1" for its normal check). */
    public synchronized void publish(String appId, String versionNo, String isTest, boolean forced,
                                     String describe, String downloadUrl) {
        JsonObject r = new JsonObject();
        r.addProperty("sm_as_ID", String.valueOf(releases.size() + 1));
        r.addProperty("sm_as_AppID", appId);
        r.addProperty("sm_as_VersionNo", versionNo);
        r.addProperty("sm_as_IsTest", Integer.parseInt(isTest));
        r.addProperty("sm_as_Describe", describe);
        r.addProperty("sm_as_DownLoadUrl", downloadUrl);
        r.addProperty("ForcedUpdates", forced);
        releases.add(r);
    }

    synchronized void clear() {
        releases.clear();
    }

    synchronized Reply select(Request req) {
        String appId = req.str("sm_as_AppID");
        String isTest = req.str("sm_as_IsTest");
        JsonObject newest = null;
        for (JsonObject r : releases) {
            if (!appId.equals(Json.str(r, "sm_as_AppID")) || !isTest.equals(Json.str(r, "sm_as_IsTest"))) continue;
            if (newest == null || compare(Json.str(r, "sm_as_VersionNo"), Json.str(newest, "sm_as_VersionNo")) > 0) newest = r;
        }
        if (newest == null) return Reply.refuse("404", "暂无版本");
        return Reply.ok("查询成功", newest.deepCopy());
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) return p > q ? 1 : -1;
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
