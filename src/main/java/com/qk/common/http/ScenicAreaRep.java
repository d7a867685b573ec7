/*
 * Response body for a scenic-area admin login, filled by matching JSON names: CompanyID,
 * serviceName and token.
 */
package com.qk.common.http;

/**
 * 景区商户管理员登录信息
 */
public class ScenicAreaRep {
    /** 景区所属公司 */
    private int CompanyID;
    /** socket登录用的服务名 */
    private String serviceName;
    private String token;

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
