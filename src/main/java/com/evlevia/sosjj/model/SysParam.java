/*
 * Wraps the system-parameter query response as a list of id, key and value entries. Looking up a
 * value by key is left to callers, and nothing here guards against duplicate keys.
 */
package com.evlevia.sosjj.model;

import java.util.List;

/**
 * 系统参数(SysParam/Select)
 */
public class SysParam extends CommonResult {
    private List<sos_SysParam> data;

    public List<sos_SysParam> getData() {
        return data;
    }

    public void setData(List<sos_SysParam> data) {
        this.data = data;
    }

    public static class sos_SysParam {
        private String sos_sp_ID;
        private String sos_sp_Key;
        /**
         * Holds the parameter value despite the field's spelling; renaming it would change the
         * JSON key that Gson maps by default.
         */
        private String sos_sp_Valve;

        public String getSos_sp_ID() { return sos_sp_ID; }
        public void setSos_sp_ID(String sos_sp_ID) { this.sos_sp_ID = sos_sp_ID; }
        public String getSos_sp_Key() { return sos_sp_Key; }
        public void setSos_sp_Key(String sos_sp_Key) { this.sos_sp_Key = sos_sp_Key; }
        public String getSos_sp_Valve() { return sos_sp_Valve; }
        public void setSos_sp_Valve(String sos_sp_Valve) { this.sos_sp_Valve = sos_sp_Valve; }
    }
}
