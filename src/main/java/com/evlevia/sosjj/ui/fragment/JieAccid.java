/*
 * Response model for the alarm-receiver account lookup: CommonResult plus one data object holding
 * the call code and the IM account.
 */
package com.evlevia.sosjj.ui.fragment;

import com.evlevia.sosjj.model.CommonResult;

/**
 * 接警人的账号(ProAlarm/SelectJieAccid)
 */
public class JieAccid extends CommonResult {
    /**
     * Stays null when the response has no data object, so getData can return null.
     */
    private sos_JieAccid data;

    public sos_JieAccid getData() {
        return data;
    }

    public void setData(sos_JieAccid data) {
        this.data = data;
    }

    public static class sos_JieAccid {
        //音视频呼叫的编号
        private String sos_pr_Code;
        //云信账号
        private String sos_pr_ImAccid;

        public String getSos_pr_Code() { return sos_pr_Code; }
        public void setSos_pr_Code(String sos_pr_Code) { this.sos_pr_Code = sos_pr_Code; }
        public String getSos_pr_ImAccid() { return sos_pr_ImAccid; }
        public void setSos_pr_ImAccid(String sos_pr_ImAccid) { this.sos_pr_ImAccid = sos_pr_ImAccid; }
    }
}
