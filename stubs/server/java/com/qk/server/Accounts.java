// Stand-in for the app's backend servers (they can't be had here): the accounts store. Users live
// in memory; tests add them with addUser(...). SMS codes the stand-in "sends" are recorded per phone
// so a test can read them back (lastSmsCode) and the login/register endpoints check them.
package com.qk.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;

public final class Accounts {

    /** How long an SMS code stays usable. */
    public static final long SMS_CODE_TTL_MS = 10 * 60 * 1000L;

    /** One user. Fields are public for tests; change them only while no request is in flight, or through Accounts. */
    public static final class Account {
        public final String id;
        public String phone;
        public String password;
        public String name;
        /** The app treats the user code as the bound phone number; empty = phone not bound. */
        public String userCode;
        public String idNumber;
        public boolean realNamePassed;
        public boolean idCardPicture;
        public boolean liveDetectPassed;
        public boolean bgAvatarPassed;
        /** ID card photos on the file server (real-name steps), "" before any. */
        public String idCardFront = "";
        public String idCardBack = "";
        /** Bank card bound (e-wallet open) and pay password set (AuthHandlers). */
        public boolean ewalletOpened;
        public boolean payPasswordSet;
        public String unionId = "";
        public String areaId = "";
        public String extensionId = "";
        /** Issued at each successful login, "" before the first. */
        public String token = "";
        public int alarmCount;
        public final String createTime;
        /** Devices recorded through SosMacPhone/Insert: mac -> phone. */
        public final Map<String, String> devices = new LinkedHashMap<>();
        /** Profile fields the SOS server keeps (SosUserInfo/Update, SosUpdateHeadImage); nickName "" = name. */
        public String nickName = "";
        public String headImage = "";
        public String birthday = "";
        /** "0" 女, "1" 男 (as UpdateUserInFoActivity sends them), "" unknown. */
        public String sex = "";
        public String email = "";
        /** Device of the last login (deviceId, mac from the login body), read by WebLogin/SelectLastDeviceByUserID. */
        public String lastDeviceId = "";
        public String lastMac = "";
        /** The user's alarms (Alarm/Insert), oldest first. */
        public final List<Sos.Alarm> alarms = new ArrayList<>();
        /** Location uploads (UserLocation/Insert), each the request's data object as received plus "receivedAt". */
        public final List<JsonObject> locations = new ArrayList<>();
        /** Resource records (ResourceRecord/Insert): the data object plus "sos_rr_ID", "sm_al_ID" (the alarm it belongs to). */
        public final List<JsonObject> resourceRecords = new ArrayList<>();
        /** Last UserAppVersion/Insert data object, or null. */
        public JsonObject appVersion;
        /**
         * Station staff as the home page reads them: role "2" with merchant state "已通过" (and a store),
         * agent property "10" (车站管理) or "11" (车站模拟); "" for anyone else.
         */
        public String roleId = "";
        public String merchantPassState = "";
        public String agentPropertyId = "";
        /** Merchant organizations the user manages (Home.addOrganization); any makes the login's hlyuser a merchant (OrganData). */
        public final List<Home.Organization> organizations = new CopyOnWriteArrayList<>();

        Account(String id) {
            this.id = id;
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        public boolean hasIdNumberAndName() {
            return notEmpty(idNumber) && notEmpty(name);
        }
    }

    /** One SMS code sent. */
    public static final class SmsCode {
        public final String phone;
        public final String code;
        public final long sentAt;
        public boolean used;

