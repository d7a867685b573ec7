/*
 * Stand-in for the Baidu Face SDK (com.baidu.idl.face.platform.FaceSDKManager; not served here).
 * The real SDK checks its license file and runs native face detection on each preview frame. This
 * one detects nothing: its liveness run reports per its caller's configuration. Each frame it is
 * given completes the action asked for before it, so the run reports, frame by frame, the prompt
 * of each configured action in order (Liveness_Eye "眨眨眼", ...) and then OK ("活体检测成功")
 * with the last frame's brightness as a JPEG, base64, under "bestImage0". A run with no frames reports nothing.
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** The real SDK loads the license file from the assets here; the stand-in has none to check. */
    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new Liveness();
    }

    private static final class Liveness implements ILivenessStrategy {
        private final List<LivenessTypeEnum> actions = new ArrayList<>();
        private Rect previewRect;
        private ILivenessStrategyCallback callback;
        private int next;
        private boolean done;

        @Override
        public void setLivenessStrategyConfig(List<LivenessTypeEnum> actions, Rect previewRect, Rect detectRect,
                                              ILivenessStrategyCallback callback) {
            this.actions.clear();
            this.actions.addAll(actions);
            this.previewRect = previewRect;
            this.callback = callback;
            reset();
        }

        @Override
        public void livenessStrategy(byte[] imageData) {
            if (done || callback == null || imageData == null) {
                return;
            }
            if (next < actions.size()) {
                LivenessTypeEnum action = actions.get(next++);
                callback.onLivenessCompletion(action.prompt, action.tip, null);
                return;
            }
            done = true;
            HashMap<String, String> images = new HashMap<>();
            images.put("bestImage0", jpegBase64(imageData));
            callback.onLivenessCompletion(FaceStatusEnum.OK, "活体检测成功", images);
        }

        @Override
        public void reset() {
            next = 0;
            done = false;
        }

        /** The stand-in plays no prompt sounds, so there is nothing to mute. */
        @Override
        public void setLivenessStrategySoundEnable(boolean enabled) {
        }

        /** The frame's brightness (the NV21 Y plane) as a grey JPEG, base64. */
        private String jpegBase64(byte[] nv21) {
            int w = previewRect.width(), h = previewRect.height();
            int[] pixels = new int[w * h];
            for (int i = 0; i < pixels.length && i < nv21.length; i++) {
                int y = nv21[i] & 0xff;
                pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
