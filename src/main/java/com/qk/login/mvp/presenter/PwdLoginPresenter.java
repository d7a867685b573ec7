/*
 * Presenter for password login; it adds nothing beyond the model and view that its injectable
 * constructor passes to BasePresenter.
 */
package com.qk.login.mvp.presenter;

import com.qk.common.mvp.BasePresenter;
import com.qk.login.mvp.constract.PwdLoginContract;

import javax.inject.Inject;

public class PwdLoginPresenter extends BasePresenter<PwdLoginContract.Model, PwdLoginContract.View> {

    @Inject
    public PwdLoginPresenter(PwdLoginContract.Model model, PwdLoginContract.View rootView) {
        super(model, rootView);
    }


}
