/*
 * Empty model for the out-of-depot check screen; Dagger can build it through the injectable
 * constructor.
 */
package com.qk.depot.mvp.model;

import com.qk.depot.mvp.constract.OutDepotCheckContract;

import javax.inject.Inject;

public class OutDepotCheckModel implements OutDepotCheckContract.Model {

    @Inject
    public OutDepotCheckModel() {
    }
}
