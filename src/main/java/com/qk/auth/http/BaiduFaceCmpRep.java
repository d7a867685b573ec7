/*
 * Parsed face compare response, of which only result is exposed.
 */
package com.qk.auth.http;

/**
 * 百度人脸比对(face/v3/match)的结果；出错时 result 为空
 */
public class BaiduFaceCmpRep {
    /**
     * error_code and error_msg have no getters, so callers can only test getResult() for null.
     */
    private int error_code;
    private String error_msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** 相似度 0~100 */
        private double score;

        public double getScore() {
            return score;
        }
    }
}
