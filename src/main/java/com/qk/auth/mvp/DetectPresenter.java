/*
 * Drives a real-name identity check: it uploads ID-card and face images, records the returned URLs
 * with the server, runs liveness and real-name requests, reads ID cards through the OCR SDK, loads
 * bitmaps, and scores face similarity. The usual submission path is commitIDCardData or
 * commitFaceImgData, then upload, which returns the URL list, then a getRequest builder, then
 * addIdentifyPhoto. A successful post sets one of the two public completion flags and calls the
 * view's httpCommitSuccess. Retrofit calls subscribe on the io scheduler and deliver results on
 * the main thread. Bitmap loading and face comparison run on Utils' thread pool and call back on
 * that pool thread.
 */
package com.qk.auth.mvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.http.AddIdentifyPhotoReq;
import com.qk.auth.http.AddLiveDetectDataReq;
import com.qk.auth.http.AuthRetrofitUtil;
import com.qk.auth.http.AuthService;
import com.qk.auth.http.BaiduFaceCmpRep;
import com.qk.auth.http.BaiduFaceCmpReq;
import com.qk.auth.http.FaceMatch;
import com.qk.auth.http.GsonUtils;
import com.qk.auth.http.IDCardInfo;
import com.qk.auth.http.RealNameAuthReq;
import com.qk.auth.http.RealNameRep;
import com.qk.auth.util.DataFileUtil;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.base.AbCallback;
import com.qk.common.base.InfoCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.mvp.IModel;
import com.qk.common.utils.UploadUtil;
import com.qk.common.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import timber.log.Timber;

public class DetectPresenter extends BasePresenter<IModel, DetectContract.View> {
    /**
     * Log tag used by the stream-decoding getImg helpers.
     */
    private static final String TAG = "DetectPresenter";

    /**
     * Set to true after an ID-card submission succeeds, with or without photos; nothing in this
     * class sets it back to false.
     */
    public boolean isIdCardCompleted = false;
    /**
     * Set to true only when the face-image upload-and-commit path finishes successfully.
     */
    public boolean isFaceImgCompleted = false;


    public DetectPresenter(DetectContract.View rootView) {
        super( rootView);
    }

    /**
     * With at least one file, the images are uploaded first and their URLs are submitted. With
     * null or empty files, only the number and name are posted. The no-file branch does not mark
     * SysPar.userInfo as having an ID picture. Failures leave the flag untouched; addIdentifyPhoto
     * has already shown the toast.
     */
    public void commitIDCardData(File[] files, String num_at_card, String name_at_card, String alarmBgImg) {
        if (files != null && files.length > 0) {
            uploadAndCommitData(files, num_at_card, name_at_card, true,  alarmBgImg);
        } else {
            AddIdentifyPhotoReq req = getRequest(null, num_at_card, name_at_card, true, alarmBgImg);
            addIdentifyPhoto(req, new AbCallback() {
                @Override
                public void onSuccess(Object o) {
                    isIdCardCompleted = true;
                    mRootView.httpCommitSuccess();
                }
            });
        }
    }

