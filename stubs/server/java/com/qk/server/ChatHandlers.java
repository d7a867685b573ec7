// Stand-in for the app's backend servers (they can't be had here): chat. The alarm chat of the SOS
// server (CustomerServiceReply/*: the user's resource records marked as chat and the officer's
// replies; StatusTip; ProAlarm/SelectJieAccid, the officer to call) and the point-to-point chat of the
// address-book server (ChatInfo/*). Bodies are the presenters' hand-made JSON (common fields + keys,
// "data" an embedded object); replies are {resultcode, resultcontent, data}. State: Chat.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;
import com.qk.server.Chat.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatHandlers {
    private ChatHandlers() {
    }

    static void register(BackendStandIn s) {
        Chat chat = Chat.start(s);
        Accounts a = s.accounts();
        // Body: common + data {sos_rr_UserID, sos_rr_Type, sos_rr_Content, sos_rr_IsChatType, sos_rr_Times}.
        // Kept as the SOS server keeps it; a chat record ("1") is also the user's line in the alarm chat.
        s.route("ResourceRecord/Insert", req -> insertResourceRecord(chat, a, req));
        // Body: common + userID, hours, isDelete. Reply: {data: [ChatMessage]} oldest first.
        s.route("CustomerServiceReply/SelectChatMessageApp", req -> alarmMessages(chat, a, req));
        // Body: common + sos_csr_UserID. The officer's lines are read; the alarms' unread counts are 0.
        s.route("CustomerServiceReply/UpdateRead", req -> alarmRead(chat, a, req));
        // Body: common + userID. The user's alarm chat is cleared (isDelete "0" no longer lists it).
        s.route("CustomerServiceReply/DeleteChatAll", req -> alarmClear(chat, a, req));
        // Body: AVStatusMsgReq {userID, sos_st_CodeID}. Reply: BaseRep<List<AVStatusMsgRep>>.
        s.route("StatusTip/SelectByUserID", req -> statusTip(chat, req));
        // Body: QueryWangyiInfoReq {userID} (or common + userID). Reply: JieAccid {data: sos_JieAccid}.
        s.route("ProAlarm/SelectJieAccid", req -> officer(chat, a, req));
        // Body: common + page, rows, sm_ci_FromID (own id), sm_ci_ToID (friend, optional),
        // sm_ci_Receive_start/_end (optional). Reply: [P2PQueryChatHistoryRep] newest first.
        s.route("ChatInfo/Select", req -> p2pMessages(chat, req));
        // Body: common + data {sm_ci_FromID, sm_ci_ToID, sm_ci_Content}. The receiver's socket is told.
        s.route("ChatInfo/Insert", req -> p2pSend(chat, req));
        // Body: common + sm_ci_FromID (friend), sm_ci_ToID (own id).
        s.route("ChatInfo/UpdateRead", req -> p2pRead(chat, req));
        // Body: common + sm_ci_FromID (own id), sm_ci_ToID (friend). Cleared on the asking side only.
        s.route("ChatInfo/DeleteAll", req -> p2pClear(chat, req));
        // Body: UsersReq {page, rows, sm_al_Telephone / sm_al_NickName (part of)}. Reply: [UserRep], the
        // users with a (numeric) address-book id.
        s.route("AdressList/Select", req -> users(a, req));
        // Body: GetFriendsReq {sm_ual_AdressID}. Reply: [GetFriendsRep] of that address book.
        s.route("UserAdressList/Select", req -> friends(chat, a, req));
        // Body: AddFriendReq {data: {sm_ual_AdressID, sm_ual_FriendID, sm_ual_NickName, sm_ual_HeadImage, sm_ual_Telephone}}.
        s.route("UserAdressList/Insert", req -> addFriend(chat, a, req));
        // Body: UpdateFriendReq {data: {sm_ual_Id, sm_ual_AdressID, sm_ual_FriendID, sm_ual_Name (the remark)}}.
        s.route("UserAdressList/Update", req -> remark(chat, req));
        // Body: RemoveFriendReq {data: {sm_ual_Id}}.
        s.route("UserAdressList/Delete", req -> removeFriend(chat, req));
    }

    private static String nick(Accounts.Account u) {
        return u.nickName.isEmpty() ? u.name : u.nickName;
    }

    static Reply users(Accounts a, Request req) {
        String phone = req.str("sm_al_Telephone"), nick = req.str("sm_al_NickName");
        int page = number(req.str("page"), 1), rows = number(req.str("rows"), 20);
        List<JsonObject> hits = new ArrayList<>();
        for (Accounts.Account u : a.all()) {
            if (!u.id.matches("[0-9]+")) continue;
            if (!phone.isEmpty() && (u.phone == null || !u.phone.contains(phone))) continue;
            if (!nick.isEmpty() && !nick(u).contains(nick)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("sm_al_ID", Integer.parseInt(u.id));
            o.addProperty("sm_al_NickName", nick(u));
            o.addProperty("sm_al_HeadImage", u.headImage);
            o.addProperty("sm_al_Telephone", u.phone);
            hits.add(o);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(hits.size(), page * rows); i++) data.add(hits.get(i));
        return Reply.ok("查询成功", data);
    }

    static Reply friends(Chat chat, Accounts a, Request req) {
        String owner = req.str("sm_ual_AdressID");
        if (owner.isEmpty()) return Reply.refuse("400", "通讯录编号不能为空");
        JsonArray data = new JsonArray();
        for (Chat.Friend f : chat.friendsOf(owner)) {
            JsonObject o = new JsonObject();
            o.addProperty("sm_ual_Id", f.id);
            o.addProperty("sm_ual_AdressID", Integer.parseInt(f.ownerId));
            o.addProperty("sm_ual_FriendID", Integer.parseInt(f.friendId));
            // The friend's real name, or the remark once the owner has set one.
            Accounts.Account u = a.get(f.friendId);
            o.addProperty("sm_ual_Name", !f.remark.isEmpty() || u == null ? f.remark : u.name);
            o.addProperty("sm_ual_NickName", f.nickName);
            o.addProperty("sm_ual_HeadImage", f.headImage);
            o.addProperty("sm_ual_Telephone", f.telephone);
            o.addProperty("sm_ual_CreateTime", f.createTime);
            o.addProperty("sm_ual_Relationship", 0);
            data.add(o);
        }
        return Reply.ok("查询成功", data);
    }

    static Reply addFriend(Chat chat, Accounts a, Request req) {
        JsonObject d = SosHandlers.data(req);
        String owner = Json.str(d, "sm_ual_AdressID"), friend = Json.str(d, "sm_ual_FriendID");
        if (!owner.matches("[0-9]+") || !friend.matches("[0-9]+")) return Reply.refuse("400", "通讯录编号无效");
        if (owner.equals(friend)) return Reply.refuse("400", "不能添加自己为好友");
        if (a.get(friend) == null) return Reply.refuse("404", "该用户不存在");
        synchronized (chat) {
            if (chat.friendship(owner, friend) != null) return Reply.refuse("409", "对方已经是您的好友");
            chat.addFriendRow(owner, friend, Json.str(d, "sm_ual_NickName"), Json.str(d, "sm_ual_HeadImage"), Json.str(d, "sm_ual_Telephone"));
        }
        return Reply.ok("添加成功", JsonNull.INSTANCE);
    }

    private static Chat.Friend row(Chat chat, String id) {
        for (Chat.Friend f : chat.friends) if (String.valueOf(f.id).equals(id)) return f;
        return null;
    }

    static Reply remark(Chat chat, Request req) {
        JsonObject d = SosHandlers.data(req);
        String remark = Json.str(d, "sm_ual_Name");
        if (remark.length() > 20) return Reply.refuse("400", "备注最多20字");
        synchronized (chat) {
            Chat.Friend f = row(chat, Json.str(d, "sm_ual_Id"));
            if (f == null || !f.ownerId.equals(Json.str(d, "sm_ual_AdressID"))) return Reply.refuse("404", "好友不存在");
            f.remark = remark;
        }
        return Reply.ok("修改成功", JsonNull.INSTANCE);
    }

    static Reply removeFriend(Chat chat, Request req) {
        JsonObject d = SosHandlers.data(req);
        synchronized (chat) {
            Chat.Friend f = row(chat, Json.str(d, "sm_ual_Id"));
            if (f == null) return Reply.refuse("404", "好友不存在");
            chat.friends.remove(f);
        }
        return Reply.ok("删除成功", JsonNull.INSTANCE);
    }

    static Reply insertResourceRecord(Chat chat, Accounts a, Request req) {
        Reply r = SosHandlers.insertResourceRecord(a, req);
        JsonObject d = SosHandlers.data(req);
        if ("200".equals(Json.str(JsonParser.parseString(r.body).getAsJsonObject(), "resultcode")) && "1".equals(Json.str(d, "sos_rr_IsChatType"))) {
            String userId = Json.str(d, "sos_rr_UserID");
            synchronized (chat) {
                chat.alarmChat(userId).add(new Message(chat.nextId(), userId, "police", Json.str(d, "sos_rr_Content"),
                        Json.str(d, "sos_rr_Type"), Json.str(d, "sos_rr_Times").isEmpty() ? "0" : Json.str(d, "sos_rr_Times")));
            }
        }
        return r;
    }

    static Reply alarmMessages(Chat chat, Accounts a, Request req) {
        String userId = req.str("userID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        Accounts.Account u = a.get(userId);
        if (u == null) return Reply.refuse("404", "用户不存在");
        long since = 0;
        try {
            since = System.currentTimeMillis() - Long.parseLong(req.str("hours")) * 3600_000L;
        } catch (NumberFormatException all) {
            // no hours: every message
        }
        boolean withDeleted = !"0".equals(req.str("isDelete"));
        JsonArray rows = new JsonArray();
        synchronized (chat) {
            for (Message m : chat.alarmChat(userId)) {
                if (m.at < since || (m.deleted && !withDeleted)) continue;
                boolean mine = userId.equals(m.from);
                JsonObject o = new JsonObject();
                o.addProperty("sos_cm_ID", m.id);
                o.addProperty("sos_cm_Content", m.content);
                o.addProperty("sos_cm_CreateTime", m.createTime);
                o.addProperty("sos_cm_Type", mine ? "1" : "0");
                o.addProperty("sos_cm_RdType", m.rdType);
                o.addProperty("sos_cm_Times", m.times);
                o.addProperty("sos_cm_HeadImage", mine ? u.headImage : "");
                rows.add(o);
            }
        }
        return Reply.ok("查询成功", rows);
    }

    static Reply alarmRead(Chat chat, Accounts a, Request req) {
        String userId = req.str("sos_csr_UserID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        Accounts.Account u = a.get(userId);
        if (u == null) return Reply.refuse("404", "用户不存在");
        int n = 0;
        synchronized (chat) {
            for (Message m : chat.alarmChat(userId)) {
                if (!userId.equals(m.from) && !m.read) {
                    m.read = true;
                    n++;
                }
            }
        }
        synchronized (a) {
            for (Sos.Alarm al : u.alarms) al.unread = 0;
        }
        return Reply.ok("已读" + n + "条", JsonNull.INSTANCE);
    }

    static Reply alarmClear(Chat chat, Accounts a, Request req) {
        String userId = req.str("userID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (a.get(userId) == null) return Reply.refuse("404", "用户不存在");
        int n = 0;
        synchronized (chat) {
            for (Message m : chat.alarmChat(userId)) {
                if (!m.deleted) {
                    m.deleted = true;
                    n++;
                }
            }
        }
        return Reply.ok("已清除" + n + "条聊天记录", JsonNull.INSTANCE);
    }

    static Reply statusTip(Chat chat, Request req) {
        String code = req.str("sos_st_CodeID");
        JsonArray rows = new JsonArray();
        String tip;
        synchronized (chat) {
            tip = chat.statusTips.get(code);
        }
        if (tip != null) {
            JsonObject o = new JsonObject();
            o.addProperty("sos_st_CodeID", code);
            o.addProperty("sos_st_TipContent", tip);
            rows.add(o);
        }
        return Reply.ok("查询成功", rows);
    }

    static Reply officer(Chat chat, Accounts a, Request req) {
        String userId = req.str("userID");
        if (userId.isEmpty()) return Reply.refuse("400", "用户ID不能为空");
        if (a.get(userId) == null) return Reply.refuse("404", "用户不存在");
        Chat.Officer o = chat.officerFor(userId);
        if (o == null) return Reply.refuse("404", "当前没有可接听警员,请直接拨打110");
        JsonObject d = new JsonObject();
        d.addProperty("sos_pr_Code", o.code);
        d.addProperty("sos_pr_ImAccid", o.imAccid);
        return Reply.ok("查询成功", d);
    }

    private static long time(String s, long otherwise) {
        if (s.isEmpty()) return otherwise;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private static int number(String s, int otherwise) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Reply p2pMessages(Chat chat, Request req) {
        String me = req.str("sm_ci_FromID");
        String friend = req.str("sm_ci_ToID");
        if (me.isEmpty()) return Reply.refuse("400", "通讯录编号不能为空");
        int page = number(req.str("page"), 1), rows = number(req.str("rows"), 20);
        long start = time(req.str("sm_ci_Receive_start"), Long.MIN_VALUE);
        long end = time(req.str("sm_ci_Receive_end"), Long.MAX_VALUE - 999) + 999;
        List<Message> hits = new ArrayList<>();
        synchronized (chat) {
            for (Message m : chat.p2p) {
                boolean out = m.from.equals(me) && (friend.isEmpty() || m.to.equals(friend)) && !m.deletedByFrom;
                boolean in = m.to.equals(me) && (friend.isEmpty() || m.from.equals(friend)) && !m.deletedByTo;
                if ((out || in) && m.at >= start && m.at <= end) hits.add(m);
            }
        }
        Collections.reverse(hits);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(hits.size(), page * rows); i++) {
            Message m = hits.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("sm_ci_ID", m.id);
            o.addProperty("sm_ci_FromID", m.from);
            o.addProperty("sm_ci_ToID", m.to);
            o.addProperty("sm_ci_Content", m.content);
            o.addProperty("sm_ci_Receive", m.createTime.replace('T', ' ').substring(0, 19));
            o.addProperty("sm_ci_IsRead", m.read ? "1" : "0");
            data.add(o);
        }
        return Reply.ok("查询成功", data);
    }

    static Reply p2pSend(Chat chat, Request req) {
        JsonObject d = SosHandlers.data(req);
        String from = Json.str(d, "sm_ci_FromID"), to = Json.str(d, "sm_ci_ToID"), text = Json.str(d, "sm_ci_Content");
        if (from.isEmpty() || to.isEmpty()) return Reply.refuse("400", "收发双方不能为空");
        if (from.equals(to)) return Reply.refuse("400", "不能给自己发消息");
        if (text.trim().isEmpty()) return Reply.refuse("400", "内容不能为空");
        chat.p2pSend(from, to, text);
        return Reply.ok("发送成功", JsonNull.INSTANCE);
    }

    static Reply p2pRead(Chat chat, Request req) {
        String friend = req.str("sm_ci_FromID"), me = req.str("sm_ci_ToID");
        if (friend.isEmpty() || me.isEmpty()) return Reply.refuse("400", "收发双方不能为空");
        int n = 0;
        synchronized (chat) {
            for (Message m : chat.p2p) {
                if (m.from.equals(friend) && m.to.equals(me) && !m.read) {
                    m.read = true;
                    n++;
                }
            }
        }
        return Reply.ok("已读" + n + "条", JsonNull.INSTANCE);
    }

    static Reply p2pClear(Chat chat, Request req) {
        String me = req.str("sm_ci_FromID"), friend = req.str("sm_ci_ToID");
        if (me.isEmpty() || friend.isEmpty()) return Reply.refuse("400", "收发双方不能为空");
        int n = 0;
        synchronized (chat) {
            for (Message m : chat.p2p) {
                if (m.from.equals(me) && m.to.equals(friend) && !m.deletedByFrom) {
                    m.deletedByFrom = true;
                    n++;
                } else if (m.to.equals(me) && m.from.equals(friend) && !m.deletedByTo) {
                    m.deletedByTo = true;
                    n++;
                }
            }
        }
        return Reply.ok("已清除" + n + "条聊天记录", JsonNull.INSTANCE);
    }
}
