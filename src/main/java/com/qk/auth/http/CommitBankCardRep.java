/*
 * Plain holder for two server values, corp_serno and sms_send_no, the same pair that
 * CommitValidateCodeReq sends back with an SMS code.
 */
package com.qk.auth.http;

public class CommitBankCardRep {
    private String corp_serno;
    private String sms_send_no;

    public String getSms_send_no() {
        return sms_send_no;
    }

    public void setSms_send_no(String sms_send_no) {
        this.sms_send_no = sms_send_no;
    }

    public String getCorp_serno() {
        return corp_serno;
    }

    public void setCorp_serno(String corp_serno) {
        this.corp_serno = corp_serno;
    }
}
