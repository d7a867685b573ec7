/*
 * Holds a navigation start and end, both Baidu location objects.
 */
package com.qk.rdhelper.bean;

import com.baidu.location.BDLocation;

public class NaviStartEnd {
    public BDLocation start;
    public BDLocation end;
}
