/*
 * Empty Model for the share screen; its @Inject no-argument constructor lets Dagger create it.
 */
package com.qk.mine.mvp.model;

import com.qk.mine.mvp.constract.ShareAppContract;

import javax.inject.Inject;

public class ShareAppModel implements ShareAppContract.Model {

    /**
     * 用于创建Model,让Dagger2知道如何创建该对象
     */
    @Inject
    public ShareAppModel(){}
}
