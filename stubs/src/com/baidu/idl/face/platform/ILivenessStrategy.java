/*
 * Stand-in for the Baidu Face SDK (com.baidu.idl.face.platform; not served here): a liveness run
 * fed with the camera's preview frames (NV21).
 */
package com.baidu.idl.face.platform;

import android.graphics.Rect;

import java.util.List;

public interface ILivenessStrategy {
    void setLivenessStrategyConfig(List<LivenessTypeEnum> actions, Rect previewRect, Rect detectRect,
                                   ILivenessStrategyCallback callback);

    void livenessStrategy(byte[] imageData);

    void reset();

    void setLivenessStrategySoundEnable(boolean enabled);
}
