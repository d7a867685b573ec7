// Stand-in for the app's backend servers (they can't be had here): the SaaS station server
// (saas.example, com.qk.depot.http.SaasApiService and StationPayApiService) and the station (depot)
// server (203.0.113.10:8088, DepotApiService). Bodies are the depot package's request classes as
// JSON; replies are BaseRep {resultcode, resultcontent, data}. State: Depot; users: Accounts.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.qk.server.Accounts.Account;
import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

final class DepotHandlers {
    private static final String SAAS = "saas.example";
    private static final String DEPOT = "203.0.113.10";

    private DepotHandlers() {
    }

    static void register(BackendStandIn s) {
        Depot d = Depot.start(s);
        Accounts a = s.accounts();
        // Body: SassLoginReq {UserName, PassWord, OrganId}. Reply: SaasLoginRep {Token, NickName}.
        s.route(SAAS, "Api/LoginUser", req -> login(d, req));
        // Multipart, part "file" (Utils.addParameter). Reply: data = the file's URL (the SOS file store).
        s.route(SAAS, "Api/UploadFile", req -> SosHandlers.upload(Sos.of(s), req));
        // Body: BindECarCardReq {BusNumber, CardNo, Token}: station staff bind a card to a plate.
        s.route(SAAS, "Api/BindElectronicCard", req -> bindCard(d, req));
        // Body: BindBusReq (OSSBaseReq + PlatformUserId, ElectronicCardNo, ... BusNoColor, CardNo, Name).
        s.route(SAAS, "Carpack/Api/UserBindApplication", req -> apply(s, d, a, req));
        // Body: QueryBindBusReq (OSSBaseReq + PlatformType, PlatformUserId). Reply: [QueryBindBusRep].
        s.route(SAAS, "Carpack/Api/SearchPlaformUserBus", req -> userBuses(d, a, req));
        // Body: InOutStationReq {BusNumber, Token}.
        s.route(SAAS, "Carpack/Api/BusEnter", req -> enter(d, req));
        // Body: InOutStationReq. Reply: CreateOrderRep (the vehicle leaves; the order is unpaid).
        s.route(SAAS, "Carpack/Api/MakeOrder", req -> makeOrder(d, req));
        // Body: PayWithOrderReq {OrderId, Token}. Reply: AutoPayRep; unpaid unless a test marked it paid.
        s.route(SAAS, "Carpack/Api/AutoPayOrder", req -> pay(d, req, false));
        // Body: PayWithOrderReq. The staff's confirmation of a manual payment; unpaid unless marked paid.
        s.route(SAAS, "Carpack/Api/PaymentOrder", req -> pay(d, req, true));
        // Body: GetCheckListReq {}. Reply: [GetCheckListRep] from data/depot.json.
        s.route(DEPOT, "Check/GetCheckList", req -> checkLists(d));
        // Body: OutDepotCheckDataReq / UsualCheckDataReq as sent. Reply: BaseRep.
        s.route(DEPOT, "Check/OutDepotCheck", req -> inspection(d, req, "out"));
        s.route(DEPOT, "Check/UsualCheck", req -> inspection(d, req, "usual"));
    }

    static Reply login(Depot d, Request req) {
        String user = req.str("UserName");
        String pwd = req.str("PassWord");
        String organ = req.str("OrganId");
        if (user.isEmpty() || pwd.isEmpty()) return Reply.refuse("400", "请输入账号和密码");
        synchronized (d) {
            Depot.Manager m = d.managers.get(user);
            if (m == null || !m.password.equals(pwd)) return Reply.refuse("401", "账号或密码错误");
            if (!m.organId.equals(organ)) return Reply.refuse("403", "该账号不属于此车站");
            JsonObject data = new JsonObject();
            data.addProperty("Token", d.issueToken(m));
            data.addProperty("NickName", m.nickName);
            return Reply.ok("登录成功", data);
        }
    }

    static Reply bindCard(Depot d, Request req) {
        String plate = req.str("BusNumber");
        String card = req.str("CardNo");
        synchronized (d) {
            if (d.managerByToken(req.str("Token")) == null) return Reply.refuse("401", "登录已失效,请重新登录");
            if (card.isEmpty() || plate.isEmpty()) return Reply.refuse("400", "卡号和车牌号不能为空");
            String bound = d.cards.get(card);
            if (bound != null && !bound.equals(plate)) return Reply.refuse("409", "该卡已绑定车辆" + bound);
            d.cards.put(card, plate);
            return Reply.ok("绑定成功", JsonNull.INSTANCE);
        }
    }

    /** The app user a request is for: PlatformUserId when given, else the session token of the common fields. */
    private static Account user(Accounts a, Request req) {
        String id = req.str("PlatformUserId");
        if (!id.isEmpty()) return a.get(id);
        return a.findByToken(req.str("token"));
    }

