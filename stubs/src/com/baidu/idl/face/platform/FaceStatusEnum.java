/*
 * Stand-in for the Baidu Face SDK (com.baidu.idl.face.platform; not served here): the states a
 * liveness run reports to its ILivenessStrategyCallback.
 */
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Liveness_Eye,
    Liveness_HeadLeft,
    Liveness_HeadRight,
    Error_Timeout,
    Error_DetectTimeout,
    Error_LivenessTimeout
}
