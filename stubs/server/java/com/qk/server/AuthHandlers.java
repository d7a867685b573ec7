// Stand-in for the app's backend servers (they can't be had here): real-name verification, as called
// by com.qk.auth (the file server's PostImage/PostFiles, UserPhotos/*, HomeZp/CompareImageSimilarity,
// the Hly server's UserInfo/Update, BankApi/*, UserInfo/SetPayPassword, SignInfo/Insert) and Baidu's
// AI face service (aip.baidubce.com: OAuth token, face/v3/match), which can't be had either.
// Faces are compared as pictures: both are shrunk to 16x16 grey levels and their correlation is the
// score (0..100), so the same face scores high and an unrelated picture low.
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.qk.server.Accounts.Account;
import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class AuthHandlers {

    /** Least score (0..100) at which the real-name server takes a live picture for the ID photo. */
    public static final double LIVE_PASS_MARK = 80;

    private static final Map<BackendStandIn, AuthHandlers> BY_STANDIN = new ConcurrentHashMap<>();

    /** One file the file server keeps. */
    public static final class StoredFile {
        public final String url, fileName;
        public final byte[] bytes;

        StoredFile(String url, String fileName, byte[] bytes) {
            this.url = url;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One photo row of UserPhotos (the face photo the user took, "IsBack" 1). */
    public static final class Photo {
        public final String id, userId, url, similarity, time;

        Photo(String id, String userId, String url, String similarity) {
            this.id = id;
            this.userId = userId;
            this.url = url;
            this.similarity = similarity;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    /** A bank card being bound: registered, SMS sent, waiting for the code. */
    public static final class BankBinding {
        public final String userId, bankNo, corpSerno;
        public String smsSendNo;
        public boolean bound;

        BankBinding(String userId, String bankNo, String corpSerno, String smsSendNo) {
            this.userId = userId;
            this.bankNo = bankNo;
            this.corpSerno = corpSerno;
            this.smsSendNo = smsSendNo;
        }
    }

    private final BackendStandIn standIn;
    private final AtomicLong ids = new AtomicLong(1);
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private final Map<String, BankBinding> bankBindings = new LinkedHashMap<>();
    private final Map<String, String> payPasswords = new HashMap<>();
    private final List<JsonObject> realNameRequests = new ArrayList<>();
    private final List<JsonObject> signs = new ArrayList<>();
    private final Set<String> faceTokens = ConcurrentHashMap.newKeySet();

    private AuthHandlers(BackendStandIn s) {
        this.standIn = s;
    }

    public static AuthHandlers of(BackendStandIn s) {
        AuthHandlers h = BY_STANDIN.get(s);
        if (h == null) throw new IllegalStateException("backend stand-in has no real-name part");
        return h;
    }

    static void register(BackendStandIn s) {
        AuthHandlers h = new AuthHandlers(s);
        BY_STANDIN.put(s, h);
        s.accounts().onClear(h::clear);
        // Multipart, one "fileUpload" part a file (UploadUtil). Reply: BaseRep<List<{url}>>, in order.
        s.route("PostImage/PostFiles", h::postFiles);
        // GET ?id=...: a file the file server keeps (the URLs PostFiles answers).
        s.route("PostImage/File", h::file);
        // Body: AddIdentifyPhotoReq {data: IDCardInfo}. Card data, card photos, face photo with its score.
        s.route("UserPhotos/InsertMX2", h::insertPhotos);
        // Body: GetBgImgReq {sos_up_UserID, sos_up_IsBack, page, rows}. Reply: BaseRep<List<GetBgImgRep>>.
        s.route("UserPhotos/Select", h::selectPhotos);
        // Multipart: name, userId, certNo, idCardFrontImgFile, bgAvatarImgFile, liveDetectImgFiles...
        s.route("HomeZp/CompareImageSimilarity", h::compareImageSimilarity);
        // Body: HlyIdCardAuthReq {data: {sm_ui_ID, sm_ui_CertNo, sm_ui_FactName, cert_image_front/back, ...}, doType}.
        s.route("auth-service.example", "UserInfo/Update", h::hlyIdCard);
        s.route("BankApi/AskForICBCPot", h::askForBankCard);
        s.route("BankApi/MsgCodeResend", h::resendBankCode);
        s.route("BankApi/ShortMsgValidate", h::validateBankCode);
        s.route("UserInfo/SetPayPassword", h::setPayPassword);
        // Body: FaceSignReq {token, data: {Longitude, Latitude, Address, SignImage}}.
        s.route("SignInfo/Insert", h::faceSign);
        s.route("aip.baidubce.com", "oauth/2.0/token", h::baiduToken);
        s.route("aip.baidubce.com", "rest/2.0/face/v3/match", h::baiduFaceMatch);
    }

    synchronized void clear() {
        files.clear();
        photos.clear();
        bankBindings.clear();
        payPasswords.clear();
        realNameRequests.clear();
        signs.clear();
        faceTokens.clear();
    }

    // ------------------------------------------------------------------------------ for tests

    public synchronized StoredFile file(String url) {
        for (StoredFile f : files.values()) if (f.url.equals(url)) return f;
        return null;
    }

    public synchronized List<Photo> photos(String userId) {
        List<Photo> l = new ArrayList<>();
        for (Photo p : photos) if (p.userId.equals(userId)) l.add(p);
        return l;
    }

    /** Keeps a face photo for the user, as the real-name steps leave it (file server + UserPhotos); its URL. */
    public String addPhoto(String userId, String fileName, byte[] bytes) {
        StoredFile f;
        synchronized (this) {
            String id = ids.getAndIncrement() + "_" + fileName;
            f = new StoredFile("https://files.example:11137/PostImage/File?id=" + id, fileName, bytes);
            files.put(id, f);
            photos.add(new Photo(String.valueOf(ids.getAndIncrement()), userId, f.url, "90"));
        }
        return f.url;
    }

    /** Each CompareImageSimilarity request's text parts, as received. */
    public synchronized List<JsonObject> realNameRequests() {
        return new ArrayList<>(realNameRequests);
    }

    public synchronized BankBinding boundCard(String userId) {
        for (BankBinding b : bankBindings.values()) if (b.bound && b.userId.equals(userId)) return b;
        return null;
    }

    public synchronized String payPassword(String userId) {
        return payPasswords.get(userId);
    }

    /** Face sign-ins: the request's data plus "userId". */
    public synchronized List<JsonObject> signs() {
        return new ArrayList<>(signs);
    }

    /** The score the face service gives two pictures (encoded image files), or -1 if one can't be read. */
    public static double faceScore(byte[] a, byte[] b) {
        double[] x = thumbnail(a), y = thumbnail(b);
        if (x == null || y == null) return -1;
        double mx = 0, my = 0;
        for (int i = 0; i < x.length; i++) {
            mx += x[i];
            my += y[i];
        }
        mx /= x.length;
        my /= y.length;
        double sxy = 0, sxx = 0, syy = 0;
        for (int i = 0; i < x.length; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        if (sxx == 0 || syy == 0) return sxx == syy && mx == my ? 100 : 0;
        double r = sxy / Math.sqrt(sxx * syy);
        return Math.round(Math.max(0, r) * 10000) / 100.0;
    }

    private static double[] thumbnail(byte[] image) {
        try {
            BufferedImage img = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
            if (img == null) return null;
            int n = 16;
            double[] sum = new double[n * n];
            int[] count = new int[n * n];
            int w = img.getWidth(), h = img.getHeight();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = img.getRGB(x, y);
                    double grey = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                    int cell = (y * n / h) * n + (x * n / w);
                    sum[cell] += grey;
                    count[cell]++;
                }
            }
            for (int i = 0; i < sum.length; i++) sum[i] = count[i] == 0 ? 0 : sum[i] / count[i];
            return sum;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------- file server

    private Reply postFiles(Request req) {
        List<Part> parts = Part.parse(req);
        if (parts == null) return Reply.refuse("400", "请以 multipart/form-data 上传文件");
        JsonArray data = new JsonArray();
        for (Part p : parts) {
            if (p.fileName == null) continue;
            if (p.bytes.length == 0) return Reply.refuse("400", "文件为空");
            JsonObject o = new JsonObject();
            o.addProperty("url", store(req, p.fileName, p.bytes).url);
            data.add(o);
        }
        if (data.size() == 0) return Reply.refuse("400", "没有收到文件");
        return Reply.ok("上传成功", data);
    }

    private synchronized StoredFile store(Request req, String fileName, byte[] bytes) {
        String host = req.header("host");
        String base = (req.tls ? "https://" : "http://") + (host == null || host.isEmpty() ? req.host : host);
        String id = ids.getAndIncrement() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        StoredFile f = new StoredFile(base + "/PostImage/File?id=" + id, fileName, bytes);
        files.put(id, f);
        return f;
    }

    private Reply file(Request req) {
        String id = query(req, "id");
        StoredFile f;
        synchronized (this) {
            f = files.get(id);
        }
        if (f == null) return new Reply(404, "{\"resultcode\":\"404\",\"resultcontent\":\"文件不存在\"}");
        String name = f.fileName.toLowerCase(Locale.ROOT);
        return Reply.bytes(f.bytes, name.endsWith(".png") ? "image/png" : "image/jpeg");
    }

    /** The bytes behind a URL this file server answered, or null. */
    private byte[] bytesOf(String url) {
        StoredFile f = url == null || url.isEmpty() ? null : file(url);
        return f == null ? null : f.bytes;
    }

    // ------------------------------------------------------------------------------ real name

    private Reply insertPhotos(Request req) {
        JsonObject d = Json.obj(req.json(), "data");
        String userId = Json.str(d, "sos_up_UserID");
        Accounts a = standIn.accounts();
        synchronized (a) {
            Account u = a.get(userId);
            if (u == null) return Reply.refuse("404", "用户不存在");
            String certNo = Json.str(d, "sos_up_CertNo");
            String name = Json.str(d, "sos_up_UserName");
            if (!certNo.isEmpty() || !name.isEmpty()) {
                if (!isIdNumber(certNo)) return Reply.refuse("400", "身份证号码不正确");
                if (name.isEmpty()) return Reply.refuse("400", "请填写姓名");
                if (!u.idNumber.isEmpty() && !u.idNumber.equalsIgnoreCase(certNo)) {
                    return Reply.refuse("409", "身份证与账号已登记的不一致");
                }
                u.idNumber = certNo;
                u.name = name;
            }
            String front = Json.str(d, "sfz_Head_PhotoUrl");
            String back = Json.str(d, "sfz_Back_PhotoUrl");
            if (!front.isEmpty() && !back.isEmpty()) {
                u.idCardFront = front;
                u.idCardBack = back;
                u.idCardPicture = true;
            }
            String bg = Json.str(d, "alarmBgImg");
            if (!bg.isEmpty()) {
                if (bytesOf(bg) == null) return Reply.refuse("400", "正面照片不存在");
                synchronized (this) {
                    photos.add(new Photo(String.valueOf(ids.getAndIncrement()), u.id, bg, Json.str(d, "bgImgSimilarity")));
                }
                u.bgAvatarPassed = true;
            }
            return Reply.ok("提交成功", JsonParser.parseString("{}"));
        }
    }

    private Reply selectPhotos(Request req) {
        JsonObject b = req.json();
        String userId = Json.str(b, "sos_up_UserID");
        int rows = (int) number(Json.str(b, "rows"), 10);
        int page = (int) number(Json.str(b, "page"), 1);
        List<Photo> mine = photos(userId);
        Collections.reverse(mine);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i >= 0 && i < mine.size() && data.size() < rows; i++) {
            Photo p = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("sos_up_ID", p.id);
            o.addProperty("sos_up_UserID", p.userId);
            o.addProperty("sos_up_PhotoUrl", p.url);
            o.addProperty("sos_up_IsBack", 1);
            o.addProperty("sos_up_Similarity", p.similarity);
            o.addProperty("sos_up_CreateTime", p.time);
            data.add(o);
        }
        return Reply.ok(data.size() == 0 ? "没有正面照片" : "查询成功", data);
    }

    private Reply compareImageSimilarity(Request req) {
        List<Part> parts = Part.parse(req);
        if (parts == null) return Reply.refuse("400", "请以 multipart/form-data 提交");
        JsonObject text = new JsonObject();
        byte[] idFront = null, avatar = null;
        List<byte[]> live = new ArrayList<>();
        for (Part p : parts) {
            if (p.fileName == null) text.addProperty(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            else if ("idCardFrontImgFile".equals(p.name)) idFront = p.bytes;
            else if ("bgAvatarImgFile".equals(p.name)) avatar = p.bytes;
            else if ("liveDetectImgFiles".equals(p.name)) live.add(p.bytes);
        }
        synchronized (this) {
            realNameRequests.add(text);
        }
        Accounts a = standIn.accounts();
        synchronized (a) {
            Account u = a.get(Json.str(text, "userId"));
            if (u == null) return Reply.refuse("404", "用户不存在");
            if (!u.hasIdNumberAndName() || !u.name.equals(Json.str(text, "name"))
                    || !u.idNumber.equalsIgnoreCase(Json.str(text, "certNo"))) {
                return Reply.refuse("400", "姓名与身份证号码不符");
            }
            if (idFront == null) idFront = bytesOf(u.idCardFront);
            if (idFront == null) return Reply.refuse("400", "没有身份证照片,请先上传身份证");
            if (live.isEmpty()) return Reply.refuse("400", "没有活体检测照片");
            double liveScore = -1;
            for (byte[] l : live) liveScore = Math.max(liveScore, faceScore(idFront, l));
            if (liveScore < LIVE_PASS_MARK) return Reply.refuse("403", "活体检测照片与身份证照片不符");
            JsonObject data = new JsonObject();
            data.addProperty("liveImgSimilarity", String.valueOf(liveScore));
            data.addProperty("bgImgSimilarity", avatar == null ? "" : String.valueOf(Math.max(0, faceScore(idFront, avatar))));
            u.liveDetectPassed = true;
            // Name, number and face agree: the real-name check passed, and later user records say so.
            u.realNamePassed = true;
            return Reply.ok("认证成功", data);
        }
    }

    private Reply hlyIdCard(Request req) {
        JsonObject d = Json.obj(req.json(), "data");
        Accounts a = standIn.accounts();
        synchronized (a) {
            Account u = a.get(Json.str(d, "sm_ui_ID"));
            if (u == null) return Reply.refuse("404", "用户不存在");
            String certNo = Json.str(d, "sm_ui_CertNo");
            String name = Json.str(d, "sm_ui_FactName");
            if (!isIdNumber(certNo)) return Reply.refuse("400", "身份证号码不正确");
            if (name.isEmpty()) return Reply.refuse("400", "请填写姓名");
            String front = Json.str(d, "cert_image_front");
            String back = Json.str(d, "cert_image_back");
            if (bytesOf(front) == null || bytesOf(back) == null) return Reply.refuse("400", "请上传身份证正反面照片");
            if (!u.idNumber.isEmpty() && !u.idNumber.equalsIgnoreCase(certNo)) {
                return Reply.refuse("409", "身份证与账号已登记的不一致");
            }
            u.idNumber = certNo;
            u.name = name;
            u.idCardFront = front;
            u.idCardBack = back;
            u.idCardPicture = true;
            // The app counts this answer as the real-name check passed (pass_real_cert): keep it.
            u.realNamePassed = true;
            return Reply.ok("认证成功", JsonParser.parseString("{}"));
        }
    }

    // ------------------------------------------------------------------------- bank and pay

    private Reply askForBankCard(Request req) {
        String bankNo = req.str("bank_no");
        Accounts a = standIn.accounts();
        synchronized (a) {
            Account u = a.get(req.str("operateUserID"));
            if (u == null) return Reply.refuse("404", "用户不存在");
            // The bank checks the card holder against the ID card photos on file.
            if (!u.hasIdNumberAndName() || !u.idCardPicture) return Reply.refuse("501", "身份证信息不完整");
            if (!bankNo.matches("\\d{12,19}") || !luhn(bankNo)) return Reply.refuse("400", "银行卡号不正确");
            if (u.phone.isEmpty()) return Reply.refuse("400", "请先绑定手机号");
            a.sendSmsCode(u.phone);
            BankBinding b = new BankBinding(u.id, bankNo, "C" + ids.getAndIncrement(), "S" + ids.getAndIncrement());
            synchronized (this) {
                bankBindings.put(b.corpSerno, b);
            }
            JsonObject data = new JsonObject();
            data.addProperty("corp_serno", b.corpSerno);
            data.addProperty("sms_send_no", b.smsSendNo);
            return Reply.ok("验证码已发送", data);
        }
    }

    private Reply resendBankCode(Request req) {
        Accounts a = standIn.accounts();
        synchronized (a) {
            BankBinding b;
            synchronized (this) {
                b = bankBindings.get(req.str("corp_serno"));
            }
            Account u = b == null ? null : a.get(b.userId);
            if (u == null || !u.id.equals(req.str("operateUserID"))) return Reply.refuse("404", "没有待绑定的银行卡");
            a.sendSmsCode(u.phone);
            b.smsSendNo = "S" + ids.getAndIncrement();
            return Reply.ok("验证码已发送", new JsonPrimitive(b.smsSendNo));
        }
    }

    private Reply validateBankCode(Request req) {
        Accounts a = standIn.accounts();
        synchronized (a) {
            BankBinding b;
            synchronized (this) {
                b = bankBindings.get(req.str("corp_serno"));
            }
            Account u = b == null ? null : a.get(b.userId);
            if (u == null || !u.id.equals(req.str("operateUserID"))) return Reply.refuse("404", "没有待绑定的银行卡");
            if (!a.useSmsCode(u.phone, req.str("sms_scode"))) return Reply.refuse("402", "您的验证码不正确,请检查");
            b.bound = true;
            u.ewalletOpened = true;
            return Reply.ok("绑定成功", JsonParser.parseString("{}"));
        }
    }

    private Reply setPayPassword(Request req) {
        String one = req.str("pwd_one");
        String two = req.str("pwd_two");
        Accounts a = standIn.accounts();
        synchronized (a) {
            Account u = a.get(req.str("uid"));
            if (u == null) return Reply.refuse("404", "用户不存在");
            if (!one.matches("\\d{6}")) return Reply.refuse("400", "支付密码须为6位数字");
            if (!one.equals(two)) return Reply.refuse("400", "两次输入的密码不一致");
            synchronized (this) {
                payPasswords.put(u.id, one);
            }
            u.payPasswordSet = true;
            return Reply.ok("设置成功", JsonParser.parseString("{}"));
        }
    }

    private Reply faceSign(Request req) {
        JsonObject d = Json.obj(req.json(), "data");
        Accounts a = standIn.accounts();
        Account u = a.findByToken(req.str("token"));
        if (u == null) return Reply.refuse("401", "请重新登录");
        double lng = number(Json.str(d, "Longitude"), Double.NaN);
        double lat = number(Json.str(d, "Latitude"), Double.NaN);
        if (Double.isNaN(lng) || Double.isNaN(lat)) return Reply.refuse("400", "没有签到位置");
        String images = Json.str(d, "SignImage");
        if (images.isEmpty()) return Reply.refuse("400", "没有签到照片");
        for (String url : images.split(",\\s*")) {
            if (bytesOf(url.trim()) == null) return Reply.refuse("400", "签到照片不存在");
        }
        JsonObject sign = d.deepCopy();
        sign.addProperty("userId", u.id);
        synchronized (this) {
            signs.add(sign);
        }
        return Reply.ok("签到成功", JsonParser.parseString("{}"));
    }

    // ------------------------------------------------------------------------ Baidu AI faces

    private Reply baiduToken(Request req) {
        JsonObject o = new JsonObject();
        if (!"client_credentials".equals(query(req, "grant_type"))) {
            o.addProperty("error", "unsupported_grant_type");
            o.addProperty("error_description", "The authorization grant type is not supported");
        } else if (query(req, "client_id").isEmpty() || query(req, "client_secret").isEmpty()) {
            o.addProperty("error", "invalid_client");
            o.addProperty("error_description", "unknown client id");
        } else {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            // Tokens stay valid until clear() runs, so expires_in is reported but never enforced;
            // a token from Baidu stops working once expires_in seconds have passed.
            faceTokens.add(token);
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 2592000);
        }
        return Reply.json(o);
    }

    private Reply baiduFaceMatch(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("log_id", ids.getAndIncrement());
        if (!faceTokens.contains(query(req, "access_token"))) {
            o.addProperty("error_code", 110);
            o.addProperty("error_msg", "Access token invalid or no longer valid");
            return Reply.json(o);
        }
        JsonElement body;
        try {
            body = JsonParser.parseString(req.bodyText());
        } catch (RuntimeException e) {
            body = null;
        }
        // Only the "image" field of each of the two entries is read, always decoded as Base64, and
        // image_type, face_type and the quality and liveness controls are ignored; Baidu's match
        // also takes URL or FACE_TOKEN images as image_type says, and it applies those options.
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() != 2) {
            o.addProperty("error_code", 222001);
            o.addProperty("error_msg", "param[image] is null");
            return Reply.json(o);
        }
        byte[][] images = new byte[2][];
        for (int i = 0; i < 2; i++) {
            String b64 = Json.str(body.getAsJsonArray().get(i).getAsJsonObject(), "image");
            try {
                images[i] = Base64.getMimeDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                images[i] = null;
            }
        }
        // No face is looked for: the score is the grey-level correlation from faceScore, so two
        // decodable pictures without faces can still score high. Error 222202 comes only when an
        // image can't be decoded, whereas Baidu gives it whenever it finds no face in a picture.
        double score = faceScore(images[0], images[1]);
        if (score < 0) {
            o.addProperty("error_code", 222202);
            o.addProperty("error_msg", "pic not has face");
            return Reply.json(o);
        }
        o.addProperty("error_code", 0);
        o.addProperty("error_msg", "SUCCESS");
        JsonObject result = new JsonObject();
        // The result holds only the score; Baidu's result also lists a face_token for each
        // compared face under face_list.
        result.addProperty("score", score);
        o.add("result", result);
        return Reply.json(o);
    }

    // -------------------------------------------------------------------------------- helpers

    static boolean isIdNumber(String s) {
        return s != null && s.matches("\\d{17}[\\dXx]");
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static double number(String s, double fallback) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String query(Request req, String name) {
        for (String pair : req.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name, fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        /** The parts in order, or null when the body is not multipart. */
        static List<Part> parse(Request req) {
            String type = req.header("content-type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) return null;
            String delim = "--" + type.substring(b + 9).split(";")[0].trim().replace("\"", "");
            String text = new String(req.body, StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = text.indexOf(delim);
            while (pos >= 0 && !text.startsWith("--", pos + delim.length())) {
                int headStart = text.indexOf("\r\n", pos) + 2;
                int headEnd = text.indexOf("\r\n\r\n", headStart);
                if (headStart < 2 || headEnd < 0) break;
                int next = text.indexOf("\r\n" + delim, headEnd + 4);
                if (next < 0) break;
                String head = new String(text.substring(headStart, headEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                parts.add(new Part(param(head, "name"), param(head, "filename"),
                        Arrays.copyOfRange(req.body, headEnd + 4, next)));
                pos = next + 2;
            }
            return parts;
        }

        private static String param(String head, String key) {
            int i = head.indexOf("; " + key + "=\"");
            if (i < 0) return null;
            int start = i + key.length() + 4;
            return head.substring(start, head.indexOf('"', start));
        }
    }
}
