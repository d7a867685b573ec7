/*
 * Stand-in for the SuspensionIndexBar library (not served here): an entry sorted by the pinyin of
 * its target text (getTarget()).
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** The text the entry is sorted and indexed by. */
    public abstract String getTarget();

    /** False for an entry that keeps the tag it was given (a pinned entry). */
    public boolean isNeedToPinyin() {
        return true;
    }
}
