/*
 * Stand-in for the Baidu Face SDK (com.baidu.idl.face.platform; not served here): the actions a
 * liveness run asks the user for.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye(FaceStatusEnum.Liveness_Eye, "眨眨眼"),
    HeadLeft(FaceStatusEnum.Liveness_HeadLeft, "向左缓慢转头"),
    HeadRight(FaceStatusEnum.Liveness_HeadRight, "向右缓慢转头");

    final FaceStatusEnum prompt;
    final String tip;

    LivenessTypeEnum(FaceStatusEnum prompt, String tip) {
        this.prompt = prompt;
        this.tip = tip;
    }
}
