/*
 * Empty model for the usual check screen; Dagger can build it through the injectable constructor.
 */
package com.qk.depot.mvp.model;

import com.qk.depot.mvp.constract.UsualCheckContract;

import javax.inject.Inject;

public class UsualCheckModel implements UsualCheckContract.Model {

    @Inject
    public UsualCheckModel() {
    }
}
