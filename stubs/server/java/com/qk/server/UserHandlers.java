// Stand-in for the app's backend servers (they can't be had here): sign-in and accounts
// (SosUserInfo/*, UserInfo/SosSendMessage, UserInfo/ForgetPassword, SosMacPhone/Insert) and WeChat's code-to-union-id exchange, as called
// by com.evlevia.sosjj.model.ApiStores, com.qk.login.http.LoginApiService and com.qk.auth.http.*.
// Sign-in is a plain stand-in: it checks the accounts stored in Accounts, nothing outside.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.qk.server.Accounts.Account;
import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.util.UUID;

final class UserHandlers {
    private UserHandlers() {
    }

    static void register(BackendStandIn s) {
        Accounts a = s.accounts();
        s.route("SosUserInfo/SosAutoLogin", req -> autoLogin(a, req));
        s.route("SosUserInfo/SosLogin", req -> login(a, req));
        s.route("SosUserInfo/SosLoginVerificationCodeApp", req -> smsLogin(a, req));
        s.route("SosUserInfo/SosLoginVerificationCode", req -> bindPhone(a, req));
        s.route("SosUserInfo/UnionIdLogin", req -> unionIdLogin(a, req));
        s.route("UserInfo/SosSendMessage", req -> sendSms(a, req));
        s.route("SosUserInfo/SosUserRegister", req -> registerUser(a, req));
        s.route("UserInfo/ForgetPassword", req -> forgetPassword(a, req));
        s.route("SosMacPhone/Insert", req -> insertMacPhone(a, req));
        // WeChat's sign-in server (WXEntryActivity): GET ?appid&secret&code&grant_type. Reply: WeChat's JSON.
        s.route("api.weixin.qq.com", "sns/oauth2/access_token", req -> weChatAccessToken(a, req));
    }

    static Reply weChatAccessToken(Accounts a, Request req) {
        String code = "";
        for (String pair : req.query.split("&")) {
            if (pair.startsWith("code=")) code = pair.substring(5);
        }
        String unionId = a.useWeChatCode(code);
        JsonObject o = new JsonObject();
        if (unionId == null) {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
        } else {
            o.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("openid", "o" + Integer.toHexString(unionId.hashCode()));
            o.addProperty("unionid", unionId);
        }
        return Reply.json(o);
    }

    static boolean isPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    /** SosAutoLogin: body {sm_ui_ID, mac, deviceId, ...} (MainPresenter.autoLogin). Reply: UserInfo. */
    static Reply autoLogin(Accounts a, Request req) {
        String id = req.str("sm_ui_ID", "userID", "userId");
        if (id.isEmpty()) return Reply.refuse("400", "缺少用户ID");
        synchronized (a) {
            Account u = a.get(id);
            if (u == null) return Reply.refuse("401", "用户不存在或已注销,请重新登录");
            if (u.token.isEmpty()) a.issueToken(u);
            a.noteDevice(u, req.str("deviceId"), req.str("mac"));
            return Reply.ok("登录成功", userRecord(u));
        }
    }

    /** SosLogin: body SosLoginReq {userID, password} (userID may be the id, phone or user code). Reply: UserInfo. */
    static Reply login(Accounts a, Request req) {
        String login = req.str("userID", "userId", "phone");
        String password = req.str("password");
        if (login.isEmpty()) return Reply.refuse("400", "请输入账号");
        if (password.isEmpty()) return Reply.refuse("400", "请输入密码");
        synchronized (a) {
            Account u = a.findForLogin(login);
            if (u == null || !password.equals(u.password)) return Reply.refuse("401", "账号或密码错误");
            a.issueToken(u);
            a.noteDevice(u, req.str("deviceId"), req.str("mac"));
            return Reply.ok("登录成功", userRecord(u));
        }
    }

    /**
     * SosLoginVerificationCodeApp: body {phone, validateNo}. A correct code signs the phone's user in;
     * a phone with no account gets one (sign-up by SMS). Reply: UserInfo.
     */
    static Reply smsLogin(Accounts a, Request req) {
        String phone = req.str("phone");
        String code = req.str("validateNo", "code");
        if (!isPhone(phone)) return Reply.refuse("400", "手机号格式不正确");
        if (code.isEmpty()) return Reply.refuse("400", "请输入验证码");
        synchronized (a) {
            if (!a.useSmsCode(phone, code)) return Reply.refuse("402", "验证码错误或已失效");
            Account u = a.findByPhone(phone);
            if (u == null) u = a.register(phone, "", phone, "");
            a.issueToken(u);
            a.noteDevice(u, req.str("deviceId"), req.str("mac"));
            return Reply.ok("登录成功", userRecord(u));
        }
    }

