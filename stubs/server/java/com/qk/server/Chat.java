// Stand-in for the app's backend servers (they can't be had here): the chat state. Alarm chats
// (the user and the officer on the user's alarm) and point-to-point chats between address-book ids
// (in this stand-in a user's address-book id is the user id), the officers on duty and the
// call-status tips of data/chat.json. Resets with the accounts.
package com.qk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Chat {
    public static final String FILE = "chat.json";
    private static final Map<BackendStandIn, Chat> BY_STANDIN = new ConcurrentHashMap<>();

    /** One message of an alarm chat ("0" from the officer, "1" from the user) or of a point-to-point chat. */
    public static final class Message {
        public final String id, from, to, content, rdType, times, createTime;
        public final long at;
        public volatile boolean read, deleted;
        /** Point-to-point: deleted for sender / receiver (each side clears its own view). */
        public volatile boolean deletedByFrom, deletedByTo;

        Message(String id, String from, String to, String content, String rdType, String times) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
            this.rdType = rdType;
            this.times = times;
            this.at = System.currentTimeMillis();
            this.createTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date(at));
        }
    }

    /** An officer who takes alarm chats and calls for alarms in areas whose code starts with adCode. */
    public static final class Officer {
        public final String code, imAccid, name, adCode;
        public volatile boolean onDuty;

        Officer(JsonObject o) {
            code = Json.str(o, "sos_pr_Code");
            imAccid = Json.str(o, "sos_pr_ImAccid");
            name = Json.str(o, "name");
            adCode = Json.str(o, "adCode");
            onDuty = !o.has("onDuty") || o.get("onDuty").getAsBoolean();
        }
    }

    /** One row of a user's address book: owner's and friend's address-book ids, the owner's remark for the friend. */
    public static final class Friend {
        public final int id;
        public final String ownerId, friendId, createTime;
        public volatile String remark = "", nickName, headImage, telephone;

        Friend(int id, String ownerId, String friendId, String nickName, String headImage, String telephone) {
            this.id = id;
            this.ownerId = ownerId;
            this.friendId = friendId;
            this.nickName = nickName;
            this.headImage = headImage;
            this.telephone = telephone;
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    private final BackendStandIn standIn;
    private final AtomicLong ids = new AtomicLong(1);
    final Map<String, List<Message>> alarmChats = new LinkedHashMap<>();
    final List<Message> p2p = new ArrayList<>();
    final List<Officer> officers = new ArrayList<>();
    final List<Friend> friends = new ArrayList<>();
    final Map<String, String> statusTips = new LinkedHashMap<>();

    private Chat(BackendStandIn s) {
        this.standIn = s;
    }

    public static Chat of(BackendStandIn s) {
        Chat c = BY_STANDIN.get(s);
        if (c == null) throw new IllegalStateException("chat handlers not registered");
        return c;
    }

    static Chat start(BackendStandIn s) {
        Chat c = new Chat(s);
        c.reload();
        s.accounts().onClear(c::reload);
        BY_STANDIN.put(s, c);
        return c;
    }

    synchronized void reload() {
        JsonObject root = AreaConfigs.readData(FILE);
        alarmChats.clear();
        p2p.clear();
        friends.clear();
        officers.clear();
        for (JsonElement e : root.getAsJsonArray("officers")) officers.add(new Officer(e.getAsJsonObject()));
        statusTips.clear();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("statusTips").entrySet()) {
            statusTips.put(e.getKey(), e.getValue().getAsString());
        }
        ids.set(1);
    }

    String nextId() {
        return String.valueOf(ids.getAndIncrement());
    }

    synchronized List<Message> alarmChat(String userId) {
        return alarmChats.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** The officer on duty for the user's latest alarm that is not yet handled (status "2"), or null. */
    synchronized Officer officerFor(String userId) {
        Accounts.Account u = standIn.accounts().get(userId);
        if (u == null) return null;
        Sos.Alarm open = null;
        synchronized (standIn.accounts()) {
            for (int i = u.alarms.size() - 1; i >= 0 && open == null; i--) {
                if (!"2".equals(u.alarms.get(i).status)) open = u.alarms.get(i);
            }
        }
        if (open == null) return null;
        for (Officer o : officers) {
            if (o.onDuty && !o.adCode.isEmpty() && open.adCode.startsWith(o.adCode)) return o;
        }
        return null;
    }

    synchronized Friend friendship(String ownerId, String friendId) {
        for (Friend f : friends) if (f.ownerId.equals(ownerId) && f.friendId.equals(friendId)) return f;
        return null;
    }

    synchronized Friend addFriendRow(String ownerId, String friendId, String nickName, String headImage, String telephone) {
        Friend f = new Friend(Integer.parseInt(nextId()), ownerId, friendId, nickName, headImage, telephone);
        friends.add(f);
        return f;
    }

    // ------------------------------------------------------------------------- for tests

    /** The owner's address book, in the order the rows were added. */
    public synchronized List<Friend> friendsOf(String ownerId) {
        List<Friend> out = new ArrayList<>();
        for (Friend f : friends) if (f.ownerId.equals(ownerId)) out.add(f);
        return out;
    }

    /** Adds friendId to the owner's address book as the app's add-friend does (nickname, head, phone of the friend). */
    public Friend addFriend(String ownerId, String friendId) {
        Accounts.Account u = standIn.accounts().get(friendId);
        if (u == null) throw new IllegalArgumentException("no user " + friendId);
        return addFriendRow(ownerId, friendId, u.nickName.isEmpty() ? u.name : u.nickName, u.headImage, u.phone);
    }

    /** The alarm chat with this user, oldest first (cleared messages included, marked deleted). */
    public synchronized List<Message> alarmMessages(String userId) {
        return new ArrayList<>(alarmChat(userId));
    }

    /**
     * The officer answers in the user's alarm chat: kept unread, counted on the user's latest alarm,
     * and the user's SOS socket is told there is a new message (MessageType "6").
     */
    public Message policeReply(String userId, String text) {
        Message m;
        synchronized (this) {
            m = new Message(nextId(), "police", userId, text, "3", "0");
            alarmChat(userId).add(m);
        }
        Accounts.Account u = standIn.accounts().get(userId);
        if (u != null) {
            synchronized (standIn.accounts()) {
                if (!u.alarms.isEmpty()) u.alarms.get(u.alarms.size() - 1).unread++;
            }
        }
        Sos.of(standIn).pushSosMessage(userId, "6", text);
        return m;
    }

    /** Point-to-point messages between a and b (either direction), oldest first. */
    public synchronized List<Message> p2pMessages(String a, String b) {
        List<Message> out = new ArrayList<>();
        for (Message m : p2p) {
            if ((m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))) out.add(m);
        }
        return out;
    }

    /** A friend (another app) sends a point-to-point message; the receiver's socket is told. */
    public Message p2pSend(String from, String to, String text) {
        Message m;
        synchronized (this) {
            m = new Message(nextId(), from, to, text, "3", "0");
            p2p.add(m);
        }
        Sos.of(standIn).pushSosMessage(to, "6", text);
        return m;
    }

    public synchronized void setOnDuty(String officerCode, boolean onDuty) {
        for (Officer o : officers) if (o.code.equals(officerCode)) o.onDuty = onDuty;
    }
}
