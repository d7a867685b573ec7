// Stand-in for the app's backend servers (they can't be had here): the SOS server (sos.api.example,
// com.evlevia.sosjj.model.ApiStores through the sosjj presenters; sos.example, the sosjj WebApi),
// its geocoding (geo.service.example), city list (service-c.example), last-device query
// (api-one.example) and file server (filesvurl, sosfile.example). Bodies are the presenters' hand-made
// JSON (common fields + request keys, "data" an embedded object) or form posts with "data" as JSON
// text; replies are CommonResult-style {resultcode, resultcontent, data}. State: Sos and Accounts.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.qk.server.Accounts.Account;
import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class SosHandlers {
    private SosHandlers() {
    }

    static void register(BackendStandIn s) {
        Sos sos = Sos.start(s);
        Accounts a = s.accounts();
        // Body: common + sos_sp_IsDelete (or a form with sos_sp_ID). Reply: SysParam {data: [sos_SysParam]}.
        s.route("SysParam/Select", req -> sysParams(sos, req));
        // Body: common + data {sos_ul_UserID, sos_ul_Longitude/Latitude, ...}. Reply: CommonResult.
        s.route("UserLocation/Insert", req -> insertLocation(a, req));
        // Body: GetAddrReq {Longitude, Latitude, coordsys}. Reply: BaseRep<Map<String,String>> with "Address".
        s.route("AreaGaode/GaodeRegeo", req -> regeo(sos, req));
        // Body: OSSBaseReq. Reply: CityListRep {data: [{children: [CityBean]}], hotCity: [HotCityBean]}.
        s.route("AreaFilter/SelectCityList", req -> cityList(s, sos, req));
        // Body: common + data {sm_al_usID, sm_al_Longitude/Latitude, sm_al_ContryID, sm_al_Address,
        // sm_al_IsSosType, sm_al_Type}. Reply: CommonResult ("04": no net alarm in this area).
        s.route("Alarm/Insert", req -> insertAlarm(s, sos, req));
        // Body: common + sm_al_UserID. Reply: AlarmStatus {data: [sos_AlarmStatus]} (the latest alarm).
        s.route("Alarm/SelectStatus", req -> alarmStatus(a, req));
        // Body: common + sm_al_UserID. Reply: Alarm {data: [sm_Alarm]}, newest first.
        s.route("Alarm/Select", req -> alarms(a, req));
        // Body: common + sm_al_ID. Reply: CommonResult.
        s.route("Alarm/Delete", req -> deleteAlarm(a, req));
        // Body: common + sm_al_UserID. Reply: CommonResult.
        s.route("Alarm/DeleteMX", req -> deleteAlarms(a, req));
        // Body: common + data {sos_uav_UserID, sos_uav_AppVersion, ...}. Reply: CommonResult.
        s.route("UserAppVersion/Insert", req -> insertAppVersion(a, req));
        // Body: common + sos_doc_Type. Reply: Document {data: [sos_Document]}.
        s.route("Document/SelectApp", req -> documents(sos, req));
        // Body: common + sm_ui_ID, sos_sui_NickName, sm_ui_Phone, sm_ui_Birthday, sm_ui_Sex, sm_ui_Email. Reply: CommonResult.
        s.route("SosUserInfo/Update", req -> updateUser(a, req));
        // Body: common + sm_ui_ID, sm_ui_HeadImage. Reply: CommonResult.
        s.route("SosUserInfo/SosUpdateHeadImage", req -> updateHeadImage(a, req));
        // Body: common + sm_ui_ID, oldPassword, newPassword. Reply: CommonResult.
        s.route("UserInfo/UpdatePassword", req -> updatePassword(a, req));
        // Body: common + data {sos_rr_UserID, sos_rr_Type, sos_rr_Content, sos_rr_IsChatType, sos_rr_Times}
        // (JSON, or a form with data as JSON text). Reply: CommonResult ("添加成功").
        s.route("ResourceRecord/Insert", req -> insertResourceRecord(a, req));
        // Body: GetLastDeviceIdReq {userID}. Reply: BaseRep<Map> {deviceId, sos_wl_Mac} of the last login.
        s.route("WebLogin/SelectLastDeviceByUserID", req -> lastDevice(a, req));
        // Multipart, file part "fileUpload" (Upload2Util). Reply: {resultcode, resultcontent, data: file URL}.
        s.route("PostImage/PostFile", req -> upload(sos, req));
    }

    /** The request's "data": an embedded object, or JSON text (form posts). */
    static JsonObject data(Request req) {
        JsonElement e = req.json().get("data");
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        if (e != null && e.isJsonPrimitive()) {
            try {
                JsonElement p = JsonParser.parseString(e.getAsString());
                if (p.isJsonObject()) return p.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON
            }
        }
        return new JsonObject();
    }

    private static Double number(String s, double min, double max) {
        try {
            double d = Double.parseDouble(s);
            // 0 (or Baidu's 4.9E-324) means "no fix"
            return d >= min && d <= max && Math.abs(d) > 1e-6 ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Reply sysParams(Sos sos, Request req) {
        String id = req.str("sos_sp_ID");
        JsonArray rows = new JsonArray();
        for (JsonObject p : sos.sysParamRows()) {
            if (!id.isEmpty() && !id.equals(Json.str(p, "sos_sp_ID"))) continue;
            rows.add(p);
        }
        return Reply.ok("查询成功", rows);
    }

    static Reply insertLocation(Accounts a, Request req) {
        JsonObject d = data(req);
        String userId = Json.str(d, "sos_ul_UserID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (number(Json.str(d, "sos_ul_Latitude"), -90, 90) == null || number(Json.str(d, "sos_ul_Longitude"), -180, 180) == null) {
            return Reply.refuse("400", "经纬度无效");
        }
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            JsonObject loc = d.deepCopy();
            loc.addProperty("receivedAt", now());
            u.locations.add(loc);
            return Reply.ok("上传成功", JsonNull.INSTANCE);
        }
    }

    static Reply regeo(Sos sos, Request req) {
        Double lat = number(req.str("Latitude", "latitude"), -90, 90);
        Double lng = number(req.str("Longitude", "longitude"), -180, 180);
        if (lat == null || lng == null) return Reply.refuse("400", "经纬度无效");
        JsonObject place = sos.place(lat, lng);
        if (place == null) return Reply.refuse("404", "该位置不在服务范围内");
        return Reply.ok("查询成功", place);
    }

    /** Cities (sos.json regions) that have an app configuration, grouped by province. */
    static Reply cityList(BackendStandIn s, Sos sos, Request req) {
        JsonArray provinces = new JsonArray();
        JsonArray hotCity = new JsonArray();
        for (JsonElement pe : sos.regions()) {
            JsonObject p = pe.getAsJsonObject();
            JsonArray children = new JsonArray();
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                JsonObject c = ce.getAsJsonObject();
                boolean open = s.areaConfigs().resolve(Json.str(c, "adCode")) != null;
                for (JsonElement de : c.getAsJsonArray("districts")) {
                    open |= s.areaConfigs().resolve(Json.str(de.getAsJsonObject(), "adCode")) != null;
                }
                if (!open) continue;
                JsonObject city = new JsonObject();
                city.addProperty("sm_af_AreaID", Integer.parseInt(Json.str(c, "adCode")));
                city.addProperty("sm_af_AreaName", Json.str(c, "name"));
                city.addProperty("sm_af_AreaPid", Integer.parseInt(Json.str(p, "adCode")));
                city.addProperty("sm_af_FirstLetter", Json.str(c, "letter"));
                city.addProperty("sm_af_ProviceName", Json.str(p, "name"));
                children.add(city);
                if (c.has("hot") && c.get("hot").getAsBoolean()) {
                    JsonObject hot = new JsonObject();
                    hot.addProperty("sm_af_AreaID", Integer.parseInt(Json.str(c, "adCode")));
                    hot.addProperty("sm_af_AreaName", Json.str(c, "name"));
                    hotCity.add(hot);
                }
            }
            if (children.size() == 0) continue;
            JsonObject province = new JsonObject();
            province.add("children", children);
            provinces.add(province);
        }
        // CityListRep: the envelope plus the open cities marked "hot" in sos.json
        JsonObject rep = JsonParser.parseString(Reply.ok("查询成功", provinces).body).getAsJsonObject();
        rep.add("hotCity", hotCity);
        return Reply.json(rep);
    }

    static Reply insertAlarm(BackendStandIn s, Sos sos, Request req) {
        JsonObject d = data(req);
        String userId = Json.str(d, "sm_al_usID", "sm_al_UserID");
        String sosType = Json.str(d, "sm_al_IsSosType");
        String type = Json.str(d, "sm_al_Type");
        String adCode = Json.str(d, "sm_al_ContryID");
        Double lat = number(Json.str(d, "sm_al_Latitude"), -90, 90);
        Double lng = number(Json.str(d, "sm_al_Longitude"), -180, 180);
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (!sosType.matches("[012]")) return Reply.refuse("400", "报警方式无效");
        boolean netAlarm = !"2".equals(sosType);
        if (netAlarm && (lat == null || lng == null)) return Reply.refuse("400", "位置信息不能为空");
        if (netAlarm) {
            // Net and silent alarms need the area's configuration to allow them (alarmCfg flag 1).
            JsonObject cfg = s.areaConfigs().configFor(adCode);
            String flag = "0".equals(sosType) ? "allowNetAlarm" : "allowSilenceAlarm";
            if (cfg == null || !"1".equals(Json.str(Json.obj(cfg, "alarmCfg"), flag))) {
                return Reply.refuse("04", "当前地区(" + (adCode.isEmpty() ? "未知" : adCode) + ")暂未开通"
                        + ("0".equals(sosType) ? "网络报警" : "静默报警") + ",请直接拨打110");
            }
        }
        String address = Json.str(d, "sm_al_Address");
        if (address.isEmpty() && lat != null && lng != null) {
            JsonObject place = sos.place(lat, lng);
            if (place != null) address = Json.str(place, "Address");
        }
        Accounts a = s.accounts();
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            Sos.Alarm alarm = new Sos.Alarm(sos.nextId(), u, type.isEmpty() ? "110" : type, sosType,
                    lat == null ? "" : String.valueOf(lat), lng == null ? "" : String.valueOf(lng), adCode, address);
            u.alarms.add(alarm);
            u.alarmCount++;
            JsonObject data = new JsonObject();
            data.addProperty("sm_al_ID", alarm.id);
            return Reply.ok("报警成功", data);
        }
    }

    static Reply alarmStatus(Accounts a, Request req) {
        String userId = req.str("sm_al_UserID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            JsonArray rows = new JsonArray();
            if (!u.alarms.isEmpty()) {
                Sos.Alarm last = u.alarms.get(u.alarms.size() - 1);
                JsonObject o = new JsonObject();
                o.addProperty("unreadcount", last.unread);
                o.addProperty("sm_al_Status", last.status);
                rows.add(o);
            }
            return Reply.ok("查询成功", rows);
        }
    }

    static Reply alarms(Accounts a, Request req) {
        String userId = req.str("sm_al_UserID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            JsonArray rows = new JsonArray();
            for (int i = u.alarms.size() - 1; i >= 0; i--) rows.add(u.alarms.get(i).toJson());
            return Reply.ok("查询成功", rows);
        }
    }

    static Reply deleteAlarm(Accounts a, Request req) {
        String alarmId = req.str("sm_al_ID");
        if (alarmId.isEmpty()) return Reply.refuse("400", "报警编号不能为空");
        synchronized (a) {
            for (Account u : a.all()) {
                if (u.alarms.removeIf(x -> x.id.equals(alarmId))) return Reply.ok("删除成功", JsonNull.INSTANCE);
            }
            return Reply.refuse("404", "报警记录不存在");
        }
    }

    static Reply deleteAlarms(Accounts a, Request req) {
        String userId = req.str("sm_al_UserID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            int n = u.alarms.size();
            u.alarms.clear();
            return Reply.ok("已清空" + n + "条报警记录", JsonNull.INSTANCE);
        }
    }

    static Reply insertAppVersion(Accounts a, Request req) {
        JsonObject d = data(req);
        String userId = Json.str(d, "sos_uav_UserID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            u.appVersion = d.deepCopy();
            u.appVersion.addProperty("receivedAt", now());
            return Reply.ok("添加成功", JsonNull.INSTANCE);
        }
    }

    static Reply documents(Sos sos, Request req) {
        String type = req.str("sos_doc_Type");
        JsonArray rows = new JsonArray();
        for (JsonObject d : sos.documentRows()) {
            if (type.isEmpty() || type.equals(Json.str(d, "sos_doc_Type"))) rows.add(d);
        }
        return Reply.ok("查询成功", rows);
    }

    static Reply updateUser(Accounts a, Request req) {
        String userId = req.str("sm_ui_ID");
        String nick = req.str("sos_sui_NickName");
        String phone = req.str("sm_ui_Phone");
        String sex = req.str("sm_ui_Sex");
        String email = req.str("sm_ui_Email");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (nick.isEmpty()) return Reply.refuse("400", "用户昵称不能为空");
        if (!phone.isEmpty() && !UserHandlers.isPhone(phone)) return Reply.refuse("400", "手机号格式不正确");
        if (!sex.isEmpty() && !sex.matches("[01]")) return Reply.refuse("400", "性别无效");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.refuse("400", "邮箱格式不正确");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            Account other = phone.isEmpty() ? null : a.findByPhone(phone);
            if (other != null && other != u) return Reply.refuse("409", "该手机号已被其他账号使用");
            u.nickName = nick;
            if (!phone.isEmpty()) u.phone = phone;
            u.birthday = req.str("sm_ui_Birthday");
            u.sex = sex;
            u.email = email;
            return Reply.ok("修改成功", JsonNull.INSTANCE);
        }
    }

    static Reply updateHeadImage(Accounts a, Request req) {
        String userId = req.str("sm_ui_ID");
        String url = req.str("sm_ui_HeadImage");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (url.isEmpty()) return Reply.refuse("400", "头像地址为空,请重新上传");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            u.headImage = url;
            return Reply.ok("头像修改成功", JsonNull.INSTANCE);
        }
    }

    /** A new password ends the user's sessions (token cleared), as ForgetPassword does. */
    static Reply updatePassword(Accounts a, Request req) {
        String userId = req.str("sm_ui_ID");
        String oldPassword = req.str("oldPassword");
        String newPassword = req.str("newPassword");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (oldPassword.isEmpty()) return Reply.refuse("400", "请输入原密码");
        if (newPassword.length() < 3) return Reply.refuse("400", "新密码至少3位");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            if (!oldPassword.equals(u.password)) return Reply.refuse("401", "原密码错误");
            u.password = newPassword;
            u.token = "";
            return Reply.ok("密码修改成功,请重新登录", JsonNull.INSTANCE);
        }
    }

    /** Kept with the user; linked to the user's latest alarm that is not yet handled ("" if none). */
    static Reply insertResourceRecord(Accounts a, Request req) {
        JsonObject d = data(req);
        String userId = Json.str(d, "sos_rr_UserID");
        String type = Json.str(d, "sos_rr_Type");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (!type.matches("[1-4]")) return Reply.refuse("400", "资源类型无效");
        if (Json.str(d, "sos_rr_Content").isEmpty()) return Reply.refuse("400", "内容不能为空");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            String alarmId = "";
            for (int i = u.alarms.size() - 1; i >= 0 && alarmId.isEmpty(); i--) {
                if (!"2".equals(u.alarms.get(i).status)) alarmId = u.alarms.get(i).id;
            }
            JsonObject r = d.deepCopy();
            r.addProperty("sos_rr_ID", String.valueOf(u.resourceRecords.size() + 1));
            r.addProperty("sm_al_ID", alarmId);
            r.addProperty("receivedAt", now());
            u.resourceRecords.add(r);
            return Reply.ok("添加成功", JsonNull.INSTANCE);
        }
    }

    static Reply lastDevice(Accounts a, Request req) {
        String userId = req.str("userID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            JsonObject data = new JsonObject();
            data.addProperty("deviceId", u.lastDeviceId);
            data.addProperty("sos_wl_Mac", u.lastMac);
            return Reply.ok("查询成功", data);
        }
    }

    /** Stores the "fileUpload" part (or the first file part); the URL is on the host the client addressed. */
    static Reply upload(Sos sos, Request req) {
        String type = req.header("content-type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return Reply.refuse("400", "请以 multipart/form-data 上传文件");
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(req.body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        String fileName = null;
        byte[] bytes = null;
        int pos = text.indexOf(delim);
        while (pos >= 0 && !text.startsWith("--", pos + delim.length())) {
            int headStart = text.indexOf("\r\n", pos) + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            if (headStart < 2 || headEnd < 0) break;
            int next = text.indexOf("\r\n" + delim, headEnd + 4);
            if (next < 0) break;
            String head = text.substring(headStart, headEnd);
            int f = head.indexOf("filename=\"");
            if (f >= 0 && (bytes == null || head.contains("name=\"fileUpload\""))) {
                String raw = head.substring(f + 10, head.indexOf('"', f + 10));
                fileName = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                bytes = Arrays.copyOfRange(req.body, headEnd + 4, next);
            }
            pos = next + 2;
        }
        if (bytes == null) return Reply.refuse("400", "没有收到文件");
        if (bytes.length == 0) return Reply.refuse("400", "文件为空");
        String host = req.header("host");
        String base = (req.tls ? "https://" : "http://") + (host == null || host.isEmpty() ? req.host : host);
        Sos.Upload u = sos.addUpload(base, fileName.isEmpty() ? "file" : fileName, bytes);
        return Reply.base("200", "上传成功", new JsonPrimitive(u.url));
    }
}
