/*
 * Empty model for the bind-card screen, constructible by Dagger without arguments.
 */
package com.qk.depot.mvp.model;

import com.qk.depot.mvp.constract.BindCardContract;

import javax.inject.Inject;

public class BindCardModel implements BindCardContract.Model {

    @Inject
    public BindCardModel() {
    }
}
