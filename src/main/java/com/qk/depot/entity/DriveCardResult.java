/*
 * Gson model of a vehicle-licence recognition response, reading only the plate number and the
 * vehicle identification number, each wrapped in an object holding a words string.
 */
package com.qk.depot.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 百度行驶证识别结果 (recognizeVehicleLicense 的 JSON)，字段名即接口返回的中文键
 */
public class DriveCardResult {

    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /**
         * SerializedName ties each field to the response key spelled exactly as shown, so the Java
         * field name itself does not matter to parsing.
         */
        @SerializedName("号牌号码")
        private WordsBean 号牌号码;
        @SerializedName("车辆识别代号")
        private WordsBean 车辆识别代号;

        public WordsBean get号牌号码() {
            return 号牌号码;
        }

        public WordsBean get车辆识别代号() {
            return 车辆识别代号;
        }
    }

    public static class WordsBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
