/*
 * Stand-in for the SuspensionIndexBar library (not served here): the base of an entry of an
 * index-bar list, holding the letter that heads its section.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
