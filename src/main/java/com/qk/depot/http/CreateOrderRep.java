/*
 * Response body of StationPayApiService.createOrder, describing the parking order made for a bus,
 * with times, duration, prices, payment platform and status. Field names follow the response keys,
 * so they keep their capitals. The id is a long, while PayWithOrderReq takes OrderId as a String,
 * so a caller converts it before paying.
 */
package com.qk.depot.http;

public class CreateOrderRep {

    /**
     * A long here but an int in AutoPayRep, so an id above Integer.MAX_VALUE fits only this field.
     */
    private long Id;
    /**
     * Kept as the server's text; nothing here parses it, so its format is whatever the response
     * sends.
     */
    private String BeginTime;
    private String EndTime;
    private String BusNumber;
    /**
     * Whole minutes as sent; this class does not derive them from BeginTime and EndTime.
     */
    private int StopMinute;
    private double Price;
    private double PayPrice;
    private int PayPlatformType;
    private int Status;
    private String ManagerName;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String BusNumber) {
        this.BusNumber = BusNumber;
    }

    public int getStopMinute() {
        return StopMinute;
    }

    public void setStopMinute(int StopMinute) {
        this.StopMinute = StopMinute;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(double PayPrice) {
        this.PayPrice = PayPrice;
    }

    public int getPayPlatformType() {
        return PayPlatformType;
    }

    public void setPayPlatformType(int PayPlatformType) {
        this.PayPlatformType = PayPlatformType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public void setManagerName(String ManagerName) {
        this.ManagerName = ManagerName;
    }
}
