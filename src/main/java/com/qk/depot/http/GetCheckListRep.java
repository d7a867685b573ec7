/*
 * One check category from the server: its name and its items, each item carrying a pass flag that
 * the client sets locally.
 */
package com.qk.depot.http;

import java.util.List;

/**
 * 一类检查项：名称及其下的检查条目
 */
public class GetCheckListRep {

    private String CheckName;
    private List<ItemsBean> Items;

    public String getCheckName() {
        return CheckName;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Each item starts unchecked and is flipped by the adapter's checkbox or by its all-pass and
     * all-fail action.
     */
    public static class ItemsBean {
        private String ItemName;
        /** 是否检查通过，由检查人员勾选 */
        private boolean checked;

        public String getItemName() {
            return ItemName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
