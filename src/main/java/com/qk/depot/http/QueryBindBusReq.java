/*
 * Body for SaasApiService.queryBus, naming the platform and user whose bound vehicles to list;
 * both fields start null and can only be set through setters.
 */
package com.qk.depot.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class QueryBindBusReq extends OSSBaseReq {
    /**
     * Sent under these exact names, the same keys BindBusReq uses for PlatformType and
     * PlatformUserId.
     */
    private String PlatformType;
    private String PlatformUserId;

    public String getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(String platformType) {
        PlatformType = platformType;
    }

    public String getPlatformUserId() {
        return PlatformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        PlatformUserId = platformUserId;
    }
}
