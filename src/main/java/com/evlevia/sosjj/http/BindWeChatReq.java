/*
 * Builds the request body for HlyApiService.bindWeChat, which posts to BankInfo/Insert. The body
 * carries an isOpenId flag preset to 1, the current user's token, and a nested DataBean. The
 * DataBean holds the card number passed to the constructor plus an optional bank name.
 */
package com.evlevia.sosjj.http;

import com.evlevia.sosjj.common.SysPar;

public class BindWeChatReq {

    private int isOpenId = 1;
    /**
     * Read once, when the object is built, so a later login or logout does not change it; with no
     * user it is the empty string.
     */
    private String token = SysPar.userInfo != null ? SysPar.userInfo.getHlytoken() : "";
    private DataBean data = new DataBean();

    public BindWeChatReq(String cardNo) {
        data.setCardNo(cardNo);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getIsOpenId() {
        return isOpenId;
    }

    public void setIsOpenId(int isOpenId) {
        this.isOpenId = isOpenId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class DataBean {

        private String BankName;
        private String CardNo;

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }
    }
}
