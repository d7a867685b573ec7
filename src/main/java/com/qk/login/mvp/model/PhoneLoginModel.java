/*
 * Empty model for phone login, with an injectable constructor so Dagger can build it.
 */
package com.qk.login.mvp.model;

import com.qk.login.mvp.constract.PhoneLoginContract;

import javax.inject.Inject;

/**
 * @desc: model
 */

public class PhoneLoginModel implements PhoneLoginContract.Model {
    @Inject
    public PhoneLoginModel() {
    }
}
