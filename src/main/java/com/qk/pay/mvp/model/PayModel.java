/*
 * Empty model for the pay screen; its @Inject constructor lets the injector create it without
 * arguments.
 */
package com.qk.pay.mvp.model;

import com.qk.pay.mvp.constract.PayContract;

import javax.inject.Inject;

public class PayModel implements PayContract.Model {
    @Inject
    public PayModel() {
    }
}
