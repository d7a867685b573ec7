/*
 * Generic response envelope: a result code and text, both strings, plus a payload whose type T the
 * caller picks, each with plain accessors.
 */
package com.qk.common.http;

public class BaseRep<T> {
    private String resultcode;
    private String resultcontent;
    private T data;


    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultcontent() {
        return resultcontent;
    }

    public void setResultcontent(String resultcontent) {
        this.resultcontent = resultcontent;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
