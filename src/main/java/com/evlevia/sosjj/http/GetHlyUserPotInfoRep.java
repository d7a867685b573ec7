/*
 * Holds the payload of HlyApiService.getHlyUserPotInfo: ten string values describing the user's
 * account, with no logic beyond getters and setters. Every value stays a string, including the two
 * balances and open_state, so any parsing or comparison happens in the caller. Any key absent from
 * the response leaves its field null.
 */
package com.evlevia.sosjj.http;

public class GetHlyUserPotInfoRep {

    /**
     * The field names, underscores and case included, are the keys a field-name JSON converter
     * matches, which is why the accessors mirror them instead of using Java-style names.
     */
    private String sm_up_ID;
    private String bank_code;
    private String pot_code;
    private String open_state;
    /**
     * hold_balance and account_balance are separate values; nothing here relates them or checks
     * that one fits within the other.
     */
    private String hold_balance;
    private String account_balance;
    private String sm_up_PayCode;
    private String sm_up_Money;
    private String sm_up_IsDelete;
    private String sm_up_CreateTime;

    public String getSm_up_ID() {
        return sm_up_ID;
    }

    public void setSm_up_ID(String sm_up_ID) {
        this.sm_up_ID = sm_up_ID;
    }

    public String getSm_up_PayCode() {
        return sm_up_PayCode;
    }

    public void setSm_up_PayCode(String sm_up_PayCode) {
        this.sm_up_PayCode = sm_up_PayCode;
    }

    public String getSm_up_Money() {
        return sm_up_Money;
    }

    public void setSm_up_Money(String sm_up_Money) {
        this.sm_up_Money = sm_up_Money;
    }

    public String getSm_up_IsDelete() {
        return sm_up_IsDelete;
    }

    public void setSm_up_IsDelete(String sm_up_IsDelete) {
        this.sm_up_IsDelete = sm_up_IsDelete;
    }

    public String getSm_up_CreateTime() {
        return sm_up_CreateTime;
    }

    public void setSm_up_CreateTime(String sm_up_CreateTime) {
        this.sm_up_CreateTime = sm_up_CreateTime;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getPot_code() {
        return pot_code;
    }

    public void setPot_code(String pot_code) {
        this.pot_code = pot_code;
    }

    public String getOpen_state() {
        return open_state;
    }

    public void setOpen_state(String open_state) {
        this.open_state = open_state;
    }

    public String getHold_balance() {
        return hold_balance;
    }

    public void setHold_balance(String hold_balance) {
        this.hold_balance = hold_balance;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }
}
