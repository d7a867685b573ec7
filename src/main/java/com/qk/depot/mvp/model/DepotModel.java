/*
 * Empty model for the depot home screen; Dagger can build it through the injectable constructor.
 */
package com.qk.depot.mvp.model;

import com.qk.depot.mvp.constract.DepotContract;

import javax.inject.Inject;

public class DepotModel implements DepotContract.Model {

    @Inject
    public DepotModel() {
    }
}
