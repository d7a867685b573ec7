/*
 * Stand-in for the Baidu Face SDK (com.baidu.idl.face.platform; not served here): what a liveness
 * run reports after each frame: the state, its prompt text and, with OK, the best images (base64
 * JPEG by name, "bestImage0" first).
 */
package com.baidu.idl.face.platform;

import java.util.HashMap;

public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
