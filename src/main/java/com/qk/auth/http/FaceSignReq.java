/*
 * Request body that nests a location and a signature image in a private Data object, held in data
 * on top of the OSSBaseReq fields. The constructor writes all four values straight into that
 * object. The outer class has no accessor for data, so these values are set only through the
 * constructor.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class FaceSignReq extends OSSBaseReq {
    public FaceSignReq(String longitude,String latitude,String address,String sign) {
        data.Longitude = longitude;
        data.Latitude = latitude;
        data.Address = address;
        data.SignImage = sign;
    }

    /**
     * Field initializers run before the constructor body, so data is never null when the
     * constructor fills it.
     */
    private Data data = new Data();

    /**
     * Data is an inner, non-static class, so each instance keeps a reference to its FaceSignReq.
     * Its getters and setters are reachable only from inside FaceSignReq.
     */
    private class Data {

        /**
         * 经度
         */
        private String Longitude;
        /**
         * 纬度
         */
        private String Latitude;
        /**
         * 地址
         */
        private String Address;
        /**
         * 签名图片
         */
        private String SignImage;

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getSignImage() {
            return SignImage;
        }

        public void setSignImage(String SignImage) {
            this.SignImage = SignImage ;
        }
    }
}
