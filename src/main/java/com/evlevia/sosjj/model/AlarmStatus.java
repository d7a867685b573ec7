/*
 * Wraps the alarm-status query response as CommonResult plus a list of entries, each pairing an
 * int unread count with a status code string.
 */
package com.evlevia.sosjj.model;

import java.util.List;

/**
 * 报警状态(Alarm/SelectStatus)
 */
public class AlarmStatus extends CommonResult {
    /**
     * Stays null when the response carries no data list.
     */
    private List<sos_AlarmStatus> data;

    public List<sos_AlarmStatus> getData() {
        return data;
    }

    public void setData(List<sos_AlarmStatus> data) {
        this.data = data;
    }

    public static class sos_AlarmStatus {
        //未读消息数
        private int unreadcount;
        //报警状态 0未处理 1处理中 2已处理
        private String sm_al_Status;

        public int getUnreadcount() { return unreadcount; }
        public void setUnreadcount(int unreadcount) { this.unreadcount = unreadcount; }
        public String getSm_al_Status() { return sm_al_Status; }
        public void setSm_al_Status(String sm_al_Status) { this.sm_al_Status = sm_al_Status; }
    }
}