    /**
     * SosLoginVerificationCode (bind phone after WeChat sign-in): body BindPhoneReq {phone, validateNo,
     * Code = WeChat union id, LoginType}. The union id's user gets the phone as user code; if the phone
     * already has an account, that account is linked to the union id instead. Reply: BaseRep with the record.
     */
    static Reply bindPhone(Accounts a, Request req) {
        String phone = req.str("phone");
        String code = req.str("validateNo");
        String unionId = req.str("Code", "unionid", "unionId");
        if (!isPhone(phone)) return Reply.refuse("400", "手机号格式不正确");
        if (code.isEmpty()) return Reply.refuse("400", "请输入验证码");
        synchronized (a) {
            if (!a.useSmsCode(phone, code)) return Reply.refuse("402", "验证码错误或已失效");
            // A signed-in user without a WeChat union id (the real-name steps) binds their own account.
            Account byUnion = unionId.isEmpty() ? a.findByToken(req.str("token")) : a.findByUnionId(unionId);
            Account byPhone = a.findByPhone(phone);
            Account u;
            if (byPhone != null && (byUnion == null || byUnion == byPhone)) {
                u = byPhone;
                if (!unionId.isEmpty()) u.unionId = unionId;
            } else if (byPhone != null) {
                return Reply.refuse("409", "该手机号已绑定其他账号");
            } else if (byUnion != null) {
                u = byUnion;
                u.phone = phone;
            } else {
                u = a.register(phone, "", phone, "");
                u.unionId = unionId;
            }
            u.userCode = phone;
            if (u.token.isEmpty()) a.issueToken(u);
            return Reply.ok("绑定成功", userRecord(u));
        }
    }

    /** UnionIdLogin: body WeChatLoginReq {unionid}. Reply: UserInfo; an unknown union id is refused. */
    static Reply unionIdLogin(Accounts a, Request req) {
        String unionId = req.str("unionid", "unionId", "Code");
        if (unionId.isEmpty()) return Reply.refuse("400", "缺少微信标识");
        synchronized (a) {
            Account u = a.findByUnionId(unionId);
            if (u == null) {
                // A first WeChat sign-in makes an account without a phone; the app then asks to bind one.
                u = a.addUser(null, "", "", "微信用户", "", "", false);
                u.unionId = unionId;
            }
            a.issueToken(u);
            a.noteDevice(u, req.str("deviceId"), req.str("mac"));
            return Reply.ok("登录成功", userRecord(u));
        }
    }