        SmsCode(String phone, String code, long sentAt) {
            this.phone = phone;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final Map<String, Account> byId = new LinkedHashMap<>();
    private final Map<String, List<SmsCode>> sms = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final List<Runnable> clearHooks = new CopyOnWriteArrayList<>();
    private long nextId = 100001;

    /**
     * Adds (or replaces) a user. id null or empty → a new numeric id. Returns the stored account.
     */
    public synchronized Account addUser(String id, String phone, String password, String name,
                                        String userCode, String idNumber, boolean realNamePassed) {
        String key = notEmpty(id) ? id : newId();
        Account a = new Account(key);
        a.phone = nz(phone);
        a.password = nz(password);
        a.name = nz(name);
        a.userCode = nz(userCode);
        a.idNumber = nz(idNumber);
        a.realNamePassed = realNamePassed;
        if (realNamePassed) {
            a.idCardPicture = true;
            a.liveDetectPassed = true;
            a.bgAvatarPassed = true;
        }
        byId.put(key, a);
        return a;
    }

    public synchronized Account get(String id) {
        return id == null ? null : byId.get(id);
    }

    /** The account a login name refers to: user id, phone or user code. */
    public synchronized Account findForLogin(String login) {
        if (!notEmpty(login)) return null;
        Account a = byId.get(login);
        if (a != null) return a;
        for (Account x : byId.values()) {
            if (login.equals(x.phone) || login.equals(x.userCode)) return x;
        }
        return null;
    }

    public synchronized Account findByPhone(String phone) {
        if (!notEmpty(phone)) return null;
        for (Account x : byId.values()) {
            if (phone.equals(x.phone) || phone.equals(x.userCode)) return x;
        }
        return null;
    }

    public synchronized Account findByUnionId(String unionId) {
        if (!notEmpty(unionId)) return null;
        for (Account x : byId.values()) {
            if (unionId.equals(x.unionId)) return x;
        }
        return null;
    }

    public synchronized Account findByToken(String token) {
        if (!notEmpty(token)) return null;
        for (Account x : byId.values()) {
            if (token.equals(x.token)) return x;
        }
        return null;
    }

    /** Forgets every user and every SMS code, then runs the onClear hooks. */
    public void clear() {
        synchronized (this) {
            byId.clear();
            sms.clear();
            weChatCodes.clear();
            nextId = 100001;
        }
        // State kept beside the accounts (SOS alarms' counters, uploads, ...) resets with them.
        for (Runnable r : clearHooks) r.run();
    }

    /** Runs r after each clear(), outside this store's lock. */
    void onClear(Runnable r) {
        clearHooks.add(r);
    }

    /** Records the device a login came from (deviceId, mac of the login body). */
    synchronized void noteDevice(Account a, String deviceId, String mac) {
        if (notEmpty(deviceId)) a.lastDeviceId = deviceId;
        if (notEmpty(mac)) a.lastMac = mac;
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(byId.values());
    }

    /** Creates a user for a phone that signed up (register, or first SMS login). */
    synchronized Account register(String phone, String password, String name, String idNumber) {
        Account a = addUser(null, phone, password, notEmpty(name) ? name : phone, phone, idNumber, false);
        return a;
    }

    /** A fresh session token for this account. */
    synchronized String issueToken(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return a.token;
    }

    // ------------------------------------------------------------------------- WeChat sign-in

    /** Codes WeChat's app hands out after the user agrees: code -> union id; each is used once. */
    private final Map<String, String> weChatCodes = new HashMap<>();

    /** What WeChat's app does when this WeChat user agrees to sign in: a one-time code for the app. */
    public synchronized String weChatAuthCode(String unionId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        weChatCodes.put(code, unionId);
        return code;
    }

    /** The union id behind a code, used up; null for an unknown or used code. */
    synchronized String useWeChatCode(String code) {
        return code == null ? null : weChatCodes.remove(code);
    }

    // ------------------------------------------------------------------------------ SMS codes

    /** Makes, records and returns a new 6-digit code for this phone. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.computeIfAbsent(phone, k -> new ArrayList<>()).add(new SmsCode(phone, code, System.currentTimeMillis()));
        return code;
    }

    /** The last code sent to this phone, or null if none was sent. */
    public synchronized String lastSmsCode(String phone) {
        List<SmsCode> l = sms.get(phone);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1).code;
    }

    /** Every code sent to this phone, oldest first. */
    public synchronized List<SmsCode> smsCodes(String phone) {
        List<SmsCode> l = sms.get(phone);
        return l == null ? Collections.emptyList() : new ArrayList<>(l);
    }

    /**
     * Checks a code the user typed: it must be the latest code sent to the phone, unused and not
     * older than {@link #SMS_CODE_TTL_MS}. A matching code is used up.
     */
    public synchronized boolean useSmsCode(String phone, String code) {
        List<SmsCode> l = sms.get(phone);
        if (l == null || l.isEmpty() || !notEmpty(code)) return false;
        SmsCode last = l.get(l.size() - 1);
        if (last.used || !last.code.equals(code.trim())) return false;
        if (System.currentTimeMillis() - last.sentAt > SMS_CODE_TTL_MS) return false;
        last.used = true;
        return true;
    }

    private String newId() {
        while (byId.containsKey(String.valueOf(nextId))) nextId++;
        return String.valueOf(nextId++);
    }

    static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
