/*
 * Gson model of a licence-plate recognition response, exposing only the plate number and colour
 * under words_result.
 */
package com.qk.depot.entity;

/**
 * 百度车牌识别结果 (recognizeLicensePlate 的 JSON)
 */
public class CarPlateResult {

    /**
     * Stays null when the response has no words_result object.
     */
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /** 车牌号 */
        private String number;
        /** 车牌颜色 */
        private String color;

        public String getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }
    }
}
