// Stand-in for the app's backend servers (they can't be had here): the configuration server
// (saassos.example, com.qk.cfg.http.ConfigApiService): AppConfig/SelectApp and SowingPic/AndroidSelect.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.util.List;

final class ConfigHandlers {
    private ConfigHandlers() {
    }

    static void register(BackendStandIn s) {
        // Body: AppCustomCfgReq (OSSBaseReq + sos_sp_ContryID = ad code). Reply: BaseRep<AppBackendCfg>.
        s.route("AppConfig/SelectApp", req -> selectApp(s, req));
        // Body: AppPictureCfgReq. Reply: BaseRep<List<AppPictureCfgRep>>. Only the config server's one;
        // the SOS server's path of the same name answers another shape.
        s.route("saassos.example", "SowingPic/AndroidSelect", req -> pictures(s, req));
        AppStore.register(s);
        // Body: AreaReq (sos_ar_CountyID = ad code, page, rows). Reply: BaseRep<List<AreaRep>>.
        s.route("Area/Select", req -> stations(s, req));
    }

    private static String adCode(Request req) {
        return req.str("sos_sp_ContryID", "contryID", "adCode", "areaID");
    }

    static Reply selectApp(BackendStandIn s, Request req) {
        String code = adCode(req);
        if (code.isEmpty()) return Reply.refuse("400", "缺少地区编码");
        JsonObject cfg = s.areaConfigs().configFor(code);
        if (cfg == null) return Reply.refuse("404", "该地区(" + code + ")暂未开通服务");
        JsonElement data = Json.substitute(cfg, s.address());
        return Reply.ok("查询成功: " + s.areaConfigs().nameOf(code), data);
    }

    static Reply pictures(BackendStandIn s, Request req) {
        String code = adCode(req);
        if (code.isEmpty()) return Reply.refuse("400", "缺少地区编码");
        JsonObject cfg = s.areaConfigs().configFor(code);
        if (cfg == null) return Reply.refuse("404", "该地区(" + code + ")暂未开通服务");
        String type = req.str("sos_sp_TypeID");
        String id = req.str("sos_sp_ID");
        String language = req.str("languageID");
        int page = Math.max(1, parseInt(req.str("page"), 1));
        int rows = Math.max(1, parseInt(req.str("rows"), 1000));
        JsonArray all = cfg.has("imgCfgs") && cfg.get("imgCfgs").isJsonArray() ? cfg.getAsJsonArray("imgCfgs") : new JsonArray();
        JsonArray matching = new JsonArray();
        for (JsonElement e : all) {
            if (!e.isJsonObject()) continue;
            JsonObject p = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(Json.str(p, "sos_sp_TypeID"))) continue;
            if (!id.isEmpty() && !id.equals(Json.str(p, "sos_sp_ID"))) continue;
            if (!language.isEmpty() && p.has("sos_sp_LanguageID") && !language.equals(Json.str(p, "sos_sp_LanguageID"))) continue;
            matching.add(p);
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * rows; i < matching.size() && pageRows.size() < rows; i++) pageRows.add(matching.get(i));
        return Reply.ok("查询成功", Json.substitute(pageRows, s.address()));
    }

    static Reply stations(BackendStandIn s, Request req) {
        String county = req.str("sos_ar_CountyID");
        if (county.isEmpty()) return Reply.refuse("400", "缺少区县编码");
        List<String> names = s.areaConfigs().stations(county);
        int page = Math.max(1, parseInt(req.str("page"), 1));
        int rows = Math.max(1, parseInt(req.str("rows"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < names.size() && list.size() < rows; i++) {
            JsonObject unit = new JsonObject();
            unit.addProperty("sos_ar_ID", county + String.format("%03d", i + 1));
            unit.addProperty("sos_ar_CountyID", county);
            unit.addProperty("sos_ar_Name", names.get(i));
            unit.addProperty("sos_ar_IsDelete", "0");
            list.add(unit);
        }
        return Reply.ok("查询成功", list);
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s.isEmpty() ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
