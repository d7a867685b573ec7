/*
 * Holds a start and an end location as two public fields.
 */
package com.qk.simple.bean;

import com.baidu.location.BDLocation;

public class NaviStartEnd {

    public BDLocation start;
    public BDLocation end;

}
