/*
 * Stand-in for the BGA photo picker's image loader API
 * (cn.bingoogolapple.photopicker.imageloader): the base class an app extends to load the
 * picker's images with its own library (this app: Glide, in MsgApplication).
 */
package cn.bingoogolapple.photopicker.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public abstract class BGAImageLoader {

    /** Turns a plain file path into a "file://" URI; URLs and URIs (with a scheme) stay as they are. */
    protected String getPath(String path) {
        if (path == null) {
            path = "";
        }
        if (!path.contains("://")) {
            path = "file://" + path;
        }
        return path;
    }

    public abstract void display(ImageView imageView, String path, int loadingResId, int failResId,
                                 int width, int height, DisplayDelegate delegate);

    public abstract void download(String path, DownloadDelegate delegate);

    public abstract void pause(Activity activity);

    public abstract void resume(Activity activity);

    public interface DisplayDelegate {
        void onSuccess(View view, String path);
    }

    public interface DownloadDelegate {
        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }
}