    /**
     * Two-stage chain: the upload must succeed before the identity record is posted. isIdCard
     * decides both how the URLs are mapped and which completion flag is set.
     */
    private void uploadAndCommitData(File[] files, String num_at_card, String name_at_card, boolean isIdCard, String alarmBgImg) {
        upload(files, new AbCallback<List<AddIdentifyPhotoRep>>() {
            @Override
            public void onSuccess(List<AddIdentifyPhotoRep> photoList) {
                // The list order from the upload response matters here. For ID cards, index 0
                // becomes the front photo and index 1 the back photo.
                AddIdentifyPhotoReq request = getRequest(photoList, num_at_card, name_at_card, isIdCard, alarmBgImg);
                addIdentifyPhoto(request, new AbCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (isIdCard) {
                            isIdCardCompleted = true;
                            // Updates the global user info, and only on this upload path; a commit
                            // without files does not touch it.
                            SysPar.userInfo.setHasIDCardPicture(true);
                        } else {
                            isFaceImgCompleted = true;
                        }

                        mRootView.httpCommitSuccess();
                    }
                });
            }
        });
    }

    /**
     * Mutates and wraps the caller's IDCardInfo instead of a new one. Photo URLs are set only when
     * there are at least two photos: a one-element list leaves both front and back fields
     * unchanged. The liveness URL list and alarm background are set only when non-empty.
     */
    public AddIdentifyPhotoReq getRequest(List<AddIdentifyPhotoRep> photoList, List<String> idCardPhotos, IDCardInfo idCardInfo, String alarmBgImg) {
        AddIdentifyPhotoReq request = new AddIdentifyPhotoReq();
        idCardInfo.setSos_up_UserID(SysPar.sm_ui_ID);

        if (photoList != null && 1 < photoList.size()) {
            idCardInfo.setSfz_Head_PhotoUrl(photoList.get(0).getUrl());
            idCardInfo.setSfz_Back_PhotoUrl(photoList.get(1).getUrl());
        }
        if (idCardPhotos != null && idCardPhotos.size() > 0) {
            idCardInfo.setHtjc_PhotoUrls(idCardPhotos);
        }

        if (!TextUtils.isEmpty(alarmBgImg)) {
            idCardInfo.setAlarmBgImg(alarmBgImg);
        }

        request.setData(idCardInfo);
        return request;
    }

    /**
     * Same mapping as the overload above, but fills a fresh IDCardInfo that also carries the given
     * certificate number and user name.
     */
    public AddIdentifyPhotoReq getRequest(List<AddIdentifyPhotoRep> photoList, List<String> faceCmpPicFlows, String certNo, String userName, String alarmBgImg) {
        AddIdentifyPhotoReq request = new AddIdentifyPhotoReq();
        IDCardInfo info = new IDCardInfo();
        info.setSos_up_UserID(SysPar.sm_ui_ID);

        info.setSos_up_CertNo(certNo);
        info.setSos_up_UserName(userName);

        if (photoList != null && 1 < photoList.size()) {
            info.setSfz_Head_PhotoUrl(photoList.get(0).getUrl());
            info.setSfz_Back_PhotoUrl(photoList.get(1).getUrl());
        }
        if (faceCmpPicFlows != null && faceCmpPicFlows.size() > 0) {
            info.setHtjc_PhotoUrls(faceCmpPicFlows);
        }
        if (!TextUtils.isEmpty(alarmBgImg)) {
            info.setAlarmBgImg(alarmBgImg);
        }
        request.setData(info);
        return request;
    }

    /**
     * ID-card mode sets the front URL from index 0 as soon as there is one photo, and the back URL
     * only when there are two or more. For example, a single uploaded image fills only the front
     * field. Face mode copies every URL, in list order, into the liveness photo list and leaves
     * the number and name unset.
     */
    private AddIdentifyPhotoReq getRequest(List<AddIdentifyPhotoRep> photoList, String num_at_card, String name_at_card, boolean isIdCard,String alarmBgImg) {
        AddIdentifyPhotoReq request = new AddIdentifyPhotoReq();
        IDCardInfo info = new IDCardInfo();
        info.setSos_up_UserID(SysPar.sm_ui_ID);

        if (isIdCard) {
            info.setSos_up_CertNo(num_at_card);
            info.setSos_up_UserName(name_at_card);
            if (photoList != null && photoList.size() > 0) {
                info.setSfz_Head_PhotoUrl(photoList.get(0).getUrl());
            }
            if (photoList != null && 1 < photoList.size()) {
                info.setSfz_Back_PhotoUrl(photoList.get(1).getUrl());
            }
        } else {
            if (photoList != null && photoList.size() > 0) {
                List<String> lists = new ArrayList<>();
                for (AddIdentifyPhotoRep photo : photoList) {
                    lists.add(photo.getUrl());
                }
                info.setHtjc_PhotoUrls(lists);
            }
        }

        if (!TextUtils.isEmpty(alarmBgImg)) {
            info.setAlarmBgImg(alarmBgImg);
        }
        request.setData(info);
        return request;
    }

    /**
     * Shows the loading view and posts the files to the upload endpoint. On a "200" result the URL
     * list goes to the callback and the loading view stays open. Every failure branch closes it
     * and shows a toast, and in those cases the callback is never invoked.
     */
    public void upload(File[] files, AbCallback callback) {
        mRootView.showLoading();
        UploadUtil.uploadFile(mRootView.getActivity(), files, "https://files.example:11137/PostImage/PostFiles", new InfoCallback() {
            @Override
            public void onSuccess(Object o) {
                String raw = "";
                try {
                    // Takes the ISO-8859-1 bytes of the response and decodes them as UTF-8. This
                    // recovers UTF-8 text that had been read one byte per character.
                    raw = new String(o.toString().getBytes("ISO-8859-1"), "utf-8");
                    BaseRep<List<AddIdentifyPhotoRep>> response = new Gson().fromJson(raw,
                            new TypeToken<BaseRep<List<AddIdentifyPhotoRep>>>() {
                            }.getType());
                    // Gson yields null for an empty body, so an empty response takes this branch.
                    if (response == null) {
                        mRootView.toast("上传时,服务器异常");
                        mRootView.closeLoading();
                        return;
                    }
                    // The result code is compared as a string, so a missing code counts as failure
                    // and falls to the server-message branch.
                    if ("200".equals(response.getResultcode())) {
                        callback.onSuccess(response.getData());
                        return;
                    } else {
                        String msg = response.getResultcontent();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "上传时,服务器异常";
                        }
                        mRootView.toast(msg);
                        mRootView.closeLoading();
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Timber.i(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.i(e);
                }
                mRootView.closeLoading();
                mRootView.toast("上传时,服务器异常");
                Timber.i(raw);
            }

            @Override
            public void onError(int errorCode, String msg) {
                mRootView.toast("上传时,服务器异常");
                Timber.i(msg);
                mRootView.closeLoading();
            }
        });
    }

    /**
     * Posts the identity record. The view is toasted before callback.onError(-1, "") is called, so
     * callers only need to react to success. The callback runs on the main thread because of
     * observeOn.
     */
    public void addIdentifyPhoto(AddIdentifyPhotoReq request, AbCallback callback) {
        mRootView.showLoading();
        AuthRetrofitUtil.getService().addIdentifyPhoto(request)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {

                    @Override
                    public void call(BaseRep response) {
                        // A null body counts as a failed submission.
                        if (response == null) {
                            mRootView.toast("提交认证信息失败，请重试");
                            callback.onError(-1, "");
                            return;
                        }

                        if ("200".equals(response.getResultcode())) {
                            callback.onSuccess(null);
                        } else {
                            String msg = response.getResultcontent();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "提交认证信息失败，请重试";
                            }
                            mRootView.toast(msg);
                            callback.onError(-1, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("提交认证信息失败，请重试");
                        callback.onError(-1, "");
                    }
                });
    }

    /**
     * Saves each base64 image as a file named from the user ID, "_face_" and the map key. A later
     * call with the same key overwrites the earlier file. Only uploads: the URL list goes to the
     * callback and no identity record is posted. With a null or empty map nothing happens and the
     * callback is never called.
     */
    public void commitFaceImgData(Map<String, String> maps, AbCallback<List<AddIdentifyPhotoRep>> callback) {
        if (maps != null && maps.size() > 0) {

            List<File> files = new ArrayList<>();
            for (Map.Entry<String, String> entry : maps.entrySet()) {

                File bgImg = DataFileUtil.getSaveFile(mRootView.getActivity(),
                        SysPar.sm_ui_ID + "_face_" + entry.getKey() + ".jpg");
                // The decoded file must exist before upload. File order follows the map's
                // iteration order, and that order becomes the order of the URLs.
                DataFileUtil.decoderBase64File(entry.getValue(), bgImg);
                files.add(bgImg);
            }
            upload(files.toArray(new File[files.size()]), callback);
        }
    }

    /**
     * Same decoding as the overload above, but it continues into uploadAndCommitData in face mode.
     * bgAvatar becomes the record's alarm background image.
     */
    public void commitFaceImgData(Map<String, String> maps, String bgAvatar) {
        if (maps != null && maps.size() > 0) {
            List<File> files = new ArrayList<>();
            for (Map.Entry<String, String> entry : maps.entrySet()) {

                File bgImg = DataFileUtil.getSaveFile(mRootView.getActivity(),
                        SysPar.sm_ui_ID + "_face_" + entry.getKey() + ".jpg");
                DataFileUtil.decoderBase64File(entry.getValue(), bgImg);
                files.add(bgImg);
            }
            uploadAndCommitData(files.toArray(new File[files.size()]), null, null, false, bgAvatar);
        }
    }

    /**
     * 上传 base64 的图片
     */
    private void upload64Img(ArrayList<String> path64Imgs, AbCallback callback) {
        // The callback gets the URL list only on a "200" result. A null response, an error code or
        // a transport error produces only a toast and never reaches the callback.
        mRootView.showLoading();
        AuthRetrofitUtil.getUploadService().post64Img(path64Imgs)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<AddIdentifyPhotoRep>>>() {
                    @Override
                    public void call(BaseRep<List<AddIdentifyPhotoRep>> response) {

                        if (response == null) {
                            mRootView.toast("上传失败，请重试");
                            return;
                        }

                        if ("200".equals(response.getResultcode())) {
                            callback.onSuccess(response.getData());
                        } else {
                            String msg = response.getResultcontent();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "上传失败，请重试";
                            }
                            mRootView.toast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("上传失败，请重试");
                    }
                });
    }

    /**
     * 判断活体 人脸与 身份证人脸的 相似度
     *
     * @param identificationPhotoFlow 活体截图 流水号(n个)
     * @param faceIdenificationPhotoStr 人脸识别截图(base64)
     */
    public void judgeSimilarity(String faceIdenificationPhotoStr, final List<String> identificationPhotoFlow, final AbCallback<String> abCallback) {

        // User ID, name and certificate number come from the global SysPar.userInfo, not from
        // parameters, so that user info must already be filled.
        AddLiveDetectDataReq request = new AddLiveDetectDataReq();
        request.setData(new AddLiveDetectDataReq.DataBean(SysPar.userInfo.getSm_ui_ID(),
                SysPar.userInfo.getSm_ui_Name(),
                SysPar.userInfo.getSm_ui_CertNo(),
                faceIdenificationPhotoStr,
                identificationPhotoFlow));

        // Closes the loading view on completion; this method never shows one itself.
        AuthRetrofitUtil.getService().addLiveDetectData(request)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep response) {

                        // Success requires both a non-null response and code "200", and the
                        // callback then receives an empty string. Anything else reports code -1
                        // with the server's message, or a default if it is empty.
                        if (response != null && "200".equals(response.getResultcode())) {
                            abCallback.onSuccess("");
                        } else {
                            String result = "您现在的样子和身份证相差加到,没有通过检测";
                            if (response != null && !TextUtils.isEmpty(response.getResultcontent())) {
                                result = response.getResultcontent();
                            }
                            abCallback.onError(-1, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures report a fixed message rather than the exception
                        // text.
                        super.onError(e);
                        abCallback.onError(-1, "服务器异常,请联系管理员(510)");
                    }
                });

    }

    /**
     * 活体认证
     */
    public void realNameReq(String name,String certNo,File idCardFrontFile, File avatar, List<File> bgAvatar, AbCallback<RealNameRep> abCallback) {
        // Builds a multipart map: the text fields come from RealNameAuthReq through convert, and
        // each non-null file is added under its part name. Every liveness file is added under the
        // same "liveDetectImgFiles" name through Utils.addParameter.
        mRootView.showLoading();

        HashMap<String, RequestBody> realNameHashMap = new HashMap<>();
        RealNameAuthReq realNameAuthReq = new RealNameAuthReq(name, SysPar.userInfo.getSm_ui_ID(), certNo);
        convert(realNameHashMap, realNameAuthReq);

        if (idCardFrontFile != null) {
            Utils.addParameter(realNameHashMap, "idCardFrontImgFile", idCardFrontFile);
        }

        if (avatar != null) {
            Utils.addParameter(realNameHashMap, "bgAvatarImgFile", avatar);
        }
        if(bgAvatar!=null && bgAvatar.size()>0){
            for(File file:bgAvatar){
                Utils.addParameter(realNameHashMap, "liveDetectImgFiles", file);
            }
        }

        AuthRetrofitUtil.getService().realNameAuth(realNameHashMap)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void call(ResponseBody response) {
                        try {
                            // The body is read as raw text and parsed by hand, so malformed JSON
                            // lands in the catch below instead of the observer's onError. string()
                            // consumes the body, so it can be read only once.
                            String bodyToString = response.string();
                            Timber.i(bodyToString);
                            BaseRep<RealNameRep> rep = new Gson().fromJson(bodyToString, new TypeToken<BaseRep<RealNameRep>>() {
                            }.getType());
                            // A null result or a non-200 code both go to onError with code -1,
                            // carrying the server message when there is one.
                            if (rep == null || !"200".equals(rep.getResultcode())) {

                                abCallback.onError(-1, rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "服务器处理失败" : rep.getResultcontent());
                            } else {
                                abCallback.onSuccess(rep.getData());
                            }
                        } catch (Exception e) {
                            abCallback.onError(-1, "服务器返回错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This observer does not call super.onError, unlike the others in this
                        // class.
                        abCallback.onError(-1, "服务器异常(511)");
                    }
                });
    }

    /**
     * Serialises the request to a JSON tree and adds each top-level field as a string part. Gson
     * omits null fields by default, so they never reach the map. A nested object or array makes
     * getAsString throw, which stops adding the remaining keys; the exception is only logged.
     */
    private void convert(HashMap<String, RequestBody> realNameHashMap, RealNameAuthReq realNameAuthReq) {
        try {
            JsonObject jsonObject = new Gson().toJsonTree(realNameAuthReq).getAsJsonObject();

            Set<String> sets = jsonObject.keySet();
            if (sets != null && sets.size() > 0) {
                for (String key : sets) {
                    Utils.addParameter(realNameHashMap, key, jsonObject.get(key).getAsString());
                }
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }


    ///身份证识别-----------------------------***start
    public void recIDCard(Context ctx, final String idCardSide, String absolutePath, final AbCallback abCallback) {
        Timber.i("charge ID card" + idCardSide);
        // 身份证识别参数设置
        IDCardParams param = new IDCardParams();

        String filePath = absolutePath;
        param.setImageFile(new File(filePath));

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像参数压缩质量0-100
        param.setImageQuality(100);

        // 调用身份证识别服务
        OCR.getInstance(ctx).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // 调用成功，返回IDCardResult对象
                Timber.i(String.valueOf(result));

                // A null result produces neither a callback nor a toast.
                if (result != null) {

                    try {
                        handleResult(result, idCardSide, abCallback);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                abCallback.onError(idCardSide);
                String msg = "back".equals(idCardSide) ? "国徽面,识别出错,请重新选择" : "头像面,识别出错,请重新选择";
                mRootView.toast2(msg);
                Timber.i("识别出错,请查看log错误代码 onError: " + error.getMessage());
            }
        });
    }

    /**
     * Validates OCR fields; on failure it only shows toast2 and never calls abCallback. The back
     * side always needs the sign and expiry dates, and needs the issue authority only when the
     * config flag is true. For example, with the flag false, dates present and authority empty,
     * the result is accepted. The front side always needs name and ID number. The other fields are
     * checked only when the flag is true.
     */
    private void handleResult(IDCardResult result, String IdCardSide, AbCallback abCallback) {

        // 是否需要检查 全面的身份证信息
        boolean needCompleteIDCardInfo = AppConfig.defaultCfg.realNameCfg.isNeedCompleteIDCardInfo();

        if ("back".equals(IdCardSide)) {
            // The SDK returns field objects, so toString gives the recognised text; a missing
            // field becomes "" so the empty checks treat it as unrecognised.
            String signDate = result.getSignDate() != null ? result.getSignDate().toString() : "";
            String expiryDate = result.getExpiryDate() != null ? result.getExpiryDate().toString() : "";
            String issueAuthority = result.getIssueAuthority() != null ? result.getIssueAuthority().toString() : "";

            //只有为真时，才判断
            boolean isRealPic = !needCompleteIDCardInfo || !TextUtils.isEmpty(issueAuthority);
            if (TextUtils.isEmpty(signDate)
                    || TextUtils.isEmpty(expiryDate)
                    || !isRealPic
                    ) {
                mRootView.toast2("国徽面,识别出错,请重新选择");
            } else {
                abCallback.onSuccess(result);
            }

        } else {
            String name = result.getName() != null ? result.getName().toString() : "";
            String gender = result.getGender() != null ? result.getGender().toString() : "";
            String ethnic = result.getEthnic() != null ? result.getEthnic().toString() : "";
            String idNumber = result.getIdNumber() != null ? result.getIdNumber().toString() : "";
            String address = result.getAddress() != null ? result.getAddress().toString() : "";
            String nationality = result.getEthnic() != null ? result.getEthnic().toString() : "";
            String birthday = result.getBirthday() != null ? result.getBirthday().toString() : "";
            // Image status is already a String, so no toString is needed.
            String imageStatus = result.getImageStatus() != null ? result.getImageStatus() : "";

            //只有为真时，才判断
            boolean isRealPic = !needCompleteIDCardInfo

                    || !(TextUtils.isEmpty(gender)
                    || TextUtils.isEmpty(ethnic)
                    || TextUtils.isEmpty(address)
                    || TextUtils.isEmpty(nationality)
                    || TextUtils.isEmpty(birthday)
                    || TextUtils.isEmpty(imageStatus)
            );

            if (TextUtils.isEmpty(name)

                    || !isRealPic

                    || TextUtils.isEmpty(idNumber)
                    ) {
                mRootView.toast2("头像面,识别出错,请重新选择");
            } else {
                abCallback.onSuccess(result);
            }
        }
    }
///身份证识别-----------------------------***end

    /**
     * 获取图片
     */
    public void getImg(String path, AbCallback<Bitmap> abCallback) {

        try {
            getImg(new URL(path), abCallback);
        } catch (IOException e) {
            abCallback.onError();
        }
    }

    /**
     * The file is opened on the calling thread, so a missing file reports onError right away,
     * before any pool work.
     */
    public void getImg(File file, AbCallback<Bitmap> abCallback) {
        try {
            getImg(new FileInputStream(file), abCallback);
        } catch (FileNotFoundException e) {
            abCallback.onError();
        }
    }

    /**
     * Opens the URL and decodes it on a pool thread, so both callback paths run off the main
     * thread. A stream that does not decode to an image gives onError.
     */
    private void getImg(final URL url, final AbCallback<Bitmap> abCallback) {
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream = null;

                    inputStream = url.openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    if (bitmap != null) {
                        abCallback.onSuccess(bitmap);
                    } else {
                        abCallback.onError();
                    }
                    inputStream.close();
                } catch (IOException e) {
                    Timber.tag(TAG).e(e);
                    abCallback.onError();
                }
            }
        });
    }

    /**
     * Decodes the already-opened stream on a pool thread and closes it after the callback returns.
     */
    private void getImg(final InputStream inputStream, final AbCallback<Bitmap> abCallback) {

        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        abCallback.onSuccess(bitmap);
                    } else {
                        abCallback.onError();
                    }
                    inputStream.close();
                } catch (IOException e) {
                    Timber.tag(TAG).e(e);
                    abCallback.onError();
                }

            }
        });
    }

    /**
     * 对比图片(异步处理)
     *
     * @param srcBase64
     * @param bitmapTarget
     */
    public synchronized void compareImg(String srcBase64, final Bitmap bitmapTarget, final AbCallback<Double> abCallback) {

        if (bitmapTarget == null) {
            return;
        }
        mRootView.showLoading();
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String bitmapSrcBase64 = srcBase64;
                    String bitmapTargetBase64 = convert2Base64(bitmapTarget);

                    double score = 0d;
                    String access_token = AuthService.getAuth();
                    if (!TextUtils.isEmpty(access_token)) {
                        List<BaiduFaceCmpReq> requestBodys = new ArrayList<>();
                        requestBodys.add(new BaiduFaceCmpReq(bitmapSrcBase64, "LIVE"));
                        requestBodys.add(new BaiduFaceCmpReq(bitmapTargetBase64, "LIVE"));

                        String match = FaceMatch.faceMatch(access_token, requestBodys);
                        BaiduFaceCmpRep faceCmpRep = GsonUtils.fromJson(match, BaiduFaceCmpRep.class);

                        BaiduFaceCmpRep.ResultBean result = faceCmpRep.getResult();
                        if (result != null) {
                            score = result.getScore();
                            abCallback.onSuccess(score);
                            return;
                        }
                    }

                    abCallback.onError();
                } catch (Exception e) {
                    abCallback.onError();
                }
                finally {
                    mRootView.closeLoading();
                }
            }
        });

    }

    /**
     * 对比图片(异步处理)
     *
     * @param bitmapSrc
     * @param bitmapTarget
     */
    public synchronized void compareImg(final Bitmap bitmapSrc, final Bitmap bitmapTarget, final AbCallback<Double> abCallback) {

        if (bitmapSrc == null || bitmapTarget == null) {
            return;
        }
        mRootView.showLoading();
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String bitmapSrcBase64 = convert2Base64(bitmapSrc);
                    String bitmapTargetBase64 = convert2Base64(bitmapTarget);

                    double score = 0d;
                    String access_token = AuthService.getAuth();
                    if (!TextUtils.isEmpty(access_token)) {
                        List<BaiduFaceCmpReq> requestBodys = new ArrayList<>();
                        requestBodys.add(new BaiduFaceCmpReq(bitmapSrcBase64, "CERT"));
                        requestBodys.add(new BaiduFaceCmpReq(bitmapTargetBase64, "LIVE"));

                        String match = FaceMatch.faceMatch(access_token, requestBodys);
                        BaiduFaceCmpRep faceCmpRep = GsonUtils.fromJson(match, BaiduFaceCmpRep.class);

                        BaiduFaceCmpRep.ResultBean resultBean = faceCmpRep.getResult();
                        if (resultBean != null) {
                            score = resultBean.getScore();

                            abCallback.onSuccess(score);
                            return;
                        }
                    }

                    abCallback.onError();
                } catch (Exception e) {
                    abCallback.onError();
                }
                finally {

                    mRootView.closeLoading();
                }
            }
        });

    }

    /**
     * PNG is lossless, so Android ignores the quality value of 100. Base64.DEFAULT inserts line
     * breaks into the encoded output.
     */
    private String convert2Base64(Bitmap bitmapTarget) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmapTarget.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        return Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
    }
}
