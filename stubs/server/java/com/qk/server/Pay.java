// Stand-in for the app's backend servers (they can't be had here): the pay server's state beside the
// accounts (pay.api.example: orders, e-wallet balances, gold coins, WeChat prepay orders). Billing is
// not real: every charge is refused (unpaid) unless a test installs its own Billing with setBilling.
// Tests reach it with Pay.of(BackendStandIn.shared()); it resets with the accounts (reset()).
package com.qk.server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Pay {

    /** The WeChat app id the app registers (WXPayEntryActivity), put into each prepay order. */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /** This stand-in's merchant number and signing key for WeChat prepay orders. */
    static final String MCH_ID = "1000000001";
    static final String MCH_KEY = "stand-in-merchant-key";

    /** Moves the money of one payment; answers whether it was paid. */
    @FunctionalInterface
    public interface Billing {
        /** method: "0" e-wallet, "32" gold coin, "zero" zero-price order. */
        boolean charge(String userId, String orderId, String method, BigDecimal amount);
    }

    /** The stand-in's own billing: nothing is ever paid. */
    static final Billing UNPAID = (userId, orderId, method, amount) -> false;

    /** One order the user placed (on a web page of the app) and is to pay. */
    public static final class Order {
        public final String id, userId, name;
        public final BigDecimal money;
        public volatile boolean paid;
        /** How it was paid ("0", "32", "zero"), "" while unpaid. */
        public volatile String paidBy = "";
        /** The WeChat prepay id handed out for it, or null. */
        public volatile String prepayId;

        Order(String id, String userId, String name, BigDecimal money) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.money = money;
        }
    }

    private static final Map<BackendStandIn, Pay> BY_STANDIN = new ConcurrentHashMap<>();

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, BigDecimal> wallets = new LinkedHashMap<>();
    private final Map<String, BigDecimal> coins = new LinkedHashMap<>();
    private volatile Billing billing = UNPAID;

    /** The pay state of a stand-in (made when the stand-in starts). */
    public static Pay of(BackendStandIn s) {
        Pay pay = BY_STANDIN.get(s);
        if (pay == null) throw new IllegalStateException("backend stand-in has no pay part");
        return pay;
    }

    static Pay start(BackendStandIn s) {
        Pay pay = new Pay();
        BY_STANDIN.put(s, pay);
        s.accounts().onClear(pay::clear);
        return pay;
    }

    private synchronized void clear() {
        orders.clear();
        wallets.clear();
        coins.clear();
        billing = UNPAID;
    }

    /** An order of this user, to be paid: money as the web page shows it ("12.50"). */
    public synchronized Order addOrder(String userId, String orderId, String name, String money) {
        Order o = new Order(orderId, userId, name, new BigDecimal(money));
        orders.put(orderId, o);
        return o;
    }

    public synchronized Order order(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    /** E-wallet balance (BankApi/UserPotInfo's account_balance), 0 until set. */
    public synchronized BigDecimal wallet(String userId) {
        return wallets.getOrDefault(userId, BigDecimal.ZERO);
    }

    public synchronized void setWallet(String userId, String money) {
        wallets.put(userId, new BigDecimal(money));
    }

    /** Gold coins (UserPot/SelectUserFeeAndOld's HuiMoney), 0 until set. */
    public synchronized BigDecimal coins(String userId) {
        return coins.getOrDefault(userId, BigDecimal.ZERO);
    }

    public synchronized void setCoins(String userId, String amount) {
        coins.put(userId, new BigDecimal(amount));
    }

    Billing billing() {
        return billing;
    }

    /** Replaces the billing until the next reset(); only tests do this. */
    public void setBilling(Billing billing) {
        this.billing = billing == null ? UNPAID : billing;
    }

    /** After a charge went through: the order is paid and the balance it came from goes down. */
    synchronized void paid(Order o, String method) {
        o.paid = true;
        o.paidBy = method;
        if ("0".equals(method)) wallets.put(o.userId, wallet(o.userId).subtract(o.money));
        if ("32".equals(method)) coins.put(o.userId, coins(o.userId).subtract(o.money));
    }
}
