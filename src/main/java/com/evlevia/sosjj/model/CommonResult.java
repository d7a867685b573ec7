/*
 * Base for the response classes here, holding a result code and its message as strings.
 * Implementing Serializable makes every subclass Serializable too.
 */
package com.evlevia.sosjj.model;

import java.io.Serializable;

/**
 * 接口返回的公共部分：resultcode 结果码("200"成功)，resultcontent 结果说明
 */
public class CommonResult implements Serializable {
    /**
     * The success code differs by call: most presenters here test "200", while the SMS-code
     * request tests "1".
     */
    private String resultcode;
    private String resultcontent;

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
}
