/*
 * Empty model for password login, built through its injectable constructor.
 */
package com.qk.login.mvp.model;

import com.qk.login.mvp.constract.PwdLoginContract;

import javax.inject.Inject;

public class PwdLoginModel implements PwdLoginContract.Model {
    @Inject
    public PwdLoginModel() {
    }
}
