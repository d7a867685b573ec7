/*
 * Holds one audio/video status tip text returned by the status-tip query.
 */
package com.evlevia.sosjj.model;

/**
 * 音视频状态提示
 */
public class AVStatusMsgRep {
    private String sos_st_TipContent;

    public String getSos_st_TipContent() {
        return sos_st_TipContent;
    }

    public void setSos_st_TipContent(String sos_st_TipContent) {
        this.sos_st_TipContent = sos_st_TipContent;
    }
}
