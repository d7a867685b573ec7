/*
 * Wraps the usage-scenario query response as a list of entries, each with an id, a title and
 * content text. Entries are Serializable, so a single one can be placed into an Intent or a Bundle
 * on its own.
 */
package com.evlevia.sosjj.model;

import java.io.Serializable;
import java.util.List;

/**
 * 使用场景(UsageScenario/AndroidSelect)
 */
public class UsageScenario extends CommonResult {
    /**
     * Stays null when the response omits data.
     */
    private List<sos_UsageScenario> data;

    public List<sos_UsageScenario> getData() {
        return data;
    }

    public void setData(List<sos_UsageScenario> data) {
        this.data = data;
    }

    public static class sos_UsageScenario implements Serializable {
        private String sos_us_ID;
        private String sos_us_Title;
        /**
         * Stored exactly as sent; nothing here formats or checks it.
         */
        private String sos_us_Content;

        public String getSos_us_ID() { return sos_us_ID; }
        public void setSos_us_ID(String sos_us_ID) { this.sos_us_ID = sos_us_ID; }
        public String getSos_us_Title() { return sos_us_Title; }
        public void setSos_us_Title(String sos_us_Title) { this.sos_us_Title = sos_us_Title; }
        public String getSos_us_Content() { return sos_us_Content; }
        public void setSos_us_Content(String sos_us_Content) { this.sos_us_Content = sos_us_Content; }
    }
}
