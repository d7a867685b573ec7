/*
 * Startup hook for this module, run when the host calls onCreate with its BaseApplication. It
 * takes the shared context and initializes the call kit in a util class by reflection. It then
 * installs a Glide-backed image loader for the photo picker. That loader turns picker requests
 * into Glide loads: display fills a view with placeholder, error image and fixed size, download
 * hands a bitmap to a delegate, and pause and resume follow an activity.
 */
package com.qk.chat.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;
import cn.bingoogolapple.photopicker.imageloader.BGAImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qk.common.base.BaseApplication;
import com.qk.common.router.IComponentApplication;
import com.qk.common.utils.Utils;

import java.lang.reflect.Method;

public class MsgApplication extends MultiDexApplication implements IComponentApplication {

    private Context mContext;

    @Override
    public void onCreate(BaseApplication application) {
        // Uses the context from Utils rather than this object or the application argument; the
        // call kit is initialized with it.
        mContext = Utils.getContext();

        // Reflection failures are printed and startup continues, so the loader below is installed
        // either way.
        try {
            Class clazz = Class.forName("com.qk.chat.util.NimUtil");
            Method initMethod = clazz.getMethod("initAVChatKit", Context.class);
            Object object = clazz.newInstance();
            initMethod.invoke(object, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BGAImage.setImageLoader(new BGAGlideImageLoader4());
    }

    class BGAGlideImageLoader4 extends BGAImageLoader {

        @Override
        public void display(final ImageView imageView, String imgPath, @DrawableRes int loadingResId, @DrawableRes int failResId, final int width, final int height, final DisplayDelegate delegate) {
            // The path from getPath is both loaded and reported to the delegate, so callers learn
            // the path actually used.
            final String finalPath = getPath(imgPath);
            Glide.with(Utils.getContext())
                    .load(finalPath)
                    .placeholder(loadingResId)
                    .error(failResId)
                    .override(width, height)
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (delegate != null) {
                                delegate.onSuccess(imageView, finalPath);
                            }
                            // Returning false lets Glide still place the drawable into the view;
                            // the delegate is only notified.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Failure is not passed to the delegate; returning false lets Glide
                            // show failResId.
                            return false;
                        }

                    })
                    .into(imageView);
        }

        @Override
        public void download(final String url, final DownloadDelegate delegate) {
            final String finalPath = getPath(url);
            Glide.with(Utils.getContext())
                    .asBitmap().load(finalPath).into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (delegate != null) {
                        delegate.onSuccess(finalPath, resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (delegate != null) {
                        delegate.onFailed(finalPath);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // A clear after a success also calls onFailed, so one download can report
                    // onSuccess and later onFailed for the same path.
                    if (delegate != null) {
                        delegate.onFailed(finalPath);
                    }
                }
            });
        }

        @Override
        public void pause(Activity activity) {
            Glide.with(activity).pauseRequests();
        }

        @Override
        public void resume(Activity activity) {
            // Resumes this activity's requests and those of its child request managers, which is
            // wider than the pauseRequests call above.
            Glide.with(activity).resumeRequestsRecursive();
        }
    }

    @Override
    public Application getAppliaction() {
        // Returns this module instance, not the BaseApplication passed to onCreate.
        return MsgApplication.this;
    }
}
