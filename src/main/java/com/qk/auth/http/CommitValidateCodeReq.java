/*
 * Request body that pairs an SMS code with sms_send_no and corp_serno, the two values
 * CommitBankCardRep holds. The operating user id is kept on OSSBaseReq.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class CommitValidateCodeReq extends OSSBaseReq{
    /**
     * The argument order is send number, corp serial, code, user id. All four are plain strings,
     * so swapping two of them is not caught at compile time.
     */
    public CommitValidateCodeReq(String smsSendNo, String corpSerNo, String smsScode,String operateUserId) {
        this.sms_send_no = smsSendNo;
        this.corp_serno = corpSerNo;
        this.sms_scode = smsScode;
        super.setOperateUserID(operateUserId);
    }

    public String sms_send_no;
    public String corp_serno;
    public String  sms_scode;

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

    public String getSms_scode() {
        return sms_scode;
    }

    public void setSms_scode(String sms_scode) {
        this.sms_scode = sms_scode;
    }
}
