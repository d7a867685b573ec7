/*
 * Extends CommonResult with a list of picture entries, each holding an ID, a title and an image
 * URL as text. The list stays null until setData stores one.
 */
package com.evlevia.sosjj.model;

import java.io.Serializable;
import java.util.List;

public class SowingPic extends CommonResult {
    private List<sos_SowingPic> data;

    public List<sos_SowingPic> getData() {
        return data;
    }

    public void setData(List<sos_SowingPic> data) {
        this.data = data;
    }

    /**
     * The entry class is an inner class, not a static one, so creating it with new needs an
     * enclosing SowingPic instance, as in outer.new sos_SowingPic().
     */
    public class sos_SowingPic implements Serializable {
        private String sos_sp_ID;
        private String sos_sp_Title;
        private String sos_sp_ImageUrl;

        public String getSos_sp_ID() {
            return sos_sp_ID;
        }

        public void setSos_sp_ID(String sos_sp_ID) {
            this.sos_sp_ID = sos_sp_ID;
        }

        public String getSos_sp_Title() {
            return sos_sp_Title;
        }

        public void setSos_sp_Title(String sos_sp_Title) {
            this.sos_sp_Title = sos_sp_Title;
        }

        public String getSos_sp_ImageUrl() {
            return sos_sp_ImageUrl;
        }

        public void setSos_sp_ImageUrl(String sos_sp_ImageUrl) {
            this.sos_sp_ImageUrl = sos_sp_ImageUrl;
        }
    }
}
