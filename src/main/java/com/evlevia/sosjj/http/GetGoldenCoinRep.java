/*
 * Holds the payload of HlyApiService.getGoldenCoin: five balance amounts kept as strings, so
 * callers parse them and handle null or non-numeric values themselves.
 */
package com.evlevia.sosjj.http;

public class GetGoldenCoinRep {

    private String freeMoney;
    private String oldMoney;
    /**
     * From here down the field names are capitalized, unlike freeMoney and oldMoney; a field-name
     * JSON converter matches keys exactly, so renaming a field changes which key it reads.
     */
    private String TradeKeepMoney;
    private String TradeMoney;
    private String HuiMoney;

    public String getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(String freeMoney) {
        this.freeMoney = freeMoney;
    }

    public String getOldMoney() {
        return oldMoney;
    }

    public void setOldMoney(String oldMoney) {
        this.oldMoney = oldMoney;
    }

    public String getTradeKeepMoney() {
        return TradeKeepMoney;
    }

    public void setTradeKeepMoney(String TradeKeepMoney) {
        this.TradeKeepMoney = TradeKeepMoney;
    }

    public String getTradeMoney() {
        return TradeMoney;
    }

    public void setTradeMoney(String TradeMoney) {
        this.TradeMoney = TradeMoney;
    }

    public String getHuiMoney() {
        return HuiMoney;
    }

    public void setHuiMoney(String HuiMoney) {
        this.HuiMoney = HuiMoney;
    }
}
