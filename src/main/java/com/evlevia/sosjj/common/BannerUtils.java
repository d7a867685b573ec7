/*
 * Builds the clickable image pages for an ezy BannerView from AppPictureCfgRep picture
 * configurations. The factory's create method is called for each banner position. It loads the
 * item's image with Glide and attaches a click handler that reads the global login and city state
 * from SysPar. Depending on that state, the handler routes through ARouter to a web view page or a
 * city chooser, or only shows a toast. BannerItem is a separate image and title holder whose
 * toString yields its title.
 */
package com.evlevia.sosjj.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qk.cfg.http.AppPictureCfgRep;
import com.qk.common.R;

import es.dmoral.toasty.Toasty;

import ezy.ui.view.BannerView;

public class BannerUtils {
    /**
     * Plain holder pairing an image reference with a title; toString returns the title as is, so
     * it is null when no title was set.
     */
    public static class BannerItem {
        public String image;
        public String title;

        @Override
        public String toString() {
            return title;
        }
    }


    public static class BannerViewFactory implements BannerView.ViewFactory<AppPictureCfgRep> {
        @Override
        public View create(final AppPictureCfgRep item, int position, ViewGroup container) {
            ImageView imageView = new ImageView(container.getContext());
            // Images are cached on disk as the fetched source data, a failed load shows the
            // launcher icon, and the picture is center-cropped to fill the view.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.cm_ic_launcher)
                    .centerCrop();
            // Glide is bound to the application context rather than the container's, so the
            // request is not tied to the hosting screen's lifecycle.
            Glide.with(container.getContext().getApplicationContext()).load(item.getImgUrl()).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sos_sp_Link = item.getSos_sp_Link();
                    String text = item.getText();
                    // A click does nothing unless both the link and the label text are non-empty;
                    // the label then picks the action, and any label other than the two matched
                    // below is ignored.
                    if (!TextUtils.isEmpty(sos_sp_Link) && !TextUtils.isEmpty(text)) {
                        switch (text) {
                            case "商家入驻":
                                // The first label needs a logged-in user and a chosen city; with
                                // no city the user is sent to the city chooser and a toast is
                                // shown, and the return skips opening the web page.
                                if (SysPar.userInfo != null) {
                                    if (SysPar.cityBean == null) {
                                        ARouter.getInstance().build("/sosjj/ChooseCityActivity").navigation();
                                        Toasty.info(container.getContext(), "您还未选择城市").show();
                                        return;
                                    }
                                    // The args query string carries the user id from
                                    // SysPar.sm_ui_ID, the city's province and area ids and a
                                    // platform marker, for example
                                    // uid=7&provinceID=3&cityID=12&end=android.
                                    ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                            .withString("baseUrl", sos_sp_Link)
                                            .withBoolean("hasHeader", false)
                                            .withString("title", "商家入驻")
                                            .withString("args", "uid=" + SysPar.sm_ui_ID + "&provinceID=" + SysPar.cityBean.getSm_af_AreaPid() + "&cityID=" + SysPar.cityBean.getSm_af_AreaID() + "&end=android")
                                            .navigation();
                                } else {
                                    // 未登录
                                    Toasty.info(container.getContext(), "请先登录").show();
                                }
                                break;
                            case "合伙人":
                                // The second label needs only a logged-in user and passes the id
                                // read from SysPar.userInfo, giving args such as uid=7; no city is
                                // required here.
                                if (SysPar.userInfo != null) {
                                    ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                            .withString("baseUrl", sos_sp_Link)
                                            .withBoolean("hasHeader", false)
                                            .withString("title", "合伙人申请")
                                            .withString("args", "uid=" + SysPar.userInfo.getSm_ui_ID())
                                            .navigation();
                                } else {
                                    // 未登录
                                    Toasty.info(container.getContext(), "请先登录").show();
                                }
                                break;
                        }
                    }
                }
            });
            return imageView;
        }
    }
}
