// Stand-in for the app's backend servers (they can't be had here): the endpoints of the home page.
// The platform server (hly.example: platform info, system messages), the SaaS login chain
// (saas.example: HLY token login, the manager's organizations, changing organization; hotel.example:
// the notify server's login info) and the merchants' unread orders (orders.example). Bodies are the
// app's request classes as JSON; replies are BaseRep {resultcode, resultcontent, data}. State: Home.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.qk.server.Accounts.Account;
import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;
import com.qk.server.Home.Organization;
import com.qk.server.Home.SysMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class HomeHandlers {
    private HomeHandlers() {
    }

    static void register(BackendStandIn s) {
        Home home = Home.start(s);
        // Body: none. Reply: HlyPlatInfoRep {safe_traf_count: the number of registered users}.
        s.route("PlatInfo/Select", req -> platInfo(s));
        // Body: GetSysMsgReq (OSSBaseReq + page, rows). Reply: BaseRep<List<GetSysMsgRep>>, newest first.
        s.route("SysMsg/Select", req -> sysMsgs(home, req));
        // Body: OSSBaseReq. Reply: BaseRep (all the user's messages read).
        s.route("SysMsg/Read", req -> sysMsgRead(home, req));
        // Body: HlyLoginSaasReq {HLYToken}. Reply: BaseRep<HlyLoginSaasRep> {Token, NickName}.
        s.route("Api/HLYTokenLogin", req -> saasLogin(home, req));
        // Body: GetManagerRelOrganizeReq {Token, SysType}. Reply: BaseRep<List<GetManagerOrganizeRep>>.
        s.route("Api/GetManagerRelOrganize", req -> organizations(home, req));
        // Body: ChangeOrganizeReq {OrganId, Token}. Reply: BaseRep<String>, the organization's token.
        s.route("Api/ChangeOrganize", req -> changeOrganize(home, req));
        // Body: {Token: organization token}. Reply: the socket login message for the organization.
        s.route("Api/GetNotifyServerLoginInfo", req -> notifyLoginInfo(home, req));
        // Body: ShoppingMgLoginReq (OSSBaseReq + saasToken: the user code). Reply: BaseRep, data = the user's specialty shop.
        s.route("ManageAuth/ShoppingMgLogin", req -> shoppingMgLogin(home, req));
    }

    static Reply platInfo(BackendStandIn s) {
        JsonObject data = new JsonObject();
        data.addProperty("safe_traf_count", String.valueOf(s.accounts().all().size()));
        return Reply.ok("查询成功", data);
    }

    static Reply sysMsgs(Home home, Request req) {
        Account u = home.userByToken(req.str("token"));
        if (u == null) return Reply.refuse("401", "登录已失效,请重新登录");
        int page = number(req.str("page"), 1), rows = number(req.str("rows"), 10);
        if (page < 1 || rows < 1) return Reply.refuse("400", "分页参数错误");
        List<SysMsg> all = new ArrayList<>(home.sysMsgs(u.id));
        Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++) {
            SysMsg m = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("Id", m.id);
            o.addProperty("MsgId", m.id);
            o.addProperty("UserId", m.userId);
            o.addProperty("ReadState", m.read ? "1" : "0");
            o.addProperty("ReadStateName", m.read ? "已读" : "未读");
            o.addProperty("Content", m.content);
            o.addProperty("TypeId", m.typeId);
            o.addProperty("TypeName", m.typeName);
            o.addProperty("CreateTime", m.createTime);
            list.add(o);
        }
        return Reply.ok("查询成功", list);
    }

    static Reply sysMsgRead(Home home, Request req) {
        Account u = home.userByToken(req.str("token"));
        if (u == null) return Reply.refuse("401", "登录已失效,请重新登录");
        int n = 0;
        for (SysMsg m : home.sysMsgs(u.id)) {
            if (!m.read) n++;
            m.read = true;
        }
        return Reply.ok("已读" + n + "条", new JsonPrimitive(n));
    }

    static Reply saasLogin(Home home, Request req) {
        Account u = home.userByToken(req.str("HLYToken"));
        if (u == null) return Reply.refuse("401", "令牌无效,请重新登录");
        JsonObject data = new JsonObject();
        data.addProperty("Token", home.newSaasToken(u.id));
        data.addProperty("NickName", u.name);
        return Reply.ok("登录成功", data);
    }

    static Reply organizations(Home home, Request req) {
        String userId = home.saasUser(req.str("Token"));
        if (userId == null) return Reply.refuse("401", "SaaS令牌无效");
        String sysType = req.str("SysType");
        JsonArray list = new JsonArray();
        for (Organization o : home.organizationsOf(userId)) {
            if (!o.sysType.equals(sysType)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("Id", o.id);
            r.addProperty("Name", o.name);
            r.addProperty("SysType", o.sysType);
            list.add(r);
        }
        return Reply.ok("查询成功", list);
    }

    static Reply changeOrganize(Home home, Request req) {
        String userId = home.saasUser(req.str("Token"));
        if (userId == null) return Reply.refuse("401", "SaaS令牌无效");
        String organId = req.str("OrganId");
        for (Organization o : home.organizationsOf(userId)) {
            if (o.id.equals(organId)) return Reply.ok("切换成功", new JsonPrimitive(home.newOrganizeToken(o)));
        }
        return Reply.refuse("403", "您不是该商户的管理员");
    }

    /** The socket login as SocketUtil sends it: {"action":"Login","SystemName","DataType","UserName"}. */
    static Reply notifyLoginInfo(Home home, Request req) {
        Organization o = home.organizationByToken(req.str("Token"));
        if (o == null) return Reply.refuse("401", "商户令牌无效");
        JsonObject data = new JsonObject();
        data.addProperty("action", "Login");
        data.addProperty("SystemName", o.systemName());
        data.addProperty("DataType", o.id);
        data.addProperty("UserName", o.id);
        return Reply.ok("查询成功", data);
    }

    /** The user's specialty shop (特产管理: an organization of system Home.SHOPPING) with a token for its admin page. */
    static Reply shoppingMgLogin(Home home, Request req) {
        Account u = home.userByCode(req.str("saasToken"));
        if (u == null) return Reply.refuse("401", "用户不存在,请重新登录");
        for (Organization o : home.organizationsOf(u.id)) {
            if (!Home.SHOPPING.equals(o.sysType)) continue;
            JsonObject data = new JsonObject();
            data.addProperty("Id", o.id);
            data.addProperty("Name", o.name);
            data.addProperty("Token", home.newOrganizeToken(o));
            return Reply.ok("登录成功", data);
        }
        return Reply.refuse("403", "您还没有特产店铺");
    }

    private static int number(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
