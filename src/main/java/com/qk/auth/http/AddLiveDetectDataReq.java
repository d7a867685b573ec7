/*
 * Request body for the liveness upload: the shared OSSBaseReq fields plus one DataBean.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

import java.util.List;

/**
 * 活体检测数据 UserPhotos/InsertLiving：人脸截图(base64)和活体截图流水号
 */
public class AddLiveDetectDataReq extends OSSBaseReq {
    /**
     * Stays null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String sos_up_UserID;
        private String sos_up_UserName;
        private String sos_up_CertNo;
        private String faceBase64;
        private List<String> photoFlowNos;

        /**
         * The argument order is userId, name, certNo, face image, flow numbers; the fields have no
         * getters or setters, so this constructor is the only way to fill them.
         */
        public DataBean(String userId, String name, String certNo, String faceBase64, List<String> photoFlowNos) {
            this.sos_up_UserID = userId;
            this.sos_up_UserName = name;
            this.sos_up_CertNo = certNo;
            this.faceBase64 = faceBase64;
            this.photoFlowNos = photoFlowNos;
        }
    }
}
