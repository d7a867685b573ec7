/*
 * Stand-in for the BGA photo picker's image loader API
 * (cn.bingoogolapple.photopicker.imageloader): holds the loader the picker uses. The app only
 * installs one (MsgApplication); the picker screens are not part of this stand-in.
 */
package cn.bingoogolapple.photopicker.imageloader;

public class BGAImage {

    private static BGAImageLoader sImageLoader;

    private BGAImage() {
    }

    public static void setImageLoader(BGAImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }
}
