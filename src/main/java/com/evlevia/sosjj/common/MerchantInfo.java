/*
 * Mutable holder for a merchant's connection settings, namely a socket type, a SaaS type and a
 * SaaS token, plus a set of GetManagerOrganizeRep entries.
 */
package com.evlevia.sosjj.common;

import com.qk.home.http.GetManagerOrganizeRep;

import java.util.HashSet;

public class MerchantInfo {
    public String socketType;
    public String saasType;
    public String saasToken;
    /**
     * Starts as an empty set, so getOrganizations is non-null unless setOrganizations is given
     * null; duplicates are dropped according to GetManagerOrganizeRep's equals and hashCode.
     */
    public HashSet<GetManagerOrganizeRep> organizations = new HashSet<>();

    public MerchantInfo() {
    }

    public MerchantInfo(String socketType, String saasType, String saasToken) {
        this.socketType = socketType;
        this.saasType = saasType;
        this.saasToken = saasToken;
    }

    /**
     * Replaces all three string settings at once, like the three-argument constructor, and leaves
     * organizations untouched.
     */
    public void setInfo(String socketType, String saasType, String saasToken) {
        this.socketType = socketType;
        this.saasType = saasType;
        this.saasToken = saasToken;
    }

    public String getSocketType() {
        return socketType;
    }

    public void setSocketType(String socketType) {
        this.socketType = socketType;
    }

    public String getSaasType() {
        return saasType;
    }

    public void setSaasType(String saasType) {
        this.saasType = saasType;
    }

    public String getSaasToken() {
        return saasToken;
    }

    public void setSaasToken(String saasToken) {
        this.saasToken = saasToken;
    }

    /**
     * Returns the live set, not a copy, so a caller's changes are seen here.
     */
    public HashSet<GetManagerOrganizeRep> getOrganizations() {
        return organizations;
    }

    /**
     * Keeps the given set by reference, so later changes the caller makes to it show up here.
     */
    public void setOrganizations(HashSet<GetManagerOrganizeRep> organizations) {
        this.organizations = organizations;
    }
}