    static Reply apply(BackendStandIn s, Depot d, Accounts a, Request req) {
        Account u = user(a, req);
        if (u == null) return Reply.refuse("401", "用户不存在或登录已失效");
        JsonObject b = req.json();
        Depot.Application app = new Depot.Application(b, u.id);
        if (app.eCardNo.isEmpty()) return Reply.refuse("400", "电子车牌号不能为空");
        if (app.busNumber.isEmpty()) return Reply.refuse("400", "车牌号不能为空");
        if (!uploaded(s, app.drivingPhoto) || !uploaded(s, app.busPhoto)) {
            return Reply.refuse("400", "请先上传行驶证和车辆照片");
        }
        synchronized (d) {
            for (Depot.Application other : d.applications) {
                if (other.eCardNo.equals(app.eCardNo) && !"2".equals(other.status)
                        && !other.busNumber.equals(app.busNumber)) {
                    return Reply.refuse("409", "该电子车牌已被其他车辆绑定");
                }
            }
            d.applications.removeIf(o -> o.userId.equals(u.id) && o.eCardNo.equals(app.eCardNo));
            d.applications.add(app);
        }
        return Reply.ok("提交成功,请等待审核", JsonNull.INSTANCE);
    }

    private static boolean uploaded(BackendStandIn s, String url) {
        if (url.isEmpty()) return false;
        for (Sos.Upload up : Sos.of(s).uploads()) {
            if (up.url.equals(url)) return true;
        }
        return false;
    }

    static Reply userBuses(Depot d, Accounts a, Request req) {
        Account u = user(a, req);
        if (u == null) return Reply.refuse("401", "用户不存在或登录已失效");
        JsonArray list = new JsonArray();
        synchronized (d) {
            for (Depot.Application app : d.applications) {
                if (!app.userId.equals(u.id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("BusNumber", app.busNumber);
                o.addProperty("BusColor", app.busColor);
                o.addProperty("BusNoColor", app.busNoColor);
                o.addProperty("Status", app.status);
                list.add(o);
            }
        }
        return Reply.ok("查询成功", list);
    }

    static Reply enter(Depot d, Request req) {
        String plate = req.str("BusNumber");
        synchronized (d) {
            if (d.managerByToken(req.str("Token")) == null) return Reply.refuse("401", "登录已失效,请重新登录");
            if (plate.isEmpty()) return Reply.refuse("400", "车牌号不能为空");
            if (d.inStation.containsKey(plate)) return Reply.refuse("409", "车辆已在站内");
            d.inStation.put(plate, System.currentTimeMillis());
            return Reply.ok("录入成功", JsonNull.INSTANCE);
        }
    }

    static Reply makeOrder(Depot d, Request req) {
        String plate = req.str("BusNumber");
        synchronized (d) {
            Depot.Manager m = d.managerByToken(req.str("Token"));
            if (m == null) return Reply.refuse("401", "登录已失效,请重新登录");
            Long begin = d.inStation.remove(plate);
            if (begin == null) return Reply.refuse("404", "没有该车辆的进站记录");
            Depot.Order o = d.makeOrder(plate, begin, System.currentTimeMillis(), m.nickName);
            return Reply.ok("创建订单成功", order(o));
        }
    }

    static Reply pay(Depot d, Request req, boolean manual) {
        synchronized (d) {
            if (d.managerByToken(req.str("Token")) == null) return Reply.refuse("401", "登录已失效,请重新登录");
            Depot.Order o;
            try {
                o = d.orders.get(Long.parseLong(req.str("OrderId")));
            } catch (NumberFormatException e) {
                o = null;
            }
            if (o == null) return Reply.refuse("404", "订单不存在");
            if (o.status != 1) return Reply.refuse("402", "订单未支付");
            o.manualPaid = manual;
            JsonObject data = new JsonObject();
            data.addProperty("Id", o.id);
            data.addProperty("PayPrice", (int) Math.round(o.price));
            data.addProperty("Status", o.status);
            data.addProperty("PayPlatformType", manual ? 0 : 1);
            return Reply.ok("支付成功", data);
        }
    }

    private static JsonObject order(Depot.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("Id", o.id);
        j.addProperty("BeginTime", o.beginTime);
        j.addProperty("EndTime", o.endTime);
        j.addProperty("BusNumber", o.busNumber);
        j.addProperty("StopMinute", o.stopMinute);
        j.addProperty("Price", o.price);
        j.addProperty("PayPrice", 0);
        j.addProperty("PayPlatformType", 0);
        j.addProperty("Status", o.status);
        j.addProperty("ManagerName", o.managerName);
        return j;
    }

    static Reply checkLists(Depot d) {
        synchronized (d) {
            return Reply.ok("查询成功", d.checkLists.deepCopy());
        }
    }

    static Reply inspection(Depot d, Request req, String kind) {
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", kind);
        rec.addProperty("time", Depot.now());
        rec.add("body", req.json().deepCopy());
        synchronized (d) {
            d.inspections.add(rec);
        }
        return Reply.ok("提交成功", JsonNull.INSTANCE);
    }
}
