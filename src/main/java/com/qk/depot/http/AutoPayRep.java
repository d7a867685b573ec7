/*
 * Response body of StationPayApiService.autoPayWithOrder, giving the paid order's id, amount,
 * status and payment platform as ints.
 */
package com.qk.depot.http;

public class AutoPayRep {

    /**
     * Capitalized names mirror the response keys; a key missing from the response leaves its int
     * at 0.
     */
    private int Id;
    /**
     * An int here, while CreateOrderRep holds its prices as doubles.
     */
    private int PayPrice;
    private int Status;
    private int PayPlatformType;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(int PayPrice) {
        this.PayPrice = PayPrice;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getPayPlatformType() {
        return PayPlatformType;
    }

    public void setPayPlatformType(int PayPlatformType) {
        this.PayPlatformType = PayPlatformType;
    }
}
