/*
 * Request body for the share-image query; its private fields have no setters, so each instance
 * asks for page 1 with up to 10000 rows.
 */
package com.qk.mine.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class ShareImgInfoReq extends OSSBaseReq{
    private String sos_Type="1";
    private String sos_IsDelete="1";
    private String page="1";
    private String rows="10000";
}
