/*
 * Request body carrying one bank number plus the operating user id. The constructor stores the id
 * through OSSBaseReq's setter rather than in a field of this class.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class CommitBankCardReq extends OSSBaseReq {
    public CommitBankCardReq(String bankNo, String operateUserId) {
        bank_no = bankNo;
        super.setOperateUserID(operateUserId);
    }

    public String bank_no;

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }
}
