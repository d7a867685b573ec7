/*
 * Static state shared by the depot code: the last SaaS login result and the fixed color tables
 * that QueryBindBusRep scans to turn color codes into names.
 */
package com.qk.depot.constant;

import com.qk.depot.http.SaasLoginRep;

import java.util.Arrays;
import java.util.List;

public class DepotConstant {

    /**
     * Starts null and this class never assigns it, so readers must cope with null until some code
     * stores a login result.
     */
    public static SaasLoginRep saasInfo;

    /**
     * Fixed-size list from Arrays.asList, so add or remove throws. The order is display order, not
     * code order; lookups match on colorIndex, so "6" finds 蓝.
     */
    public static final List<DepotColor> ALL_COLOR = Arrays.asList(
            new DepotColor("黑", "8"),
            new DepotColor("白", "9"),
            new DepotColor("灰", "10"),
            new DepotColor("红", "1"),
            new DepotColor("橙", "2"),
            new DepotColor("黄", "3"),
            new DepotColor("绿", "4"),
            new DepotColor("青", "5"),
            new DepotColor("蓝", "6"),
            new DepotColor("紫", "7")
    );
    /**
     * Five-entry subset whose codes pair with the same names as in ALL_COLOR.
     */
    public static final List<DepotColor> CAR_PLATE_COLOR = Arrays.asList(
            new DepotColor("蓝", "6"),
            new DepotColor("黄", "3"),
            new DepotColor("绿", "4"),
            new DepotColor("白", "9"),
            new DepotColor("黑", "8")
    );
}
