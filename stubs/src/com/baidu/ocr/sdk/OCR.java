/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk; not served here): the OCR client. The real
 * one sends the image to Baidu's recognition service with a token got from the AK/SK; this one
 * recognises nothing itself: it answers from what it is given, the text that comes with the image.
 *
 * recognizeIDCard(params, listener) reads the image file's companion text, "<image file>.txt"
 * (UTF-8, one "key=value" a line), and returns the fields of the side asked for:
 *   front: name, gender, ethnic, birthday, address, idNumber
 *   back:  issueAuthority, signDate, expiryDate
 * plus imageStatus ("normal" unless the text names another) and riskType (likewise).
 * A missing or empty image, or no companion text, is reported as an OCRError, as the real
 * service reports an unreadable image. The token is a local one, issued when both keys are given.
 * Callbacks come on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OCR {
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;
    private static OCR instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AccessToken token;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Nothing to load here: the real one reads its license file from the assets. */
    public void init(Context context) {
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        init(context);
        if (isEmpty(ak) || isEmpty(sk)) {
            post(() -> listener.onError(new OCRError(OCRError.ERROR_AKSK, "ak/sk is empty")));
            return;
        }
        final AccessToken t = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        token = t;
        post(() -> listener.onResult(t));
    }

    /** The license of the local quality-control model: here the token, "" before one is issued. */
    public String getLicense() {
        return token == null ? "" : token.getAccessToken();
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        if (token == null || token.hasExpired()) {
            post(() -> listener.onError(new OCRError(OCRError.ERROR_AKSK, "access token not initialised")));
            return;
        }
        worker.execute(() -> {
            try {
                IDCardResult result = read(params);
                post(() -> listener.onResult(result));
            } catch (OCRError e) {
                post(() -> listener.onError(e));
            }
        });
    }

    public void release() {
        token = null;
    }

    private static IDCardResult read(IDCardParams params) throws OCRError {
        Map<String, String> fields = fields(params.getImageFile());
        String side = IDCardParams.ID_CARD_SIDE_BACK.equals(params.getIdCardSide())
                ? IDCardParams.ID_CARD_SIDE_BACK : IDCardParams.ID_CARD_SIDE_FRONT;
        IDCardResult r = new IDCardResult(side, fields);
        boolean empty = IDCardParams.ID_CARD_SIDE_FRONT.equals(side)
                ? r.getName() == null && r.getIdNumber() == null
                : r.getSignDate() == null && r.getExpiryDate() == null;
        if (empty) {
            throw new OCRError(OCRError.ERROR_NO_TEXT, "no text found in the image");
        }
        return r;
    }

    /** The image's companion text, "<image>.txt", as key=value pairs; a missing image is an OCRError. */
    private static Map<String, String> fields(File image) throws OCRError {
        if (image == null || !image.isFile() || image.length() == 0) {
            throw new OCRError(OCRError.ERROR_IMAGE, "image file not found");
        }
        File text = new File(image.getPath() + ".txt");
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            if (text.isFile()) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        new FileInputStream(text), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        int eq = line.indexOf('=');
                        if (eq > 0) {
                            fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new OCRError(OCRError.ERROR_IMAGE, "image file can't be read");
        }
        return fields;
    }

    /**
     * Plate recognition: the companion text's fields (number, color) as the service's JSON,
     * {"words_result": {"number": ..., "color": ...}}; no number is an OCRError.
     */
    public void recognizeLicensePlate(final OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, false);
    }

    /**
     * Vehicle licence recognition: each field of the companion text (号牌号码=..., 车辆识别代号=...)
     * as {"words_result": {"号牌号码": {"words": ...}, ...}}; no field is an OCRError.
     */
    public void recognizeVehicleLicense(final OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, true);
    }

    private void recognize(final OcrRequestParams params, final OnResultListener<OcrResponseResult> listener,
                           final boolean wordsObjects) {
        if (token == null || token.hasExpired()) {
            post(() -> listener.onError(new OCRError(OCRError.ERROR_AKSK, "access token not initialised")));
            return;
        }
        worker.execute(() -> {
            try {
                Map<String, String> fields = fields(params.getImageFile());
                if (fields.isEmpty() || (!wordsObjects && isEmpty(fields.get("number")))) {
                    throw new OCRError(OCRError.ERROR_NO_TEXT, "no text found in the image");
                }
                JsonObject words = new JsonObject();
                for (Map.Entry<String, String> f : fields.entrySet()) {
                    if (wordsObjects) {
                        JsonObject w = new JsonObject();
                        w.addProperty("words", f.getValue());
                        words.add(f.getKey(), w);
                    } else {
                        words.addProperty(f.getKey(), f.getValue());
                    }
                }
                JsonObject json = new JsonObject();
                json.addProperty("log_id", System.currentTimeMillis());
                json.add("words_result", words);
                OcrResponseResult result = new OcrResponseResult(json.toString());
                post(() -> listener.onResult(result));
            } catch (OCRError e) {
                post(() -> listener.onError(e));
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
