/*
 * Wraps the document query response, whose list items each carry an id, a type string and content.
 * The request chooses the document by type; the alarm-notice presenter sends "2".
 */
package com.evlevia.sosjj.model;

import java.util.List;

/**
 * 文档(Document/SelectApp)：报警须知、版权声明等，内容为 HTML
 */
public class Document extends CommonResult {
    private List<sos_Document> data;

    public List<sos_Document> getData() {
        return data;
    }

    public void setData(List<sos_Document> data) {
        this.data = data;
    }

    public static class sos_Document {
        private String sos_doc_ID;
        private String sos_doc_Type;
        /**
         * Holds HTML text, so it needs an HTML-capable view to render.
         */
        private String sos_doc_Content;

        public String getSos_doc_ID() { return sos_doc_ID; }
        public void setSos_doc_ID(String sos_doc_ID) { this.sos_doc_ID = sos_doc_ID; }
        public String getSos_doc_Type() { return sos_doc_Type; }
        public void setSos_doc_Type(String sos_doc_Type) { this.sos_doc_Type = sos_doc_Type; }
        public String getSos_doc_Content() { return sos_doc_Content; }
        public void setSos_doc_Content(String sos_doc_Content) { this.sos_doc_Content = sos_doc_Content; }
    }
}