    /** SosSendMessage: body GetValCodeReq {phone, sendType, contryID}. Success is resultcode "1". */
    static Reply sendSms(Accounts a, Request req) {
        String phone = req.str("phone", "sm_ui_UserCode");
        if (!isPhone(phone)) return Reply.refuse("0", "手机号格式不正确");
        a.sendSmsCode(phone);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        data.addProperty("validMinutes", Accounts.SMS_CODE_TTL_MS / 60000);
        // The code itself is not in the reply (a real SMS goes to the phone); tests read lastSmsCode().
        return Reply.base("1", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7), data);
    }

    /** SosUserRegister: body SosUserRegisterReq {phone, password, validateNo, name, certno, areaID, extensionID}. */
    static Reply registerUser(Accounts a, Request req) {
        String phone = req.str("phone");
        String password = req.str("password");
        String code = req.str("validateNo");
        if (!isPhone(phone)) return Reply.refuse("400", "手机号格式不正确");
        if (password.length() < 3) return Reply.refuse("400", "密码至少3位");
        if (code.isEmpty()) return Reply.refuse("400", "请输入验证码");
        synchronized (a) {
            if (a.findByPhone(phone) != null) return Reply.refuse("409", "该手机号已注册");
            if (!a.useSmsCode(phone, code)) return Reply.refuse("402", "验证码错误或已失效");
            Account u = a.register(phone, password, req.str("name"), req.str("certno"));
            u.areaId = req.str("areaID");
            u.extensionId = req.str("extensionID");
            JsonObject data = new JsonObject();
            data.addProperty("sm_ui_ID", u.id);
            data.addProperty("sm_ui_UserCode", u.userCode);
            return Reply.ok("注册成功", data);
        }
    }

    /** ForgetPassword: body {phone (or sm_ui_UserCode), validateNo, password (or newPassword)}. */
    static Reply forgetPassword(Accounts a, Request req) {
        String phone = req.str("phone", "sm_ui_UserCode", "userCode", "userID");
        String code = req.str("validateNo", "code", "sm_ui_Code");
        String password = req.str("password", "newPassword", "sm_ui_Password", "newPwd");
        if (!isPhone(phone)) return Reply.refuse("400", "手机号格式不正确");
        if (password.length() < 3) return Reply.refuse("400", "密码至少3位");
        synchronized (a) {
            Account u = a.findByPhone(phone);
            if (u == null) return Reply.refuse("404", "该手机号未注册");
            if (!a.useSmsCode(phone, code)) return Reply.refuse("402", "验证码错误或已失效");
            u.password = password;
            u.token = ""; // old sessions end
            return Reply.ok("密码已重置", JsonNull.INSTANCE);
        }
    }

    /** SosMacPhone/Insert: body AddMacReq {data: {sos_mp_Phone, sos_mp_Mac, sos_mp_UserID}}. */
    static Reply insertMacPhone(Accounts a, Request req) {
        JsonObject d = Json.obj(req.json(), "data");
        String userId = Json.str(d, "sos_mp_UserID");
        String mac = Json.str(d, "sos_mp_Mac");
        String phone = Json.str(d, "sos_mp_Phone");
        if (userId.isEmpty() || mac.isEmpty()) return Reply.refuse("400", "缺少用户ID或设备MAC");
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            boolean known = u.devices.containsKey(mac);
            u.devices.put(mac, phone);
            JsonObject data = new JsonObject();
            data.addProperty("sos_mp_UserID", userId);
            data.addProperty("deviceCount", u.devices.size());
            return Reply.ok(known ? "设备已更新" : "设备已添加", data);
        }
    }

    /** The user as com.evlevia.sosjj.model.UserInfo.sm_UserInfo (with hlyuser as HlyUserInfo). */
    static JsonObject userRecord(Account u) {
        JsonObject o = new JsonObject();
        o.addProperty("sm_ui_ID", u.id);
        o.addProperty("sm_ui_UserCode", u.userCode);
        o.addProperty("sm_ui_Phone", u.phone);
        o.addProperty("sm_ui_Name", u.name);
        o.addProperty("sos_sui_NickName", u.nickName.isEmpty() ? u.name : u.nickName);
        o.addProperty("sm_ui_HeadImage", u.headImage);
        // The address-book id (contacts, point-to-point chat) is the user id here.
        o.addProperty("txl_ID", u.id);
        o.addProperty("sm_ui_Birthday", u.birthday);
        o.addProperty("sm_ui_Sex", u.sex);
        o.addProperty("sm_ui_SexName", "0".equals(u.sex) ? "女" : "1".equals(u.sex) ? "男" : "");
        o.addProperty("sm_ui_Email", u.email);
        o.addProperty("sm_ui_CertNo", u.idNumber);
        o.addProperty("sm_ui_CreateTime", u.createTime);
        o.addProperty("sm_ui_IsDelete", "0");
        o.addProperty("token", u.token);
        o.addProperty("unionId", u.unionId);
        o.addProperty("userType", 1);
        o.addProperty("RealNameStatus", u.realNamePassed ? "3" : (u.hasIdNumberAndName() ? "2" : "1"));
        o.addProperty("hasIdCardNumAndName", u.hasIdNumberAndName());
        o.addProperty("idCardNumAndNamePassed", u.realNamePassed);
        o.addProperty("idCardPassed", u.realNamePassed);
        o.addProperty("isIDCardInfoComplete", u.realNamePassed);
        o.addProperty("hasIDCardPicture", u.idCardPicture ? 1 : 0);
        // The app reads "passed" from a non-empty similarity string.
        o.addProperty("liveImgSimilarity", u.liveDetectPassed ? "90" : "");
        o.addProperty("bgImgSimilarity", u.bgAvatarPassed ? "90" : "");
        o.addProperty("liveDetectPassed", u.liveDetectPassed);
        o.addProperty("bgAvatarPassed", u.bgAvatarPassed);
        o.addProperty("AlarmCount", String.valueOf(u.alarmCount));
        o.add("SysParamList", new JsonArray());
        JsonObject h = new JsonObject();
        h.addProperty("sm_ui_ID", u.id);
        h.addProperty("sm_ui_UserCode", u.userCode);
        h.addProperty("sm_ui_Name", u.name);
        h.addProperty("sm_ui_FactName", u.realNamePassed ? u.name : "");
        h.addProperty("sm_ui_Phone", u.phone);
        h.addProperty("sm_ui_CertNo", u.idNumber);
        h.addProperty("token", u.token);
        h.addProperty("pass_real_cert", u.realNamePassed ? "1" : "0");
        h.addProperty("sm_ui_RoleID", u.roleId);
        h.addProperty("sm_ui_PassState", u.merchantPassState);
        h.addProperty("openEwallet", u.ewalletOpened ? "1" : "0");
        h.addProperty("needSetPayPass", u.payPasswordSet ? "" : "1");
        h.addProperty("cert_image_front", u.idCardFront);
        h.addProperty("cert_image_back", u.idCardBack);
        // The service provider's name, which the app's system-message socket logs in with (全域惠乐游).
        h.addProperty("platServiceName", "惠乐游平台");
        if (!u.organizations.isEmpty()) {
            JsonArray organs = new JsonArray();
            for (Home.Organization org : u.organizations) {
                JsonObject x = new JsonObject();
                x.addProperty("Id", org.id);
                x.addProperty("Name", org.name);
                x.addProperty("SysType", org.sysType);
                organs.add(x);
            }
            h.add("OrganData", organs);
        }
        o.add("hlyuser", h);
        JsonObject agent = new JsonObject();
        agent.addProperty("sm_ai_PPropertyID", u.agentPropertyId);
        o.add("agentinfo", agent);
        return o;
    }
}
