/*
 * Parses a JSON customer-service record and saves it into the local contact database on a
 * background thread, tagged with the current user's address-list id.
 */
package com.qk.contact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evlevia.sosjj.common.SysPar;
import com.google.gson.Gson;
import com.qk.common.utils.Utils;
import com.qk.contact.db.ContactDbUtil;
import com.qk.contact.http.CustomerServiceStaff;

import timber.log.Timber;

/**
 * 商家客服：聊天页按类名调用，把网页带来的客服信息（Name、HeadPortrait、MailListid ...）存进通讯录库
 */
public class FriendPresenter {

    public FriendPresenter() {
    }

    public void saveInfo(final Context context, String cssInfo) {
        // Nothing is saved without JSON or a logged-in user, because the owner id comes from
        // SysPar.userInfo.
        if (TextUtils.isEmpty(cssInfo) || SysPar.userInfo == null) return;
        final CustomerServiceStaff css = new Gson().fromJson(cssInfo, CustomerServiceStaff.class);
        // A record without a MailListid is dropped before any database work.
        if (css == null || TextUtils.isEmpty(css.getMailListid())) return;
        css.setOwnerTxlId(SysPar.userInfo.getTxl_ID());
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The database write runs on the shared thread pool; any failure is only
                    // logged, so the caller never learns whether the record was saved.
                    ContactDbUtil.getContactDb(context).contactDao().updateOrAddCss(css);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
    }
}
