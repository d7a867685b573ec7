// Stand-in for the app's backend servers (they can't be had here): the state of the SaaS station
// server (saas.example: station managers and their sessions, e-plate bindings and users' binding
// applications, vehicles in the station and their parking orders) and of the station (depot)
// server (203.0.113.10:8088: check lists from stubs/server/data/depot.json, submitted inspections).
// Tests reach it with Depot.of(BackendStandIn.shared()); it resets with the accounts (reset()).
// Orders stay unpaid: only a test may mark one paid (markPaid).
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Depot {

    public static final String FILE = "depot.json";

    private static final Map<BackendStandIn, Depot> BY_STANDIN = new ConcurrentHashMap<>();

    /** The station part of a stand-in (made when the stand-in starts). */
    public static Depot of(BackendStandIn s) {
        Depot d = BY_STANDIN.get(s);
        if (d == null) throw new IllegalStateException("backend stand-in has no station part");
        return d;
    }

    /** A station manager (Api/LoginUser). */
    public static final class Manager {
        public final String userName, password, organId, nickName;
        public String token = "";

        Manager(String userName, String password, String organId, String nickName) {
            this.userName = userName;
            this.password = password;
            this.organId = organId;
            this.nickName = nickName;
        }
    }

    /** A user's request to bind a vehicle to an e-plate (Carpack/Api/UserBindApplication). */
    public static final class Application {
        public final String userId, eCardNo, drivingNo, drivingPhoto, busNumber, busPhoto, busColor,
                busNoColor, certNo, name, time;
        /** "0" 审核中, "1" 审核成功, "2" 审核失败. */
        public String status = "0";

        Application(JsonObject b, String userId) {
            this.userId = userId;
            this.eCardNo = Json.str(b, "ElectronicCardNo");
            this.drivingNo = Json.str(b, "DrivingNo");
            this.drivingPhoto = Json.str(b, "DrivingPhoto");
            this.busNumber = Json.str(b, "BusNumber");
            this.busPhoto = Json.str(b, "BusPhoto");
            this.busColor = Json.str(b, "BusColor");
            this.busNoColor = Json.str(b, "BusNoColor");
            this.certNo = Json.str(b, "CardNo");
            this.name = Json.str(b, "Name");
            this.time = now();
        }
    }

    /** A parking order made when a vehicle leaves (Carpack/Api/MakeOrder). */
    public static final class Order {
        public final long id;
        public final String busNumber, beginTime, endTime, managerName;
        public final int stopMinute;
        public final double price;
        /** 0 未支付, 1 已支付. */
        public int status;
        public boolean manualPaid;

        Order(long id, String busNumber, long begin, long end, int stopMinute, double price, String managerName) {
            this.id = id;
            this.busNumber = busNumber;
            this.beginTime = format(begin);
            this.endTime = format(end);
            this.stopMinute = stopMinute;
            this.price = price;
            this.managerName = managerName;
        }
    }

    final Map<String, Manager> managers = new LinkedHashMap<>();
    /** E-plate card number → plate, bound by station staff (Api/BindElectronicCard). */
    final Map<String, String> cards = new LinkedHashMap<>();
    final List<Application> applications = new ArrayList<>();
    /** Plate → entry time (ms) of the vehicles inside the station. */
    final Map<String, Long> inStation = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    /** Submitted inspections: {"kind": "out"|"usual", "body": the request body}. */
    final List<JsonObject> inspections = new ArrayList<>();
    JsonArray checkLists = new JsonArray();
    int freeMinutes;
    double pricePerHour;
    private long nextOrderId = 1;

    private Depot() {
    }

    /** Reads the data file; called once per stand-in by DepotHandlers. */
    static Depot start(BackendStandIn s) {
        Depot d = new Depot();
        d.reload();
        s.accounts().onClear(d::reload);
        BY_STANDIN.put(s, d);
        return d;
    }

    synchronized void reload() {
        JsonObject root = AreaConfigs.readData(FILE);
        checkLists = root.getAsJsonArray("checkLists");
        JsonObject tariff = root.getAsJsonObject("tariff");
        freeMinutes = tariff.get("freeMinutes").getAsInt();
        pricePerHour = tariff.get("pricePerHour").getAsDouble();
        managers.clear();
        cards.clear();
        applications.clear();
        inStation.clear();
        orders.clear();
        inspections.clear();
        nextOrderId = 1;
    }

    /** Adds a station manager who can sign in with these credentials. */
    public synchronized Manager addManager(String userName, String password, String organId, String nickName) {
        Manager m = new Manager(userName, password, organId, nickName);
        managers.put(userName, m);
        return m;
    }

    synchronized Manager managerByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Manager m : managers.values()) {
            if (token.equals(m.token)) return m;
        }
        return null;
    }

    synchronized String issueToken(Manager m) {
        m.token = UUID.randomUUID().toString().replace("-", "");
        return m.token;
    }

    /** The plate bound to an e-plate card by station staff, or null. */
    public synchronized String cardPlate(String cardNo) {
        return cards.get(cardNo);
    }

    public synchronized List<Application> applications() {
        return new ArrayList<>(applications);
    }

    /** A user's application as the app sends it (the photos left out). */
    public synchronized Application addApplication(String userId, String eCardNo, String busNumber,
                                                   String busColor, String busNoColor) {
        JsonObject b = new JsonObject();
        b.addProperty("ElectronicCardNo", eCardNo);
        b.addProperty("BusNumber", busNumber);
        b.addProperty("BusColor", busColor);
        b.addProperty("BusNoColor", busNoColor);
        Application a = new Application(b, userId);
        applications.add(a);
        return a;
    }

    /** The audit of an application: "1" 审核成功 or "2" 审核失败 (the station staff's side). */
    public synchronized void audit(Application a, String status) {
        a.status = status;
    }

    /** Whether the vehicle is inside the station. */
    public synchronized boolean isInStation(String plate) {
        return inStation.containsKey(plate);
    }

    /** Moves a vehicle's entry time back by this many minutes (as if it came in earlier). */
    public synchronized void enteredEarlier(String plate, int minutes) {
        Long t = inStation.get(plate);
        if (t != null) inStation.put(plate, t - minutes * 60_000L);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Test side only: the order's money has arrived, so a payment confirmation is accepted. */
    public synchronized void markPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o != null) o.status = 1;
    }

    public synchronized List<JsonObject> inspections() {
        return new ArrayList<>(inspections);
    }

    synchronized Order makeOrder(String plate, long begin, long end, String managerName) {
        int minutes = (int) Math.max(1, (end - begin + 59_999) / 60_000);
        int hours = minutes <= freeMinutes ? 0 : (minutes + 59) / 60;
        Order o = new Order(nextOrderId++, plate, begin, end, minutes, hours * pricePerHour, managerName);
        orders.put(o.id, o);
        return o;
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
