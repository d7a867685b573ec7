// Stand-in for the app's backend servers (they can't be had here): the home page's part. The
// merchant (SaaS) systems a user manages, with their organizations, the tokens the SaaS login chain
// hands out and the users' system messages (the organizations' open orders: Hotels.addSaasOrder). Tests reach it with
// Home.of(BackendStandIn.shared()); it empties with the accounts (reset()).
package com.qk.server;

import com.qk.server.Accounts.Account;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Home {

    private static final Map<BackendStandIn, Home> BY_STANDIN = new ConcurrentHashMap<>();

    /** The merchant systems by their SaaS type code (GetManagerRelOrganize's SysType) and the name each logs in to the socket with. */
    static final Map<String, String> SYSTEMS = new LinkedHashMap<>();

    static {
        SYSTEMS.put("4", "酒店SASS");
        SYSTEMS.put("256", "美食SAAS");
        SYSTEMS.put("1", "景区SAAS");
        SYSTEMS.put("128", "社区SAAS");
        SYSTEMS.put("2", "车站SAAS");
        SYSTEMS.put("2048", "旅行社SAAS");
    }

    /** The system of a specialty shop (特产管理, ManageAuth/ShoppingMgLogin); not one the merchant socket logs in to. */
    public static final String SHOPPING = "shopping";

    /** One organization (shop) of a merchant system, managed by one user. */
    public static final class Organization {
        public final String id, name, sysType, userId;

        Organization(String id, String name, String sysType, String userId) {
            this.id = id;
            this.name = name;
            this.sysType = sysType;
            this.userId = userId;
        }

        /** The system's name on the socket ("美食SAAS" for "256"). */
        public String systemName() {
            String n = SYSTEMS.get(sysType);
            return n == null ? sysType : n;
        }
    }

    /** One system message to a user. */
    public static final class SysMsg {
        public final String id, userId, typeId, typeName, content, createTime;
        public volatile boolean read;

        SysMsg(String id, String userId, String typeId, String typeName, String content, String createTime) {
            this.id = id;
            this.userId = userId;
            this.typeId = typeId;
            this.typeName = typeName;
            this.content = content;
            this.createTime = createTime;
        }
    }

    private final BackendStandIn standIn;
    /** SaaS token (Api/HLYTokenLogin) → user id. */
    private final Map<String, String> saasTokens = new LinkedHashMap<>();
    /** Organization token (Api/ChangeOrganize) → organization. */
    private final Map<String, Organization> organizeTokens = new LinkedHashMap<>();
    private final List<SysMsg> sysMsgs = new ArrayList<>();
    private long nextMsgId = 1;

    private Home(BackendStandIn s) {
        this.standIn = s;
    }

    /** The home part of a stand-in (made when the stand-in starts). */
    public static Home of(BackendStandIn s) {
        Home home = BY_STANDIN.get(s);
        if (home == null) throw new IllegalStateException("backend stand-in has no home part");
        return home;
    }

    static Home start(BackendStandIn s) {
        Home home = new Home(s);
        s.accounts().onClear(home::clear);
        BY_STANDIN.put(s, home);
        return home;
    }

    synchronized void clear() {
        saasTokens.clear();
        organizeTokens.clear();
        sysMsgs.clear();
        nextMsgId = 1;
    }

    // ------------------------------------------------------------------------------ for tests

    /** Makes the user (an added account) a manager of this organization of system sysType ("256" 美食, "2048" 旅行社, SHOPPING, ...). */
    public Organization addOrganization(String userId, String sysType, String id, String name) {
        Account u = standIn.accounts().get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        Organization o = new Organization(id, name, sysType, userId);
        u.organizations.add(o);
        return o;
    }

    /** A system message to the user, unread. */
    public synchronized SysMsg addSysMsg(String userId, String typeId, String typeName, String content) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SysMsg m = new SysMsg(String.valueOf(nextMsgId++), userId, typeId, typeName, content, time);
        sysMsgs.add(m);
        return m;
    }

    /** The user's system messages, oldest first. */
    public synchronized List<SysMsg> sysMsgs(String userId) {
        List<SysMsg> out = new ArrayList<>();
        for (SysMsg m : sysMsgs) if (m.userId.equals(userId)) out.add(m);
        return out;
    }

    // --------------------------------------------------------------------------- for handlers

    /** The user an app token (hlyuser.token, issued at login) belongs to, or null. */
    Account userByToken(String token) {
        return standIn.accounts().findByToken(token);
    }

    /** The user whose user code (the bound phone) this is, or null. */
    Account userByCode(String code) {
        for (Account u : standIn.accounts().all()) if (!code.isEmpty() && code.equals(u.userCode)) return u;
        return null;
    }

    List<Organization> organizationsOf(String userId) {
        Account u = standIn.accounts().get(userId);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.organizations);
    }

    synchronized String newSaasToken(String userId) {
        String t = "saas-" + UUID.randomUUID();
        saasTokens.put(t, userId);
        return t;
    }

    synchronized String saasUser(String saasToken) {
        return saasToken == null ? null : saasTokens.get(saasToken);
    }

    synchronized String newOrganizeToken(Organization o) {
        String t = "org-" + o.id + "-" + UUID.randomUUID();
        organizeTokens.put(t, o);
        return t;
    }

    synchronized Organization organizationByToken(String token) {
        return token == null ? null : organizeTokens.get(token);
    }
}
