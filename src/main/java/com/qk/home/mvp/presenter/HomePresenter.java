/*
 * Wraps the app's home-screen network calls and turns each RxJava response into an AbCallback
 * success or error, running each request on the io scheduler and handling its result on the
 * Android main thread. Most handlers treat result code "200" as success; on failure they pass on
 * the server's resultcontent when it is non-empty, else a fixed fallback message. The main chain
 * is chooseShop → loginSaasMerchant → getShopListByHlyToken (hlyLoginSaas, then getShopList) →
 * switchMerchantRec, which runs changeOrganize and then socketLoginInfo for each shop, one at a
 * time. State is shared through static SysPar fields: merchantMap keyed by systemType,
 * socketTypeMap, shopMerchant, choosedMerchant and the sockets registered by addSockets. Loading
 * indicators go through mRootView, except in the three methods that take a BaseView argument.
 */
package com.qk.home.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evlevia.sosjj.common.MerchantInfo;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.OSSBaseReq;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.FoodMgAuthRep;
import com.qk.common.http.GetSysMsgRep;
import com.qk.common.http.GetSysMsgReq;
import com.qk.common.http.HlyApiService;
import com.qk.common.http.HlyPlatInfoRep;
import com.qk.common.http.HlyRetrofitUtil;
import com.qk.common.http.MerchantManageAuthReq;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.ShoppingMgLoginReq;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IModel;
import com.qk.home.http.ChangeOrganizeReq;
import com.qk.home.http.CommunityLoginRep;
import com.qk.home.http.CommunityLoginReq;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.home.http.GetManagerRelOrganizeReq;
import com.qk.home.http.HlyLoginSaasRep;
import com.qk.home.http.HlyLoginSaasReq;
import com.qk.home.http.SaasApiService;
import com.qk.home.http.SaasRetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class HomePresenter extends BasePresenter<IModel, BaseView> {
    /**
     * Passes no view to BasePresenter; only getHlyPlatInfo and the three methods that take an
     * explicit BaseView argument do not use mRootView.
     */
    public HomePresenter() {
    }

    public HomePresenter(BaseView iView) {
        super(iView);
    }

    /**
     * Fetches platform info with no loading indicator. The callback fires only when the code is
     * "200" and data is non-null; on any other response, or on a network error, it is never called
     * and only SimpleObserver's own onError runs.
     */
    public void getHlyPlatInfo(AbCallback<HlyPlatInfoRep> abCallback) {
        HlyRetrofitUtil.getService().hlyPlatInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<HlyPlatInfoRep>>() {
                    @Override
                    public void call(BaseRep<HlyPlatInfoRep> hlyPlatInfoRepBaseRep) {
                        if(hlyPlatInfoRepBaseRep != null && "200".equals(hlyPlatInfoRepBaseRep.getResultcode()) && hlyPlatInfoRepBaseRep.getData() != null) {
                            abCallback.onSuccess(hlyPlatInfoRepBaseRep.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Logs into community management with a username and password. The given view shows loading at
     * once, and doFinally closes it when the request ends, whether it succeeded, failed or was
     * disposed.
     */
    public void loginCommunityManage(BaseView baseView, String username, String pwd, AbCallback<CommunityLoginRep> callback) {
        baseView.showLoading();
        SaasRetrofitUtil.getService().loginCommunityManage(new CommunityLoginReq(username, pwd)).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                baseView.closeLoading();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<CommunityLoginRep>>() {
                    @Override
                    public void call(BaseRep<CommunityLoginRep> rep) {
                        // A null response falls to the else branch, where the null check keeps
                        // getResultcontent from being read on null. On success, data is passed on
                        // unchecked, so onSuccess may receive null.
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            callback.onSuccess(rep.getData());
                        } else {
                            callback.onError(rep != null && !TextUtils.isEmpty(rep.getResultcontent()) ? rep.getResultcontent() : "未知错误,请联系管理员");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures, with no response at all, always get the fixed
                        // fallback text, not the exception's message.
                        callback.onError("未知错误,请联系管理员");
                    }
                });
    }

    /**
     * Same shape as loginCommunityManage but sent to the Hly service, with the auth request's
     * second argument fixed to "1". manageAuth is the general form: it takes that value as
     * systemType and returns the data as raw JSON.
     */
    public void foodManageAuth(BaseView baseView, String hlyToken, AbCallback<FoodMgAuthRep> abCallback) {
        baseView.showLoading();
        HlyRetrofitUtil.getService().foodManageAuth(new MerchantManageAuthReq(hlyToken, "1"))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        baseView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<FoodMgAuthRep>>() {
                    @Override
                    public void call(BaseRep<FoodMgAuthRep> foodMgAuthRepBaseRep) {
                        if(foodMgAuthRepBaseRep != null && "200".equals(foodMgAuthRepBaseRep.getResultcode())) {
                            abCallback.onSuccess(foodMgAuthRepBaseRep.getData());
                        } else {
                            abCallback.onError(foodMgAuthRepBaseRep != null && !TextUtils.isEmpty(foodMgAuthRepBaseRep.getResultcontent()) ? foodMgAuthRepBaseRep.getResultcontent() : "未知错误,请联系管理员");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        abCallback.onError("未知错误,请联系管理员");
                    }
                });
    }

    /**
     * Returns the data as an untyped JsonElement and leaves parsing to the caller. Error handling
     * matches foodManageAuth.
     */
    public void manageAuth(BaseView baseView, String hlyToken, String systemType, AbCallback<JsonElement> abCallback) {
        baseView.showLoading();
        HlyRetrofitUtil.getService().manageAuth(new MerchantManageAuthReq(hlyToken, systemType))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        baseView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<JsonElement>>() {
                    @Override
                    public void call(BaseRep<JsonElement> foodMgAuthRepBaseRep) {
                        if(foodMgAuthRepBaseRep != null && "200".equals(foodMgAuthRepBaseRep.getResultcode())) {
                            abCallback.onSuccess(foodMgAuthRepBaseRep.getData());
                        } else {
                            abCallback.onError(foodMgAuthRepBaseRep != null && !TextUtils.isEmpty(foodMgAuthRepBaseRep.getResultcontent()) ? foodMgAuthRepBaseRep.getResultcontent() : "未知错误,请联系管理员");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        abCallback.onError("未知错误,请联系管理员");
                    }
                });
    }

    /**
     * First stage of the SaaS login. It exchanges the Hly token for a SaaS token, stores that
     * token in SysPar.merchantMap under systemType, then fetches the shop list with it. Errors
     * from either stage reach methodCallback. An empty list arrives through getShopList's
     * onError(-1, ...).
     */
    public void getShopListByHlyToken(boolean noParamShowNetTip, String hlyToken, String systemType, String saasType, AbCallback<List<GetManagerOrganizeRep>> methodCallback) {
        hlyLoginSaas(noParamShowNetTip, hlyToken, new AbCallback<HlyLoginSaasRep>() {
            @Override
            public void onSuccess(HlyLoginSaasRep hlyLoginSaasRep) {
                // Updates the entry in place when one exists, so the same MerchantInfo instance
                // stays in the map. Otherwise a new one is created and put under systemType.
                MerchantInfo merchantInfo = SysPar.merchantMap.get(systemType);
                if(merchantInfo == null) {
                    merchantInfo = new MerchantInfo(systemType, saasType, hlyLoginSaasRep.Token);
                    SysPar.merchantMap.put(systemType, merchantInfo);
                } else {
                    merchantInfo.setInfo(systemType, saasType, hlyLoginSaasRep.Token);
                }
                // getShopList runs only after merchantMap has been updated, so loginSaasMerchant
                // can later find merchantInfo for this systemType.
                getShopList(noParamShowNetTip, hlyLoginSaasRep.getToken(), saasType, methodCallback);
            }

            @Override
            public void onError(String message) {
                methodCallback.onError(message);
            }
        });
    }

    /**
     * noParamShowNetTip true skips showLoading, but doFinally still calls closeLoading whichever
     * way the flag is set.
     */
    private void hlyLoginSaas(boolean noParamShowNetTip, String hlyToken, AbCallback<HlyLoginSaasRep> callback) {
        if(!noParamShowNetTip) {
            mRootView.showLoading();
        }
        SaasRetrofitUtil.getService().hlyLoginSaas(new HlyLoginSaasReq(hlyToken))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<HlyLoginSaasRep>>() {
                    @Override
                    public void call(BaseRep<HlyLoginSaasRep> hlyLoginSaasRepBaseRep) {
                        // Requires non-null data, because getShopListByHlyToken reads the token
                        // from it straight away.
                        if(hlyLoginSaasRepBaseRep != null && "200".equals(hlyLoginSaasRepBaseRep.getResultcode()) && hlyLoginSaasRepBaseRep.getData() != null) {
                            callback.onSuccess(hlyLoginSaasRepBaseRep.getData());
                        } else {
                            callback.onError(hlyLoginSaasRepBaseRep != null && !TextUtils.isEmpty(hlyLoginSaasRepBaseRep.getResultcontent()) ? hlyLoginSaasRepBaseRep.getResultcontent() : "登录saas失败,请联系管理员");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs SimpleObserver's onError first, then reports the fixed SaaS-login
                        // failure text to the caller.
                        super.onError(e);
                        callback.onError("登录saas失败,请联系管理员");
                    }
                });
    }

    /**
     * Loads the organizations linked to this SaaS token and saasType. It follows the same loading
     * rule as hlyLoginSaas.
     */
    private void getShopList(boolean noParamShowNetTip, String saasToken, String saasType, AbCallback<List<GetManagerOrganizeRep>> methodCallback) {
        if(!noParamShowNetTip) {
            mRootView.showLoading();
        }
        SaasRetrofitUtil.getService().getShopList(new GetManagerRelOrganizeReq(saasToken, saasType))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<GetManagerOrganizeRep>>>() {
                    @Override
                    public void call(BaseRep<List<GetManagerOrganizeRep>> listBaseRep) {
                        if(listBaseRep != null && "200".equals(listBaseRep.getResultcode()) && listBaseRep.getData() != null) {
                            // An empty list is reported through the two-argument onError with code
                            // -1, so every success carries at least one organization.
                            // switchMerchantRec relies on this when it reads index 0.
                            if(listBaseRep.getData().size() > 0) {
                                methodCallback.onSuccess(listBaseRep.getData());
                            } else {
                                methodCallback.onError(-1, "您还没有商户");
                            }
                        } else {
                            methodCallback.onError(listBaseRep != null && !TextUtils.isEmpty(listBaseRep.getResultcontent()) ? listBaseRep.getResultcontent() : "获取商户列表失败");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        methodCallback.onError("获取商户列表失败");
                    }
                });
    }

    /**
     * Switches the SaaS session to one organization, then fetches its socket login info. On
     * success the caller gets a map with keys "token" (the string returned by changeOrganize) and
     * "socketLoginInfo" (JSON text). If changeOrganize fails, socketLoginInfo is never called and
     * its error goes straight to methodCallback.
     */
    public void changeAndLoginOrganize(boolean noParamShowNetTip, String organizeId, String saasToken, AbCallback<HashMap<String, String>> methodCallback) {
        // Only forwards both outcomes to methodCallback unchanged.
        AbCallback<HashMap<String, String>> loginCallback = new AbCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {
                methodCallback.onSuccess(stringStringHashMap);
            }

            @Override
            public void onError(String message) {
                methodCallback.onError(message);
            }

        };
        changeOrganize(noParamShowNetTip, organizeId, saasToken, new AbCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The string returned by changeOrganize is the organization-scoped token that
                // socketLoginInfo sends as its Token property.
                socketLoginInfo(noParamShowNetTip, result, loginCallback);
            }

            @Override
            public void onError(String message) {
                methodCallback.onError(message);
            }

        });
    }

    private void changeOrganize(boolean noParamShowNetTip, String organizeId, String saasToken, AbCallback<String> callback) {
        if(!noParamShowNetTip) {
            mRootView.showLoading();
        }
        SaasRetrofitUtil.getService().changeOrganize(new ChangeOrganizeReq(organizeId, saasToken))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<String>>() {
                    @Override
                    public void call(BaseRep<String> stringBaseRep) {
                        // A null or empty data string counts as failure, because it becomes the
                        // token for the next request.
                        if(stringBaseRep != null && "200".equals(stringBaseRep.getResultcode()) && stringBaseRep.getData() != null && !TextUtils.isEmpty(stringBaseRep.getData())) {
                            callback.onSuccess(stringBaseRep.getData());
                        } else {
                            callback.onError(stringBaseRep != null && !TextUtils.isEmpty(stringBaseRep.getResultcontent()) ? stringBaseRep.getResultcontent() : "切换商户失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError("切换商户失败");
                    }
                });
    }

    /**
     * Logs into shopping management with a SaaS token. Before handing the element to the caller,
     * it stores the returned JSON as text in SysPar.shopMerchant. It always shows loading through
     * mRootView.
     */
    public void shoppingMgLogin(String saasToken, AbCallback<JsonElement> abCallback) {
        mRootView.showLoading();
        HlyRetrofitUtil.getService().shoppingMgLogin(new ShoppingMgLoginReq(saasToken))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<JsonElement>>() {
                    @Override
                    public void call(BaseRep<JsonElement> jsonElementBaseRep) {
                        if(jsonElementBaseRep != null && "200".equals(jsonElementBaseRep.getResultcode()) && jsonElementBaseRep.getData() != null) {
                            SysPar.shopMerchant = jsonElementBaseRep.getData().toString();
                            abCallback.onSuccess(jsonElementBaseRep.getData());
                        } else {
                            abCallback.onError(jsonElementBaseRep != null && !TextUtils.isEmpty(jsonElementBaseRep.getResultcontent()) ? jsonElementBaseRep.getResultcontent() : "获取商户信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        abCallback.onError("获取商户信息失败");
                    }
                });
    }

    /**
     * Runs the full login for one systemType: Hly token, then SaaS token, then shop list, then a
     * change-and-login on every shop in turn. The no-argument onSuccess() is called only after
     * every shop succeeds. The results are not passed back; they stay in merchantInfo's
     * organizations set.
     */
    public void loginSaasMerchant(boolean noParamShowNetTip, String hlyToken, String systemType, String saasType, AbCallback methodCallback) {
        getShopListByHlyToken(noParamShowNetTip, hlyToken, systemType, saasType, new AbCallback<List<GetManagerOrganizeRep>>() {
            @Override
            public void onSuccess(List<GetManagerOrganizeRep> getManagerOrganizeReps) {
                MerchantInfo merchantInfo = SysPar.merchantMap.get(systemType);
                // merchantInfo is normally present, since getShopListByHlyToken stored it before
                // the list was fetched. If it is missing, that is reported as a SaaS login error.
                if(merchantInfo != null) {
                    HashSet<GetManagerOrganizeRep> organizations = merchantInfo.getOrganizations();
                    // Starts the chain at index 0. The list is non-empty, because getShopList
                    // reports an empty one as an error.
                    switchMerchantRec(saasType, noParamShowNetTip, organizations, getManagerOrganizeReps, 0, merchantInfo, methodCallback);
                } else {
                    methodCallback.onError("登录Saas异常");
                }
            }

            @Override
            public void onError(String message) {
                methodCallback.onError(message);
            }

            @Override
            public void onError(int code, String message) {
                // Forwards the coded error, so the -1 empty-list case keeps its code for the
                // caller.
                methodCallback.onError(code, message);
            }
        });
    }

    // Logs into each organization in turn, one after the other, collecting them into organizations
    private void switchMerchantRec(String saasType, boolean noParamShowNetTip, HashSet<GetManagerOrganizeRep> organizations, List<GetManagerOrganizeRep> getManagerOrganizeReps, int index, MerchantInfo merchantInfo, AbCallback methodCallback) {
        // Each step calls the next only from its success callback, so the requests never overlap
        // and the first failure ends the chain. Shops added before that failure stay in
        // organizations, and the caller receives only the error message.
        GetManagerOrganizeRep organizeRep = getManagerOrganizeReps.get(index);
        changeAndLoginOrganize(noParamShowNetTip, organizeRep.Id, merchantInfo.saasToken, new AbCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> socketInfo) {
                // Writes the per-shop token, socket info and saasType onto the
                // GetManagerOrganizeRep itself, then adds it to the shared HashSet.
                String block = socketInfo.get("token");
                String socketLoginInfo = socketInfo.get("socketLoginInfo");
                organizeRep.setToken(block);
                organizeRep.setSocketLoginInfo(socketLoginInfo);
                organizeRep.setSaasType(saasType);
                organizations.add(organizeRep);
                // Example with three shops: index 0 recurses with 1, index 1 recurses with 2, and
                // at index 2 the check 3 < 3 is false, so onSuccess() is called once.
                if (index + 1 < getManagerOrganizeReps.size()) {
                    switchMerchantRec(saasType, noParamShowNetTip, organizations, getManagerOrganizeReps, index + 1, merchantInfo, methodCallback);
                } else {
                    methodCallback.onSuccess();
                }
            }

            @Override
            public void onError(String message) {
                methodCallback.onError(message);
            }
        });
    }

    /**
     * Shows a shop picker for systemType, logging in first when merchantMap holds no organizations
     * for it. It reads the Hly token from SysPar.userInfo, so a user with an Hly account must
     * already be set; saasType comes from SysPar.socketTypeMap.
     */
    public void chooseShop(String systemType, AbCallback<GetManagerOrganizeRep> abCallback) {
        String hlyToken = SysPar.userInfo.getHlyuser().getToken();
        String saasType = SysPar.socketTypeMap.get(systemType);
        if(SysPar.merchantMap.get(systemType) == null || SysPar.merchantMap.get(systemType).organizations == null
                || SysPar.merchantMap.get(systemType).organizations.size() <= 0) {
            // Only the login path registers the shops with SysPar.addSockets; the cached path
            // below reuses the stored set without registering again. On this path, errors become a
            // toast and abCallback is not called.
            loginSaasMerchant(false, hlyToken, systemType, saasType, new AbCallback() {
                @Override
                public void onSuccess() {
                    HashSet<GetManagerOrganizeRep> organizeReps = SysPar.merchantMap.get(systemType).organizations;
                    // Copies the set into a list so that the dialog and the selection handler
                    // share one fixed order. That order follows the HashSet's iteration, not the
                    // order the server returned.
                    ArrayList<GetManagerOrganizeRep> shopList = new ArrayList<>(organizeReps);
                    SysPar.addSockets(systemType, shopList);
                    showChooseDlg(shopList, abCallback);
                }

                @Override
                public void onError(String message) {
                    mRootView.toast(message);
                }

                @Override
                public void onError(int code, String message) {
                    mRootView.toast(message);
                }
            });
        } else {
            // Cached path: organizations already exist from an earlier login for this systemType,
            // so no request is made.
            HashSet<GetManagerOrganizeRep> organizeReps = SysPar.merchantMap.get(systemType).organizations;
            ArrayList<GetManagerOrganizeRep> shopList = new ArrayList<>(organizeReps);
            showChooseDlg(shopList, abCallback);
        }
    }

    /**
     * Shows a single-choice list with no item preselected (-1). The chosen shop is stored in
     * SysPar.choosedMerchant before the callback runs.
     */
    private void showChooseDlg(ArrayList<GetManagerOrganizeRep> shopList, AbCallback<GetManagerOrganizeRep> abCallback) {
        new MaterialDialog.Builder(mRootView.getActivity())
                .title("请选择商户")
                .items(shopList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes the same shopList that was given to items, so it maps back
                        // to the right object.
                        GetManagerOrganizeRep getManagerOrganizeRep = shopList.get(which);
                        SysPar.choosedMerchant = getManagerOrganizeRep;
                        abCallback.onSuccess(getManagerOrganizeRep);
                        return false;
                    }
                })
                .build()
                .show();
    }

    /**
     * Fetches the socket login info for an organization token from a service built with a fixed
     * base URL. It sends the token as a JSON object with a single Token property.
     */
    private void socketLoginInfo(boolean noParamShowNetTip, String changeOrgResult, AbCallback<HashMap<String, String>> callback) {
        if(!noParamShowNetTip) {
            mRootView.showLoading();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Token", changeOrgResult);
        RetrofitUtil.getApiService(SaasApiService.class, "http://hotel.example")
                .socketLoginInfo(jsonObject)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<JsonElement>>() {
                    @Override
                    public void call(BaseRep<JsonElement> jsonElementBaseRep) {
                        if(jsonElementBaseRep != null && "200".equals(jsonElementBaseRep.getResultcode()) && jsonElementBaseRep.getData() != null) {
                            HashMap<String, String> map = new HashMap<>();
                            // Puts the token used for this request in the result next to the
                            // response data as JSON text. This pairs each shop's token with its
                            // socket info for switchMerchantRec.
                            map.put("token", changeOrgResult);
                            map.put("socketLoginInfo", jsonElementBaseRep.getData().toString());
                            callback.onSuccess(map);
                        } else {
                            callback.onError(jsonElementBaseRep != null && !TextUtils.isEmpty(jsonElementBaseRep.getResultcontent()) ? jsonElementBaseRep.getResultcontent() : "商户登录信息获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError("商户登录信息获取失败");
                    }
                });
    }

    /**
     * Loads system messages. Unlike the other flag in this file, true here shows loading. On
     * success, data is passed on without a null check, so a null list reaches the callback
     * unchanged.
     */
    public void getSysMsgList(boolean isNeedShowLoading, GetSysMsgReq getSysMsgReq, AbCallback<List<GetSysMsgRep>> methodCallback) {
        if(isNeedShowLoading) {
            mRootView.showLoading();
        }
        RetrofitUtil.getApiService(HlyApiService.class, "http://hly.example/")
                .getSysMsg(getSysMsgReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<GetSysMsgRep>>>() {
                    @Override
                    public void call(BaseRep<List<GetSysMsgRep>> listBaseRep) {
                        if(listBaseRep != null && "200".equals(listBaseRep.getResultcode())) {
                            methodCallback.onSuccess(listBaseRep.getData());
                        } else {
                            methodCallback.onError(listBaseRep != null && !TextUtils.isEmpty(listBaseRep.getResultcontent()) ? listBaseRep.getResultcontent() : "获取系统消息失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        methodCallback.onError("获取系统消息失败,请重试");
                    }
                });
    }

    /**
     * Marks system messages as read by sending an empty OSSBaseReq. The response is ignored and no
     * caller receives the result.
     */
    public void sysMsgRead() {
        RetrofitUtil.getApiService(HlyApiService.class, "http://hly.example/")
                .sysMsgRead(new OSSBaseReq())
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
                    public void call(BaseRep baseRep) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
