// Stand-in for the app's backend servers (they can't be had here): the pay server (pay.api.example,
// com.evlevia.sosjj.http.HlyApiService through com.qk.pay.http.PayRetrofitUtil): OrderInfo/Pay,
// BankApi/UserPotInfo (e-wallet) and UserPot/SelectUserFeeAndOld (gold coins). State: Pay, Accounts and the pay password AuthHandlers keeps.
// Payment answers unpaid: the charge goes to Pay's Billing, which refuses unless a test replaced it.
package com.qk.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.qk.server.Accounts.Account;
import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class PayHandlers {
    private PayHandlers() {
    }

    /** The password the app sends for a zero-price order (WXPayEntryActivity). */
    static final String ZERO_PRICE_MARK = "65536";

    static void register(BackendStandIn s) {
        Pay pay = Pay.start(s);
        Accounts a = s.accounts();
        // Body: PayReq (OSSBaseReq + oi_OrderID, payPassword, payType). Reply: BaseRep<PayRep>.
        s.route("OrderInfo/Pay", req -> pay(s, pay, req));
        // Body: OSSBaseReq {operateUserID, token}. Reply: BaseRep<GetHlyUserPotInfoRep>.
        s.route("BankApi/UserPotInfo", req -> userPotInfo(a, pay, req));
        // Body: GetGoldenCoinReq {userId}. Reply: BaseRep<GetGoldenCoinRep>.
        s.route("UserPot/SelectUserFeeAndOld", req -> goldenCoin(a, pay, req));
    }

    /**
     * Only an order id: a WeChat prepay order for it (PayRep). A password: zero-price ("65536", no
     * type), e-wallet ("0") or gold-coin ("32") payment, checked, then charged through the billing.
     */
    static Reply pay(BackendStandIn s, Pay pay, Request req) {
        Accounts a = s.accounts();
        String orderId = req.str("oi_OrderID");
        if (orderId.isEmpty()) return Reply.refuse("400", "缺少订单号");
        Account u = a.findByToken(req.str("token"));
        if (u == null) return Reply.refuse("401", "登录已失效,请重新登录");
        Pay.Order o = pay.order(orderId);
        if (o == null || !o.userId.equals(u.id)) return Reply.refuse("404", "订单不存在");
        if (o.paid) return Reply.refuse("409", "订单已支付");
        String pwd = req.str("payPassword");
        String type = req.str("payType");
        if (pwd.isEmpty() && type.isEmpty()) {
            return Reply.ok("下单成功", prepay(o));
        }
        String method;
        if (type.isEmpty()) {
            if (!ZERO_PRICE_MARK.equals(pwd)) return Reply.refuse("400", "支付参数错误");
            if (o.money.signum() != 0) return Reply.refuse("400", "订单金额不为0");
            method = "zero";
        } else if ("0".equals(type) || "32".equals(type)) {
            // The pay password the user set in the real-name steps (UserInfo/SetPayPassword).
            String payPassword = AuthHandlers.of(s).payPassword(u.id);
            if (!u.payPasswordSet || payPassword == null) return Reply.refuse("403", "请先设置支付密码");
            if (!payPassword.equals(pwd)) return Reply.refuse("402", "支付密码错误");
            if ("0".equals(type) && !u.ewalletOpened) return Reply.refuse("403", "请先开通电子钱包");
            BigDecimal balance = "0".equals(type) ? pay.wallet(u.id) : pay.coins(u.id);
            if (balance.compareTo(o.money) < 0) return Reply.refuse("402", "0".equals(type) ? "账户余额不足" : "金币不足");
            method = type;
        } else {
            return Reply.refuse("400", "不支持的支付方式");
        }
        if (!pay.billing().charge(u.id, o.id, method, o.money)) {
            return Reply.refuse("300", "支付未完成:支付通道未开通");
        }
        pay.paid(o, method);
        return Reply.ok("支付成功", JsonNull.INSTANCE);
    }

    /** A WeChat prepay order, signed as WeChat's app checks it (MD5 of the sorted fields and the key). */
    static JsonObject prepay(Pay.Order o) {
        o.prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        Map<String, String> f = new TreeMap<>();
        f.put("appid", Pay.WECHAT_APP_ID);
        f.put("partnerid", Pay.MCH_ID);
        f.put("prepayid", o.prepayId);
        f.put("package", "Sign=WXPay");
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(Pay.MCH_KEY);
        JsonObject d = new JsonObject();
        d.addProperty("appId", f.get("appid"));
        d.addProperty("partnerid", f.get("partnerid"));
        d.addProperty("prepayid", f.get("prepayid"));
        d.addProperty("noncestr", f.get("noncestr"));
        d.addProperty("timestamp", f.get("timestamp"));
        d.addProperty("sign", md5(sb.toString()).toUpperCase());
        return d;
    }

    static Reply userPotInfo(Accounts a, Pay pay, Request req) {
        Account u = a.findByToken(req.str("token"));
        if (u == null) return Reply.refuse("401", "登录已失效,请重新登录");
        if (!u.id.equals(req.str("operateUserID"))) return Reply.refuse("403", "用户不符");
        if (!u.ewalletOpened) return Reply.refuse("404", "未开通电子钱包");
        JsonObject d = new JsonObject();
        d.addProperty("sm_up_ID", u.id);
        d.addProperty("open_state", "1");
        d.addProperty("account_balance", money(pay.wallet(u.id)));
        d.addProperty("hold_balance", "0.00");
        d.addProperty("sm_up_Money", money(pay.wallet(u.id)));
        d.addProperty("sm_up_IsDelete", "0");
        return Reply.ok("查询成功", d);
    }

    static Reply goldenCoin(Accounts a, Pay pay, Request req) {
        String userId = req.str("userId");
        if (userId.isEmpty()) return Reply.refuse("400", "缺少用户ID");
        if (a.get(userId) == null) return Reply.refuse("404", "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("HuiMoney", money(pay.coins(userId)));
        d.addProperty("freeMoney", "0.00");
        d.addProperty("oldMoney", "0.00");
        d.addProperty("TradeMoney", "0.00");
        d.addProperty("TradeKeepMoney", "0.00");
        return Reply.ok("查询成功", d);
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
